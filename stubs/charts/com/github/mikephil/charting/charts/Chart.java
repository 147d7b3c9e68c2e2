// Stand-in for MPAndroidChart's Chart: a view that keeps its data, highlight and marker and draws them plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected IMarker marker;
    protected Highlight[] highlighted;
    protected String noDataText = "No chart data available.";
    protected boolean touchEnabled = true, highlightPerTap = true;
    protected OnChartGestureListener gestureListener;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    public T getData() { return data; }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void highlightValue(Highlight h) {
        highlightValues(h == null ? null : new Highlight[]{h});
    }

    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public Highlight[] getHighlighted() { return highlighted; }

    public void setMarker(IMarker marker) { this.marker = marker; }

    public IMarker getMarker() { return marker; }

    public void setNoDataText(String text) { noDataText = text; }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    /**
     * Ignored, because a drag stops when the finger lifts, while the library can keep scrolling
     * with deceleration.
     */
    public void setDragDecelerationFrictionCoef(float coef) { }

    public void setDragDecelerationEnabled(boolean enabled) { }

    public void setOnChartGestureListener(OnChartGestureListener listener) { gestureListener = listener; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) {
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(12 * density);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        drawData(canvas);
        if (marker == null || highlighted == null) return;
        for (Highlight h : highlighted) {
            Entry e = entryFor(h);
            if (e == null) continue;
            float[] pos = positionOf(e);
            marker.refreshContent(e, h);
            marker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected abstract void drawData(Canvas canvas);

    /** Where the marker of an entry is drawn, in pixels. */
    protected float[] positionOf(Entry e) {
        return new float[]{getWidth() / 2f, getHeight() / 2f};
    }

    protected Entry entryFor(Highlight h) {
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= data.getDataSets().size()) return null;
        for (Entry e : data.getDataSets().get(h.getDataSetIndex()).getValues())
            if (e.getX() == h.getX()) return e;
        return null;
    }
}
