/*
 * Assigns each view field of a HistoryRecordActivity by looking up its layout id in source through
 * the Finder, and clears those same fields again on unbind.
 */
package com.garmeto.distribution.ui.activity;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garmeto.distribution.R;
import com.garmeto.distribution.viewutils.widget.SExpandableListView;

public class HistoryRecordActivity_ViewBinding<T extends HistoryRecordActivity> implements Unbinder {

    protected T target;

    public HistoryRecordActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or has another type; the quoted text
        // names the field in that error.
        target.iv_delete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        target.et_search = finder.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.ib_back = finder.findRequiredViewAsType(source, R.id.ib_menu_history_record, "field 'ib_back'", ImageButton.class);
        target.tv_back = finder.findRequiredViewAsType(source, R.id.tv_back_history_record, "field 'tv_back'", TextView.class);
        target.ib_search = finder.findRequiredViewAsType(source, R.id.ib_search, "field 'ib_search'", ImageButton.class);
        target.viewById = finder.findRequiredViewAsType(source, R.id.fl_history_record, "field 'viewById'", FrameLayout.class);
        target.iv_nodata = finder.findRequiredViewAsType(source, R.id.iv_nodata, "field 'iv_nodata'", ImageView.class);
        target.expandableListView = finder.findRequiredViewAsType(source, R.id.elv_coupon, "field 'expandableListView'", SExpandableListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls every bound field so the activity drops its view references.
        target.iv_delete = null;
        target.et_search = null;
        target.ib_back = null;
        target.tv_back = null;
        target.ib_search = null;
        target.viewById = null;
        target.iv_nodata = null;
        target.expandableListView = null;

        this.target = null;
    }

}
