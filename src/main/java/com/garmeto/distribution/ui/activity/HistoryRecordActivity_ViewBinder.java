/*
 * Creates the HistoryRecordActivity_ViewBinding that assigns the activity's bound views, and
 * returns it as the Unbinder that clears them.
 */
package com.garmeto.distribution.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryRecordActivity_ViewBinder implements ViewBinder<HistoryRecordActivity> {
    @Override
    public Unbinder bind(Finder finder, HistoryRecordActivity target, Object source) {
        return new HistoryRecordActivity_ViewBinding<>(target, finder, source);

    }
}
