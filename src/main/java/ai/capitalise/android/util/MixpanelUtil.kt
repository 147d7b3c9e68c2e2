/*
 * Turns app activity into Mixpanel analytics: it sets who the user is, registers super properties,
 * and sends named events with small JSON property bags. The nested enums supply the label text
 * written into those properties; each one's toString returns its label. Nearly every send method
 * gets the shared client from AppController.getMixPanel() and calls it through safe calls, so a
 * null client turns the whole call into a no-op. Most senders also return early unless
 * AppController reports analytics enabled, but some onboarding, sign-in/sign-up, broker and
 * email-verification events skip that check. The helpers at the end turn Strategy, User and
 * share-target data into the enum values these events carry.
 */
package ai.capitalise.android.util

import ai.capitalise.android.application.AppController
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.User
import ai.capitalise.android.model.wizard.RunStrategyConfirmation
import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.intercom.android.sdk.Intercom
import org.json.JSONObject

/**
 * The class itself holds no state; all behaviour sits in the nested enums and the companion
 * object, so callers use it statically, as MixpanelUtil.sendX(...).
 */
class MixpanelUtil {

    /**
     * Names the wizard step the user was on when the close button was pressed; the label is what
     * sendWizardCloseClickedEvent stores under "Wizard step".
     */
    enum class WizardSteps(private val step: String) {

        ENTRY_DIDNT_TYPED("entry - didn't type"),
        ENTRY_STARTED_TYPING("entry - started typing"),
        EXIT("exit"),
        CONFIRMATION("confirmation");

        /**
         * The label, not the constant name, is what lands in event properties, so renaming a
         * constant leaves the reports unchanged, while editing a label changes the recorded value.
         */
        override fun toString(): String = step
    }

    /**
     * Kind of strategy reported under "Strategy type"; detectStrategyTypeFrom picks the value,
     * checking backtest first, then simulation, with real as the fallback.
     */
    enum class StrategyType(private val type: String) {

        BACKTEST("Backtest"),
        REAL("Real"),
        SIMULATION("Simulation");

        override fun toString(): String = type
    }

    /**
     * Strategy lifecycle stage reported under "Strategy state"; getStrategyState maps a strategy's
     * live snapshot onto these values, with NONE when nothing matches.
     */
    enum class StrategyStates(private val state: String) {

        STOPPED("stopped"),
        WORKING_ON_ENTRY("working on entry"),
        WAITING_ENTRY_EXECUTION("waiting entry execution"),
        WORKING_ON_EXIT("working on exit"),
        WAITING_EXIT_EXECUTION("waiting exit execution"),
        BACKTEST("Backtest"),
        NONE("none");

        override fun toString(): String = state
    }

    /**
     * Shared by getUserStatus and getCapitaliseStatus; NO_EMAIL and NONE both render as "N/A", so
     * only the constant, not the recorded label, separates them.
     */
    enum class UserStatus(private val status: String) {

        GUEST("Guest"),
        VIRGIN("Virgin"),
        SIMULATOR("Simulator"),
        REAL_TRADER("Real trader"),
        NO_EMAIL("N/A"),
        NONE("N/A");

        override fun toString(): String = status
    }

    /**
     * Result of getWizardAlgorithm, naming which of the entry and exit sentences the wizard
     * changed.
     */
    enum class WizardAlgorithm(private val algorithm: String){
        ENTRY("Entry"),
        EXIT("Exit"),
        BOTH("Both"),
        NONE("None");

        override fun toString(): String {
            return algorithm
        }
    }

    /**
     * Button that closed the max-live-strategies popup, sent under "Button" by
     * sendMaxStrategiesDisappearedEvent.
     */
    enum class MaxStrategiesButton(private val button: String){
        CLOSE("Close"),
        SIGN_IN("Sign-in"),
        SIGN_UP("Sign-up");

        override fun toString(): String {
            return button
        }
    }

    /**
     * Labels for the two account entry forms, sign-in and sign-up.
     */
    enum class SignInSignUpType(private val type: String){
        SIGNIN("Signin"),
        SIGNUP("Signup");

        override fun toString(): String {
            return type
        }
    }

    /**
     * Labels for where the eSign processing screen was opened from;
     * sendEsignFormProcessingScreenLoadedEvent takes its "Ref" as a plain String.
     */
    enum class EsingFormProcessingOpenedFrom(private val type: String){
        ESIGN_FORM("esign form"),
        MENU("menu"),
        STRATEGY_CONFIRMATION("strategy confirmation"),
        DEEPLINK("Deep link");

        override fun toString(): String {
            return type
        }
    }

    /**
     * Labels for where the provider selection popup was opened from;
     * sendSelectProviderScreenLoadedEvent takes its "Ref" as a plain String.
     */
    enum class SelectProviderOpenedFrom(private val type: String){
        CONFIRMATION("confirmation"),
        MENU("menu"),
        HOLDINGS("my holdings"),
        DEEPLINK("Deep link"),
        SELECT_PROVIDER("Select a provider");

        override fun toString(): String {
            return type
        }
    }

