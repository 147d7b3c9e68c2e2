/*
 * Starts the app's shared services in onCreate. It publishes the static instance first, then sets
 * up Volley and the preferences, and installs a CookieManager over PersistentCookieStore as the
 * process-wide cookie handler, so sign-in cookies outlive a restart. Each SDK is then started
 * inside its own try. Attribution answers from AppsFlyer are posted to the main thread, where
 * onAttribution stores the link values and the partner. These are handed once to the splash
 * callback registered with setBrokerPartnerSelectedCallback, either right away or when they
 * arrive, with a timer answering empty if they don't come in time. The rest is state that the
 * screens share through plain getters and setters.
 */
package ai.capitalise.android.application;

import ai.capitalise.android.callback.BrokerPartnerSelectedCallback;
import ai.capitalise.android.model.Account;
import ai.capitalise.android.model.BrokerPartner;
import ai.capitalise.android.model.FullPartner;
import ai.capitalise.android.model.ShareStrategyModel;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.User;
import ai.capitalise.android.model.wizard.RunStrategyRequestModel;
import ai.capitalise.android.model.wizard.SentenceWord;
import ai.capitalise.android.receivers.OneSignalNotificationOpenedHandler;
import ai.capitalise.android.util.DeeplinkUtil;
import ai.capitalise.android.util.FontUtil;
import ai.capitalise.android.util.Logger;
import ai.capitalise.android.util.PartnerUtil;
import ai.capitalise.android.util.PreferencesManager;
import ai.capitalise.android.util.constants.SharedPreferencesKeys;
import ai.capitalise.android.util.enums.AppPartner;
import ai.capitalise.android.volley.VolleyController;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonArray;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.onesignal.OneSignal;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The Application: starts the network, fonts and SDKs, and holds the state screens share (user,
 * partner, wizard, lists). Each SDK starts in its own try, so one that fails (no network, no
 * config) leaves the app running without it.
 */
public class AppController extends Application {

    private static final String APPS_FLYER_DEV_KEY = "appsflyer-dev-key";
    private static final String RECAPTCHA_SITE_KEY = "recaptcha-site-key";
    /**
     * Name of a separate preferences file that holds only cookies, one entry per cookie.
     */
    private static final String PREF_COOKIES = SharedPreferencesKeys.PREF_USER_PREFERENCES_BASE + "cookies";
    /**
     * The cookie name getAuthCookie looks for.
     */
    private static final String AUTH_COOKIE = "auth";
    /**
     * How long the splash waits for the attribution answer before it goes on without one.
     */
    private static final long ATTRIBUTION_TIMEOUT_MS = 2000;

    /**
     * Set in onCreate; Kotlin callers read it as AppController.instance.
     */
    public static AppController instance;
    /**
     * Static, and replaced or cleared by each setFullPartner call.
     */
    private static MixpanelAPI mixPanel;

    // Read and written directly by the screens.
    public String tradingAccountJustConnected;
    public ArrayList<String> pendingTradingAccountonnections;
    public boolean strategyStartedFromConnectTrading;
    public Strategy editingStrategy;
    public Strategy detailsStrategy;
    public ArrayList<String> detailsAssets;
    public boolean userLoggedOut;
    public boolean twoFactorLogin;
    /**
     * A field, not getUser(): Context already has a getUser() of another type. Kotlin reads and
     * writes it as "user"; Java uses getUser_2() and setUser().
     */
    public User user;

    private SharedPreferences appSharedPreferences;
    private CookieManager cookieManager;
    /**
     * All attribution handling is posted here, so the attribution fields and the waiting callback
     * are only touched on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppPartner partnerName = AppPartner.NONE;
    private FullPartner fullPartner;
    private String apiToken;
    /**
     * Boxed, so it stays null until the first setTokenResponse.
     */
    private Boolean tokenResponse;
    private RecaptchaTasksClient recaptchaClient;

