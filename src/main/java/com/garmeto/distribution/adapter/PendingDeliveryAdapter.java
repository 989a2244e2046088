/*
 * Shows pending-delivery orders as checkable rows in a RecyclerView and reports row actions to a
 * listener. Selection is kept in two places: each Order's checked flag and sparseInt, a set of
 * checked positions. Select-all, refreshData and the row checkbox update both, and
 * onBindViewHolder copies sparseInt back onto the orders before drawing a row. Taps on the phone
 * number, the row body and the checkbox go to the OnSetOnClickLisenter if setClickLisenter
 * supplied one. Holders are reused, so each bind installs fresh listeners for its position.
 */
package com.garmeto.distribution.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmeto.distribution.R;
import com.garmeto.distribution.bean.Order;

import java.util.List;

public class PendingDeliveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Order> mData;
    private LayoutInflater mInfater;
    /**
     * True only while onBindViewHolder pushes the stored state into the checkbox; it tells the
     * checkbox listener not to call notifyDataSetChanged in the middle of a bind.
     */
    private boolean isScroll;

    /**
     * Keys and values are both adapter positions of checked rows. refreshData takes them again
     * from the orders' own checked flags, so a new list keeps the selection with its orders.
     */
    private SparseIntArray sparseInt = new SparseIntArray();
    /**
     * Optional receiver of row events; every call site checks it for null, so rows work without
     * one.
     */
    private PendingDeliveryAdapter.OnSetOnClickLisenter mOnSetOnClickLisenter;

    /**
     * The context is used only to get the inflater; the list reference is kept as given.
     */
    public PendingDeliveryAdapter(Activity context, List<Order> data) {
        mInfater = LayoutInflater.from(context);
        this.mData = data;
    }

    public void setClickLisenter(OnSetOnClickLisenter lisenter) {
        this.mOnSetOnClickLisenter = lisenter;
    }

    /*
     * 全选和取消全选
     * */
    public void setClickSelectAll(List<Order> Orderlist, boolean selectAll) {
        // Loops over the size of Orderlist but reads and writes mData by the same index, so both
        // must hold the same orders in the same order.
        for (int i = 0; i < Orderlist.size(); i++) {
            if (selectAll) {
                // Because i only grows, append adds at the end; for example, three orders give the
                // entries 0→0, 1→1 and 2→2.
                sparseInt.append(i, i);
                mData.get(i).setChecked(true);
            } else {
                mData.get(i).setChecked(false);
                // This runs once per order with the same effect as one clear; an empty list skips
                // the loop, so sparseInt then keeps its old positions while the rows are still
                // redrawn.
                sparseInt.clear();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The stored positions are taken again from the orders' own checked flags, so the selection
     * follows the orders into a shorter or reordered list.
     */
    public void refreshData(List<Order> data) {
        this.mData = data;
        // Cleared first so positions from the old list, which may be out of range for the new one,
        // are not carried over.
        sparseInt.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                sparseInt.append(i, i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return new PendingDeliveryAdapter.ViewHolder(mInfater.inflate(R.layout.itme_order, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PendingDeliveryAdapter.ViewHolder viewHolder = (PendingDeliveryAdapter.ViewHolder) holder;

        // This only ever sets flags to true: an order whose position left sparseInt keeps its
        // current flag, which the checkbox listener already set to false when it was unchecked.
        for (int i = 0; i < sparseInt.size(); i++) {
            mData.get(sparseInt.valueAt(i)).setChecked(true);
        }

        // Both delivery-time views are hidden on every row, whatever the order holds.
        viewHolder.tvDeliveryTimeContent.setVisibility(View.GONE);
        viewHolder.tvDeliveryTime.setVisibility(View.GONE);

        //订单ID
        viewHolder.tvOrderNumberContent.setText(mData.get(position).getOrderId());
        //支付方式
        switch (mData.get(position).getPayType()) {
            case "0":
                viewHolder.tvPaymentMethodContent.setText("未支付");
                viewHolder.ivPayment.setVisibility(View.GONE);
                viewHolder.tvOrderNumber.setPadding(0, 20, 0, 0);
                viewHolder.tvOrderNumberContent.setPadding(0, 20, 0, 0);
                break;
            case "1":
                viewHolder.tvPaymentMethodContent.setText("微信");
                viewHolder.ivPayment.setVisibility(View.GONE);
                viewHolder.tvOrderNumber.setPadding(0, 20, 0, 0);
                viewHolder.tvOrderNumberContent.setPadding(0, 20, 0, 0);
                break;
            case "2":
                viewHolder.tvPaymentMethodContent.setText("支付宝");
                viewHolder.ivPayment.setVisibility(View.GONE);
                viewHolder.tvOrderNumber.setPadding(0, 20, 0, 0);
                viewHolder.tvOrderNumberContent.setPadding(0, 20, 0, 0);
                break;
            case "3":
                viewHolder.tvPaymentMethodContent.setText("银行卡");
                viewHolder.ivPayment.setVisibility(View.GONE);
                viewHolder.tvOrderNumber.setPadding(0, 20, 0, 0);
                viewHolder.tvOrderNumberContent.setPadding(0, 20, 0, 0);
                break;
            case "4":
                viewHolder.tvPaymentMethodContent.setText("余额");
                viewHolder.ivPayment.setVisibility(View.GONE);
                viewHolder.tvOrderNumber.setPadding(0, 20, 0, 0);
                viewHolder.tvOrderNumberContent.setPadding(0, 20, 0, 0);
                break;
            case "5":
                viewHolder.tvPaymentMethodContent.setText("货到付款");
                viewHolder.ivPayment.setVisibility(View.VISIBLE);
                viewHolder.tvOrderNumber.setPadding(0, 0, 0, 0);
                viewHolder.tvOrderNumberContent.setPadding(0, 0, 0, 0);
                break;
        }
        //预约时间
        viewHolder.tvAppointmentContent.setText(mData.get(position).getReserveSendTime());
        //收货人
        viewHolder.tvReceivingUserContent.setText(mData.get(position).getUserName());
        //收货人电话
        viewHolder.tvReceivingUserPhoneContent.setText(mData.get(position).getPhone());
        //收货地址
        viewHolder.tvShippingAddressContent.setText(mData.get(position).getCountry());

        // The listener captures this bind's position and reads the phone from mData when tapped,
        // so it reports whatever order sits at that index at tap time.
        viewHolder.tvReceivingUserPhoneContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSetOnClickLisenter != null) {
                    mOnSetOnClickLisenter.clickPhone(mData.get(position).getPhone());
                }
            }
        });

        // Installed before the setChecked at the end of this method, so that state push reaches
        // this row's listener and not the one left over from the holder's previous row. When the
        // user toggles the box, the order flag and sparseInt change, the listener is told, and the
        // list is redrawn.
        viewHolder.checkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mData.get(position).setChecked(b);
                if (b) {
                    // For example, checking row 4 stores 4→4, and unchecking it deletes key 4.
                    sparseInt.append(position, position);
                    mData.get(position).setChecked(true);
                } else {
                    sparseInt.delete(position);
                    mData.get(position).setChecked(false);
                }
                if (mOnSetOnClickLisenter != null) {
                    mOnSetOnClickLisenter.clickItmeSelect(b, position);
                }

                // During the bind below, isScroll is true. A state change caused by setChecked
                // then updates the flags and notifies the listener but asks for no redraw, because
                // RecyclerView throws when notified while it is binding.
                if (!isScroll) {
                    notifyDataSetChanged();
                }
            }
        });

        viewHolder.relativeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSetOnClickLisenter != null) {
                    mOnSetOnClickLisenter.click(mData.get(position).getOrderId());
                }
            }
        });
        // setChecked fires the listener only if the reused box's state differs from this order's
        // flag.
        isScroll = true;
        viewHolder.checkSelect.setChecked(mData.get(position).isChecked());
        isScroll = false;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows; the other methods assume mData is set.
        return mData == null ? 0 : mData.size();
    }

    /**
     * The constructor's ButterKnife.bind call fills these fields through the binding class, which
     * is why they are package-visible rather than private.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check_select)
        CheckBox checkSelect;

        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_order_number_content)
        TextView tvOrderNumberContent;
        @BindView(R.id.tv_payment_method_content)
        TextView tvPaymentMethodContent;

        @BindView(R.id.tv_appointment_content)
        TextView tvAppointmentContent;
        @BindView(R.id.tv_receiving_user_content)
        TextView tvReceivingUserContent;
        @BindView(R.id.tv_shipping_address_content)
        TextView tvShippingAddressContent;
        @BindView(R.id.tv_delivery_time_content)
        TextView tvDeliveryTimeContent;
        @BindView(R.id.tv_delivery_time)
        TextView tvDeliveryTime;
        @BindView(R.id.tv_receiving_user_phone_content)
        TextView tvReceivingUserPhoneContent;
        @BindView(R.id.relative_order)
        RelativeLayout relativeOrder;

        @BindView(R.id.iv_payment)
        ImageView ivPayment;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Row events: clickItmeSelect after a checkbox change with the new state and the row position,
     * click with the order id on a row tap, and clickPhone with the phone text on a phone tap.
     */
    public interface OnSetOnClickLisenter {
        void clickItmeSelect(boolean b, int position);

        void click(String orderId);

        void clickPhone(String phone);
    }
}
