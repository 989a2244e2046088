/*
 * Binds each Order to a row showing its id, customer, phone, booked time, delivery time and
 * address, and lets the user tick rows. The checkbox and the mask layout over the row both flip
 * the Order's checked flag, pass the new state to the CheckItemListener and then redraw the list.
 * While the select-all flag is true, every bound box is shown ticked, whatever the Order's own
 * flag says. Tapping the phone number opens the dialer with that number filled in.
 */
package com.garmeto.distribution.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmeto.distribution.R;
import com.garmeto.distribution.bean.Order;

import java.util.List;

public class DistributionOrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    /**
     * Holds the mask view of whichever row was bound last; each convert call overwrites it.
     */
    CheckBox cb2;
    /**
     * Reference to the list given to the constructor, kept so callers can read the orders and
     * their checked flags.
     */
    public List<Order> mdata;
    //来判断是否全选
    public boolean mflag;
    /**
     * May be null; both click handlers check it before calling.
     */
    public CheckItemListener mCheckListener;
    /**
     * Read only for a log line, but convert dereferences it on every bind, so it must not be null.
     */
    public RecyclerView recyclerView;

    public DistributionOrderAdapter(int layoutResId, @Nullable List<Order> data, boolean flag, CheckItemListener listener, RecyclerView mrecyclerView) {
        super(layoutResId, data);
        mflag = flag;
        mCheckListener = listener;
        mdata = data;
        recyclerView=mrecyclerView;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Order item) {
        helper
                .setText(R.id.tv_num_order, item.getOrderId())
                .setText(R.id.tv_name_order, item.getUserName())
                .setText(R.id.tv_phone_order, item.getPhone())
                .setText(R.id.tv_time_order, item.getReserveSendTime())
                .setText(R.id.tv_time2_order, item.getArrivalTime())
                .setText(R.id.tv_time_tag, "预约时间")
                .setText(R.id.tv_time2_tag, "配送时间")
                .setText(R.id.tv_address_order, item.getCountry());
        helper.getView(R.id.ll_1).setVisibility(View.VISIBLE);

        helper.getView(R.id.tv_phone_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击就直接拨打电话了
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhone()));
                // The flag lets the dialer start from the adapter's context, which need not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });


        final CheckBox cb = helper.getView(R.id.cb_ordermsg);
        // Rows are recycled, so the box is first reset from this Order's own flag before any
        // override.
        cb.setChecked(item.isChecked());

        // The select-all override changes only the view: item.isChecked() keeps its old value, and
        // the listener is not told.
        if (mflag) {
            Log.i("flag","==true");
            cb.setChecked(true);

        } else {
            Log.i("Order","false");

        }

        //勾选按钮
        cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The CheckBox has already toggled itself on click, so setting it from the toggled
                // model makes the model decide what is shown.
                item.setChecked(!item.isChecked());
                cb.setChecked(item.isChecked());
                if (mCheckListener != null && cb != null) {
                    mCheckListener.itemChecked(item, cb.isChecked());

                }
                // Rebinds every row from the model, which re-applies the select-all override while
                // mflag is true.
                notifyDataSetChanged();
            }
        });
        //点击遮罩层同样切换选中状态
        cb2 = helper.getView(R.id.masklayout);
        cb2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                item.setChecked(!item.isChecked());
                cb.setChecked(item.isChecked());
                if (mCheckListener != null) {
                    mCheckListener.itemChecked(item, cb.isChecked());

                }
                notifyDataSetChanged();
            }
        });
        Log.i("DistributionAdapter","childCount"+recyclerView.getChildCount());

    }




    /**
     * Receives the toggled Order and its new checked state after each tap on the box or the mask.
     */
    public interface CheckItemListener {
        void itemChecked(Order order, boolean ischecked);
    }
}
