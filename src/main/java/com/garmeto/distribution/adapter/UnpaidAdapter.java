/*
 * Shows orders awaiting payment in the same itme_order row used for the delivery list, with
 * selection turned off. Each bind hides the checkbox and the delivery-time pair, relabels the
 * appointment line as "送达时间" and fills it from getDeliveryTime, and sets the payment label and
 * icon from the order's pay type. Taps on the phone number and on the row go to the optional
 * OnSetOnClickLisenter. No state is kept besides the list and the listener.
 */
package com.garmeto.distribution.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmeto.distribution.R;
import com.garmeto.distribution.bean.Order;

import java.util.List;

/**
 * 待支付订单适配器
 */
public class UnpaidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Order> mData;
    private LayoutInflater mInfater;
    /**
     * Optional; each use checks it for null first.
     */
    private OnSetOnClickLisenter mOnSetOnClickLisenter;


    public void setClickLisenter(OnSetOnClickLisenter onSetOnClickLisenter){
        this.mOnSetOnClickLisenter = onSetOnClickLisenter;
    }

    public UnpaidAdapter(Activity activity, List<Order> data) {
        mInfater = LayoutInflater.from(activity);
        this.mData = data;
    }

    /**
     * Only swaps the list reference and redraws, with no selection to rebuild; a null list shows
     * zero rows through getItemCount.
     */
    public void refreshData(List<Order> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInfater.inflate(R.layout.itme_order,parent,false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        // The shared layout carries a checkbox, and it is hidden on every bind, so rows here offer
        // no selection.
        holder.checkSelect.setVisibility(View.GONE);
        holder.tvOrderNumberContent.setText(mData.get(position).getOrderId());
        // 0 未支付  1 微信  2支付宝   3银行卡   4余额    5货到付款
        switch (mData.get(position).getPayType()) {
            case "0":
                holder.tvPaymentMethodContent.setText("未支付");
                holder.ivPayment.setVisibility(View.GONE);
                holder.tvOrderNumber.setPadding(0,20,0,0);
                holder.tvOrderNumberContent.setPadding(0,20,0,0);
                break;
            case "1":
                holder.tvPaymentMethodContent.setText("微信");
                holder.ivPayment.setVisibility(View.GONE);
                holder.tvOrderNumber.setPadding(0,20,0,0);
                holder.tvOrderNumberContent.setPadding(0,20,0,0);
                break;
            case "2":
                holder.tvPaymentMethodContent.setText("支付宝");
                holder.ivPayment.setVisibility(View.GONE);
                holder.tvOrderNumber.setPadding(0,20,0,0);
                holder.tvOrderNumberContent.setPadding(0,20,0,0);
                break;
            case "3":
                holder.tvPaymentMethodContent.setText("银行卡");
                holder.ivPayment.setVisibility(View.GONE);
                holder.tvOrderNumber.setPadding(0,20,0,0);
                holder.tvOrderNumberContent.setPadding(0,20,0,0);
                break;
            case "4":
                holder.tvPaymentMethodContent.setText("余额");
                holder.ivPayment.setVisibility(View.GONE);
                holder.tvOrderNumber.setPadding(0,20,0,0);
                holder.tvOrderNumberContent.setPadding(0,20,0,0);
                break;
            // Only code 5 shows the icon and drops the 20-pixel top padding that the other codes
            // give the order number and its label.
            case "5":
                holder.tvPaymentMethodContent.setText("货到付款");
                holder.ivPayment.setVisibility(View.VISIBLE);
                holder.tvOrderNumber.setPadding(0,0,0,0);
                holder.tvOrderNumberContent.setPadding(0,0,0,0);
                break;
            // Any other code leaves the label, icon and padding as the recycled row last had them.
            default:
                break;
        }
        holder.tvAppointment.setText("送达时间");
        // This cell shows getDeliveryTime here, where the delivery list shows the reserve send
        // time.
        holder.tvAppointmentContent.setText(mData.get(position).getDeliveryTime());
        holder.tvReceivingUserContent.setText(mData.get(position).getUserName());
        holder.tvReceivingUserPhoneContent.setText(mData.get(position).getPhone());
        holder.tvShippingAddressContent.setText(mData.get(position).getCountry());
        // Nothing in this adapter shows these two views again, so they stay hidden for the life of
        // the row.
        holder.tvDeliveryTimeContent.setVisibility(View.GONE);
        holder.tvDeliveryTime.setVisibility(View.GONE);

        //点击电话号码
        holder.tvReceivingUserPhoneContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSetOnClickLisenter!=null){
                    // Uses the position captured at bind time to pick the order whose phone is
                    // passed on.
                    mOnSetOnClickLisenter.clickPhone(mData.get(position).getPhone());
                }
            }
        });
        //点击订单
        holder.relativeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSetOnClickLisenter!=null)
                mOnSetOnClickLisenter.click(mData.get(position).getOrderId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, from the constructor or refreshData, counts as empty.
        return mData == null ? 0:mData.size();
    }

    /**
     * Same views as the delivery list's holder, plus the label views tvAppointment and
     * tvDeliveryTime that this adapter changes.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.tv_receiving_user_phone_content)
        TextView tvReceivingUserPhoneContent;
        @BindView(R.id.check_select)
        CheckBox checkSelect;
        @BindView(R.id.relative_order)
        RelativeLayout relativeOrder;
        @BindView(R.id.tv_appointment)
        TextView tvAppointment;
        @BindView(R.id.tv_delivery_time)
        TextView tvDeliveryTime;
        @BindView(R.id.iv_payment)
        ImageView ivPayment;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every annotated field from itemView; a missing id fails here, when the holder
            // is created.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Same three callbacks as the delivery adapter's interface, but a separate type, so a screen
     * showing both lists implements each one.
     */
    public interface OnSetOnClickLisenter{
        void click(String orderNo);
        void clickPhone(String phone);
        void clickItmeSelect(boolean isChecked,int index);
    }
}
