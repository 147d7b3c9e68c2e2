/*
 * Shows a screen with two cards, CFDs and crypto, each with a sign-up button that picks a partner
 * and moves the user on. A tap flows through setupCard's click listener to onPartnerSelected,
 * which stores the partner name on the AppController. If the controller then reports a known
 * partner, getPartnerInfo fetches its details and checkForInvalidVersionAndStartApp opens either
 * the update screen or registration; otherwise the update screen opens at once. The tapped button
 * is hidden and its spinner shown while this runs, and each shown path that ends the attempt calls
 * hideLoadingIndicators to put both cards back.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.ActivitySelectAssetsBinding
import ai.capitalise.android.model.FullPartner
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.ConnectionUtil
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.VersionUtil
import ai.capitalise.android.util.enums.AppPartner
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.onesignal.OneSignal
import org.json.JSONObject

class SelectAssetsActivity : BaseActivity() {

    /**
     * Assigned in onCreate before init runs; reading it any earlier throws, as it is lateinit.
     */
    private lateinit var binding: ActivitySelectAssetsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and inflation so the inflated views pick up this theme.
        setTheme(R.style.DarkBlackTheme)
        super.onCreate(savedInstanceState)
        binding = ActivitySelectAssetsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun init() {
        // Registered before the loaded event is sent, so that event carries these super
        // properties.
        MixpanelUtil.registerSuperProperties(null, null)
        MixpanelUtil.sendSelectAssetLoadedEvent()

        setMaterialToolbar(
            binding.selectAssetsMaterialToolbar,
            getString(R.string.what_do_you_trade),
            true,
            R.drawable.header_icon_dark_black_24,
            0,
            null
        )

        setupHeaderWithImage(ThemeSingleton.getInstance().getThemeColors(this).colorA)
        setUpCards()
        setLayoutChangedListener()
    }

    private fun setLayoutChangedListener() {
        // Runs on every layout pass, so the check follows content or size changes. The visible
        // height leaves out the part of the app bar that can collapse. For example, scroll 1000,
        // app bar 300 and toolbar 56 give 1000 - 244 = 756; content of 700 is then not scrollable,
        // so nested scrolling is turned off and the app bar is expanded.
        binding.selectAssetsScroll.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val scrollHeight = binding.selectAssetsScroll.height

            // Height is 0 before the first measure; skipping that pass avoids wrongly marking the
            // content as not scrollable.
            if (scrollHeight > 0) {
                val appBarHeight = binding.selectAssetsAppbar.height
                val toolbarHeight = binding.selectAssetsMaterialToolbar.height
                val visibleScrollHeight = scrollHeight - (appBarHeight - toolbarHeight)
                val scrollableContentHeight = binding.selectAssetsLinearLayout.height
                val contentIsScrollable = visibleScrollHeight < scrollableContentHeight
                binding.selectAssetsScroll.isNestedScrollingEnabled = contentIsScrollable

                if (!contentIsScrollable) {
                    // Without this the header could stay collapsed with nothing left to scroll it
                    // back open.
                    binding.selectAssetsAppbar.setExpanded(true, true)
                }
            }
        }
    }

    private fun setUpCards() {
        val cfdsBackground =
            AppCompatResources.getDrawable(binding.cfdsCardView.root.context, R.drawable.cfds_background)
        var cfdPartner = AppPartner.FXCM.toString()
        // Defaults to FXCM and only uses the stored quick-start partner when it is neither null
        // nor blank.
        if (PreferencesManager.getCfdQuickStarPartner().isNullOrBlank().not()) {
            cfdPartner = PreferencesManager.getCfdQuickStarPartner()
        }
        setupCard(
            cardView = binding.cfdsCardView.root,
            background = cfdsBackground,
            title = getString(R.string.cfds),
            partners = getString(R.string.cfds_partners),
            button = getString(R.string.free_signup),
            partnerToOpen = cfdPartner,
            assetType = MixpanelUtil.SelectAssetType.CFDs
        )

        val cryptoBackground =
            AppCompatResources.getDrawable(binding.cryptoCardView.root.context, R.drawable.crypto_background)
        // Same fallback rule as the CFDs card, with CAPITALISE as the default.
        var cryptoPartner = AppPartner.CAPITALISE.toString()
        if (PreferencesManager.getCryptoQuickStarPartner().isNullOrBlank().not()) {
            cryptoPartner = PreferencesManager.getCryptoQuickStarPartner()
        }
        setupCard(
            cardView = binding.cryptoCardView.root,
            background = cryptoBackground,
            title = getString(R.string.crypto),
            partners = getString(R.string.crypto_partners),
            button = getString(R.string.free_signup),
            partnerToOpen = cryptoPartner,
            assetType = MixpanelUtil.SelectAssetType.Crypto
        )
    }

    /**
     * Every view lookup on the card uses a safe call, so a null card or a missing view id skips
     * that step rather than failing.
     */
    private fun setupCard(
        cardView: View?,
        background: Drawable?,
        title: String?,
        partners: String,
        button: String,
        partnerToOpen: String,
        assetType: MixpanelUtil.SelectAssetType
    ) {
        cardView?.findViewById<ImageView>(R.id.select_asset_background_image)?.apply {
            setImageDrawable(background)
        }

        cardView?.findViewById<TextView>(R.id.select_asset_title_text_view)?.apply {
            text = title
        }.apply {
            Typography.setTextStyleHeadline6(this)
        }

        cardView?.findViewById<TextView>(R.id.select_asset_partners_text_view)?.apply {
            text = partners
        }.apply {
            Typography.setTextStyleCaption(this)
        }

        cardView?.findViewById<MaterialButton>(R.id.select_asset_button)?.apply {
            text = button
        }?.apply {
            // The listener is only attached when the button is found.
            setOnClickListener {
                if (ConnectionUtil.isConnectedToInternet(this@SelectAssetsActivity)) {
                    // Hiding the button stops a second tap from starting another request while one
                    // is pending; INVISIBLE rather than GONE keeps the button's space in the
                    // layout.
                    it.visibility = View.INVISIBLE
                    cardView.findViewById<ProgressBar>(R.id.select_asset_button_progress)?.apply {
                        visibility = View.VISIBLE
                    }
                    onPartnerSelected(partnerToOpen, assetType)
                } else {
                    // When offline, no spinner is shown and nothing is sent; the user just gets
                    // the network alert.
                    showAlert(getString(R.string.network_problem_text), 0, 0)
                }
            }
        }.apply {
            Typography.setTextStyleButtonText(this)
        }
    }

    private fun onPartnerSelected(selectedPartner: String, assetType: MixpanelUtil.SelectAssetType) {
        MixpanelUtil.sendSelectAssetClickedEvent(assetType)

        // Clears the theme singleton before the partner changes.
        ThemeSingleton.setInstanceNull()
        AppController.getInstance().setPartnerName(selectedPartner)
        // The name is set and then read back; when the controller reports NONE, the raw name goes
        // to the update screen instead of a server request.
        if (AppController.getInstance().partnerName != AppPartner.NONE) {
            getPartnerInfo()
        } else {
            showUpdateActivity(selectedPartner)
        }
    }

    private fun showUpdateActivity(name: String?) {
        // Buttons are restored first, and this activity is not finished, so going back shows
        // usable cards.
        hideLoadingIndicators()
        val intent = Intent(this, UpdateActivity::class.java)
        intent.putExtra("ai.capitalise.partnerName", name)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
    }

    private fun getPartnerInfo() {
        // GET with no body and 60000 passed as the timeout; the response is handled on the
        // callbacks below.
        VolleyController.makeRequestJsonObject(
            Request.Method.GET,
            "https://api.example/api/user/partner-info",
            60000,
            null,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    // Any exception from parsing or from the version check and navigation that
                    // follow lands in the catch, which only restores the buttons so the user can
                    // tap again.
                    try {
                        val partner: FullPartner? =
                            Gson().fromJson(result.toString(), FullPartnerTypeToken().type)
                        checkForInvalidVersionAndStartApp(partner)
                    } catch (e: Exception) {
                        hideLoadingIndicators()
                    }
                }

                // Network errors also just restore the buttons; no message is shown.
                override fun onError(result: VolleyError) {
                    hideLoadingIndicators()
                }
            }
        )
    }

    private fun checkForInvalidVersionAndStartApp(partner: FullPartner?) {
        val context = this
        // The version check comes first, so an invalid version never stores the partner or opens
        // registration.
        if (VersionUtil.isInvalidVersion(partner, context)) {
            showUpdateActivity(partner?.name)
        } else {
            // The full partner is stored before super properties are registered again, so they are
            // registered with this partner in place.
            AppController.getInstance().setFullPartner(partner)
            MixpanelUtil.registerSuperProperties(null, null)
            // OneSignal only gets an app id when the server response supplies one.
            if (partner?.userNotificationAppId != null) {
                OneSignal.setAppId(partner.userNotificationAppId!!)
            }
            hideLoadingIndicators()
            val intent = Intent(context, RegisterActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
        }
    }

    /**
     * Both cards are restored whichever one was tapped, since nothing records which card started
     * the request.
     */
    private fun hideLoadingIndicators() {
        binding.cfdsCardView.root.findViewById<ProgressBar>(R.id.select_asset_button_progress)?.apply {
            visibility = View.GONE
        }
        binding.cfdsCardView.root.findViewById<MaterialButton>(R.id.select_asset_button)?.apply {
            visibility = View.VISIBLE
        }
        binding.cryptoCardView.root.findViewById<ProgressBar>(R.id.select_asset_button_progress)?.apply {
            visibility = View.GONE
        }
        binding.cryptoCardView.root.findViewById<MaterialButton>(R.id.select_asset_button)?.apply {
            visibility = View.VISIBLE
        }
    }
}
