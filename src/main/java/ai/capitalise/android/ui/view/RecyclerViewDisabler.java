package ai.capitalise.android.ui.view;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Blocks drag scrolling of a RecyclerView. When a listener intercepts, the RecyclerView sends the
 * following events to that listener's empty onTouchEvent instead of handling them itself.
 */
public class RecyclerViewDisabler implements RecyclerView.OnItemTouchListener{

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Events are taken only once the view is already in the dragging state. Taps and other
        // touches before a drag still reach the items.
        return recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {}


    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {}
}
