/*
 * Decides which screens to open at launch or on a new intent. It stores a deep link from the
 * intent in the shared Deeplink holder. It then picks a partner from that link, a clicked push
 * notification, stored preferences or the last login on this device, and fetches partner info and
 * the current user from the API. Control runs checkForDeeplinks → onPartnerSelected →
 * getPartnerInfo → the early deep-link handler or openApplicationAccordingToPreviousLogin →
 * checkForInvalidVersionAndStartApp → getUser → startApplication, and ends on the main, login,
 * verify or update screens. Each step reads state the previous one wrote to Deeplink,
 * AppController or PreferencesManager, and activities are started back to back so earlier ones sit
 * beneath later ones in the back stack.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.callback.BrokerPartnerSelectedCallback
import ai.capitalise.android.databinding.ActivitySplashscreenBinding
import ai.capitalise.android.model.BrokerPartner
import ai.capitalise.android.model.FullPartner
import ai.capitalise.android.model.User
import ai.capitalise.android.util.Deeplink
import ai.capitalise.android.util.DeeplinkUtil
import ai.capitalise.android.util.Logout
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.PartnerUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.SelectPartnerUtil
import ai.capitalise.android.util.StringUtils
import ai.capitalise.android.util.TokenUtil
import ai.capitalise.android.util.VersionUtil
import ai.capitalise.android.util.enums.AppPartner
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.onesignal.OneSignal

import java.io.Serializable

import org.json.JSONObject

/**
 * Registers itself with AppController as the broker-partner callback, so a partner choice or an
 * empty result reported there re-enters this routing flow.
 */
class SplashscreenActivity : BaseActivity(), BrokerPartnerSelectedCallback {

