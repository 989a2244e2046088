/*
 * Binds PendingDeliveryFragment's views and routes three of them to its onViewClicked. The
 * constructor looks up each view by id and expected type and assigns it to the fragment's field.
 * The no-data image, the deliver button and the search button also get click listeners that pass
 * the clicked view on, and onViewClicked then switches on its id. Those three views are kept in
 * this binding's own fields, so unbind can remove their listeners after clearing the fragment's
 * fields. unbind may run once per binding.
 */
package com.garmeto.distribution.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmeto.distribution.R;

public class PendingDeliveryFragment_ViewBinding<T extends PendingDeliveryFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listeners; btnSearchFeedback has no matching
   * field on the fragment.
   */
  private View ivNodata;

  private View tvPendingDelivery;

  private View btnSearchFeedback;

  /**
   * target is final because the anonymous listeners below call target.onViewClicked.
   */
  public PendingDeliveryFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // findRequiredView followed by castView binds one View object as both the ivNodata field and
    // the click source. The description names both uses for error messages.
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata' and method 'onViewClicked'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    ivNodata = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeSelectAll = finder.findRequiredViewAsType(source, R.id.relative_select_all, "field 'relativeSelectAll'", RelativeLayout.class);
    target.cbSnackbar = finder.findRequiredViewAsType(source, R.id.cb_snackbar, "field 'cbSnackbar'", CheckBox.class);
    target.etSearchFeedback = finder.findRequiredViewAsType(source, R.id.et_search_feedback, "field 'etSearchFeedback'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_pending_delivery, "field 'tvPendingDelivery' and method 'onViewClicked'");
    target.tvPendingDelivery = finder.castView(view, R.id.tv_pending_delivery, "field 'tvPendingDelivery'", TextView.class);
    tvPendingDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShapeClickStartShipping = finder.findRequiredViewAsType(source, R.id.tv_shape_click_start_shipping, "field 'tvShapeClickStartShipping'", TextView.class);
    target.relativeOneClickNavigation = finder.findRequiredViewAsType(source, R.id.relative_one_click_navigation, "field 'relativeOneClickNavigation'", RelativeLayout.class);
    // Only a listener is set here. The search button is identified by id in onViewClicked and is
    // never stored on the fragment.
    view = finder.findRequiredView(source, R.id.btn_search_feedback, "method 'onViewClicked'");
    btnSearchFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's fields are cleared first. Then each click listener is removed, so the views
    // no longer reach the fragment through this binding.
    target.rv = null;
    target.refreshLayout = null;
    target.ivNodata = null;
    target.relativeSelectAll = null;
    target.cbSnackbar = null;
    target.etSearchFeedback = null;
    target.tvPendingDelivery = null;
    target.tvShapeClickStartShipping = null;
    target.relativeOneClickNavigation = null;

    ivNodata.setOnClickListener(null);
    ivNodata = null;
    tvPendingDelivery.setOnClickListener(null);
    tvPendingDelivery = null;
    btnSearchFeedback.setOnClickListener(null);
    btnSearchFeedback = null;

    this.target = null;
  }
}
