/*
 * Shows orders awaiting delivery as RecyclerView rows with a checkbox each, and keeps the
 * selection in two places: each Order's checked flag and the sparseInt set of positions. Binding a
 * row writes the order's text and payment label, then sets the checkbox from the flag. The
 * checkbox listener updates both records, tells the registered OnSetOnClickLisenter and redraws
 * the list. isScroll is raised around the programmatic setChecked so that only a user's tap starts
 * a redraw, since RecyclerView does not allow notifyDataSetChanged while it is binding rows.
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

/*
 *  待配送订单适配器
 */
public class ToTransportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Order> mData;
    private LayoutInflater mInfater;
    /**
     * Checked positions, stored as both key and value. refreshData records them again from the
     * orders' own flags, so a selection follows the order, not the list position.
     */
    private SparseIntArray sparseInt = new SparseIntArray();
    /**
     * Receiver of row events; every call site checks it for null, so the adapter works without
     * one.
     */
    private OnSetOnClickLisenter mOnSetOnClickLisenter;
    /**
     * True only while onBindViewHolder sets the checkbox itself, so the change listener can tell a
     * bind from a user tap.
     */
    private boolean isScroll;
    public ToTransportAdapter(Activity activity, List<Order> data) {
        mInfater = LayoutInflater.from(activity);
        this.mData = data;
    }

    public void setClickLisenter(OnSetOnClickLisenter onSetOnClickLisenter){
        this.mOnSetOnClickLisenter = onSetOnClickLisenter;
    }
    //用于实现全选和全不选
    public void setClickSelectAll(List<Order> list,boolean isChecked){
        // The loop runs over the passed list but reads and writes mData, so both must be at least
        // as long as the passed list. For 3 orders checked, sparseInt ends as {0:0, 1:1, 2:2}.
        // With an empty list nothing changes, not even sparseInt, before the redraw.
        for (int i = 0; i <list.size() ; i++) {
            if (isChecked){
                // append is put's fast path for keys in ascending order; an index already present
                // is simply overwritten.
                sparseInt.append(i,i);
                mData.get(i).setChecked(true);
            }else {
                mData.get(i).setChecked(false);
                // Clearing inside the loop repeats on each pass; only the first clear has any
                // effect.
                sparseInt.clear();
            }
        }
        // The redraw rebinds each visible row so its checkbox follows the new flags.
        notifyDataSetChanged();
    }

    //刷新数据
    public void refreshData(List<Order> data){
        // Only the reference is stored, so later changes the caller makes to this list show after
        // the next redraw.
        this.mData = data;
        // Records the checked positions again from the orders' own flags, so a selection follows
        // the orders into a shorter or reordered list.
        sparseInt.clear();
        for (int i = 0; i <mData.size() ; i++) {
            if (mData.get(i).isChecked()){
                sparseInt.append(i,i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new ViewHolder(mInfater.inflate(R.layout.itme_order,parent,false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        ToTransportAdapter.ViewHolder holder = (ViewHolder) holder1;
        // Before the row is filled, the order at each recorded position is flagged checked again,
        // so sparseInt wins over a cleared flag. Each stored value must be a valid index into the
        // current mData.
        for (int i = 0; i< sparseInt.size(); i++){
            mData.get(sparseInt.valueAt(i)).setChecked(true);
        }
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
            // Only code 5 shows the payment icon and removes the 20-pixel top padding that every
            // other code gives the order number and its label.
            case "5":
                holder.tvPaymentMethodContent.setText("货到付款");
                holder.ivPayment.setVisibility(View.VISIBLE);
                holder.tvOrderNumber.setPadding(0,0,0,0);
                holder.tvOrderNumberContent.setPadding(0,0,0,0);
                break;
            // Any other code leaves the label, icon and padding as the recycled row last showed
            // them.
            default:
                break;
        }
        holder.tvOrderNumberContent.setText(mData.get(position).getOrderId());
        holder.tvAppointmentContent.setText(mData.get(position).getReserveSendTime());
        holder.tvReceivingUserContent.setText(mData.get(position).getUserName());
        holder.tvReceivingUserPhoneContent.setText(mData.get(position).getPhone());
        holder.tvShippingAddressContent.setText(mData.get(position).getCountry());
        holder.tvDeliveryTimeContent.setText(mData.get(position).getArrivalTime());

        //点击电话号码
        holder.tvReceivingUserPhoneContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSetOnClickLisenter!=null){
                // Reads the order at the position captured when this row was bound.
                mOnSetOnClickLisenter.clickPhone(mData.get(position).getPhone());
                }
            }
        });
        //订单CheckBox是否被被选中
        holder.checkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag and sparseInt are both updated before the callback, so the receiver
                // already sees the new state.
                mData.get(position).setChecked(isChecked);
                //记录选中的位置，以便视图复用时恢复选中状态
                if (isChecked){
                    sparseInt.append(position,position);
                    mData.get(position).setChecked(true);
                }else {
                    sparseInt.delete(position);
                    mData.get(position).setChecked(false);
                }
                if (mOnSetOnClickLisenter!=null){
                    mOnSetOnClickLisenter.clickItmeSelect(isChecked, position);
                }
                // During a bind the list is already being laid out, so the redraw is skipped.
                // After a user tap the whole list redraws, and the next binds replay sparseInt.
                if (!isScroll){
                    notifyDataSetChanged();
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
        // The listener is attached before this setChecked, so a recycled box whose state differs
        // fires it. That rewrites this position's flag and sparseInt entry and calls
        // clickItmeSelect, with the redraw held back by isScroll.
        isScroll = true;
        holder.checkSelect.setChecked(mData.get(position).isChecked());
        isScroll = false;
    }

    @Override
    public int getItemCount() {
        // A list passed as null to the constructor shows no rows.
        return mData == null ? 0:mData.size();
    }

    /**
     * Holds one row's views; every id listed here must exist in itme_order, because the binding
     * requires each one.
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
        @BindView(R.id.iv_payment)
        ImageView ivPayment;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the ViewBinding class for this
            // holder.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Callbacks to the screen: click gets the order id, clickPhone the phone string as shown, and
     * clickItmeSelect the new checked state with the row index.
     */
    public interface OnSetOnClickLisenter{
        void click(String orderNo);
        void clickPhone(String phone);
        void clickItmeSelect(boolean isChecked,int index);
    }
}
