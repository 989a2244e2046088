/*
 * Binds each Order to a row with its id, customer, booked time, phone and address, and lets the
 * user tick rows. The checkbox and the mask layout over the row both flip the Order's checked
 * flag, pass the new state to the CheckItemListener and redraw the list. A true select-all flag
 * makes every bound box show ticked without changing the Orders' flags. Tapping the phone number
 * opens the dialer.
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

public class OrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    /**
     * Reference to the list given to the constructor; convert reads its size on every bind.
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

    public OrderAdapter(int layoutResId, @Nullable List<Order> data, boolean flag, CheckItemListener listener, RecyclerView mrecyclerView) {
        super(layoutResId, data);
        mflag = flag;
        mCheckListener = listener;
        mdata = data;
        recyclerView=mrecyclerView;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Order item) {
        Log.i("OrderAdapter","=="+mdata.size());

        helper
                .setText(R.id.tv_num_order, item.getOrderId())
                .setText(R.id.tv_name_order, item.getUserName())
                .setText(R.id.tv_time_order, item.getReserveSendTime())
                .setText(R.id.tv_phone_order, item.getPhone())
                .setText(R.id.tv_address_order, item.getCountry());

        helper.getView(R.id.tv_phone_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击就直接拨打电话了
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });


        final CheckBox cb = helper.getView(R.id.cb_ordermsg);
        // Rows are recycled, so the box is first reset from this Order's own flag.
        cb.setChecked(item.isChecked());

        // Overrides only the view; item.isChecked() and the listener are left alone.
        if (mflag){
            Log.i("flag","==true");
            cb.setChecked(true);

        }else {
            Log.i("Order","false");

        }

        //勾选按钮
        cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The CheckBox has already toggled itself, so it is set from the toggled model to
                // keep the two in step.
                item.setChecked(!item.isChecked());
                cb.setChecked(item.isChecked());
                if (mCheckListener != null) {
                    mCheckListener.itemChecked(item, cb.isChecked());

                }
                // Rebinds every row, which re-applies the select-all override while mflag is true.
                notifyDataSetChanged();
            }
        });
        Log.i("OrderAdapter","childCount"+recyclerView.getChildCount());
        //点击遮罩层同样切换选中状态
        cb2=helper.getView(R.id.masklayout);
        // cb2 is overwritten for each bound row, but this listener captures this row's cb and
        // item, so a tap acts on the right row.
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
    }

    /**
     * Holds the mask view of whichever row was bound last.
     */
    CheckBox cb2;


    /**
     * Receives the toggled Order and its new checked state after each tap on the box or the mask.
     */
    public interface CheckItemListener {
        void itemChecked(Order order, boolean ischecked);
    }
}
