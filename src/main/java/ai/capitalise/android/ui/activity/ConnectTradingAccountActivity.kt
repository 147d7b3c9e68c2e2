/*
 * Runs a trading-account connection flow. On start it reads its launch extras, fetches partner
 * info into AppController, and then checkForConnectionsByProviders picks a screen: the next queued
 * pending provider, the only execution provider, a renew or expired dialog, or the account list.
 * onActivityResult parses scanned QR text into keys that are broadcast locally, and for result
 * code 8 it loads a strategy and opens its details. State is shared through AppController fields,
 * mainly the pending connections list, tradingAccountJustConnected and fullPartner, which
 * onBackPressed reads to either pop fragments or finish with result 9.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.model.FullPartner
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.TradingAccount
import ai.capitalise.android.model.User
import ai.capitalise.android.ui.fragments.ConnectTradingAccountAPIFixConnectionExpiredFragment
import ai.capitalise.android.ui.fragments.ConnectTradingAccountAPIFixConnectionExpiringFragment
import ai.capitalise.android.ui.fragments.ConnectTradingAccountAPIFixConnectionFragment
import ai.capitalise.android.ui.fragments.ConnectTradingAccountAPIFixKeySecretConnectionFragment
import ai.capitalise.android.ui.fragments.ConnectTradingAccountEsignFormProcessingFragment
import ai.capitalise.android.ui.fragments.ConnectTradingAccountEsignFragment
import ai.capitalise.android.ui.fragments.ConnectTradingAccountExternalDocumentSignFragment
import ai.capitalise.android.ui.fragments.ConnectTradingAccountFragment
import ai.capitalise.android.ui.fragments.PageNotFoundFragment
import ai.capitalise.android.ui.fragments.StrategyDetailsFragmentPager
import ai.capitalise.android.ui.fragments.TradingAccountsFragment
import ai.capitalise.android.util.DateTimeParser
import ai.capitalise.android.util.Logger
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.QRUtils
import ai.capitalise.android.util.enums.StrategyType
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.integration.android.IntentIntegrator

import org.json.JSONObject

/**
 * Public and mutable. onBackPressed takes its result-returning path only while this is true and
 * there is a pending list, and it resets the flag to false at the end of every back press.
 */
