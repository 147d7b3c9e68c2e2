/*
 * A TextView that always uses the light typeface from FontUtil. It sets that typeface in each of
 * its three constructors, so views built in code and views inflated from XML look the same.
 */
package ai.capitalise.android.ui.view;

import ai.capitalise.android.util.FontUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LightTextView extends androidx.appcompat.widget.AppCompatTextView {

    public LightTextView(Context context) {
        super(context);
        setTypeface(FontUtil.getInstance().getLight());
    }

    public LightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontUtil.getInstance().getLight());
    }

    public LightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(FontUtil.getInstance().getLight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Adds nothing to the inherited drawing.
        super.onDraw(canvas);
    }

}
