/*
 * Connects ToTransportFragment to its layout. The constructor finds each required view in the
 * source, fills the fragment's fields and sends taps on four views to onViewClicked. unbind undoes
 * all of this. The view2131… fields keep the four clickable views so that unbind can remove their
 * listeners. unbind works once; a second call throws.
 */
package com.garmeto.distribution.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmeto.distribution.R;

public class ToTransportFragment_ViewBinding<T extends ToTransportFragment> implements Unbinder {
  protected T target;

  private View view2131296506;

  private View view2131296847;

  private View view2131296643;

  private View view2131296347;

  public ToTransportFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the given description, if the view is missing or of another type.
    target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // iv_nodata is both a field and a click target, so it is found once, cast for the field and
    // then given a listener.
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata' and method 'onViewClicked'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    view2131296506 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeSelectAll = finder.findRequiredViewAsType(source, R.id.relative_select_all, "field 'relativeSelectAll'", RelativeLayout.class);
    target.cbSnackbar = finder.findRequiredViewAsType(source, R.id.cb_snackbar, "field 'cbSnackbar'", CheckBox.class);
    target.etSearchFeedback = finder.findRequiredViewAsType(source, R.id.et_search_feedback, "field 'etSearchFeedback'", EditText.class);
    // The remaining three views are bound for clicks only and assign no field.
    view = finder.findRequiredView(source, R.id.tv_shape_click_start_shipping, "method 'onViewClicked'");
    view2131296847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_one_click_navigation, "method 'onViewClicked'");
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search_feedback, "method 'onViewClicked'");
    view2131296347 = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the fragment's fields so that it holds no views after unbinding.
    target.rv = null;
    target.refreshLayout = null;
    target.ivNodata = null;
    target.relativeSelectAll = null;
    target.cbSnackbar = null;
    target.etSearchFeedback = null;

    // Removes each listener so that the views no longer call into the fragment.
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;

    // Clearing the target makes any later unbind call throw.
    this.target = null;
  }
}
