// Stand-in for MPAndroidChart (com.github.mikephil.charting): turns a chart value into the text shown for it.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
