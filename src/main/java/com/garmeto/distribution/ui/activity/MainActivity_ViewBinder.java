/*
 * Implements ButterKnife's ViewBinder for MainActivity by wrapping the target, finder and source
 * in a new MainActivity_ViewBinding.
 */
package com.garmeto.distribution.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**自动生成*/
public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
