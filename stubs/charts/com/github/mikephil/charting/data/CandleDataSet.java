// Stand-in for MPAndroidChart's CandleDataSet: candle colours, styles and spacing.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {
    private float shadowWidth = 3f, barSpace = 0.1f;
    private int increasingColor = -1, decreasingColor = -1, neutralColor = -1;
    private Paint.Style increasingStyle = Paint.Style.STROKE, decreasingStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
    }

    public void setShadowWidth(float width) { shadowWidth = width; }

    public float getShadowWidth() { return shadowWidth; }

    public void setBarSpace(float space) { barSpace = Math.max(0f, Math.min(0.45f, space)); }

    public float getBarSpace() { return barSpace; }

    public void setIncreasingColor(int color) { increasingColor = color; }

    public void setDecreasingColor(int color) { decreasingColor = color; }

    public void setNeutralColor(int color) { neutralColor = color; }

    public void setIncreasingPaintStyle(Paint.Style style) { increasingStyle = style; }

    public void setDecreasingPaintStyle(Paint.Style style) { decreasingStyle = style; }

    public void setDrawHighlightIndicators(boolean enabled) { }

    public void setShadowColorSameAsCandle(boolean enabled) { }

    /** The colour of a candle by its direction; unset colours fall back to the set's colour. */
    public int getCandleColor(CandleEntry e) {
        int c = e.getClose() > e.getOpen() ? increasingColor : e.getClose() < e.getOpen() ? decreasingColor : neutralColor;
        // Here -1, which is also Color.WHITE, means unset, so white candles fall back to the set's
        // colour, while the library uses a separate skip value.
        return c == -1 ? getColor(0) : c;
    }

    public Paint.Style getCandleStyle(CandleEntry e) {
        return e.getClose() > e.getOpen() ? increasingStyle : e.getClose() < e.getOpen() ? decreasingStyle : Paint.Style.FILL;
    }
}
