/*
 * Lists delivery history as an expandable list. Each group is a HistoryRecordAll shown by its
 * date, and its children are the HistoryRecordBean entries from getOneGroupData. Group and child
 * views are inflated once and reused through a holder kept in the view's tag. Tapping a child card
 * opens OrderDetailActivity for that order, and tapping its phone number opens the dialer with the
 * number filled in. The child checkbox is hidden on every row.
 */
package com.garmeto.distribution.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmeto.distribution.R;
import com.garmeto.distribution.bean.HistoryRecordAll;
import com.garmeto.distribution.bean.HistoryRecordBean;
import com.garmeto.distribution.ui.activity.OrderDetailActivity;

import java.util.List;

public class SampleAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<HistoryRecordAll> mlist;
    private LayoutInflater mLayoutInflater;

    /**
     * Constructor
     *
     * @param context  The current context.
     */
    public SampleAdapter(Context context, List<HistoryRecordAll> list) {
        // The list is kept by reference; only the two count methods guard against it being null.
        mContext = context;
        mlist = list;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts one group's own records; for example, a group holding three records gives 3.
        return mlist == null ? 0 : mlist.get(groupPosition).getOneGroupData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mlist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mlist.get(groupPosition).getOneGroupData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so group ids run from 0 to n-1 and child ids restart
        // at 0 in each group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Holders cache the findViewById results on the row view's tag, so a reused convertView skips
     * the lookups.
     */
    class GroupViewHolder {
        TextView tv_date;
    }

    class ChildViewHolder {
        TextView tv_num_order;
        TextView tv_name_order;
        TextView tv_time_order;
        TextView tv_address_order;
        TextView tv_time_tag;
        TextView tv_phone_order;
        CheckBox cb_ordermsg;
        CardView cv;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        final HistoryRecordAll historyRecordAll = mlist.get(groupPosition);
        // convertView is null only when the list has no view to reuse. In that case the layout is
        // inflated and its holder attached; otherwise the holder is read back from the tag. The
        // date is set on both paths.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bottom_line, parent, false);
            groupViewHolder.tv_date = convertView.findViewById(R.id.tv_date);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.tv_date.setText(historyRecordAll.getDate());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        // The record is fetched before the view so the click listeners below can capture this
        // exact record.
        final HistoryRecordBean bean = mlist.get(groupPosition).getOneGroupData().get(childPosition);
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ordermsg3, parent, false);
            childViewHolder.tv_num_order = convertView.findViewById(R.id.tv_num_order);
            childViewHolder.tv_name_order = convertView.findViewById(R.id.tv_name_order);
            childViewHolder.tv_time_order = convertView.findViewById(R.id.tv_time_order);
            childViewHolder.tv_time_tag = convertView.findViewById(R.id.tv_time_tag);
            childViewHolder.tv_address_order = convertView.findViewById(R.id.tv_address_order);
            childViewHolder.cb_ordermsg = convertView.findViewById(R.id.cb_ordermsg);
            childViewHolder.cv = convertView.findViewById(R.id.cv);
            childViewHolder.tv_phone_order = convertView.findViewById(R.id.tv_phone_order);
            convertView.setTag(childViewHolder);

        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        childViewHolder.tv_num_order.setText(bean.getOrderId());
        childViewHolder.tv_name_order.setText(bean.getUserName());
        childViewHolder.tv_time_order.setText(bean.getDeliveryTime());
        // The label and the hidden checkbox are set on every bind, so a reused view always shows
        // them the same way.
        childViewHolder.tv_time_tag.setText("送达时间");
        childViewHolder.tv_address_order.setText(bean.getCountry());
        childViewHolder.cb_ordermsg.setVisibility(View.GONE);
        // A fresh listener is attached on every bind and captures bean, so a reused card opens the
        // order it now shows. The extras passed are flag 3, the delivery time and the order id.
        childViewHolder.cv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("flag", 3);
                intent.putExtra("deliverTime", bean.getDeliveryTime());
                intent.putExtra("orderId", bean.getOrderId());
                mContext.startActivity(intent);
            }
        });
        childViewHolder.tv_phone_order.setText(bean.getPhone());
        childViewHolder.tv_phone_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number and does not place the call.
                // NEW_TASK lets the start succeed when mContext is not an Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
