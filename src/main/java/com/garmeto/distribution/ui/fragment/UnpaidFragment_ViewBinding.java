/*
 * Looks up the views an UnpaidFragment needs, stores them in its fields, and sends clicks on the
 * no-data image and the search button to its onViewClicked handler. The constructor does all the
 * binding in one pass, and unbind undoes it. unbind may run only once, after which the target's
 * view fields and the held click views are released.
 */
package com.garmeto.distribution.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmeto.distribution.R;

public class UnpaidFragment_ViewBinding<T extends UnpaidFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the no-data image so unbind can detach its click listener.
   */
  private View view2131296506;

  /**
   * Holds the search button for the same reason; the target has no field for it, only a click
   * handler.
   */
  private View view2131296347;

  public UnpaidFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The no-data image is both a field and a click source, so it is found once, cast for the
    // field, and reused for the listener.
    view = finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata' and method 'onViewClicked'");
    target.ivNodata = finder.castView(view, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    view2131296506 = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks before passing one on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etSearchFeedback = finder.findRequiredViewAsType(source, R.id.et_search_feedback, "field 'etSearchFeedback'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_search_feedback, "method 'onViewClicked'");
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.refreshLayout = null;
    target.ivNodata = null;
    target.etSearchFeedback = null;

    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;

    this.target = null;
  }
}
