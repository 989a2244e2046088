/*
 * Binds each view field of OrderDetailActivity to its view by id when constructed, and sets every
 * one of those fields to null on unbind. findRequiredViewAsType throws when a view is missing from
 * the layout or has another type, and the description string names the field. A layout change
 * therefore fails at bind time rather than as a null later. The target is held until unbind, which
 * may run only once.
 */
package com.garmeto.distribution.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garmeto.distribution.R;

/**
 * Fills the view fields of OrderDetailActivity. The activity sets its click listeners itself, so
 * no listener is bound here.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The finder searches source for each id, and the found views are written into target's fields.
   */
  public OrderDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup casts the view to its field's declared type; the quoted description goes into
    // the error if the lookup fails.
    target.tv_back = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.ib_menu = finder.findRequiredViewAsType(source, R.id.ib_menu, "field 'ib_menu'", ImageButton.class);
    target.ib_navi = finder.findRequiredViewAsType(source, R.id.ib_navi, "field 'ib_navi'", ImageButton.class);
    target.tv_name_order2 = finder.findRequiredViewAsType(source, R.id.tv_name_order2, "field 'tv_name_order2'", TextView.class);
    target.tv_phone_order2 = finder.findRequiredViewAsType(source, R.id.tv_phone_order2, "field 'tv_phone_order2'", TextView.class);
    target.tv_address_order2 = finder.findRequiredViewAsType(source, R.id.tv_address_order2, "field 'tv_address_order2'", TextView.class);
    target.tv_invoice_orderdetails = finder.findRequiredViewAsType(source, R.id.tv_invoice_orderdetails, "field 'tv_invoice_orderdetails'", TextView.class);
    target.tv_time_orderdetails = finder.findRequiredViewAsType(source, R.id.tv_time_orderdetails, "field 'tv_time_orderdetails'", TextView.class);
    target.tv_remark_orderdetails = finder.findRequiredViewAsType(source, R.id.tv_remark_orderdetails, "field 'tv_remark_orderdetails'", TextView.class);
    target.tv_songda_time_orderdetails = finder.findRequiredViewAsType(source, R.id.tv_songda_time_orderdetails, "field 'tv_songda_time_orderdetails'", TextView.class);
    target.tv_ordernum_orderdetails = finder.findRequiredViewAsType(source, R.id.tv_ordernum_orderdetails, "field 'tv_ordernum_orderdetails'", TextView.class);
    target.tv_yuyue_time_orderdetails = finder.findRequiredViewAsType(source, R.id.tv_yuyue_time_orderdetails, "field 'tv_yuyue_time_orderdetails'", TextView.class);
    target.tv_peisong_time_orderdetails = finder.findRequiredViewAsType(source, R.id.tv_peisong_time_orderdetails, "field 'tv_peisong_time_orderdetails'", TextView.class);
    target.tv_payment_method = finder.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'tv_payment_method'", TextView.class);
    // The field name recyclerView differs from its id, recyclerview_orderdetails; the error
    // message uses the field name.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview_orderdetails, "field 'recyclerView'", RecyclerView.class);
    target.btn_pending = finder.findRequiredViewAsType(source, R.id.btn_pending, "field 'btn_pending'", Button.class);
    target.tv_num_orderdetails = finder.findRequiredViewAsType(source, R.id.tv_num_orderdetails, "field 'tv_num_orderdetails'", TextView.class);
    target.tv_totalPay_orderdetails = finder.findRequiredViewAsType(source, R.id.tv_totalPay_orderdetails, "field 'tv_totalPay_orderdetails'", TextView.class);
    // These three rows are bound as RelativeLayout, so changing their type in the layout makes
    // binding throw.
    target.ll_yuyue = finder.findRequiredViewAsType(source, R.id.ll_yuyue, "field 'll_yuyue'", RelativeLayout.class);
    target.ll_peisong = finder.findRequiredViewAsType(source, R.id.ll_peisong, "field 'll_peisong'", RelativeLayout.class);
    target.ll_songda = finder.findRequiredViewAsType(source, R.id.ll_songda, "field 'll_songda'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views, so the views are not kept
    // alive through these fields.
    target.tv_back = null;
    target.ib_menu = null;
    target.ib_navi = null;
    target.tv_name_order2 = null;
    target.tv_phone_order2 = null;
    target.tv_address_order2 = null;
    target.tv_invoice_orderdetails = null;
    target.tv_time_orderdetails = null;
    target.tv_remark_orderdetails = null;
    target.tv_songda_time_orderdetails = null;
    target.tv_ordernum_orderdetails = null;
    target.tv_yuyue_time_orderdetails = null;
    target.tv_peisong_time_orderdetails = null;
    target.tv_payment_method = null;
    target.recyclerView = null;
    target.btn_pending = null;
    target.tv_num_orderdetails = null;
    target.tv_totalPay_orderdetails = null;
    target.ll_yuyue = null;
    target.ll_peisong = null;
    target.ll_songda = null;

    // Clearing target marks the binding as used up and releases the activity.
    this.target = null;
  }
}
