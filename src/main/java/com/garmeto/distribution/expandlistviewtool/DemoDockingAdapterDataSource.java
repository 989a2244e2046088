/*
 * Keeps two parallel lists, the date labels and one order list per date, which the docking adapter
 * reads by group position. Callers must add each group and its child list together and in the same
 * order, or the positions of the two lists fall out of step.
 */
package com.garmeto.distribution.expandlistviewtool;

import android.content.Context;

import com.garmeto.distribution.bean.HistoryRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The history list's data: group n is the n-th date added and holds the n-th child list added.
 */
public class DemoDockingAdapterDataSource {

    private final List<String> mGroups = new ArrayList<>();
    private final List<List<HistoryRecordBean>> mChildren = new ArrayList<>();

    /**
     * The context is accepted but not kept.
     */
    public DemoDockingAdapterDataSource(Context context) {
    }

    public void clear() {
        mGroups.clear();
        mChildren.clear();
    }

    public void addGroup(String group) {
        mGroups.add(group);
    }

    public void addChild(List<HistoryRecordBean> children) {
        mChildren.add(children);
    }

    public int getGroupCount() {
        return mGroups.size();
    }

    /**
     * Throws IndexOutOfBoundsException if a group was added without its child list.
     */
    public int getChildCount(int groupPosition) {
        return mChildren.get(groupPosition).size();
    }

    public String getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    public HistoryRecordBean getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }
}
