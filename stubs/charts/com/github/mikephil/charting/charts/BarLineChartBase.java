// Stand-in for MPAndroidChart's BarLineChartBase: an x/y chart with a visible x window, dragging and tap highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    /**
     * The grid background is on by default here, while in the library it is off by default.
     */
    protected boolean dragX = true, autoScaleMinMax, drawGridBackground = true;
    protected float visibleMin, visibleMax = Float.MAX_VALUE, viewX = Float.NaN, yMin, yMax;
    protected final RectF content = new RectF();
    private float[] offsets;
    private float downX, lastX;
    private boolean dragging;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    /**
     * Sets only x dragging here, while the library's flag switches dragging on both axes.
     */
    public void setDragEnabled(boolean enabled) { dragX = enabled; }

    public void setDragXEnabled(boolean enabled) { dragX = enabled; }

    /**
     * Ignored, because this stub never drags vertically.
     */
    public void setDragYEnabled(boolean enabled) { }

    /**
     * Ignored, because this stub never zooms, while in the library scaling is on by default.
     */
    public void setScaleEnabled(boolean enabled) { }

    public void setPinchZoom(boolean enabled) { }

    /**
     * Ignored, because a drag never moves the highlight here, while by default the library
     * highlights the entry under the finger during a drag.
     */
    public void setHighlightPerDragEnabled(boolean enabled) { }

    public void setAutoScaleMinMaxEnabled(boolean enabled) { autoScaleMinMax = enabled; }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsets = new float[]{left, top, right, bottom};
    }

    public void setVisibleXRangeMinimum(float range) { visibleMin = range; }

    public void setVisibleXRangeMaximum(float range) { visibleMax = range; }

    /** Space kept on both sides of the entries' x values (candles are half a unit wide). */
    protected float xSpace() { return 0f; }

    protected float entryMinY(Entry e) { return e.getY(); }

    protected float entryMaxY(Entry e) { return e.getY(); }

    private float axisMin() { return bound(true) - xSpace(); }

    private float axisMax() { return bound(false) + xSpace(); }

    private float bound(boolean min) {
        float v = Float.NaN;
        if (data != null) for (DataSet<? extends Entry> set : data.getDataSets())
            for (Entry e : set.getValues())
                if (Float.isNaN(v) || (min ? e.getX() < v : e.getX() > v)) v = e.getX();
        return Float.isNaN(v) ? 0f : v;
    }

    public float getXRange() { return axisMax() - axisMin(); }

    private float visibleRange() { return Math.min(getXRange(), Math.max(visibleMin, visibleMax)); }

    public float getLowestVisibleX() {
        float lo = axisMin(), hi = axisMax() - visibleRange();
        return Float.isNaN(viewX) ? lo : Math.max(lo, Math.min(hi, viewX));
    }

    public float getHighestVisibleX() { return getLowestVisibleX() + visibleRange(); }

    public void moveViewToX(float x) {
        viewX = x;
        invalidate();
    }

    protected float xToPx(float x) {
        float range = visibleRange();
        return content.left + (range == 0 ? 0.5f : (x - getLowestVisibleX()) / range) * content.width();
    }

    protected float yToPx(float y) {
        return content.bottom - (yMax == yMin ? 0.5f : (y - yMin) / (yMax - yMin)) * content.height();
    }

    @Override
    protected float[] positionOf(Entry e) {
        return new float[]{xToPx(e.getX()), yToPx(e.getY())};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = 10 * density;
        // Without set offsets, a fixed 10dp margin is kept on each side, while the library sizes
        // the margins from the axis labels and the legend.
        float[] o = offsets != null ? offsets : new float[]{d, d, d, d};
        content.set(o[0], o[1], getWidth() - o[2], getHeight() - o[3]);
        // The y range fits the entries exactly, while the library's y axis adds spare space above
        // and below by default.
        yMin = Float.NaN;
        float lo = getLowestVisibleX(), hi = getHighestVisibleX();
        if (data != null) for (DataSet<? extends Entry> set : data.getDataSets())
            for (Entry e : set.getValues()) {
                if (autoScaleMinMax && (e.getX() < lo - 1 || e.getX() > hi + 1)) continue;
                if (Float.isNaN(yMin)) { yMin = entryMinY(e); yMax = entryMaxY(e); }
                yMin = Math.min(yMin, entryMinY(e));
                yMax = Math.max(yMax, entryMaxY(e));
            }
        if (drawGridBackground && data != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || data == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                if (gestureListener != null) gestureListener.onChartGestureStart(ev, ChartGesture.NONE);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && dragX && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && content.width() > 0) {
                    float dx = ev.getX() - lastX;
                    lastX = ev.getX();
                    viewX = getLowestVisibleX() - dx * visibleRange() / content.width();
                    invalidate();
                    if (gestureListener != null) gestureListener.onChartTranslate(ev, dx, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (highlightPerTap) highlightNearest(ev.getX());
                    if (gestureListener != null) gestureListener.onChartSingleTapped(ev);
                    performClick();
                }
                if (gestureListener != null) gestureListener.onChartGestureEnd(ev, dragging ? ChartGesture.DRAG : ChartGesture.SINGLE_TAP);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) gestureListener.onChartGestureEnd(ev, ChartGesture.NONE);
                return true;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** A tap highlights the entry nearest to it, or clears the highlight when that entry is already highlighted. */
    private void highlightNearest(float px) {
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            DataSet<? extends Entry> set = data.getDataSets().get(i);
            if (!set.isHighlightEnabled()) continue;
            for (Entry e : set.getValues()) {
                float dist = Math.abs(xToPx(e.getX()) - px);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        if (best != null && highlighted != null && highlighted[0].getX() == best.getX() && highlighted[0].getDataSetIndex() == best.getDataSetIndex())
            best = null;
        highlightValue(best);
    }
}
