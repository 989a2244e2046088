/*
 * List adapter for DriveRouteBean rows whose bind step does nothing, so rows show only what the
 * layout itself defines.
 */
package com.garmeto.distribution.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmeto.distribution.bean.DriveRouteBean;

import java.util.List;

public class DriveRouteAdapter extends BaseQuickAdapter<DriveRouteBean, BaseViewHolder> {
    public DriveRouteAdapter(int layoutResId, @Nullable List<DriveRouteBean> data) {
        super(layoutResId, data);
    }

    /**
     * Empty, so no item data ever reaches the row views.
     */
    @Override
    protected void convert(BaseViewHolder helper, DriveRouteBean item) {
    }
}
