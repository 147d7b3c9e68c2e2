// Stand-in for MPAndroidChart's CandleStickChart: draws each entry as a shadow line and an open/close body.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

public class CandleStickChart extends BarLineChartBase<CandleData> {

    public CandleStickChart(Context context) { super(context); }

    public CandleStickChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected float xSpace() { return 0.5f; }

    @Override
    protected float entryMinY(Entry e) { return ((CandleEntry) e).getLow(); }

    @Override
    protected float entryMaxY(Entry e) { return ((CandleEntry) e).getHigh(); }

    @Override
    protected void drawData(Canvas canvas) {
        int save = canvas.save();
        canvas.clipRect(content);
        for (CandleDataSet set : data.getDataSets()) {
            for (CandleEntry e : set.getValues()) {
                float x = xToPx(e.getX());
                // Shadows always take the candle colour here, while the library does so only after
                // setShadowColorSameAsCandle(true) and otherwise uses the shadow colour or the
                // set's colour.
                paint.setColor(set.getCandleColor(e));
                paint.setStrokeWidth(set.getShadowWidth() * density);
                canvas.drawLine(x, yToPx(e.getHigh()), x, yToPx(e.getLow()), paint);
                float left = xToPx(e.getX() - 0.5f + set.getBarSpace()), right = xToPx(e.getX() + 0.5f - set.getBarSpace());
                float top = yToPx(Math.max(e.getOpen(), e.getClose())), bottom = yToPx(Math.min(e.getOpen(), e.getClose()));
                paint.setStyle(set.getCandleStyle(e));
                if (bottom - top < 1) canvas.drawLine(left, top, right, top, paint);
                else canvas.drawRect(left, top, right, bottom, paint);
            }
        }
        canvas.restoreToCount(save);
    }
}
