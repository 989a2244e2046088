/*
 * Supplies the bind step for a ToTransportAdapter row holder: it creates a
 * ToTransportAdapter$ViewHolder_ViewBinding, which fills the holder's view fields from source.
 */
package com.garmeto.distribution.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ToTransportAdapter$ViewHolder_ViewBinder implements ViewBinder<ToTransportAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ToTransportAdapter.ViewHolder target, Object source) {
    return new ToTransportAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
