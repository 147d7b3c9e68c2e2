/*
 * Callback that hands a pager's MotionEvent to another object.
 */
package ai.capitalise.android.ui.view;

import android.view.MotionEvent;

public interface NonSwipeViewPagerCallback {

    void swipedWithEvent(MotionEvent event);
}
