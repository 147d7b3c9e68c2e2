/*
 * Shows a tooltip in a popup. The Builder gathers text, styling, the arrow and listeners, and its
 * show() builds the tooltip and places it at once. The constructor assembles a vertical
 * LinearLayout with an arrow ImageView above a TextView on a rounded bubble, and wraps it in a
 * PopupWindow. The private show() then picks the target point, measures the content no wider than
 * the screen, and clamps the popup's left edge to the screen. It also slides the arrow along the
 * bubble so it sits under the point before the popup appears.
 */
package ai.capitalise.android.ui.view.CustomTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Tooltip in a popup below a screen point: an arrow pointing up at the point over a rounded text
 * bubble, kept inside the screen width. Without a location the point is the anchor's bottom centre.
 */
public final class CustomTooltip {

    /**
     * Supplies the context and resources, and is the parent view passed to showAtLocation; without
     * a location its on-screen rect gives the target point.
     */
    private final View anchorView;
    /**
     * May be null, and then show() falls back to the anchor's bottom centre.
     */
    private final CustomTooltipLocation location;
    private final PopupWindow popupWindow;
    private final LinearLayout contentView;
    private final ImageView arrowView;
    /**
     * Kept past construction because show() uses it to keep the arrow clear of the bubble's
     * rounded corners.
     */
    private final float cornerRadius;

    private CustomTooltip(Builder builder) {
        anchorView = builder.anchorView;
        location = builder.location;
        cornerRadius = builder.cornerRadius;
        Context context = anchorView.getContext();

        // An arrowResId of 0 is the unset int default and selects the built-in drawable; mutate()
        // lets the tint below change this drawable without touching other drawables loaded from
        // the same resource.
        Drawable arrow = builder.arrowResId != 0 ? context.getDrawable(builder.arrowResId).mutate()
                : new ArrowTestDrawable(builder.backgroundColor, Gravity.BOTTOM);
        // Tinting both arrow kinds with the bubble colour makes the arrow and the bubble read as
        // one shape.
        arrow.setTint(builder.backgroundColor);
        arrowView = new ImageView(context);
        arrowView.setImageDrawable(arrow);
        // FIT_XY stretches the drawable to fill the arrow box exactly, whatever its intrinsic
        // size.
        arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        int arrowHeight = (int) builder.arrowHeight;
        // The arrow box is twice as wide as it is tall; arrowHeight 10.7f truncates to a 20 x 10
        // px box, and the default 0 gives a 0 x 0 box.
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowHeight * 2, arrowHeight);

        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(builder.backgroundColor);
        bubble.setCornerRadius(builder.cornerRadius);
        TextView textView = new TextView(context);
        textView.setText(builder.text);
        if (builder.typeface != null) textView.setTypeface(builder.typeface);
        textView.setPadding(builder.padding, builder.padding, builder.padding, builder.padding);
        textView.setBackground(bubble);

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // Added first, so in the vertical layout the arrow's top edge is the popup's top, which
        // show() puts on the target point's y.
        contentView.addView(arrowView, arrowParams);
        contentView.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With the default false, touches outside the popup do not dismiss it.
        popupWindow.setOutsideTouchable(builder.cancelable);
        popupWindow.setOnDismissListener(builder.onDismissListener);

        // The whole content (arrow and bubble) is clickable; the listener runs before any dismiss,
        // so it still sees a showing tooltip.
        contentView.setOnClickListener(v -> {
            if (builder.onClickListener != null) builder.onClickListener.onClick(this);
            if (builder.dismissOnClick) dismiss();
        });
        // Only set when given; the listener's return value decides whether the long click is
        // consumed.
        if (builder.onLongClickListener != null)
            contentView.setOnLongClickListener(v -> builder.onLongClickListener.onLongClick(this));
    }

    private void show() {
        int pointX, pointY;
        if (location != null) {
            pointX = location.getX();
            pointY = location.getY();
        } else {
            RectF rect = CustomTooltipUtils.calculateRectOnScreen(anchorView);
            pointX = (int) rect.centerX();
            pointY = (int) rect.bottom;
        }
        int screenWidth = anchorView.getResources().getDisplayMetrics().widthPixels;
        // AT_MOST with the screen width makes long text wrap so the content never measures wider
        // than the screen; height is left unbounded.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        // Centres the popup on the point, then clamps it inside the screen; with screenWidth 1080,
        // width 400 and pointX 1000, 800 is clamped to 680, so the popup spans 680 to 1080.
        int x = Math.max(0, Math.min(pointX - width / 2, screenWidth - width));

        LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        // Left margin that would centre the arrow under the point; continuing the example with a
        // 20 px arrow, 1000 - 680 - 10 = 310.
        int arrowLeft = pointX - x - arrowParams.width / 2;
        int maxLeft = width - arrowParams.width - (int) cornerRadius;
        // Clamps the margin to between cornerRadius and maxLeft. With cornerRadius 16, maxLeft =
        // 400 - 20 - 16 = 364, so 310 stays. If the bubble is too narrow for that range (maxLeft
        // below cornerRadius), the lower bound drops to maxLeft.
        arrowParams.leftMargin = Math.max(Math.min((int) cornerRadius, maxLeft), Math.min(arrowLeft, maxLeft));
        // Reapplied so the new margin takes effect in the layout pass that follows showing the
        // popup.
        arrowView.setLayoutParams(arrowParams);

        // NO_GRAVITY makes x and y offsets from the top-left, so the popup's top, the arrow tip,
        // lands on the point's y.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, pointY);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Defaults are a gray background, zero corner radius, padding and arrow height, no typeface
     * override, and neither cancelable nor dismiss-on-click.
     */
    public static final class Builder {
        private final View anchorView;
        private final CustomTooltipLocation location;
        private CharSequence text;
        private Typeface typeface;
        private boolean cancelable;
        private boolean dismissOnClick;
        private float cornerRadius;
        private int padding;
        private float arrowHeight;
        private int backgroundColor = Color.GRAY;
        private int arrowResId;
        private OnClickCustomListener onClickListener;
        private OnLongClickCustomListener onLongClickListener;
        private OnDismissCustomListener onDismissListener;

        public Builder(View anchorView, CustomTooltipLocation location) {
            this.anchorView = anchorView;
            this.location = location;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setArrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** A drawable resource for the arrow; without one an ArrowTestDrawable is drawn. */
        public Builder setArrow(int arrowResId) {
            this.arrowResId = arrowResId;
            return this;
        }

        public Builder setOnClickListener(OnClickCustomListener listener) {
            this.onClickListener = listener;
            return this;
        }

        public Builder setOnLongClickListener(OnLongClickCustomListener listener) {
            this.onLongClickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissCustomListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Builds and shows in one step; the returned tooltip is the handle for isShowing() and
         * dismiss().
         */
        public CustomTooltip show() {
            CustomTooltip tooltip = new CustomTooltip(this);
            tooltip.show();
            return tooltip;
        }
    }
}
