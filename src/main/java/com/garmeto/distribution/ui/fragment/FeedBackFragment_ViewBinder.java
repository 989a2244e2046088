/*
 * Creates the binding for FeedBackFragment: bind hands the fragment, finder and source to
 * FeedBackFragment_ViewBinding, which is returned as the Unbinder.
 */
package com.garmeto.distribution.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBackFragment_ViewBinder implements ViewBinder<FeedBackFragment> {
  @Override
  public Unbinder bind(Finder finder, FeedBackFragment target, Object source) {
    return new FeedBackFragment_ViewBinding<>(target, finder, source);
  }
}