    /**
     * Way the trading account is connected; sendOpenTradingAccountLinkClickedEvent uses the
     * constant to choose which event name is tracked.
     */
    enum class ConnectionTradingAccountType(private val type: String){
        ESIGN("eSign"),
        KEY_SECRET("key/secret"),
        EXTERNAL_ESIGN("external eSign"),
        PARTNER_LOGIN_CREDENTIALS("Partner login credentials");

        override fun toString(): String {
            return type
        }
    }

    /**
     * Kind of replication chosen, sent under "Type" by sendReplicateAsRealClickedEvent.
     */
    enum class ReplicateAsRealType(private val type: String){
        REPLICATE_TO_REAL_ACCOUNT("Replicate to a real account"),
        REPLICATE_TO_REAL_STRATEGY("Replicate to a real strategy"),
        REPLICATE_TO_ANOTHER_ACCOUNT("Replicate to another account"),
        NONE("None");

        override fun toString() : String{
            return type
        }
    }

    /**
     * Where the replicate button was pressed, sent under "ref" by sendReplicateAsRealClickedEvent.
     */
    enum class ReplicateAsRealButtonLocation(private val location: String){
        TIMELINE_PC("Strategy timeline PC"),
        MENU_PC("strategy menu PC"),
        TIMELINE_MOBILE("Strategy page mobile"),
        MENU_MOBILE("Strategy menu mobile");

        override fun toString(): String{
            return location
        }
    }

    /**
     * Asset type picked on the select-asset screen; sendSelectAssetClickedEvent builds the event
     * name itself from this label.
     */
    enum class SelectAssetType(private val type: String){
        Crypto("Crypto"),
        CFDs("CFDs"),

        /**
         * Enum constants are built once, when the enum class is first used, so this label keeps
         * whatever partner value PreferencesManager held at that moment for the rest of the
         * process.
         */
        QuickStartPartner(PreferencesManager.getQuickStartPartner());

        override fun toString(): String{
            return type
        }
    }

    /**
     * Where the switch-to-real button was pressed, sent under "Ref".
     */
    enum class SwitchToRealAccountPosition(private val position: String){
        DESKTOP_HEADER("Desktop header"),
        MOBILE_MENU("Mobile menu");

        override fun toString(): String{
            return position
        }
    }

    /**
     * Where use-as-template was pressed; sendUseAsTemplateClickedEvent puts the enum itself under
     * "Ref".
     */
    enum class UseAsTemplatePosition(private val step: String){

        EXAMPLES_PAGES("Examples page"),
        WIZARD_PANEL("wizard panel"),
        PERFORMANCE_POPUP("performance pop up"),
        MOBILE_STRATEGY_PAGE("mobile strategy page");

        override fun toString(): String {
            return step
        }
    }

    /**
     * Pagination action labels for the examples page; sendExamplesPagePaginationEvent takes its
     * type as a plain String.
     */
    enum class PaginationType(private val type: String){

        NEXT("next"),
        PREVIOUS("previous"),
        SKIP_LAST("skip to last"),
        SKIP_FIRST("skip to first");

        override fun toString(): String {
            return type
        }
    }

