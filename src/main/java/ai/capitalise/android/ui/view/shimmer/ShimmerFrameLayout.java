/*
 * Paints a moving shimmer band over a FrameLayout's children. The constructor reads the attributes
 * once, folds the alpha values into colours and picks the blend mode. onSizeChanged builds a
 * gradient shader the size of the mask. While the animator runs, dispatchDraw draws the children
 * into a layer and blends a shaded rect over them, shifted by fraction. The animator is started on
 * attach when auto_start is set and cancelled on detach.
 */
package ai.capitalise.android.ui.view.shimmer;

import ai.capitalise.android.R;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * FrameLayout that sweeps a highlight band over its children, configured by the shimmer_*
 * attributes. Not colored: the band masks the children's alpha from base_alpha up to
 * highlight_alpha. Colored: base_color and highlight_color are painted over the children (over the
 * whole view when clip_to_children is false). With auto_start it runs while attached.
 * direction: 0 left to right, 1 top to bottom, 2 right to left, 3 bottom to top; shape: 0 linear,
 * 1 radial; repeat_mode: 1 restart, 2 reverse; repeat_count -1 repeats forever.
 */
public class ShimmerFrameLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * All read once in the constructor; changing them later has no effect on an existing shader or
     * animator.
     */
    private boolean autoStart, colored, clipToChildren, radial;
    private int direction, baseColor, highlightColor, fixedWidth, fixedHeight;
    private float widthRatio, heightRatio, intensity, dropoff, tilt;
    private long duration, repeatDelay, startDelay;
    private int repeatCount, repeatMode;
    private ValueAnimator animator;
    /**
     * Position of the band in its sweep, 0 to 1, written by the animator and read by dispatchDraw.
     */
    private float fraction;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Needed so drawing passes run for this ViewGroup without a background of its own.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerFrameLayout, defStyleAttr, 0);
        autoStart = a.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_auto_start, true);
        colored = a.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_colored, false);
        clipToChildren = a.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_clip_to_children, true);
        radial = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_shape, 0) == 1;
        direction = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_direction, 0);
        float baseAlpha = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_base_alpha, 0.3f);
        float highlightAlpha = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_highlight_alpha, 1f);
        int base = colored ? a.getColor(R.styleable.ShimmerFrameLayout_shimmer_base_color, Color.WHITE) : Color.WHITE;
        int highlight = colored ? a.getColor(R.styleable.ShimmerFrameLayout_shimmer_highlight_color, Color.WHITE) : Color.WHITE;
        // The alpha goes into the top byte; baseAlpha 0.3 gives 76 (76.5 truncated), so a white
        // base becomes 0x4CFFFFFF. Without colored both colours are white and only alpha counts.
        baseColor = (base & 0xFFFFFF) | ((int) (clamp(baseAlpha) * 255) << 24);
        highlightColor = (highlight & 0xFFFFFF) | ((int) (clamp(highlightAlpha) * 255) << 24);
        fixedWidth = a.getDimensionPixelSize(R.styleable.ShimmerFrameLayout_shimmer_fixed_width, 0);
        fixedHeight = a.getDimensionPixelSize(R.styleable.ShimmerFrameLayout_shimmer_fixed_height, 0);
        widthRatio = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_width_ratio, 1f);
        heightRatio = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_height_ratio, 1f);
        intensity = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_intensity, 0f);
        dropoff = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_dropoff, 0.5f);
        tilt = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_tilt, 20f);
        duration = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_duration, 1000);
        repeatDelay = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_delay, 0);
        startDelay = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_start_delay, 0);
        repeatCount = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_count, ValueAnimator.INFINITE);
        repeatMode = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_mode, ValueAnimator.RESTART);
        a.recycle();
        // Colored without clipping paints over the whole view. SRC_ATOP paints only where the
        // children drew. DST_IN keeps the children scaled by the gradient's alpha.
        if (colored && !clipToChildren) paint.setXfermode(null);
        else paint.setXfermode(new PorterDuffXfermode(colored ? PorterDuff.Mode.SRC_ATOP : PorterDuff.Mode.DST_IN));
    }

    private static float clamp(float f) {
        return Math.max(0f, Math.min(1f, f));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A fixed size wins over the ratio; a 300 px view with width ratio 0.5 gives a 150 px
        // mask.
        int mw = fixedWidth > 0 ? fixedWidth : Math.round(w * widthRatio);
        int mh = fixedHeight > 0 ? fixedHeight : Math.round(h * heightRatio);
        // With an empty mask no shader is set, and dispatchDraw then draws the children plainly.
        if (mw <= 0 || mh <= 0) {
            paint.setShader(null);
            return;
        }
        Shader shader;
        if (radial) {
            shader = new RadialGradient(mw / 2f, mh / 2f, Math.max(mw, mh) / (float) Math.sqrt(2),
                    new int[]{highlightColor, highlightColor, baseColor, baseColor},
                    new float[]{0f, clamp(intensity), clamp(intensity + dropoff), 1f}, Shader.TileMode.CLAMP);
        } else {
            boolean vertical = direction == 1 || direction == 3;
            // Band stops centred on the middle. Intensity 0 with dropoff 0.5 gives 0.25, 0.4995,
            // 0.5005 and 0.75; the 0.001 keeps the two highlight stops apart when intensity is 0.
            float[] positions = {clamp((1f - intensity - dropoff) / 2f), clamp((1f - intensity - 0.001f) / 2f),
                    clamp((1f + intensity + 0.001f) / 2f), clamp((1f + intensity + dropoff) / 2f)};
            shader = new LinearGradient(0, 0, vertical ? 0 : mw, vertical ? mh : 0,
                    new int[]{baseColor, highlightColor, highlightColor, baseColor}, positions, Shader.TileMode.CLAMP);
        }
        paint.setShader(shader);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without a running animator or a shader, no layer is made and the children draw as usual.
        if (animator == null || paint.getShader() == null) {
            super.dispatchDraw(canvas);
            return;
        }
        int w = getWidth(), h = getHeight();
        // The layer confines the blend mode to what the children drew, not the window behind.
        int save = canvas.saveLayer(0, 0, w, h, null);
        super.dispatchDraw(canvas);
        float tan = (float) Math.tan(Math.toRadians(tilt));
        float dx = 0, dy = 0;
        switch (direction) {
            // Each case moves the band from fully off one edge to fully off the other, widened by
            // tan(tilt) so the tilted band clears the corners. Left to right with w 300, h 100 and
            // tilt 0 runs dx from -300 to 300.
            case 1: dy = -h - w * tan + (2 * h + 2 * w * tan) * fraction; break;
            case 2: dx = w + h * tan - (2 * w + 2 * h * tan) * fraction; break;
            case 3: dy = h + w * tan - (2 * h + 2 * w * tan) * fraction; break;
            default: dx = -w - h * tan + (2 * w + 2 * h * tan) * fraction; break;
        }
        matrix.reset();
        // Tilts around the view centre first, then shifts along the sweep.
        matrix.setRotate(tilt, w / 2f, h / 2f);
        matrix.postTranslate(dx, dy);
        paint.getShader().setLocalMatrix(matrix);
        canvas.drawRect(0, 0, w, h, paint);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart) startShimmer();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmer();
        super.onDetachedFromWindow();
    }

    private void startShimmer() {
        // An animator already running is kept rather than doubled.
        if (animator != null) return;
        // The value runs past 1 by repeatDelay/duration, and the listener caps fraction at 1, so
        // the band waits off-screen during the delay. Duration 1000 with delay 500 runs 0 to 1.5
        // over 1500 ms and holds at 1 for the last 500 ms.
        animator = ValueAnimator.ofFloat(0f, 1f + (float) repeatDelay / Math.max(1, duration));
        animator.setDuration(duration + repeatDelay);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(repeatCount);
        // Only REVERSE is passed through; any other value restarts.
        animator.setRepeatMode(repeatMode == ValueAnimator.REVERSE ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        animator.addUpdateListener(va -> {
            fraction = Math.min(1f, (float) va.getAnimatedValue());
            invalidate();
        });
        animator.start();
    }

    private void stopShimmer() {
        if (animator == null) return;
        animator.cancel();
        // Clearing the field sends dispatchDraw back to plain drawing and lets a later start build
        // a fresh animator.
        animator = null;
        invalidate();
    }
}