class ConnectTradingAccountActivity constructor(var isConnectedSuccessfully: Boolean = false) :
    BaseActivity() {
    /**
     * Pending provider ids, taken from AppController in init. openTradingAccountScreenByProvider
     * removes each id once its screen is built and writes the list back to AppController, so the
     * queue shrinks by one per screen.
     */
    private var providers: ArrayList<String>? = null
    /**
     * Launch source from the "ai.capitalise.from" extra. init overwrites the initial empty string,
     * and the value is null when the extra is absent. It feeds the analytics events and picks the
     * label for the e-sign processing event.
     */
    private var mixpanelFrom: String? = ""
    private var openedFromConfirmation: Boolean = false
    /**
     * Together with isExpired and expirationTime, this decides which dialog
     * checkForConnectionsByProviders shows when no connect screen was chosen. If expirationTime is
     * null, neither dialog opens.
     */
    private var openRenewConnection: Boolean? = false
    private var isExpired: Boolean? = false
    private var expirationTime: String? = null

    //region Lifecycle functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set before setContentView so that the layout is inflated with the
        // partner's theme.
        setTheme(ThemeSingleton.getAppThemeByPartner())
        setContentView(R.layout.activity_connect_trading_account)
        // init starts a network request, so no fragment is shown until the partner-info callback
        // runs.
        init()
    }

    override fun onBackPressed() {
        // Plain navigation: this path runs when no connection is queued or none has just
        // succeeded.
        if (AppController.getInstance().pendingTradingAccountonnections == null || !isConnectedSuccessfully) {
            val fragmentList = supportFragmentManager.fragments
            // Pops when more than one fragment is attached; with one or none, the default back
            // handling runs.
            if (fragmentList.size > 1)
                supportFragmentManager.popBackStackImmediate()
            else
                super.onBackPressed()
        } else {
            // An empty list means every queued provider has been handled. The connected provider
            // travels back in the result extra, and both singleton fields are cleared so a later
            // launch starts fresh.
            if (AppController.getInstance().pendingTradingAccountonnections.size == 0) {
                val intent = Intent()
                AppController.getInstance().pendingTradingAccountonnections = null
                intent.putExtra("ai.capitalise.executorProvider",
                    AppController.getInstance().tradingAccountJustConnected)
                setResult(9, intent)
                AppController.getInstance().tradingAccountJustConnected = null
                finish()
                overridePendingTransition(0, R.anim.slide_out_to_right)
            } else {
                // Providers are still pending, so the screen for the next one opens instead of
                // finishing.
                checkForConnectionsByProviders()
            }
        }
        // Runs after either branch above. An empty back stack finishes the activity; otherwise a
        // just-connected provider produces a one-time success alert.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
            overridePendingTransition(0, R.anim.slide_out_to_right)
        } else if (AppController.getInstance().tradingAccountJustConnected != null) {
            val fullPartner = AppController.getInstance().fullPartner
            // For every partner except the one named here, the message names the connected
            // provider. For that partner it names the partner itself. Clearing
            // tradingAccountJustConnected afterwards keeps the alert from repeating on the next
            // back press.
            if (fullPartner.name != null && fullPartner.name != "FOREX.com") {
                val successMessage = String.format(getString(R.string.account_successfully_connected),
                    AppController.getInstance().tradingAccountJustConnected)
                showAlert(successMessage, 1, 0)
                AppController.getInstance().tradingAccountJustConnected = null
            } else if (fullPartner.name != null) {
                val successMessage = String.format(getString(R.string.account_successfully_connected),
                    fullPartner.name)
                showAlert(successMessage, 1, 0)
                AppController.getInstance().tradingAccountJustConnected = null
            }
        }
        // Reset unconditionally, so the next back press takes the plain navigation path unless the
        // flag is set again.
        isConnectedSuccessfully = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // ZXing returns null when the request code is not its scanner's; contents is then null and
        // parseContents does nothing.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        parseContents(result?.contents)
        // Runs independently of the scan parsing above, so both may act on the same result.
        if (resultCode == 8)
            openStrategyDetailsOnActivityResultIfPossible(data)
    }
    //endregion

    //region Activity control
    private fun openStrategyDetailsOnActivityResultIfPossible(data: Intent?) {
        // Both a non-null Intent and the strategy extra are needed; otherwise nothing opens.
        if (data != null && data.hasExtra("ai.capitalise.strategy")) {
            val strategyId = data.getStringExtra("ai.capitalise.strategy")
            val fromBacktestCreated =
                data.getBooleanExtra("fromBacktestCreated", false)
            if (strategyId != null) {
                // The same flag is passed for both openedFromBacktestCreated and
                // openTimelineOrPerformance.
                getStrategyById(strategyId, fromBacktestCreated, fromBacktestCreated)
            }
        }
    }

    private fun getStrategyById(strategyId: String, openedFromBacktestCreated: Boolean,
                                openTimelineOrPerformance: Boolean) {

        VolleyController.makeRequestJsonObject(Request.Method.GET,
            "https://api.example/api/strategy?strategyId=" + strategyId,
            0, null, object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    val gson = Gson()
                    val type = object : TypeToken<Strategy>() {}.type
                    // A parse that yields null leads to the not-found page, just as a request
                    // error does.
                    val strategy: Strategy? = gson.fromJson(
                        result.toString(), type)
                    if (strategy != null) {
                        // The converted back-test dates and the recurrence flag are stored on
                        // shared AppController state before the details pager is created.
                        AppController.getInstance().strategySharedObject.backTestStartDate =
                            DateTimeParser.convertUTCDate(strategy.backTestStartDate)
                        AppController.getInstance().strategySharedObject.backTestEndDate =
                            DateTimeParser.convertUTCDate(strategy.backTestEndDate)
                        AppController.getInstance()
                            .isOnceInLoopEnabled = strategy.enableRecurrentStrategy
                        // isBackTestMode chooses between BACKTEST and NORMAL. The pager goes on
                        // the back stack with the slide_in/slide_out_fragment animations, because
                        // shouldSlideRight is false.
                        openFragment(StrategyDetailsFragmentPager.newInstance(strategyId,
                            openTimelineOrPerformance, if (strategy.isBackTestMode) StrategyType.BACKTEST else StrategyType.NORMAL, openedFromBacktestCreated),
                            true, false, false)
                    } else {
                        openFragment(PageNotFoundFragment.newInstance(), true, true, false)
                    }
                }

                override fun onError(result: VolleyError) {
                    openFragment(PageNotFoundFragment.newInstance(), true, true, false)
                }
            })
    }

    private fun parseContents(contents: String?) {
        // Either marker starts a JSON parse. For example, {"apiKey":"a","secretKey":"b"}
        // broadcasts key a and secret b. Text containing neither marker is dropped without any
        // alert.
        if ((contents != null && contents.contains("apiKey")) || (contents != null && contents.contains(
                "secretKey"))) {
            try {
                val jsonObject = JSONObject(contents)
                val apiKey = jsonObject.getString("apiKey")
                val secretKey = jsonObject.getString("secretKey")
                // Both values must be non-blank before they are broadcast to the scan listeners.
                // Otherwise the pub/private format is tried.
                if (apiKey != null && !apiKey.isBlank() && secretKey != null && !secretKey.isBlank()) {
                    val myIntent = Intent()
                    // Listeners registered on LocalBroadcastManager for this action receive the
                    // key and secret extras below.
                    myIntent.setAction("ai.capitalise.scanBroadcastAction")
                    myIntent.putExtra("ai.capitalise.executorProviderKey", apiKey)
                    myIntent.putExtra("ai.capitalise.executorProviderSecret", secretKey)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(myIntent)
                } else {
                    getPubPrivate(contents)
                }
            } catch (e: Exception) {
                // JSONObject throws on malformed text and getString throws on a missing key. Both
                // fall back to the pub/private format, which shows its own alert when it fails.
                getPubPrivate(contents)

                // Logged after the fallback has already run, so the alert or broadcast from
                // getPubPrivate comes first.
                Logger.logError("scanedWrongCode", e)
            }
        }
    }

    /**
     * Broadcasts the keys of a pub/private code. Text with neither marker, or one that can't be
     * read, shows the invalid-code alert.
     */
    private fun getPubPrivate(contents: String?) {
        // Either marker is enough. When QRUtils yields an Intent it is broadcast as-is; a null
        // result falls through to the invalid-code alert.
        if ((contents != null && contents.contains("pub") || (contents != null && contents.contains(
                "private")))) {
            val intent = QRUtils.getHitBtcQRIntent(contents)
            if (intent != null) {
                LocalBroadcastManager
                    .getInstance(this)
                    .sendBroadcast(intent)
                return
            }
        }
        showAlert(resources.getString(R.string.invalid_code), 0, 0)
    }

    override fun init() {
        // All launch extras are read before the request starts, because the callback path reads
        // them through checkForConnectionsByProviders.
        openedFromConfirmation =
            intent.getBooleanExtra("ai.capitalise.openedFromConfirmation", false)
        mixpanelFrom = intent.getStringExtra("ai.capitalise.from")
        openRenewConnection =
            intent.getBooleanExtra("ai.capitalise.openRenewConnection", false)
        isExpired = intent.getBooleanExtra("ai.capitalise.isApiConnectionExpired", false)
        expirationTime = intent.getStringExtra("ai.capitalise.expirationTime")

        // Captured before the request so the queue is in place when the partner-info callback
        // picks a screen.
        providers = AppController.getInstance().pendingTradingAccountonnections
        getTradingAccounts()

        // The header takes colorA from the current theme colors.
        setupHeaderWithImage(ThemeSingleton.getInstance().getThemeColors(this).colorA)
    }
    //endregion

    //region Fill data
    private fun getTradingAccounts() {
        // Fetches partner info. On success it parses a FullPartner, stores it, and then chooses
        // the screen to show.
        val selectProviderUrl = "https://api.example/api/user/partner-info"
        VolleyController.makeRequestJsonObject(Request.Method.GET,
            selectProviderUrl,
            0,
            null,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    try {
                        val gson = Gson()
                        val type = object : TypeToken<FullPartner>() {}.type
                        val fullPartner: FullPartner = gson.fromJson(
                            result.toString(), type)
                        // Must be stored before checkForConnectionsByProviders, because that
                        // method reads fullPartner back from AppController.
                        AppController.getInstance().setFullPartner(fullPartner)
                        checkForConnectionsByProviders()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        openFragment(PageNotFoundFragment.newInstance(), true, true, false)
                    }
                }

                // Errors open the not-found page.
                override fun onError(result: VolleyError) {
                    openFragment(PageNotFoundFragment.newInstance(), true, true, false)
                }
            })
    }
    //endregion

    //region Logic
    private fun checkForConnectionsByProviders() {
        // Chooses the next screen. A non-empty pending queue wins; otherwise a partner with
        // exactly one execution provider gets that provider's screen, unless the user already has
        // it.
        val user = AppController.getInstance().getUser_2()
        val tradingAccounts = AppController.getInstance().fullPartner.executionProviders
        var fragment: Fragment? = null
        when {
            // For example, providers ["x"] with an execution provider of id x yields x's screen.
            // If no id matches, fragment stays null and the fallback below runs.
            providers?.size != null && providers!!.size > 0 -> {
                fragment = openTradingAccountScreenByProvider(tradingAccounts, user)
            }
            // With zero or several execution providers and no queue, fragment stays null and the
            // fallback path decides.
            tradingAccounts != null && tradingAccounts.size == 1 -> {
                if (user != null) {
                    val executionProviders = user.executionProviders
                    if (executionProviders != null && executionProviders.contains(
                            tradingAccounts[0].id)) {
                        // The user already holds this provider, so the fallback below runs instead
                        // of a connect screen.
                        fragment = null
                    } else
                        fragment =
                            openFragmentWhenOnlyOneFragmentToConnect(tradingAccounts[0], user)
                } else
                    fragment = openFragmentWhenOnlyOneFragmentToConnect(tradingAccounts[0], user)
            }
        }


        if (fragment != null)
            // The e-sign processing screen is found by the class name in its toString and is kept
            // off the back stack. The slide-out-to-right exit is used only for
            // TradingAccountsFragment.
            openFragment(fragment,
                !fragment.toString().contains("ConnectTradingAccountEsignFormProcessingFragment"),
                true, fragment is TradingAccountsFragment)
        else {
            if (!mixpanelFrom.isNullOrEmpty()) {
                MixpanelUtil.sendSelectProviderScreenLoadedEvent(mixpanelFrom)
            }
            // A renew request shows the expired dialog when isExpired is true and the expiring
            // dialog otherwise. Both use the first execution provider and need a non-null
            // expirationTime.
            if (openRenewConnection == true) {
                if (isExpired == true) {
                    if (tradingAccounts != null && expirationTime != null)
                        showFragmentDialog(ConnectTradingAccountAPIFixConnectionExpiredFragment.newInstance(
                            tradingAccounts[0], expirationTime!!))
                } else {
                    if (tradingAccounts != null && expirationTime != null)
                        showFragmentDialog(ConnectTradingAccountAPIFixConnectionExpiringFragment.newInstance(
                            tradingAccounts[0], expirationTime!!))
                }
            } else if (isExpired == true) {
                if (tradingAccounts != null && expirationTime != null)
                    showFragmentDialog(ConnectTradingAccountAPIFixConnectionExpiredFragment.newInstance(
                        tradingAccounts[0], expirationTime!!))
            } else
                openFragment(TradingAccountsFragment.newInstance(null), true, true, false)
        }
    }

    /**
     * Builds the screen for a single trading account. A user who already has it gets the account
     * list; otherwise integrationType, matched case-insensitively, chooses the connect screen, and
     * an analytics screen-loaded event is sent before the fragment is built.
     */
    private fun openFragmentWhenOnlyOneFragmentToConnect(
        tradingAccount: TradingAccount, user: User?): Fragment {
        if (user != null) {
            val executionProviderIds = user.executionProviders
            // An account the user already holds leads to the list screen, with the select-provider
            // event sent only when a source is known.
            if (executionProviderIds != null && executionProviderIds.contains(tradingAccount.id)) {
                if (!mixpanelFrom.isNullOrEmpty() && mixpanelFrom!!.isNotEmpty())
                    MixpanelUtil.sendSelectProviderScreenLoadedEvent(mixpanelFrom)
                return TradingAccountsFragment.newInstance(null)
            }
        }

        // A null integrationType matches none of the branches below, including those calling
        // String?.equals, and ends in the generic ConnectTradingAccountFragment.
        var fragmentTrading: Fragment =
            if (tradingAccount.integrationType?.equals(TradingAccount.IntegrationType.INTEGRATION_TYPE_EXTERNAL_DOCUMENT.toString(),
                    true) == true
            ) {
                MixpanelUtil.sendConnectTradingAccountScreenLoadedEvent(MixpanelUtil.ConnectionTradingAccountType.EXTERNAL_ESIGN.toString())
                ConnectTradingAccountExternalDocumentSignFragment.newInstance(tradingAccount, "")
            } else if (tradingAccount.integrationType?.equals(TradingAccount.IntegrationType.INTEGRATION_TYPE_DOCUMENT.toString(),
                    true) == true
            ) {
                try {
                    // The state key is the user's partner plus "_DocumentSigned". For partner "P"
                    // that is "P_DocumentSigned". Only a stored Boolean true leads to the
                    // processing screen.
                    val executionState = if (user != null && user.executionState != null)
                        user.executionState?.get(String.format(
                            "%s_DocumentSigned", user.partner)) else null
                    if (executionState is Boolean && executionState != null && executionState) {

                        if (mixpanelFrom != null)
                            // The CONFIRMATION source is reported as STRATEGY_CONFIRMATION. Any
                            // other source is passed through unchanged, and a null source is
                            // reported as SELECT_PROVIDER.
                            MixpanelUtil.sendEsignFormProcessingScreenLoadedEvent(if (mixpanelFrom!!.equals(
                                    MixpanelUtil.SelectProviderOpenedFrom.CONFIRMATION.toString(),
                                    true)) MixpanelUtil.EsingFormProcessingOpenedFrom.STRATEGY_CONFIRMATION.toString() else mixpanelFrom)
                        else
                            MixpanelUtil.sendEsignFormProcessingScreenLoadedEvent(MixpanelUtil.SelectProviderOpenedFrom.SELECT_PROVIDER.toString())

                        ConnectTradingAccountEsignFormProcessingFragment.newInstance(tradingAccount,
                            null, mixpanelFrom)
                    } else {
                        MixpanelUtil.sendConnectTradingAccountScreenLoadedEvent(MixpanelUtil.ConnectionTradingAccountType.ESIGN.toString())
                        ConnectTradingAccountEsignFragment.newInstance(tradingAccount)
                    }
                } catch (e: Exception) {
                    // Any exception while reading the execution state falls back to the e-sign
                    // form, so the document branch always returns a fragment.
                    MixpanelUtil.sendConnectTradingAccountScreenLoadedEvent(MixpanelUtil.ConnectionTradingAccountType.ESIGN.toString())
                    ConnectTradingAccountEsignFragment.newInstance(tradingAccount)
                }
            } else if (tradingAccount.integrationType.equals(TradingAccount.IntegrationType.INTEGRATION_TYPE_KEY_SECRET.toString(),
                    true) &&
                AppController.getInstance().fullPartner?.autoExecutionConnection == false &&
                (AppController.getInstance().fullPartner?.name == "Eqonex" || AppController.getInstance().fullPartner?.name == "Apifiny")
            ) {
                // Reached only for key/secret accounts of the two partners named above, and only
                // when autoExecutionConnection is false.
                MixpanelUtil.sendConnectTradingAccountScreenLoadedEvent(
                    MixpanelUtil.ConnectionTradingAccountType.KEY_SECRET.toString())
                ConnectTradingAccountAPIFixKeySecretConnectionFragment.newInstance(tradingAccount)
            } else if (tradingAccount.integrationType.equals(TradingAccount.IntegrationType.INTEGRATION_TYPE_LOGIN.toString(),
                    true)
                && AppController.getInstance().fullPartner?.autoExecutionConnection == false) {
                // A login integration opens the credentials screen unless the partner is one of
                // the two named ones, which get the generic connect screen with the KEY_SECRET
                // event instead.
                if (AppController.getInstance().fullPartner?.name != "Eqonex" && AppController.getInstance().fullPartner?.name != "Apifiny"
                ) {
                    MixpanelUtil.sendConnectTradingAccountScreenLoadedEvent(MixpanelUtil.ConnectionTradingAccountType.PARTNER_LOGIN_CREDENTIALS.toString())
                    ConnectTradingAccountAPIFixConnectionFragment.newInstance(tradingAccount)
                } else {
                    MixpanelUtil
                        .sendConnectTradingAccountScreenLoadedEvent(MixpanelUtil.ConnectionTradingAccountType.KEY_SECRET.toString())
                    ConnectTradingAccountFragment.newInstance(tradingAccount,
                        null, null)
                }
            } else {
                MixpanelUtil.sendConnectTradingAccountScreenLoadedEvent(MixpanelUtil.ConnectionTradingAccountType.KEY_SECRET.toString())
                ConnectTradingAccountFragment.newInstance(tradingAccount,
                    null, null)
            }
        return fragmentTrading

    }

    /**
     * Walks the accounts in fullPartner order, and the first one whose id is pending wins. Its id
     * is removed and the list written back, so each later call moves on to the next id. It returns
     * null, leaving the list unchanged, when nothing matches.
     */
    private fun openTradingAccountScreenByProvider(
        tradingAccounts: List<TradingAccount>?, user: User?): Fragment? {
        if (tradingAccounts != null) {
            for (tradingAccount in tradingAccounts) {
                if (providers?.contains(tradingAccount.id) == true) {
                    val fragmentTradingAcc =
                        openFragmentWhenOnlyOneFragmentToConnect(tradingAccount, user)
                    providers?.remove(tradingAccount.id)
                    AppController.getInstance().pendingTradingAccountonnections = providers
                    return fragmentTradingAcc
                }
            }
        }
        return null
    }
    //endregion

    //region Fragment control
    override fun openFragment(
        fragment: Fragment, addToBackStack: Boolean, shouldSlideRight: Boolean, slideOutAnim: Boolean) {

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // When sliding right, the enter animation comes from the right, the exit animation is used
        // only if slideOutAnim is set, and pop-exit slides out to the right. Otherwise all four
        // transitions use slide_in/slide_out_fragment.
        if (shouldSlideRight) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right_fragment,
                if (slideOutAnim) R.anim.slide_out_to_right else 0,
                0,
                R.anim.slide_out_to_right)
        } else {
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_fragment,
                R.anim.slide_out_fragment,
                R.anim.slide_in_fragment,
                R.anim.slide_out_fragment
            )
        }

        // A back-stack entry is what lets onBackPressed pop back to the previous screen.
        if (addToBackStack)
            fragmentTransaction.addToBackStack(null)

        val resId = if (this is ConnectTradingAccountActivity) R.id.trading_fragments_wrapper else R.id.main_fragments_wrapper
        fragmentTransaction.replace(resId, fragment)
        // The commit is allowed even after state is saved, which matters because callers include
        // network callbacks. Such a commit can be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Adds the dialog fragment as a normal fragment over android.R.id.content, not through show(),
     * with a back-stack entry so Back removes it. A null argument throws at the non-null
     * assertion.
     */
    override fun showFragmentDialog(dialogFragment: DialogFragment?) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        ft.add(android.R.id.content, dialogFragment!!)
            .addToBackStack(null).commitAllowingStateLoss()
    }
    //endregion
}
