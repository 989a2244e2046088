/*
 * Supplies the bind step for an UnpaidAdapter row holder by creating an
 * UnpaidAdapter$ViewHolder_ViewBinding, which fills its view fields.
 */
package com.garmeto.distribution.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnpaidAdapter$ViewHolder_ViewBinder implements ViewBinder<UnpaidAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UnpaidAdapter.ViewHolder target, Object source) {
    return new UnpaidAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
