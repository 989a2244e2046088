/*
 * Creates the binding for DistributionFragment: bind hands the fragment, finder and source to
 * DistributionFragment_ViewBinding, which is returned as the Unbinder.
 */
package com.garmeto.distribution.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DistributionFragment_ViewBinder implements ViewBinder<DistributionFragment> {
  @Override
  public Unbinder bind(Finder finder, DistributionFragment target, Object source) {
    return new DistributionFragment_ViewBinding<>(target, finder, source);
  }
}
