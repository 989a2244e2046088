/*
 * Adds no behaviour to ScrollView: its three constructors pass straight to the matching ScrollView
 * ones, so it can be built from XML or code and scrolls exactly as a ScrollView does.
 */
package com.garmeto.distribution.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll container of the history screen.
 */
public class ObserveScrollView extends ScrollView {

    public ObserveScrollView(Context context) {
        super(context);
    }

    public ObserveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
