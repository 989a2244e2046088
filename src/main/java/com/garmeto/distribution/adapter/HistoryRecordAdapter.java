/*
 * Fills history rows with each record's id, customer, delivery time, address and phone, reusing
 * the order-row layout and hiding its checkbox. Tapping a row opens OrderDetailActivity with flag
 * 3, the delivery time and the order id as extras. Tapping the phone number opens the dialer with
 * that number.
 */
package com.garmeto.distribution.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmeto.distribution.R;
import com.garmeto.distribution.bean.HistoryRecordBean;
import com.garmeto.distribution.ui.activity.OrderDetailActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HistoryRecordAdapter extends BaseQuickAdapter<HistoryRecordBean, BaseViewHolder> {
    public List<HistoryRecordBean> mdata;
    public HistoryRecordAdapter(@Nullable List<HistoryRecordBean> data) {
        // The layout is fixed to the shared order-row layout rather than taken as an argument.
        super(R.layout.ordermsg, data);
        mdata = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HistoryRecordBean item) {
        // Rescales the row's views through the auto-layout utility each time the row is bound.
        AutoUtils.autoSize(helper.itemView);
        Log.i("--adapter","===orderId"+item.orderId);

        helper.setText(R.id.tv_num_order, item.orderId);
        helper.setText(R.id.tv_name_order,item.userName);
        helper.setText(R.id.tv_time_order,item.getDeliveryTime());
        // Replaces the shared layout's time label, so the time shown reads as a delivery time.
        helper.setText(R.id.tv_time_tag,"送达时间");
        helper.setText(R.id.tv_address_order,item.country);
        helper.setText(R.id.tv_phone_order,item.phone);
        // No selection is offered for history, so the layout's checkbox is hidden.
        helper.getView(R.id.cb_ordermsg).setVisibility(View.GONE);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(mContext,OrderDetailActivity.class);
                // These extra keys must match the ones OrderDetailActivity reads.
                intent.putExtra("flag",3);
                intent.putExtra("deliverTime",item.getDeliveryTime());
                intent.putExtra("orderId",item.orderId);
                mContext.startActivity(intent);
            }
        });

        helper.getView(R.id.tv_phone_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击就直接拨打电话了
                Intent intent =new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+item.phone));
                // Needed because the dialer is started from the adapter's context, not from an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }
}
