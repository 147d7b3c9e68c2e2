/*
 * Draws and drives a circular seek bar. The constructor reads the XML attributes, clamps progress
 * and prepares the two stroke paints. onSizeChanged fits a square arc rect into the padded area,
 * and onDraw draws the background arc, the progress arc and the thumb from the shared start angle.
 * Touches are turned into an angle by seekTo, which maps it onto 0..max through setProgress; the
 * same clockwise, rotation and start-angle fields govern both drawing and touch. radius and
 * arcRect are only valid after the first size change.
 */
package ai.capitalise.android.ui.view;

import ai.capitalise.android.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Circular seek bar: a background arc with the progress drawn over it and an optional thumb at the
 * progress end. Angles are in degrees from 12 o'clock; rotation turns the whole arc. Dragging on
 * the ring sets the progress unless the enabled attribute is false; with touchInside false touches
 * inside the ring are ignored.
 */
public class SeekArc extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private Drawable thumb;
    /**
     * Pulls the thumb this many pixels in toward the centre from the arc line.
     */
    private int thumbOffset;
    private int max = 100;
    private int progress = 0;
    private int startAngle = 0;
    private int sweepAngle = 360;
    private int arcRotation = 0;
    private boolean clockwise = true;
    private boolean seekEnabled = true;
    private boolean touchInside = true;
    /**
     * Set in onSizeChanged and shared by drawing and by the touch-inside test.
     */
    private float radius;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        int arcColor = Color.LTGRAY;
        int progressColor = Color.DKGRAY;
        float arcWidth = 2 * density;
        float progressWidth = 4 * density;
        boolean roundEdges = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekArc, defStyleAttr, 0);
            thumb = a.getDrawable(R.styleable.SeekArc_thumb);
            thumbOffset = a.getDimensionPixelOffset(R.styleable.SeekArc_thumbOffset, 0);
            max = a.getInteger(R.styleable.SeekArc_max, max);
            progress = a.getInteger(R.styleable.SeekArc_progress, progress);
            progressWidth = a.getDimension(R.styleable.SeekArc_progressWidth, progressWidth);
            arcWidth = a.getDimension(R.styleable.SeekArc_arcWidth, arcWidth);
            startAngle = a.getInt(R.styleable.SeekArc_startAngle, startAngle);
            sweepAngle = a.getInt(R.styleable.SeekArc_sweepAngle, sweepAngle);
            arcRotation = a.getInt(R.styleable.SeekArc_rotation, arcRotation);
            roundEdges = a.getBoolean(R.styleable.SeekArc_roundEdges, false);
            touchInside = a.getBoolean(R.styleable.SeekArc_touchInside, touchInside);
            clockwise = a.getBoolean(R.styleable.SeekArc_clockwise, clockwise);
            seekEnabled = a.getBoolean(R.styleable.SeekArc_enabled, seekEnabled);
            arcColor = a.getColor(R.styleable.SeekArc_arcColor, arcColor);
            progressColor = a.getColor(R.styleable.SeekArc_progressColor, progressColor);
            a.recycle();
        }
        // Bounds centred on the origin, so translating the canvas to the progress end centres the
        // thumb there.
        if (thumb != null) {
            int hw = thumb.getIntrinsicWidth() / 2, hh = thumb.getIntrinsicHeight() / 2;
            thumb.setBounds(-hw, -hh, hw, hh);
        }
        // Keeps an XML progress inside 0..max.
        progress = Math.max(0, Math.min(progress, max));
        setupPaint(arcPaint, arcColor, arcWidth, roundEdges);
        setupPaint(progressPaint, progressColor, progressWidth, roundEdges);
    }

    private static void setupPaint(Paint paint, int color, float width, boolean round) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        if (round) paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The arc fits the smaller padded side; the centre is still the middle of the padded area,
        // even when that area is not square.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float inset = Math.max(arcPaint.getStrokeWidth(), progressPaint.getStrokeWidth()) / 2;
        if (thumb != null) inset = Math.max(inset, Math.max(thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight()) / 2f - thumbOffset);
        // Inset keeps the thicker stroke or the thumb inside the view. For a 200 x 300 view
        // without padding and strokes of 4 and 8 px, size 200 and inset 4 give radius 96; a 48 px
        // thumb with offset 0 makes inset 24 and radius 76.
        radius = Math.max(0, size / 2 - inset);
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();
        // Mirroring around the centre gives counter-clockwise drawing with the same angle maths.
        if (!clockwise) canvas.scale(-1, 1, arcRect.centerX(), arcRect.centerY());
        // Canvas angle 0 is 3 o'clock, so 90 is subtracted to start from 12 o'clock; startAngle 30
        // with no rotation draws from -60, at 1 o'clock.
        float start = startAngle + arcRotation - 90;
        // progress 25 of max 100 on a 360 sweep gives 90 degrees; a max of 0 or less draws no
        // progress.
        float progressSweep = max > 0 ? (float) progress / max * sweepAngle : 0;
        canvas.drawArc(arcRect, start, sweepAngle, false, arcPaint);
        canvas.drawArc(arcRect, start, progressSweep, false, progressPaint);
        if (thumb != null) {
            // Thumb sits at the end of the progress arc on the radius pulled in by thumbOffset;
            // the mirror above also flips it.
            double angle = Math.toRadians(start + progressSweep);
            float r = radius - thumbOffset;
            canvas.translate(arcRect.centerX() + (float) (r * Math.cos(angle)), arcRect.centerY() + (float) (r * Math.sin(angle)));
            thumb.draw(canvas);
        }
        // Undoes the mirror and the thumb translation together.
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Needs both the enabled XML attribute and the View's own enabled state.
        if (!seekEnabled || !isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float dx = event.getX() - arcRect.centerX(), dy = event.getY() - arcRect.centerY();
                float ring = Math.max(progressPaint.getStrokeWidth(), thumb != null ? thumb.getIntrinsicWidth() : 0);
                // With touchInside false, a press nearer the centre than the ring is refused;
                // radius 96 with an 8 px ring refuses presses within 88 px.
                if (!touchInside && Math.hypot(dx, dy) < radius - ring) return false;
                // Stops a scrolling parent from taking over the drag; released again on up or
                // cancel.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                seekTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return false;
    }

    private void seekTo(float x, float y) {
        float dx = x - arcRect.centerX();
        if (!clockwise) dx = -dx;
        // atan2(dx, cy - y) measures clockwise from 12 o'clock, since screen y grows downward. A
        // touch straight right of the centre gives 90, or 25 of max 100 on a full sweep when start
        // and rotation are 0.
        double angle = Math.toDegrees(Math.atan2(dx, arcRect.centerY() - y)) - arcRotation - startAngle;
        // Java's % keeps the sign, so -30 becomes 330 rather than staying negative.
        angle = ((angle % 360) + 360) % 360;
        // Angles in the gap past the sweep leave progress unchanged, and so does a sweep of 0.
        if (angle <= sweepAngle && sweepAngle > 0) setProgress((int) Math.round(angle / sweepAngle * max));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        // Re-clamps the current progress against the new max and redraws.
        setProgress(progress);
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    /**
     * Only read on touch-down, so no redraw is needed.
     */
    public void setTouchInSide(boolean touchInside) {
        this.touchInside = touchInside;
    }
}
