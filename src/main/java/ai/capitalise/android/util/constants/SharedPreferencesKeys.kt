/*
 * Holds the string keys under which app settings and one-time flags are stored, kept in one object
 * so that every reader and writer of a setting uses the same text. Every value starts with
 * "ai.capitalise.". Earlier keys spell that prefix out in the literal, and later ones build it
 * from PREF_USER_PREFERENCES_BASE. Only the string value is stored, so a constant can be renamed
 * freely, but changing a value leaves anything saved under the old text unreachable.
 */
package ai.capitalise.android.util.constants

object SharedPreferencesKeys {
    /**
     * Ends with a dot so that appending a suffix gives a dotted key. Const concatenation is folded
     * at compile time, so keys built from this base can still be declared const val.
     */
    const val PREF_USER_PREFERENCES_BASE = "ai.capitalise."
    /**
     * Resolves to "ai.capitalise.preferences", a name of its own rather than the key of a single
     * setting.
     */
    const val PREF_USER_APPLICATION_PREFERENCES = PREF_USER_PREFERENCES_BASE + "preferences"

    /**
     * Values must stay unique, because two constants holding the same string would read and write
     * one shared entry.
     */
    const val PREF_PRICE_CHANGE = "ai.capitalise.priceChange"
    const val PREF_CONNECTION_KEY = "ai.capitalise.connectionKey"
    const val PREF_CHANGE_QUICK_START_LINK = "ai.capitalise.quickStartLink"
    const val PREF_CFD_QUICK_START_LINK = "ai.capitalise.cfdQuickStartLink"
    const val PREF_CRYPTO_QUICK_START_LINK = "ai.capitalise.cryptoQuickStartLink"
    const val PREF_STATIC_DISCLAIMER_DISMISSED = "ai.capitalise.staticDisclaimerDismissed"
    const val PREF_DISCLAIMER_DISMISSED = "ai.capitalise.disclaimerDismissed"
    const val PREF_LAST_SORTING_OPTION = "ai.capitalise.lastSortingOption2"
    const val PREF_LAST_SELECTED_SORTING_OPTION = "ai.capitalise.lastSelectedSortingOption"
    const val EXECUTION_PROVIDERS = "ai.capitalise.executionProviders"
    const val PREF_LAST_SELECTED_EXAMPLES_TAB = "ai.capitalise.lastSelectedExamplesTab"
    /**
     * The stored text here does not follow the constant name. The same holds for
     * PREF_BACK_BUTTON_LOBBY ("hideBackButton") and FIRST_TIME_EXPIRED_CONNECTION_SCREEN_LOADED
     * ("firstTimeExpiredDialog"), so search by value when tracing saved data.
     */
    const val PREF_CONCEPT_SCREEN_SHOWN = "ai.capitalise.onboardingShown"
    const val PREF_NON_HEDGE_DONT_SHOW = "ai.capitalise.dontShowNonHedge"
    const val PREF_USE_AS_TEMPLATE_DONT_SHOW = "ai.capitalise.dontShowUseAsTemplate"
    const val PREF_BACK_BUTTON_LOBBY = "ai.capitalise.hideBackButton"
    const val PREF_DISCLAIMER_COLLAPSED = "ai.capitalise.disclaimerCollapsed"
    const val PREF_LAST_SELECTED_LIVE_EXAMPLES_ASSET_TAB = "ai.capitalise.lastSelectedLiveExamplesAssetTab"
    const val PREF_LAST_SELECTED_LIVE_EXAMPLES_TAGS_PER_ASSET =
        "ai.capitalise.lastSelectedLiveExamplesTagsPerAsset"
    const val PREF_PRICE_ASSET_MODEL = "ai.capitalise.assetModel"
    const val PREF_HAS_OPENED_PARTNER_DEEPLINK = "ai.capitalise.partnerDeeplink"
    const val PREF_QUICK_START_PARTNER = "ai.capitalise.quickStartPartner"
    const val PREF_ONE_LINK_PARTNER = "ai.capitalise.oneLinkPartner"
    const val PREF_SAVED_REFERRER_ID = "ai.capitalise.referrerIdSaved"
    const val PREF_EXTRA_REAL_CREDENTIALS = "ai.capitalise.extraRealCredentials"
    const val PREF_SELECTED_PARTNER = "ai.capitalise.selectedPartner"
    const val PREF_INTERCOME_KEY = "ai.capitalise.intercomKey"
    const val PREF_INTERCOME_APP_ID = "ai.capitalise.intercomAppId"
    const val PREF_DISCOVER_DISCLAIMER_DISMISSED = "ai.capitalise.discoverDisclaimerDismissed"
    const val PREF_WIZARD_ALREADY_LOADED = "ai.capitalise.wizardAlreadyLoaded"

    const val PREF_SHOULD_SHOW_MD_FEED_DIALOG = PREF_USER_PREFERENCES_BASE + "shouldShowMDFeedDialog"
    const val PREF_SHOULD_SHOW_TOGGLE_SIMULATION_DIALOG =
        PREF_USER_PREFERENCES_BASE + "shouldShowToggleSimulationDialog"
    const val PREF_SHOULD_SHOW_BACKTEST_DATA_LIMITATION_DIALOG =
        PREF_USER_PREFERENCES_BASE + "shouldShowBacktestDataLimitationDialog"

    const val PREF_NOTIFICATION_PERMISSION = PREF_USER_PREFERENCES_BASE + "notificationPermission"
    /**
     * Built from the base like the keys above it, so this one resolves to
     * "ai.capitalise.connectionExpiringPopupTimestamp". The names in this group drop the PREF_
     * prefix, but the values follow the same pattern.
     */
    const val CONNECTION_EXPIRING_POPUP_TIMESTAMP =
        PREF_USER_PREFERENCES_BASE + "connectionExpiringPopupTimestamp"
    const val IN_APP_RATING_TIMESTAMP = PREF_USER_PREFERENCES_BASE + "inAppRatingTimestamp"
    const val PREVIOUS_LOGGED_IN_PARTNERS = PREF_USER_PREFERENCES_BASE + "previousLoggedInPartners"

    const val FIRST_TIME_EXPIRED_CONNECTION_SCREEN_LOADED =
        PREF_USER_PREFERENCES_BASE + "firstTimeExpiredDialog"
    const val FIRST_TIME_SELECT_BROKER_LOADED = PREF_USER_PREFERENCES_BASE + "firstTimeSelectBrokerLoaded"
    const val FIRST_TIME_SIGN_IN_LOADED = PREF_USER_PREFERENCES_BASE + "firstTimeSignInLoaded"
    const val FIRST_TIME_SIGN_IN_SENT = PREF_USER_PREFERENCES_BASE + "firstTimeSignInSent"
    const val FIRST_TIME_CONCEPT_SCREEN_LOADED = PREF_USER_PREFERENCES_BASE + "firstTimeConceptScreen"

    const val PREF_HIDE_LOW_VALUES = PREF_USER_PREFERENCES_BASE + "hideLowValues"
}
