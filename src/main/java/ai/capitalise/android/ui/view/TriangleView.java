/*
 * Draws a filled triangle with its top edge across the full width and its apex at the bottom
 * centre, in a colour read from the theme once at construction.
 */
package ai.capitalise.android.ui.view;

import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills a downward-pointing triangle over its whole size in the theme's colorC, the marker and
 * tooltip background. An upward arrow is this view with android:rotation="180".
 */
public class TriangleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(ThemeSingleton.getInstance().getThemeColors(context).getColorC());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on every size change so the triangle follows the bounds; a 20 x 10 view gives
        // (0,0), (20,0) and (10,10).
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w / 2f, h);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