    // AppsFlyer attribution and the splash waiting for it.
    private String deepLinkValue;
    private String updatedCampaign;
    /**
     * Replaced only when an attribution answer carries af_referrer_customer_id.
     */
    private String referrerId = "N/A";
    /**
     * Becomes true after onAttribution runs, or when AppsFlyer fails to start; from then on a new
     * callback is answered at once.
     */
    private boolean attributionAnswered;
    /**
     * The partner from the last attribution answer. answerBrokerPartnerCallback clears it when it
     * hands it over.
     */
    private BrokerPartner attributionPartner;
    private BrokerPartnerSelectedCallback brokerPartnerSelectedCallback;
    /**
     * One Runnable instance, so removeCallbacks can cancel the pending timeout. Answering with
     * null leads to onEmptyBrokerPartner.
     */
    private final Runnable attributionTimeout = () -> answerBrokerPartnerCallback(null);

    // Wizard state.
    private RunStrategyRequestModel strategySharedObject = new RunStrategyRequestModel();
    /**
     * Kept in step with strategySharedObject by setEnterSentence and setExitSentence.
     */
    private ArrayList<SentenceWord> enterSentence = new ArrayList<>();
    private ArrayList<SentenceWord> exitSentence = new ArrayList<>();
    private JsonArray forcedIntentValues;
    private Double stopLoss;
    private String stopLossString;
    private Integer hitsLimit;
    private boolean recurrent;
    private boolean recurrenceChecked;
    private Boolean onceInLoopEnabled;
    private boolean simulate;
    private boolean forceReal;
    private boolean entryNextEnabled;
    private boolean exitNextEnabled;
    private boolean exitEnabled;
    private String enterLoadedRef;
    private Account selectedAccount;
    private String selectedAccountName;
    private ShareStrategyModel replicateShareStrategyModel;

    // Strategy lists state.
    private boolean refreshStrategies;
    private boolean updateStrategies;
    private boolean shouldUpdateStrategies;
    private int livePosition;
    private int stopPosition;
    private int backtestsPosition;
    private boolean newUnreadNotifications;
    /**
     * A set, so adding the same exchange twice keeps one entry.
     */
    private final Set<String> notReachableExchanges = new HashSet<>();

