// Stand-in for MPAndroidChart (com.github.mikephil.charting): ready-made colour palettes for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * These palettes hold other colours than MPAndroidChart's arrays of the same names, so colours
 * taken from them will not match the library's.
 */
public class ColorTemplate {
    // Five colours each: soft, bright, saturated, cool and muted sets.
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(186, 230, 160), Color.rgb(250, 240, 150), Color.rgb(250, 200, 150),
            Color.rgb(150, 220, 245), Color.rgb(245, 160, 170)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 70, 130), Color.rgb(250, 150, 20), Color.rgb(250, 230, 90),
            Color.rgb(90, 170, 120), Color.rgb(40, 180, 220)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 30, 70), Color.rgb(240, 110, 10), Color.rgb(230, 190, 10),
            Color.rgb(100, 160, 40), Color.rgb(170, 100, 60)};
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(210, 245, 240), Color.rgb(160, 210, 215), Color.rgb(130, 175, 190),
            Color.rgb(100, 160, 170), Color.rgb(40, 100, 125)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(70, 90, 130), Color.rgb(150, 170, 130), Color.rgb(210, 180, 160),
            Color.rgb(190, 140, 140), Color.rgb(170, 60, 90)};

    /** Android's holo blue, #33B5E5. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
