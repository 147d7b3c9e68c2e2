/*
 * Draws a row of page dots for a RecyclerView. getItemOffsets reserves a bottom strip under every
 * item, and onDrawOver paints the dots centred in that strip after the items are drawn. It marks
 * the dot of the first fully visible item, found through a LinearLayoutManager.
 */
package ai.capitalise.android.ui.view.customconfirmationviewpager;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one dot per item centred below the list, the current page's dot in the active colour and
 * the others in the inactive one. Each item gets bottom space for the row of dots.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Uses the system display density, so sizes do not depend on any app context.
     */
    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private final float radius = 3 * density;
    private final float spacing = 8 * density;
    private final int indicatorHeight = (int) (16 * density);
    private final int colorActive;
    private final int colorInactive;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePagerIndicatorDecoration(int colorActive, int colorInactive) {
        this.colorActive = colorActive;
        this.colorInactive = colorInactive;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // No dots at all for an empty list or a single item.
        if (adapter == null || adapter.getItemCount() < 2) return;
        int count = adapter.getItemCount();
        int active = RecyclerView.NO_POSITION;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
            // Falls back to the first partly visible item; a layout manager that is not linear
            // leaves NO_POSITION, and then no dot is active.
            active = lm.findFirstCompletelyVisibleItemPosition();
            if (active == RecyclerView.NO_POSITION) active = lm.findFirstVisibleItemPosition();
        }
        float totalWidth = 2 * radius * count + spacing * (count - 1);
        // With 3 items at density 2 (radius 6, spacing 16), the row is 68 px wide; in a 400 px
        // list the first centre is at 166 + 6 = 172.
        float x = (parent.getWidth() - totalWidth) / 2f + radius;
        // Centres the dots vertically in the strip reserved by getItemOffsets.
        float y = parent.getHeight() - indicatorHeight / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? colorActive : colorInactive);
            c.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = indicatorHeight;
    }
}