    /**
     * Returns the field that onCreate sets; it is null until then.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Null until a partner with a Mixpanel project is set, so nothing is tracked before that.
     */
    public static MixpanelAPI getMixPanel() {
        return mixPanel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance already returns this during the steps below.
        instance = this;
        // Every request reads VolleyController's static context, so it comes first.
        VolleyController.getInstance(this);
        appSharedPreferences = getSharedPreferences(SharedPreferencesKeys.PREF_USER_APPLICATION_PREFERENCES, MODE_PRIVATE);
        // ACCEPT_ALL stores cookies from any host. setDefault makes this the handler that
        // HttpURLConnection uses for every request in the process.
        cookieManager = new CookieManager(new PersistentCookieStore(getSharedPreferences(PREF_COOKIES, MODE_PRIVATE)), CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
        FontUtil.getInstance().initalizeFontsWithApplicationContext(this);

        try {
            // Each SDK has its own try, so a failure is logged and the later ones still start.
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            Logger.logError("Firebase", e);
        }
        try {
            OneSignal.initWithContext(this);
            OneSignal.setNotificationOpenedHandler(new OneSignalNotificationOpenedHandler(this));
        } catch (Exception e) {
            Logger.logError("OneSignal", e);
        }
        // startAppsFlyer catches its own failures and marks attribution as answered.
        startAppsFlyer();
        try {
            // The client arrives asynchronously, so getRecaptchaClient returns null until this
            // succeeds, and stays null on failure.
            Recaptcha.getTasksClient(this, RECAPTCHA_SITE_KEY)
                    .addOnSuccessListener(client -> recaptchaClient = client)
                    .addOnFailureListener(e -> Logger.logError("Recaptcha", e));
        } catch (Exception e) {
            Logger.logError("Recaptcha", e);
        }
    }

    //region ATTRIBUTION
    private void startAppsFlyer() {
        try {
            AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
            // Every callback posts to mainHandler, so onAttribution runs on the main thread
            // whichever thread the SDK calls from.
            appsFlyer.init(APPS_FLYER_DEV_KEY, new AppsFlyerConversionListener() {
                @Override
                public void onConversionDataSuccess(Map<String, Object> data) {
                    // Install data comes on every start; only the first one is an answer.
                    if (data != null && Boolean.parseBoolean(String.valueOf(data.get("is_first_launch")))) {
                        mainHandler.post(() -> onAttribution(data, false));
                    }
                }

                @Override
                public void onConversionDataFail(String error) {
                    // A failure still counts as an answer with no data, so the splash goes on
                    // without waiting for the timeout.
                    mainHandler.post(() -> onAttribution(null, false));
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> data) {
                    // Data from an opened link; openedFromLink true is stored as the partner deep
                    // link flag.
                    mainHandler.post(() -> onAttribution(data, true));
                }

                @Override
                public void onAttributionFailure(String error) {
                    mainHandler.post(() -> onAttribution(null, true));
                }
            }, this);
            appsFlyer.start(this);
        } catch (Exception | LinkageError e) {
            Logger.logError("AppsFlyer", e);
            attributionAnswered = true;
        }
    }

    /**
     * OneLink parameters: deep_link_value the link to open, deep_link_sub1 the partner the app is
     * for, deep_link_sub2 "true" to hide the lobby's back button, deep_link_sub3 the quick start
     * partner; campaign a partner campaign, af_referrer_customer_id the inviting user. A link to a
     * partner's host names that partner when sub1 is absent.
     */
    private void onAttribution(Map<String, ?> data, boolean openedFromLink) {
        // Stays null unless sub1 or the link's host names a partner, so a callback answered with
        // it gets onEmptyBrokerPartner.
        BrokerPartner partner = null;
        if (data != null) {
            deepLinkValue = value(data, "deep_link_value");
            String appPartner = value(data, "deep_link_sub1");
            if (appPartner == null && deepLinkValue != null) {
                AppPartner linkPartner = DeeplinkUtil.getPartner(deepLinkValue);
                // NONE and APPSFLYER name no partner, so they give no fallback.
                if (linkPartner != AppPartner.NONE && linkPartner != AppPartner.APPSFLYER) {
                    appPartner = linkPartner.toString();
                }
            }
            if (appPartner != null) {
                PreferencesManager.setOneLinkAppPartner(appPartner);
                // Case-insensitive; when sub2 is absent, value returns null and the flag is saved
                // as false.
                PreferencesManager.setHideBackButtonLobby("true".equalsIgnoreCase(value(data, "deep_link_sub2")));
                partner = new BrokerPartner();
                partner.setPartner(appPartner);
            }
            String quickStartPartner = value(data, "deep_link_sub3");
            if (quickStartPartner != null) {
                PreferencesManager.setQuickStartPartner(quickStartPartner);
                // Records that a quick start link has come, beside the partner itself.
                PreferencesManager.setChangeQuickStartLink(true);
            }
            String campaign = value(data, "campaign");
            // A campaign is kept only when it names a known partner; otherwise the earlier
            // updatedCampaign stays.
            if (campaign != null && PartnerUtil.Companion.getPartnerFromPartnerName(campaign) != AppPartner.NONE) {
                updatedCampaign = campaign;
            }
            String referrer = value(data, "af_referrer_customer_id");
            if (referrer != null) {
                referrerId = referrer;
            }
            // Written for every answer that has data, so a later install answer can set it back to
            // false.
            PreferencesManager.setHasOpenedPartnerDeeplink(openedFromLink);
        }
        // Set even when data is null, so a callback registered later is answered at once and not
        // after the timeout.
        attributionAnswered = true;
        attributionPartner = partner;
        // With no callback waiting, the partner is held in attributionPartner until
        // setBrokerPartnerSelectedCallback takes it.
        if (brokerPartnerSelectedCallback != null) {
            answerBrokerPartnerCallback(partner);
        }
    }

    /**
     * Gives null for a missing, empty or all-whitespace value, and otherwise the untrimmed text.
     * For example, " " gives null and " x" gives " x".
     */
    private static String value(Map<String, ?> data, String key) {
        Object value = data.get(key);
        return value == null || String.valueOf(value).trim().isEmpty() ? null : String.valueOf(value);
    }

    /**
     * The callback is always answered once: with the attribution partner when it has come (also
     * before this call), else with onEmptyBrokerPartner when it came without one or after the
     * timeout. A restart after logout or to show the sign-in is not answered: the splash then goes on by itself.
     */
    public void setBrokerPartnerSelectedCallback(BrokerPartnerSelectedCallback callback) {
        // Cancels a timeout left by an earlier callback, so a new registration starts its own full
        // wait.
        mainHandler.removeCallbacks(attributionTimeout);
        brokerPartnerSelectedCallback = callback;
        // A null callback, a logged-out user, or an Activity started with the showLogin extra
        // clears the waiting callback, so nothing is answered.
        if (callback == null || userLoggedOut
                || callback instanceof android.app.Activity && ((android.app.Activity) callback).getIntent().getBooleanExtra("ai.capitalise.showLogin", false)) {
            brokerPartnerSelectedCallback = null;
        } else if (attributionAnswered) {
            BrokerPartner partner = attributionPartner;
            // Posted rather than called directly, so the callback runs after the caller has
            // returned. The partner is read now, so a later attribution does not change which one
            // this answer carries.
            mainHandler.post(() -> answerBrokerPartnerCallback(partner));
        } else {
            // If attribution arrives first, onAttribution answers and cancels this; if not, the
            // timeout answers empty.
            mainHandler.postDelayed(attributionTimeout, ATTRIBUTION_TIMEOUT_MS);
        }
    }

    private void answerBrokerPartnerCallback(BrokerPartner partner) {
        // Whether it was reached from the timeout or from attribution, the other path cannot
        // answer a second time.
        mainHandler.removeCallbacks(attributionTimeout);
        BrokerPartnerSelectedCallback callback = brokerPartnerSelectedCallback;
        // Cleared before the call, so each callback is answered at most once.
        brokerPartnerSelectedCallback = null;
        // Compared by reference, so only the stored attribution partner is cleared and not an
        // equal copy.
        if (partner != null && partner == attributionPartner) {
            // A partner from a link is handed over once.
            attributionPartner = null;
        }
        if (callback == null) return;
        if (partner != null) {
            callback.onBrokerPartnerSelected(partner);
        } else {
            callback.onEmptyBrokerPartner();
        }
    }

    public String getDeepLinkValue() {
        return deepLinkValue;
    }

    public String getUpdatedCampaign() {
        return updatedCampaign;
    }

    public void setUpdatedCampaign(String updatedCampaign) {
        this.updatedCampaign = updatedCampaign;
    }

    /**
     * "N/A" until an invite link names the inviting user.
     */
    public String getReferrerId() {
        return referrerId;
    }
    //endregion

    //region SESSION
    public SharedPreferences getAppSharedPreferences() {
        return appSharedPreferences;
    }

    /**
     * The value of the sign-in cookie, "" while signed out.
     */
    public String getAuthCookie() {
        // Scans the cookies of every host; if more than one is named "auth", the last one in the
        // store's order wins.
        String value = "";
        if (cookieManager != null) {
            for (HttpCookie cookie : cookieManager.getCookieStore().getCookies()) {
                if (AUTH_COOKIE.equals(cookie.getName())) value = cookie.getValue();
            }
        }
        return value;
    }

    public User getUser_2() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public AppPartner getPartnerName() {
        return partnerName;
    }

    /**
     * Unknown and null names give NONE.
     */
    public void setPartnerName(String partnerName) {
        // The name is mapped through PartnerUtil, and a name it doesn't know gives NONE.
        this.partnerName = partnerName == null ? AppPartner.NONE : PartnerUtil.Companion.getPartnerFromPartnerName(partnerName);
    }

    /**
     * The partner whose theme and API the app uses; it goes out as the Partner header.
     */
    public AppPartner getThemePartnerName() {
        // Returns the same field as getPartnerName.
        return partnerName;
    }

    public FullPartner getFullPartner() {
        return fullPartner;
    }

    /**
     * Analytics follow the partner: its Mixpanel project, or none.
     */
    public void setFullPartner(FullPartner fullPartner) {
        this.fullPartner = fullPartner;
        String token = fullPartner != null ? fullPartner.getMixPanelProjectId() : null;
        try {
            // A missing or empty project id, or a failing getInstance, leaves mixPanel null, and
            // isAnalyticsEnabled then returns false.
            mixPanel = token == null || token.isEmpty() ? null : MixpanelAPI.getInstance(this, token, false);
        } catch (Exception e) {
            Logger.logError("Mixpanel", e);
            mixPanel = null;
        }
    }

    public boolean isAnalyticsEnabled() {
        return mixPanel != null;
    }

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public Boolean getTokenResponse() {
        return tokenResponse;
    }

    public void setTokenResponse(Boolean tokenResponse) {
        this.tokenResponse = tokenResponse;
    }

    public boolean isUserLoggedOut() {
        return userLoggedOut;
    }

    public void setUserLoggedOut(boolean userLoggedOut) {
        this.userLoggedOut = userLoggedOut;
    }

    public boolean isTwoFactorLogin() {
        return twoFactorLogin;
    }

    public RecaptchaTasksClient getRecaptchaClient() {
        return recaptchaClient;
    }

    public Typeface getFont() {
        return FontUtil.getInstance().getRegular();
    }

    public long getLastInAppRateTimestamp() {
        return PreferencesManager.getInAppRatingTimestamp();
    }

    public void setLastInAppRateTimestamp(long timestamp) {
        PreferencesManager.putInAppRatingTimestamp(timestamp);
    }

    public long getShownConnectionExpiringPopupTimestamp() {
        return PreferencesManager.getConnectionExpiringPopupTimestamp();
    }

    public void setShownConnectionExpiringPopupTimestamp(long timestamp) {
        PreferencesManager.putConnectionExpiringPopupTimestamp(timestamp);
    }

    public void setNewUnreadNotifications() {
        newUnreadNotifications = true;
    }

    public void resetUnreadNotifications() {
        newUnreadNotifications = false;
    }

    public void addExchangeInNotReachableExchanges(String exchange) {
        notReachableExchanges.add(exchange);
    }

    public boolean isNotReachableExchange(String exchange) {
        return notReachableExchanges.contains(exchange);
    }

    public void clearNotReachableExchangesSet() {
        notReachableExchanges.clear();
    }
    //endregion

    //region WIZARD
    public RunStrategyRequestModel getStrategySharedObject() {
        return strategySharedObject;
    }

    /**
     * Starts a fresh wizard: a new shared strategy, no sentences, limits or simulation. forceReal
     * is set to the given value; recurrence is left as it is.
     */
    public void clearSharedStrategyObject(boolean forceReal) {
        // A new object, so code still holding the old one keeps its old content.
        // onceInLoopEnabled, enterLoadedRef and replicateShareStrategyModel are not reset here
        // either.
        strategySharedObject = new RunStrategyRequestModel();
        enterSentence = new ArrayList<>();
        exitSentence = new ArrayList<>();
        forcedIntentValues = null;
        stopLoss = null;
        stopLossString = null;
        hitsLimit = null;
        simulate = false;
        entryNextEnabled = false;
        exitNextEnabled = false;
        exitEnabled = false;
        selectedAccount = null;
        selectedAccountName = null;
        this.forceReal = forceReal;
    }

    public ArrayList<SentenceWord> getEnterSentence() {
        return enterSentence;
    }

    public void setEnterSentence(ArrayList<SentenceWord> enterSentence) {
        this.enterSentence = enterSentence;
        // The words are also written into the shared strategy, so the field and the request agree
        // until the next clear.
        strategySharedObject.setEnterAlgorithmWords(enterSentence);
    }

    public ArrayList<SentenceWord> getExitSentence() {
        return exitSentence;
    }

    public void setExitSentence(ArrayList<SentenceWord> exitSentence) {
        this.exitSentence = exitSentence;
        // The exit words are mirrored into the shared strategy in the same way as the entry words.
        strategySharedObject.setExitAlgorithmWords(exitSentence);
    }

    public JsonArray getForcedIntentValues() {
        return forcedIntentValues;
    }

    public void setForcedIntentValues(JsonArray forcedIntentValues) {
        this.forcedIntentValues = forcedIntentValues;
    }

    public Double getStopLoss() {
        return stopLoss;
    }

    public void setStopLoss(Double stopLoss) {
        this.stopLoss = stopLoss;
    }

    public String getStopLossString() {
        return stopLossString;
    }

    public void setStopLossString(String stopLossString) {
        this.stopLossString = stopLossString;
    }

    public Integer getHitsLimit() {
        return hitsLimit;
    }

    public void setHitsLimit(Integer hitsLimit) {
        this.hitsLimit = hitsLimit;
    }

    public boolean getRecurrent() {
        return recurrent;
    }

    public void setRecurrent(boolean recurrent) {
        this.recurrent = recurrent;
    }

    public void setRecurrenceChecked(boolean recurrenceChecked) {
        this.recurrenceChecked = recurrenceChecked;
    }

    public boolean isOnceInLoopEnabled() {
        // null and false both return false.
        return Boolean.TRUE.equals(onceInLoopEnabled);
    }

    /**
     * Takes the strategy's nullable flag as it is; null counts as disabled.
     */
    public void setOnceInLoopEnabled(Boolean onceInLoopEnabled) {
        this.onceInLoopEnabled = onceInLoopEnabled;
    }

    public boolean isSimulate() {
        return simulate;
    }

    public void setSimulate(boolean simulate) {
        this.simulate = simulate;
    }

    public boolean isForceReal() {
        return forceReal;
    }

    public void setForceReal(boolean forceReal) {
        this.forceReal = forceReal;
    }

    public boolean isEntryNextEnabled() {
        return entryNextEnabled;
    }

    public void setEntryNextEnabled(boolean entryNextEnabled) {
        this.entryNextEnabled = entryNextEnabled;
    }

    public boolean isExitNextEnabled() {
        return exitNextEnabled;
    }

    public void setExitNextEnabled(boolean exitNextEnabled) {
        this.exitNextEnabled = exitNextEnabled;
    }

    public void setExitEnabled(boolean exitEnabled) {
        this.exitEnabled = exitEnabled;
    }

    public boolean isExitNotEnabled() {
        // Returns the inverse of the stored flag.
        return !exitEnabled;
    }

    public String getEnterLoadedRef() {
        return enterLoadedRef;
    }

    public void setEnterLoadedRef(String enterLoadedRef) {
        this.enterLoadedRef = enterLoadedRef;
    }

    public void setSelectedAccount(Account selectedAccount) {
        this.selectedAccount = selectedAccount;
    }

    public String getSelectedAccountName() {
        return selectedAccountName;
    }

    public void setSelectedAccountName(String selectedAccountName) {
        this.selectedAccountName = selectedAccountName;
    }

    public ShareStrategyModel getReplicateShareStrategyModel() {
        return replicateShareStrategyModel;
    }

    public void setReplicateShareStrategyModel(ShareStrategyModel replicateShareStrategyModel) {
        this.replicateShareStrategyModel = replicateShareStrategyModel;
    }
    //endregion

    //region STRATEGY LISTS
    public boolean isRefreshStrategies() {
        return refreshStrategies;
    }

    public void setRefreshStrategies(boolean refreshStrategies) {
        this.refreshStrategies = refreshStrategies;
    }

    public boolean isUpdateStrategies() {
        return updateStrategies;
    }

    public void setUpdateStrategies(boolean updateStrategies) {
        this.updateStrategies = updateStrategies;
    }

    public boolean shouldUpdateStrategies() {
        return shouldUpdateStrategies;
    }

    public void setShouldUpdateStrategies(boolean shouldUpdateStrategies) {
        this.shouldUpdateStrategies = shouldUpdateStrategies;
    }

    public int getLivePosition() {
        return livePosition;
    }

    public void setLivePosition(int livePosition) {
        this.livePosition = livePosition;
    }

    public int getStopPosition() {
        return stopPosition;
    }

    public void setStopPosition(int stopPosition) {
        this.stopPosition = stopPosition;
    }

    public int getBacktestsPosition() {
        return backtestsPosition;
    }

    public void setBacktestsPosition(int backtestsPosition) {
        this.backtestsPosition = backtestsPosition;
    }
    //endregion

    /**
     * Keeps the cookies of java.net's in-memory store in preferences as well, one entry per
     * cookie with its absolute expiry, so sign-in survives a restart. Expired entries are skipped
     * when loading.
     */
    private static class PersistentCookieStore implements CookieStore {

        /**
         * The in-memory store of a separate CookieManager does the cookie matching; this class
         * only adds the writes to preferences.
         */
        private final CookieStore store = new CookieManager().getCookieStore();
        private final SharedPreferences preferences;

        PersistentCookieStore(SharedPreferences preferences) {
            this.preferences = preferences;
            // Taken once, so every saved entry is checked against the same moment.
            long now = System.currentTimeMillis();
            // A bad entry is logged and skipped, and the others are still restored.
            for (Object saved : preferences.getAll().values()) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(saved));
                    long expires = json.getLong("expires");
                    // An expiry of -1 marks a session cookie, which is kept. Any other time at or
                    // before now is skipped; for example, now minus 1 ms is dropped.
                    if (expires >= 0 && expires <= now) continue;
                    HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                    if (json.has("domain")) cookie.setDomain(json.getString("domain"));
                    if (json.has("path")) cookie.setPath(json.getString("path"));
                    cookie.setSecure(json.getBoolean("secure"));
                    cookie.setHttpOnly(json.getBoolean("httpOnly"));
                    // Turns the absolute expiry back into remaining seconds, rounded down. For
                    // example, expires = now + 90,500 ms gives a max age of 90.
                    cookie.setMaxAge(expires < 0 ? -1 : (expires - now) / 1000);
                    cookie.setVersion(0);
                    // Restored under the scheme-and-host URI that add saved, which is the URI the
                    // store matches it against.
                    store.add(new URI(json.getString("uri")), cookie);
                } catch (Exception e) {
                    Logger.logError("Cookie not restored", e);
                }
            }
        }

        /**
         * One entry per host, name, domain and path; a null domain or path becomes the text
         * "null". Saving a cookie with the same four parts replaces the earlier entry.
         */
        private static String key(URI uri, HttpCookie cookie) {
            return (uri == null ? "" : uri.getHost()) + "|" + cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
        }

        @Override
        public void add(URI uri, HttpCookie cookie) {
            store.add(uri, cookie);
            // A max age of 0 deletes a cookie, so its saved entry is removed, not rewritten.
            if (cookie.getMaxAge() == 0) {
                preferences.edit().remove(key(uri, cookie)).apply();
                return;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("uri", uri == null ? "" : new URI(uri.getScheme(), uri.getHost(), null, null).toString());
                json.put("name", cookie.getName());
                json.put("value", cookie.getValue());
                json.put("domain", cookie.getDomain());
                json.put("path", cookie.getPath());
                json.put("secure", cookie.getSecure());
                json.put("httpOnly", cookie.isHttpOnly());
                // A session cookie is saved as -1; otherwise the expiry is absolute, so a max age
                // of 3600 becomes now + 3,600,000 ms.
                json.put("expires", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
                preferences.edit().putString(key(uri, cookie), json.toString()).apply();
            } catch (Exception e) {
                Logger.logError("Cookie not saved", e);
            }
        }

        @Override
        public List<HttpCookie> get(URI uri) {
            return store.get(uri);
        }

        @Override
        public List<HttpCookie> getCookies() {
            return store.getCookies();
        }

        @Override
        public List<URI> getURIs() {
            return store.getURIs();
        }

        @Override
        public boolean remove(URI uri, HttpCookie cookie) {
            // Uses the same key as add, so the saved entry goes along with the in-memory cookie.
            preferences.edit().remove(key(uri, cookie)).apply();
            return store.remove(uri, cookie);
        }

        @Override
        public boolean removeAll() {
            // Clears every entry of the preferences given at construction, which in onCreate is
            // the cookies file.
            preferences.edit().clear().apply();
            return store.removeAll();
        }
    }
}
