/*
 * A bottom drawer view with a title bar and a collapsible list of rows. Tapping the title, swiping
 * up or down, or tapping the scrim toggles the rows. Each toggle reports the new state to an
 * optional StateListener. Rows added through addDrawerRow may carry an error or an underlined link
 * that opens a Material date range picker; the chosen range is written into the shared strategy
 * object held by AppController, and the row's text is rewritten from it. In the EDIT_BACKTEST
 * wizard mode, rows switch to a separate backtest period layout, and the title swaps between two
 * strings as the drawer opens and closes.
 */
package ai.capitalise.android.ui.view

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.ConfirmationDrawerBinding
import ai.capitalise.android.ui.activity.CreateStrategyActivity
import ai.capitalise.android.util.DateRangeValidator
import ai.capitalise.android.util.DateTimeParser
import ai.capitalise.android.util.StringUtils
import ai.capitalise.android.util.SwipeGestureListener
import ai.capitalise.android.util.SwipeListener
import ai.capitalise.android.util.enums.WizardMode
import ai.capitalise.android.util.themes.ThemeSingleton

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class ConfirmationDrawer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var isDrawerExpanded = false
    /**
     * Declared above the init block, so it is built before init() reads it. Passing true attaches
     * the inflated layout as this FrameLayout's child during construction.
     */
    private val binding = ConfirmationDrawerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Assigned in init(), which runs during construction, so they are set before any touch can
     * arrive. Each touch target has its own detector, so gesture state from the title and the body
     * is never mixed.
     */
    private lateinit var swipeGestureDetector: GestureDetectorCompat
    private lateinit var titleSwipeGestureDetector: GestureDetectorCompat

    /**
     * Stays null until setListener is called; until then every state change goes unreported.
     */
    private var stateListener: StateListener? = null

    /**
     * Receives true when the rows become visible and false when they are hidden, from both
     * setExpanded and closeDrawer.
     */
    interface StateListener {
        fun onStateChanged(isExpanded: Boolean)
    }

    init {
        init()
    }

    /**
     * Wires the gestures and clicks and sizes the scrim. All later toggling goes through
     * setExpanded, with drawerRows' visibility as the only record of whether the drawer is open.
     */
    private fun init() {
        swipeGestureDetector = GestureDetectorCompat(
            context,
            SwipeGestureListener(object : SwipeListener {
                // Every direction is forwarded; drawerSwiped drops the ones that do not change the
                // state.
                override fun onSwipe(direction: SwipeGestureListener.Direction?) {
                    drawerSwiped(direction)
                }
            }),
        )
        titleSwipeGestureDetector = GestureDetectorCompat(
            context,
            SwipeGestureListener(object : SwipeListener {
                override fun onSwipe(direction: SwipeGestureListener.Direction?) {
                    drawerSwiped(direction)
                }
            }),
        )
        // A GONE row list means collapsed, so a tap opens it; otherwise a tap closes it.
        binding.titleLayout.setOnClickListener {
            setExpanded(binding.drawerRows.visibility == View.GONE)
        }

        // Returning the detector's result lets events it does not consume fall through to the
        // view's normal handling, which is what fires the click listener above.
        binding.titleLayout.setOnTouchListener { v, event ->
            titleSwipeGestureDetector.onTouchEvent(event)
        }

        // Setting any click listener makes the body clickable, so taps on it are consumed there
        // instead of reaching views behind the drawer.
        binding.drawerLayout.setOnClickListener { // this will be empty as intentionally
        }

        binding.drawerLayout.setOnTouchListener { v, event ->
            swipeGestureDetector.onTouchEvent(event)
        }

        // The safe call covers a container without a LayoutTransition. When one exists, showing or
        // hiding rows animates only this container and not its parents.
        binding.drawerLayout.layoutTransition?.setAnimateParentHierarchy(false)

        Typography.setTextStyleHeadline5(binding.drawerTitle)

        // The height comes from the system display metrics, not the parent, so it does not depend
        // on this view's own measured size.
        val layoutParams = binding.scrimView.layoutParams

        // The second line to set the height to be double the screen's height.
        layoutParams.height = Resources.getSystem().displayMetrics.heightPixels * 2

        // The third line to apply the changes to the view.
        binding.scrimView.layoutParams = layoutParams
    }

    /**
     * Only an upward swipe on a collapsed drawer or a downward swipe on an expanded one acts. A
     * repeated swipe in the same direction, a sideways swipe or a null direction does nothing, so
     * the listener is not notified twice.
     */
    fun drawerSwiped(direction: SwipeGestureListener.Direction?) {
        if (direction == SwipeGestureListener.Direction.UP && binding.drawerRows.visibility == View.GONE) {
            setExpanded(true)
        } else if (direction == SwipeGestureListener.Direction.DOWN && binding.drawerRows.visibility == View.VISIBLE) {
            setExpanded(false)
        }
    }

    /**
     * The expanded branch shows the scrim and makes a scrim tap collapse the drawer. It notifies
     * the listener before the rows become visible. The collapsed branch reverses each step and
     * also clears the scrim's click listener.
     */
    fun setExpanded(isExpand: Boolean) {
        if (isExpand) {
            binding.scrimView.visibility = View.VISIBLE
            // Focus moves to the scrim while the drawer is open.
            binding.scrimView.requestFocus()
            binding.scrimView.setOnClickListener {
                setExpanded(false)
            }
            stateListener?.onStateChanged(true)
            binding.drawerQuestionMark.setImageResource(R.drawable.question_mark_white)
            binding.drawerRows.visibility = View.VISIBLE

            // The wizard mode is a static field read on every toggle. In EDIT_BACKTEST the close
            // icon replaces the white question mark set just above, and the title switches to the
            // backtest string.
            if (CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) {
                setTitle(resources.getString(R.string.backtest))
                binding.drawerQuestionMark.setImageResource(R.drawable.vector_close)
            }
        } else {
            binding.drawerQuestionMark.setImageResource(R.drawable.vector_question_mark_gray)
            binding.drawerRows.visibility = View.GONE
            // INVISIBLE rather than GONE: the scrim stays in the layout but is not drawn.
            binding.scrimView.visibility = View.INVISIBLE
            stateListener?.onStateChanged(false)
            binding.scrimView.setOnClickListener(null)

            if (CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) {
                setTitle(resources.getString(R.string.whats_next))
            }
        }
    }

    /**
     * Matches the collapse branch of setExpanded, except that the scrim's click listener is left
     * in place. A later scrimClicked will therefore still run setExpanded(false) and notify the
     * listener again.
     */
    fun closeDrawer() {
        binding.drawerQuestionMark.setImageResource(R.drawable.vector_question_mark_gray)
        binding.drawerRows.visibility = View.GONE
        binding.scrimView.visibility = View.INVISIBLE
        stateListener?.onStateChanged(false)

        if (CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) {
            setTitle(resources.getString(R.string.whats_next))
        }
    }

    /**
     * A null title keeps the current text but still reveals the bar hidden by clearTitle.
     */
    fun showTitle(title: String?) {
        setTitle(title)
        if (binding.titleLayout.visibility != VISIBLE) {
            binding.titleLayout.visibility = VISIBLE
        }
    }

    /**
     * Null is ignored, so this cannot blank the title; an empty string does.
     */
    fun setTitle(title: String?) {
        title?.let { binding.drawerTitle.text = it }
    }

    /**
     * addDrawerRow only appends, so calling this first is what keeps repopulated rows from
     * duplicating.
     */
    fun clearPreviousRows() {
        binding.drawerRows.removeAllViews()
    }

    /**
     * Hides the whole title bar, and with it the tap and swipe targets, until showTitle runs.
     */
    fun clearTitle() {
        binding.titleLayout.visibility = GONE
    }

    /**
     * Builds one row and appends it to the list. If error is non-null, the error is shown and the
     * link is hidden, even when clickableText is given. Otherwise a non-null clickableText shows
     * an underlined link that opens the range picker. Both timestamps are needed for the range
     * text. In EDIT_BACKTEST, the row is then swapped for the backtest period layout.
     */
    fun addDrawerRow(
        title: String?,
        description: String?,
        error: String?,
        clickableText: String?,
        activity: FragmentActivity?,
        startDate: Long?,
        endDate: Long?,
    ) {
        // attachToRoot is false, so the row takes layout params from drawerRows but is attached
        // only by addView at the end of this method.
        val view = LayoutInflater.from(context).inflate(R.layout.item_drawer_row, binding.drawerRows, false)

        val titleView = view.findViewById<TextView>(R.id.drawer_row_title)
        titleView?.text = StringUtils.capitalizeEachWordInSentence(title)
        Typography.setTextStyleBody2(titleView)

        val descriptionView = view.findViewById<TextView>(R.id.drawer_row_description)
        descriptionView?.text = description

        // A range the user has already picked wins over the passed timestamps. saveBacktestDates
        // fills the chosen fields, and the fallback applies only when either of them is null. For
        // example, with no pick yet the text becomes the description, a blank line, then "From"
        // and "to" with both formatted timestamps.
        if (startDate != null && endDate != null) {
            val from: String = DateTimeParser.parseStartTimeMMddYYYY(startDate)
            val to: String = DateTimeParser.parseStartTimeMMddYYYY(endDate)
            val updatedFrom: String?
            val updatedTo: String?

            // Check for Update Dates added or not
            if (AppController.getInstance().strategySharedObject.chosenBackTestStartDate != null && AppController.getInstance().strategySharedObject.chosenBackTestEndDate != null) {
                updatedFrom = AppController.getInstance().strategySharedObject.chosenBackTestStartDate
                updatedTo = AppController.getInstance().strategySharedObject.chosenBackTestEndDate
            } else {
                updatedFrom = from
                updatedTo = to
            }

            descriptionView?.text = "$description\n\nFrom $updatedFrom to $updatedTo"
        }
        Typography.setTextStyleCaption(descriptionView)

        val errorView = view.findViewById<TextView>(R.id.drawer_row_error)
        val clickableTextView = view.findViewById<TextView>(R.id.clickable_text_view)
        val clickableImageView = view.findViewById<ImageView>(R.id.clickable_image_view)

        // An error, even an empty string, takes the first branch and hides both parts of the link.
        error?.let {
            errorView?.text = it
            Typography.setTextStyleCaption(errorView)
            errorView.visibility = VISIBLE
            clickableImageView.visibility = GONE
            clickableTextView.visibility = GONE
        } ?: kotlin.run {
            errorView.visibility = GONE
            clickableText?.let {
                val constraintsBuilderRange = CalendarConstraints.Builder()

                // The validator is attached only when endDate is given. It is built from
                // yesterday's timestamp and the timestamp derived from backTestPerformanceDay, in
                // that order. The !! calls throw if either conversion yields null.
                endDate?.let {
                    val startDateTime = DateTimeParser.getStartDateInUTCMilliseconds(AppController.getInstance().strategySharedObject.backTestPerformanceDay)!!
                    val startDate = DateTimeParser.yesterdayInUtcMilliseconds()!!
                    constraintsBuilderRange.setValidator(DateRangeValidator(startDate, startDateTime))
                }

                // OR-ing the flag keeps whatever paint flags the view already had.
                clickableTextView.paintFlags = clickableTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                clickableTextView?.text = StringUtils.capitalizeEachWordInSentence(clickableText)
                Typography.setTextStyleBody2(clickableTextView)
                // The initial selection is computed on each tap, so it reflects the shared
                // object's dates at that moment, not when the row was built.
                clickableTextView.setOnClickListener {
                    // Calculate the default date range from the partner's default backtest days
                    val todayTimestamp = DateTimeParser.lastxDaysInUtcMilliseconds(AppController.getInstance().fullPartner.backTestDefaultPerformanceDays)!!

                    // The default start as a date string, compared below at whole-day precision.
                    val currentFrom = DateTimeParser.parseStartTimeMMddYYYY(todayTimestamp)

                    // Yesterday is formatted to a string and parsed back, which drops its time of
                    // day before it is used as an end date.
                    val todayTextStartTime = DateTimeParser.getDateInUTCMilliseconds(DateTimeParser.parseStartTimeMMddYYYY(DateTimeParser.yesterdayInUtcMilliseconds()!!))

                    val todayDateTimestamp: Long
                    val todayTimestampEndDate: Long

                    // Choosing the initial selection: with no saved range, it runs from the
                    // default start to yesterday. With a saved range, a saved start strictly
                    // before the default start falls back to the default range, and an equal or
                    // later one keeps the saved range. For example, a saved start one day after
                    // the default start keeps the saved range.
                    if (AppController.getInstance().strategySharedObject.backTestStartDate != null && AppController.getInstance().strategySharedObject.backTestEndDate != null) {
                        val startTimestamp = DateTimeParser.getDateInUTCMilliseconds(AppController.getInstance().strategySharedObject.backTestStartDate)
                        val endTimestamp = DateTimeParser.getDateInUTCMilliseconds(AppController.getInstance().strategySharedObject.backTestEndDate)!!
                        // The end is round-tripped through the date string, like yesterday above,
                        // to align it to a day.
                        val normalizedEndTimestamp = DateTimeParser.getDateInUTCMilliseconds(DateTimeParser.parseStartTimeMMddYYYY(endTimestamp))

                        // Both sides are parsed with one pattern so the comparison is between
                        // whole calendar dates.
                        val sdf = SimpleDateFormat("MM/dd/yyyy")
                        var startDateFormat: Date? = null
                        var currentDateFormat: Date? = null
                        try {
                            startDateFormat = AppController.getInstance().strategySharedObject.backTestStartDate?.let { sdf.parse(it) }

                            currentDateFormat = sdf.parse(currentFrom)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }

                        if (startDateFormat != null && currentDateFormat != null) {
                            // A saved start older than the default range falls back to the default range
                            if (!startDateFormat.after(currentDateFormat) && startDateFormat != currentDateFormat) {
                                todayDateTimestamp = todayTimestamp
                                // The end is yesterday only when yesterday lies after the default
                                // start; otherwise it is 0.
                                todayTimestampEndDate = if (todayTextStartTime!! > todayTimestamp) todayTextStartTime else 0L
                            } else {
                                todayDateTimestamp = startTimestamp!!
                                todayTimestampEndDate = normalizedEndTimestamp!!
                            }
                        } else {
                            // When either date could not be parsed, both ends of the selection are
                            // 0.
                            todayDateTimestamp = 0L
                            todayTimestampEndDate = 0L
                        }
                    } else {
                        todayDateTimestamp = todayTimestamp
                        todayTimestampEndDate = todayTextStartTime!!
                    }

                    // Configure the MaterialDatePicker for date range selection
                    val dateRangePicker =
                        MaterialDatePicker.Builder.dateRangePicker()
                            .setTitleText(R.string.selected_period)
                            .setTheme(R.style.materialRangeDatePicker)
                            .setSelection(Pair(todayDateTimestamp, todayTimestampEndDate))
                            .setCalendarConstraints(constraintsBuilderRange.build())
                            .build()

                    // Confirming stores the range first, because updateDescriptionText then reads
                    // the strings saveBacktestDates has just written. With a null description, the
                    // row text is left unchanged.
                    dateRangePicker.addOnPositiveButtonClickListener {
                        val selectedStartDate = it.first
                        val selectedEndDate = it.second
                        // Store the selected range
                        saveBacktestDates(selectedStartDate!!, selectedEndDate!!)
                        description?.let { it1 ->
                            updateDescriptionText(it1, descriptionView!!)
                        }
                    }

                    // Cancelling only dismisses the picker; the stored dates stay as they were.
                    dateRangePicker.addOnNegativeButtonClickListener {
                        dateRangePicker.dismiss()
                    }
                    // Without an activity, the picker is built but never shown, yet it is still
                    // handed to DateRangeValidator below.
                    activity?.supportFragmentManager?.let {
                        dateRangePicker.show(it, "date_range_picker")
                    }
                    // The picker is registered on DateRangeValidator's static setter after it is
                    // shown, on every tap.
                    DateRangeValidator.setDatePicker(dateRangePicker)
                }
                // The link and its icon appear only on this path: no error and a non-null
                // clickableText.
                clickableImageView.visibility = VISIBLE
                clickableTextView.visibility = VISIBLE
            } ?: kotlin.run {
                clickableImageView.visibility = GONE
                clickableTextView.visibility = GONE
            }
        }
        // The row is attached only after it is fully configured.
        binding.drawerRows.addView(view)

        // Runs after the row is in the list and turns on the period layout with the same activity
        // and timestamps.
        if (CreateStrategyActivity.mode == WizardMode.EDIT_BACKTEST) {
            showBacktestPeriodLayout(true, view, activity, startDate, endDate)
        }
    }

    /**
     * Within this file it is only called with isVisible true. The swap from the standard row to
     * the period layout happens inside the link block, so a row layout without the clickable view
     * keeps both layouts' visibility unchanged.
     */
    private fun showBacktestPeriodLayout(
        isVisible: Boolean,
        v: View,
        activity: FragmentActivity?,
        startTimestamp: Long?,
        endTimestamp: Long?,
    ) {
        val dateRangeRootLayout = v.findViewById<LinearLayout>(R.id.backtest_period_item_drawer_layout)
        val selectedPeriodTxtView = v.findViewById<TextView>(R.id.backtest_period_title)
        val dateRangeTxtView = v.findViewById<TextView>(R.id.backtest_period_description)
        val clickableTextView = v.findViewById<TextView?>(R.id.item_backtest_clickable_text_view)
        val drawerRowLayout = v.findViewById<ConstraintLayout>(R.id.item_drawer_row_layout)

        if (isVisible) {
            selectedPeriodTxtView.text = "${resources.getString(R.string.selected_period)}:"
            Typography.setTextStyleOverline(selectedPeriodTxtView)

            // Shows the passed range unless its start falls strictly before the default start, in
            // which case it shows the default start through yesterday. Unlike the picker logic,
            // this uses before(), so an equal day keeps the passed range. The text is set only
            // when both timestamps are non-null.
            if (startTimestamp != null && endTimestamp != null) {
                var from = DateTimeParser.parseStartTimeMMddYYYY(startTimestamp)
                var to = DateTimeParser.parseStartTimeMMddYYYY(endTimestamp)

                val todayTimestamp = DateTimeParser.lastxDaysInUtcMilliseconds(AppController.getInstance().fullPartner.backTestDefaultPerformanceDays)!!
                val currentFrom = DateTimeParser.parseStartTimeMMddYYYY(todayTimestamp)
                // Nullable here; the !! below is reached only when the range is overridden.
                val yesterdayTimestamp = DateTimeParser.yesterdayInUtcMilliseconds()

                val sdf = SimpleDateFormat("MM/dd/yyyy")
                var startDate: Date? = null
                var currentDate: Date? = null
                try {
                    startDate = sdf.parse(from)
                    currentDate = sdf.parse(currentFrom)
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                }

                // A start older than the default range is shown as the default range
                if (startDate != null && currentDate != null && startDate.before(currentDate)) {
                    from = DateTimeParser.parseStartTimeMMddYYYY(todayTimestamp)
                    to = DateTimeParser.parseStartTimeMMddYYYY(yesterdayTimestamp!!)
                }
                dateRangeTxtView.text = "From $from to $to"
            }
            Typography.setTextStyleSubtitle1(dateRangeTxtView)

            // findViewById is typed nullable here, so a missing link view skips the whole block.
            clickableTextView?.let { clickableTV ->
                val constraintsBuilderRange = CalendarConstraints.Builder()

                // Same validator rule as in addDrawerRow, keyed on the end timestamp.
                endTimestamp?.let {
                    val startDateTime = DateTimeParser.getStartDateInUTCMilliseconds(AppController.getInstance().strategySharedObject.backTestPerformanceDay)!!
                    val startDate = DateTimeParser.yesterdayInUtcMilliseconds()!!
                    constraintsBuilderRange.setValidator(DateRangeValidator(startDate, startDateTime))
                }

                Typography.setTextStyleButtonText(clickableTV)
                // Repeats addDrawerRow's selection rules, reading the shared object once per tap.
                clickableTV.setOnClickListener {
                    val strategySharedObject = AppController.getInstance().strategySharedObject

                    // Calculate the default date range from the partner's default backtest days
                    val todayTimestamp = DateTimeParser.lastxDaysInUtcMilliseconds(AppController.getInstance().fullPartner.backTestDefaultPerformanceDays)!!
                    val todayText = DateTimeParser.parseStartTimeMMddYYYY(todayTimestamp)

                    val todayTextStartTime =
                        DateTimeParser.getDateInUTCMilliseconds(DateTimeParser.parseStartTimeMMddYYYY(DateTimeParser.yesterdayInUtcMilliseconds()!!))
                    val todayDateTimestamp: Long
                    val todayTimestampEndDate: Long

                    if (strategySharedObject.backTestStartDate != null && strategySharedObject.backTestEndDate != null) {
                        val startTimestampUtc = DateTimeParser.getDateInUTCMilliseconds(strategySharedObject.backTestStartDate)
                        val endTimestampUtc = DateTimeParser.getDateInUTCMilliseconds(strategySharedObject.backTestEndDate)!!
                        val normalizedEndTimestamp = DateTimeParser.getDateInUTCMilliseconds(DateTimeParser.parseStartTimeMMddYYYY(endTimestampUtc))
                        val sdf = SimpleDateFormat("MM/dd/yyyy")
                        var startDate: Date? = null
                        var currentDate: Date? = null
                        try {
                            startDate = strategySharedObject.backTestStartDate?.let { sdf.parse(it) }
                            currentDate = sdf.parse(todayText)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }

                        if (startDate != null && currentDate != null) {
                            // A saved start older than the default range falls back to the default range
                            if (!startDate.after(currentDate) && startDate != currentDate) {
                                todayDateTimestamp = todayTimestamp
                                todayTimestampEndDate = if (todayTextStartTime!! > todayTimestamp) todayTextStartTime else 0L
                            } else {
                                todayDateTimestamp = startTimestampUtc!!
                                todayTimestampEndDate = normalizedEndTimestamp!!
                            }
                        } else {
                            todayDateTimestamp = 0L
                            todayTimestampEndDate = 0L
                        }
                    } else {
                        todayDateTimestamp = todayTimestamp
                        todayTimestampEndDate = todayTextStartTime!!
                    }

                    // Configure the MaterialDatePicker for date range selection
                    val dateRangePicker =
                        MaterialDatePicker.Builder.dateRangePicker()
                            .setTitleText(R.string.selected_period)
                            .setTheme(R.style.materialRangeDatePicker)
                            .setSelection(Pair(todayDateTimestamp, todayTimestampEndDate))
                            .setCalendarConstraints(constraintsBuilderRange.build())
                            .build()

                    dateRangePicker.addOnPositiveButtonClickListener {
                        val selectedStartDate = it.first
                        val selectedEndDate = it.second
                        // Store the selected range
                        saveBacktestDates(selectedStartDate!!, selectedEndDate!!)
                        // With a null description, the period text becomes just the "From … to …"
                        // line built from the saved strings.
                        updateDescriptionText(null, dateRangeTxtView)
                    }

                    dateRangePicker.addOnNegativeButtonClickListener {
                        dateRangePicker.dismiss()
                    }
                    activity?.supportFragmentManager?.let {
                        dateRangePicker.show(it, "date_range_picker")
                    }
                    DateRangeValidator.setDatePicker(dateRangePicker)
                }
                // The period layout replaces the standard row content.
                dateRangeRootLayout.visibility = VISIBLE
                drawerRowLayout.visibility = GONE
            }
        } else {
            dateRangeRootLayout.visibility = GONE
            drawerRowLayout.visibility = VISIBLE
        }
    }

    /**
     * Reads backTestStartDate and backTestEndDate rather than the chosen fields. With a
     * description, the range goes after a blank line; without one, only the range is shown.
     */
    internal fun updateDescriptionText(description: String?, dateRangeTxtView: TextView) {
        // Update the description if required
        val currentFrom = AppController.getInstance().strategySharedObject.backTestStartDate
        val currentTo = AppController.getInstance().strategySharedObject.backTestEndDate

        if (description != null) {
            dateRangeTxtView.text = "$description\n\nFrom $currentFrom to $currentTo"
        } else {
            dateRangeTxtView.text = "From $currentFrom to $currentTo"
        }
    }

    /**
     * Writes the same start and end strings into three field pairs (backTest, chosen and Edit), so
     * each later reader sees the new range. The UTC start is converted straight from the selected
     * start. The UTC end first passes the formatted end through addDayToCurrentDate and
     * getDateInUTCMilliseconds, so it is derived differently from the UTC start.
     */
    internal fun saveBacktestDates(selectedStartDate: Long, selectedEndDate: Long) {
        AppController.getInstance().strategySharedObject.backTestStartDate = DateTimeParser.parseStartTimeMMddYYYY(selectedStartDate)
        AppController.getInstance().strategySharedObject.backTestEndDate = DateTimeParser.parseStartTimeMMddYYYY(selectedEndDate)
        AppController.getInstance().strategySharedObject.chosenBackTestStartDate = DateTimeParser.parseStartTimeMMddYYYY(selectedStartDate)
        AppController.getInstance().strategySharedObject.chosenBackTestEndDate = DateTimeParser.parseStartTimeMMddYYYY(selectedEndDate)

        AppController.getInstance().strategySharedObject.backTestStartDateEdit = DateTimeParser.parseStartTimeMMddYYYY(selectedStartDate)
        AppController.getInstance().strategySharedObject.backTestEndDateEdit = DateTimeParser.parseStartTimeMMddYYYY(selectedEndDate)

        val todayDateTimestamp: Long?
        val todayTimestampEndDate = DateTimeParser.parseStartTimeMMddYYYY(selectedEndDate)
        val currentDate = DateTimeParser.addDayToCurrentDate(todayTimestampEndDate)
        todayDateTimestamp = DateTimeParser.getDateInUTCMilliseconds(currentDate)

        AppController.getInstance().strategySharedObject.backTestStartDateUTC = DateTimeParser.parseDateToUTCFormat(selectedStartDate)
        // The !! throws if getDateInUTCMilliseconds returned null for the adjusted end.
        AppController.getInstance().strategySharedObject.backTestEndDateUTC = DateTimeParser.parseDateToUTCFormat(todayDateTimestamp!!)
    }

    /**
     * Returns the size from the last measure pass: 0 before the first layout, and stale right
     * after a toggle until layout runs again.
     */
    fun getDrawerHeight(): Int {
        return binding.drawerLayout.measuredHeight
    }

    /**
     * Runs whatever scrim listener is set. After setExpanded(true) or closeDrawer it collapses the
     * drawer; after setExpanded(false) it does nothing.
     */
    fun scrimClicked() {
        binding.scrimView.performClick()
    }

    /**
     * A null or blank reason restores the same tap and swipe handling as init(), shows the
     * question mark and styles the title with colorG. Any other reason removes both touch
     * listeners and the title's click listener, hides the question mark and styles the title as a
     * caption in the negative color. The body's empty click listener is left in place, and an
     * already expanded drawer is not collapsed.
     */
    fun setupOnClickListener(backtestReason: String?) {
        if (backtestReason.isNullOrBlank()) {
            binding.titleLayout.setOnClickListener {
                setExpanded(binding.drawerRows.visibility == GONE)
            }

            binding.titleLayout.setOnTouchListener { v, event ->
                titleSwipeGestureDetector.onTouchEvent(event)
            }

            binding.drawerLayout.setOnTouchListener { v, event ->
                swipeGestureDetector.onTouchEvent(event)
            }

            binding.drawerQuestionMark.visibility = VISIBLE

            Typography.setTextStyleHeadline5(binding.drawerTitle)
            binding.drawerTitle.setTextColor(ThemeSingleton.getInstance().getThemeColors(binding.drawerTitle.context).colorG)
        } else {
            binding.titleLayout.setOnClickListener(null)

            binding.titleLayout.setOnTouchListener(null)

            binding.drawerLayout.setOnTouchListener(null)

            binding.drawerQuestionMark.visibility = GONE

            Typography.setTextStyleCaption(binding.drawerTitle)
            binding.drawerTitle.setTextColor(ThemeSingleton.getInstance().getThemeColors(binding.drawerTitle.context).colorNegativeColor)
        }
    }

    /**
     * A single slot: each call replaces the previous listener.
     */
    fun setListener(listener: StateListener) {
        stateListener = listener
    }
}
