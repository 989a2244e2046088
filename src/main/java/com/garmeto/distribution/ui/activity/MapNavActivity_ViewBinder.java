/*
 * Implements ButterKnife's ViewBinder for MapNavActivity. bind passes the target, finder and
 * source to a new MapNavActivity_ViewBinding and returns it as the Unbinder.
 */
package com.garmeto.distribution.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**自动生成*/
public final class MapNavActivity_ViewBinder implements ViewBinder<MapNavActivity> {
  @Override
  public Unbinder bind(Finder finder, MapNavActivity target, Object source) {
    return new MapNavActivity_ViewBinding<>(target, finder, source);
  }
}