    /**
     * Each sender follows the same order: fetch the client, check the analytics switch where
     * present, fill a JSONObject inside a try, then track. Any exception while filling stops
     * adding keys, but the partly filled object is still sent.
     */
    companion object {

        /**
         * alias runs before identify, while the previous distinct ID is still current, so passing
         * null as the original lets Mixpanel link that ID to the new one; identify then switches
         * later events to it.
         */
        fun registerUserAliasWithId(id: String?) {
            val mixPanel = AppController.getMixPanel()
            mixPanel?.alias(id, null)
            mixPanel?.identify(id)
        }

        /**
         * Only switches the distinct ID; unlike registerUserAliasWithId it creates no alias link.
         */
        fun identifyUserWithId(id: String?) {
            val mixPanel = AppController.getMixPanel()
            mixPanel?.identify(id)
        }

        /**
         * Identifies by email, then writes people properties on that profile. A null user, or
         * blank email and IP, leave the profile untouched.
         */
        fun updatePeopleProperties(user: User?) {
            val mixPanel = AppController.getMixPanel()
            if (user != null) {
                // The email is used as the distinct ID only when it has non-whitespace text, so a
                // blank email never replaces the current identity.
                if (user.email != null && !user.email!!.isBlank()) {
                    mixPanel?.identify(user.email)
                    // This set follows identify, so it lands on the email-keyed profile rather
                    // than the earlier one.
                    mixPanel?.people?.set("user email", user.email)
                }
                // The IP is written to whatever profile is current, which may still be the
                // anonymous one if the email was missing.
                if (user.ipAddress != null && !user.ipAddress!!.isBlank()) {
                    mixPanel?.people?.set("user IP address", user.ipAddress)
                }
            }
        }

        /**
         * Builds the super-property set in one of two shapes: full account data for a known user,
         * or a small guest set when user is null. Keys added before an exception are kept and the
         * rest are dropped.
         */
        private fun getSuperProperties(user: User?, wizardSessionId: String?): JSONObject {
            val json = JSONObject()

            // org.json put calls can throw; the single try means a failure on one key stops every
            // key after it.
            try {
                if (user != null) {
                    // With org.json, putting a null value removes the key, so null fields such as
                    // partner, email or wizardSessionId are simply absent instead of sent as null.
                    json.put("Partner", user.partner)

                    // Derived from the account creation time; an exception here drops every key
                    // from "Account ID" onward.
                    json.put("Days since account registered", DateTimeParser.getTimePassedFromDate(user.creationTime))
                    json.put("Account ID", user.id)
                    // Booleans become readable labels, e.g. isDemo true gives "Demo" and
                    // isApiStatusConnected false gives "not connected".
                    json.put("Account type", if (user.isDemo) "Demo" else "Real")
                    json.put("API status", if (user.isApiStatusConnected) "connected" else "not connected")
                    json.put("Platform", "mobile")
                    json.put("Wizard session ID", wizardSessionId)
                    json.put("Email", user.email)
                    json.put("UserName", user.userName)
                    // Status from the current account's flags, while the next key uses the
                    // any-account flags; both go through toString so the label is stored.
                    json.put("Account status", getUserStatus(user).toString())
                    json.put("Capitalise status", getCapitaliseStatus(user).toString())
                    json.put("Has web login", user.hasWebLoggedIn)
                    // The user branch always reports a mobile login, since these properties come
                    // from the app.
                    json.put("Has mobile login", true)

                    val referringUserId = user.referringUserId

                    // JSONObject.put returns the object itself, so the fallback only runs when
                    // referringUserId is null; e.g. a null referrer is recorded as "N/A".
                    if (referringUserId == null || json.put("Referrer ID", referringUserId) == null) {
                        json.put("Referrer ID", "N/A")
                    }
                } else {
                    // Guest branch: the partner comes from PartnerUtil and the referrer from the
                    // app instance, as there is no User to read them from.
                    json.put("Partner", PartnerUtil.getMixpanelPartner())
                    json.put("Platform", "mobile")
                    // A guest gets GUEST ("Guest") for account status and NONE ("N/A") for the
                    // second status, matching what the two status helpers return for an
                    // unauthenticated user.
                    json.put("Account status", UserStatus.GUEST)
                    json.put("Capitalise status", UserStatus.NONE)
                    json.put("Referrer ID", AppController.getInstance().getReferrerId())
                }
            } catch (e: Exception) {
                //ignore
            }

            // Never null; at worst an empty object when the first put fails.
            return json
        }

        /**
         * Mixpanel attaches registered super properties to every later track call, so this should
         * run after login or logout, before the events that need the new values.
         */
        fun registerSuperProperties(user: User?, wizardSessionId: String?) {
            val mixPanel = AppController.getMixPanel()
            mixPanel?.registerSuperProperties(getSuperProperties(user, wizardSessionId))
        }

        /**
         * Page-load event for the entry step; firstTimeLoad is sent as "FirstTimeEver" and the
         * stored entry-load reference as "ref".
         */
        fun sendEnterLoadedEvent(isSimulation: Boolean, firstTimeLoad: Boolean) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    // "Tutorial open" is fixed at false in every wizard event here; no parameter
                    // feeds it.
                    json.put("Tutorial open", false)
                    json.put("Simulation mode", isSimulation)
                    json.put("FirstTimeEver", firstTimeLoad)
                    json.put("ref", AppController.getInstance().enterLoadedRef)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Enter loaded", json)
            }
        }

        /**
         * Sent when the user begins typing the entry condition; carries only the fixed tutorial
         * flag and the simulation flag.
         */
        fun sendEnterStartTyingEvent(isSimulation: Boolean) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Tutorial open", false)
                    json.put("Simulation mode", isSimulation)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Enter - start typing", json)
            }
        }

        /**
         * Sent when the entry text parses as a valid strategy; same two properties as the typing
         * event.
         */
        fun sendEnterValidStrategyDetectedEvent(isSimulation: Boolean) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Tutorial open", false)
                    json.put("Simulation mode", isSimulation)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Enter - valid strategy detected", json)
            }
        }

        /**
         * Sent when the user moves past the entry step.
         */
        fun sendEnterNextClickedEvent(isSimulation: Boolean) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Tutorial open", false)
                    json.put("Simulation mode", isSimulation)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Enter - next clicked", json)
            }
        }

        /**
         * Exit-step counterpart of the valid-strategy event.
         */
        fun sendExitValidStrategyDetectedEvent(isSimulation: Boolean) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Tutorial open", false)
                    json.put("Simulation mode", isSimulation)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Exit - valid strategy detected", json)
            }
        }

        /**
         * exitSkipped records whether the user left the exit step without an exit condition,
         * alongside the usual two flags.
         */
        fun sendExitNextClickedEvent(isSimulation: Boolean, exitSkipped: Boolean) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Tutorial open", false)
                    json.put("Simulation mode", isSimulation)
                    json.put("Exit skipped", exitSkipped)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Exit - next clicked", json)
            }
        }

        /**
         * Sent when the confirmation step appears.
         */
        fun sendConfirmationLoadedEvent(isSimulation: Boolean) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Tutorial open", false)
                    json.put("Simulation mode", isSimulation)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Confirmation - loaded", json)
            }
        }

        /**
         * The button text goes into the event name rather than a property, so each distinct text
         * becomes its own event; a null text is formatted as "null".
         */
        fun sendConfirmationClickedEvent(buttonText: String?) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                val mixEvent = String.format("Confirmation button click - %s", buttonText)
                mixPanel?.track(mixEvent, json)
            }
        }

        /**
         * Sent when the user goes back from confirmation to fix the strategy.
         */
        fun sendConfirmationLetMeFixClickedEvent(isSimulation: Boolean) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Tutorial open", false)
                    json.put("Simulation mode", isSimulation)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Confirmation - fix was clicked", json)
            }
        }

        /**
         * Records the wizard step label at the moment the close button was pressed.
         */
        fun sendWizardCloseClickedEvent(step: WizardSteps) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Wizard step", step.toString())
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("wizard close button clicked - mobile", json)
            }
        }

        /**
         * Records the live-strategy limit and demo flag when the limit popup appears.
         */
        fun sendMaxStrategiesAppearedEvent(limit: Int, isDemo: Boolean) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Limit", limit)
                    json.put("IsDemo", isDemo)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Max number of live strategies popup - appeared", json)
            }
        }

        /**
         * Same properties as the appeared event plus the button label, so the two events can be
         * paired by limit and account type.
         */
        fun sendMaxStrategiesDisappearedEvent(limit: Int, isDemo: Boolean, button: MaxStrategiesButton) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Limit", limit)
                    json.put("IsDemo", isDemo)
                    json.put("Button", button.toString())
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Max number of live strategies popup - disappeared", json)
            }
        }

        /**
         * Describes the strategy being edited: ID, type and state labels, both algorithm sentences
         * and the loop flag; the caller chooses type and state, e.g. through
         * detectStrategyTypeFrom and getStrategyState.
         */
        fun sendEditStrategyClickEvent(strategy: Strategy, strategyType: StrategyType, step: StrategyStates, isLoop: Boolean) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    // A null ID puts null, which org.json treats as removing the key, so the event
                    // simply lacks "Strategy ID".
                    json.put("Strategy ID", if (strategy.strategyId != null) strategy.strategyId.toString() else null)
                    json.put("Strategy type", strategyType.toString())
                    json.put("Strategy state", step.toString())
                    // The safe-call chain yields null when an algorithm or its sentence is
                    // missing, which again leaves the key out.
                    json.put("Entry text", strategy.enterAlgorithm?.sentence?.toString())
                    json.put("Exit text", strategy.exitAlgorithm?.sentence?.toString())
                    json.put("In loop", isLoop)
                } catch (e: Exception) {
                    //Ignore
                }

                mixPanel?.track("Edit strategy - click", json)
            }
        }

        /**
         * Sends no properties; only the super properties are attached.
         */
        fun sendMyStrategiesLoadedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()

                mixPanel?.track("My Strategies - page loaded", json)
            }
        }


        /**
         * Same property set as the edit event, sent when the strategy page opens.
         */
        fun sendStrategyDetailsLoadedEvent(strategy: Strategy, state: StrategyStates, isLoop: Boolean, strategyType: StrategyType) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()

                try {
                    json.put("Strategy ID", if (strategy.strategyId != null) strategy.strategyId.toString() else null)
                    json.put("Strategy state", state.toString())
                    json.put("Strategy type", strategyType.toString())
                    json.put("Entry text", strategy.enterAlgorithm?.sentence?.toString())
                    json.put("Exit text", strategy.exitAlgorithm?.sentence?.toString())
                    json.put("In loop", isLoop)
                } catch (e: Exception) {
                    //Ignore
                }

                mixPanel?.track("Strategy Page - page loaded", json)
            }
        }

        /**
         * Location, replication kind and strategy type, each stored as its label.
         */
        fun sendReplicateAsRealClickedEvent(location: ReplicateAsRealButtonLocation, type: ReplicateAsRealType, strategyType: StrategyType) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()

                try {
                    json.put("ref", location.toString())
                    json.put("Type", type.toString())
                    json.put("Strategy type", strategyType.toString())
                } catch (e: Exception) {
                    //Ignore
                }

                mixPanel?.track("Replicate as real - CTA clicked", json)
            }
        }

        /**
         * Does not check the analytics switch, so this onboarding step is tracked even when
         * analytics are off; "Partner" is fixed at "N/A".
         */
        fun sendWelcomeScreenAppearedEvent() {
            val json = JSONObject()
            try {
                json.put("Partner", "N/A")
            } catch (e: Exception) {
                //Ignore
            }
            val mixPanel = AppController.getMixPanel()
            mixPanel?.track("Mobile onboarding - welcome (1)", json)
        }

        /**
         * Second onboarding screen; same fixed property, also without the analytics check.
         */
        fun sendPlanScreenAppearedEvent() {
            val json = JSONObject()
            try {
                json.put("Partner", "N/A")
            } catch (e: Exception) {
                //Ignore
            }
            val mixPanel = AppController.getMixPanel()
            mixPanel?.track("Mobile onboarding - plan (2)", json)
        }

        /**
         * Third onboarding screen; same shape as the two before it.
         */
        fun sendAnalyzeScreenAppearedEvent() {
            val json = JSONObject()
            try {
                json.put("Partner", "N/A")
            } catch (e: Exception) {
                //Ignore
            }
            val mixPanel = AppController.getMixPanel()
            mixPanel?.track("Mobile onboarding - analyze (3)", json)
        }

        /**
         * Fourth onboarding screen; same shape as the three before it.
         */
        fun sendAutomateScreenAppearedEvent() {
            val json = JSONObject()
            try {
                json.put("Partner", "N/A")
            } catch (e: Exception) {
                //Ignore
            }
            val mixPanel = AppController.getMixPanel()
            mixPanel?.track("Mobile onboarding - automate (4)", json)
        }

        /**
         * Records where the switch-to-real button was pressed as its label under "Ref".
         */
        fun sendSwitchToRealClickedEvent(position: SwitchToRealAccountPosition) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()

                try {
                    json.put("Ref", position.toString())
                } catch (e: Exception) {
                    //Ignore
                }

                mixPanel?.track("Switch to real button clicked", json)
            }
        }

        /**
         * The sharing platform is the label from getApplicationFromPackage or a raw package name;
         * "ref" is fixed to mark the mobile share button.
         */
        fun sendShareStrategyButtonClickedEvent(platform: String?, strategyType: String?) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Sharing platform", platform)
                    json.put("ref", "mobile share button")
                    json.put("Strategy type", strategyType)
                } catch (e: Exception) {
                    //Ignore
                }


                mixPanel?.track("Share - STRATEGY - button click", json)
            }
        }

        /**
         * Page-load event with no extra properties.
         */
        fun sendExamplesPageLoadedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                mixPanel?.track("Examples page loaded", json)
            }
        }

        /**
         * type is stored as given; the PaginationType labels fit this value.
         */
        fun sendExamplesPagePaginationEvent(type: String?) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Pagination type", type)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Examples page - pagination clicked", json)
            }
        }

        /**
         * The asset type comes from the stored live-examples tab, not from a parameter.
         */
        fun sendUseAsTemplateClickedEvent(position: UseAsTemplatePosition?, exampleId: String?) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Asset type", PreferencesManager.getSelectedLiveExamplesAssetTab())
                    // Puts the enum itself, not its label; a null position removes the key.
                    json.put("Ref", position)
                    json.put("Example id", exampleId)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Use as template - button click", json)
            }
        }

        /**
         * Records only the example ID, which is left out when null.
         */
        fun sendViewPerformanceClickedEvent(exampleId: String?) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Example id", exampleId)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("View performance - button click", json)
            }
        }

        /**
         * Tracked without the analytics check. The first-time flag comes from PreferencesManager,
         * and the type is fixed to "Page".
         */
        fun sendSignInFormLoadedEvent(hasApiToken: Boolean) {
            val mixPanel = AppController.getMixPanel()
            val json = JSONObject()

            try {
                json.put("Type", "Page")
                json.put("First time per mobile device", PreferencesManager.getFirstTimeSignInLoaded())
                json.put("Has API token", hasApiToken)
            } catch (e: Exception) {
                //Ignore
            }

            mixPanel?.track("Sign-in form loaded", json)
        }

        /**
         * Tracked without the analytics check; records the page type and whether an API token
         * exists.
         */
        fun sendSignUpFormLoadedEvent(hasApiToken: Boolean) {
            val mixPanel = AppController.getMixPanel()
            val json = JSONObject()

            try {
                json.put("Type", "Page")
                json.put("Has API token", hasApiToken)
            } catch (e: Exception) {
                //Ignore
            }

            mixPanel?.track("Sign-up form loaded", json)
        }

        /**
         * Tracked without the analytics check; only the token flag is sent.
         */
        fun sendSignUpFormSentEvent(hasApiToken: Boolean) {
            val mixPanel = AppController.getMixPanel()
            val json = JSONObject()

            try {
                json.put("Has API token", hasApiToken)
            } catch (e: Exception) {
                //Ignore
            }

            mixPanel?.track("Sign-up form sent", json)
        }

        /**
         * Unlike the sign-in load event, this one is gated; popup and iframe are fixed false and
         * "Ref" is fixed to "auto".
         */
        fun sendSignInFormSentEvent(hasApiToken: Boolean) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()

                try {
                    json.put("Popup", false)
                    json.put("iframe", false)
                    json.put("Ref", "auto")
                    json.put("First time per mobile device", PreferencesManager.getFirstTimeSignInSent())
                    json.put("Has API token", hasApiToken)
                } catch (e: Exception) {
                    //Ignore
                }

                mixPanel?.track("Sign-in form sent", json)
            }
        }

        /**
         * Tracked without the analytics check and with no properties.
         */
        fun sendSignUpBrokerSiteClickEvent() {
            val mixPanel = AppController.getMixPanel()
            val json = JSONObject()
            mixPanel?.track("Sign up at broker's site CTA click", json)
        }

        /**
         * Tracked without the analytics check; records the first-time flag from PreferencesManager
         * and whether the quick-start option was shown.
         */
        fun sendSelectBrokerScreenLoadedEvent(quickStartVisible: Boolean) {
            val mixPanel = AppController.getMixPanel()
            val json = JSONObject()

            try {
                json.put("Partner", "N/A")
                json.put("First time per mobile device", PreferencesManager.getFirstTimeSelectBrokerLoaded())
                json.put("Quick start displayed", quickStartVisible)
            } catch (e: Exception) {
                //Ignore
            }

            mixPanel?.track("Select a broker screen - loaded", json)

        }

        /**
         * openedFrom is stored as given under "Ref"; the SelectProviderOpenedFrom labels fit this
         * value.
         */
        fun sendSelectProviderScreenLoadedEvent(openedFrom: String?) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Ref", openedFrom)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("API - Select a provider pop up opened", json)
            }
        }

        /**
         * Records the connection method; the ConnectionTradingAccountType labels fit this value.
         */
        fun sendConnectTradingAccountScreenLoadedEvent(connectionType: String?) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Connection type", connectionType)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("API - secured connection pop up opened", json)
            }
        }

        /**
         * Sent when the eSign call to action is pressed, with the connection method.
         */
        fun sendEsignLestsDoItClickedEvent(connectionType: String?) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Connection type", connectionType)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("API - secured connection - esign CTA clicked", json)
            }
        }

        /**
         * Sent when the eSign form popup opens; no properties.
         */
        fun sendEsignFormScreenLoadedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                mixPanel?.track("API - esign form pop up opened", json)
            }
        }

        /**
         * ref is stored as given; the EsingFormProcessingOpenedFrom labels fit it.
         */
        fun sendEsignFormProcessingScreenLoadedEvent(ref: String?) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Ref", ref)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("API - esign form received - pop up opened", json)
            }
        }

        /**
         * Sent when the terms popup appears; no properties.
         */
        fun sendTermsAndConditionsDialogLoadedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                mixPanel?.track("Terms and conditions pop up - loaded", json)
            }
        }

        /**
         * Sent when the terms popup's button is pressed; no properties.
         */
        fun sendTermsAndConditionsButtonClickedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                mixPanel?.track("Terms and conditions pop up - CTA click", json)
            }
        }

        /**
         * Tracked without the analytics check and with no properties.
         */
        fun sendEmailVerificationPageLoadedEvent() {
            val mixPanel = AppController.getMixPanel()
            val json = JSONObject()
            mixPanel?.track("Email verification - page loaded", json)
        }

        /**
         * Sent when the backtest data limitation popup appears; no properties.
         */
        fun sendBacktestDataLimitationPopUpAppearsEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                mixPanel?.track("Backtest - data limitation pop up appears", json)
            }
        }

        /**
         * Shares its event name with sendBacktestButtonClickedEvent but sends "Ref" instead of
         * "Backtest period"; e.g. isEditMode true gives "confirmation - edit mode".
         */
        fun sendBacktestButtonClickEvent(isEditMode: Boolean) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Ref", if (isEditMode) "confirmation - edit mode" else "Confirmation page")
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Backtest - button click", json)
            }
        }

        /**
         * Sent when the partner lobby page loads; no properties.
         */
        fun sendPartnerLobbyLoadedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                mixPanel?.track("Partner lobby - page loaded", json)
            }
        }

        /**
         * Page-load event; "Partner" is fixed at "N/A".
         */
        fun sendSelectAssetLoadedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Partner", "N/A")
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Select asset type - page loaded", json)
            }
        }

        /**
         * The label forms part of the event name, e.g. CFDs gives "Select asset type - CFDs".
         * QuickStartPartner gives a name built from the partner value captured when the enum was
         * first used.
         */
        fun sendSelectAssetClickedEvent(type: SelectAssetType) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Partner", "N/A")
                } catch (e: Exception) {
                    //Ignore
                }

                mixPanel?.track("Select asset type - $type", json)
            }
        }

        /**
         * Picks one of two event names from the connection type and partner; the specific event
         * can also be mirrored to Intercom.
         */
        fun sendOpenTradingAccountLinkClickedEvent(accountType: ConnectionTradingAccountType?) {
            val mixPanel = AppController.getMixPanel()
            // Read before the analytics check; used both in the branch test and in the Intercom
            // check.
            val fullPartner = AppController.getInstance().fullPartner
            if (AppController.getInstance().isAnalyticsEnabled) {
                // && binds tighter than ||, so the specific event fires for KEY_SECRET only with
                // one of the two exactly matched partner names, and for PARTNER_LOGIN_CREDENTIALS
                // or EXTERNAL_ESIGN with any partner. A null partner name compares false.
                if (accountType != null && accountType == ConnectionTradingAccountType.KEY_SECRET && (fullPartner?.name.equals("Eqonex", ignoreCase = false) || fullPartner?.name.equals("Apifiny", ignoreCase = false)) || accountType != null && accountType == ConnectionTradingAccountType.PARTNER_LOGIN_CREDENTIALS ||
                        accountType != null && accountType == ConnectionTradingAccountType.EXTERNAL_ESIGN) {
                    val json = JSONObject()

                    mixPanel?.track("API - secured connection - open trading account link clicked", json)
                    // The Intercom event is logged only when a partner is present and has Intercom
                    // enabled; otherwise only Mixpanel receives it.
                    if (fullPartner != null) {
                        if (fullPartner.enableIntercom) {
                            Intercom.client().logEvent("open trading account - link clicked")
                        }
                    }
                } else {
                    // Fallback for a null type, ESIGN, or KEY_SECRET with another partner; e.g.
                    // ESIGN always lands here.
                    val json = JSONObject()
                    mixPanel?.track("open trading account link - clicked", json)
                }
            }
        }

        /**
         * Sent when the secured connection form is submitted; no properties.
         */
        fun sendSecuredConnectionSubmitButtonClickedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                mixPanel?.track("API - secured connection - submit clicked", json)
            }
        }

        /**
         * The four events that follow split submits and popup openings into about-to-expire and
         * expired cases, each with no properties.
         */
        fun sendSecuredConnectionSubmitExpiringButtonClickedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                mixPanel?.track("API - connection about to expire - Submit clicked", json)
            }
        }

        fun sendSecuredConnectionExpiredSubmitButtonClickedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                mixPanel?.track("API - connection expired - Submit clicked", json)
            }
        }

        fun sendSecuredConnectionExpiringPopUpOpenedClickedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                mixPanel?.track("API - connection about to expire pop up opened", json)
            }
        }

        fun sendSecuredConnectionExpiredPopUpOpenedClickedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                mixPanel?.track("API - connection expired pop up opened", json)
            }
        }

        /**
         * Same event name as sendBacktestButtonClickEvent, told apart only by carrying "Backtest
         * period" instead of "Ref".
         */
        fun sendBacktestButtonClickedEvent(backtestPeriod: String) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                json.put("Backtest period", backtestPeriod)
                mixPanel?.track("Backtest - button click", json)
            }
        }

        /**
         * Sent when the renew connection button is pressed; no properties.
         */
        fun sendRenewConnectionButtonClickedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                mixPanel?.track("Renew Connection - button click", json)
            }
        }


        /**
         * Records which learning center button was pressed; a null value drops the key.
         */
        fun sendLearningCenterButtonClickedEvent(clickedButtonValue: String?) {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                try {
                    json.put("Button", clickedButtonValue)
                } catch (e: Exception) {
                    //Ignore
                }
                mixPanel?.track("Learning Center - button click", json)
            }
        }

        /**
         * Sent when the strategy templates page loads; no properties.
         */
        fun sendStrategyTemplatesPageLoadedEvent() {
            val mixPanel = AppController.getMixPanel()
            if (AppController.getInstance().isAnalyticsEnabled) {
                val json = JSONObject()
                mixPanel?.track("Strategy Templates - page loaded", json)
            }
        }


        /**
         * Maps a share target's package name to a readable label for the "Sharing platform"
         * property; unknown packages come back unchanged, so the result is never null.
         */
        fun getApplicationFromPackage(packageName: String, activiy: String?): String? {
            // For the one package that offers two share actions, the activity name is matched
            // ignoring case to choose between its two labels; any other activity, or null, gives
            // the second label.
            return when (packageName) {
                "com.skype.raider" -> "Skype"
                "org.telegram.messenger" -> "Telegram"
                "com.viber.voip" -> "Viber"
                "com.microsoft.skydrive" -> "One Drive"
                "com.instagram.android" -> "Instagram"
                "com.google.android.gm" -> "Gmail"
                "com.twitter.android" -> "Twitter"
                "com.google.android.apps.docs" -> if (activiy != null && activiy.equals("com.google.android.apps.docs.shareitem.UploadMenuActivity", ignoreCase = true)) "Save to Drive" else "copy to clipboard"
                "com.facebook.katana" -> "Facebook NewsFeed"
                "com.facebook.orca" -> "Messenger"
                "com.Slack" -> "Slack"
                "com.linkedin.android" -> "Linkedin"
                else -> packageName
            }
        }

        /**
         * Checks in a fixed order: backtest mode, then stopped, then entry status, then exit
         * status, returning the first match and NONE otherwise.
         */
        fun getStrategyState(strategy: Strategy): StrategyStates {
            val liveStrategySnapshot = strategy.liveStrategySnapshot

            // Backtest wins before the snapshot is read, so a backtest strategy never reports a
            // live stage.
            if (strategy.isBackTestMode) {
                return StrategyStates.BACKTEST
            } else {
                // A missing snapshot or algorithms block skips every live check and yields NONE.
                if (liveStrategySnapshot != null && liveStrategySnapshot.algorithms != null) {
                    val strategyStatus = liveStrategySnapshot.strategyStatus

                    // Stopped wins over any algorithm status, e.g. a stopped strategy whose entry
                    // is still "Live" reports STOPPED.
                    if (strategyStatus == "Stopped") {
                        return StrategyStates.STOPPED
                    }

                    // Entry is checked before exit, so an entry that is "Live" wins even when exit
                    // data also exists.
                    val enterSnapshot = liveStrategySnapshot.algorithms.enter
                    if (enterSnapshot != null) {
                        val algorithmStatus = enterSnapshot.algorithmStatus

                        // e.g. entry "Triggered" with status "EnterLive" gives
                        // WAITING_ENTRY_EXECUTION; entry "Triggered" with any other status falls
                        // through to the exit checks.
                        if (algorithmStatus == "Live") {
                            return StrategyStates.WORKING_ON_ENTRY
                        } else if (algorithmStatus == "Triggered" && strategyStatus == "EnterLive") {
                            return StrategyStates.WAITING_ENTRY_EXECUTION
                        }
                    }

                    // The exit block is reached only when the entry gave no answer; unlike entry,
                    // a "Triggered" exit needs no matching strategy status.
                    val exitSnapshot = liveStrategySnapshot.algorithms.exit
                    if (exitSnapshot != null) {
                        val algorithmStatus = exitSnapshot.algorithmStatus

                        if (algorithmStatus == "Live") {
                            return StrategyStates.WORKING_ON_EXIT
                        } else if (algorithmStatus == "Triggered") {
                            return StrategyStates.WAITING_EXIT_EXECUTION
                        }
                    }
                }
            }


            // Reached for a missing snapshot or for statuses that match none of the strings above.
            return StrategyStates.NONE
        }

        /**
         * Compares the saved strategy's entry and exit sentences with those in the confirmation
         * and reports which ones changed.
         */
        fun getWizardAlgorithm(strategy: Strategy, confirmationOfChangedSentence: RunStrategyConfirmation): WizardAlgorithm {

            var isEntryChanged = false
            var isExitChanged = false

            val firstAlgorithm = strategy.enterAlgorithm
            val secondAlgorithm = confirmationOfChangedSentence.enter

            // A side counts as changed only when both algorithms and both sentences exist; any
            // missing part leaves that flag false.
            if (firstAlgorithm != null && secondAlgorithm != null) {
                val first = firstAlgorithm.sentence
                val second = secondAlgorithm.sentence

                if (first != null && second != null) {
                    // Trimming drops spaces and control characters at both ends, so "buy X "
                    // against " buy X" is not a change, while any inner difference is.
                    isEntryChanged = first.trim { it <= ' ' } != second.trim { it <= ' ' }
                }
            }

            val firstExit = strategy.exitAlgorithm
            val secondExit = confirmationOfChangedSentence.exit

            // Exit comparison follows the same rules as the entry comparison above.
            if (firstExit != null && secondExit != null) {
                val first = firstExit.sentence
                val second = secondExit.sentence

                if (first != null && second != null) {
                    isExitChanged = first.trim { it <= ' ' } != second.trim { it <= ' ' }
                }
            }

            // Both flags give BOTH, one gives ENTRY or EXIT, and neither gives NONE.
            return (if (isEntryChanged && isExitChanged) {
                WizardAlgorithm.BOTH
            } else if (isEntryChanged) {
                WizardAlgorithm.ENTRY
            } else if (isExitChanged) {
                WizardAlgorithm.EXIT
            } else WizardAlgorithm.NONE)
        }

        /**
         * Uses the flags for the current account: unauthenticated gives GUEST, no real or
         * simulated strategy gives VIRGIN, simulated only gives SIMULATOR, and any real one gives
         * REAL_TRADER.
         */
        private fun getUserStatus(user: User): UserStatus {
            return if (!user.isAuthenticated) {
                UserStatus.GUEST
            } else if (!user.realCreated && !user.simulationCreated) {
                UserStatus.VIRGIN
            } else if (!user.realCreated) {
                UserStatus.SIMULATOR
            } else {
                UserStatus.REAL_TRADER
            }
        }

        /**
         * Same ladder over the any-account flags, except an unauthenticated user gets NO_EMAIL
         * ("N/A") instead of GUEST.
         */
        private fun getCapitaliseStatus(user: User): UserStatus {
            return if (!user.isAuthenticated) {
                UserStatus.NO_EMAIL
            } else if (!user.realCreatedInAnyAccount && !user.simulationCreatedInAnyAccount) {
                UserStatus.VIRGIN
            } else if (!user.realCreatedInAnyAccount) {
                UserStatus.SIMULATOR
            } else {
                UserStatus.REAL_TRADER
            }
        }

        /**
         * Backtest is checked before simulation, so a strategy flagged as both reports BACKTEST;
         * only when neither flag is set is it REAL.
         */
        fun detectStrategyTypeFrom(strategy: Strategy): StrategyType {
            return if (strategy.isBackTestMode) {
                StrategyType.BACKTEST
            } else if (strategy.simulationMode) {
                StrategyType.SIMULATION
            } else {
                StrategyType.REAL
            }
        }
    }
}