    /**
     * Passed as the openLogin flag to getUser by checkForInvalidVersionAndStartApp; when true,
     * startApplication sends an authenticated user to login instead of the main screen.
     */
    private var openLogin = false
    /**
     * Its pending callbacks are dropped whenever a partner is selected and on destroy; onDestroy
     * also resets Deeplink.fromUrl, but only when this handler is non-null.
     */
    private var appsFlyerHandler: Handler? = null
    private lateinit var binding: ActivitySplashscreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before the layout is inflated so the splash view is built with the
        // dark theme.
        setTheme(R.style.DarkBlackTheme)
        binding = ActivitySplashscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Shown push notifications are cleared and analytics super properties registered without
        // user data before any routing runs.
        OneSignal.clearOneSignalNotifications()
        MixpanelUtil.registerSuperProperties(null, null)
        // getExtras must run before init, because the link it stores in Deeplink.fromUrl drives
        // every later routing decision.
        getExtras(intent)
        init()
    }

    /**
     * Routing starts here only after an explicit logout or when the intent carries the show-login
     * extra; otherwise nothing is routed until AppController calls back or onNewIntent arrives.
     */
    override fun init() {
        AppController.getInstance().setBrokerPartnerSelectedCallback(this)
        setupHeaderWithImage(ThemeSingleton.getInstance().getThemeColors(this).getColorA())
        if (AppController.getInstance().isUserLoggedOut) {
            // The logout flag is reset before routing, so a later start of this activity is not
            // treated as a logout again.
            AppController.getInstance().isUserLoggedOut = false
            checkForDeeplinks()
        } else if (intent.getBooleanExtra("ai.capitalise.showLogin", false)) {
            checkForDeeplinks()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() pointing at the new intent, which startApplication and
        // openVerify later read for extras and data.
        setIntent(intent)
        // The theme singleton is reset so colors for the next partner are loaded fresh.
        ThemeSingleton.setInstanceNull()
        getExtras(intent)

        // Unlike init, a new intent skips the push-notification check; without a deep link it goes
        // straight to the concept/broker-list path.
        if (checkIfHasNoDeeplink() ) {
            checkForConceptScreenAndShowBrokers()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending analytics events are flushed before the activity goes away.
        AppController.getMixPanel()?.flush()
        appsFlyerHandler?.let {
            it.removeCallbacksAndMessages(null)
            Deeplink.fromUrl = null
        }
    }

    private fun checkForDeeplinks() {
        // Both checks have side effects and each starts its own partner flow. Because of
        // short-circuiting, the notification check runs only when there is no deep link, and the
        // plain route runs only when neither applies.
        if (checkIfHasNoDeeplink()&& hasNotClickedNotification()) {
            openScreenWithoutDeeplink()
        }
    }

    /**
     * Returns true when no deep link is stored; otherwise it handles the link itself, starting a
     * partner flow, and returns false.
     */
    private fun checkIfHasNoDeeplink(): Boolean {
        if (Deeplink.fromUrl?.isNotEmpty() == true) {
            // A token link that is not for email verification or password reset is a login link.
            // The stored user preferences and in-memory user are dropped, and the API token parsed
            // from the URL replaces them.
            if (Deeplink.fromUrl?.contains("token=") == true && Deeplink.fromUrl?.contains("verify-email") == false && Deeplink.fromUrl?.contains("password-reset") == false && Deeplink.fromUrl?.contains("reset-password-verification") == false) {
                PreferencesManager.removeLoggedInUserPreferences()
                AppController.getInstance().setUser(null)
                AppController.getInstance().setApiToken(StringUtils.getApiTokenFromUrl(Deeplink.fromUrl))
            }

            // Any earlier token response is cleared before a new one is parsed from the redirect
            // URL.
            AppController.getInstance().setTokenResponse(null)
            TokenUtil.parseTokenResultFromRedirectUrl(Deeplink.fromUrl)
            val deeplinkPartner = DeeplinkUtil.getPartner(Deeplink.fromUrl)
            val partner = PreferencesManager.getSelectedPartner()
            // Example: a link for partner X while X is already selected reopens X with
            // Deeplink.partner reset to NONE. With no selected partner (empty or NONE), X opens
            // straight into its lobby. With another partner Y selected, X is chosen and the
            // default screen follows.
            if (deeplinkPartner == AppPartner.APPSFLYER) {
                openScreenWithoutDeeplink()
            } else if (deeplinkPartner != AppPartner.NONE && deeplinkPartner.toString()
                    .equals(partner, ignoreCase = true)
            ) {
                Deeplink.partner = AppPartner.NONE
                onPartnerSelected(partner, null)
            } else if (partner.isEmpty() || partner.equals(
                    AppPartner.NONE.toString(),
                    ignoreCase = true
                )
            ) {
                Deeplink.partner = deeplinkPartner
                onPartnerSelected(deeplinkPartner.toString(), SpecificPartnerLobbyActivity::class.java)
            } else {
                Deeplink.partner = deeplinkPartner
                onPartnerSelected(deeplinkPartner.toString(), null)
            }
            return false
        }
        return true
    }

    /**
     * Picks the URL to inspect: the stored link when a partner deep link was opened before,
     * otherwise AppController's deepLinkValue if set, otherwise Deeplink.fromUrl; null or blank
     * becomes an empty string. Returns true only when it has started navigation itself, so the
     * caller skips the normal start.
     */
    private fun hasDeepLinksThatShouldBeHandledBeforeTheAppIsStarted(partner: FullPartner): Boolean {
        val deepLinkUrl = if (PreferencesManager.hasOpenedPartnerDeeplink()) {
            Deeplink.fromUrl?.let {
                if (it.isNotBlank()) it else ""
            } ?: ""
        } else {
            AppController.getInstance().deepLinkValue.let {
                if (!it.isNullOrBlank()) {
                    it
                } else {
                    Deeplink.fromUrl?.let { url ->
                        if (url.isNotBlank()) url else ""
                    } ?: ""
                }
            }
        }

        if (deepLinkUrl.isNotBlank()) {
            when {
                // Uses the same login-link test as checkIfHasNoDeeplink: the partner is stored,
                // then the version check runs with the lobby as the target screen.
                deepLinkUrl.contains("token=") && !deepLinkUrl.contains(
                    "verify-email"
                ) && !deepLinkUrl.contains("password-reset") && !deepLinkUrl.contains(
                    "reset-password-verification"
                ) -> {
                    setupPartner(partner)
                    checkForInvalidVersionAndStartApp(
                        partner = AppController.getInstance().fullPartner,
                        classToOpen = SpecificPartnerLobbyActivity::class.java
                    )
                    return true
                }

                // A reset link logs the user out in the background and stacks broker list, lobby,
                // login and forgot-password, so back navigation walks down that chain. If reset is
                // disabled and the link's partner differs from the current name, partner info is
                // refetched; if the names match, the when ends and false is returned.
                deepLinkUrl.contains("password-reset")
                        || deepLinkUrl.contains("reset-password-verification") -> {
                    if (!partner.passwordResetDisabled) {
                        setupPartner(partner)
                        Logout.sendLogoutUserInBackground(this)
                        startActivity(Intent(this, SelectBrokerActivity::class.java))
                        startActivity(Intent(this, SpecificPartnerLobbyActivity::class.java))
                        startActivity(Intent(this, LoginActivity::class.java))
                        startActivity(Intent(this, ForgotPasswordActivity::class.java))
                        return true
                    }
                    else if (!partner.name.equals(AppController.getInstance().partnerName.toString(), ignoreCase = true)) {
                        Deeplink.partner = AppPartner.NONE
                        getPartnerInfo(null)
                        return true
                    }
                }

                deepLinkUrl.contains("account/signup") -> {
                    if (partner.hasSignUp()) {
                        val signUpUrl = partner.signupUrl
                        val brokerPartnerSignUp =
                            if (!signUpUrl.isNullOrEmpty() && !signUpUrl.contains("account/signup")) {
                                Intent(Intent.ACTION_VIEW, Uri.parse(partner.signupUrl)).apply {
                                    MixpanelUtil.sendSignUpBrokerSiteClickEvent()
                                }
                            } else {
                                Intent(this, RegisterActivity::class.java)
                            }
                        AppController.getInstance().fullPartner = partner

                        // The broker list becomes the root of a fresh task unless the lobby hides
                        // its back button and no partner deep link was opened before.
                        if (!PreferencesManager.getHideBackButtonLobby() || PreferencesManager.hasOpenedPartnerDeeplink()) {
                            val homeActivity = Intent(this, SelectBrokerActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                            startActivity(homeActivity)
                        }
                        // The theme is reset before the lobby starts so it loads this partner's
                        // colors.
                        ThemeSingleton.setInstanceNull()
                        startActivity(Intent(this, SpecificPartnerLobbyActivity::class.java))
                        startActivity(brokerPartnerSignUp)
                        if (shouldShowConceptScreen()) {
                            showConceptScreen()
                        }
                        return true
                    }
                    else if (!partner.name.equals(AppController.getInstance().partnerName.toString(), ignoreCase = true)) {
                        Deeplink.partner = AppPartner.NONE
                        getPartnerInfo(null)
                        return true
                    }
                }

                deepLinkUrl.contains("verify-email") -> {
                    // fromUrl is overwritten with the chosen URL, because verifyUserWithToken
                    // reads the token from Deeplink.fromUrl rather than from this local value.
                    Deeplink.fromUrl = deepLinkUrl
                    verifyUserWithToken()
                    return true
                }

                deepLinkUrl.contains("/signin") -> {
                    setupPartner(partner)
                    if (!PreferencesManager.getHideBackButtonLobby() || PreferencesManager.hasOpenedPartnerDeeplink()) {
                        val homeActivity = Intent(this, SelectBrokerActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                        startActivity(homeActivity)
                    }
                    startActivity(Intent(this, SpecificPartnerLobbyActivity::class.java))
                    checkForInvalidVersionAndStartApp(
                        partner = partner, classToOpen = LoginActivity::class.java
                    )
                    // The link is consumed right after the asynchronous user request is sent, so
                    // later steps such as shouldShowConceptScreen see no deep link.
                    Deeplink.fromUrl = null
                    return true
                }
            }
        }
        return false
    }

    /**
     * A partner from a clicked push notification, when set and not NONE, takes over. It becomes
     * the current partner name and partner info is fetched, with login opened directly only when
     * it differs from the previously selected partner. Returns false in that case.
     */
    private fun hasNotClickedNotification(): Boolean {
        if (Deeplink.partnerPushNotifications.isNullOrEmpty() || Deeplink.partnerPushNotifications.equals(
                AppPartner.NONE.toString(),
                ignoreCase = true
            )
        ) {

            return true
        }
        // When the current name is NONE, the stored selection is used for the comparison instead.
        var selectedPartnerName = AppController.getInstance().partnerName.toString()
        if (selectedPartnerName.equals(AppPartner.NONE.toString(), ignoreCase = true)) {
            selectedPartnerName = PreferencesManager.getSelectedPartner()
        }
        AppController.getInstance().setPartnerName(Deeplink.partnerPushNotifications)
        if (Deeplink.partnerPushNotifications.equals(selectedPartnerName, ignoreCase = true)) {
            getPartnerInfo(null)
        } else {
            getPartnerInfo(LoginActivity::class.java)
        }

        return false
    }

    /**
     * Chooses a partner without a usable link. An attribution link uses the stored one-link
     * partner or a pending campaign. Otherwise it uses the stored selection if this device logged
     * into it before, then the last logged-in partner, and finally, after one second, the broker
     * list or the one-link partner.
     */
    private fun openScreenWithoutDeeplink() {
        val partner = PreferencesManager.getSelectedPartner()
        val deeplinkPartner = DeeplinkUtil.getPartner(Deeplink.fromUrl)
        if (deeplinkPartner == AppPartner.APPSFLYER) {
            val oneLinkAppPartner = PreferencesManager.getOneLinkAppPartner()
            if (oneLinkAppPartner == null) {
                AppController.getInstance().updatedCampaign?.let {
                    // A non-empty campaign is applied once and then cleared, so a later pass does
                    // not reuse it.
                    if (it.isNotEmpty()) {
                        AppController.getInstance().setPartnerName(it)
                        onPartnerSelected(it, null)
                        AppController.getInstance().updatedCampaign = null
                        return
                    }
                }
                checkForConceptScreenAndShowBrokers()
            } else {
                onPartnerSelected(oneLinkAppPartner, null)
            }
        } else if (partner.isEmpty() || partner.equals(
                AppPartner.NONE.toString(),
                ignoreCase = true
            )
        ) {
            checkForConceptScreenAndShowBrokers()
        } else if (SelectPartnerUtil.hasPreviousLoginForPartnerOnThisDevice(partner)) {
            AppController.getInstance().setPartnerName(partner)
            onPartnerSelected(partner, null)
        } else {
            // Otherwise the last partner logged into on this device becomes the selection and is
            // saved to preferences.
            val lastLoggedInPartner = SelectPartnerUtil.getLastLoggedInPartner()
            lastLoggedInPartner?.let {
                AppController.getInstance().fullPartner
                PreferencesManager.putSelectedPartner(it)
                AppController.getInstance().setPartnerName(it)
                onPartnerSelected(it, null)
            } ?: run {
                // Posting on the logo view keeps the splash visible for one second and runs the
                // choice on the main thread.
                binding.logoImageView.postDelayed({
                    if (PreferencesManager.getOneLinkAppPartner() == null) {
                        showBrokersScreen()
                    } else {
                        // With a one-link partner and no quick-start partner, the one-link partner
                        // opens, or the broker list if it is blank; with a quick-start partner
                        // set, the concept/broker path runs.
                        if (PreferencesManager.getQuickStartPartner()
                                .isNullOrBlank()
                        ) {
                            val oneLinkAppPartner = PreferencesManager.getOneLinkAppPartner()
                            if (!oneLinkAppPartner.isNullOrBlank()) {
                                onPartnerSelected(oneLinkAppPartner, null)
                            } else showBrokersScreen()
                        } else {
                            checkForConceptScreenAndShowBrokers()
                        }
                    }
                }, 1000)
            }
        }
    }

    private fun showBrokersScreen() {
        val brokerListActivity = Intent(this, SelectBrokerActivity::class.java)
        startActivity(brokerListActivity)
    }

    /**
     * After one second, shows the broker list only when there is no one-link partner or a
     * quick-start partner exists, and stacks the concept screen above when due. Example: with a
     * one-link partner set, quick-start null and the concept screen due, only the concept screen
     * starts.
     */
    fun checkForConceptScreenAndShowBrokers() {
        binding.logoImageView.postDelayed({
            if (shouldShowConceptScreen()) {
                if (PreferencesManager.getOneLinkAppPartner() == null || PreferencesManager.getQuickStartPartner() != null
                ) {
                    val brokerListActivity = Intent(this, SelectBrokerActivity::class.java)
                    startActivity(brokerListActivity)
                }
                showConceptScreen()
            } else {
                if (PreferencesManager.getOneLinkAppPartner() == null || PreferencesManager.getQuickStartPartner() != null
                ) { showBrokersScreen() }
            }
        }, 1000)
    }

    /**
     * Stacks the broker list beneath the update screen and passes the partner name as an extra;
     * the concept screen goes on top when due, and both branches start the update screen.
     */
    private fun showUpdateScreen(partner: String?) {
        val brokerListActivity = Intent(this, SelectBrokerActivity::class.java)
        startActivity(brokerListActivity)
        val updateIntent = Intent(this, UpdateActivity::class.java)
        updateIntent.putExtra("ai.capitalise.partnerName", partner)
        if (shouldShowConceptScreen()) {
            startActivity(updateIntent)
            showConceptScreen()
        } else {
            startActivity(updateIntent)
        }
    }

    /**
     * Every partner choice funnels through here. The theme is reset, the name stored and pending
     * handler work dropped; partner info is fetched unless the stored name compares equal to NONE,
     * in which case the update screen is shown.
     */
    private fun onPartnerSelected(selectedPartner: String, classToOpen: Class<*>?) {
        ThemeSingleton.setInstanceNull()
        AppController.getInstance().setPartnerName(selectedPartner)
        if (appsFlyerHandler != null) {
            appsFlyerHandler!!.removeCallbacksAndMessages(null)
        }
        if (AppController.getInstance().partnerName != AppPartner.NONE) {
            getPartnerInfo(classToOpen)
        } else {
            showUpdateScreen(selectedPartner)
        }
    }

    private fun showConceptScreen() {
        val conceptIntent = Intent(this, ConceptScreenActivity::class.java)
        startActivity(conceptIntent)
    }

    /**
     * Returns false only when the concept screen was already shown and the link does not ask for
     * it. Example: already shown plus tutorial=concept gives true; already shown with no such
     * parameter gives false; never shown gives true whatever the link says.
     */
    private fun shouldShowConceptScreen(): Boolean {
        var shouldShowConceptScreen = false
        try {
            if (Deeplink.fromUrl != null && !Deeplink.fromUrl!!.isBlank()) {
                val uri = Uri.parse(Deeplink.fromUrl)
                shouldShowConceptScreen =
                    uri.getQueryParameter("tutorial") != null && uri.getQueryParameter("tutorial") == "concept"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            shouldShowConceptScreen = false
        }

        return !(PreferencesManager.getConceptScreenSown() && (!shouldShowConceptScreen))
    }

    /**
     * Register falls back to login when signup is disabled or the partner's signup URL points
     * somewhere other than account/signup, and a null target also means login. Example:
     * RegisterActivity with an external signup URL opens LoginActivity.
     */
    fun openLoginOrRegister(classToOpen: Class<*>?) {
        val fullPartner = AppController.getInstance().fullPartner
        val signUpIsDisabled = fullPartner.signupDisabled || fullPartner.signupUrl != null && !fullPartner.signupUrl!!.contains("account/signup")
        val newClassToOpen = if (classToOpen == null || classToOpen == RegisterActivity::class.java && signUpIsDisabled) {
            LoginActivity::class.java
        } else {
            classToOpen
        }
        // The broker list goes underneath unless a one-link partner is set.
        if (PreferencesManager.getOneLinkAppPartner() == null) {
            val brokerListActivity = Intent(this, SelectBrokerActivity::class.java)
            startActivity(brokerListActivity)
        }
        val newIntent = Intent(this, newClassToOpen)
        if (shouldShowConceptScreen()) {
            startActivity(newIntent)
            showConceptScreen()
        } else {
            // With a one-link partner, the broker list is added in this branch only if the lobby
            // allows going back or a partner deep link was opened.
            if (PreferencesManager.getOneLinkAppPartner() != null && (!PreferencesManager.getHideBackButtonLobby() || PreferencesManager.hasOpenedPartnerDeeplink())) {
                val homeActivity = Intent(this, SelectBrokerActivity::class.java)
                startActivity(homeActivity)
            }

            val partnerActivity = Intent(this, SpecificPartnerLobbyActivity::class.java)
            startActivity(partnerActivity)
            // The lobby was just started above, so the target is skipped when it is the lobby
            // itself; the check matches the class name inside the intent's text form.
            if (!newIntent.toString().contains("SpecificPartnerLobbyActivity")) {
                startActivity(newIntent)
            }
            overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
        }
    }

    /**
     * Fetches the current partner's configuration with a 60 second timeout. On success the partner
     * is stored globally, the notification app id is set when present, and early deep links get
     * first chance before the normal start; any parse failure or network error falls back to the
     * concept/broker-list path.
     */
    private fun getPartnerInfo(classToOpen: Class<*>?) {
        VolleyController.makeRequestJsonObject(
            Request.Method.GET, "https://glb-api.trading-platform.example/api/user/partner-info", 60000, null,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    try {
                        val gson = Gson()
                        val fullPartner: FullPartner? =
                            gson.fromJson(
                                result.toString(),
                                object : TypeToken<FullPartner>() {}.type
                            )

                        AppController.getInstance().fullPartner = fullPartner
                        MixpanelUtil.registerSuperProperties(null, null)
                        // A null parse result throws here and is caught below, which routes to the
                        // broker list.
                        if (fullPartner!!.userNotificationAppId != null) {
                            OneSignal.setAppId(fullPartner.userNotificationAppId!!)
                        }
                        if (!hasDeepLinksThatShouldBeHandledBeforeTheAppIsStarted(fullPartner)) {
                            setupPartner(fullPartner)
                            openApplicationAccordingToPreviousLogin(AppController.getInstance().partnerName.toString())
                        }
                    } catch (e: Exception) {
                        checkForConceptScreenAndShowBrokers()
                    }
                }

                override fun onError(result: VolleyError) {
                    checkForConceptScreenAndShowBrokers()
                }
            }
        )
    }

    /**
     * Without a previous login for this partner on this device, the target is the lobby when a
     * one-link partner or a stored link exists, else the broker list. With a previous login, the
     * target is null and getUser decides from the user's state.
     */
    fun openApplicationAccordingToPreviousLogin(partner: String?) {
        val classToOpen = if (!SelectPartnerUtil.hasPreviousLoginForPartnerOnThisDevice(
                partner?.let {
                    // The name is normalized through PartnerUtil to the partner's string form
                    // before the login lookup.
                    PartnerUtil.getPartnerFromPartnerName(partner).toString()
                }
            )
        ) {
            val oneLinkAppPartner = PreferencesManager.getOneLinkAppPartner()
            if (!oneLinkAppPartner.isNullOrEmpty()) {
                SpecificPartnerLobbyActivity::class.java
            } else {
                if (!Deeplink.fromUrl.isNullOrEmpty()) {
                    SpecificPartnerLobbyActivity::class.java
                } else {
                    SelectBrokerActivity::class.java
                }
            }
        } else {
            null
        }

        val fullPartner = AppController.getInstance().fullPartner
        checkForInvalidVersionAndStartApp(fullPartner, classToOpen)
    }

    /**
     * Fetches the current user. An unparsable, unauthenticated or disabled user, a request error,
     * an unverified user, or a notification addressed to a different user id each logs out locally
     * and opens login or register.
     */
    fun getUser(openLogin: Boolean, classToOpen: Class<*>?) {
        ThemeSingleton.setInstanceNull()
        VolleyController.makeRequestJsonObject(
            Request.Method.GET, "https://glb-api.trading-platform.example/api/user", 0, null,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    var user: User? = null
                    try {
                        val gson = Gson()
                        user = gson.fromJson(result.toString(), object : TypeToken<User>() {}.type)
                    } catch (e: Exception) {
                    }
                    if (user != null && user.isAuthenticated && !user.isDisabled) {
                        val userId = Deeplink.userIdPushNotifications
                        // The notification's user id is compared with the fetched id ignoring
                        // case, and only when both are present.
                        if (userId?.isNotEmpty() == true && user.id != null && !user.id.equals(
                                userId,
                                ignoreCase = true
                            )
                        ) {
                            PreferencesManager.logoutUser()
                            ThemeSingleton.setInstanceNull()
                            openLoginOrRegister(classToOpen)
                        } else {
                            if (user.isVerified) {
                                AppController.getInstance().setUser(user)
                                // Phone verification blocks the start only when the partner
                                // requires it and the user's phone is unverified.
                                if (AppController.getInstance().fullPartner.phoneVerificationRequired && !user.isPhoneVerified) {
                                    openVerifyPhoneNumber()
                                } else {
                                    if (!user.email.isNullOrEmpty()) {
                                        MixpanelUtil.identifyUserWithId(user.email)
                                    }
                                    ThemeSingleton.setInstanceNull()
                                    startApplication(openLogin, classToOpen, user)
                                }
                            } else {
                                PreferencesManager.logoutUser()
                                ThemeSingleton.setInstanceNull()
                                openLoginOrRegister(classToOpen)
                            }
                        }
                    } else {
                        PreferencesManager.logoutUser()
                        ThemeSingleton.setInstanceNull()
                        openLoginOrRegister(classToOpen)
                    }
                }

                override fun onError(result: VolleyError) {
                    PreferencesManager.logoutUser()
                    openLoginOrRegister(classToOpen)
                }
            }
        )
    }

    /**
     * A non-null target always goes to openLoginOrRegister. Otherwise a confirm-mode link forces
     * real mode, and a present user starts the app unless login was requested by intent extra or
     * flag; then an email-verification link is verified, else login opens.
     */
    private fun startApplication(openLogin: Boolean, classToOpen: Class<*>?, user: User?) {
        if (classToOpen != null) {
            openLoginOrRegister(classToOpen)
        } else {
            if (Deeplink.fromUrl != null && Deeplink.fromUrl!!.contains("mode=confirm")) {
                AppController.getInstance().setForceReal(true)
            }
            val willOpenLogin = intent.getBooleanExtra("ai.capitalise.showLogin", false) || openLogin
            if (user != null && !willOpenLogin) {
                startApplicationWithUser(user)
            } else {
                if (Deeplink.fromUrl != null && Deeplink.fromUrl!!.contains("/account/verify-email")) {
                    verifyUserWithToken()
                } else {
                    openLoginOrRegister(LoginActivity::class.java)
                }
            }
        }
    }

    /**
     * A demo user arriving with a confirm-mode link or a pending strategy to replicate is sent to
     * login. Otherwise the user's partner must match the current partner name ignoring case, and a
     * mismatch or null partner opens login.
     */
    private fun startApplicationWithUser(user: User) {
        val shouldShowLogin = Deeplink.fromUrl != null && Deeplink.fromUrl!!
            .contains("mode=confirm") || AppController.getInstance().replicateShareStrategyModel != null
        if (user.isDemo && shouldShowLogin) {
            openLoginOrRegister(LoginActivity::class.java)
        } else {
            val partner = user.partner
            val partnerName = AppController.getInstance().partnerName.toString()
            if (partner != null && partner.equals(partnerName, ignoreCase = true)) {
                if (user.isVerified) {
                    if (AppController.getInstance().fullPartner.phoneVerificationRequired && !user.isPhoneVerified) {
                        openVerifyPhoneNumber()
                    } else {
                        openMain()
                    }
                } else {
                    openVerify(user)
                }
            } else {
                openLoginOrRegister(LoginActivity::class.java)
            }
        }
    }

    private fun checkForInvalidVersionAndStartApp(partner: FullPartner, classToOpen: Class<*>?) {
        // An app version this partner does not accept shows the update screen and skips the user
        // request entirely.
        if (VersionUtil.isInvalidVersion(partner, this)) {
            showUpdateScreen(partner.name)
        } else {
            getUser(openLogin, classToOpen)
        }
    }

    /**
     * Takes everything after the last token= in the stored link, so a link ending in token=abc
     * yields abc and any later parameters stay in the string. Both the intent data and the stored
     * link are cleared before verifyUser, so neither is processed again; any exception opens
     * login.
     */
    private fun verifyUserWithToken() {
        try {
            val tokenIndex = Deeplink.fromUrl?.lastIndexOf("token=")
            if (tokenIndex != null) {
                val token = Deeplink.fromUrl?.substring(tokenIndex + 6)
                intent.data = null
                Deeplink.fromUrl = null
                verifyUser(token, this)
            }
        } catch (e: Exception) {
            openLoginOrRegister(LoginActivity::class.java)
        }
    }

    /**
     * Intent data takes precedence over Deeplink.fromUrl. An email-verification link is verified
     * in place; otherwise the broker list is stacked beneath login, which gets extras asking it to
     * show verification with the user's email and name.
     */
    private fun openVerify(user: User) {
        val data = intent.data
        var fromUrl = Deeplink.fromUrl
        if (data != null || fromUrl != null) {
            if (data != null) {
                fromUrl = intent.dataString
            }
            if (fromUrl != null && fromUrl.contains("/account/verify-email")) {
                val token = fromUrl.substring(fromUrl.lastIndexOf("token=") + 6)
                intent.data = null
                verifyUser(token, this)
            } else {
                val homeActivity = Intent(this, SelectBrokerActivity::class.java)
                startActivity(homeActivity)
                val verifyUserActivity = Intent(this, LoginActivity::class.java)
                verifyUserActivity.putExtra("openVerifyActivity", true)
                verifyUserActivity.putExtra("ai.capitalise.email", user.email)
                verifyUserActivity.putExtra("ai.capitalise.name", user.userName)
                // The concept check only changes the transition animation here; login starts in
                // both branches.
                if (shouldShowConceptScreen()) {
                    startActivity(verifyUserActivity)
                    overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
                } else {
                    startActivity(verifyUserActivity)
                }
            }
        } else {
            val homeActivity = Intent(this, SelectBrokerActivity::class.java)
            startActivity(homeActivity)
            val verifyUserActivity = Intent(this, LoginActivity::class.java)
            verifyUserActivity.putExtra("openVerifyActivity", true)
            verifyUserActivity.putExtra("ai.capitalise.email", user.email)
            verifyUserActivity.putExtra("ai.capitalise.name", user.userName)
            if (shouldShowConceptScreen()) {
                startActivity(verifyUserActivity)
                overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
            } else {
                startActivity(verifyUserActivity)
            }
        }
    }

    /**
     * The main screen replaces the whole task. A pending strategy to replicate is passed as a
     * Serializable extra and then cleared so it is delivered once, real mode is forced on, and
     * finish() ends the splash.
     */
    private fun openMain() {
        val intent1 = Intent(this, MainActivity::class.java)
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent1.putExtra("ai.capitalise.isUserLoggedIn", true)
        AppController.getInstance().replicateShareStrategyModel?.let {
            intent1.putExtra("ai.capitalise.replicateStrategy", it as Serializable)
        }
        AppController.getInstance().replicateShareStrategyModel = null
        AppController.getInstance().setForceReal(true)
        if (shouldShowConceptScreen()) {
            startActivity(intent1)
            showConceptScreen()
        } else {
            startActivity(intent1)
            overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
        }
        finish()
    }

    /**
     * Stacks the broker list, then login, then phone verification started for a result with
     * request code 0, so backing out returns through login.
     */
    private fun openVerifyPhoneNumber() {
        val homeActivity = Intent(this, SelectBrokerActivity::class.java)
        startActivity(homeActivity)
        val loginActivity = Intent(this, LoginActivity::class.java)
        startActivity(loginActivity)
        val verifyIntent = Intent(this, VerifyPhoneNumberActivity::class.java)
        startActivityForResult(verifyIntent, 0)
    }

    /**
     * Callers store the partner here before the version check and user request, which read
     * AppController.fullPartner.
     */
    private fun setupPartner(partner: FullPartner?) {
        AppController.getInstance().fullPartner = partner
    }

    /**
     * Stores the openLogin extra, which is null when the intent has no extras, and the data string
     * of a hierarchical URI; links containing intercom are dropped. An absent or non-hierarchical
     * URI leaves the previous Deeplink.fromUrl unchanged.
     */
    private fun getExtras(intent: Intent) {
        val extras = intent.extras
        Deeplink.openLogin = extras?.getBoolean("ai.capitalise.openLogin", false)
        val dataUri = intent.data
        if (dataUri != null && dataUri.isHierarchical && intent.dataString != null) {
            Deeplink.fromUrl = intent.dataString
            if (Deeplink.fromUrl?.contains("intercom") == true) {
                Deeplink.fromUrl = null
            }
        }
    }

    /**
     * Ignored once the activity is destroyed, judged by the lifecycle state's name. With a
     * one-link partner, routing restarts through the deep-link checks; otherwise a named partner
     * opens its lobby, and a null partner is only stored as the name.
     */
    override fun onBrokerPartnerSelected(partner: BrokerPartner?) {
        if (this.lifecycle != null && this.lifecycle.currentState.toString() != "DESTROYED") {
            val selectedPartnerName = if (partner != null) partner.partner else null
            AppController.getInstance().setPartnerName(selectedPartnerName)
            if (PreferencesManager.getOneLinkAppPartner() != null) {
                checkForDeeplinks()
            } else if (selectedPartnerName != null) {
                onPartnerSelected(selectedPartnerName, SpecificPartnerLobbyActivity::class.java)
            }
        }
    }

    /**
     * While the activity is alive, an empty partner result restarts routing through the deep-link
     * and notification checks.
     */
    override fun onEmptyBrokerPartner() {
        if (this.lifecycle != null && this.lifecycle.currentState
                .toString() != "DESTROYED"
        ) {
            checkForDeeplinks()
        }
    }
}
