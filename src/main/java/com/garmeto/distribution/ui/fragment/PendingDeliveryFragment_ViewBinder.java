/*
 * Creates the binding for PendingDeliveryFragment: bind passes the fragment, finder and source to
 * PendingDeliveryFragment_ViewBinding, whose constructor binds the views and click listeners at
 * once.
 */
package com.garmeto.distribution.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PendingDeliveryFragment_ViewBinder implements ViewBinder<PendingDeliveryFragment> {
  @Override
  public Unbinder bind(Finder finder, PendingDeliveryFragment target, Object source) {
    return new PendingDeliveryFragment_ViewBinding<>(target, finder, source);
  }
}
