/*
 * Shows a list of strategy examples loaded as JSON over the network, grouped into category tabs,
 * with tag chips that filter the visible entries. init prepares the list, tabs and toolbar, then
 * starts the request in getStaticExamples; a successful response goes to
 * populateDataInStaticExamples, which cleans each category, collects its tags and builds one tab
 * per category. Selecting a tab or toggling a chip rebuilds the chips or updates the filter, then
 * swaps the adapter data behind a fade-out and fade-in. tagsPerTab holds the chosen tags for each
 * category name, and changeNestedScrollEnabled is set before each data swap so the layout listener
 * checks nested scrolling again once. Tapping "use as template" passes the example to the
 * MainActivity wizard.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.adapter.StaticExamplesAdapter
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentStaticExamplesBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.examples.StaticExample
import ai.capitalise.android.model.examples.StaticExampleStrategy
import ai.capitalise.android.model.examples.StaticExampleSubCategory
import ai.capitalise.android.ui.activity.MainActivity
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.AnimationUtil
import ai.capitalise.android.util.ColorUtil
import ai.capitalise.android.util.PartnerUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.StaticExampleUtil
import ai.capitalise.android.util.enums.WizardMode
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.Request
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.TreeSet

import org.json.JSONObject

class StaticExamplesFragment : BaseFragment(), StaticExamplesAdapter.OnItemClickListener {

    /**
     * Set between onCreateView and onDestroyView only; every access goes through the nullable
     * getter with ?., so network or animation callbacks that arrive after the view is destroyed do
     * nothing.
     */
    private var _binding: FragmentStaticExamplesBinding? = null
    private val binding get() = _binding

    /**
     * Kept as a field so tab and chip changes can scroll the list back to its first entry.
     */
    private var liveExamplesLinearLayoutManager: LinearLayoutManager? = null
    var staticExampleAdapter: StaticExamplesAdapter? = null
    /**
     * Categories from the last successful load, in the order their tabs were added, so a selected
     * tab position is also an index into this list.
     */
    private var staticExample: List<StaticExampleSubCategory> = arrayListOf()
    /**
     * Chosen tags per category name; a TreeSet keeps each selection sorted and free of duplicates.
     * Each load replaces every category's set with an empty one, so earlier selections are
     * cleared.
     */
    val tagsPerTab: HashMap<String, TreeSet<String>> = hashMapOf()
    /**
     * One-shot gate for the layout listener in init: set to true before a data swap, then cleared
     * after the next layout has been measured.
     */
    var changeNestedScrollEnabled = true
    /**
     * The strategy broadcasts from BaseFragment are not used by this screen.
     */
    override fun broadcastReceivedStrategy(strategy: Strategy?) {

    }

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel?) {
    }

    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentStaticExamplesBinding.inflate(inflater, container, false)
        val view = binding?.root
        return view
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
     * Returning to the screen re-arms the scroll check and redraws the list, so changes made while
     * away are shown.
     */
    override fun onResume() {
        super.onResume()
        changeNestedScrollEnabled = true
        staticExampleAdapter?.notifyDataSetChanged()
    }

    override fun init(view: View) {
        liveExamplesLinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        binding?.staticExamplesLoaderGif?.let {
            Glide.with(view.context)
                    .asGif()
                    .load(ThemeSingleton.getInstance().getThemeImages(view.context).loader)
                    .into(it)
        }

        // Starts with an empty list; entries arrive only through setStrategies after a tab is
        // selected.
        staticExampleAdapter = StaticExamplesAdapter(ArrayList(), this, null)
        binding?.staticExamplesRecyclerView?.layoutManager = liveExamplesLinearLayoutManager
        binding?.staticExamplesRecyclerView?.adapter = staticExampleAdapter

        binding?.staticExamplesRecyclerView?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (changeNestedScrollEnabled) {
                // The list is treated as scrollable when its content is taller than its height
                // minus the app bar. For example, a height of 1000 and an app bar of 200 leave
                // 800; a scroll range of 1200 enables nested scrolling, while 600 disables it. A
                // null on either side is counted as 0.
                val isScrollable = (binding?.staticExamplesRecyclerView?.height?.minus((binding?.staticExamplesAppbar?.height!!))
                        ?: 0) < (binding?.staticExamplesRecyclerView?.computeVerticalScrollRange()
                        ?: 0)

                binding?.staticExamplesRecyclerView?.isNestedScrollingEnabled = isScrollable
                // With nothing to scroll, the app bar is expanded so it cannot stay collapsed with
                // no way to scroll it back.
                if (!isScrollable)
                    binding?.staticExamplesAppbar?.setExpanded(true)
                changeNestedScrollEnabled = false
            }
        }

        // The first colour is used for unselected tabs and the second for the selected tab.
        binding?.staticExamplesCategoryTabs?.setTabTextColors(ThemeSingleton.getInstance().getThemeColors(view.context).colorG,
                ThemeSingleton.getInstance().getThemeColors(view.context).colorD)
        binding?.staticExamplesCategoryTabs?.tabRippleColor = ColorUtil.getRippleColor()

        binding?.staticExamplesCategoryTabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                //No implementation needed
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //No implementation needed
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab text is a category name, which onStaticExamplesTabSelected uses to find the
                // category.
                onStaticExamplesTabSelected(tab?.text.toString())
            }
        })

        setMaterialToolbar(binding?.materialToolbar, resources.getString(R.string.examples), false, 0, 0, null)

        // Called last because it writes to the loader, tabs and list set up above.
        getStaticExamples()
    }

    private fun getStaticExamples() {
        binding?.staticExamplesLoaderGif?.visibility = View.VISIBLE
        // The partner name with "-prod" picks the file, and the current time in milliseconds as
        // the v parameter gives every request a different URL.
        val url = String.format("https://cdn.app.example/static/jsons/strategy-examples-%s.json?v=%s",
                PartnerUtil.getStaticExamplesPartner() + "-prod", System.currentTimeMillis().toString())
        VolleyController.makeRequestJsonObjectWithoutHeaders(Request.Method.GET, url, 0, null, object : VolleyCallback {
            override fun onSuccess(result: JSONObject?) {
                // The whole response is mapped onto StaticExample. If the mapping gives null,
                // populateDataInStaticExamples changes nothing.
                val example = Gson().fromJson<StaticExample>(result.toString(), object : TypeToken<StaticExample>() {}.type)
                populateDataInStaticExamples(example)
                binding?.staticExamplesLoaderGif?.visibility = View.GONE
            }

            override fun onError(result: VolleyError?) {
                // On failure the loader is hidden and the list stays empty; no retry is made.
                result?.printStackTrace()
                binding?.staticExamplesLoaderGif?.visibility = View.GONE
            }
        })
    }

    private fun populateDataInStaticExamples(example: StaticExample?) {
        // Show the disclaimer entry on top until it has been dismissed
        val showCtaInShimmering = !PreferencesManager.isStaticDisclaimerDismissed()

        example?.examplesSubCategories?.let {
            it.forEach { category ->
                val strategyList = arrayListOf<StaticExampleStrategy>()
                // Strategies with null or empty entry text are dropped before tags are gathered,
                // so their tags never become chips.
                category.strategies?.let { strategyList.addAll(it.filter { !it.entryText.isNullOrEmpty() }) }
                val tags = strategyList.map { it.tags }
                val list = arrayListOf<String>()
                tags.forEach {
                    it?.let {
                        list.addAll(it)
                    }
                }
                // distinct keeps the first-seen order. For example, tags [a, b] and [b, c] give
                // chips a, b, c.
                category.tagsPerStrategy = list.distinct()

                // The placeholder entry of type 1 is inserted at index 0 after tags are gathered,
                // so it adds no tags and is always first.
                if (showCtaInShimmering) {
                    val strategy = StaticExampleStrategy()
                    strategy.type = 1
                    strategyList.add(0, strategy)
                }
                category.strategies = strategyList

                category.name?.let { tabName ->
                    tagsPerTab[tabName] = TreeSet<String>()
                }
            }

            // Must be stored before any tab is added: adding the first tab to an empty TabLayout
            // selects it, which calls onStaticExamplesTabSelected, and that looks the category up
            // in this list.
            staticExample = it
            val tabs = it.map { it.name }

            if (tabs.isNotEmpty()) {
                // Clears tabs from an earlier load so tab positions keep matching staticExample
                // indexes.
                binding?.staticExamplesCategoryTabs?.removeAllTabs()
                tabs.forEach {
                    binding?.staticExamplesCategoryTabs?.newTab()?.let { tab ->
                        tab.text = it
                        binding?.staticExamplesCategoryTabs?.addTab(tab)
                    }
                }

                // Get category of first tab
                val category = it.firstOrNull { it.name.equals(tabs.firstOrNull()) }
                val animationFunction = {
                    category?.tagsPerStrategy?.let { tags ->
                        category.name?.let { tabName ->
                            addChipsData(tags, tabName)
                        }
                    }
                    val strategies = category?.strategies
                    // Add new dataSet with animation
                    AnimationUtil.fadeOut(binding?.staticExamplesRecyclerView, object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) {
                            //No implementation needed
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            AnimationUtil.fadeIn(binding?.staticExamplesRecyclerView, null, 300)
                            changeNestedScrollEnabled = true
                            staticExampleAdapter?.setStrategies(strategies,
                                    tagsPerTab[category?.name])
                            staticExampleAdapter?.notifyDataSetChanged()
                        }

                        override fun onAnimationStart(animation: Animation?) {
                            //No implementation needed
                        }

                    }, 300)
                }
            }
        }
    }

    /**
     * Rebuilds every chip for one category. Each chip's checked state comes from tagsPerTab[tab],
     * so going back to a tab restores the chips chosen there.
     */
    internal fun addChipsData(tags: List<String>, tab: String) {
        binding?.staticExamplesTags?.removeAllViews()
        for (item in tags) {
            val isSelected = tagsPerTab[tab]?.contains(item) ?: false
            val chip = Chip(binding?.staticExamplesTags?.context)
            chip.text = item
            chip.setChipBackgroundColorResource(R.color.chip_background_tint_list)
            chip.setTextAppearance(R.style.ChipTextAppearance)
            chip.isClickable = true
            chip.isCheckable = true
            // Set before the listener is attached, so restoring the checked state does not call
            // onChipSelected.
            chip.isChecked = isSelected
            chip.checkedIcon = null
            chip.setEnsureMinTouchTargetSize(false)
            chip.setRippleColorResource(R.color.color_12_black)
            chip.setOnCheckedChangeListener { _, isChecked -> onChipSelected(item, isChecked) }
            Typography.setTextStyleCaption(chip)
            binding?.staticExamplesTags?.addView(chip)
        }
    }

    /**
     * Updates the tag set of the category at the selected tab position, then applies that set as
     * the adapter filter once the fade-out ends. Checking a chip adds its tag and unchecking
     * removes it.
     */
    private fun onChipSelected(tag: String, isSelected: Boolean) {
        liveExamplesLinearLayoutManager?.scrollToPosition(0)
        val pos = binding?.staticExamplesCategoryTabs?.selectedTabPosition ?: 0
        val tabName = staticExample[pos].name
        tabName?.let {
            if (isSelected)
                tagsPerTab[tabName]?.add(tag)
            else
                tagsPerTab[tabName]?.remove(tag)
        }
        AnimationUtil.fadeOut(binding?.staticExamplesRecyclerView, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
                //No implementation needed
            }

            override fun onAnimationEnd(animation: Animation?) {
                AnimationUtil.fadeIn(binding?.staticExamplesRecyclerView, null, 300)
                changeNestedScrollEnabled = true
                // The adapter gets the same TreeSet object that tagsPerTab holds, not a copy.
                staticExampleAdapter?.filterTags = tagsPerTab[tabName]

                staticExampleAdapter?.notifyDataSetChanged()
            }

            override fun onAnimationStart(animation: Animation?) {
                //No implementation needed
            }

        }, 300)
    }

    /**
     * Names that match no loaded category are ignored. The chips are rebuilt at once, but the
     * category's strategies and its saved tag set go to the adapter only when the fade-out ends.
     */
    fun onStaticExamplesTabSelected(tab: String) {
        if (staticExample.map { it.name }.contains(tab)) {
            liveExamplesLinearLayoutManager?.scrollToPosition(0)
            val pos = binding?.staticExamplesCategoryTabs?.selectedTabPosition ?: 0
            val tabName = staticExample[pos].name

            // Get category of selected tab
            val category = staticExample.firstOrNull { it.name.equals(tab) }
            // Without a tag list for the category, the chips from the previous tab are left in
            // place.
            category?.tagsPerStrategy?.let { tags ->
                tabName?.let {
                    addChipsData(tags, it)
                }
            }
            AnimationUtil.fadeOut(binding?.staticExamplesRecyclerView, object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    AnimationUtil.fadeIn(binding?.staticExamplesRecyclerView, null, 300)
                    changeNestedScrollEnabled = true
                    staticExampleAdapter?.setStrategies(category?.strategies,
                            tagsPerTab[tab])

                    staticExampleAdapter?.notifyDataSetChanged()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    //No implementation needed
                }

                override fun onAnimationStart(animation: Animation?) {
                    //No implementation needed
                }

            }, 300)

        }
    }

    /**
     * Works only when the host is MainActivity; otherwise the tap does nothing. "Other" is
     * recorded through AppController before the wizard starts in USE_AS_TEMPLATE mode with a model
     * built from the tapped example.
     */
    override fun onUseAsTemplateClick(example: StaticExampleStrategy?) {
        if (activity is MainActivity) {
            AppController.getInstance().setEnterLoadedRef("Other")

            (activity as MainActivity).startWizardSessionForStrategy(StaticExampleUtil.
                    getUseAsTemplateModel(example), true, WizardMode.USE_AS_TEMPLATE, null,
                    false, false)
        }
    }

    companion object {
        /**
         * One shared fragment instance, created when the class is first used and returned to every
         * caller.
         */
        val instance = StaticExamplesFragment()
    }

}
