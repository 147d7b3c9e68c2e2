/*
 * Runs a four-page onboarding walkthrough: a welcome page, then three step pages, each showing an
 * animated GIF that Glide loads into that page's ImageView. currentStep holds the page being
 * shown. The Next and Previous handlers read it, update the dot indicator, the Previous button and
 * the analytics event, then call swipeTo, which swaps the visible layout, loads the new GIF and
 * moves currentStep. The first display and each resumed display go through showStep, which posts a
 * 100 ms delayed load on gifHandler. onPause and onDestroy clear that handler and set it to null,
 * and onResume recreates it before posting again. Pressing Next on step 3 records that the screen
 * was shown and removes a tutorial marker from the stored deep link before finishing.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.ActivityConceptScreenBinding
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.Deeplink
import ai.capitalise.android.util.DeeplinkUtil
import ai.capitalise.android.util.LinearLayoutUtil
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.themes.ThemeSingleton

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowMetrics
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ConceptScreenActivity : BaseActivity() {

    /**
     * Only the constants themselves are compared in this class; the step number they carry is not
     * read here.
     */
    enum class ConceptScreenSteps(val step: Int) {
        WELCOME(0), STEP_1(1), STEP_2(2), STEP_3(3)
    }

    // Listener for the GIF requests; leaves Glide's default handling in place
    private open class GifLoadListener : RequestListener<GifDrawable> {
        /**
         * Both callbacks return false, which in Glide means the listener has not handled the
         * event, so the target still receives the resource or the error as usual.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<GifDrawable>?,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onResourceReady(
            resource: GifDrawable?,
            model: Any?,
            target: Target<GifDrawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean = false
    }

    /**
     * These subclasses add no behaviour; each load site simply gets its own listener type.
     */
    private class ShowStepListener : GifLoadListener()
    private class SwipeToListener1 : GifLoadListener()
    private class SwipeToListener2 : GifLoadListener()
    private class SwipeToListener3 : GifLoadListener()
    private class SwipeToListener4 : GifLoadListener()

    private lateinit var binding: ActivityConceptScreenBinding
    /**
     * Main-thread handler for the delayed GIF loads. It is null from onPause until onResume, so a
     * showStep call made in that window posts nothing, because of the safe call.
     */
    private var gifHandler: Handler? = null
    /**
     * Stays null when the launching intent lacks the extra or reading it throws.
     */
    private var partnerName: String? = null
    /**
     * The button handlers read this before swipeTo changes it, so their when branches match the
     * page being left, not the page being entered.
     */
    private var currentStep = ConceptScreenSteps.WELCOME

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and inflation so the inflated views pick it up.
        setTheme(R.style.DarkBlackTheme)
        super.onCreate(savedInstanceState)
        binding = ActivityConceptScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun init() {
        setNavigationBarColor(ThemeSingleton.getInstance().getThemeColors(this).colorA)
        setStatusBarColor(ThemeSingleton.getInstance().getThemeColors(this).colorA)
        try {
            partnerName = intent.getStringExtra("ai.capitalise.partnerName")
        } catch (e: Exception) {
        }
        // Must exist before showWelcomeStep runs, since showStep posts onto it and does nothing
        // while it is null.
        gifHandler = Handler(Looper.getMainLooper())
        enableLayoutAnimations()
        showWelcomeStep()
        setScreenTypography()
        setButtonListeners()
        setPaddingAccordingToScreenSize()
        // Auto animation on Layout changes:
        binding.conceptMainLayout.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
    }

    override fun onResume() {
        super.onResume()
        // onPause nulls the handler, so a return from the background needs a fresh one.
        if (gifHandler == null)
            gifHandler = Handler(Looper.getMainLooper())
        // Drops posts still pending. For example, on first launch showWelcomeStep has already
        // posted the welcome load; this removes that post and showStepBasedOnCurrent posts it once
        // more, so the GIF is not loaded twice.
        gifHandler?.removeCallbacksAndMessages(null)
        showStepBasedOnCurrent()
    }

    private fun setPaddingAccordingToScreenSize() {
        var height: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics: WindowMetrics = windowManager.currentWindowMetrics
            height = metrics.bounds.height()
        } else {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            height = metrics.heightPixels
        }
        // The height is in raw pixels. For example, a left padding of 32 makes the top and bottom
        // padding 16, and the left and right padding stay at 32.
        if (height < 1300) { // For smaller screens:
            val padding = binding.nextPreviousLayout.paddingLeft
            binding.nextPreviousLayout.setPadding(padding, padding / 2, padding, padding / 2)
        }
    }

    private fun enableLayoutAnimations() {
        LinearLayoutUtil.enableLayoutAnimation(binding.conceptMainLayout)
        LinearLayoutUtil.enableLayoutAnimation(binding.stepsAnimationLayout)
    }

    private fun setButtonListeners() {
        binding.welcomeGetStartedButton.setOnClickListener {
            hideWelcomeAndShowStep1()
        }

        // Going back from STEP_2 lands on step 1, so Previous is hidden and dot 0 is selected.
        // Going back from STEP_3 lands on step 2, so dot 1 is selected. Each branch sends the
        // event for the page being entered, matching the events the Next handler sends for the
        // same pages.
        binding.previousButton.setOnClickListener {
            when (currentStep) {
                ConceptScreenSteps.STEP_2 -> {
                    binding.previousButton.visibility = View.GONE
                    binding.dotsIndicator.setDotSelection(0)
                    swipeTo(false)
                    MixpanelUtil.sendPlanScreenAppearedEvent()
                }
                ConceptScreenSteps.STEP_3 -> {
                    binding.previousButton.visibility = View.VISIBLE
                    binding.dotsIndicator.setDotSelection(1)
                    swipeTo(false)
                    MixpanelUtil.sendAnalyzeScreenAppearedEvent()
                }
                else -> {
                }
            }
        }

        // Next from STEP_1 goes to step 2 and from STEP_2 goes to step 3. From any other value of
        // currentStep, STEP_3 included, Next finishes the activity through closeActivity.
        binding.nextButton.setOnClickListener {
            when (currentStep) {
                ConceptScreenSteps.STEP_1 -> {
                    binding.previousButton.visibility = View.VISIBLE
                    binding.dotsIndicator.setDotSelection(1)
                    swipeTo(true)
                    MixpanelUtil.sendAnalyzeScreenAppearedEvent()
                }
                ConceptScreenSteps.STEP_2 -> {
                    binding.previousButton.visibility = View.VISIBLE
                    binding.dotsIndicator.setDotSelection(2)
                    swipeTo(true)
                    MixpanelUtil.sendAutomateScreenAppearedEvent()
                }
                else -> closeActivity()
            }
        }
    }

    private fun setScreenTypography() {
        // Text Styles for Steps layouts:
        Typography.setTextStyleHeadline6(binding.step1TitleTextView)
        Typography.setTextStyleHeadline5(binding.step1SubtitleTextView)
        Typography.setTextStyleBody2(binding.step1DescriptionTextView)

        Typography.setTextStyleHeadline6(binding.step2TitleTextView)
        Typography.setTextStyleHeadline5(binding.step2SubtitleTextView)
        Typography.setTextStyleBody2(binding.step2DescriptionTextView)

        Typography.setTextStyleHeadline6(binding.step3TitleTextView)
        Typography.setTextStyleHeadline5(binding.step3SubtitleTextView)
        Typography.setTextStyleBody2(binding.step3DescriptionTextView)

        Typography.setTextStyleButtonText(binding.nextButton)
        Typography.setTextStyleButtonText(binding.welcomeGetStartedButton)
    }

    /**
     * Hides the whole steps container. The posted showStep also sets the three step layouts to
     * GONE once its 100 ms delay passes.
     */
    private fun showWelcomeStep() {
        // Hide the Concept screen pages:
        binding.stepsLayout.visibility = View.GONE
        binding.welcomeLayout.visibility = View.VISIBLE
        showStep(binding.gifImageViewWelcome, R.drawable.onboarding_welcome, binding.welcomeLayout)
        MixpanelUtil.sendWelcomeScreenAppearedEvent()
    }

    /**
     * Shows the page for currentStep again after a resume. Only the Previous button visibility is
     * set here; the dots, button text and status bar keep their current state.
     */
    private fun showStepBasedOnCurrent() {
        when (currentStep) {
            ConceptScreenSteps.STEP_1 -> {
                binding.previousButton.visibility = View.GONE
                showStep(binding.gifImageViewStep1, R.drawable.onboarding_plan_1, binding.step1Layout)
            }

            ConceptScreenSteps.STEP_2 -> {
                binding.previousButton.visibility = View.VISIBLE
                showStep(binding.gifImageViewStep2, R.drawable.onboarding_plan_2, binding.step2Layout)
            }
            ConceptScreenSteps.STEP_3 -> {
                binding.previousButton.visibility = View.VISIBLE
                showStep(binding.gifImageViewStep3, R.drawable.onboarding_plan_3, binding.step3Layout)
            }
            else -> showStep(binding.gifImageViewWelcome, R.drawable.onboarding_welcome, binding.welcomeLayout)
        }
    }

    /**
     * Sets currentStep to STEP_1 before any Next or Previous press can be handled, so the first
     * Next press takes the STEP_1 branch.
     */
    private fun hideWelcomeAndShowStep1() {
        currentStep = ConceptScreenSteps.STEP_1
        binding.welcomeLayout.visibility = View.GONE
        binding.previousButton.visibility = View.GONE // Hide Previous Button at the beginning
        binding.stepsLayout.visibility = View.VISIBLE
        showStep(binding.gifImageViewStep1, R.drawable.onboarding_plan_1, binding.step1Layout)
        // The step pages use colorD for the status bar, while the welcome page uses colorA, which
        // init sets.
        setStatusBarColor(ThemeSingleton.getInstance().getThemeColors(this).colorD)
        MixpanelUtil.sendPlanScreenAppearedEvent()
    }

    /**
     * After 100 ms, hides the three step layouts, shows the given layout and loads the GIF with
     * both the disk cache and the memory cache bypassed, so the resource is decoded again on each
     * display.
     */
    private fun showStep(visibleGif: ImageView, gifToLoad: Int, layout: ViewGroup) {
        gifHandler?.postDelayed(
            {
                setAllLayoutsGone()
                layout.visibility = View.VISIBLE
                // Glide.with(this) ties the request to this activity's lifecycle.
                val builder = Glide.with(this)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(gifToLoad)
                builder.listener(ShowStepListener())
                    .into(visibleGif)
            },
            100 // Wait for this long before showing the GIF
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // After the default back handling, an ACTION_MAIN intent with CATEGORY_HOME brings the
        // launcher to the front. An IllegalStateException thrown by startActivity is ignored.
        super.onBackPressed()
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } catch (ignored: IllegalStateException) {
            // ignored
        }
    }

    /**
     * Switches pages at once, with no delay. Each branch first removes pending showStep posts so
     * that a late one cannot hide the new page. Supported moves are 1→2, 2→3, 2→1 and 3→2; other
     * combinations of step and direction do nothing. currentStep is updated only after the new
     * page is in place.
     */
    private fun swipeTo(isNext: Boolean) {
        when (currentStep) {
            ConceptScreenSteps.STEP_1 -> {
                if (isNext) {
                    gifHandler?.removeCallbacksAndMessages(null)
                    setAllLayoutsGone()
                    binding.step2Layout.visibility = View.VISIBLE
                    binding.gifImageViewStep2.visibility = View.VISIBLE

                    val builder = Glide.with(this)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .load(R.drawable.onboarding_plan_2)
                    builder.listener(SwipeToListener1())
                        .into(binding.gifImageViewStep2)
                    // The step 3 branch below does not set the button text, so step 3 keeps the
                    // text set for the previous page.
                    binding.nextButton.text = resources.getText(R.string.next)
                    currentStep = ConceptScreenSteps.STEP_2
                }
            }
            ConceptScreenSteps.STEP_2 -> {
                if (isNext) { // Next button pressed on step 2
                    gifHandler?.removeCallbacksAndMessages(null)
                    setAllLayoutsGone()
                    binding.step3Layout.visibility = View.VISIBLE
                    binding.gifImageViewStep3.visibility = View.VISIBLE
                    val builder = Glide.with(this)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .load(R.drawable.onboarding_plan_3)
                    builder.listener(SwipeToListener2())
                        .into(binding.gifImageViewStep3)
                    currentStep = ConceptScreenSteps.STEP_3
                } else { // Previous button pressed on Step 2
                    gifHandler?.removeCallbacksAndMessages(null)
                    setAllLayoutsGone()
                    binding.step1Layout.visibility = View.VISIBLE
                    binding.gifImageViewStep1.visibility = View.VISIBLE
                    val builder = Glide.with(this)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .load(R.drawable.onboarding_plan_1)
                    builder.listener(SwipeToListener3())
                        .into(binding.gifImageViewStep1)
                    binding.nextButton.text = resources.getText(R.string.next)
                    currentStep = ConceptScreenSteps.STEP_1
                }
            }
            ConceptScreenSteps.STEP_3 -> {
                if (!isNext) { // Previous button pressed on step 3
                    gifHandler?.removeCallbacksAndMessages(null)
                    setAllLayoutsGone()
                    binding.step2Layout.visibility = View.VISIBLE
                    binding.gifImageViewStep2.visibility = View.VISIBLE
                    val builder = Glide.with(this)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .load(R.drawable.onboarding_plan_2)
                    builder.listener(SwipeToListener4())
                        .into(binding.gifImageViewStep2)
                    binding.nextButton.text = resources.getText(R.string.next)
                    currentStep = ConceptScreenSteps.STEP_2
                }
            }
            else -> {
            }
        }
    }

    private fun showBrokersScreen() {
        startActivity(Intent(this, SelectBrokerActivity::class.java))
        overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
    }

    /**
     * Saves the shown flag and clears the theme singleton before finishing. If the stored deep
     * link contains "tutorial=concept", that text is removed and the partner is worked out again
     * from the shortened link. For example, "?a=1&tutorial=concept" becomes "?a=1&".
     */
    private fun closeActivity() {
        PreferencesManager.putConceptScreenShown(true)
        ThemeSingleton.setInstanceNull()
        if (!Deeplink.fromUrl.isNullOrEmpty()) {
            val fromUrl = Deeplink.fromUrl
            if (fromUrl != null && fromUrl.contains("tutorial=concept")) {
                Deeplink.fromUrl = Deeplink.fromUrl?.replace("tutorial=concept", "")
                Deeplink.partner = DeeplinkUtil.getPartner(Deeplink.fromUrl)
            }
        }
        finish()
    }

    /**
     * Covers only the three step layouts; the welcome layout and the steps container are switched
     * by their own callers.
     */
    private fun setAllLayoutsGone() {
        binding.step1Layout.visibility = View.GONE
        binding.step2Layout.visibility = View.GONE
        binding.step3Layout.visibility = View.GONE
    }

    /**
     * Stops delayed GIF loads from running while the activity is paused. Also sends the analytics
     * events that the screen-appeared calls have queued.
     */
    override fun onPause() {
        super.onPause()
        if (gifHandler != null) {
            gifHandler?.removeCallbacksAndMessages(null)
            gifHandler = null
        }
        if (AppController.getMixPanel() != null)
            AppController.getMixPanel().flush()
    }

    /**
     * Does the same cleanup as onPause. If onPause has already run, the handler is null and only
     * the flush happens again.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (gifHandler != null) {
            gifHandler?.removeCallbacksAndMessages(null)
            gifHandler = null
        }
        if (AppController.getMixPanel() != null)
            AppController.getMixPanel().flush()
    }

}
