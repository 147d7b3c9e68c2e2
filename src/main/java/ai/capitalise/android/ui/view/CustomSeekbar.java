/*
 * Draws a text label onto a seek bar, just above its bottom edge, roughly following the thumb.
 * Each constructor takes the theme's positive colour as the label colour. onDraw lets the platform
 * draw the bar first, then works out a horizontal shift from the label's measured width and the
 * progress, and paints the label over the bar. Callers change the label and colour through the
 * setters.
 */
package ai.capitalise.android.ui.view;

import ai.capitalise.android.util.FontUtil;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomSeekbar extends androidx.appcompat.widget.AppCompatSeekBar {

    private String text = "";
    /**
     * Colour int passed straight to Paint.setColor, not a resource id.
     */
    private int colorResource;

    public CustomSeekbar(Context context) {
        super(context);
        this.colorResource = ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor();
    }

    public CustomSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.colorResource = ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor();
    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.colorResource = ThemeSingleton.getInstance().getThemeColors(context).getColorPositiveColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // horizontal shift of the label relative to the thumb position
        int width = 0;
        // When text is null the shift is fixed at 20 px; otherwise it depends on the label width
        // and on where the progress lies.
        if(text != null)
        {
            Rect bounds = new Rect();
            // The label is measured with a fresh TextView's default paint, not the 12sp regular
            // paint used to draw it below.
            Paint textPaint = new TextView(getContext()).getPaint();
            textPaint.getTextBounds(text, 0, text.length(), bounds);

            // Progress is divided by 100 in integer maths, so this branch needs progress of at
            // least 9100. For example, 9500 gives 95, and the shift becomes bounds.width() - 5.
            if(getProgress() / 100 > 90)
            {
                width = bounds.width() - (100 - getProgress() / 100);
            }
            else if(getProgress() / 100 < 10)
            {
                // At progress below 1000 the shift is -5, which moves the label slightly right, so
                // near the left end the label starts at the thumb.
                width = -5;
            }
            else
            {
                // The shift is half the label width, which centres the label on the thumb.
                width = bounds.width() / 2;
            }
        }
        else
        {
            width = 20;
        }

        // The x position is the fraction of max times the view width, minus the shift and 5 px.
        // For example, max 10000, progress 5000, width 400 and a 40 px label give 200 - 20 - 5 =
        // 175.
        int xPos =  (int) (( (double)getProgress() / (double)getMax()) *  (double)  getWidth() - width - 5);
        int yPos = getHeight();
        Paint p = new Paint();
        p.setColor(this.colorResource);
        p.setTypeface(FontUtil.getInstance().getRegular());
        p.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // The baseline sits 20 px above the bottom of the view.
        canvas.drawText(text, xPos, yPos - 20, p);
    }

    public int getColorResource() {
        return colorResource;
    }

    public String getText() {
        return text;
    }

    public void setColorResource(int colorResource) {
        this.colorResource = colorResource;
    }

    public void setText(String text) {
        this.text = text;
    }
}
