/*
 * Replaces a run of text with the same text plus a dashed line drawn a fixed distance from its
 * baseline. The constructor builds a stroke paint whose dash pattern alternates strokeWidth on and
 * pathLength off. getSize reports the width of the covered text. draw paints the text with the
 * line's paint, then strokes a horizontal path as long as the measured width of the separate span
 * string.
 */
package ai.capitalise.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.style.ReplacementSpan;

public class DashedSpan extends ReplacementSpan {

    private Paint     linePaint;
    private int       mWidth;
    private final float mStrokeWidth;
    /**
     * Vertical distance added to the baseline y, where the dashed line is drawn.
     */
    private final float mOffsetY;
    private final float mPaddingWidth;
    private boolean   mLengthIsCached = false;
    private float     mSpanLength;
    private String    mSpan;

    public DashedSpan(Context context, int lineColor, String span, float strokeWidth,
               float movePosition, float pathLength) {
        mStrokeWidth = strokeWidth;
        mOffsetY = movePosition;
        mPaddingWidth = pathLength;
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        // The interval array is {on, off}. The phase of 1 starts the pattern 1 px into the first
        // dash.
        DashPathEffect dashPath = new DashPathEffect(new float[] { strokeWidth, pathLength }, 1F);
        linePaint.setPathEffect(dashPath);
        // A hairline always draws 1 px wide whatever the scale, so the gap between dashes comes
        // only from the dash intervals.
        linePaint.setStrokeWidth(0); // set to 0 if you want hairline, but will then need strokeWidth to give separation
        mSpan = span;
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {

        // The width is measured with the paint supplied by the layout. fm is left untouched, so
        // the line's ascent and descent stay as the text sets them.
        mWidth = (int) paint.measureText(text, start, end);
        return mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {

        canvas.drawText(text, start, end, x, y, paint);

        if (!mLengthIsCached) {
            // The line length comes from mSpan measured with the current paint, not from the
            // start..end range, so it can differ from the width reported by getSize.
            mSpanLength = paint.measureText(mSpan);
        }
        Path innerLine = new Path();
        // The path starts at the span's x and is offset below or above the baseline by mOffsetY.
        innerLine.moveTo(x, y + mOffsetY);
        innerLine.lineTo(x + mSpanLength, y + mOffsetY);
        canvas.drawPath(innerLine, linePaint);
    }
}
