/*
 * Snaps a RecyclerView page by page, aligning the chosen child's start edge with the list's padded
 * start. findSnapView picks the child whose start is nearest that edge, and
 * calculateDistanceToFinalSnap returns the scroll needed to move it there on the scrolling axis.
 * Both share one OrientationHelper, cached per layout manager.
 */
package ai.capitalise.android.ui.view.customconfirmationviewpager;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages one card at a time like PagerSnapHelper, but snaps the card's start to the list's start,
 * so a card narrower than the list leaves the next one peeking at the end.
 */
public class CustomPagerSnapHelper extends PagerSnapHelper {

    /**
     * Cached and rebuilt only when a different layout manager is passed in.
     */
    private OrientationHelper helper;

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = layoutManager.canScrollHorizontally()
                    ? OrientationHelper.createHorizontalHelper(layoutManager)
                    : OrientationHelper.createVerticalHelper(layoutManager);
        }
        return helper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // A card whose start is at 120 with 16 px start padding needs a forward scroll of 104; a
        // negative distance scrolls back.
        int distance = helper(layoutManager).getDecoratedStart(targetView) - helper(layoutManager).getStartAfterPadding();
        return layoutManager.canScrollHorizontally() ? new int[]{distance, 0} : new int[]{0, distance};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // With no children the result is null; on a tie the earlier child wins, since only a
        // strictly smaller distance replaces it.
        View closest = null;
        int best = Integer.MAX_VALUE;
        int start = helper(layoutManager).getStartAfterPadding();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(helper(layoutManager).getDecoratedStart(child) - start);
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }
}
