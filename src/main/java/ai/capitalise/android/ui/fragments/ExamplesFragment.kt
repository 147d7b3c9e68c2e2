/*
 * Builds an examples screen: a pager of live-example and template pages, asset-type tabs above it,
 * and a right-side drawer with tag chips and sort options that filter the live examples. Settings
 * come from one Volley GET parsed by Gson; parseFilterSettings fills the asset tabs and chips,
 * then parseSortSettings fills the sort radio buttons and asks every child LiveExamplesFragment to
 * load. Selected asset, tags and sort option are shared through ExamplesSorting and mirrored to
 * PreferencesManager, so they survive the view. Changes made in the drawer only set
 * hasSomeLiveSettingChanged, and the reload waits until the drawer closes.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentExamplesBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.FullPartner
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.examples.ExampleFilterAsset
import ai.capitalise.android.model.examples.ExampleFilterPerAssetType
import ai.capitalise.android.model.examples.ExampleSettings
import ai.capitalise.android.model.examples.ExampleSortSetting
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.ColorUtil
import ai.capitalise.android.util.ExamplesSorting
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.json.JSONObject

class ExamplesFragment : BaseFragment() {

	/**
	 * Nulled in onDestroyView; every access goes through the nullable binding getter with safe
	 * calls, so callbacks that arrive after the view is gone do nothing.
	 */
	private var _binding: FragmentExamplesBinding? = null
	private val binding get() = _binding

	/**
	 * Sort options from the server, sorted by order; a radio button's id is its index here, so the
	 * two must stay aligned.
	 */
	private var sortSettings: MutableList<ExampleSortSetting>? = null
	/**
	 * Asset filters from the server, sorted by order, in the same order as the asset tabs built
	 * from them.
	 */
	private var filterPerAssetType: List<ExampleFilterAsset>? = null
	/**
	 * When true, the next onResume re-reads the saved sort option and fetches the settings again;
	 * it is set by a reused binding, a failed request or setReloadData.
	 */
	private var reloadLiveExamples = true
	/**
	 * Marks a tag, sort option or sort order change made in the drawer, so closing the drawer
	 * reloads the live examples once.
	 */
	private var hasSomeLiveSettingChanged = false

	private var examplesSortByImageView: ImageView? = null
	private var sortByGroup: RadioGroup? = null
	private var exampleTags: ChipGroup? = null
	/**
	 * Right edge of the live examples page, used to place the templates asset tabs just past it
	 * while they are hidden.
	 */
	private var examplesXEndPosition = 0


	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// First creation inflates and leaves loading to init; a binding still held means the view
		// is reused, so onResume must refetch.
		if (binding == null) {
			_binding = FragmentExamplesBinding.inflate(inflater, container, false)
			reloadLiveExamples = false
		} else {
			reloadLiveExamples = true
		}
		return binding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		init(view)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun onResume() {
		super.onResume()
		// Cleared first so a later onResume does not fetch again unless something sets the flag
		// anew.
		if (reloadLiveExamples) {
			reloadLiveExamples = false
			val prefSelectedSortingOption = PreferencesManager.getSelectedSortingOption()
			// An empty saved option also drops sortSettings, so parseSortSettings falls back to
			// the first server option.
			if (prefSelectedSortingOption.isNotEmpty()) {
				val gson = Gson()
				ExamplesSorting.lastSortOption =
					gson.fromJson(prefSelectedSortingOption, object : TypeToken<ExampleSortSetting>() {}.type)
			} else {
				sortSettings = null
				ExamplesSorting.lastSortOption = null
			}
			getExampleAssetFilterOptions()
		}

	}

	fun setAppBarExpanded() {
		binding?.examplesAppbar?.setExpanded(true, true)
	}

	/**
	 * Works once: onAppBarHeight removes it after passing the height on, and parseFilterSettings
	 * adds it again after each fetch.
	 */
	private val appBarLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
		val integer = binding?.examplesAppbar?.height
		if (integer != null) {
			onAppBarHeight(integer)
		}
	}

	/**
	 * Gives each LiveExamplesFragment the app bar height so it can lay out below the bar.
	 */
	private fun onAppBarHeight(height: Int) {
		for (fragment in childFragmentManager.fragments) {
			if (fragment is LiveExamplesFragment) {
				fragment.requestLayoutWithAppbarHeight(height)
			}
		}
		binding?.examplesAppbar?.removeOnLayoutChangeListener(appBarLayoutChangeListener)
	}

	/**
	 * The request waits up to 60000 ms; the callback may run after the fragment leaves, hence the
	 * isAdded check.
	 */
	private fun getExampleAssetFilterOptions() {
		VolleyController.makeRequestJsonObject(
			Request.Method.GET,
			"https://api.example/api/examples/examples-settings",
			60000,
			null,
			object : VolleyCallback {
				override fun onSuccess(result: JSONObject) {
					val exampleSettings: ExampleSettings? =
						Gson().fromJson(result.toString(), object : TypeToken<ExampleSettings>() {}.type)
					if (exampleSettings != null && isAdded) {
						// Filters are parsed first because parseSortSettings ends by loading live
						// examples with the selected asset that this step may have just set.
						parseFilterSettings(exampleSettings.filterSettings)
						parseSortSettings(exampleSettings.sortSettings)
						// The load just started already uses the current settings, so a pending
						// drawer change is dropped.
						hasSomeLiveSettingChanged = false
					}
				}

				override fun onError(result: VolleyError) {
					result.printStackTrace()
					// Lets the next onResume retry the request.
					reloadLiveExamples = true
				}
			})
	}

	private fun parseFilterSettings(responseFilters: ExampleFilterPerAssetType?) {
		if (responseFilters != null) {
			// Sorted by order by subtracting; for example orders 3 and 1 become 1, 3.
			var filtersPerAssetsAsList = responseFilters.getFiltersPerAssetsAsList() as MutableList<ExampleFilterAsset>?
			filtersPerAssetsAsList?.sortWith { o1, o2 -> o1.order - o2.order }
			filterPerAssetType = filtersPerAssetsAsList
			// Falls back to the first asset when none is saved or the saved one is no longer sent;
			// for example a saved asset missing from a list starting with stocks becomes stocks.
			if (ExamplesSorting.lastSelectedAsset.isNullOrEmpty() || !filterPerAssetContainsTab()) {
				if (filterPerAssetType != null && filterPerAssetType!!.isNotEmpty()) {
					ExamplesSorting.lastSelectedAsset = filterPerAssetType?.get(0)?.assetType
					PreferencesManager.putSelectedLiveExamplesAssetTab(ExamplesSorting.lastSelectedAsset)
				}
			}
			// Re-arms the one-shot height listener, since the tabs below may change the app bar
			// height.
			binding?.examplesAppbar?.addOnLayoutChangeListener(appBarLayoutChangeListener)
			populateAssetsTabs(filterPerAssetType)
		}
	}

	private fun parseSortSettings(responseSortSettings: List<ExampleSortSetting>?) {
		if (responseSortSettings != null) {
			var responseSortSettingsMList = responseSortSettings as MutableList<ExampleSortSetting>?
			responseSortSettingsMList?.sortWith { itt1, itt2 -> itt1.order.compareTo(itt2.order) }
			sortSettings = responseSortSettingsMList
			// Keeps a restored sort option; with none, the lowest-order option becomes the
			// default.
			if (ExamplesSorting.lastSortOption == null) {
				if (sortSettings != null && sortSettings!!.isNotEmpty()) {
					ExamplesSorting.lastSortOption = sortSettings?.get(0)
				}
			}
			populateSortSettings()
		}
	}

	/**
	 * Linear search: true only when some filter's assetType equals the selected asset; false when
	 * the list is null.
	 */
	private fun filterPerAssetContainsTab(): Boolean {
		if (filterPerAssetType != null) {
			for (filterAsset in filterPerAssetType!!) {
				if (filterAsset.assetType != null) {
					if (filterAsset.assetType == ExamplesSorting.lastSelectedAsset) {
						return true
					}
				}
			}
		}
		return false
	}

	/**
	 * Finds the tab index of the selected asset, shows its tag chips and marks it selected, then
	 * selects that tab and updates the filter badge.
	 */
	private fun populateAssetsTabs(listOfExampleFilterAssets: List<ExampleFilterAsset>?) {
		var tabIndex = 0
		if (listOfExampleFilterAssets != null) {
			val iterator = listOfExampleFilterAssets.iterator()
			var i = 0
			while (iterator.hasNext()) {
				val itemOfExampleFilterAsset = iterator.next()
				if (itemOfExampleFilterAsset.assetType != null) {
					if (itemOfExampleFilterAsset.assetType == ExamplesSorting.lastSelectedAsset) {
						if (exampleTags != null) addChipsData(itemOfExampleFilterAsset.filterTags)
						itemOfExampleFilterAsset.isSelected = true
						tabIndex = i
						// The matching item skips the increment, so tabIndex holds the count of
						// items before it, which is its tab index.
						continue
					}
				}
				i++
			}
		}
		// Tabs are built only once; later fetches keep the existing tabs and just reselect.
		if (binding?.examplesAssetsTabs != null && binding?.examplesAssetsTabs!!.tabCount == 0) {
			setupTabs(listOfExampleFilterAssets)
		}
		if (binding?.examplesAssetsTabs != null) {
			val tabAt = binding?.examplesAssetsTabs?.getTabAt(tabIndex)
			if (tabAt != null) {
				binding?.examplesAssetsTabs?.selectTab(tabAt)
				// Selected again 100 ms later so the selection holds after the tabs finish laying
				// out.
				binding?.examplesAssetsTabs?.postDelayed({
					if (binding?.examplesAssetsTabs != null) {
						binding?.examplesAssetsTabs?.selectTab(tabAt)
					}
				}, 100)
			}
		}
		binding?.examplesAppbar?.setExpanded(true, true)
		// The filter icon gets a badge only when the selected asset has at least one saved tag.
		var listOfSelectedTags = ExamplesSorting.liveExamplesTags?.get(ExamplesSorting.lastSelectedAsset)
		val lastSelectedTag = (listOfSelectedTags != null && listOfSelectedTags.isNotEmpty())
		setBadgeToTheFirstRightTopAppBarItem(lastSelectedTag, binding?.examplesMaterialToolbar)
	}

	/**
	 * Sets up a tab for each available asset type, or hides the tabs when there are fewer than two.
	 */
	private fun setupTabs(exampleFilterAssets: List<ExampleFilterAsset>?) {
		if (exampleFilterAssets != null && exampleFilterAssets.size >= 2) {
			binding?.examplesAssetsTabs?.visibility = View.VISIBLE
			binding?.examplesAssetsTabs?.removeAllTabs()
			for (exampleTab in exampleFilterAssets) {
				val newTab = binding?.examplesAssetsTabs?.newTab()
				newTab?.text = exampleTab.assetType
				if (newTab != null) binding?.examplesAssetsTabs?.addTab(newTab)
			}
		} else {
			binding?.examplesAssetsTabs?.visibility = View.GONE
		}
	}

	/**
	 * Fills the tags group with a checkable chip per tag, checking the tags saved for the selected asset tab.
	 */
	private fun addChipsData(listOfTags: List<String>?) {
		// Reads the saved asset tab rather than ExamplesSorting.lastSelectedAsset;
		// parseFilterSettings and onExamplesTabSelected write both, so they agree.
		if (exampleTags != null) exampleTags!!.removeAllViews()
		val prefsLastSelectedExamplesAssetTab = PreferencesManager.getSelectedLiveExamplesAssetTab()
		val listOfSelectedTags = ExamplesSorting.liveExamplesTags?.get(prefsLastSelectedExamplesAssetTab)
		if (listOfTags != null) {
			for (item in listOfTags) {
				try {
					var checked =
						(prefsLastSelectedExamplesAssetTab.isNotEmpty() && ExamplesSorting.liveExamplesTags != null)
								&& (listOfSelectedTags != null && listOfSelectedTags.contains(item))
					val chip = Chip(this.exampleTags?.context)
					chip.text = item
					chip.setChipBackgroundColorResource(R.color.chip_background_tint_list)
					TextViewCompat.setTextAppearance(chip, R.style.ChipTextAppearance)
					chip.isClickable = true
					chip.isCheckable = true
					chip.isChecked = checked
					chip.checkedIcon = null
					chip.setEnsureMinTouchTargetSize(false)
					chip.setRippleColorResource(R.color.color_12_black)
					// Added after isChecked is set, so restoring the saved tags does not toggle
					// them back.
					chip.setOnCheckedChangeListener { _, _ ->
						onChipSelected(item)
					}
					exampleTags?.addView(chip)
				} catch (e: Exception) {
				}
			}
		}
	}

	/**
	 * Tag changes apply only while the live examples page (page 0) is shown.
	 */
	private fun onChipSelected(item: String) {
		if (binding?.examplesViewpager?.currentItem == 0) {
			var listOfSelectedTags: MutableSet<String>?
			hasSomeLiveSettingChanged = true
			// initExamplesSettings makes this map non-null, so normally the toggle below runs.
			if (ExamplesSorting.liveExamplesTags != null) {
				listOfSelectedTags =
					ExamplesSorting.liveExamplesTags?.get(ExamplesSorting.lastSelectedAsset) as MutableSet<String>?
				if (listOfSelectedTags != null) {
					// Toggles the tag: present is removed, absent is added; an asset with no set
					// yet gets a new one holding just this tag.
					if (listOfSelectedTags.contains(item)) {
						listOfSelectedTags.remove(item)
					} else {
						listOfSelectedTags.add(item)
					}
				} else {
					listOfSelectedTags = HashSet()
					listOfSelectedTags.add(item)
				}
				var staticTags = ExamplesSorting.liveExamplesTags as MutableMap<String, Set<String>>?
				if (ExamplesSorting.lastSelectedAsset != null && staticTags != null) {
					staticTags[ExamplesSorting.lastSelectedAsset!!] = listOfSelectedTags
				}
				ExamplesSorting.liveExamplesTags = staticTags
				// The whole asset-to-tags map is saved as JSON, which initExamplesSettings reads
				// back.
				PreferencesManager.putSelectedLiveExamplesTags(Gson().toJson(ExamplesSorting.liveExamplesTags))
			}
		}
	}

	/**
	 * Moves the radio check and the order icon to the sort option matching
	 * ExamplesSorting.lastSortOption, copying its saved order onto that entry.
	 */
	private fun setSelectedSortOptionByAsset() {
		var selectedItem = 0
		if ((ExamplesSorting.lastSortOption != null && sortSettings != null)) {
			var indexSelected = 0
			if (sortSettings != null) {
				indexSelected = 0
				val iterator = sortSettings!!.iterator()
				var i = 0
				while (iterator.hasNext()) {
					val itemOfSortSettings = iterator.next()
					if (itemOfSortSettings.sortType == ExamplesSorting.lastSortOption?.sortType) {
						// The saved direction overrides the server default for the matching sort
						// type.
						itemOfSortSettings.defaultSortOrder = ExamplesSorting.lastSortOption?.defaultSortOrder
						sortSettings!![i] = itemOfSortSettings
						indexSelected = i
						if (itemOfSortSettings.defaultSortOrder == "Ascending") {
							examplesSortByImageView?.setImageDrawable(
								AppCompatResources.getDrawable(
									examplesSortByImageView?.context!!,
									R.drawable.ascending
								)
							)
							examplesSortByImageView?.tag = "Ascending"
						} else {
							examplesSortByImageView?.setImageDrawable(
								AppCompatResources.getDrawable(
									examplesSortByImageView?.context!!,
									R.drawable.descending
								)
							)
							examplesSortByImageView?.tag = "Descending"
						}
						continue
					}
					i++
				}

			}
			selectedItem = indexSelected
		}

		// Checks the button only when that index exists; with no buttons nothing is checked.
		if ((sortByGroup?.childCount ?: 0) > selectedItem) {
			val checkedRadioButton = sortByGroup?.getChildAt(selectedItem) as MaterialRadioButton?
			checkedRadioButton?.isChecked = true
		}
	}

	/**
	 * Rebuilds one radio button per sort option, checks the saved one, then starts a live examples
	 * load.
	 */
	private fun populateSortSettings() {
		var selectedItem = 0
		val states = arrayOf(
			intArrayOf(android.R.attr.state_checked),
			intArrayOf(-android.R.attr.state_checked)
		)
		val colors = intArrayOf(
			ThemeSingleton.getInstance().getThemeColors(context).colorD,
			ThemeSingleton.getInstance().getThemeColors(context).colorG
		)
		// Checked buttons use theme colorD, unchecked ones colorG, for both text and button tint.
		val myList = ColorStateList(states, colors)
		// 5 dp top margin and 2 dp left padding, in pixels; at a density of 2.0 that is 10 px and
		// 4 px.
		val radioButtonTopBottomMargin =
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
		val radioButtonLeftMargin =
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).toInt()
		// The listener is removed first because clearCheck reports id -1, which would be used as
		// an index into sortSettings.
		sortByGroup?.setOnCheckedChangeListener(null)
		sortByGroup?.clearCheck()
		sortByGroup?.removeAllViews()
		var indexSelected = 0
		if (sortSettings != null) {
			indexSelected = 0
			val iterator = sortSettings!!.iterator()
			var i = 0
			while (iterator.hasNext()) {
				val it1 = iterator.next()

				val radioButton = sortByGroup?.context?.let { MaterialRadioButton(it) }
				radioButton?.text = it1.sortViewName
				// The id is the list index, so the group listener can look the option up with it
				// directly.
				radioButton?.id = i
				radioButton?.setTextColor(myList)
				radioButton?.setPadding(radioButtonLeftMargin, 0, 0, 0)
				val params = (radioButton?.layoutParams as LinearLayout.LayoutParams?) ?: LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
				)
				params.setMargins(0, radioButtonTopBottomMargin, 0, 0)
				radioButton?.layoutParams = params
				radioButton?.buttonTintList = myList
				sortByGroup?.addView(radioButton)

				// The saved option's direction replaces the server default for the same sort type.
				if (it1.sortType == ExamplesSorting.lastSortOption?.sortType) {
					it1.defaultSortOrder = ExamplesSorting.lastSortOption?.defaultSortOrder
					sortSettings!![i] = it1
					indexSelected = i
				}
				i++
			}

		}
		selectedItem = indexSelected

		if ((sortByGroup?.childCount ?: 0) > selectedItem) {
			val checkedRadioButton = sortByGroup?.getChildAt(selectedItem) as MaterialRadioButton?
			checkedRadioButton?.isChecked = true
		}

		setupSortSetting(ExamplesSorting.lastSortOption)

		// Attached after the saved button is checked, so the initial check is not counted as a
		// user change.
		sortByGroup?.setOnCheckedChangeListener { _, itemSortId ->
			hasSomeLiveSettingChanged = true
			val itemOfSortOptions = sortSettings?.get(itemSortId)
			ExamplesSorting.lastSortOption = itemOfSortOptions
			PreferencesManager.putSelectedSortingOption(Gson().toJson(ExamplesSorting.lastSortOption))
			setupSortSetting(itemOfSortOptions)
		}

		// Uses the same arguments as getLiveExamplesOnSettingChanged, with an empty
		// ExampleSortSetting when no option is known.
		for (fragment in childFragmentManager.fragments) {
			if (fragment is LiveExamplesFragment) {
				fragment.getLiveExamples(
					ExamplesSorting.lastSelectedAsset,
					ExamplesSorting.liveExamplesTags,
					ExamplesSorting.lastSortOption ?: ExampleSortSetting(),
					1,
					true
				)
			}
		}
	}

	/**
	 * Enables the order button only when the option allows sort order; the icon changes only for
	 * exactly Ascending or Descending, otherwise it is left as it is.
	 */
	private fun setupSortSetting(itemOfSortOptions: ExampleSortSetting?) {
		setSwitchEnabled(itemOfSortOptions?.enableSortOrder)
		if (itemOfSortOptions?.defaultSortOrder == "Ascending") {
			examplesSortByImageView?.setImageDrawable(
				AppCompatResources.getDrawable(examplesSortByImageView?.context!!, R.drawable.ascending)
			)
			examplesSortByImageView?.tag = "Ascending"
		} else if (itemOfSortOptions?.defaultSortOrder == "Descending") {
			examplesSortByImageView?.setImageDrawable(
				AppCompatResources.getDrawable(examplesSortByImageView?.context!!, R.drawable.descending)
			)
			examplesSortByImageView?.tag = "Descending"
		}
	}

	/**
	 * Runs from onViewCreated, before onResume, so the settings fetch posted at the end is the one
	 * for a new view.
	 */
	override fun init(view: View) {
		exampleTags = binding?.examplesNavigationDrawer?.findViewById(R.id.example_tags)
		examplesSortByImageView = binding?.examplesNavigationDrawer?.findViewById(R.id.examples_sort_by_image_view)
		sortByGroup = binding?.examplesNavigationDrawer?.findViewById(R.id.sort_by_group)

		MixpanelUtil.sendExamplesPageLoadedEvent()

		val fullPartner = AppController.getInstance().getFullPartner()
		// The partner's list of main tab names decides which pages the pager holds and their
		// order.
		val combinedExamplesTab = fullPartner?.examplePageMainTabsEnabled

		// Keeps up to three pages on each side alive, so switching pages does not rebuild them.
		binding?.examplesViewpager?.offscreenPageLimit = 3
		val viewPagerAdapter = ExamplesPagerAdapter(childFragmentManager, combinedExamplesTab)
		binding?.examplesViewpager?.adapter = viewPagerAdapter

		// bind theme
		val themeColors = ThemeSingleton.getInstance().getThemeColors(view.context)
		val primaryColor = themeColors.colorD
		val textColor = themeColors.colorG

		// bind theme color to tabs
		binding?.examplesAssetsTabs?.tabRippleColor = ColorUtil.getRippleColor()
		binding?.examplesAssetsTabs?.setSelectedTabIndicatorColor(primaryColor)
		binding?.examplesAssetsTabs?.setTabTextColors(textColor, primaryColor)

		binding?.examplesAssetsTabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabSelected(tab: TabLayout.Tab) {
				// The tab text is an assetType, set in setupTabs, which onExamplesTabSelected
				// matches against the filters.
				onExamplesTabSelected(tab.text.toString())
			}

			override fun onTabUnselected(tab: TabLayout.Tab) {
			}

			override fun onTabReselected(tab: TabLayout.Tab) {}
		})

		binding?.examplesAppbar?.addOnLayoutChangeListener(appBarLayoutChangeListener)

		setupDrawerLayout()

		setupExamplesTitleAndTabs(view, combinedExamplesTab)

		binding?.examplesViewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
				// while the templates assets tabs are hidden, place them right after the live examples page
				if (binding?.templatesAssetsTabs?.visibility == View.GONE) {
					// Right edge of the pager: twice its x plus its width; at x 0 and width 1080
					// that is 1080.
					examplesXEndPosition = ((binding?.examplesViewpager?.x?.toInt() ?: 0) * 2) + binding?.examplesViewpager?.measuredWidth!!
					binding?.templatesAssetsTabs?.x = examplesXEndPosition.toFloat()
				}

				// clear animation states
				binding?.examplesAssetsTabs?.clearAnimation()
				binding?.templatesAssetsTabs?.clearAnimation()

				// For example, with an end position of 1080 and page 0 scrolled by 540 px, the
				// live tabs sit at -540 and the templates tabs at 540.
				if (position == 0) {
					// this animates the live examples assets tabs
					binding?.examplesAssetsTabs?.x = (positionOffsetPixels * -1).toFloat()
					// the templates assets tabs follow from the end position
					binding?.templatesAssetsTabs?.x = (examplesXEndPosition - positionOffsetPixels).toFloat()
				} else {
					// this part animates the transition between live examples assets tab and templates assets tab.
					binding?.examplesAssetsTabs?.x = (positionOffsetPixels - examplesXEndPosition).toFloat()
					binding?.templatesAssetsTabs?.x = positionOffsetPixels.toFloat()
				}
			}

			override fun onPageSelected(position: Int) {
				// The raw tab name is saved. selectDefaultExamplesPage matches it against the
				// raw tab names.
				PreferencesManager.putLastSelectedExamplesTab(viewPagerAdapter.tabs?.getOrNull(position))
				binding?.examplesAppbar?.setExpanded(true, true)
			}

			override fun onPageScrollStateChanged(state: Int) {}
		})

		// Chooses the start page before settings load, since onChipSelected and
		// onExamplesTabSelected act only on page 0.
		selectDefaultExamplesPage(combinedExamplesTab, fullPartner)

		// The fetch posted by initExamplesSettings covers this view, so the following onResume
		// must not fetch again.
		reloadLiveExamples = false

		initExamplesSettings()
	}

	/**
	 * Styles the drawer and reloads live examples when it closes after a change, so several edits
	 * cause one load.
	 */
	private fun setupDrawerLayout() {
		val txtRefine = binding?.examplesNavigationDrawer?.findViewById<TextView>(R.id.refine)
		val txtSortBy = binding?.examplesNavigationDrawer?.findViewById<TextView>(R.id.examples_sort_by_text_view)
		val tagsText = binding?.examplesNavigationDrawer?.findViewById<TextView>(R.id.tags_text)

		binding?.examplesDrawerLayout?.setScrimColor(
			(ContextCompat.getColor(
				binding?.examplesDrawerLayout?.context!!,
				R.color.popup_background
			))
		)
		binding?.examplesDrawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {
			override fun onDrawerStateChanged(newState: Int) {
			}

			override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
			}

			override fun onDrawerOpened(drawerView: View) {
			}

			override fun onDrawerClosed(drawerView: View) {
				if (hasSomeLiveSettingChanged) {
					hasSomeLiveSettingChanged = false
					getLiveExamplesOnSettingChanged()
				}
			}
		})

		Typography.setTextStyleHeadline5(txtRefine)
		Typography.setTextStyleSubtitle1(txtSortBy)
		Typography.setTextStyleSubtitle1(tagsText)
	}

	private fun setupExamplesTitleAndTabs(
		view: View,
		combinedExamplesTab: ArrayList<String>?,
	) {
		val slidingTabs = view.findViewById<TabLayout>(R.id.examples_sliding_tabs)

		// bind theme
		slidingTabs.tabRippleColor = null
		slidingTabs.setSelectedTabIndicatorColor(ThemeSingleton.getInstance().getThemeColors(slidingTabs.context).colorD)
		slidingTabs.setTabTextColors(
			ThemeSingleton.getInstance().getThemeColors(slidingTabs.context).colorG,
			ThemeSingleton.getInstance().getThemeColors(slidingTabs.context).colorD)

		slidingTabs.setupWithViewPager(binding?.examplesViewpager)

		var title: String?
		if ((combinedExamplesTab != null && combinedExamplesTab.size == 1)) {
			slidingTabs.visibility = View.GONE
			val currTabName = (combinedExamplesTab[0] ?: "")
			// Live examples match the resource string with or without its spaces.
			if ((currTabName == resources.getString(R.string.live_examples)) || (currTabName == resources.getString(R.string.live_examples).replace(" ", ""))) {
				title = resources.getString(R.string.live_examples)
				binding?.examplesAssetsTabs?.visibility = View.VISIBLE
			} else {
				if (currTabName == resources.getString(R.string.templates)) {
					title = resources.getString(R.string.templates)
					binding?.templatesAssetsTabs?.visibility = View.VISIBLE
				} else {
					title = combinedExamplesTab[0]
				}
			}
		} else {
			// Several tabs show both asset tab rows, so onPageScrolled can slide them as pages
			// change.
			binding?.templatesAssetsTabs?.visibility = View.VISIBLE
			binding?.examplesAssetsTabs?.visibility = View.VISIBLE
			slidingTabs.visibility = View.VISIBLE
			title = resources.getString(R.string.examples)
		}
		// The filter item opens the drawer; returning true marks every menu click as handled.
		val listener = Toolbar.OnMenuItemClickListener {
			if (it.itemId == R.id.first) {
				binding?.examplesDrawerLayout?.openDrawer(Gravity.RIGHT)
			}
			true
		}

		setMaterialToolbar(binding?.examplesMaterialToolbar, title, false, R.drawable.vector_filter, 0, listener)
	}

	/**
	 * Picks the start page: the saved tab name, then the partner's default, then page 0; for
	 * example tabs A and B with B saved open page 1.
	 */
	private fun selectDefaultExamplesPage(
		combinedExamplesTab: ArrayList<String>?,
		fullPartner: FullPartner?
	) {
		val prefLastSelectedExamplesTab = PreferencesManager.getLastSelectedExamplesTab()
		if (combinedExamplesTab != null && combinedExamplesTab.contains(prefLastSelectedExamplesTab)) {
			for (i in 0 until combinedExamplesTab.size) {
				val item = combinedExamplesTab[i]
				if (item == prefLastSelectedExamplesTab) {
					binding?.examplesViewpager?.currentItem = i
					return
				}
			}
		} else {
			if (fullPartner != null && combinedExamplesTab != null && combinedExamplesTab.contains(fullPartner.examplePageMainTabsSelectedDefault)) {
				for (i in 0 until combinedExamplesTab.size) {
					val item = combinedExamplesTab[i]
					if (item == fullPartner.examplePageMainTabsSelectedDefault) {
						binding?.examplesViewpager?.currentItem = i
						return
					}
				}
			}
		}
		binding?.examplesViewpager?.currentItem = 0
	}

	private fun initExamplesSettings() {
		// Restores the asset, tags and sort option saved by earlier sessions before the settings
		// request runs.
		val prefsLastSelectedTags = PreferencesManager.getSelectedLiveExamplesTags()
		ExamplesSorting.lastSelectedAsset = PreferencesManager.getSelectedLiveExamplesAssetTab()
		val prefSelectedSortingOption = PreferencesManager.getSelectedSortingOption()

		if (prefsLastSelectedTags.isNotEmpty()) {
			ExamplesSorting.liveExamplesTags =
				Gson().fromJson(prefsLastSelectedTags, object : TypeToken<Map<String, Set<String>>>() {}.type)
		}
		// A non-null map is needed for onChipSelected to store anything.
		ExamplesSorting.liveExamplesTags = ExamplesSorting.liveExamplesTags ?: HashMap()
		if (prefSelectedSortingOption.isNotEmpty()) {
			ExamplesSorting.lastSortOption =
				Gson().fromJson(prefSelectedSortingOption, object : TypeToken<ExampleSortSetting>() {}.type)
		}

		// The icon starts as ascending; setupSortSetting later shows the restored option's
		// direction.
		examplesSortByImageView?.setImageDrawable(
			AppCompatResources.getDrawable(
				examplesSortByImageView?.context!!,
				R.drawable.ascending
			)
		)
		examplesSortByImageView?.tag = "Ascending"
		// Flips the order only when a sort option exists, using the icon's tag as the current
		// direction, and saves the option.
		examplesSortByImageView?.setOnClickListener {
			hasSomeLiveSettingChanged = true
			if (ExamplesSorting.lastSortOption != null) {
				if (examplesSortByImageView?.tag == "Ascending") {
					ExamplesSorting.lastSortOption?.defaultSortOrder = "Descending"
					PreferencesManager.putSelectedSortingOption(Gson().toJson(ExamplesSorting.lastSortOption))
					examplesSortByImageView?.setImageDrawable(
						AppCompatResources.getDrawable(
							examplesSortByImageView?.context!!,
							R.drawable.descending
						)
					)
					examplesSortByImageView?.tag = "Descending"
				} else {
					if (examplesSortByImageView?.tag == "Descending") {
						ExamplesSorting.lastSortOption?.defaultSortOrder = "Ascending"
						PreferencesManager.putSelectedSortingOption(Gson().toJson(ExamplesSorting.lastSortOption))
						examplesSortByImageView?.setImageDrawable(
							AppCompatResources.getDrawable(
								examplesSortByImageView?.context!!,
								R.drawable.ascending
							)
						)
						examplesSortByImageView?.tag = "Ascending"
					}
				}
			}
		}
		// Posted so the request starts after the current work on the main thread, once the drawer
		// views are set up.
		sortByGroup?.post {
			getExampleAssetFilterOptions()
		}
	}

	/**
	 * Receive boolean value as parameter and changes the expand value of the appBar.
	 */
	fun expandAppBar(isExpanded: Boolean) {
		binding?.examplesAppbar?.setExpanded(isExpanded, true)
	}

	/**
	 * Receive boolean value as parameter and changes the enabled value of the sort order button.
	 */
	private fun setSwitchEnabled(input: Boolean?) {
		examplesSortByImageView?.isEnabled = (input == true)
	}

	/**
	 * Acts only on the live examples page; a name matching no filter changes nothing.
	 */
	fun onExamplesTabSelected(tabSelected: String) {
		if (binding?.examplesViewpager?.currentItem == 0) {
			if (filterPerAssetType != null) {
				for (item in filterPerAssetType!!) {
					if (item.assetType == tabSelected) {
						ExamplesSorting.lastSelectedAsset = item.assetType
						PreferencesManager.putSelectedLiveExamplesAssetTab(item.assetType)
						addChipsData(item.filterTags)
						// With no saved option the first server option becomes the default for the
						// new asset.
						if (ExamplesSorting.lastSortOption == null && sortSettings != null) {
							ExamplesSorting.lastSortOption = sortSettings?.get(0)
						}
						setSelectedSortOptionByAsset()
						// Reloads at once, unlike drawer changes that wait for the drawer to
						// close.
						getLiveExamplesOnSettingChanged()
					}
				}
			}
		}
	}

	/**
	 * Updates the filter badge for the selected asset, then asks each LiveExamplesFragment child
	 * to load with the current asset, tags and sort.
	 */
	private fun getLiveExamplesOnSettingChanged() {
		val lastSelectedTag = (ExamplesSorting.liveExamplesTags?.get(ExamplesSorting.lastSelectedAsset)?.isNotEmpty() ?: false)
		setBadgeToTheFirstRightTopAppBarItem(lastSelectedTag, binding?.examplesMaterialToolbar)

		for (fragment in childFragmentManager.fragments) {
			if (fragment is LiveExamplesFragment) {
				fragment.getLiveExamples(
					ExamplesSorting.lastSelectedAsset,
					ExamplesSorting.liveExamplesTags,
					ExamplesSorting.lastSortOption ?: ExampleSortSetting(),
					1,
					true
				)
			}
		}
	}

	override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {}
	override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {}
	override fun broadcastReceivedStrategy(strategy: Strategy) {}

	/**
	 * The data is then fetched again on the next onResume.
	 */
	fun setReloadData() {
		reloadLiveExamples = true
	}

	companion object {
		@JvmStatic
		fun newInstance(): ExamplesFragment {
			val fragment = ExamplesFragment()
			val args = Bundle()
			fragment.arguments = args
			return fragment
		}
	}

	/**
	 * Maps each main tab name to a page; names are compared ignoring case.
	 */
	private inner class ExamplesPagerAdapter(
		fm: FragmentManager,
		var tabs: ArrayList<String>?
	) :
		FragmentStatePagerAdapter(fm) {
		override fun getItem(position: Int): Fragment {
			return when {
				// Live examples match the resource string or the same string without spaces; any
				// other name except templates also gets a live page.
				tabs?.get(position).equals(resources.getString(R.string.live_examples), true) -> LiveExamplesFragment.newInstance()
				tabs?.get(position).equals(resources.getString(R.string.live_examples).replace(" ", ""), true) -> LiveExamplesFragment.newInstance()
				// The templates page is the shared StaticExamplesFragment.instance, not a new
				// fragment.
				tabs?.get(position).equals(resources.getString(R.string.templates), true) -> StaticExamplesFragment.instance
				else -> LiveExamplesFragment.newInstance()
			}
		}

		override fun getCount(): Int {
			return tabs?.size ?: 0
		}

		/**
		 * Known names show the resource string, so a saved name without spaces still shows the
		 * spaced title; other names are shown as they are.
		 */
		override fun getPageTitle(position: Int): CharSequence? {
			return when {
				tabs?.get(position).equals(resources.getString(R.string.live_examples), true) -> resources.getString(R.string.live_examples)
				tabs?.get(position).equals(resources.getString(R.string.live_examples).replace(" ", ""), true) -> resources.getString(R.string.live_examples)
				tabs?.get(position).equals(resources.getString(R.string.templates), true) -> resources.getString(R.string.templates)
				else -> tabs?.get(position)
			}
		}

		/**
		 * The saved state names the pages' fragments, so a view re-created from the back stack
		 * takes back the fragments still added rather than adding them again.
		 */
		override fun saveState(): Parcelable? {
			return super.saveState()
		}
	}

}
