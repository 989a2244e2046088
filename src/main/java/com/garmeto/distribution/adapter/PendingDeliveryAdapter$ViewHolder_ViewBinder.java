/*
 * Builds the binding for a PendingDeliveryAdapter row holder and returns it as the Unbinder that
 * later clears the holder's fields.
 */
package com.garmeto.distribution.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PendingDeliveryAdapter$ViewHolder_ViewBinder implements ViewBinder<PendingDeliveryAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PendingDeliveryAdapter.ViewHolder target, Object source) {
    return new PendingDeliveryAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
