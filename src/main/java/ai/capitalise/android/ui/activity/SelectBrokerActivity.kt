/*
 * Shows a lobby that lists broker partners fetched from a partners-info endpoint, plus a
 * quick-start card shown only on devices with no earlier login in any partner. Each onResume
 * creates a main-looper Handler and starts the fetch. onPause and onDestroy drop that handler,
 * clear the adapter and hide the list views, so every resume rebuilds the screen from a fresh
 * request. Failed fetches repost themselves through the handler. Picking a partner row or the
 * quick-start button stores a partner name in AppController and loads that partner's full record.
 * The flow then ends on the update, register or partner-lobby screen.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.adapter.BrokerPartnersAdapter
import ai.capitalise.android.application.AppController
import ai.capitalise.android.callback.BrokerPartnerSelectedCallback
import ai.capitalise.android.databinding.ActivitySelectBrokerBinding
import ai.capitalise.android.model.BrokerCategory
import ai.capitalise.android.model.BrokerPartner
import ai.capitalise.android.model.FullPartner
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.Deeplink
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.SelectPartnerUtil
import ai.capitalise.android.util.VersionUtil
import ai.capitalise.android.util.enums.AppPartner
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.onesignal.OneSignal

import org.json.JSONObject

class SelectBrokerActivity : BaseActivity(), BrokerPartnerSelectedCallback {

    private lateinit var binding: ActivitySelectBrokerBinding

    /**
     * Counts retries of the partners-info fetch for the whole activity instance; onResume does not
     * reset it.
     */
    private var limit = 0
    /**
     * Null while paused or destroyed; onError checks it, so no retry is posted once the activity
     * has left the foreground.
     */
    private var getPartnersInfoHandler: Handler? = null
    /**
     * Kept as a field so onResume can remove it before adding it again; a lambda built inline
     * would stack one more listener on every resume.
     */
    private val expandAppBarOnLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        binding.selectBrokerAppbar.setExpanded(true, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and inflation so the inflated views use it.
        setTheme(R.style.DarkBlackTheme)

        super.onCreate(savedInstanceState)
        binding = ActivitySelectBrokerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onResume() {
        super.onResume()
        ThemeSingleton.setInstanceNull()

        setupHeaderWithImage(ThemeSingleton.getInstance().getThemeColors(binding.selectBrokerMaterialToolbar.context).colorA)
        // Removing before adding keeps exactly one registration of this listener across repeated
        // resumes.
        binding.selectBrokerScroll.removeOnLayoutChangeListener(expandAppBarOnLayoutListener)
        binding.selectBrokerScroll.addOnLayoutChangeListener(expandAppBarOnLayoutListener)

        // A new handler each resume, because onPause nulled the previous one and cancelled its
        // pending retries.
        getPartnersInfoHandler = Handler(Looper.getMainLooper())
        getPartnersInfo()
    }

    override fun onDestroy() {
        super.onDestroy()

        // removeCallbacksAndMessages(null) cancels any 5-second retry still queued, so no request
        // fires after teardown.
        if (getPartnersInfoHandler != null) {
            getPartnersInfoHandler?.removeCallbacksAndMessages(null)
            getPartnersInfoHandler = null
        }

        binding.brokersRecyclerView.adapter = null
        binding.loginViaView.visibility = View.GONE
        binding.brokersRecyclerView.visibility = View.GONE
        binding.quickStartCardView.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()

        if (getPartnersInfoHandler != null) {
            getPartnersInfoHandler?.removeCallbacksAndMessages(null)
            getPartnersInfoHandler = null
        }

        // Hiding the list and login sections here means the next resume shows only the loader
        // until new data arrives.
        binding.brokersRecyclerView.adapter = null
        binding.loginViaView.visibility = View.GONE
        binding.brokersRecyclerView.visibility = View.GONE
        binding.quickStartCardView.visibility = View.GONE
    }

    override fun init() {
        MixpanelUtil.registerSuperProperties(null, null)

        val actionBar = binding.selectBrokerMaterialToolbar
        this.setMaterialToolbar(actionBar, this.getString(R.string.lobby), false, R.drawable.header_icon_dark_black_24, 0, null)

        // Nested scrolling, which lets the app bar collapse, is enabled only when content
        // overflows the space left below the expanded header. Example: scroll 1000, app bar 300,
        // toolbar 100 gives 1000 - 200 = 800 of space; a 900-high layout enables it, while a
        // 700-high one disables it and forces the bar open. The height > 0 check skips layouts
        // before the view is measured.
        binding.selectBrokerScroll.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val scrollViewHeight = binding.selectBrokerScroll.height
            if(scrollViewHeight > 0) {
                val appBarHeight = binding.selectBrokerAppbar.height
                val toolbarHeight = binding.selectBrokerMaterialToolbar.height
                val nestedScroll = scrollViewHeight - (appBarHeight - toolbarHeight) < binding.selectBrokerLinearLayout.height
                binding.selectBrokerScroll.isNestedScrollingEnabled = nestedScroll
                if (!nestedScroll) {
                    binding.selectBrokerAppbar.setExpanded(true, true)
                }
            }
        }

        val firstTimeUser = !SelectPartnerUtil.hasPreviousLoginInAnyPartnerOnThisDevice()

        MixpanelUtil.sendSelectBrokerScreenLoadedEvent(firstTimeUser)

        // The safe call is needed because layoutTransition is null unless the layout animates
        // changes; CHANGING also animates size changes, not only views being added or removed.
        binding.selectBrokerLinearLayout.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

        Glide
            .with(binding.selectBrokerMaterialToolbar.context)
            .asGif()
            .load(ThemeSingleton.getInstance().getThemeImages(binding.selectBrokerMaterialToolbar.context).loader)
            .into(binding.loaderGif)

        setupTypography()
        setOnClickListeners()
    }

    private fun setupTypography() {
        Typography.setTextStyleHeadline6(binding.quickStartTextView)
        Typography.setTextStyleCaption(binding.quickStartDescTextView)
        Typography.setTextStyleButtonText(binding.letsGoButton)
        Typography.setTextStyleHeadline6(binding.loginViaBrokerTextView)
        Typography.setTextStyleCaption(binding.loginViaBrokerTooltipTextView)
    }

    private fun setOnClickListeners() {
        binding.loginViaBrokerQuestionMark.setOnClickListener {
            // Toggles the tooltip and swaps the icon between white (open) and gray (closed).
            if (binding.loginViaBrokerTooltipTextView.visibility == View.GONE) {
                binding.loginViaBrokerQuestionMark.setImageResource(R.drawable.question_mark_white)
                binding.loginViaBrokerTooltipTextView.visibility = View.VISIBLE
            } else {
                binding.loginViaBrokerQuestionMark.setImageResource(R.drawable.vector_question_mark_gray)
                binding.loginViaBrokerTooltipTextView.visibility = View.GONE
            }
        }

        binding.letsGoButton.setOnClickListener {
            // With the change-quick-start flag set and a stored partner present, the stored
            // partner goes through the partner flow and ends on RegisterActivity. Otherwise asset
            // selection opens. The deeplink is cleared on both paths.
            if (PreferencesManager.getChangeQuickStartLink() && !PreferencesManager.getQuickStartPartner().isNullOrBlank()) {
                Deeplink.clearInstance()
                this.onQuickStartPartnerSelected(
                    PreferencesManager.getQuickStartPartner(),
                    MixpanelUtil.SelectAssetType.QuickStartPartner
                )
            } else {
                Deeplink.clearInstance()
                startActivity(Intent(this, SelectAssetsActivity::class.java))
                overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
            }
        }

    }

    private fun getPartnersInfo() {
        binding.loaderGif.visibility = View.VISIBLE
        // Shows the loader first; the success and give-up branches both hide it again.
        VolleyController.makeRequestForPartnersInfoWithoutHeaders(
            Request.Method.GET,
            "https://api.example/api/user/partners-info",
            0,
            null,
            object :
                VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    try {
                        binding.loaderGif.visibility = View.GONE
                        binding.loginViaView.visibility = View.VISIBLE

                        val firstTimeUser = !SelectPartnerUtil.hasPreviousLoginInAnyPartnerOnThisDevice()
                        // Same first-time rule as in init, checked again when the data arrives.
                        binding.quickStartCardView.visibility = if(firstTimeUser) View.VISIBLE else View.GONE

                        // getString also returns a JSON array as its text, which Gson then parses.
                        // A missing key or bad JSON throws into the empty catch, leaving the
                        // loader hidden and no list shown.
                        val categories: List<BrokerCategory> = Gson()
                            .fromJson(
                                result
                                    .getString("categories"),
                                BrokerCategoryListTypeToken().type
                            )

                        val lastLogin: String = getString(R.string.last_login)
                        // The localized last-login label is handed to SelectPartnerUtil along with
                        // the parsed categories.
                        val partnersAndCategories = SelectPartnerUtil.getPartnersAndCategories(categories, lastLogin)

                        // The activity is passed as the BrokerPartnerSelectedCallback, so row taps
                        // come back to onBrokerPartnerSelected.
                        val gsonbrokers =
                            BrokerPartnersAdapter(
                                partnersAndCategories,
                                this@SelectBrokerActivity
                            )
                        binding.brokersRecyclerView.layoutManager = LinearLayoutManager(
                            this@SelectBrokerActivity,
                            RecyclerView.VERTICAL,
                            false
                        )
                        binding.brokersRecyclerView.visibility = View.VISIBLE
                        binding.brokersRecyclerView.adapter = gsonbrokers
                    } catch (_: Exception) {
                    }
                }

                override fun onError(result: VolleyError?) {
                    // retry up to 10 times, 5 seconds apart, while the activity is active
                    if (limit < 10) {
                        // A local copy means the null check and the post use the same reference.
                        val handler = getPartnersInfoHandler
                        if (handler != null) {
                            handler.postDelayed({
                                getPartnersInfo()
                                limit++
                            }, 5000)
                        } else {
                            // Paused or destroyed: the error is only logged, and nothing is
                            // rescheduled.
                            result?.printStackTrace()
                        }
                    } else {
                        // Giving up shows the login and quick-start sections as on success, but
                        // without the broker list.
                        result?.printStackTrace()
                        binding.loaderGif.visibility = View.GONE
                        binding.loginViaView.visibility = View.VISIBLE

                        val firstTimeUser = !SelectPartnerUtil.hasPreviousLoginInAnyPartnerOnThisDevice()
                        binding.quickStartCardView.visibility = if (firstTimeUser) View.VISIBLE else View.GONE
                    }

                }
            })
    }

    private fun getPartnerInfo(fromLink: Boolean) {
        // Success hands the parsed partner to the version check. A parse failure or request error
        // only refreshes the rows, so the user stays on this screen.
        VolleyController.makeRequestJsonObject(
            Request.Method.GET,
            "https://api.example/api/user/partner-info",
            60000,
            null,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    try {
                        val partner = Gson().fromJson(result.toString(), FullPartnerTypeToken().type) as FullPartner
                        checkForInvalidVersionAndStartApp(partner, fromLink)
                    } catch (_: Exception) {
                        binding.brokersRecyclerView.adapter?.notifyDataSetChanged()
                    }
                }

                override fun onError(result: VolleyError) {
                    binding.brokersRecyclerView.adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * An invalid version routes to the update screen. Otherwise the partner is stored and
     * notifications are set up before moving on, to RegisterActivity for the quick-start path
     * (fromLink true) or to SpecificPartnerLobbyActivity for a list tap.
     */
    private fun checkForInvalidVersionAndStartApp(partner: FullPartner?, fromLink: Boolean) {
        val invalidVersion = VersionUtil.isInvalidVersion(partner, this)
        if (invalidVersion) {
            showUpdateActivity(partner?.name)
        } else {
            AppController.getInstance().setFullPartner(partner)
            MixpanelUtil.registerSuperProperties(null, null)
            // The OneSignal app id is changed only when the partner supplies one.
            partner?.userNotificationAppId?.let {
                OneSignal.setAppId(it)
            }

            binding.brokersRecyclerView.adapter?.notifyDataSetChanged()

            if (fromLink) {
                startActivity(Intent(this, RegisterActivity::class.java))
            } else {
                startActivity(Intent(this, SpecificPartnerLobbyActivity::class.java))
            }

            overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
        }
    }

    private fun showUpdateActivity(name: String?) {
        binding.brokersRecyclerView.adapter?.notifyDataSetChanged()

        val intent = Intent(this, UpdateActivity::class.java)
        // The name may be null, for example when a null partner row was selected.
        intent.putExtra("ai.capitalise.partnerName", name)

        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
    }

    /**
     * A null partner gives a null name, which still goes through onPartnerSelected.
     */
    override fun onBrokerPartnerSelected(partner: BrokerPartner?) {
        val partnerName = partner?.partner
        Deeplink.clearInstance()
        AppController.getInstance().setPartnerName(partnerName)
        onPartnerSelected(partnerName)
    }

    override fun onEmptyBrokerPartner() {
    }

    private fun onPartnerSelected(selectedPartner: String?) {
        ThemeSingleton.setInstanceNull()

        AppController.getInstance().setPartnerName(selectedPartner)
        // A name that AppController resolves to AppPartner.NONE skips the partner-info request and
        // opens the update screen with that raw name.
        if (AppController.getInstance().partnerName != AppPartner.NONE) {
            getPartnerInfo(false)
        } else {
            showUpdateActivity(selectedPartner)
        }
    }

    /**
     * The only call site passes QuickStartPartner. Unlike onPartnerSelected, this sends a click
     * event and passes fromLink as true, which leads to RegisterActivity.
     */
    @Suppress("SameParameterValue")
    private fun onQuickStartPartnerSelected(selectedPartner: String, assetType: MixpanelUtil.SelectAssetType) {
        MixpanelUtil.sendSelectAssetClickedEvent(assetType)

        ThemeSingleton.setInstanceNull()

        AppController.getInstance().setPartnerName(selectedPartner)
        if (AppController.getInstance().partnerName != AppPartner.NONE) {
            getPartnerInfo(true)
        } else {
            showUpdateActivity(selectedPartner)
        }
    }
}
