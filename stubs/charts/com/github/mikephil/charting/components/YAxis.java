// Stand-in for MPAndroidChart's YAxis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private int zeroLineColor = Color.GRAY;

    public void setZeroLineColor(int color) { zeroLineColor = color; }

    public int getZeroLineColor() { return zeroLineColor; }
}
