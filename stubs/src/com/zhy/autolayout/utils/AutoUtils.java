// Stand-in for AutoLayout (com.zhy.autolayout): scales sizes given in design pixels (a 720 px wide design)
// to the screen's width.
package com.zhy.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AutoUtils {
    private static final int DESIGN_WIDTH = 720;
    /** Views already scaled; rows are rebound many times but must be scaled once. */
    private static final Set<View> SCALED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /** Scales the view's fixed width and height; match_parent and wrap_content stay as they are. */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null || !SCALED.add(view)) {
            return;
        }
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        if (params.width > 0) {
            params.width = params.width * screenWidth / DESIGN_WIDTH;
        }
        if (params.height > 0) {
            params.height = params.height * screenWidth / DESIGN_WIDTH;
        }
        view.setLayoutParams(params);
    }
}
