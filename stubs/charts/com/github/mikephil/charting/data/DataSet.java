// Stand-in for MPAndroidChart's DataSet: a labelled list of entries with its colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> values;
    protected final String label;
    protected List<Integer> colors = new ArrayList<>();
    protected boolean drawValues = true, highlightEnabled = true;
    protected YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        this.values = values != null ? values : new ArrayList<>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() { return values; }

    public int getEntryCount() { return values.size(); }

    public T getEntryForIndex(int index) { return values.get(index); }

    public String getLabel() { return label; }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    public int getColor(int index) {
        return colors.isEmpty() ? Color.BLACK : colors.get(index % colors.size());
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    /**
     * This and the two value-text setters below do nothing here, whereas MPAndroidChart stores
     * them.
     */
    public void setDrawIcons(boolean enabled) { }

    public void setValueTextColor(int color) { }

    public void setValueTextSize(float size) { }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    public boolean isHighlightEnabled() { return highlightEnabled; }
}
