/*
 * Shows a themed lobby whose title, body and call-to-action buttons come from the partner record
 * held on the app controller, and leads the user on to sign in, register or an external
 * open-account link. onCreate inflates the layout, starts an asynchronous partner-info request,
 * and then runs init at once with whatever partner record is already held. When the request
 * succeeds, the parsed record replaces the shared one and init runs again, so the toolbar and
 * texts are redrawn with the new data. init sets the toolbar, typography, texts and click
 * listeners, and adds a layout listener that controls collapsing scroll. Pressing back clears the
 * shared API token before leaving.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.SpecificPartnerLayoutBinding
import ai.capitalise.android.model.FullPartner
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.onesignal.OneSignal

import org.json.JSONObject

class SpecificPartnerLobbyActivity : BaseActivity() {
    
    /**
     * Read from preferences on every init; it only decides whether the toolbar's back button may
     * be hidden.
     */
    private var appPartner: String? = null
    
    private lateinit var binding: SpecificPartnerLayoutBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and inflation so that the partner theme applies
        // to every view inflated below.
        setTheme(ThemeSingleton.getAppThemeByPartner())
        super.onCreate(savedInstanceState)
        
        binding = SpecificPartnerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // The request is asynchronous, so init below first runs with the record already held, and
        // runs again from the success callback.
        getPartnerInfo()
        MixpanelUtil.sendPartnerLobbyLoadedEvent() // Analytics
        init()
    }

    override fun onNewIntent(intent: Intent) {
        setTheme(ThemeSingleton.getAppThemeByPartner())
        // recreate runs onCreate again, which reapplies the theme and sends a fresh partner-info
        // request for the new intent.
        recreate()
        super.onNewIntent(intent)
    }
    
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Clearing the token means that a lobby opened later shows the partner's body title in
        // setTexts rather than the token title.
        AppController.getInstance().apiToken = null
        super.onBackPressed()
    }

    override fun init() {
        
        val colors = ThemeSingleton.getInstance().getThemeColors(this)
        setupHeaderWithImage(colors.colorA)
        
        appPartner = PreferencesManager.getOneLinkAppPartner()
        
        // The back button is hidden only when a partner is set and the preference asks for it;
        // with no partner, the back button shows whatever the preference says.
        if (!appPartner.isNullOrBlank()) { // App partner is provided
            
            when (PreferencesManager.getHideBackButtonLobby()) {
                
                true -> setMaterialToolbar(
                    binding.specificPartnerMaterialToolbar,
                    AppController.getInstance().fullPartner.partnerLobbyTitle,
                    false,
                    R.drawable.header_icon_24, 0, null
                )
                
                false -> setMaterialToolbar(
                    binding.specificPartnerMaterialToolbar,
                    AppController.getInstance().fullPartner.partnerLobbyTitle,
                    true,
                    R.drawable.header_icon_24, 0, null
                )
                
            }
            
        } else { // App partner is not provided
            
            setMaterialToolbar(
                binding.specificPartnerMaterialToolbar,
                AppController.getInstance().fullPartner.partnerLobbyTitle,
                true,
                R.drawable.header_icon_24, 0, null
            )
            
        }

        setTypography()
        setTexts()
        setOnClickListeners()
        setLayoutChangedListener()
    }
    
    /**
     * On each layout pass, compares the content height with the viewport left once the collapsible
     * part of the app bar (app bar height minus toolbar height) is taken away. For example, with a
     * scroll of 1000, an app bar of 300 and a toolbar of 100, 200 can collapse; content of 700 is
     * not above 800, so nested scrolling is turned off and the app bar is expanded again.
     */
    private fun setLayoutChangedListener() {
        binding.specificPartnerScroll.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val scrollHeight = binding.specificPartnerScroll.height
            // The height is 0 before the view is first measured, and the check is skipped until a
            // real size exists.
            if (scrollHeight > 0) {
                val toolbarHeight = binding.specificPartnerAppbar.height -
                    binding.specificPartnerMaterialToolbar.height
                val contentHeight = binding.specificPartnerLinearLayout.height
                val userCanScroll = contentHeight > scrollHeight - toolbarHeight
                binding.specificPartnerScroll.isNestedScrollingEnabled = userCanScroll
                
                if (!userCanScroll)
                    binding.specificPartnerAppbar.setExpanded(true, true)
            }
        }
    }
    
    private fun setTexts() {
        
        val fullPartner = AppController.getInstance().fullPartner
        // When a token is held, a fixed string resource is used as the title; otherwise the
        // partner's body title is used.
        val titleTextViewValue = if (AppController.getInstance().apiToken != null) {
            getString(R.string.partner_lobby_title_token)
        } else {
            fullPartner.partnerLobbyBodyTitle
        }
        binding.specificPartnerTitleTextView.text = titleTextViewValue
        
        if (!fullPartner.partnerLobbyBody.isNullOrEmpty()) {
            binding.specificPartnerDescTextView.visibility = View.VISIBLE
            binding.specificPartnerDescTextView.movementMethod = LinkMovementMethod.getInstance()
            // The body is HTML, and LinkMovementMethod makes the links inside it tappable.
            binding.specificPartnerDescTextView.text = Html.fromHtml(fullPartner.partnerLobbyBody, Html.FROM_HTML_MODE_LEGACY)
        } else {
            binding.specificPartnerDescTextView.visibility = View.GONE
        }
        
        binding.specificPartnerSignInButton.text = fullPartner.partnerLobbyLoginCta
        
        // There are three exclusive outcomes: a sign-up CTA wins; failing that, the "don't have
        // account" text and the open-account link must both be present; otherwise both areas are
        // hidden. The sign-in button is always shown with the login CTA.
        if (!fullPartner.partnerLobbySignUpCta.isNullOrEmpty()) {
            binding.specificPartnerSignUpLayout.visibility = View.VISIBLE
            binding.specificPartnerSignUpButton.text = fullPartner.partnerLobbySignUpCta
            binding.specificPartnerDontHaveAccountLayout.visibility = View.GONE
            
        } else {
            if (!fullPartner.partnerLobbyDontHaveAccount.isNullOrEmpty() &&
                !fullPartner.partnerLobbyOpenAccountLink.isNullOrEmpty()) {
                binding.specificPartnerSignUpLayout.visibility = View.GONE
                binding.specificPartnerDontHaveAccountLayout.visibility = View.VISIBLE
                binding.specificPartnerDontHaveAccountTextView.text = fullPartner.partnerLobbyDontHaveAccount
                binding.specificPartnerOpenAccountButton.text = fullPartner.partnerLobbyOpenAccountText
                binding.specificPartnerOpenAccountButton.visibility = View.VISIBLE
                
            } else {
                binding.specificPartnerOpenAccountButton.visibility = View.GONE
                binding.specificPartnerSignUpLayout.visibility = View.GONE
                binding.specificPartnerDontHaveAccountLayout.visibility = View.GONE
            }
        }
    }
    
    private fun openAccountClicked() {
        // The analytics event is sent before the launch is tried. Any exception from the launch,
        // such as no activity able to view the URI, is swallowed, so the tap then does nothing
        // visible.
        MixpanelUtil.sendOpenTradingAccountLinkClickedEvent(null) // Analytics
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(AppController.getInstance().fullPartner.partnerLobbyOpenAccountLink)
                )
            )
            
        } catch (e: java.lang.Exception) {
        }
    }
    
    private fun setTypography() {
        Typography.setTextStyleSubtitle1(binding.specificPartnerTitleTextView)
        Typography.setTextStyleBody2(binding.specificPartnerDescTextView)
        Typography.setTextStyleOverline(binding.specificPartnerDontHaveAccountTextView)
        Typography.setTextStyleButtonText(binding.specificPartnerOpenAccountButton)
        Typography.setTextStyleButtonText(binding.specificPartnerSignUpButton)
        Typography.setTextStyleButtonText(binding.specificPartnerSignInButton)
    }
    
    private fun setOnClickListeners() {
        
        binding.specificPartnerSignUpButton.setOnClickListener {
            startActivity(RegisterActivity::class.java)
        }
        
        binding.specificPartnerOpenAccountButton.setOnClickListener {
            openAccountClicked()
        }
        
        binding.specificPartnerSignInButton.setOnClickListener {
            startActivity(LoginActivity::class.java)
        }
    }
    
    /**
     * Sends a GET with a 60000 ms timeout and no body, then parses the response into a FullPartner
     * with Gson and stores it on the app controller. It refreshes the analytics super properties,
     * sets the push app id only when the response has one, and reruns init. Exceptions raised
     * while parsing are printed; network errors are ignored, so the lobby keeps the record it
     * already had.
     */
    private fun getPartnerInfo() {
        val url = "https://api.example/api/user/partner-info"
        VolleyController.makeRequestJsonObject(Request.Method.GET, url,
            60000, null,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    try {
                        val gsonObject = Gson()
                        val type = object :
                            TypeToken<FullPartner>() {}.type
                        val fullPartner = gsonObject.fromJson<FullPartner>(
                            result.toString(),
                            type
                        )
                        AppController.getInstance().fullPartner = fullPartner
                        
                        MixpanelUtil.registerSuperProperties(null, null) // Refresh super properties on Mixpanel SDK
                        
                        fullPartner.userNotificationAppId?.let { userNotificationAppId ->
                            OneSignal.setAppId(userNotificationAppId)
                        }
                        
                        AppController.getInstance().fullPartner = fullPartner
                        init()
                        
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(result: VolleyError) {
                }
            })
    }
    
    /**
     * Overload that takes a class; it plays slide_in_left for the incoming screen and no_animation
     * for the outgoing one.
     */
    private fun startActivity(classToStart: Class<*>) {
        val intent = Intent(this, classToStart)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
    }
    
}
