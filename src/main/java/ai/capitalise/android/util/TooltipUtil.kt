/*
 * Shows themed tooltips anchored to a view. Each tooltip is shown at once and returned so the
 * caller can dismiss it. All three builders share the same cancel, dismiss-on-click, corner,
 * padding and arrow-height settings, and take the background from the theme's colorC for the
 * anchor's context. The first two use the Tooltip library with plain text, while the third uses
 * CustomTooltip and keeps the HTML styling.
 */
package ai.capitalise.android.util

import ai.capitalise.android.R
import ai.capitalise.android.ui.view.CustomTooltip.CustomTooltip
import ai.capitalise.android.ui.view.CustomTooltip.CustomTooltipLocation
import ai.capitalise.android.util.themes.ThemeSingleton
import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.View
import com.tooltip.Tooltip

object TooltipUtil {
    fun showTooltip(anchorView: View, text: String, font: Typeface?): Tooltip {
        // The HTML is converted and then turned back into a plain String, so markup such as bold
        // is dropped and only its text shows.
        val tooltip = Tooltip.Builder(anchorView)
            .setText(getSpannedText(text).toString())
            .setTypeface(font)
            .setCancelable(true)
            .setDismissOnClick(true)
            .setCornerRadius(20f)
            .setPadding(50)
            .setArrowHeight(20f)
            .setBackgroundColor(ThemeSingleton.getInstance().getThemeColors(anchorView.context).colorC)
            .setArrow(R.drawable.triangle_for_tooltip)
            .show()

        return tooltip
    }

    fun showTooltipAboveView(anchorView: View, text: String, font: Typeface?): Tooltip {
        // Differs from showTooltip only by Gravity.TOP and a separate arrow drawable for a tooltip
        // shown above the anchor.
        val tooltip = Tooltip.Builder(anchorView)
            .setText(getSpannedText(text).toString())
            .setTypeface(font)
            .setCancelable(true)
            .setDismissOnClick(true)
            .setCornerRadius(20f)
            .setPadding(50)
            .setArrowHeight(20f)
            .setGravity(Gravity.TOP)
            .setBackgroundColor(ThemeSingleton.getInstance().getThemeColors(anchorView.context).colorC)
            .setArrow(R.drawable.triangle_for_tooltip_above_view)
            .show()

        return tooltip
    }

    fun showTooltipAtLocation(anchorView: View, text: String, font: Typeface?, location: CustomTooltipLocation?): CustomTooltip {
        // The Spanned text is passed as is, so the HTML styling survives, and the given location
        // goes straight to the builder for placement.
        val tooltip = CustomTooltip.Builder(anchorView, location)
            .setText(getSpannedText(text))
            .setTypeface(font)
            .setCancelable(true)
            .setDismissOnClick(true)
            .setCornerRadius(20f)
            .setPadding(50)
            .setArrowHeight(20f)
            .setBackgroundColor(ThemeSingleton.getInstance().getThemeColors(anchorView.context).colorC)
            .setArrow(R.drawable.triangle_for_tooltip)
            .show()
        return tooltip
    }

    /**
     * Compact mode separates block-level elements with single line breaks.
     */
    private fun getSpannedText(text: String): Spanned {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    }
}
