/*
 * Paints a single-color curved arrow shape sized to the drawable's bounds. Each bounds change
 * rebuilds the path through updatePath. If bounds were never set, draw builds the path on first
 * use. The gravity fixed at construction decides which edge the base lies on and which way the tip
 * bulges. Alpha, color and color filter all go to the one Paint, and getOpacity reads them back
 * from it.
 */
package ai.capitalise.android.ui.view.CustomTooltip;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

final class ArrowTestDrawable extends ColorDrawable {
    /**
     * Null until the first build, then replaced on every bounds change.
     */
    private Path mPath;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mGravity;
    private final int mBackgroundColor;

    ArrowTestDrawable(int arrowColor, int gravity) {
        mGravity = gravity;
        mBackgroundColor = 0;
        mPaint.setColor(arrowColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updatePath(bounds);
    }

    private synchronized void updatePath(Rect bounds) {
        mPath = new Path();
        // Integer arithmetic runs before the float conversion, so a width of 90 gives 450 / 100 =
        // 4, not 4.5.
        float widthT = 5 * bounds.width() / 100;
        float heightT = 5 * bounds.height() / 100;
        switch (mGravity) {
            // Base along the top edge, tip bulging down. With bounds 100x40, widthT is 5 and
            // heightT is 2. The curve runs from (0,0) to (37.5,20), bows through a control point
            // at (50,60) to (62.5,20), and ends at (100,0), so the tip reaches y 35.
            case Gravity.TOP: {
                float d = 2.5f;
                float k1 = widthT * d;
                float k2 = 3 * k1;
                float k3 = k1 * 2;

                float k4 = heightT / 4;
                float k5 = heightT * 10;

                mPath.moveTo(0, 0);
                mPath.cubicTo(0, 0, k3, k4, k2, k5);
                mPath.cubicTo(k2, k5, bounds.width() / 2, h(bounds) * 1.5f, w(bounds) - k2, k5);
                mPath.cubicTo(w(bounds) - k2, k5, w(bounds) - k3, k4, w(bounds), 0);
            }
            break;
            // Mirror of TOP: the base lies along the bottom edge, and the middle control point at
            // -k4 pulls the tip upward.
            case Gravity.BOTTOM: {
                float d = 2.5f;
                float k1 = widthT * d;
                float k2 = 3 * k1;
                float k3 = k1 * 2;

                float k4 = h(bounds) - 10 * heightT;
                float k5 = h(bounds) - heightT / 4;

                mPath.moveTo(0, h(bounds));
                mPath.cubicTo(0, h(bounds), k3, k5, k2, k4);
                mPath.cubicTo(k2, k4, bounds.width() / 2, -k4, w(bounds) - k2, k4);
                mPath.cubicTo(w(bounds) - k2, k4, w(bounds) - k3, k5, w(bounds), h(bounds));
            }
            break;
            // The TOP shape turned sideways, with the base on the right edge and the tip bulging
            // left; widthT and heightT swap roles.
            case Gravity.RIGHT: {
                float d = 2.5f;
                float k1 = heightT * d;
                float k2 = 3 * k1;
                float k3 = k1 * 2;
                float k4 = w(bounds) - widthT / 4;
                float k5 = w(bounds) - 10 * widthT;

                mPath.moveTo(w(bounds), 0);
                mPath.cubicTo(w(bounds), 0, k4, k3, k5, k2);
                mPath.cubicTo(k5, k2, -k5, bounds.height() / 2, k5, h(bounds) - k2);
                mPath.cubicTo(k5, h(bounds) - k2, k4, h(bounds) - k3, w(bounds), h(bounds));
            }
            break;
            // Base on the left edge, tip bulging right; unlike the other cases, k2 is the
            // horizontal depth and k3 the vertical inset.
            case Gravity.LEFT: {
                float d = 2.5f;
                float k1 = heightT * d;
                float k2 = widthT * 10;
                float k3 = 3 * k1;
                float k4 = widthT / 4;
                float k5 = k1 * 2;

                mPath.moveTo(0, 0);
                mPath.cubicTo(0, 0, k4, k5, k2, k3);
                mPath.cubicTo(k2, k3, w(bounds) * 1.5f, bounds.height() / 2, k2, h(bounds) - k3);
                mPath.cubicTo(k2, h(bounds) - k3, k4, h(bounds) - k5, 0, h(bounds));
            }
            break;
        }
        // Any gravity other than the four handled leaves the path empty, so nothing is painted.
        mPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        // mBackgroundColor is 0, fully transparent, so under default blending this leaves the
        // canvas unchanged.
        canvas.drawColor(mBackgroundColor);
        // Build the path if bounds were never set
        if (mPath == null) {
            updatePath(getBounds());
        }
        canvas.drawPath(mPath, mPaint);
    }
    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // A color filter can change alpha, so opacity cannot be read from the color alone.
        if (mPaint.getColorFilter() != null) {
            return PixelFormat.TRANSLUCENT;
        }

        // The top byte is the alpha, which setAlpha also changes on the Paint.
        switch (mPaint.getColor() >>> 24) {
            case 255:
                return PixelFormat.OPAQUE;
            case 0:
                return PixelFormat.TRANSPARENT;
        }
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Returns the width as a float so derived coordinates keep their fractions; bounds.width() / 2
     * in the middle curves rounds odd widths down.
     */
    private float w(Rect r) {
        return r.width();
    }

    private float h(Rect r) {
        return r.height();
    }
}
