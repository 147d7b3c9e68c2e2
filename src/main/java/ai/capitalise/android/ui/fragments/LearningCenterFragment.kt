/*
 * Builds the learning-center screen as a list of menu entries and turns each entry's tap into an
 * external link, the in-app help center, or a web view. The init method runs once the view exists.
 * It builds the item list, partly depending on the current partner from AppController, and hands
 * it to LearningCenterAdapter with this fragment as click listener. The adapter reports taps back
 * through onItemClick, which dispatches on the item id string, so the ids used in init must match
 * the when branches exactly. Every recognised tap also records an analytics event through
 * MixpanelUtil.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.adapter.LearningCenterAdapter
import ai.capitalise.android.adapter.LearningCenterAdapter.OnItemClickListener
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentLearningCenterBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.LearningCenterMenuItem
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.ui.activity.MainActivity
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.themes.ThemeImages
import ai.capitalise.android.util.themes.ThemeSingleton

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace

class LearningCenterFragment : BaseFragment(), OnItemClickListener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, so the fragment does not
     * keep the view tree alive while its view is destroyed.
     */
    private var _binding: FragmentLearningCenterBinding? = null
    /**
     * One-shot flag: true until the layout listener has made its single nested-scroll decision,
     * then false for the rest of this fragment instance.
     */
    private var changeNestedScrollEnabled = true

    companion object {
        /**
         * Creation goes through this factory, which attaches an empty arguments bundle; nothing is
         * read from it in this class.
         */
        fun newInstance(): LearningCenterFragment {
            val fragment = LearningCenterFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView, so any use
     * must fall inside the view's lifetime.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLearningCenterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Called from onViewCreated, so binding is valid here. The list order is demo, community,
     * videos, examples, articles, giving three to five entries depending on the partner checks.
     */
    override fun init(view: View) {
        setMaterialToolbar(binding.learningCenterMaterialToolbar, getString(R.string.learning_center), true, 0, 0, null)
        // Icons come from the current theme, resolved against the toolbar's context.
        val themeImages: ThemeImages = ThemeSingleton.getInstance().getThemeImages(binding.learningCenterMaterialToolbar.context)
        val menuItems = mutableListOf<LearningCenterMenuItem>()

        menuItems.add(
            LearningCenterMenuItem(
                id = "lcDemo",
                icon = themeImages.lc_demo_icon,
                title = getString(R.string.demo_session),
                desc = getString(R.string.demo_session_desc)
            )
        )
        // The community entry is left out only when the full partner's name equals this exact
        // string. A null partner or name compares as not equal, so the entry is added.
        if ("FOREX.com" != AppController.getInstance().fullPartner?.name) {
            menuItems.add(
                LearningCenterMenuItem(
                    id = "lcCommunity",
                    icon = themeImages.lc_discord_icon,
                    title = getString(R.string.community),
                    desc = getString(R.string.community_desc)
                )
            )
        }
        menuItems.add(
            LearningCenterMenuItem(
                id = "lcVideos",
                icon = themeImages.lc_watch_icon,
                title = getString(R.string.videos),
                desc = getString(R.string.videos_desc)
            )
        )
        menuItems.add(
            LearningCenterMenuItem(
                id = "lcExamples",
                icon = themeImages.lc_browse_icon,
                title = getString(R.string.examples),
                desc = getString(R.string.examples_desc)
            )
        )
        // The articles entry appears only when a full partner exists and has enableIntercom set;
        // otherwise the list has no lcArticles item.
        AppController.getInstance().getFullPartner()?.takeIf { it.enableIntercom }?.let {
            menuItems.add(
                LearningCenterMenuItem(
                    id = "lcArticles",
                    icon = themeImages.lc_read_icon,
                    title = getString(R.string.articles),
                    desc = getString(R.string.articles_desc)
                )
            )
        }
        val layoutManager = LinearLayoutManager(activity)
        binding.learningCenterRecycler.layoutManager = layoutManager
        binding.learningCenterRecycler.adapter = LearningCenterAdapter(menuItems, this)

        // After the first real layout, allow nested scrolling only if the list is taller than the space below the app bar
        binding.learningCenterRecycler.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Layout passes that report zero height are skipped, so the decision waits for a
                // measured size.
                if (!changeNestedScrollEnabled || binding.learningCenterRecycler.height <= 0) {
                    return
                }
                // Example: recycler 1000 px, app bar 200 px, content range 900 px gives 800 < 900,
                // so nested scrolling is on. With a range of 700 it is off.
                binding.learningCenterRecycler.isNestedScrollingEnabled = (binding.learningCenterRecycler.height - binding.learningCenterAppbar.height < binding.learningCenterRecycler.computeVerticalScrollRange())
                changeNestedScrollEnabled = false
            }
        })

    }

    override fun onItemClick(learningCenterMenuItem: LearningCenterMenuItem?) {
        // Shared across branches and reassigned in each one that checks whether any app can handle
        // the link before starting it.
        var resolveActivity: ComponentName?
        activity?.let { activity ->
            learningCenterMenuItem?.id?.let { id ->
                 when (id) {
                    "lcDemo" -> {
                        val demoIntent = Intent(Intent.ACTION_VIEW)
                        demoIntent.data = Uri.parse("https://calendly.com/demo-host/product-demo-and-trading-discussion?month=2022-07")
                        // If context is null or no activity resolves the intent, nothing is
                        // launched, but the analytics event below is still sent.
                        resolveActivity = context?.packageManager?.let { demoIntent.resolveActivity(it) }
                        if (resolveActivity != null) {
                            startActivity(demoIntent)
                        }
                        MixpanelUtil.sendLearningCenterButtonClickedEvent("demo")
                    }
                    "lcCommunity" -> {
                        val discordIntent = Intent(Intent.ACTION_VIEW)
                        discordIntent.data = Uri.parse("https://discord.com/invite/INVITE_CODE")
                        resolveActivity = context?.packageManager?.let { discordIntent.resolveActivity(it) }
                        if (resolveActivity != null) {
                            startActivity(discordIntent)
                        }
                        MixpanelUtil.sendLearningCenterButtonClickedEvent("community")
                    }
                    "lcVideos" -> {
                        val videosIntent = Intent(Intent.ACTION_VIEW)
                        videosIntent.data = Uri.parse("https://www.youtube.com/channel/CHANNEL_ID/featured")
                        try {
                            // This branch does not check the package manager first. It starts the
                            // intent directly and only logs an ActivityNotFoundException.
                            startActivity(videosIntent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                        MixpanelUtil.sendLearningCenterButtonClickedEvent("video")
                    }
                    "lcExamples" -> {
                        val exampleIntent = Intent(Intent.ACTION_VIEW)
                        exampleIntent.data = Uri.parse("https://www.app.example/explore-trading-features")
                        resolveActivity = context?.packageManager?.let { exampleIntent.resolveActivity(it) }
                        if (resolveActivity != null) {
                            startActivity(exampleIntent)
                        }
                        MixpanelUtil.sendLearningCenterButtonClickedEvent("example")
                    }
                    "lcArticles" -> {
                        // The partner flag is checked again at tap time. The analytics event below
                        // is sent whether or not this block runs.
                        AppController.getInstance().getFullPartner()?.takeIf { it.enableIntercom }?.let {
                            try {
                                // If presenting the help center throws, the catch opens a support
                                // WebViewFragment through the host, treated as MainActivity,
                                // instead.
                                Intercom.client().present(IntercomSpace.HelpCenter)
                            } catch (e: Exception) {
                                (activity as MainActivity?)?.openFragment(WebViewFragment.newInstance(getString(R.string.support), "http://support.app.example", null, null, null, null), true, true, false)
                            }
                        }
                        MixpanelUtil.sendLearningCenterButtonClickedEvent("manual")
                    }
                }
            }
        }
    }

    /**
     * Strategy broadcasts delivered through BaseFragment are ignored by this screen.
     */
    override fun broadcastReceivedStrategy(strategy: Strategy) { }

    /**
     * Strategy-activity broadcasts are ignored here.
     */
    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) { }

    /**
     * Strategy notification broadcasts are ignored here.
     */
    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) { }
}
