/*
 * Finds the thirteen views of one unpaid-order row by id and stores each in the holder's field of
 * the same name, then nulls them all on unbind. Besides the fields the delivery list's holder
 * uses, it also binds the two label views tvAppointment and tvDeliveryTime, which UnpaidAdapter
 * relabels or hides. All lookups happen in the constructor, so a layout missing any id fails when
 * the holder is built. One binding serves one holder and may be unbound only once.
 */
package com.garmeto.distribution.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garmeto.distribution.R;

public class UnpaidAdapter$ViewHolder_ViewBinding<T extends UnpaidAdapter.ViewHolder> implements Unbinder {
  /**
   * The bound holder; null after unbind, which the second-call check relies on.
   */
  protected T target;

  public UnpaidAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name only feeds the error message the finder raises when this id is absent
    // or the view is not a CheckBox.
    target.checkSelect = finder.findRequiredViewAsType(source, R.id.check_select, "field 'checkSelect'", CheckBox.class);
    target.tvOrderNumber = finder.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderNumberContent = finder.findRequiredViewAsType(source, R.id.tv_order_number_content, "field 'tvOrderNumberContent'", TextView.class);
    target.tvPaymentMethodContent = finder.findRequiredViewAsType(source, R.id.tv_payment_method_content, "field 'tvPaymentMethodContent'", TextView.class);
    target.tvAppointmentContent = finder.findRequiredViewAsType(source, R.id.tv_appointment_content, "field 'tvAppointmentContent'", TextView.class);
    // The label views tvAppointment and tvDeliveryTime need ids in the shared row layout too, or
    // this holder cannot be built.
    target.tvAppointment = finder.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
    target.tvReceivingUserContent = finder.findRequiredViewAsType(source, R.id.tv_receiving_user_content, "field 'tvReceivingUserContent'", TextView.class);
    target.tvShippingAddressContent = finder.findRequiredViewAsType(source, R.id.tv_shipping_address_content, "field 'tvShippingAddressContent'", TextView.class);
    target.tvDeliveryTimeContent = finder.findRequiredViewAsType(source, R.id.tv_delivery_time_content, "field 'tvDeliveryTimeContent'", TextView.class);
    target.tvDeliveryTime = finder.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvReceivingUserPhoneContent = finder.findRequiredViewAsType(source, R.id.tv_receiving_user_phone_content, "field 'tvReceivingUserPhoneContent'", TextView.class);
    target.relativeOrder = finder.findRequiredViewAsType(source, R.id.relative_order, "field 'relativeOrder'", RelativeLayout.class);
    target.ivPayment = finder.findRequiredViewAsType(source, R.id.iv_payment, "field 'ivPayment'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on repeat, so the owner must call unbind at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkSelect = null;
    target.tvOrderNumber = null;
    target.tvOrderNumberContent = null;
    target.tvPaymentMethodContent = null;
    target.tvAppointmentContent = null;
    target.tvAppointment = null;
    target.tvReceivingUserContent = null;
    target.tvShippingAddressContent = null;
    target.tvDeliveryTimeContent = null;
    target.tvDeliveryTime = null;
    target.tvReceivingUserPhoneContent = null;
    target.relativeOrder = null;
    target.ivPayment = null;

    // Clearing the holder reference last frees the holder and marks this binding as used up.
    this.target = null;
  }
}
