/*
 * Shows a list of Strategy entries in a RecyclerView, where each entry's type value picks one of
 * four layouts: a disclaimer, a pagination bar, a short limited cell with an unlock button, or a
 * full expandable example card. getItemViewType reads the type, onCreateViewHolder inflates the
 * matching layout into one shared ViewHolder class, and onBindViewHolder routes to the setup
 * method for that type. setData supplies the list together with the paging and limit state that
 * getItemCount and the pagination row read. Expansion state is written back onto each Strategy so
 * recycled rows can restore it, and every user action is forwarded to OnItemClickListener.
 */
package ai.capitalise.android.adapter

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.ui.view.MaterialButtonStyle
import ai.capitalise.android.ui.view.SeekArc
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.themes.ThemeSingleton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

import kotlin.math.abs

/**
 * data can be replaced through setData. lastPerformanceDay stays fixed for the adapter's lifetime;
 * it fills the performance title pattern and is passed as fromDate with view-performance clicks.
 */
class ExamplesAdapter(
    var data: List<Strategy?>?,
    private val mOnItemClickListener: OnItemClickListener,
    private val lastPerformanceDay: String
) : RecyclerView.Adapter<ExamplesAdapter.ViewHolder>() {

    /**
     * Paging and limit state is written only by setData. isLimited and hasDisclaimer cap the row
     * count in getItemCount, while the other four drive the numbers and enabled buttons of the
     * pagination row.
     */
    private var isLimited = false
    private var hasDisclaimer = false
    private var firstEnabled = false
    private var lastEnabled = false
    private var currentPage = 0
    private var lastPage = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the Strategy type returned by getItemViewType. Any value other than 1, 2 or
        // 3, including the 0 given for null entries, gets the full example layout.
        val itemView = when (viewType) {
            TYPE_DISCLAIMER -> LayoutInflater.from(parent.context).inflate(R.layout.item_disclaimer, parent, false)
            TYPE_PAGINATION -> LayoutInflater.from(parent.context).inflate(R.layout.item_pagination, parent, false)
            TYPE_EXAMPLE_LIMITED -> LayoutInflater.from(parent.context).inflate(R.layout.item_example_limited, parent, false)
            else -> LayoutInflater.from(parent.context).inflate(R.layout.item_example, parent, false)
        }
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The literal cases match the companion constants: 2 is pagination, 1 is disclaimer and 3
        // is the limited cell. A null entry has a null type and falls to setupExample, which
        // reaches every value through safe calls.
        val example = data?.get(position)
        when (example?.type) {
            2 -> setupPagination(holder, example)
            1 -> setupDisclaimer(holder, position)
            3 -> {
                setupExampleSmallCell(holder, example)
                // The limited cell reuses the shared metrics from setupExampleSmallCell but is
                // given no expand or action listeners; unlocking is its only action.
                holder.unlockExamplesButton?.setOnClickListener { mOnItemClickListener.onUnlockLimitedStrategiesClicked(example) }
            }
            else -> setupExample(holder, example, position)
        }
    }

    private fun setupPagination(holder: ViewHolder, example: Strategy?) {
        // Page numbers and enabled flags come from the adapter state set by setData, not from
        // example; the row's Strategy is only forwarded to the listener.
        holder.currentPage?.text = currentPage.toString()
        holder.totalPages?.text = lastPage.toString()

        MaterialButtonStyle.applyButtonColorBWithStrokeOnPressed(holder.firstPageButton)
        // First and previous share firstEnabled, so both are disabled on page 1. Last and next
        // share lastEnabled, so both are disabled when currentPage equals lastPage.
        holder.firstPageButton?.isEnabled = firstEnabled
        holder.firstPageButton?.setOnClickListener { mOnItemClickListener.onFirstPageClicked(example) }

        MaterialButtonStyle.applyButtonColorBWithStrokeOnPressed(holder.previousPageButton)
        holder.previousPageButton?.isEnabled = firstEnabled
        holder.previousPageButton?.setOnClickListener { mOnItemClickListener.onPreviousPageClicked(example) }

        MaterialButtonStyle.applyButtonColorBWithStrokeOnPressed(holder.lastPageButton)
        holder.lastPageButton?.isEnabled = lastEnabled
        holder.lastPageButton?.setOnClickListener { mOnItemClickListener.onLastPageClicked(example) }

        MaterialButtonStyle.applyButtonColorBWithStrokeOnPressed(holder.nextPageButton)
        holder.nextPageButton?.isEnabled = lastEnabled
        holder.nextPageButton?.setOnClickListener { mOnItemClickListener.onNextPageClicked(example) }
    }

    private fun setupDisclaimer(holder: ViewHolder, position: Int) {
        // The persisted flags shape this row. A global dismissed flag collapses it to zero height.
        // A per-user collapsed flag decides whether the long text opens expanded for one named
        // partner.
        val user = AppController.getInstance().user_2

        if (PreferencesManager.isDisclaimerDismissed()) {
            // Zero height hides the row while it still counts in getItemCount and keeps its
            // position in the list.
            holder.itemView.layoutParams.height = 0
        }

        // Only for the partner with this exact name and a known user id does the long text open
        // expanded with the arrow turned, and only until that user has collapsed it once.
        // Otherwise this block changes nothing.
        if (AppController.getInstance().fullPartner?.name == "FOREX.com" && user?.id != null) {
            if (!PreferencesManager.isDisclaimerCollapsed(user.id)) {
                holder.disclaimerDescriptionLong?.visibility = View.VISIBLE
                holder.disclaimerFullArrow?.rotation = 180f
            }
        }

        // The dismissal is stored before notifyItemChanged so that the rebind it triggers finds
        // isDisclaimerDismissed true and sets the height to 0 again.
        holder.disclaimerDismiss?.setOnClickListener {
            PreferencesManager.putDisclaimerDismissed()
            holder.itemView.layoutParams.height = 0
            notifyItemChanged(position)
        }

        holder.disclaimerDescription?.text = AppController.getInstance().fullPartner.examplesDisclaimerShort
        // The full text is parsed as HTML in legacy mode; a null full text leaves the long view's
        // text null.
        holder.disclaimerDescriptionLong?.text = AppController.getInstance().fullPartner.examplesDisclaimerFull?.let {
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        // This listener replaces the holder's own row listener for disclaimer rows. A collapse is
        // recorded for the user only when the long text was open. Expanding never clears the flag,
        // so the next bind opens the row collapsed again.
        holder.itemView.setOnClickListener {
            if (holder.disclaimerDescriptionLong?.visibility == View.VISIBLE) {
                if (user?.id != null && !PreferencesManager.isDisclaimerCollapsed(user.id)) {
                    PreferencesManager.putDisclaimerCollapsed(user.id)
                }
            }
            // The arrow rotation is chosen before the visibility flips, so both lines read the
            // pre-tap state: open text gives arrow 0 and GONE, closed text gives arrow 180 and
            // VISIBLE.
            holder.disclaimerFullArrow?.rotation = if (holder.disclaimerDescriptionLong?.visibility == View.VISIBLE) 0f else 180f
            holder.disclaimerDescriptionLong?.visibility = if (holder.disclaimerDescriptionLong?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    private fun setupExample(holder: ViewHolder, example: Strategy?, position: Int) {
        // The card is built from the shared metrics first, then the expansion state and the two
        // action buttons are added. The listeners capture position and use it to write isExpanded
        // back into data.
        setupExampleSmallCell(holder, example)

        // The stored state is restored without animation because a recycled holder may still show
        // another row's expanded panel.
        expandCell(example?.isExpanded == true, holder, position)
        holder.viewPerformanceDescription?.text = example?.simplifiedText

        // The arrow and the title toggle in both directions. Taps on the card body and on the
        // clickable overlay only expand and never collapse.
        holder.strategyArrowLayout?.setOnClickListener {
            expandCellWithAnimation(holder.performanceViewMore?.visibility != View.VISIBLE, holder, position)
        }
        holder.strategyTitle?.setOnClickListener {
            expandCellWithAnimation(holder.performanceViewMore?.visibility != View.VISIBLE, holder, position)
        }
        holder.mainExampleLayout?.setOnClickListener {
            if (holder.performanceViewMore?.visibility != View.VISIBLE) {
                expandCellWithAnimation(true, holder, position)
            }
        }
        holder.clickableView?.setOnClickListener {
            if (holder.performanceViewMore?.visibility != View.VISIBLE) {
                expandCellWithAnimation(true, holder, position)
            }
        }

        // Resets any loading state left on a recycled holder. A tap swaps the label for a spinner,
        // and that stays until the row is bound again.
        holder.useAsTemplateProgress?.visibility = View.INVISIBLE
        holder.useAsTemplate?.text = holder.useAsTemplate?.context?.getString(R.string.clone_strategy)
        Typography.setTextStyleButtonText(holder.useAsTemplate)
        holder.useAsTemplate?.setOnClickListener {
            holder.useAsTemplate?.text = ""
            holder.useAsTemplateProgress?.visibility = View.VISIBLE
            mOnItemClickListener.onUseAsTemplateClick(example)
        }

        holder.viewPerformanceProgress?.visibility = View.INVISIBLE
        Typography.setTextStyleButtonText(holder.viewPerformance)
        holder.viewPerformance?.text = holder.viewPerformance?.context?.getString(R.string.full_stats)
        // Uses the same loading pattern as use-as-template. The listener also receives
        // lastPerformanceDay as fromDate.
        holder.viewPerformance?.setOnClickListener {
            holder.viewPerformanceProgress?.visibility = View.VISIBLE
            holder.viewPerformance?.text = ""
            mOnItemClickListener.onViewPerformanceClick(example, lastPerformanceDay)
        }
    }

    private fun setupExampleSmallCell(holder: ViewHolder, example: Strategy?) {
        // Fills the metrics shared by full and limited cells: title, asset label, win-ratio arc,
        // and the profit, total-hits and gain figures. Every numeric format rounds DOWN, so values
        // are truncated, never rounded up, before any K suffix is added.
        val exampleStrategyResult = example?.exampleStrategyResult
        val hitsPerformanceReport = exampleStrategyResult?.hitsPerformanceReport

        holder.strategyTitle?.text = example?.title
        // One asset shows its own name. Several assets show the multiple string, uppercased with
        // Locale.ROOT so the result does not depend on device language. Null or empty assets leave
        // the view INVISIBLE, so it keeps its space.
        if (example?.assets?.isNotEmpty() == true) {
            if (holder.strategyAsset != null) {
                holder.strategyAsset?.visibility = View.VISIBLE
                val assetName =
                    if (example.assets?.size == 1) example.assets!![0]
                    else holder.strategyAsset?.context?.resources?.getString(R.string.multiple)?.toUpperCase(Locale.ROOT)

                holder.strategyAsset?.text = assetName
            }
        }
        else {
            holder.strategyAsset?.visibility = View.INVISIBLE
        }

        // The arc is set to start 60, sweep 240 and max 100, rotated by 180, with touch inside
        // disabled. Progress takes the integer part, so 66.7 sets 66 and a missing report sets 0.
        holder.hitsProgress?.setTouchInSide(false)
        holder.hitsProgress?.rotation = 180f
        holder.hitsProgress?.setStartAngle(60)
        holder.hitsProgress?.setSweepAngle(240)
        holder.hitsProgress?.setMax(100)
        holder.hitsProgress?.progress = hitsPerformanceReport?.winHitsPercentage?.toInt() ?: 0

        val resultDecimalFormat = DecimalFormat("###.#")
        resultDecimalFormat.roundingMode = RoundingMode.DOWN
        // The label keeps one truncated decimal, so 66.78 shows as 66.7%.
        holder.winRatioProgressTextView?.text = "${resultDecimalFormat.format(hitsPerformanceReport?.winHitsPercentage)}%"

        // The resource string is a format pattern, filled here with lastPerformanceDay.
        holder.performanceTitle?.let { performanceTitle ->
            performanceTitle.text = performanceTitle.context?.resources?.getString(R.string.last_days_performance)
                ?.let { String.format(it, lastPerformanceDay) }
        }


        // With profit shown, the performance row uses weight sum 4 and the profit column is
        // VISIBLE; otherwise it uses 3 and the profit column is GONE.
        if (example?.isShowProfit == true) {
            holder.performanceLayout?.weightSum = 4f
            holder.profitLayout?.visibility = View.VISIBLE
            // Sign and color are chosen from the raw profit, and then the absolute value is
            // formatted, so the minus is added by hand. A null profit counts as non-negative.
            val prefix: String = if ((hitsPerformanceReport?.profit ?: 0.0) < 0.0) {
                holder.profitNumber?.setTextColor(ThemeSingleton.getInstance().getThemeColors(holder.profitNumber?.context).colorNegativeColor)
                holder.profitUnit?.setTextColor(ThemeSingleton.getInstance().getThemeColors(holder.profitNumber?.context).colorNegativeColor)
                "-"
            } else {
                holder.profitNumber?.setTextColor(ThemeSingleton.getInstance().getThemeColors(holder.profitNumber?.context).colorPositiveColor)
                holder.profitUnit?.setTextColor(ThemeSingleton.getInstance().getThemeColors(holder.profitNumber?.context).colorPositiveColor)
                ""
            }
            // Scaling works in tiers. Below 1000 it keeps one truncated decimal, so 123.45 gives
            // 123.4. Below a million it divides by 1000 and adds K, so 1234.5 gives 1.2K. Larger
            // values use grouped whole thousands, so 2500000 gives 2,500K.
            val profit = hitsPerformanceReport?.profit?.let { abs(it) }
            when {
                (profit ?: 0.0) < 1000 -> {
                    val profitDecimalFormat = DecimalFormat("###.#")
                    profitDecimalFormat.roundingMode = RoundingMode.DOWN
                    holder.profitNumber?.text = "$prefix${profitDecimalFormat.format(profit)}"
                }
                (profit ?: 0.0) / (1000) < 1000 -> {
                    val profitDecimalFormat = DecimalFormat("###.#")
                    profitDecimalFormat.roundingMode = RoundingMode.DOWN
                    holder.profitNumber?.text = "$prefix${profitDecimalFormat.format((profit ?: 0.0) / (1000))}K"
                }
                else -> {
                    val profitDecimalFormat0 = DecimalFormat("#,###")
                    profitDecimalFormat0.roundingMode = RoundingMode.DOWN
                    holder.profitNumber?.text = "$prefix${profitDecimalFormat0.format((profit ?: 0.0) / (1000))}K"
                }
            }
            // Truncation can turn a tiny value into 0, or into -0 when negative; for example,
            // -0.04 becomes -0. Both are shown as 0 in the neutral colorG.
            val profitText = holder.profitNumber?.text.toString()
            if (profitText.equals("0", true) || profitText.equals("-0", true)) {
                holder.profitNumber?.text = "0"
                holder.profitNumber?.setTextColor(ThemeSingleton.getInstance().getThemeColors(holder.profitNumber?.context).colorG)
                holder.profitUnit?.setTextColor(ThemeSingleton.getInstance().getThemeColors(holder.profitUnit?.context).colorG)
            }
            holder.profitUnit?.text = hitsPerformanceReport?.profitType
            // Stack number and unit vertically when they don't fit side by side
            holder.profitUnit?.post {
                // Runs from post, so measuring happens after this bind pass instead of while the
                // texts are still being set. The summed text widths of number and unit are
                // compared with profitLayout's current width.
                val numberTextPaint = holder.profitNumber?.paint
                val unitTextPaint = holder.profitUnit?.paint
                val numberWidth = numberTextPaint?.measureText(holder.profitNumber?.text.toString())?.toDouble() ?: 0.0
                val unitWidth = unitTextPaint?.measureText(holder.profitUnit?.text.toString())?.toDouble() ?: 0.0
                if (numberWidth + unitWidth > (holder.profitLayout?.width ?: 0)) {
                    // Vertical order puts the unit above the number. Each view is removed before
                    // being added at its index, because a view that still has a parent cannot be
                    // added again.
                    holder.profitNumberLayout?.orientation = LinearLayout.VERTICAL
                    holder.profitNumberLayout?.removeView(holder.profitNumber)
                    holder.profitNumberLayout?.addView(holder.profitNumber, 1)
                    holder.profitNumberLayout?.removeView(holder.profitUnit)
                    holder.profitNumberLayout?.addView(holder.profitUnit, 0)
                } else {
                    holder.profitNumberLayout?.orientation = LinearLayout.HORIZONTAL
                    holder.profitNumberLayout?.removeView(holder.profitUnit)
                    holder.profitNumberLayout?.addView(holder.profitUnit, 1)
                    holder.profitNumberLayout?.removeView(holder.profitNumber)
                    holder.profitNumberLayout?.addView(holder.profitNumber, 0)
                }
            }
        } else {
            holder.performanceLayout?.weightSum = 3f
            holder.profitLayout?.visibility = View.GONE
        }
        // Counts of 1000 or more become truncated thousands with one decimal, so 1234 gives 1.2K
        // while 999 stays 999. A null count leaves the text null.
        val totalHits = hitsPerformanceReport?.totalHits
        if (totalHits != null && totalHits >= 1000) {
            val totalHitsDecimalFormat = DecimalFormat("###.#")
            totalHitsDecimalFormat.roundingMode = RoundingMode.DOWN
            holder.totalHitsNumber?.text = "${totalHitsDecimalFormat.format(totalHits.toDouble() / 1000)}K"
        } else {
            holder.totalHitsNumber?.text = totalHits?.toString()
        }
        // Uses the same sign-then-absolute pattern as profit. The same neutral fallback for 0 and
        // -0 follows the formatting below.
        val prefix: String = if ((hitsPerformanceReport?.gainPercentage ?: 0.0) < 0.0) {
            holder.returnGainNumber?.setTextColor(ThemeSingleton.getInstance().getThemeColors(holder.profitNumber?.context).colorNegativeColor)
            holder.returnGainPercentage?.setTextColor(ThemeSingleton.getInstance().getThemeColors(holder.profitNumber?.context).colorNegativeColor)
            "-"
        } else {
            holder.returnGainNumber?.setTextColor(ThemeSingleton.getInstance().getThemeColors(holder.returnGainNumber?.context).colorPositiveColor)
            holder.returnGainPercentage?.setTextColor(ThemeSingleton.getInstance().getThemeColors(holder.returnGainNumber?.context).colorPositiveColor)
            ""
        }
        val gainPercentage = abs(hitsPerformanceReport?.gainPercentage ?: 0.0)
        // Four tiers apply. Below 100 it keeps one decimal, so 57.89 gives 57.8. Below 1000 it
        // shows whole numbers, so 345.9 gives 345. Below a million it shows one-decimal thousands,
        // so 12345 gives 12.3K. Above that it shows grouped whole thousands, so 2000000 gives
        // 2,000K.
        when {
            gainPercentage < 100 -> {
                val gainPercentageDecimalFormat = DecimalFormat("###.#")
                gainPercentageDecimalFormat.roundingMode = RoundingMode.DOWN
                holder.returnGainNumber?.text = "$prefix${gainPercentageDecimalFormat.format(gainPercentage)}"
            }
            gainPercentage < 1000 -> {
                val gainPercentageDecimalFormat0 = DecimalFormat("###")
                gainPercentageDecimalFormat0.roundingMode = RoundingMode.DOWN
                holder.returnGainNumber?.text = "$prefix${gainPercentageDecimalFormat0.format(gainPercentage)}"
            }
            gainPercentage / 1000 < 1000 -> {
                val gainPercentageDecimalFormat1 = DecimalFormat("###.#")
                gainPercentageDecimalFormat1.roundingMode = RoundingMode.DOWN
                holder.returnGainNumber?.text = "$prefix${gainPercentageDecimalFormat1.format(gainPercentage / 1000)}K"
            }
            else -> {
                val gainPercentageDecimalFormat2 = DecimalFormat("#,###")
                gainPercentageDecimalFormat2.roundingMode = RoundingMode.DOWN
                holder.returnGainNumber?.text = "$prefix${gainPercentageDecimalFormat2.format(gainPercentage / 1000)}K"
            }
        }
        val returnGainText = holder.returnGainNumber?.text.toString()
        if (returnGainText.equals("0", true) || returnGainText.equals("-0", true)) {
            holder.returnGainNumber?.text = "0"
            holder.returnGainNumber?.setTextColor(ThemeSingleton.getInstance().getThemeColors(holder.returnGainNumber?.context).colorG)
            holder.returnGainPercentage?.setTextColor(ThemeSingleton.getInstance().getThemeColors(holder.returnGainPercentage?.context).colorG)
        }
        holder.returnGainPercentage?.text = "%"

        // Stack gain and percent sign vertically when they don't fit side by side
        holder.returnGainPercentage?.post {
            // Mirrors the profit check: when number and percent sign together are wider than
            // gainLayout, the sign moves above the number in a vertical layout.
            val gainTextPaint = holder.returnGainNumber?.paint
            val percentageTextPaint = holder.returnGainPercentage?.paint
            val gainWidth = gainTextPaint?.measureText(holder.returnGainNumber?.text.toString())?.toDouble() ?: 0.0
            val percentageTextWidth = percentageTextPaint?.measureText(holder.returnGainPercentage?.text.toString())?.toDouble() ?: 0.0
            if (gainWidth + percentageTextWidth > (holder.gainLayout?.width ?: 0)) {
                holder.gainNumberLayout?.orientation = LinearLayout.VERTICAL
                holder.gainNumberLayout?.removeView(holder.returnGainNumber)
                holder.gainNumberLayout?.addView(holder.returnGainNumber, 1)
                holder.gainNumberLayout?.removeView(holder.returnGainPercentage)
                holder.gainNumberLayout?.addView(holder.returnGainPercentage, 0)
            } else {
                holder.gainNumberLayout?.orientation = LinearLayout.HORIZONTAL
                holder.gainNumberLayout?.removeView(holder.returnGainPercentage)
                holder.gainNumberLayout?.addView(holder.returnGainPercentage, 1)
                holder.gainNumberLayout?.removeView(holder.returnGainNumber)
                holder.gainNumberLayout?.addView(holder.returnGainNumber, 0)
            }
        }
    }

    /**
     * Instant variant used while binding. Both branches also write isExpanded onto the row's
     * Strategy.
     */
    private fun expandCell(shouldExpand: Boolean, holder: ViewHolder, position: Int) {
        if (shouldExpand) {
            showExpandedView(holder, position)
        } else {
            hideExpandedView(holder, position)
        }
    }


    /**
     * Animated variant used by taps. The final state is applied in the animation's end callback,
     * or at once when the panel is missing.
     */
    private fun expandCellWithAnimation(shouldExpand: Boolean, holder: ViewHolder, position: Int) {
        if (shouldExpand) {
            fadeIn(holder, position)
        }
        else {
            fadeOut(holder, position)
        }
    }

    /**
     * The panel is made VISIBLE at alpha 0.1 before animating so it is laid out during the fade.
     * fillAfter holds the final frame until showExpandedView sets alpha 1 and clears the
     * animation.
     */
    private fun fadeIn(holder: ViewHolder, position: Int) {
        holder.performanceViewMore?.visibility = View.VISIBLE
        holder.performanceViewMore?.alpha = 0.1f

        val anim: Animation = AlphaAnimation(0.1f, 1.0f)
        anim.interpolator = AccelerateInterpolator()
        anim.duration = 250
        anim.fillAfter = true

        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                showExpandedView(holder, position)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        // Without the panel, the state is applied at once so the arrow and isExpanded still
        // update.
        if (holder.performanceViewMore != null) {
            holder.performanceViewMore?.startAnimation(anim)
        }
        else {
            showExpandedView(holder, position)
        }

    }

    /**
     * The panel stays VISIBLE while it fades to 0.1, and then hideExpandedView sets it GONE.
     * Clearing the animation there drops the held 0.1 frame.
     */
    private fun fadeOut(holder: ViewHolder, position: Int) {
        val anim: Animation = AlphaAnimation(1.0f, 0.1f)
        anim.interpolator = AccelerateInterpolator()
        anim.duration = 250
        anim.fillAfter = true

        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                hideExpandedView(holder, position)
            }

            override fun onAnimationRepeat(animation: Animation) {}

        })

        if (holder.performanceViewMore != null) {
            holder.performanceViewMore?.startAnimation(anim)
        }
        else {
            hideExpandedView(holder, position)
        }
    }

    /**
     * Arrow rotation 180 marks the expanded state. data is indexed by the position captured at
     * bind time, and a null list or null entry skips the write.
     */
    private fun showExpandedView(holder: ViewHolder, position: Int) {
        holder.performanceViewMore?.visibility = View.VISIBLE
        holder.performanceViewMore?.alpha = 1f
        holder.performanceViewMore?.clearAnimation()
        holder.strategyArrowLayout?.rotation = 180f
        data?.get(position)?.isExpanded = true
    }


    private fun hideExpandedView(holder: ViewHolder, position: Int) {
        holder.strategyArrowLayout?.rotation = 0f
        holder.performanceViewMore?.visibility = View.GONE
        holder.performanceViewMore?.clearAnimation()
        // Asks the card to measure again now that the panel no longer takes space.
        holder.mainExampleLayout?.requestLayout()
        data?.get(position)?.isExpanded = false
    }

    /**
     * Callbacks receive the row's Strategy. Pagination callbacks get the pagination row's entry,
     * not page numbers, which the adapter keeps in its own fields.
     */
    interface OnItemClickListener {

        fun onItemClick(example: Strategy?)

        fun onUseAsTemplateClick(example: Strategy?)

        fun onViewPerformanceClick(example: Strategy?, fromDate: String)

        fun onUnlockLimitedStrategiesClicked(example: Strategy?)

        fun onFirstPageClicked(example: Strategy?)

        fun onPreviousPageClicked(example: Strategy?)

        fun onLastPageClicked(example: Strategy?)

        fun onNextPageClicked(example: Strategy?)
    }

    /**
     * One holder class serves all four layouts. findViewById returns null for ids missing from the
     * inflated layout, which is why every field is nullable and every use goes through a safe
     * call.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val hitsProgress: SeekArc? = itemView.findViewById(R.id.win_ratio_progress)
        val viewPerformance: MaterialButton? = itemView.findViewById(R.id.view_performance)
        val strategyArrowLayout: FrameLayout? = itemView.findViewById(R.id.strategy_arrow_layout)
        val performanceViewMore: View? = itemView.findViewById(R.id.performance_view_more)
        val clickableView: View? = itemView.findViewById(R.id.clickable_view)
        val mainExampleLayout: View? = itemView.findViewById(R.id.main_example_layout)

        val disclaimerDismiss: TextView? = itemView.findViewById(R.id.disclaimer_dismiss)
        val disclaimerDescription: TextView? = itemView.findViewById(R.id.disclaimer_description)
        val disclaimerDescriptionLong: TextView? = itemView.findViewById(R.id.disclaimer_description_long)
        val disclaimerFullArrow: View? = itemView.findViewById(R.id.disclaimer_full_arrow)
        val useAsTemplate: MaterialButton? = itemView.findViewById(R.id.use_as_template)
        val unlockExamplesButton: Button? = itemView.findViewById(R.id.unlock_examples_button)
        val strategyTitle: TextView? = itemView.findViewById(R.id.strategy_title)
        val performanceTitle: TextView? = itemView.findViewById(R.id.performance_title)
        val strategyAsset: TextView? = itemView.findViewById(R.id.strategy_asset)
        val totalHitsNumber: TextView? = itemView.findViewById(R.id.total_hits_number)
        val winRatioProgressTextView: TextView? = itemView.findViewById(R.id.win_ratio_progress_text_view)
        val gainLayout: ViewGroup? = itemView.findViewById(R.id.gain_layout)
        val gainNumberLayout: LinearLayout? = itemView.findViewById(R.id.gain_number_layout)
        val returnGainNumber: TextView? = itemView.findViewById(R.id.return_gain_number)
        val returnGainPercentage: TextView? = itemView.findViewById(R.id.return_gain_percentage)
        val profitNumberLayout: LinearLayout? = itemView.findViewById(R.id.profit_number_layout)
        val profitNumber: TextView? = itemView.findViewById(R.id.profit_number)
        val profitUnit: TextView? = itemView.findViewById(R.id.profit_unit)
        val viewPerformanceDescription: TextView? = itemView.findViewById(R.id.view_performance_description)
        val performanceLayout: LinearLayout? = itemView.findViewById(R.id.performance_layout)
        val profitLayout: LinearLayout? = itemView.findViewById(R.id.profit_layout)
        val useAsTemplateProgress: ProgressBar? = itemView.findViewById(R.id.use_as_template_progress)
        val viewPerformanceProgress: ProgressBar? = itemView.findViewById(R.id.view_performance_progress)

        val firstPageButton: MaterialButton? = itemView.findViewById(R.id.first_page_button)
        val previousPageButton: MaterialButton? = itemView.findViewById(R.id.previous_page_button)
        val currentPage: TextView? = itemView.findViewById(R.id.current_page)
        val totalPages: TextView? = itemView.findViewById(R.id.total_pages)
        val nextPageButton: MaterialButton? = itemView.findViewById(R.id.next_page_button)
        val lastPageButton: MaterialButton? = itemView.findViewById(R.id.last_page_button)

        override fun onClick(v: View) {

        }

        init {
            // Makes the holder the row's click listener. Disclaimer binding replaces it with its
            // own toggle listener.
            itemView.setOnClickListener(this)
        }
    }

    /**
     * Stores the list and the paging state; no notify call is made here. For example, page 1 of 5
     * disables first and previous; page 5 of 5 disables last and next; page 1 of 1 disables all
     * four.
     */
    fun setData(data: List<Strategy?>?, isLimited: Boolean, hasDisclaimer: Boolean, currentPage: Int, lastPage: Int) {
        this.data = data
        this.isLimited = isLimited
        this.hasDisclaimer = hasDisclaimer
        this.firstEnabled = currentPage != 1
        this.lastEnabled = currentPage != lastPage
        this.currentPage = currentPage
        this.lastPage = lastPage
    }

    override fun getItemCount(): Int {
        return if (data == null)
            0
        else {
            // Limited lists show at most 7 items, plus the disclaimer row if present
            if (isLimited && (data?.size ?: 0) > 7) {
                // For example, a limited list of 20 entries yields 8 rows with a disclaimer or 7
                // without. Limited lists of 7 or fewer entries, and unlimited lists, show every
                // entry.
                if (hasDisclaimer) 8 else 7
            } else {
                data?.size ?: 0
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the entry's type, which onCreateViewHolder maps to a layout. Positions past the
        // list and null entries give 0, the full example layout; a null list makes size -1, so
        // every position gives 0.
        val size = data?.size ?: -1
        return if (size > position) {
            data?.get(position)?.type ?: 0
        }
        else {
            0
        }
    }

    companion object {
        /**
         * These values match the Strategy type field. Type 0, or any other value, means a full
         * example row.
         */
        private const val TYPE_DISCLAIMER = 1
        private const val TYPE_PAGINATION = 2
        private const val TYPE_EXAMPLE_LIMITED = 3
    }
}
