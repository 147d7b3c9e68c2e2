/*
 * Geometry helpers for placing tooltips: a view's rectangle on screen or in its window, px/dp
 * conversion using the system density, and anchor points under a span or a TextView's text. Both
 * anchor methods take the start line's bounds from the TextView's Layout. They shift those bounds
 * by the view's screen position, scroll and compound padding. They return the bottom-center point,
 * or the bottom-left point when the text wraps.
 */
package ai.capitalise.android.ui.view.CustomTooltip;

import ai.capitalise.android.ui.view.DashedSpan;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class CustomTooltipUtils {

    public static RectF calculateRectOnScreen(View v) {
        final int[] location = new int[2];
        v.getLocationOnScreen(location);

        // Built from the measured size, so the rectangle reflects the last measure pass rather
        // than the laid-out size.
        return new RectF(location[0], location[1],
                location[0] + v.getMeasuredWidth(), location[1] + v.getMeasuredHeight());
    }

    public static RectF calculateRectInWindow(View v) {
        final int[] location = new int[2];
        v.getLocationInWindow(location);
        return new RectF(location[0], location[1],
                location[0] + v.getMeasuredWidth(), location[1] + v.getMeasuredHeight());
    }

    public static float pxToDp(float px) {
        // Uses the system density rather than a particular Context's; at density 2.0, 48 px gives
        // 24 dp.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static CustomTooltipLocation getLocationOfSpanInTextView(TextView textView, DashedSpan span){
        final Rect bounds = new Rect();

        // The cast requires the text to be a SpannableString. getLayout returns null before
        // layout, so call this only once the view is laid out.
        SpannableString spanText = (SpannableString) textView.getText();

        Layout layout = textView.getLayout();
        double startOffsetOfSpan = spanText.getSpanStart(span);
        double endOffsetOfSpan = spanText.getSpanEnd(span);
        double xCoordinateOfSpanStart = layout.getPrimaryHorizontal((int)startOffsetOfSpan);
        double xCoordinateOfSpanEnd = layout.getPrimaryHorizontal((int)endOffsetOfSpan);
        int spanStartLine = layout.getLineForOffset((int)startOffsetOfSpan);

        // When this is true, the end x is measured on a different line, so the width computed
        // below means nothing.
        boolean isMultiLine = spanStartLine != layout.getLineForOffset((int)endOffsetOfSpan);

        layout.getLineBounds(spanStartLine, bounds);

        int[] location = {0,0};
        textView.getLocationOnScreen(location);

        // Layout coordinates are relative to the text area. Adding the screen y and top padding
        // and removing the scroll turns them into screen coordinates.
        double yCoor = location[1] - textView.getScrollY() + textView.getCompoundPaddingTop();

        bounds.top = (int)(bounds.top+yCoor);
        bounds.bottom = (int)(bounds.bottom+yCoor);

        double xCoor = location[0] + xCoordinateOfSpanStart
                + textView.getCompoundPaddingLeft() - textView.getScrollX();

        // Right is computed from the left just shifted, so these two steps must stay in order.
        // Example: view at (100,300), left padding 16, no scroll, line left 0, span from x 40 to
        // 120 gives left 156, right 236 and x 196.
        bounds.left = (int)(bounds.left+xCoor);
        bounds.right = (int)(bounds.left+xCoordinateOfSpanEnd - xCoordinateOfSpanStart);

        int x = (bounds.left + bounds.right) / 2;
        // Only the start line's bottom is used, so a wrapped span is anchored under its first
        // line.
        int y = bounds.bottom;

        // A span spread over several lines is anchored at its left edge
        if (isMultiLine){
            x=bounds.left;
        }
        Log.d("CustomTooltip", "x:" + x + "," + y);

        return new CustomTooltipLocation(x, y);
    }

    public static CustomTooltipLocation getLocationOfTextView(TextView textView){
        final Rect bounds = new Rect();

        String text = textView.getText().toString();

        Layout layout = textView.getLayout();
        double startOffsetOfSpan = 0.0;
        // The last character's offset gives its leading edge, so the measured width leaves out
        // that character's own width.
        double endOffsetOfSpan = text.length() - 1;
        double xCoordinateOfSpanStart = layout.getPrimaryHorizontal((int)startOffsetOfSpan);
        double xCoordinateOfSpanEnd = layout.getPrimaryHorizontal((int)endOffsetOfSpan);
        int spanStartLine = layout.getLineForOffset((int)startOffsetOfSpan);

        boolean isMultiLine = spanStartLine != layout.getLineForOffset((int)endOffsetOfSpan);

        layout.getLineBounds(spanStartLine, bounds);

        int[] location = {0,0};
        textView.getLocationOnScreen(location);

        double yCoor = location[1] - textView.getScrollY() + textView.getCompoundPaddingTop();

        bounds.top = (int)(bounds.top+yCoor);
        bounds.bottom = (int)(bounds.bottom+yCoor);

        double xCoor = location[0] + xCoordinateOfSpanStart
                + textView.getCompoundPaddingLeft() - textView.getScrollX();

        bounds.left = (int)(bounds.left+xCoor);
        bounds.right = (int)(bounds.left+xCoordinateOfSpanEnd - xCoordinateOfSpanStart);

        int x = (bounds.left + bounds.right) / 2;
        // Six pixels below the first line's bottom, unlike the span variant.
        int y = bounds.bottom+6;

        // Text spread over several lines is anchored at its left edge
        if (isMultiLine){
            x=bounds.left;
        }
        Log.d("CustomTooltip", "x:" + x + "," + y);

        return new CustomTooltipLocation(x, y);
    }
}
