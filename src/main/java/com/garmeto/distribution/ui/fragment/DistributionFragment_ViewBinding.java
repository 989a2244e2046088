/*
 * Fills the view fields of DistributionFragment in the constructor and clears them in unbind. Each
 * lookup goes through Finder by resource id and expected type, and the quoted field name is used
 * in the error if the view is missing or has another type. The frame comes from fl_distribution.
 * unbind must follow a successful construction and may run only once.
 */
package com.garmeto.distribution.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garmeto.distribution.R;

public class DistributionFragment_ViewBinding<T extends DistributionFragment> implements Unbinder {
  protected T target;

  public DistributionFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.viewById = finder.findRequiredViewAsType(source, R.id.fl_distribution, "field 'viewById'", FrameLayout.class);
    target.iv_nodata = finder.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.viewById = null;
    target.iv_nodata = null;

    this.target = null;
  }
}
