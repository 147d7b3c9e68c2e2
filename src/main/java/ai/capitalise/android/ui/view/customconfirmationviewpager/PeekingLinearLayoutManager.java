package ai.capitalise.android.ui.view.customconfirmationviewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sizes every card of a horizontal list to ratio of the parent width, so with a ratio below 1
 * the next card peeks in. The list's own width is used while no parent width is set.
 */
public class PeekingLinearLayoutManager extends LinearLayoutManager {

    private double ratio = 1.0;
    private int parentWidth;

    public PeekingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
        requestLayout();
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int width = parentWidth > 0 ? parentWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (getOrientation() == HORIZONTAL && width > 0) lp.width = (int) (width * ratio) - lp.leftMargin - lp.rightMargin;
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }
}
