/*
 * Creates the StatisticsActivity_ViewBinding that binds an activity's views and clicks from the
 * given source through the finder.
 */
package com.garmeto.distribution.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatisticsActivity_ViewBinder implements ViewBinder<StatisticsActivity> {
  @Override
  public Unbinder bind(Finder finder, StatisticsActivity target, Object source) {
    return new StatisticsActivity_ViewBinding<>(target, finder, source);
  }
}
