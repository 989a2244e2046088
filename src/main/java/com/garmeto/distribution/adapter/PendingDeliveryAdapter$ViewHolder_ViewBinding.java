/*
 * Fills each view field of a PendingDeliveryAdapter row holder from its item layout when
 * constructed, and clears those fields again on unbind. The constructor finds every view through
 * the Finder by resource id and expected type, and keeps the holder as target. unbind nulls the
 * same twelve fields and then drops the target, so each binding can be unbound once.
 */
package com.garmeto.distribution.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garmeto.distribution.R;

public class PendingDeliveryAdapter$ViewHolder_ViewBinding<T extends PendingDeliveryAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields were filled; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  public PendingDeliveryAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required. If the layout lacks the id or the view has another type,
    // ButterKnife fails here and names the field from the quoted description, so the adapter never
    // receives a null field.
    target.checkSelect = finder.findRequiredViewAsType(source, R.id.check_select, "field 'checkSelect'", CheckBox.class);
    target.tvOrderNumber = finder.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderNumberContent = finder.findRequiredViewAsType(source, R.id.tv_order_number_content, "field 'tvOrderNumberContent'", TextView.class);
    target.tvPaymentMethodContent = finder.findRequiredViewAsType(source, R.id.tv_payment_method_content, "field 'tvPaymentMethodContent'", TextView.class);
    target.tvAppointmentContent = finder.findRequiredViewAsType(source, R.id.tv_appointment_content, "field 'tvAppointmentContent'", TextView.class);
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
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkSelect = null;
    target.tvOrderNumber = null;
    target.tvOrderNumberContent = null;
    target.tvPaymentMethodContent = null;
    target.tvAppointmentContent = null;
    target.tvReceivingUserContent = null;
    target.tvShippingAddressContent = null;
    target.tvDeliveryTimeContent = null;
    target.tvDeliveryTime = null;
    target.tvReceivingUserPhoneContent = null;
    target.relativeOrder = null;
    target.ivPayment = null;

    // Dropping the holder here also marks this binding as spent for the check above.
    this.target = null;
  }
}
