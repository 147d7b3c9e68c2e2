/*
 * Stores app settings and one-time UI flags in the application's SharedPreferences, which
 * getContentSP fetches from AppController on every call. Each setting has a private key constant
 * and a static getter and setter. Setters write synchronously with commit, and getters return a
 * default when the key is absent. Some keys get a strategy id appended so that each strategy keeps
 * its own flag. One asset preference is stored as Gson JSON, and the getFirstTime methods both
 * read and set their flag. logoutUser ties the class to sign-out: it clears session keys and then
 * resets analytics and Intercom state.
 */
package ai.capitalise.android.util;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AssetPreference;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import io.intercom.android.sdk.Intercom;

/**
 * Every member is static, so callers never need an instance, and all values live in storage rather
 * than in fields.
 */
public class PreferencesManager {

    /**
     * Key strings name the stored entries; changing one loses what was saved under the old string,
     * because the getter then finds no entry and returns its default.
     */
    private static final String PREF_HIDE_LOW_VALUES = "ai.capitalise.hideLowValues";
    private static final String PREF_PRICE_ASSET_MODEL = "ai.capitalise.assetModel";

    private static final String PREF_BACKTEST_DATA_LIMITATION = "ai.capitalise.shouldShowBacktestDataLimitationDialog";
    private static final String PREF_SIMULATION_DATA_DIALOG = "ai.capitalise.shouldShowToggleSimulationDialog";
    private static final String PREF_MD_FEED_DIALOG = "ai.capitalise.shouldShowMDFeedDialog";

    private static final String PREF_CONCEPT_SCREEN_SHOWN = "ai.capitalise.onboardingShown";

    /**
     * These two keys are prefixes: a strategy id is appended directly, with no separator in
     * between.
     */
    private static final String PREF_DONT_SHOW_NON_HEDGE_DIALOG = "ai.capitalise.dontShowNonHedge";
    private static final String PREF_WIZARD_ALREADY_LOADED = "ai.capitalise.wizardAlreadyLoaded";

    private static final String PREF_DISCLAIMER_DISMISSED = "ai.capitalise.disclaimerDismissed";
    private static final String PREF_STATIC_DISCLAIMER_DISMISSED = "ai.capitalise.staticDisclaimerDismissed";
    /**
     * PREF_DISCLAIMER_COLLAPSED is also used as a per-strategy prefix, like the two non-hedge and
     * wizard keys above.
     */
    private static final String PREF_DISCLAIMER_COLLAPSED = "ai.capitalise.disclaimerCollapsed";
    private static final String PREF_DISCOVER_DISCLAIMER_DISMISSED = "ai.capitalise.discoverDisclaimerDismissed";

    private static final String PREF_LAST_SELECTED_EXAMPLES_TAB = "ai.capitalise.lastSelectedExamplesTab";
    private static final String PREF_LAST_SELECTED_EXAMPLES_TAGS = "ai.capitalise.lastSelectedLiveExamplesTagsPerAsset";
    private static final String PREF_LAST_SELECTED_EXAMPLES_ASSET_TAB = "ai.capitalise.lastSelectedLiveExamplesAssetTab";
    private static final String PREF_LAST_SELECTED_SORTING_OPTION = "ai.capitalise.lastSelectedSortingOption";

    private static final String PREF_USE_AS_TEMPLATE_DIALOG_SHOWN = "ai.capitalise.dontShowUseAsTemplate";
    private static final String PREF_SELECTED_PARTNER = "ai.capitalise.selectedPartner";

    private static final String PREF_FIRST_TIME_SIGNIN_LOADED = "ai.capitalise.firstTimeSignInLoaded";
    private static final String PREF_FIRST_TIME_SIGNIN_SENT = "ai.capitalise.firstTimeSignInSent";
    private static final String PREF_FIRST_TIME_SELECT_BROKER_LOADED = "ai.capitalise.firstTimeSelectBrokerLoaded";
    private static final String PREF_FIRST_TIME_CONCEPT_LOADED = "ai.capitalise.firstTimeConceptScreen";
    private static final String PREF_IN_APP_RATING_TIMESTAMP = "ai.capitalise.inAppRatingTimestamp";

