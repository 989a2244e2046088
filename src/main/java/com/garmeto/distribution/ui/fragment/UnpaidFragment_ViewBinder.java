/*
 * Gives Butter Knife a factory for UnpaidFragment: bind creates an UnpaidFragment_ViewBinding from
 * the finder and source, which performs all lookups.
 */
package com.garmeto.distribution.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnpaidFragment_ViewBinder implements ViewBinder<UnpaidFragment> {
  @Override
  public Unbinder bind(Finder finder, UnpaidFragment target, Object source) {
    return new UnpaidFragment_ViewBinding<>(target, finder, source);
  }
}
