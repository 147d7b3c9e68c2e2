package ai.capitalise.android.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Alpha animations shared by the screens. Fades keep their end state (fillAfter), so a faded-out
 * view stays invisible until it is faded in again or its visibility is changed.
 */
public class AnimationUtil {

    private static final long BLINK_DURATION = 300;

    public static void fadeIn(View view, Animation.AnimationListener listener, long duration) {
        fade(view, 0f, 1f, listener, duration);
    }

    public static void fadeOut(View view, Animation.AnimationListener listener, long duration) {
        fade(view, 1f, 0f, listener, duration);
    }

    private static void fade(View view, float from, float to, Animation.AnimationListener listener, long duration) {
        if (view == null) return;
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * One blink: the view fades out and back in.
     */
    public static void addBlinkAnimation(View view) {
        blink(view, 1, null);
    }

    /**
     * Two blinks on each view.
     */
    public static void addDoubleBlinkAnimation(View view, View secondView) {
        blink(view, 2, null);
        blink(secondView, 2, null);
    }

    /**
     * Three quick blinks drawing the eye to a validation error that is already shown.
     */
    public static void addErrorBlinkAnimation(View view) {
        blink(view, 3, null);
    }

    /**
     * One blink, after which the view is GONE.
     */
    public static void addBlinkAnimationWithViewGoneAtEnd(final View view) {
        blink(view, 1, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private static void blink(View view, int times, Animation.AnimationListener listener) {
        if (view == null) return;
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(BLINK_DURATION);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(times * 2 - 1);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