    private static final String PREF_CONNECTION_EXPIRING_POPUP_TIMESTAMP = "ai.capitalise.connectionExpiringPopupTimestamp";
    private static final String PREF_FIRST_TIME_EXPIRED_CONNECTION_DIALOG = "ai.capitalise.firstTimeExpiredDialog";

    private static final String PREF_LOGGED_IN_USER_INTERCOM_KEY = "ai.capitalise.intercomKey";
    private static final String PREF_LOGGED_IN_USER_INTERCOM_APPID = "ai.capitalise.intercomAppId";
    private static final String PREF_LOGGED_IN_PARTNERS = "ai.capitalise.previousLoggedInPartners";

    private static final String PREF_REFERRER_ID_SAVED = "ai.capitalise.referrerIdSaved";

    private static final String PREF_LOGGED_IN_EXTRA_CREDENTIALS_REAL = "ai.capitalise.extraRealCredentials";
    private static final String PREF_CONNECTION_KEY = "ai.capitalise.connectionKey";
    private static final String PREF_HAS_OPENED_PARTNER_DEEPLINK = "ai.capitalise.partnerDeeplink";
    private static final String PREF_CHANGE_QUICK_START_LINK = "ai.capitalise.quickStartLink";
    private static final String PREF_QUICK_START_LINK_PARTNER = "ai.capitalise.quickStartPartner";

    private static final String PREF_SHOULD_REQUEST_NOTIFICATIONS_PERMISSION = "ai.capitalise.notificationPermission";

    private static final String PREF_HIDE_BACK_BTN = "ai.capitalise.hideBackButton";

    private static final String PREF_ONE_LINK_APP_PARTNER = "ai.capitalise.oneLinkPartner";

    private static final String PREF_CRYPTO_PARTNER_QUICK_START_LINK = "ai.capitalise.cryptoQuickStartLink";

    /**
     * putSelectedSortingOption and getSelectedSortingOption use this key, and
     * removeLoggedInUserPreferences deletes it on logout.
     */
    private static final String PREF_LAST_SORTING_FROM_FIRST_IMPLEMENTATION = "ai.capitalise.lastSortingOption2";
    private static final String PREF_CFD_PARTNER_QUICK_START_LINK = "ai.capitalise.cfdQuickStartLink";

    /**
     * The instance is looked up on each access rather than cached, so AppController's instance
     * must exist before any method here runs.
     */
    private static SharedPreferences getContentSP() {
        return AppController.getInstance().getAppSharedPreferences();
    }

    /**
     * Returns false when nothing has been stored yet.
     */
    public static boolean getPrefHideLowValue() {
        boolean prefHideLowValues = false;
        prefHideLowValues = getContentSP().getBoolean(PREF_HIDE_LOW_VALUES, false);
        return prefHideLowValues;
    }


    public static void putPrefHideLowValue(boolean value) {
        // commit writes synchronously on the calling thread and its boolean result is ignored;
        // every setter in this class does the same.
        getContentSP().edit().putBoolean(PREF_HIDE_LOW_VALUES, value).commit();
    }

    private static final String PREF_PRICE_CHANGES = "ai.capitalise.priceChange";

