/*
 * Draws a chart marker for a highlighted entry. It shows the entry's y value as a whole number
 * followed by 单, and the entry's attached data object as the label, and sits centred just above
 * the touched point.
 */
package com.garmeto.distribution.utils;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.garmeto.distribution.R;

public class DetailsMarkerViewUtil extends MarkerView{
    private final TextView tvItme;
    private final TextView tvQuantity;
    public DetailsMarkerViewUtil(Context context, int layoutResource) {
        super(context, layoutResource);
        tvItme = findViewById(R.id.tv_itme);
        tvQuantity = findViewById(R.id.tv_quantity);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The y value is truncated, so 3.9 shows as 3单. If the entry has no data object, toString
        // throws; the exception is caught so the base refresh still runs.
        try {
            tvQuantity.setText(String.valueOf((int) e.getY()).concat("单"));
            tvItme.setText(e.getData().toString());
        }catch (Exception e1){
            e1.printStackTrace();
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moving left by half the width and up by the full height puts the marker's bottom centre
        // on the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
