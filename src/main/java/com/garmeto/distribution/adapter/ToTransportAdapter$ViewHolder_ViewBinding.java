/*
 * Looks up each view of one delivery-order row by its id and stores it in the matching field of
 * the holder, then clears those fields again on unbind. The constructor does every lookup at once,
 * so a layout that lacks one of the ids fails when the holder is created rather than at first use.
 * The binding keeps the holder as its target until unbind, and unbind may run only once.
 */
package com.garmeto.distribution.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garmeto.distribution.R;

public class ToTransportAdapter$ViewHolder_ViewBinding<T extends ToTransportAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields this binding filled; it becomes null when unbind runs, which is how a
   * second unbind is detected.
   */
  protected T target;

  public ToTransportAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name is used only in the message butterknife reports when the id is missing
    // or the view has another type.
    target.checkSelect = finder.findRequiredViewAsType(source, R.id.check_select, "field 'checkSelect'", CheckBox.class);
    target.tvOrderNumber = finder.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderNumberContent = finder.findRequiredViewAsType(source, R.id.tv_order_number_content, "field 'tvOrderNumberContent'", TextView.class);
    target.tvPaymentMethodContent = finder.findRequiredViewAsType(source, R.id.tv_payment_method_content, "field 'tvPaymentMethodContent'", TextView.class);
    target.tvAppointmentContent = finder.findRequiredViewAsType(source, R.id.tv_appointment_content, "field 'tvAppointmentContent'", TextView.class);
    target.tvReceivingUserContent = finder.findRequiredViewAsType(source, R.id.tv_receiving_user_content, "field 'tvReceivingUserContent'", TextView.class);
    target.tvShippingAddressContent = finder.findRequiredViewAsType(source, R.id.tv_shipping_address_content, "field 'tvShippingAddressContent'", TextView.class);
    target.tvDeliveryTimeContent = finder.findRequiredViewAsType(source, R.id.tv_delivery_time_content, "field 'tvDeliveryTimeContent'", TextView.class);
    target.tvReceivingUserPhoneContent = finder.findRequiredViewAsType(source, R.id.tv_receiving_user_phone_content, "field 'tvReceivingUserPhoneContent'", TextView.class);
    target.relativeOrder = finder.findRequiredViewAsType(source, R.id.relative_order, "field 'relativeOrder'", RelativeLayout.class);
    target.ivPayment = finder.findRequiredViewAsType(source, R.id.iv_payment, "field 'ivPayment'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkSelect = null;
    target.tvOrderNumber = null;
    target.tvOrderNumberContent = null;
    target.tvPaymentMethodContent = null;
    target.tvAppointmentContent = null;
    target.tvReceivingUserContent = null;
    target.tvShippingAddressContent = null;
    target.tvDeliveryTimeContent = null;
    target.tvReceivingUserPhoneContent = null;
    target.relativeOrder = null;
    target.ivPayment = null;

    // Clearing the reference last lets the holder be collected and marks this binding as spent.
    this.target = null;
  }
}
