/*
 * Builds the binding object that connects a ToTransportFragment to its views when binding is
 * requested.
 */
package com.garmeto.distribution.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ToTransportFragment_ViewBinder implements ViewBinder<ToTransportFragment> {
  @Override
  public Unbinder bind(Finder finder, ToTransportFragment target, Object source) {
    return new ToTransportFragment_ViewBinding<>(target, finder, source);
  }
}
