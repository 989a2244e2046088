/*
 * Adapts the history data source to the docking list. Group rows show a date in the bottom_line
 * layout, and child rows fill the ordermsg3 layout with the checkbox hidden and the time label set
 * to 送达时间. Counts and items are read straight from the data source with no copy, so a change to
 * the data shows only after the list is told to redraw. Each bind of a child row sets new click
 * listeners on the row and on the phone number, and each listener holds that row's record.
 */
package com.garmeto.distribution.expandlistviewtool.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garmeto.distribution.R;
import com.garmeto.distribution.bean.HistoryRecordBean;
import com.garmeto.distribution.expandlistviewtool.DemoDockingAdapterDataSource;
import com.garmeto.distribution.expandlistviewtool.view.DockingExpandableListView;
import com.garmeto.distribution.ui.activity.OrderDetailActivity;

/**
 * Groups are delivery dates and children the orders delivered on them. Tapping an order opens
 * its detail with flag 3; tapping its phone number opens the dialer.
 */
public class DockingExpandableListViewAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final DemoDockingAdapterDataSource mData;

    /**
     * The list view argument is not stored; only the context and the data source are kept.
     */
    public DockingExpandableListViewAdapter(Context context, DockingExpandableListView listView,
                                            DemoDockingAdapterDataSource data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getGroupCount() {
        return mData.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.getChildCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.getChild(groupPosition, childPosition);
    }

    /**
     * Ids are plain positions, and hasStableIds returns false, so the list does not use them to
     * track rows across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups, since the first child of every group gets 0. This works only
     * because the ids are declared unstable.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is passed in; only the date text changes per group.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bottom_line, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(mData.getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Fetched into a final local so the click listeners below act on this row's record, even
        // after the view is recycled and bound again.
        final HistoryRecordBean bean = mData.getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ordermsg3, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_num_order)).setText(bean.getOrderId());
        ((TextView) convertView.findViewById(R.id.tv_name_order)).setText(bean.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_time_order)).setText(bean.getDeliveryTime());
        ((TextView) convertView.findViewById(R.id.tv_time_tag)).setText("送达时间");
        ((TextView) convertView.findViewById(R.id.tv_address_order)).setText(bean.getCountry());
        // Hidden on every bind, because recycled rows come from the same layout and history rows
        // offer no selection.
        convertView.findViewById(R.id.cb_ordermsg).setVisibility(View.GONE);
        TextView phone = convertView.findViewById(R.id.tv_phone_order);
        phone.setText(bean.getPhone());
        // The context may be the application's, so both intents start in a new task.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets flag 3 together with this record's delivery time and
                // order id.
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("flag", 3);
                intent.putExtra("deliverTime", bean.getDeliveryTime());
                intent.putExtra("orderId", bean.getOrderId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so it needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take presses.
        return true;
    }
}
