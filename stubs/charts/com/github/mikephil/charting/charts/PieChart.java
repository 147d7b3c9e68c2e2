// Stand-in for MPAndroidChart's PieChart: draws the slices as arcs, as a ring when the hole is on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private boolean drawHole = true, rotationEnabled = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f, rotationAngle = 270f;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setUsePercentValues(boolean enabled) { }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }

    public void setHoleColor(int color) { holeColor = color; }

    public void setHoleRadius(float percent) { holeRadius = percent; }

    /**
     * Ignored, so no translucent ring is drawn, while the library draws one around the hole by
     * default.
     */
    public void setTransparentCircleColor(int color) { }

    public void setTransparentCircleAlpha(int alpha) { }

    public void setDrawCenterText(boolean enabled) { }

    public void setRotationAngle(float angle) { rotationAngle = angle; }

    public float getRotationAngle() { return rotationAngle; }

    /**
     * Only stored, because this stub has no touch handling, while the library lets the user turn
     * the pie by dragging when this is enabled.
     */
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    public boolean isRotationEnabled() { return rotationEnabled; }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = data.getDataSets().get(0);
        float sum = 0;
        for (PieEntry e : set.getValues()) sum += Math.abs(e.getValue());
        if (sum == 0) return;
        float r = Math.min(getWidth(), getHeight()) / 2f * 0.95f, inner = drawHole ? r * holeRadius / 100f : 0;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, mid = (r + inner) / 2f;
        RectF oval = drawHole ? new RectF(cx - mid, cy - mid, cx + mid, cy + mid) : new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(drawHole ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(r - inner);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, !drawHole, paint);
            angle += sweep;
        }
        if (drawHole && Color.alpha(holeColor) > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, inner, paint);
        }
    }
}
