/*
 * Draws a horizontal, centred row of image dots, one of which is marked as selected with its own
 * drawable and a larger scale. The XML constructor reads the count, sizes, margin, drawables,
 * scale and clickability from styled attributes, then initDots builds one ImageView per dot. Each
 * dot's id and tag both equal its index, and setDotSelection uses them to find the newly selected
 * and previously selected dots. setDotSelection swaps their drawables and animates their scales.
 * When dots are clickable, a tap reports the index to the optional listener and then moves the
 * selection.
 */
package ai.capitalise.android.ui.view

import ai.capitalise.android.R
import ai.capitalise.android.util.DimenUtils
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

class DotsIndicator : LinearLayout {
    private var onSelectListener: ((position: Int) -> Unit)? = null

    /**
     * The index of the highlighted dot. It starts at 0 and is only changed inside setDotSelection.
     */
    var selection: Int = 0
        private set

    /**
     * This default applies only to the context-only constructor, which never calls initDots. A
     * view built that way has no dots. The XML constructor falls back to 3 instead.
     */
    private var dotsCount: Int = 2
    /**
     * Sizes are stored in pixels, converted once from dp.
     */
    private var dotHeight: Int = DimenUtils.dpToPx(7)
    private var dotWidth: Int = DimenUtils.dpToPx(7)
    private var marginsBetweenDots: Int = DimenUtils.dpToPx(16)
    /**
     * The scale of the selected dot; unselected dots are always 0.6. Changing this later affects
     * only dots that are built or animated afterwards.
     */
    var selectedDotScaleFactor: Float = 1.6f
    private var selectedDotResource: Int = R.drawable.dot_indicator_selected
    private var unselectedDotResource: Int = R.drawable.dot_indicator_not_selected
    private var dotClickable: Boolean = false

    constructor(context: Context) : super(context) {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER
    }

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs) {

        orientation = LinearLayout.HORIZONTAL
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotsIndicator, 0, 0)

        // Indices into R.styleable.DotsIndicator
        dotsCount = typedArray.getInt(3, 3)
        selectedDotScaleFactor = typedArray.getFloat(6, selectedDotScaleFactor)
        selectedDotResource = typedArray.getResourceId(5, selectedDotResource)
        unselectedDotResource = typedArray.getResourceId(7, unselectedDotResource)
        dotHeight = typedArray.getDimensionPixelSize(1, dotHeight)
        dotWidth = typedArray.getDimensionPixelSize(2, dotWidth)
        marginsBetweenDots = typedArray.getDimensionPixelSize(4, marginsBetweenDots)
        dotClickable = typedArray.getBoolean(0, false)

        // Runs after every attribute has been read, because it uses the sizes, drawables and
        // clickability. The TypedArray is recycled only afterwards.
        initDots(dotsCount)
        typedArray.recycle()

    }

    private fun initDots(dotsCount: Int) {
        // Clears existing children so a rebuild does not add a second set of dots.
        removeAllViews()
        for (i in 0 until dotsCount) {
            val imageView = ImageView(getContext())
            // setDotSelection finds the new dot by this id and the old dot by this tag, so both
            // must equal the index.
            imageView.id = i
            imageView.tag = i
            val param = LinearLayout.LayoutParams(dotWidth, dotHeight)
            // The end margin is applied to every dot, including the last, so the row ends with
            // marginsBetweenDots of trailing space.
            param.marginEnd = marginsBetweenDots
            param.gravity = Gravity.CENTER_VERTICAL
            imageView.layoutParams = param
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            if (selection == i) {
                imageView.setImageResource(selectedDotResource)
            } else {
                imageView.setImageResource(unselectedDotResource)
            }
            if (selection == i) {
                imageView.scaleX = selectedDotScaleFactor
                imageView.scaleY = selectedDotScaleFactor
            } else {
                imageView.scaleX = 0.6f
                imageView.scaleY = 0.6f
            }
            if (dotClickable) {
                // Tapping the already selected dot still calls the listener, but setDotSelection
                // then returns early.
                imageView.setOnClickListener { view ->
                    onSelectListener?.invoke(view.tag as Int)
                    setDotSelection(view.tag as Int)
                }
            } else imageView.setOnClickListener(null)
            addView(imageView)
        }
        setDotSelection(selection)
    }

    /**
     * Position must lie in 0 until the dot count. Otherwise the lookup returns null and the cast
     * to ImageView throws.
     */
    fun setDotSelection(position: Int) {
        if (position == selection)
            return
        val newSelection = this.findViewById<View>(position) as ImageView
        val oldSelection = this.findViewWithTag<View>(selection) as ImageView

        // With the default factor, the new dot grows from 0.6 to 1.6 while the old dot shrinks
        // from 1.6 to 0.6. Both animators run at the same time with ValueAnimator's default
        // duration.
        val scaleUpAnimator = ValueAnimator.ofFloat(0.6f, selectedDotScaleFactor)
        val scaleDownAnimator = ValueAnimator.ofFloat(selectedDotScaleFactor, 0.6f)
        scaleUpAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            newSelection.scaleX = value
            newSelection.scaleY = value
        }
        scaleDownAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            oldSelection.scaleX = value
            oldSelection.scaleY = value
        }
        scaleUpAnimator.start()
        scaleDownAnimator.start()
        // The listener is added after start(), but onAnimationEnd still fires because the end
        // comes later.
        val animationListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Both animators share this listener, so it runs twice. Each run pins both dots to
                // their exact final scales.
                newSelection.scaleX = selectedDotScaleFactor
                newSelection.scaleY = selectedDotScaleFactor
                oldSelection.scaleX = 0.6f
                oldSelection.scaleY = 0.6f
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
        scaleUpAnimator.addListener(animationListener)
        scaleDownAnimator.addListener(animationListener)

        // The drawables switch at once, without waiting for the scale animation.
        newSelection.setImageResource(selectedDotResource)
        oldSelection.setImageResource(unselectedDotResource)

        // The tag equals the index, so selection becomes the requested position.
        selection = newSelection.tag as Int
    }
}
