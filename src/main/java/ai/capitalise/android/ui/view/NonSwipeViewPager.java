package ai.capitalise.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that never pages on a swipe: pages change only through setCurrentItem. Every touch
 * over it still reaches its children and is handed to the swipe callback, which decides.
 */
public class NonSwipeViewPager extends ViewPager {

    private NonSwipeViewPagerCallback swipeCallback;

    public NonSwipeViewPager(Context context) {
        super(context);
    }

    public NonSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeCallback(NonSwipeViewPagerCallback swipeCallback) {
        this.swipeCallback = swipeCallback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeCallback != null) swipeCallback.swipedWithEvent(ev);
        super.dispatchTouchEvent(ev);
        // Claimed even when no child takes it, so the callback sees the whole gesture.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
