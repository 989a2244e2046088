// Stand-in for MPAndroidChart (com.github.mikephil.charting): a line's entries with its line and circle styles.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private int circleColor = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setLineWidth(float width) {
        // Unclamped here; MPAndroidChart limits it to 0–10 dp.
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
