package com.garmeto.distribution.expandlistviewtool.controller;

import android.view.View;

/**
 * Fills the docking header for the group now at the top of the list.
 */
public interface IDockingHeaderUpdateListener {
    void onUpdate(View headerView, int groupPosition, boolean isExpanded);
}