    /**
     * The default is 24 * 6 = 144 when the key is absent. getInt throws ClassCastException if the
     * key holds a value of another type; the catch prints it and the default 144 is returned.
     */
    public static int getPrefPriceChange() {
        Integer prefPriceChanges = 24 * 6;
        try {
            prefPriceChanges = getContentSP().getInt(PREF_PRICE_CHANGES, prefPriceChanges);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prefPriceChanges;
    }

    public static void putPrefPriceChange(int value) {
        getContentSP().edit().putInt(PREF_PRICE_CHANGES, value).commit();
    }

    public static void putShouldShowAgainToggleSimulationDialog(boolean shouldShow) {
        getContentSP().edit().putBoolean(PREF_SIMULATION_DATA_DIALOG, shouldShow).commit();
    }

    public static void putShouldShowBacktestDataLimitationDialog(boolean shouldShow) {
        getContentSP().edit().putBoolean(PREF_BACKTEST_DATA_LIMITATION, shouldShow).commit();
    }

    public static void putShouldShowMDFeedDialog(boolean shouldShowMDFeedDialog) {
        getContentSP().edit().putBoolean(PREF_MD_FEED_DIALOG, shouldShowMDFeedDialog).commit();
    }


    /**
     * Not read from preferences; it only delegates to AppController.
     */
    public static String getAuthCookie() {
        return AppController.getInstance().getAuthCookie();
    }

    /**
     * Each remove is committed on its own through the same editor, so five writes happen in turn.
     * Afterwards the examples tab, tags, asset tab and sorting getters fall back to their
     * empty-string defaults. It ends by clearing the provider-connection timestamp as well.
     */
    public static void removeLoggedInUserPreferences() {
        SharedPreferences.Editor contentSPEditor = getContentSP().edit();
        contentSPEditor.remove(PREF_LAST_SORTING_FROM_FIRST_IMPLEMENTATION).commit();
        contentSPEditor.remove(PREF_LAST_SELECTED_EXAMPLES_TAB).commit();
        contentSPEditor.remove(PREF_LAST_SELECTED_EXAMPLES_TAGS).commit();
        contentSPEditor.remove(PREF_LAST_SELECTED_EXAMPLES_ASSET_TAB).commit();
        contentSPEditor.remove(PREF_LAST_SELECTED_SORTING_OPTION).commit();
        removeUserPreferencesForProviderConnection();
    }

    /**
     * After this call, getConnectionExpiringPopupTimestamp returns 0 until a new timestamp is put.
     */
    public static void removeUserPreferencesForProviderConnection() {
        SharedPreferences.Editor contentSPEditor = getContentSP().edit();
        contentSPEditor.remove(PREF_CONNECTION_EXPIRING_POPUP_TIMESTAMP).commit();
    }

    /**
     * The order is: stored session preferences first, then the ExamplesSorting instance, then the
     * analytics object if AppController returns one, and Intercom last.
     */
    public static void logoutUser() {
        removeLoggedInUserPreferences();
        ExamplesSorting.INSTANCE.clearInstance();

        if (AppController.getMixPanel() != null) {
            AppController.getMixPanel().reset();
        }

        // Any exception from the Intercom call is swallowed, so logout still completes once the
        // local state is cleared.
        try {
            Intercom.client().logout();
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the object that putPrefPriceAssetModel saved by parsing its JSON with Gson through
     * a TypeToken; Gson matches fields by name. When parsing yields null, a default USD
     * AssetPreference is built, so this method does not return null. Malformed stored JSON makes
     * Gson throw, and this method does not catch it.
     */
    public static AssetPreference getPrefPriceAssetModel() {
        Gson gson = new Gson();
        String json = getContentSP().getString(PREF_PRICE_ASSET_MODEL, "");
        Type type = new TypeToken<AssetPreference>() {
        }.getType();

        AssetPreference assetPreference = gson.fromJson(json, type);
        if (assetPreference == null) {
            assetPreference = new AssetPreference("USD", R.drawable.usd_off,
                    R.drawable.usd_on, false, "$", 2, true);
        }
        return assetPreference;
    }

    /**
     * Serialises the whole object to JSON, so renaming AssetPreference fields changes how
     * previously saved JSON maps back in the getter.
     */
    public static void putPrefPriceAssetModel(AssetPreference assetPreference) {
        Gson gson = new Gson();
        String json = gson.toJson(assetPreference);
        getContentSP().edit().putString(PREF_PRICE_ASSET_MODEL, json).commit();
    }

    /**
     * The three dialog flags default to true, so each one reads as show until its put method
     * stores false.
     */
    public static boolean getShouldShowToggleSimulationDialog() {
        return getContentSP().getBoolean(PREF_SIMULATION_DATA_DIALOG, true);
    }

    public static boolean getShouldShowBacktestDataLimitationDialog() {
        return getContentSP().getBoolean(PREF_BACKTEST_DATA_LIMITATION, true);

    }

    public static boolean getShouldShowMDFeedDialog() {
        return getContentSP().getBoolean(PREF_MD_FEED_DIALOG, true);
    }

    /**
     * Defaults to false until putConceptScreenShown stores true.
     */
    public static boolean getConceptScreenSown() {
        return getContentSP().getBoolean(PREF_CONCEPT_SCREEN_SHOWN, false);
    }

    public static void putConceptScreenShown(boolean conceptScreenShown) {
        getContentSP().edit().putBoolean(PREF_CONCEPT_SCREEN_SHOWN, conceptScreenShown).commit();
    }

    /**
     * Only ever stores true, and the flag is per strategy because the id is appended to the key.
     * For example, id 42 gives the key ai.capitalise.dontShowNonHedge42. A null id is concatenated
     * as the text null.
     */
    public static void setDontShowNonHedgeAccount(String strategyId) {
        getContentSP().edit().putBoolean(PREF_DONT_SHOW_NON_HEDGE_DIALOG + strategyId, true).commit();
    }

    public static boolean getDontShowNonHedgeAccount(String strategyId) {
        return getContentSP().getBoolean(PREF_DONT_SHOW_NON_HEDGE_DIALOG + strategyId, false);
    }

    /**
     * Uses the same per-strategy, true-only scheme; no method in this class clears it.
     */
    public static void setWizardAlreadyLoaded(String strategyId) {
        getContentSP().edit().putBoolean(PREF_WIZARD_ALREADY_LOADED + strategyId, true).commit();
    }

    public static boolean getWizardAlreadyLoaded(String strategyId) {
        return getContentSP().getBoolean(PREF_WIZARD_ALREADY_LOADED + strategyId, false);
    }

    /**
     * A one-way flag: it is set to true and no method in this class resets it.
     */
    public static void putDisclaimerDismissed() {
        getContentSP().edit().putBoolean(PREF_DISCLAIMER_DISMISSED, true).commit();
    }

    public static boolean isDisclaimerDismissed() {
        return getContentSP().getBoolean(PREF_DISCLAIMER_DISMISSED, false);
    }

    public static void putStaticDisclaimerDismissed() {
        getContentSP().edit().putBoolean(PREF_STATIC_DISCLAIMER_DISMISSED, true).commit();
    }

    public static boolean isStaticDisclaimerDismissed() {
        return getContentSP().getBoolean(PREF_STATIC_DISCLAIMER_DISMISSED, false);
    }

    /**
     * A per-strategy, true-only flag whose key is built the same way as in
     * setDontShowNonHedgeAccount.
     */
    public static void putDisclaimerCollapsed(String strategyId) {
        getContentSP().edit().putBoolean(PREF_DISCLAIMER_COLLAPSED + strategyId, true).commit();
    }

    public static boolean isDisclaimerCollapsed(String strategyId) {
        return getContentSP().getBoolean(PREF_DISCLAIMER_COLLAPSED + strategyId, false);
    }

    /**
     * An empty string from the getter means no tab was saved; logout removes this key.
     */
    public static void putLastSelectedExamplesTab(String fragmentIdentifier) {
        getContentSP().edit().putString(PREF_LAST_SELECTED_EXAMPLES_TAB, fragmentIdentifier).commit();
    }

    public static String getLastSelectedExamplesTab() {
        return getContentSP().getString(PREF_LAST_SELECTED_EXAMPLES_TAB, "");
    }

    /**
     * The tags are stored as a single string whose format is set by the callers.
     */
    public static void putSelectedLiveExamplesTags(String selectedTags) {
        getContentSP().edit().putString(PREF_LAST_SELECTED_EXAMPLES_TAGS, selectedTags).commit();
    }

    public static String getSelectedLiveExamplesTags() {
        return getContentSP().getString(PREF_LAST_SELECTED_EXAMPLES_TAGS, "");
    }

    public static void putSelectedLiveExamplesAssetTab(String asset) {
        getContentSP().edit().putString(PREF_LAST_SELECTED_EXAMPLES_ASSET_TAB, asset).commit();
    }

    public static String getSelectedLiveExamplesAssetTab() {
        return getContentSP().getString(PREF_LAST_SELECTED_EXAMPLES_ASSET_TAB, "");
    }

    public static void putSelectedSortingOption(String selectedSortingOption) {
        getContentSP().edit().putString(PREF_LAST_SORTING_FROM_FIRST_IMPLEMENTATION, selectedSortingOption).commit();
    }

    public static String getSelectedSortingOption() {
        return getContentSP().getString(PREF_LAST_SORTING_FROM_FIRST_IMPLEMENTATION, "");
    }

    public static void putUseAsTemplateShown() {
        getContentSP().edit().putBoolean(PREF_USE_AS_TEMPLATE_DIALOG_SHOWN, true).commit();
    }

    public static boolean getUseAsTemplateShown() {
        return getContentSP().getBoolean(PREF_USE_AS_TEMPLATE_DIALOG_SHOWN, false);
    }

    /**
     * Defaults to an empty string and is not removed by the logout methods here.
     */
    public static String getSelectedPartner() {
        return getContentSP().getString(PREF_SELECTED_PARTNER, "");
    }

    public static void putSelectedPartner(String partner) {
        getContentSP().edit().putString(PREF_SELECTED_PARTNER, partner).commit();
    }

    public static void setFirstTimeSignInLoaded() {
        getContentSP().edit().putBoolean(PREF_FIRST_TIME_SIGNIN_LOADED, true).commit();
    }

    /**
     * Read-and-mark: the first call ever reads false, stores true and returns true; every later
     * call reads true and returns false. Checking the flag therefore consumes it, so call this
     * only where the first-time action actually happens.
     */
    public static boolean getFirstTimeSignInLoaded() {
        boolean result = getContentSP().getBoolean(PREF_FIRST_TIME_SIGNIN_LOADED, false);
        if (!result) {
            setFirstTimeSignInLoaded();
        }
        return !result;
    }

    public static void setFirstTimeSignInSent() {
        getContentSP().edit().putBoolean(PREF_FIRST_TIME_SIGNIN_SENT, true).commit();
    }

    /**
     * Follows the same one-shot pattern as getFirstTimeSignInLoaded, under its own key.
     */
    public static boolean getFirstTimeSignInSent() {
        boolean result = getContentSP().getBoolean(PREF_FIRST_TIME_SIGNIN_SENT, false);
        if (!result) {
            setFirstTimeSignInSent();
        }
        return !result;
    }

    public static void setFirstTimeSelectBrokerLoaded() {
        getContentSP().edit().putBoolean(PREF_FIRST_TIME_SELECT_BROKER_LOADED, true).commit();
    }

    /**
     * Follows the same one-shot pattern: it returns true once, then false.
     */
    public static boolean getFirstTimeSelectBrokerLoaded() {
        boolean result = getContentSP().getBoolean(PREF_FIRST_TIME_SELECT_BROKER_LOADED, false);
        if (!result) {
            setFirstTimeSelectBrokerLoaded();
        }
        return !result;
    }

    public static void setFirstTimeConceptScreenLoaded() {
        getContentSP().edit().putBoolean(PREF_FIRST_TIME_CONCEPT_LOADED, true).commit();
    }

    /**
     * Follows the same one-shot pattern: it returns true once, then false.
     */
    public static boolean getFirstTimeConceptScreenLoaded() {
        boolean result = getContentSP().getBoolean(PREF_FIRST_TIME_CONCEPT_LOADED, false);
        if (!result) {
            setFirstTimeConceptScreenLoaded();
        }
        return !result;
    }

    /**
     * Returns 0 when no timestamp has been stored; the unit is whatever callers put.
     */
    public static long getInAppRatingTimestamp() {
        return getContentSP().getLong(PREF_IN_APP_RATING_TIMESTAMP, 0);
    }

    public static void putInAppRatingTimestamp(long timestamp) {
        getContentSP().edit().putLong(PREF_IN_APP_RATING_TIMESTAMP, timestamp).commit();
    }

    /**
     * Returns 0 when unset, including after removeUserPreferencesForProviderConnection.
     */
    public static long getConnectionExpiringPopupTimestamp() {
        return getContentSP().getLong(PREF_CONNECTION_EXPIRING_POPUP_TIMESTAMP, 0);
    }

    public static void putConnectionExpiringPopupTimestamp(long timestamp) {
        getContentSP().edit().putLong(PREF_CONNECTION_EXPIRING_POPUP_TIMESTAMP, timestamp).commit();
    }

    /**
     * Unlike the getFirstTime methods, this defaults to true and does not update itself; the
     * caller must store the new value through the setter.
     */
    public static boolean getFirstTimeExpiredConnectionDialogLoaded() {
        return getContentSP().getBoolean(PREF_FIRST_TIME_EXPIRED_CONNECTION_DIALOG, true);
    }

    public static void setFirstTimeExpiredConnectionDialogLoaded(boolean recordLoaded) {
        getContentSP().edit().putBoolean(PREF_FIRST_TIME_EXPIRED_CONNECTION_DIALOG, recordLoaded).commit();
    }

    /**
     * The Intercom values read as empty strings until they are saved.
     */
    public static String getIntercomeKey() {
        return getContentSP().getString(PREF_LOGGED_IN_USER_INTERCOM_KEY, "");
    }

    public static void putIntercomeKey(String key) {
        getContentSP().edit().putString(PREF_LOGGED_IN_USER_INTERCOM_KEY, key).commit();
    }

    public static String getIntercomeAppId() {
        return getContentSP().getString(PREF_LOGGED_IN_USER_INTERCOM_APPID, "");
    }

    public static void putIntercomeAppId(String appId) {
        getContentSP().edit().putString(PREF_LOGGED_IN_USER_INTERCOM_APPID, appId).commit();
    }

    /**
     * Kept as a single string whose list format is set by the callers.
     */
    public static String getPreviousLoggedInPartners() {
        return getContentSP().getString(PREF_LOGGED_IN_PARTNERS, "");
    }

    public static void putPreviousLoggedInPartners(String partners) {
        getContentSP().edit().putString(PREF_LOGGED_IN_PARTNERS, partners).commit();
    }

    public static boolean isReferrerIdSaved() {
        return getContentSP().getBoolean(PREF_REFERRER_ID_SAVED, false);
    }

    public static void putReferrerIdSaved(boolean value) {
        getContentSP().edit().putBoolean(PREF_REFERRER_ID_SAVED, value).commit();
    }

    public static String getLoggedInExtraCredentialReal() {
        return getContentSP().getString(PREF_LOGGED_IN_EXTRA_CREDENTIALS_REAL, "");
    }

    public static void putLoggedInExtraCredentialReal(String real) {
        getContentSP().edit().putString(PREF_LOGGED_IN_EXTRA_CREDENTIALS_REAL, real).commit();
    }


    public static String getConnectionKey() {
        return getContentSP().getString(PREF_CONNECTION_KEY, "");
    }

    public static void putConnectionKey(String real) {
        getContentSP().edit().putString(PREF_CONNECTION_KEY, real).commit();
    }


    public static boolean hasOpenedPartnerDeeplink() {
        return getContentSP().getBoolean(PREF_HAS_OPENED_PARTNER_DEEPLINK, false);
    }

    public static void setHasOpenedPartnerDeeplink(boolean openedPartnerDeeplink) {
        getContentSP().edit().putBoolean(PREF_HAS_OPENED_PARTNER_DEEPLINK, openedPartnerDeeplink).commit();
    }

    /**
     * Defaults to false until setChangeQuickStartLink stores true.
     */
    public static boolean getChangeQuickStartLink() {
        return getContentSP().getBoolean(PREF_CHANGE_QUICK_START_LINK, false);
    }

    public static void setChangeQuickStartLink(boolean value) {
        getContentSP().edit().putBoolean(PREF_CHANGE_QUICK_START_LINK, value).commit();
    }

    public static String getQuickStartPartner() {
        return getContentSP().getString(PREF_QUICK_START_LINK_PARTNER, "");
    }

    public static void setQuickStartPartner(String value) {
        getContentSP().edit().putString(PREF_QUICK_START_LINK_PARTNER, value).commit();
    }

    /**
     * Defaults to true, so it reports true until setNotificationsPermission(false) is called.
     */
    public static boolean shouldSetNotificationsPermission() {
        return getContentSP().getBoolean(PREF_SHOULD_REQUEST_NOTIFICATIONS_PERMISSION, true);
    }

    public static void setNotificationsPermission(boolean value) {
        getContentSP().edit().putBoolean(PREF_SHOULD_REQUEST_NOTIFICATIONS_PERMISSION, value).commit();
    }

    public static boolean getHideBackButtonLobby() {
        return getContentSP().getBoolean(PREF_HIDE_BACK_BTN, false);
    }

    public static void setHideBackButtonLobby(boolean value) {
        getContentSP().edit().putBoolean(PREF_HIDE_BACK_BTN, value).commit();
    }

    /**
     * This is the only getter here whose default is null rather than an empty string, so callers
     * must check for null.
     */
    public static String getOneLinkAppPartner() {
        return getContentSP().getString(PREF_ONE_LINK_APP_PARTNER, null);
    }

    public static void setOneLinkAppPartner(String oneLinkAppPartner) {
        getContentSP().edit().putString(PREF_ONE_LINK_APP_PARTNER, oneLinkAppPartner).commit();
    }

    /**
     * The crypto and CFD partner values are separate keys, and each reads as empty until set.
     */
    public static String getCryptoQuickStarPartner() {
        return getContentSP().getString(PREF_CRYPTO_PARTNER_QUICK_START_LINK, "");
    }

    public static void setCryptoQuickStarPartner(String partner) {
        getContentSP().edit().putString(PREF_CRYPTO_PARTNER_QUICK_START_LINK, partner).commit();
    }

    public static String getCfdQuickStarPartner() {
        return getContentSP().getString(PREF_CFD_PARTNER_QUICK_START_LINK, "");
    }

    public static void setCfdQuickStarPartner(String partner) {
        getContentSP().edit().putString(PREF_CFD_PARTNER_QUICK_START_LINK, partner).commit();
    }

    /**
     * Follows the same one-way dismissal pattern as putDisclaimerDismissed.
     */
    public static void putDiscoverDisclaimerDismissed() {
        getContentSP().edit().putBoolean(PREF_DISCOVER_DISCLAIMER_DISMISSED, true).commit();
    }

    public static boolean isDiscoverDisclaimerDismissed() {
        return getContentSP().getBoolean(PREF_DISCOVER_DISCLAIMER_DISMISSED, false);
    }


}
