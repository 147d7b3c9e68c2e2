/*
 * Shows a paged list of live example strategies fetched over HTTP and keeps each row current from
 * socket broadcasts. getLiveExamples fades the list out, then getLiveExamplesRequest builds the
 * query from asset, tags, sort and page, replaces the adapter data and asks MainActivity to
 * subscribe the socket to the loaded strategy ids. Incoming snapshots and hits are merged into the
 * matching adapter row in place. When a snapshot signals a new hit, getExampleStrategyHits fetches
 * hits since the last known one and also merges any hits buffered in pendingMissingHits while the
 * row was flagged notValidForUpdate. Pagination callbacks move currentPage and reload with the
 * filters saved in ExamplesSorting.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.adapter.ExamplesAdapter
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentLiveExamplesBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.ShareStrategyModel
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.examples.ExampleSortSetting
import ai.capitalise.android.model.examples.ExamplesSocketHitState
import ai.capitalise.android.model.examples.HitState
import ai.capitalise.android.model.examples.LiveExample
import ai.capitalise.android.ui.activity.MainActivity
import ai.capitalise.android.util.AnimationUtil
import ai.capitalise.android.util.DateTimeParser
import ai.capitalise.android.util.ExamplesSorting
import ai.capitalise.android.util.ExamplesUtil
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.enums.WizardMode
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyCallbackArray
import ai.capitalise.android.volley.VolleyController

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.android.volley.Request
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.URLEncoder
import java.util.Calendar
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

class LiveExamplesFragment : BaseFragment(), ExamplesAdapter.OnItemClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that finish after the view is
     * gone see a null binding and their UI steps become no-ops.
     */
    private var _binding: FragmentLiveExamplesBinding? = null
    private val binding get() = _binding
    private var liveExamplesLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Scroll range seen at the last nested-scroll decision; the layout listener skips
     * recalculation while the range is unchanged and no recalculation was forced.
     */
    private var previousScrollingRange = 0
    private var appBarHeight = 0

    private var liveExamplesAdapter: ExamplesAdapter? = null
    private var totalExamples = 0
    private var currentPage = 0
    /**
     * Count of pages derived from the server total and defaultPageSize; the next-page and
     * last-page handlers use it as the upper bound.
     */
    private var lastPage = 0
    private var defaultPageSize = 0
    private var clearData = false
    private var strategies: MutableList<Strategy>? = null
    /**
     * One-shot flag: when true, the next layout change recomputes nested scrolling even if the
     * scroll range is unchanged; the listener resets it to false afterwards.
     */
    private var changeNestedScrollEnabled = true
    /**
     * Hits that arrive by socket for a strategy whose result is flagged notValidForUpdate, keyed
     * by strategyId; getExampleStrategyHits drains a key by merging its list and setting it to
     * null.
     */
    private var pendingMissingHits: MutableMap<String, MutableList<HitState?>?>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerExamplesBroadcastReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentLiveExamplesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 12 is handled; any other result leaves the list as it is.
        if (resultCode == 12) {
            val disclaimerDismissed = !PreferencesManager.isDisclaimerDismissed()
            val adapterData = liveExamplesAdapter?.data
            // With disclaimerDismissed true, row 7 is taken, otherwise row 6; its type is reset to
            // 0 and the whole list is pushed back to the adapter.
            val disclaimerItem =
                adapterData?.get(if (disclaimerDismissed) 7 else 6)
            disclaimerItem?.type = 0
            liveExamplesAdapter?.setData(
                adapterData,
                false,
                disclaimerDismissed,
                currentPage,
                lastPage
            )
        }
    }

    /**
     * Stores the app bar height used by the nested-scroll check and forces one recalculation;
     * requestLayout is posted so it runs after the current frame and fires the layout listener.
     */
    fun requestLayoutWithAppbarHeight(height: Int) {
        this.appBarHeight = height
        changeNestedScrollEnabled = true
        binding?.liveExamplesRecyclerView?.post {
            binding?.liveExamplesRecyclerView?.requestLayout()
        }
    }

    /**
     * Fetches hits newer than fromDate for one strategy, appends the new ones in hitNumber order,
     * refreshes the snapshot and performance report, then updates the row at strategyPosition if
     * it still holds the same object.
     */
    private fun getExampleStrategyHits(
        strategy: Strategy,
        fromDate: String?,
        newStrategy: Strategy,
        strategyPosition: Int,
    ) {
        val apiPath = String.format(
            "examples/example-strategy-hits?strategyId=%s&fromDate=%s",
            strategy.strategyId,
            fromDate
        )
        val apiEndpoint = "https://glb-api.examplecorp.example/api/" + apiPath
        VolleyController.makeRequestJsonArray(
            Request.Method.GET,
            apiEndpoint,
            null,
            object : VolleyCallbackArray {
                override fun onSuccess(result: JSONArray) {
                    val hitStateType: Type = object : TypeToken<MutableList<HitState?>?>() {}.type
                    val nextHitStates = Gson().fromJson<MutableList<HitState?>>(
                        result.toString(),
                        hitStateType
                    ) ?: mutableListOf()
                    // Hits buffered by broadcastReceivedStrategyHit while this strategy was not
                    // valid for update are merged with the fetched ones before filtering.
                    pendingMissingHits?.get(strategy.strategyId)?.let { missingThisHits ->
                        nextHitStates.addAll(missingThisHits)
                    }
                    // The entry is kept with a null value, so the next buffered hit for this id
                    // starts a fresh list.
                    pendingMissingHits?.set(strategy.strategyId, null)
                    // Sorting ascending by hitNumber, with null counted as 0, means each hit is
                    // compared with the last stored hit number in order; for example, fetched 4, 6
                    // plus buffered 5 are checked as 4, 5, 6.
                    nextHitStates.sortWith { thiz, other -> (thiz?.hitNumber ?: 0) - (other?.hitNumber ?: 0) }
                    for (hitState in nextHitStates) {
                        // Check if this hit is new?
                        if (ExamplesUtil.getLastHitNumber(strategy) < (hitState?.hitNumber ?: 0)) {
                            // Add next hit data and update the hit calculations
                            if (strategy.hitStates == null) strategy.hitStates = arrayListOf()
                            strategy.addHitState(hitState)
                            ExamplesUtil.updateHitCalculations(
                                strategy.exampleStrategyResult.closeHitsCalculations,
                                hitState
                            )
                        }
                    }
                    // The snapshot from the broadcast is copied only after the hits are merged, so
                    // the report below is computed from both.
                    strategy.liveStrategySnapshot = newStrategy.liveStrategySnapshot
                    strategy.exampleStrategyResult.hitsPerformanceReport =
                        ExamplesUtil.getHitsPerformanceReport(
                            strategy,
                            strategy.exampleStrategyResult.closeHitsCalculations,
                            AppController.getInstance().fullPartner.examplePageDefaultPerformanceDays
                        )
                    // Clearing the flag lets later broadcasts update this row directly instead of
                    // buffering into pendingMissingHits.
                    strategy.exampleStrategyResult.notValidForUpdate = false

                    // The adapter data may have changed while waiting for the request
                    try {
                        // strategyPosition was captured when the broadcast arrived. If the page
                        // was reloaded since and that row no longer holds this strategy, this
                        // update is dropped.
                        val currentAdapterData =
                            liveExamplesAdapter?.data as MutableList<Strategy?>?
                        if (currentAdapterData?.getOrNull(strategyPosition) !== strategy) return
                        // The identity check above makes this write a no-op on the data; the
                        // adapter is still given the list and told that this single row changed.
                        currentAdapterData?.set(strategyPosition, strategy)
                        liveExamplesAdapter?.data = currentAdapterData
                        liveExamplesAdapter?.notifyItemChanged(strategyPosition)
                    } catch (e: Exception) {
                    }
                }

                override fun onError(result: VolleyError?) {
                    result?.printStackTrace()
                }
            })
    }

    /**
     * Shows the loader and fades the list out over 300 ms; the request starts only when the fade
     * ends, so the new data never appears mid-animation.
     */
    fun getLiveExamples(
        lastSelectedAsset: String?,
        liveExamplesTags: Map<String, Set<String>>?,
        lastSelectedSortOption: ExampleSortSetting,
        page: Int,
        updateData: Boolean,
    ) {
        binding?.loaderGif?.visibility = View.VISIBLE
        AnimationUtil.fadeOut(
            binding?.liveExamplesRecyclerView,
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    getLiveExamplesRequest(lastSelectedAsset, liveExamplesTags, lastSelectedSortOption, page, updateData)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            },
            300
        )
    }

    private fun getLiveExamplesRequest(
        asset: String?,
        tagsMap: Map<String, Set<String>>?,
        sortOption: ExampleSortSetting,
        pageNum: Int,
        updateData: Boolean,
    ) {
        // Forces the layout listener to recompute nested scrolling for the new content.
        changeNestedScrollEnabled = true
        // Reset the list while the new page is loading
        val tempData: MutableList<Strategy?> = ArrayList()
        // While the disclaimer is not dismissed, the emptied list still keeps a Strategy(1) row.
        if (!PreferencesManager.isDisclaimerDismissed()) {
            tempData.add(Strategy(1))
        }
        // The old currentPage is passed here because it is updated only on the next line.
        liveExamplesAdapter?.setData(tempData, false, false, currentPage, lastPage)
        liveExamplesAdapter?.notifyDataSetChanged()
        currentPage = pageNum
        // Without an asset no request is made, and the list stays reduced to the placeholder just
        // set.
        if (asset.isNullOrBlank()) {
            binding?.loaderGif?.visibility = View.GONE
            return
        } else
            binding?.loaderGif?.visibility = View.VISIBLE
        var requestApi =
            "https://glb-api.examplecorp.example/api/examples/example-strategies?assetTypeDisplayName=" + URLEncoder.encode(asset, "utf-8")
        // Only the tags stored for the selected asset are sent, each as its own repeated tags
        // parameter.
        if (tagsMap != null && tagsMap[asset] != null) {
            for (tag in tagsMap[asset]!!) {
                var filterByTag: String? = tag
                try {
                    filterByTag = URLEncoder.encode(filterByTag, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                requestApi += "&tags=$filterByTag"
            }
        }
        // The page size is taken from the partner settings read in init, with 30 as the fallback.
        requestApi += String.format(
            "&pageIndex=%s&pageSize=%s&sortOrder=%s&sortType=%s&updateData=%s",
            pageNum.toString(),
            defaultPageSize.toString(),
            sortOption.defaultSortOrder,
            sortOption.sortType,
            updateData.toString()
        )
        // Requests tagged "liveexamples" that are still pending are cancelled, and this one is
        // sent with the same tag, so an earlier, slower page response is not delivered over the
        // newer one.
        VolleyController.getInstance(activity).requestQueue
            .cancelAll("liveexamples")
        VolleyController.makeRequestJsonObject(
            Request.Method.GET,
            requestApi,
            null,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    val liveExampleType = object : TypeToken<LiveExample?>() {}.type
                    val liveExample =
                        Gson().fromJson<LiveExample>(result.toString(), liveExampleType)
                    if (liveExample != null) {
                        totalExamples = liveExample.totalItems
                        // Ceiling division: 65 items with a page size of 30 give 65 % 30 = 5, so
                        // 65 / 30 + 1 = 3 pages; 60 items give exactly 2; 0 items give 0.
                        lastPage =
                            if (totalExamples % defaultPageSize == 0) totalExamples / defaultPageSize else (totalExamples / defaultPageSize + 1)
                        strategies = liveExample.pageStrategies ?: ArrayList()
                        // True when the preference reports the disclaimer as not dismissed; in
                        // that case Strategy(1) goes to index 0, matching the placeholder list
                        // built before the request.
                        val disclaimerDismissed =
                            !PreferencesManager.isDisclaimerDismissed()
                        if (disclaimerDismissed) {
                            strategies?.add(0, Strategy(1))
                        }

                        // A Strategy(2) row is appended after the page's strategies only when the
                        // server reports at least one example.
                        if (totalExamples > 0) {
                            strategies?.add(
                                Strategy(
                                    2
                                )
                            )
                        }
                        changeNestedScrollEnabled = true
                        // A new page always starts at the top of the list.
                        liveExamplesLinearLayoutManager?.scrollToPosition(0)
                        AnimationUtil.fadeIn(
                            binding?.liveExamplesRecyclerView,
                            null,
                            300
                        )
                        liveExamplesAdapter?.setData(
                            strategies,
                            false,
                            disclaimerDismissed,
                            currentPage,
                            lastPage
                        )
                        liveExamplesAdapter?.notifyDataSetChanged()
                        // Subscribes the socket to the ids on the new page so broadcasts reach
                        // these rows.
                        invokeExamplesSocket()
                    }
                    // The loader is hidden whether or not the response parsed to a LiveExample.
                    binding?.loaderGif?.visibility = View.GONE
                }

                override fun onError(result: VolleyError?) {
                    result?.printStackTrace()
                    binding?.loaderGif?.visibility = View.GONE
                }
            },
            "liveexamples"
        )
    }

    /**
     * Collects the ids of the loaded strategies and hands them to MainActivity; rows with a null
     * or empty strategyId, such as rows built without one, are skipped.
     */
    private fun invokeExamplesSocket() {
        val exampleUuidsList: MutableList<String> = ArrayList()
        for (strategy in strategies.orEmpty()) {
            if (strategy.strategyId?.isNotEmpty() == true)
                exampleUuidsList.add(strategy.strategyId ?: "")
        }
        (activity as MainActivity?)?.invokeExamplesSocketWithArguments(exampleUuidsList.toTypedArray())
    }

    /**
     * Expands the parent app bar and reloads the given page with the asset, tags and sort last
     * saved in ExamplesSorting; a missing sort uses a default ExampleSortSetting and updateData is
     * always false.
     */
    private fun getLiveExamplesWithCurrentPage(pageNum: Int) {
        val parentFragment = this@LiveExamplesFragment.parentFragment
        if (parentFragment is ExamplesFragment) {
            parentFragment.expandAppBar(true)
        }
        val tempLiveExamplesTags = ExamplesSorting.liveExamplesTags
        val tempLastSelectedAsset = ExamplesSorting.lastSelectedAsset
        var tempLastSortOption = ExamplesSorting.lastSortOption
        if (tempLastSortOption == null) {
            tempLastSortOption = ExampleSortSetting()
        }
        getLiveExamples(
            tempLastSelectedAsset,
            tempLiveExamplesTags ?: HashMap(),
            tempLastSortOption,
            pageNum,
            false
        )
    }

    override fun init(view: View) {
        binding?.let {
            it.loaderGif?.let { loader ->
                Glide.with(view.context)
                    .asGif()
                    .load(ThemeSingleton.getInstance().getThemeImages(view.context).loader)
                    .into(loader)
            }
        }
        binding?.loaderGif?.visibility = View.VISIBLE
        // A fresh buffer map is created each time the view is set up.
        pendingMissingHits = mutableMapOf()

        // Enabling CHANGING animates size changes of the wrapper's children, not only their
        // addition or removal.
        binding?.liveExamplesWrapper?.layoutTransition?.let { layoutTransition ->
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
        previousScrollingRange = 0

        liveExamplesLinearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.liveExamplesRecyclerView?.layoutManager = liveExamplesLinearLayoutManager
        (binding?.liveExamplesRecyclerView?.itemAnimator as? SimpleItemAnimator)
            ?.supportsChangeAnimations = false
        val partner = AppController.getInstance().fullPartner
        // Defaults when the partner has no settings: a page size of 30, and "7" as the
        // performance-days text for the adapter.
        defaultPageSize = partner?.examplePageDefaultPageSize ?: 30
        liveExamplesAdapter = ExamplesAdapter(
            ArrayList(),
            this,
            partner?.examplePageDefaultPerformanceDays?.toString() ?: "7"
        )
        binding?.liveExamplesRecyclerView?.adapter = liveExamplesAdapter

        binding?.liveExamplesRecyclerView?.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // The recalculation is skipped only when no recalculation was forced and the
                // scroll range equals the last one seen.
                if (!changeNestedScrollEnabled && binding?.liveExamplesRecyclerView != null && binding?.liveExamplesRecyclerView?.computeVerticalScrollRange() == previousScrollingRange)
                    return

                previousScrollingRange = binding?.liveExamplesRecyclerView?.computeVerticalScrollRange() ?: 0
                // Nested scrolling is allowed only if the content is taller than the list height
                // minus the app bar; for example, with a height of 1000, an app bar of 200 and a
                // range of 700, 800 < 700 is false, so it is disabled.
                val allowNestedScroll =
                    binding?.liveExamplesRecyclerView?.height?.minus(appBarHeight) ?: 0 <
                            binding?.liveExamplesRecyclerView?.computeVerticalScrollRange() ?: 0
                binding?.liveExamplesRecyclerView?.isNestedScrollingEnabled =
                    allowNestedScroll
                // If not allowing nested scroll then it's better to always have the AppBar visible
                if (!allowNestedScroll) {
                    // With nested scrolling off, the app bar could not be scrolled back into view,
                    // so the parent ExamplesFragment is asked to keep it expanded.
                    parentFragment.takeIf {
                        it is ExamplesFragment
                    }?.let {
                        (it as ExamplesFragment).setAppBarExpanded()
                    }
                }
                changeNestedScrollEnabled = false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The receiver is unregistered in onPause, so it is registered again on every resume.
        registerExamplesBroadcastReceiver()
        // After a resume, the socket subscription is renewed for a page that is already loaded.
        strategies?.let {
            if (it.size > 0)
            invokeExamplesSocket()
        }
        // A pending clear reloads the page the user was on, and the flag is reset so this happens
        // only once.
        if (clearData) {
            getLiveExamplesWithCurrentPage(currentPage)
            clearData = false
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterBroadcastReceiver()
    }

    override fun onViewPerformanceClick(example: Strategy?, fromDate: String) {
        MixpanelUtil.sendViewPerformanceClickedEvent(example?.strategyId)
        if (activity != null) {
            // fromDate is a count of days; for example, "7" moves the calendar back 6 days, and
            // the resulting ISO string is passed as the start date of the performance view.
            val parsedFromDate = fromDate?.toIntOrNull() ?: 0
            val cal = Calendar.getInstance()
            cal.time = Date()
            cal.add(Calendar.DATE, (parsedFromDate - 1) * -1)
            val from = DateTimeParser.dateToIsoString(cal.time)

            (activity as MainActivity?)?.openFragment(
                StrategyDetailsFragmentPager.newInstance(
                    example?.strategyId,
                    false,
                    true,
                    from,
                    example
                ),
                true,
                false,
                true
            )
            (activity as MainActivity).markSelectedItem(R.id.navigation_examples)
        }
    }

    /**
     * Marks the parent ExamplesFragment for reload, then starts the wizard in USE_AS_TEMPLATE mode
     * with a ShareStrategyModel copied from the example; simulation is always false and a null
     * recurrence becomes false.
     */
    override fun onUseAsTemplateClick(example: Strategy?) {
        val parentFragment = this@LiveExamplesFragment.parentFragment
        if (parentFragment is ExamplesFragment) {
            parentFragment.setReloadData()
        }
        // Send Mixpanel "Use as template clicked" event
        MixpanelUtil.sendUseAsTemplateClickedEvent(
            MixpanelUtil.UseAsTemplatePosition.EXAMPLES_PAGES,
            example?.strategyId
        )
        if (activity != null) {
            val shareStrategyModel = ShareStrategyModel()
            shareStrategyModel.exitText = example?.exitAlgorithmSentence
            shareStrategyModel.enterText = example?.enterAlgorithmSentence
            shareStrategyModel.recurrence = example?.recurrence ?: false
            shareStrategyModel.simulation = false
            shareStrategyModel.strategyId = example?.strategyId
            shareStrategyModel.name = example?.title
            // Records which example started the wizard session as "Live examples " followed by its
            // id.
            AppController.getInstance().enterLoadedRef =
                "Live examples " + example?.strategyId
            (activity as MainActivity?)?.startWizardSessionForStrategy(
                shareStrategyModel,
                true,
                WizardMode.USE_AS_TEMPLATE,
                null,
                false,
                true
            )
        }
    }

    /**
     * Pages are numbered from 1 here; the first and last buttons always reload, even when that
     * page is already shown.
     */
    override fun onFirstPageClicked(example: Strategy?) {
        currentPage = 1
        getLiveExamplesWithCurrentPage(currentPage)
        MixpanelUtil.sendExamplesPagePaginationEvent(MixpanelUtil.PaginationType.SKIP_FIRST.toString())
    }

    override fun onPreviousPageClicked(example: Strategy?) {
        // Previous and next move only within 1 to lastPage; at either bound nothing is loaded and
        // no event is sent.
        if (currentPage > 1) {
            --currentPage
            getLiveExamplesWithCurrentPage(currentPage)
            MixpanelUtil.sendExamplesPagePaginationEvent(MixpanelUtil.PaginationType.PREVIOUS.toString())
        }
    }

    override fun onLastPageClicked(example: Strategy?) {
        currentPage = lastPage
        getLiveExamplesWithCurrentPage(currentPage)
        MixpanelUtil.sendExamplesPagePaginationEvent(MixpanelUtil.PaginationType.SKIP_LAST.toString())
    }

    override fun onNextPageClicked(example: Strategy?) {
        if (currentPage < lastPage) {
            currentPage++
            getLiveExamplesWithCurrentPage(currentPage)
            MixpanelUtil.sendExamplesPagePaginationEvent(MixpanelUtil.PaginationType.NEXT.toString())
        }
    }

    override fun onItemClick(example: Strategy?) {}
    override fun onUnlockLimitedStrategiesClicked(example: Strategy?) {}

    /**
     * Finds each row with the same strategyId as the broadcast. A row flagged notValidForUpdate
     * ends the whole scan. If ExamplesUtil.isNewHit reports a new hit, the missing hits are
     * fetched; otherwise the snapshot and performance report are updated in place.
     */
    override fun broadcastReceivedStrategy(newStrategy: Strategy) {
        val adapterStrategies = liveExamplesAdapter?.data as MutableList<Strategy?>?
        if (adapterStrategies != null) {
            var i = 0
            for (strategy in adapterStrategies) {
                if (strategy!!.strategyId == newStrategy.strategyId) {
                    if (strategy.exampleStrategyResult.notValidForUpdate) return
                    val isNewHit = ExamplesUtil.isNewHit(strategy, newStrategy.liveStrategySnapshot)
                    if (isNewHit) {
                        // Hits are requested from the start time of the last stored hit, or from
                        // the snapshot's currentHitStartTime when no hits are stored yet.
                        var fromDate = strategy.liveStrategySnapshot.currentHitStartTime
                        val currentHitStates = strategy.hitStates
                        if (currentHitStates != null && currentHitStates.size > 0) {
                            fromDate =
                                currentHitStates[currentHitStates.size - 1].hitStartTime
                        }
                        // The position is captured now; getExampleStrategyHits checks it again
                        // when the response arrives.
                        getExampleStrategyHits(strategy, fromDate, newStrategy, i)
                    } else {
                        strategy.liveStrategySnapshot = newStrategy.liveStrategySnapshot
                        strategy.exampleStrategyResult.hitsPerformanceReport =
                            ExamplesUtil.getHitsPerformanceReport(
                                strategy,
                                strategy.exampleStrategyResult.closeHitsCalculations,
                                AppController.getInstance().fullPartner.examplePageDefaultPerformanceDays
                            )
                        adapterStrategies[i] = strategy
                        liveExamplesAdapter?.data = adapterStrategies
                        liveExamplesAdapter?.notifyItemChanged(i)
                    }
                }
                i++
            }
        }
    }

    /**
     * Appends one socket hit to the matching row and recomputes that row's close-hit calculations
     * and performance report; while the row is notValidForUpdate the hit is buffered instead.
     */
    override fun broadcastReceivedStrategyHit(hitState: ExamplesSocketHitState) {

        val adapterStrategies = liveExamplesAdapter?.data as MutableList<Strategy>?

        if (adapterStrategies != null) {
            var i = 0
            for (strategy in adapterStrategies) {
                if (strategy.strategyId == hitState.strategyId) {
                    if (strategy.exampleStrategyResult.notValidForUpdate) {
                        // Appends to the existing buffered list for this strategy, or starts a new
                        // one when none exists or the entry was cleared to null.
                        pendingMissingHits?.get(strategy.strategyId).let {
                            val missingHits = it ?: mutableListOf()
                            missingHits.add(hitState.hitState)
                            pendingMissingHits?.set(strategy.strategyId, missingHits)
                        }
                        return
                    }
                    // Check if this hit is new?
                    if (ExamplesUtil.getLastHitNumber(strategy) >= hitState.hitState?.hitNumber
                        ?: 0
                    ) return
                    // Add next hit data and update the hit calculations
                    if (strategy.hitStates == null) strategy.hitStates = arrayListOf()
                    // The hit is appended to the list directly; only the hits-request path uses
                    // addHitState.
                    strategy.hitStates?.add(hitState.hitState)
                    ExamplesUtil.updateHitCalculations(
                        strategy.exampleStrategyResult.closeHitsCalculations,
                        hitState.hitState
                    )

                    strategy.exampleStrategyResult.hitsPerformanceReport =
                        ExamplesUtil.getHitsPerformanceReport(
                            strategy,
                            strategy.exampleStrategyResult.closeHitsCalculations,
                            AppController.getInstance().fullPartner.examplePageDefaultPerformanceDays
                        )
                    adapterStrategies[i] = strategy
                    liveExamplesAdapter?.data = adapterStrategies
                    liveExamplesAdapter?.notifyItemChanged(i)
                }
                i++
            }
        }
    }

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {}

    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {}

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle; it reads no arguments.
         */
        fun newInstance(): LiveExamplesFragment {
            val fragment = LiveExamplesFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
