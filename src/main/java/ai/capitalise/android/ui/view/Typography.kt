/*
 * Applies a fixed set of text styles to TextView instances, each setting a typeface from the
 * shared FontUtil instance, a size in sp and a letter spacing. Every style function tolerates a
 * null view through safe calls. Letter spacing for each style is derived by getLetterSpacing from
 * a per-style tracking value and the same size. The button-with-caps variant builds on the plain
 * button-text style and then overrides its caps setting.
 */
package ai.capitalise.android.ui.view

import ai.capitalise.android.util.FontUtil

import android.widget.TextView

/**
 * Holds no state; all styles are companion functions, so call them as
 * Typography.setTextStyleX(view).
 */
class Typography {

    companion object {
        fun setTextStyleHeadline1(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().light
            // The Kotlin textSize setter goes through setTextSize(float), which reads the value in
            // sp, so 61 here is 61sp.
            textView?.textSize = 61F
            // Tracking -0.5 over size 61 gives about -0.0082 em, which tightens the spacing
            // slightly.
            textView?.letterSpacing = getLetterSpacing(61, -.5f)
        }

        fun setTextStyleHeadline2(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().regular
            textView?.textSize = 48F
            textView?.letterSpacing = getLetterSpacing(48, 0f)
        }

        fun setTextStyleHeadline3(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().regular
            textView?.textSize = 34F
            textView?.letterSpacing = getLetterSpacing(34, .25f)
        }

        fun setTextStyleHeadline4(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().regular
            textView?.textSize = 24F
            textView?.letterSpacing = getLetterSpacing(24, .15f)
        }

        fun setTextStyleHeadline5(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().medium
            textView?.textSize = 20F
            textView?.letterSpacing = getLetterSpacing(20, .15f)
        }

        fun setTextStyleHeadline6(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().medium
            textView?.textSize = 18F
            textView?.letterSpacing = getLetterSpacing(18, .15f)
        }

        fun setTextStyleSubtitle1(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().regular
            textView?.textSize = 16F
            textView?.letterSpacing = getLetterSpacing(16, .15f)
        }

        fun setTextStyleSubtitle2(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().medium
            textView?.textSize = 14F
            textView?.letterSpacing = getLetterSpacing(14, .1f)
        }

        fun setTextStyleBody1(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().regular
            textView?.textSize = 16F
            textView?.letterSpacing = getLetterSpacing(16, .5f)
        }

        fun setTextStyleBody2(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().regular
            textView?.textSize = 14F
            textView?.letterSpacing = getLetterSpacing(14, .1f)
        }

        fun setTextStyleCaption(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().regular
            textView?.textSize = 12F
            textView?.letterSpacing = getLetterSpacing(12, 0.4f)
        }

        fun setTextStyleOverline(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().regular
            textView?.textSize = 10F
            textView?.isAllCaps = true
            // Tracking 1.5 over size 10 gives 0.15 em, the widest spacing in this set.
            textView?.letterSpacing = getLetterSpacing(10, 1.5f)
        }


        fun setTextStyleButton(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().medium
            textView?.textSize = 14F
            textView?.isAllCaps = true
            textView?.letterSpacing = getLetterSpacing(14, 1.25f)
        }

        fun setTextStyleButtonText(textView: TextView?) {
            textView?.typeface = FontUtil.getInstance().medium
            textView?.textSize = 14F
            // Caps are set off explicitly, so a view that earlier had a caps style loses it when
            // restyled.
            textView?.isAllCaps = false
            textView?.letterSpacing = getLetterSpacing(14, 0.25f)
        }

        fun setTextStyleButtonTextWithAllCaps(textView: TextView?) {
            setTextStyleButtonText(textView)
            // This must come after the call above, because setTextStyleButtonText turns caps off;
            // swapping the order would leave caps off.
            textView?.isAllCaps = true
        }

        // Converts a tracking value relative to the text size into an em-based letter spacing
        private fun getLetterSpacing(textSize: Int, spacing: Float):Float {

            // Zero spacing or zero size returns 0, so a size of 0 never divides by zero; for
            // example, the caption style gives 0.4 / 12 ≈ 0.033 em.
            return if(spacing != 0f && textSize != 0) spacing/textSize else 0f
        }
    }

}
