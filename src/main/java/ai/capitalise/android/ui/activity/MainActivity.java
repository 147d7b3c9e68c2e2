/*
 * Runs the main screen: a bottom navigation bar swaps fragments in one shared container, and
 * onCreate picks the first screen from a replicate-strategy extra, a deeplink URL, a
 * push-notification strategy id or the partner's default page. onResume starts a ten-second user
 * polling loop, a connectivity receiver and Intercom hooks, and onPause stops them again. init
 * opens a SignalR notification hub whose messages are re-sent as local broadcasts; a second
 * examples hub connects when a fragment is opened with the examples flag and disconnects when one
 * is opened without it. Strategy screens and the create-strategy wizard are reached through Volley
 * requests, and the wizard chain replays a shared model's enter and exit sentences before
 * launching CreateStrategyActivity for a result, whose result code onActivityResult dispatches.
 * Fields such as the remembered tab, the loadFragment gate and the hub states are shared by these
 * paths, and most wizard state lives in the AppController singleton.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.FullPartner;
import ai.capitalise.android.model.NotifyObject;
import ai.capitalise.android.model.ShareStrategyModel;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.model.User;
import ai.capitalise.android.model.examples.ExamplesSocketHitState;
import ai.capitalise.android.model.wizard.CreateStrategyRequestModel;
import ai.capitalise.android.model.wizard.StartWizardResponse;
import ai.capitalise.android.model.wizard.WizardInput;
import ai.capitalise.android.receivers.NetworkStateReceiver;
import ai.capitalise.android.services.CapitaliseMessagingService;
import ai.capitalise.android.ui.dialog.MaterialDialog;
import ai.capitalise.android.ui.fragments.ExamplesFragment;
import ai.capitalise.android.ui.fragments.HoldingsFragmentPager;
import ai.capitalise.android.ui.fragments.MenuFragment;
import ai.capitalise.android.ui.fragments.NotificationsFragment;
import ai.capitalise.android.ui.fragments.PageNotFoundFragment;
import ai.capitalise.android.ui.fragments.SettingsFragment;
import ai.capitalise.android.ui.fragments.StaticExamplesFragment;
import ai.capitalise.android.ui.fragments.StrategiesFragmentPager;
import ai.capitalise.android.ui.fragments.StrategyAssetsFragment;
import ai.capitalise.android.ui.fragments.StrategyDetailsFragmentPager;
import ai.capitalise.android.ui.fragments.StrategyDetailsFragmentTab1;
import ai.capitalise.android.ui.fragments.WebViewFragment;
import ai.capitalise.android.util.ColorUtil;
import ai.capitalise.android.util.ConnectionUtil;
import ai.capitalise.android.util.CreateStrategyUtil;
import ai.capitalise.android.util.DateTimeParser;
import ai.capitalise.android.util.Deeplink;
import ai.capitalise.android.util.DeeplinkUtil;
import ai.capitalise.android.util.IntercomUtil;
import ai.capitalise.android.util.KeyboardUtil;
import ai.capitalise.android.util.Logger;
import ai.capitalise.android.util.Logout;
import ai.capitalise.android.util.MixpanelUtil;
import ai.capitalise.android.util.PreferencesManager;
import ai.capitalise.android.util.QRUtils;
import ai.capitalise.android.util.SelectPartnerUtil;
import ai.capitalise.android.util.StringUtils;
import ai.capitalise.android.util.enums.StrategyType;
import ai.capitalise.android.util.enums.WizardMode;
import ai.capitalise.android.util.enums.WizardStrategyMode;
import ai.capitalise.android.util.themes.ThemeSingleton;
import ai.capitalise.android.volley.VolleyCallback;
import ai.capitalise.android.volley.VolleyController;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.onesignal.OneSignal;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomError;
import io.intercom.android.sdk.IntercomStatusCallback;
import io.intercom.android.sdk.UnreadConversationCountListener;
import io.intercom.android.sdk.identity.Registration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives networkAvailable and networkUnavailable from the NetworkStateReceiver that onResume
 * registers and onPause unregisters, so these callbacks arrive between those two lifecycle steps.
 */
public class MainActivity extends BaseActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Gate read by the bottom bar listener: when false, the next selection only moves the checked
     * mark without opening a fragment, and every matched listener branch sets it back to true.
     * markSelectedItem clears it before selecting, so syncing the bar after a back press does not
     * recreate the screen already showing.
     */
    private boolean loadFragment = true;
    /**
     * Read from the launching intent; passed as the timeline or backtest flag when a deeplinked
     * strategy or example strategy is opened.
     */
    private boolean openStrategyFromEditOrBacktest = false;

    private BottomNavigationView bottom_tab_navigation;

    private String[] groupsToSubscribe;
    /**
     * Connection and proxy for the push-notification hub, created together by connectToSocket.
     * disconnectSocket uses hub whenever connection is non-null and then nulls only connection.
     */
    private HubConnection connection;
    private HubProxy hub;
    private SubscriptionHandler1<LinkedTreeMap> subscriptionHandler;
    /**
     * Last tab opened by the listener: 0 menu, 1 strategies, 2 discover, 3 examples, -1 none or holdings.
     * Reselecting the same tab does not reopen its fragment.
     */
    private int previouslySelectedBottomNavigationBarPosition = -1;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Retry handlers for the two hubs. onPause, onDestroy and the disconnect methods null them,
     * while onResume, init and openFragment create them again; networkAvailable schedules a
     * reconnect only while the main one exists.
     */
    private Handler retrySocketConnectingHandler;
    private Handler retryExamplesSocketConnectingHandler;
    /**
     * Name of the last ConnectionState reported for the main hub. Connected or Connecting makes
     * connectToSocket return early, and disconnectSocket resets it to null so a later call
     * connects again.
     */
    private String lastSocketConnection;
    /**
     * Drives the ten-second getUser polling started in onResume; onPause, logout,
     * removeUserTimedRequest and disconnectSocket remove its callbacks, and disconnectSocket also
     * drops the handler itself.
     */
    private Handler getUserHandler;
    /**
     * Set from a wizard result with result code 6; the next back press that lands on
     * StrategiesFragmentPager reloads all strategies and clears it.
     */
    private boolean strategyUpdated = false;

    /**
     * Shared model read from the launching intent; when present, onCreate starts a REPLICATE
     * wizard session instead of any deeplink or default routing.
     */
    private ShareStrategyModel replicateSharedObject;

    /**
     * Intent flag handed to the terms-and-conditions check in init, which is why getIntentExtras
     * has to run before init.
     */
    private boolean wasUserLoggedIn = false;
    private HubConnection examplesConnection;
    private HubProxy hubExamples;
    private String lastExamplesSocketConnection;
    /**
     * Text counter beside the menu tab that mirrors the Intercom unread count, capped at 999+.
     */
    private TextView item_menu_unread_text;

    /**
     * Registered in onCreate on API 33 and above; the Activity Result API requires registration
     * before the activity is started, so this cannot move to a later callback such as onResume.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The partner theme is set before super.onCreate and setContentView so the inflated layout
        // already resolves its colours and attributes from it.
        setTheme(ThemeSingleton.getAppThemeByPartner());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Extras are read before init because init passes wasUserLoggedIn to the terms check; init
        // also creates bottom_tab_navigation, which the routing below and openDefaultAppPage rely
        // on.
        getIntentExtras();
        init();

        //Register and update Intercom user
        User currentUser = AppController.getInstance().getUser_2();
        registerAndUpdateIntercomUser(currentUser);

        //if came from open from replicate strategy
        if (replicateSharedObject != null) {

            // The replicate extra wins over deeplinks. The session request is asynchronous, and
            // with a non-null model and openWizardInNormalMode false it continues through
            // getSharedEnterStrategy, which replays the model's sentences and, with sentence
            // support mode off, opens the default page under the wizard.
            AppController.getInstance().setEnterLoadedRef("Other");
            startWizardSessionForStrategy(replicateSharedObject, false, WizardMode.REPLICATE, null, false, false);
        } else {

            //If login or register was triggered by deeplink open items according to deeplink
            if (Deeplink.INSTANCE.getFromUrl() != null || Deeplink.INSTANCE.getFromPushNotificationsStrategyId() != null) {

                // A deeplink URL takes priority over a push-notification strategy id; an empty URL
                // falls through to the push id check, and when both are empty the default page
                // opens.
                if (Deeplink.INSTANCE.getFromUrl() != null && !Deeplink.INSTANCE.getFromUrl().isEmpty()) {

                    openScreenFromDeeplink(currentUser);
                } else if (Deeplink.INSTANCE.getFromPushNotificationsStrategyId() != null && !Deeplink.INSTANCE.getFromPushNotificationsStrategyId().isEmpty()) {

                    if (bottom_tab_navigation != null)
                        selectItem(R.id.navigation_strategies);

                    // Selecting the strategies tab first puts the strategy list in the container,
                    // and the details pager is then added with back stack so back returns to the
                    // list. Clearing the deeplink singleton afterwards keeps a later onCreate from
                    // reopening the same strategy.
                    openFragment(StrategyDetailsFragmentPager.newInstance(Deeplink.INSTANCE.getFromPushNotificationsStrategyId(), false, StrategyType.NORMAL, false), true, false, false);

                    Deeplink.INSTANCE.clearInstance();
                } else {

                    openDefaultAppPage();
                }
            } else {

                openDefaultAppPage();
            }
        }

        KeyboardUtil.hideKeyboard(this, getCurrentFocus());

        SelectPartnerUtil.INSTANCE.putLoggedInPartner(AppController.getInstance().getPartnerName().toString());

        //Ask for the notifications permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // A refusal is stored through setNotificationsPermission(false); a grant changes
            // nothing here. The prompt below runs only when the permission is missing and
            // shouldSetNotificationsPermission allows it.
            requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {

                if (!isGranted) {

                    PreferencesManager.setNotificationsPermission(false);
                }
            });

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                if (PreferencesManager.shouldSetNotificationsPermission()) {

                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {

        // Partner info is refetched on each resume before super.onResume; the response lands
        // asynchronously in AppController, so code later in this same call still sees the previous
        // FullPartner.
        getPartnerInfo();

        OneSignal.clearOneSignalNotifications();

        super.onResume();

        setNavigationBarColor(ThemeSingleton.getInstance().getThemeColors(this).getColorM());
        setStatusBarColor(ThemeSingleton.getInstance().getThemeColors(this).getColorB());

        // onPause nulls both retry handlers, so they are recreated here; without this
        // networkAvailable would schedule no reconnects after a pause.
        if (retrySocketConnectingHandler == null) retrySocketConnectingHandler = new Handler();
        if (retryExamplesSocketConnectingHandler == null) retryExamplesSocketConnectingHandler = new Handler();

        //Register network state receiver
        networkStateReceiver = new NetworkStateReceiver();
        // A new receiver is created, registered on each resume and unregistered in onPause, which
        // keeps registrations and unregistrations paired.
        networkStateReceiver.addListener(this);
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Pending callbacks of the old handler are removed first so repeated resumes do not leave
        // several polling loops running side by side.
        if (getUserHandler != null)
            getUserHandler.removeCallbacksAndMessages(null);

        //Get user data from the backend
        getUser(this, false, false, "?interacting=true", false, null);

        //Set timer to get user every 10 sec
        getUserHandler = new Handler();
        // The first call above runs immediately; this Runnable then repeats the call and posts
        // itself again every 10000 ms until its callbacks are removed. Resumed polling sends
        // '?interacting=true', while onPause sends a single call with '?interacting=false'.
        getUserHandler.postDelayed(new Runnable() {
            public void run() {

                getUser(MainActivity.this, false, false, "?interacting=true", false, null);
                getUserHandler.postDelayed(this, 10000); // Call next after 10 sec
            }
        }, 10000);

        //Add unread listener, and present Intercom chat window when the new message is clicked from clicked notification
        try {
            // The unread listener added here is removed in onPause, so badge updates stop while
            // paused. Any exception from the Intercom client is swallowed, and one thrown before
            // the FCM request means no token is sent during this resume.
            Intercom.client().addUnreadConversationCountListener(unreadConversationCountListener);

            Intercom.client().handlePushMessage();


            // Fetch the FCM token
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                // The token reaches Intercom only when the task succeeded with a non-null,
                // non-empty result; failed tasks are ignored.
                if (task.isSuccessful()) {
                    if (task.getResult() != null && !task.getResult().isEmpty()) {

                        String token = task.getResult();
                        CapitaliseMessagingService.intercomPushClient.sendTokenToIntercom(getApplication(), token);
                    }
                }
            });


        } catch (Exception e) {
        }

        // Flag held in AppController; it is consumed once here by switching to the strategies tab
        // and then reset.
        if (AppController.getInstance().strategyStartedFromConnectTrading) {

            selectItem(R.id.navigation_strategies);
            AppController.getInstance().strategyStartedFromConnectTrading = false;
        }
    }

    @Override
    protected void onPause() {

        // super.onPause runs first; then one last user call with '?interacting=false' goes out,
        // but only when an auth cookie is stored.
        super.onPause();

        //Get user data from the backend
        if (!PreferencesManager.getAuthCookie().isEmpty())
            getUser(this, false, false, "?interacting=false", false, null);

        // Stops the polling loop; onResume starts a new one.
        if (getUserHandler != null)
            getUserHandler.removeCallbacksAndMessages(null);

        try {
            Intercom.client().removeUnreadConversationCountListener(unreadConversationCountListener);
        } catch (Exception e) {
        }

        // Both retry handlers are cancelled and nulled so no reconnect fires while paused;
        // onResume recreates them.
        if (retryExamplesSocketConnectingHandler != null) {

            retryExamplesSocketConnectingHandler.removeCallbacksAndMessages(null);
            retryExamplesSocketConnectingHandler = null;
        }

        if (retrySocketConnectingHandler != null) {

            retrySocketConnectingHandler.removeCallbacksAndMessages(null);
            retrySocketConnectingHandler = null;
        }

        //Unregister network state receiver
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that is caught and printed instead of crashing the pause.
            unregisterReceiver(networkStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        KeyboardUtil.hideKeyboard(this, getCurrentFocus());
    }

    @Override
    protected void onStop() {

        super.onStop();

        // The subscription groups are emptied whenever the activity stops, as they were in init.
        groupsToSubscribe = new String[]{};
    }

    @Override
    protected void onDestroy() {
        // Pending Mixpanel events are flushed first, when AppController holds a Mixpanel instance.
        if (AppController.getMixPanel() != null)
            AppController.getMixPanel().flush();

        super.onDestroy();

        if (retrySocketConnectingHandler != null) {

            retrySocketConnectingHandler.removeCallbacksAndMessages(null);
            retrySocketConnectingHandler = null;
        }

        if (retryExamplesSocketConnectingHandler != null) {

            retryExamplesSocketConnectingHandler.removeCallbacksAndMessages(null);
            retryExamplesSocketConnectingHandler = null;
        }

        // After the retry handlers go, the logout receiver is unregistered and disconnectSocket
        // stops polling, the notification hub with its retries, and the examples hub.
        unregisterBroadcast();
        disconnectSocket();
    }

    /**
     * Back handling runs in two phases: the fragment stack is popped (or the default back runs),
     * then whichever fragment now sits in main_fragments_wrapper decides the checked tab. Marking
     * goes through markSelectedItem, so the listener does not reopen the screen that is already
     * showing.
     */
    @Override
    public void onBackPressed() {

        //Current root fragment
        Fragment root = getSupportFragmentManager().findFragmentById(android.R.id.content);

        //If we are in backstack
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

            //Visible class where the user is
            Fragment visibleClass = getSupportFragmentManager().findFragmentById(R.id.main_fragments_wrapper);

            //Before we pop view we have to make sure there are no pending stacked fragments, that we have to manage last
            getSupportFragmentManager().executePendingTransactions();

            // Exceptions from popping are swallowed. With MenuFragment visible the default back
            // runs; otherwise popping is skipped once state is saved, since fragment transactions
            // after onSaveInstanceState throw IllegalStateException.
            try {

                //If we are in Menu we can close the app
                if (visibleClass != null && visibleClass instanceof MenuFragment) {

                    super.onBackPressed();
                } else {

                    if (getSupportFragmentManager() != null && !getSupportFragmentManager().isStateSaved()) {

                        //If we came from login, we clear the backstack
                        if (AppController.getInstance().isTwoFactorLogin()) {

                            // After a two-factor login, one extra popBackStack is queued for each
                            // Glide SupportRequestManagerFragment among the attached fragments, on
                            // top of the immediate pop below; e.g. two such fragments give two
                            // queued pops plus one immediate pop.
                            List<Fragment> fragments = getSupportFragmentManager().getFragments();
                            for (Fragment fragment : fragments) {

                                if (fragment instanceof SupportRequestManagerFragment)
                                    getSupportFragmentManager().popBackStack();
                            }
                        }

                        //Pop the top fragment from stack to visible
                        getSupportFragmentManager().popBackStackImmediate();

                    }
                }
            } catch (Exception e) {
            }
        } else {

            /*Check if we are in webview fragment, if it can go back*/
            Fragment visibleClass = getSupportFragmentManager().findFragmentById(R.id.main_fragments_wrapper);

            // When the visible WebViewFragment reports canGoBack as true nothing else happens
            // here, so back does not leave the page; otherwise super.onBackPressed pops or
            // finishes.
            if (visibleClass instanceof WebViewFragment && ((WebViewFragment) visibleClass).canGoBack()) {

            } else
                super.onBackPressed(); //Handles backstack popping with super
        }

        //After all instances are detached, we have to check the class that is again on top of the stack
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragments_wrapper);

        //Change bottom icon according to opened instance
        if (fragment != null) {

            if (fragment instanceof MenuFragment) {

                markSelectedItem(R.id.navigation_menu);
            } else if (fragment instanceof StrategiesFragmentPager || fragment instanceof StrategyDetailsFragmentPager || fragment instanceof StrategyDetailsFragmentTab1 || fragment instanceof StrategyAssetsFragment) {

                // The refetch runs only when back lands on the list itself, not on the details or
                // assets screens that share the strategies tab.
                if (fragment instanceof StrategiesFragmentPager && strategyUpdated) {

                    StrategiesFragmentPager strategyFragment = (StrategiesFragmentPager) fragment;
                    strategyFragment.getAllStrategies();
                    strategyUpdated = false;
                }

                markSelectedItem(R.id.navigation_strategies);
            } else if (fragment instanceof HoldingsFragmentPager) {

                markSelectedItem(R.id.navigation_holdings);
            } else if (fragment instanceof ExamplesFragment) {

                markSelectedItem(R.id.navigation_examples);
            } else if (fragment instanceof NotificationsFragment) {

                // NotificationsFragment also marks the menu tab.
                markSelectedItem(R.id.navigation_menu);
            }
        }
    }

    /**
     * Handles result code 6: the returned id and update flag are read, the flag goes both to
     * AppController's refresh and to strategyUpdated, and every attached
     * StrategyDetailsFragmentPager is asked to open that strategy's timeline. Without an id extra,
     * or with no details pager attached, nothing changes on screen.
     */
    private void openTimelineOnActivityResultIfPossible(@Nullable Intent data) {

        if (data != null && data.hasExtra("ai.capitalise.strategyId")) {

            String strategyId = data.getStringExtra("ai.capitalise.strategyId");
            strategyUpdated = data.getBooleanExtra("ai.capitalise.isStrategyUpdated", false);

            boolean fromBacktestCreated = data.getBooleanExtra("fromBacktestCreated", false);

            AppController.getInstance().setRefreshStrategies(strategyUpdated);

            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            /*Check if we're in strategy details pager*/
            for (Fragment fragment : fragments) {

                if (fragment instanceof StrategyDetailsFragmentPager) {

                    StrategyDetailsFragmentPager detailsPager = (StrategyDetailsFragmentPager) fragment;
                    detailsPager.openTimelineForStrategy(strategyId, strategyUpdated, fromBacktestCreated);
                }
            }
        }
    }

    /**
     * Handles result code 8: a returned strategy id fetches that strategy and opens its details,
     * with both the backtest and timeline flags taken from fromBacktestCreated. With no id, an
     * ExamplesFragment on screen reloads its data and the tab marks are restored, which unchecks
     * the wizard item.
     */
    private void openStrategyDetailsOnActivityResultIfPossible(@Nullable Intent data) {

        //If user created new strategy we will open strategy timeline
        if (data != null && data.hasExtra("ai.capitalise.strategy")) {

            String strategyId = data.getStringExtra("ai.capitalise.strategy");
            boolean fromBacktest = data.getBooleanExtra("fromBacktestCreated", false);

            getStrategyById(strategyId, fromBacktest, fromBacktest);
        } else {

            /*Check if we're in examples page*/
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragments_wrapper);

            if (fragment instanceof ExamplesFragment) {

                ExamplesFragment examplesFragment = (ExamplesFragment) fragment;
                examplesFragment.setReloadData();
            }

            //Restore the selected marker.
            refreshBottomNavigationWithPreviouslySelectedItem();
        }
    }

    /**
     * Used for result codes 10 and 11. For partners other than the one whose name is compared
     * below, an alert shows only when tradingAccountJustConnected holds an account name, which is
     * then cleared; for that partner the partner name is shown instead. A null partner name shows
     * nothing.
     */
    private void showConnectTradingAccountResultAlert() {

        FullPartner partner = AppController.getInstance().getFullPartner();

        String tradingAccountConnected = AppController.getInstance().tradingAccountJustConnected;

        if (partner.getName() != null && !partner.getName().equals("FOREX.com")) {

            if (tradingAccountConnected != null) {

                showAlert(String.format(getString(R.string.account_successfully_connected), tradingAccountConnected), 1, 0);
                AppController.getInstance().tradingAccountJustConnected = null;
            }
        } else {

            if (partner.getName() != null) {

                showAlert(String.format(getString(R.string.account_successfully_connected), partner.getName()), 1, 0);
                AppController.getInstance().tradingAccountJustConnected = null;
            }
        }
    }

    /**
     * QR text is first read as JSON with apiKey and secretKey; any exception there, such as
     * non-JSON text or a missing key, falls back to the pub/private format and logs the error. A
     * null result or empty contents does nothing.
     */
    private void getTradingAccountQRConnectionInfo(int requestCode, int resultCode, Intent intent) {

        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (scanResult != null && scanResult.getContents() != null) {

            String code = scanResult.getContents();
            try {

                getKeySecretQRData(scanResult, code);
            } catch (Exception e) {

                getPubPrivateQRData(code);
                Logger.logError("scannedWrongCode", e);
            }
        }
    }

    /**
     * getString throws JSONException for a missing key, which the caller catches. Two non-empty
     * values go out as a local scan broadcast; an empty key or secret tries the pub/private format
     * instead, e.g. {'apiKey':'','secretKey':'x'} ends in getPubPrivateQRData.
     */
    private void getKeySecretQRData(IntentResult scanResult, String code) throws JSONException {

        JSONObject jsonObject = new JSONObject(scanResult.getContents());

        String executorProviderKey = jsonObject.getString("apiKey");
        String executorProviderSecret = jsonObject.getString("secretKey");

        if (!executorProviderKey.equals("") && !executorProviderSecret.equals("")) {

            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("ai.capitalise.scanBroadcastAction");
            broadcastIntent.putExtra("ai.capitalise.executorProviderKey", executorProviderKey);
            broadcastIntent.putExtra("ai.capitalise.executorProviderSecret", executorProviderSecret);

            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        } else
            getPubPrivateQRData(code);
    }

    /**
     * Text containing 'pub' or 'private' is turned into a broadcast intent by QRUtils; a null
     * intent, or text with neither word, shows the invalid-code alert.
     */
    private void getPubPrivateQRData(String code) {

        if (code.contains("pub") || code.contains("private")) {

            Intent hitbtcQRIntent = QRUtils.getHitBtcQRIntent(code);
            if (hitbtcQRIntent != null)
                LocalBroadcastManager.getInstance(this).sendBroadcast(hitbtcQRIntent);
            else {

                showAlert(getResources().getString(R.string.invalid_code), 0, 0);
            }
        } else {

            showAlert(getResources().getString(R.string.invalid_code), 0, 0);
        }
    }

    /**
     * Dispatch is by resultCode, not requestCode: 6, 8, 10 and 11 have their own branches, and any
     * other result code, including a plain cancel, goes to the QR parser, which acts only when it
     * yields contents. super.onActivityResult runs last so fragments still receive the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //Strategy was updated
        if (resultCode == 6) {

            openTimelineOnActivityResultIfPossible(data);
        } else if (resultCode == 8) {

            openStrategyDetailsOnActivityResultIfPossible(data);
        } else if (resultCode == 10) {

            showConnectTradingAccountResultAlert();
        } else if (resultCode == 11) {

            // Result code 11 opens the returned strategy with backTest false and the timeline flag
            // from fromBacktestCreated, then shows the connection alert whether or not a strategy
            // came back.
            if (data != null && data.hasExtra("ai.capitalise.strategy")) {

                boolean fromBacktest = data.getBooleanExtra("fromBacktestCreated", false);

                //Make a call for backtest in parameter
                getStrategyById(data.getStringExtra("ai.capitalise.strategy"), false, fromBacktest);
            }

            showConnectTradingAccountResultAlert();
        } else {

            getTradingAccountQRConnectionInfo(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from onCreate after the extras are read. The bottom bar is set up here, before
     * onCreate's routing calls selectItem, and the first hub connection is posted 100 ms later on
     * the retry handler rather than run inline.
     */
    @Override
    public void init() {

        groupsToSubscribe = new String[]{};

        retrySocketConnectingHandler = new Handler();
        retryExamplesSocketConnectingHandler = new Handler();

        //Register logout broadcast
        registerLogoutBroadcast();

        //sets user info to mixpanel
        User user = AppController.getInstance().getUser_2();
        MixpanelUtil.Companion.registerSuperProperties(user, null);

        //CheckTerms and condition
        checkForTermsAndConditionAcceptance(Deeplink.INSTANCE.getFromUrl(), wasUserLoggedIn, false);

        //Check if token response has arrived
        checkForTokenResponse();

        item_menu_unread_text = findViewById(R.id.item_menu_unread_text);

        setupBottomNavigationView();

        if (retrySocketConnectingHandler == null) retrySocketConnectingHandler = new Handler();
        retrySocketConnectingHandler.postDelayed(this::connectToSocket, 100);
    }

    /**
     * Listens on the local broadcast manager for the logout action; unregisterBroadcast removes it
     * in onDestroy.
     */
    private void registerLogoutBroadcast() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ai.capitalise.logoutAction");
            LocalBroadcastManager.getInstance(this).registerReceiver(logoutBroadcast, intentFilter);
        } catch (Exception e) {
            Logger.logError("StrategyDetailsFragmentTab1 myBroadCastReceiver ", e);
        }
    }

    private void unregisterBroadcast() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutBroadcast);
        } catch (Exception e) {
            Logger.logError("StrategyDetailsFragmentTab1 myBroadCastReceiver ", e);
        }
    }

    /**
     * On a logout broadcast polling stops at once, and the logout call runs 200 ms later on the UI
     * thread through the bottom bar's postDelayed; before the bar exists nothing happens.
     */
    private final BroadcastReceiver logoutBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (bottom_tab_navigation != null) {
                    if (getUserHandler != null)
                        getUserHandler.removeCallbacksAndMessages(null);

                    bottom_tab_navigation.postDelayed(() -> {

                        Logout.INSTANCE.sendLogoutUser(MainActivity.this);

                    }, 200);
                }

            } catch (Exception e) {
                Logger.logError("myBroadCastReceiver ", e);
            }
        }
    };

    //Shows the Intercom unread conversation count on the menu tab
    private final UnreadConversationCountListener unreadConversationCountListener = new UnreadConversationCountListener() {
        @Override
        public void onCountUpdate(int unreadCount) {

            try {
                // The count goes both to the menu tab badge and to item_menu_unread_text; the text
                // caps at 999+, e.g. 1200 shows '999+' while the badge receives 1200. A count of
                // zero removes both, and any exception is swallowed.
                if (unreadCount > 0) {

                    bottom_tab_navigation.getOrCreateBadge(R.id.navigation_menu).setBackgroundColor(ThemeSingleton.getInstance().getThemeColors(MainActivity.this).getColorNegativeColor());
                    bottom_tab_navigation.getOrCreateBadge(R.id.navigation_menu).setBadgeTextColor(ThemeSingleton.getInstance().getThemeColors(MainActivity.this).getColorG());
                    bottom_tab_navigation.getOrCreateBadge(R.id.navigation_menu).setNumber(unreadCount);
                    item_menu_unread_text.setVisibility(View.VISIBLE);

                    item_menu_unread_text.setText(unreadCount > 999 ? "999+" : String.valueOf(unreadCount));
                } else {

                    bottom_tab_navigation.removeBadge(R.id.navigation_menu);
                    item_menu_unread_text.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    };

    // Open fragment
    @Override
    public void openFragment(Fragment fragment, boolean addToBackStack, boolean anim, boolean startExamplesSocket) {
        // After the base class shows the fragment, the examples hub follows the flag: true posts a
        // connect 500 ms later, creating the handler if onPause nulled it; false disconnects the
        // examples hub, so any screen opened without the flag ends live examples updates.
        super.openFragment(fragment, addToBackStack, anim, startExamplesSocket);

        if (startExamplesSocket) {

            if (retryExamplesSocketConnectingHandler == null)
                retryExamplesSocketConnectingHandler = new Handler();

            retryExamplesSocketConnectingHandler.postDelayed(this::connectToExamplesSocket, 500);
        } else {

            disconnectExamplesSocket();
        }
    }

    /**
     * Public entry point that stops the user polling loop; onResume starts it again.
     */
    public void removeUserTimedRequest() {

        //Stop task for get user
        try {
            if (getUserHandler != null)
                getUserHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
    }

    /**
     * Intercom login runs only for a user with an id, and both of its callbacks only log.
     * Attribute updating runs afterwards even when user is null, leaving that case to
     * IntercomUtil.
     */
    private void registerAndUpdateIntercomUser(User user) {
        //Intercom user registration id
        try {

            if (user != null && user.getId() != null) {
                Registration userRegistration = Registration.create().withUserId(user.getId());
                Intercom.client().loginIdentifiedUser(userRegistration, new IntercomStatusCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d("Intercom", "loginIdentifiedUser successful");
                    }

                    @Override
                    public void onFailure(@NonNull IntercomError intercomError) {
                        Log.d("Intercom", "loginIdentifiedUser failed");
                    }
                });
            }
        } catch (Exception e) {
        }

        //Update user properties for Intercom
        IntercomUtil.Companion.updateUserAttributesForIntercom(user);
    }

    /**
     * All three extras are optional: Bundle.getBoolean returns false for an absent key, and a
     * missing replicate model leaves the field null.
     */
    private void getIntentExtras() {

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            openStrategyFromEditOrBacktest = extras.getBoolean("ai.capitalise.openStrategyFromEditOrBacktest");
            replicateSharedObject = (ShareStrategyModel) extras.getSerializable("ai.capitalise.replicateStrategy");
            wasUserLoggedIn = extras.getBoolean("ai.capitalise.isUserLoggedIn", false);
        }
    }

    /**
     * getTokenResponse is a three-state Boolean: null means no pending result, true shows a
     * success alert with the partner name, false offers a chat with support. Both the response and
     * the API token are cleared afterwards, so the message appears once.
     */
    public void checkForTokenResponse() {

        if (AppController.getInstance().getTokenResponse() != null) {

            if (AppController.getInstance().getTokenResponse()) {

                showAlert(String.format(getString(R.string.trading_account_connected_successfully), AppController.getInstance().getPartnerName().toString()), 1, 0);
            } else if (!AppController.getInstance().getTokenResponse()) {

                MaterialDialog.INSTANCE
                        .createAlertDialog(
                                MainActivity.this,
                                R.string.your_trading_account_could_not_be_connected,
                                getResources().getString(R.string.contact_for_additional_information),
                                getResources().getString(
                                        R.string.chat_with_capitalise_expert
                                ), null,
                                (dialog, which) -> {
                                    try {

                                        // When presenting Intercom throws, a support
                                        // WebViewFragment is opened instead.
                                        Intercom.client().present();

                                    } catch (Exception e) {

                                        openFragment(WebViewFragment.newInstance(getString(R.string.support), "http://support.tradingapp.example", null, null, null, null), true, true, false);
                                    }
                                }, null
                        ).show();
            }

            AppController.getInstance().setTokenResponse(null);
            AppController.getInstance().setApiToken(null);
        }
    }

    /**
     * Routes the deeplink with substring checks in order, so earlier patterns win: the share and
     * template wizard links are tested before the bare '/wizard', which both of them contain. A
     * link for another partner is dropped and the default page opens, and every branch ends with
     * the deeplink singleton cleared.
     */
    private void openScreenFromDeeplink(User currentUser) {

        String url = Deeplink.INSTANCE.getFromUrl();

        /*Check if instance is open just to sign in without any deeplink*/
        boolean isOnlyDomain = DeeplinkUtil.isDeeplinkOnlyDomain(url);

        //Check if deeplink edition is the same as the selected partner
        if (!DeeplinkUtil.isDeeplinkPartnerSameAsSelected(url)) {

            Deeplink.INSTANCE.setFromUrl(null);
            openDefaultAppPage();
        } else if (url == null) {

            openDefaultAppPage();
        } else if (url.contains("discover")) {

            selectItem(R.id.navigation_discover);
        } else if (url.contains("portfolio")) {

            selectItem(R.id.navigation_strategies);
        } else if (url.contains("/strategy-examples")) {

            // e.g. '/strategy-examples/abc?x=1' goes to openExampleStrategyWithId, while
            // '/strategy/abc/' lacks '/strategy-examples' and reaches the next branch.
            openExampleStrategyWithId("/strategy-examples/", url);
        } else if (url.contains("strategy/")) {

            openStrategyWithId("/strategy/", url);
        } else if (url.contains("/holdings")) {

            openHoldingsIfPossible();
        } else if (url.contains("/settings/trading-authentication")) {

            openTradingAccountsIfPossible(url);
        } else if (url.contains("/wizard?share")) {

            getSharedStrategy(StringUtils.INSTANCE.getParamFromURL(url, "share"));
        } else if (url.contains("/wizard?template")) {

            AppController.getInstance().setEnterLoadedRef("Other");
            openWizardWithTemplate(null);
        } else if (url.contains("/wizard")) {

            /*Open the default page below the wizard*/
            openDefaultAppPage();

            AppController.getInstance().setEnterLoadedRef("Other");
            startWizardSessionForStrategy(null, false, WizardMode.NORMAL, null, true, false);
        } else if (url.contains("account/signup") || url.contains("account/signin") || url.contains("tokenResult") || url.contains("token=") || isOnlyDomain) {

            //Sign in and sign up links open the default page
            openDefaultAppPage();
        } else {

            openPageNotFound();
        }

        //Deeplink has been used so make it cleared
        Deeplink.INSTANCE.clearInstance();
    }

    //Opens the wizard from a template url holding an encoded model
    public void openWizardWithTemplate(String wizardUrl) {

        // A null wizardUrl reads the template from the deeplink and opens the default page
        // underneath; a given URL marks a click, skips that page and later runs in sentence
        // support mode. The mode is REPLICATE when the deeplink contains 'mode=confirm', otherwise
        // CLONE, and a decode failure or null model opens the not-found page.
        ShareStrategyModel model = null;
        boolean fromClick = false;

        try {

            String template;
            if (wizardUrl != null) {

                template = StringUtils.getTemplateFromUrl(wizardUrl);

                fromClick = true;
            } else {

                template = StringUtils.getTemplateFromUrl(Deeplink.INSTANCE.getFromUrl());
            }
            model = CreateStrategyUtil.getModelFromBase64String(template);
        } catch (Exception e) {

            e.printStackTrace();
        }

        if (model != null) {

            if (wizardUrl == null) openDefaultAppPage();

            startWizardSessionForStrategy(model, fromClick, Deeplink.INSTANCE.getFromUrl() != null && Deeplink.INSTANCE.getFromUrl().contains("mode=confirm") ? WizardMode.REPLICATE : WizardMode.CLONE, null, false, false);
        } else
            openPageNotFound();
    }

    /**
     * Takes the id between the route and the query string, then cuts at the next slash:
     * '/strategy/abc/?x=1' gives 'abc/' and then 'abc'. It is opened with backTest false and the
     * timeline flag from openStrategyFromEditOrBacktest.
     */
    private void openStrategyWithId(String route, String url) {

        String uri = url;

        int startIndex = uri.indexOf(route);
        uri = uri.substring(startIndex + route.length(), uri.contains("?") ? uri.indexOf("?") : uri.length());

        //If we received url like this:  { strategy/bc2773b7-f2cd-4719-b17d-e7e7c52a5334/ } we need to remove the unnecessary suffix
        if (uri.contains("/") && uri.indexOf("/") != 0)
            uri = uri.substring(0, uri.indexOf("/"));

        getStrategyById(uri, false, openStrategyFromEditOrBacktest);
    }

    /**
     * Without approval of the new examples page, the link only opens the examples tab. Otherwise
     * the id is extracted as in openStrategyWithId, and an empty id or a URL lacking the route
     * also falls back to the tab.
     */
    private void openExampleStrategyWithId(String route, String url) {

        //If the examples page is approved we open the strategy in examples
        if (!AppController.getInstance().getFullPartner().getExamplesPageNewApproved()) {

            selectItem(R.id.navigation_examples);
        } else {

            String uri = url;

            int startIndex = uri.indexOf(route);
            uri = uri.substring(startIndex + route.length(), uri.contains("?") ? uri.indexOf("?") : uri.length());


            if (uri.isEmpty() || url.indexOf(route) == -1)
                selectItem(R.id.navigation_examples);
            else {
                //If we received url like this:  { strategy/bc2773b7-f2cd-4719-b17d-e7e7c52a5334/ } we need to remove the unnecessary suffix
                if (uri.contains("/") && uri.indexOf("/") != 0)
                    uri = uri.substring(0, uri.indexOf("/"));

                // The performance window starts getExamplePageDefaultPerformanceDays days before
                // now: with 30, the date thirty days back is formatted as an ISO string and sent
                // as fromDate.
                int daysToBackTestStrategy = AppController.getInstance().getFullPartner().getExamplePageDefaultPerformanceDays();

                //Calculate the start date of the performance period
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());

                calendar.add(Calendar.DAY_OF_MONTH, daysToBackTestStrategy * -1);

                String minBackTestStartTime = DateTimeParser.dateToIsoString(calendar.getTime());
                getExampleStrategyById(uri, minBackTestStartTime);
            }
        }
    }

    private void openHoldingsIfPossible() {

        if (AppController.getInstance().getFullPartner().partnerSupportsHoldings()) {

            selectItem(R.id.navigation_holdings);
        } else {

            openPageNotFound();
        }
    }

    /**
     * Partners with auto execution connection get the not-found page. Otherwise the menu tab and
     * settings are stacked under the connect activity, and the identifier follows the 32-character
     * route '/settings/trading-authentication': '/abc' and '/abc/' both end as 'abc', stored as
     * the one pending connection, while an empty remainder clears pending connections.
     */
    private void openTradingAccountsIfPossible(String url) {

        if (!AppController.getInstance().getFullPartner().getAutoExecutionConnection()) {

            //Add menu on backstack
            selectItem(R.id.navigation_menu);

            openFragment(SettingsFragment.Companion.newInstance(false, null), true, true, false);

            String identifier = url.substring(url.indexOf("/settings/trading-authentication") + 32);

            if (!identifier.isEmpty() && identifier.contains("/") && identifier.indexOf("/") != 0) {
                // substring identifier from string
                identifier = identifier.substring(0, identifier.indexOf("/"));
            }

            identifier = identifier.replace("/", "");

            if (!identifier.isEmpty()) {

                ArrayList<String> pendingConnection = new ArrayList<>();
                pendingConnection.add(identifier);

                AppController.getInstance().pendingTradingAccountonnections = pendingConnection;
            } else
                AppController.getInstance().pendingTradingAccountonnections = null;

            //Create new activity
            Intent openConnectAccount = new Intent(MainActivity.this, ConnectTradingAccountActivity.class);
            openConnectAccount.putExtra("ai.capitalise.from", MixpanelUtil.SelectProviderOpenedFrom.DEEPLINK.toString());
            startActivity(openConnectAccount);
            overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_right);
        } else {

            openPageNotFound();
        }
    }

    /**
     * Prepares AppController and launches CreateStrategyActivity for a result. Chosen backtest
     * dates are cleared in every mode; base backtest dates, stop loss and hits limit are kept only
     * for EDIT and EDIT_BACKTEST. EDIT uses request code 6 and passes the strategy through
     * AppController.editingStrategy, while every other mode uses 8.
     */
    public void openCreateCategoryWizard(WizardMode state, Strategy model) {

        if (state == WizardMode.USE_AS_TEMPLATE || state == WizardMode.NORMAL) {
            AppController.getInstance().setSimulate(false);
        }

        AppController.getInstance().getStrategySharedObject().setChosenBackTestStartDate(null);
        AppController.getInstance().getStrategySharedObject().setChosenBackTestEndDate(null);

        if (state != WizardMode.EDIT && state != WizardMode.EDIT_BACKTEST) {

            AppController.getInstance().getStrategySharedObject().setBackTestStartDate(null);
            AppController.getInstance().getStrategySharedObject().setBackTestEndDate(null);
            AppController.getInstance().setStopLoss(null);
            AppController.getInstance().setHitsLimit(null);
        }

        Intent createStrategy = new Intent(MainActivity.this, CreateStrategyActivity.class);
        createStrategy.putExtra("ai.capitalise.wizardState", state);

        //If we edit strategy
        if (state == WizardMode.EDIT) {

            /*The edited strategy is passed through AppController*/
            AppController.getInstance().editingStrategy = model;

            startActivityForResult(createStrategy, 6);
        } else {

            startActivityForResult(createStrategy, 8);
        }

        overridePendingTransition(R.anim.slide_in_fragment, R.anim.no_animation);
    }

    /**
     * Runs 500 ms later through the bottom bar and reads the partner's default page at that
     * moment. Empty or unknown values, and holdings or examples pages the partner lacks, all
     * select strategies; e.g. 'my-holdings' without holdings support selects strategies.
     */
    private void openDefaultAppPage() {

        bottom_tab_navigation.postDelayed(() -> {

            String defaultAppPage = AppController.getInstance().getFullPartner().getMobileDefaultPage();

            if (defaultAppPage == null || defaultAppPage.isEmpty()) {

                selectItem(R.id.navigation_strategies);
            } else if (defaultAppPage.equalsIgnoreCase("my-holdings") && AppController.getInstance().getFullPartner().partnerSupportsHoldings()) {

                selectItem(R.id.navigation_holdings);
            } else if (defaultAppPage.equalsIgnoreCase("strategy-examples") && AppController.getInstance().getFullPartner().getExamplesPageNewApproved()) {

                selectItem(R.id.navigation_examples);
            } else if (defaultAppPage.equalsIgnoreCase("my-strategies")) {

                selectItem(R.id.navigation_strategies);
            } else {

                selectItem(R.id.navigation_strategies);
            }
        }, 500);
    }

    /**
     * Resetting the remembered tab to -1 makes the next tab tap reopen its fragment, even for the
     * tab selected last.
     */
    public void openPageNotFound() {

        previouslySelectedBottomNavigationBarPosition = -1;

        //Dismiss selections
        deselectItems();

        openFragment(PageNotFoundFragment.newInstance(), true, true, false);
    }

    /**
     * The guard turns repeated calls during Connected or Connecting into no-ops; past it, each
     * call builds a new HubConnection on the partner's SignalR endpoint.
     */
    public void connectToSocket() {

        if (lastSocketConnection != null && (lastSocketConnection.equals(ConnectionState.Connected.toString()) || lastSocketConnection.equals(ConnectionState.Connecting.toString()))) {
            return;
        }

        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        final String serverUrl = AppController.getInstance().getFullPartner().getSignalREndpoint();

        connection = new HubConnection(serverUrl);

        // The lambda reads the stored auth cookie each time it runs rather than once here, so a
        // cookie changed after this call is still sent.
        Credentials credentials = request -> request.addHeader("Cookie", "auth=" + PreferencesManager.getAuthCookie());
        Logger.log("SignalR auth");

        connection.setCredentials(credentials);
        connection.stateChanged(new StateChangedCallback() {
            @Override
            public void stateChanged(ConnectionState oldState, ConnectionState newState) {

                try {

                    // On Disconnected, pending retries are replaced by one Runnable that first
                    // fires after 20 s, reconnects only when the device is online, and reposts
                    // itself every 20 s. Any other state cancels pending retries, and exceptions
                    // are only logged.
                    if (newState.name().equals(ConnectionState.Disconnected.toString())) {

                        if (retrySocketConnectingHandler == null)
                            retrySocketConnectingHandler = new Handler();

                        retrySocketConnectingHandler.removeCallbacksAndMessages(null);
                        retrySocketConnectingHandler.postDelayed(new Runnable() {@Override public void run() {

                            try {
                                if (ConnectionUtil.isConnectedToInternet(MainActivity.this))
                                    connectToSocket();

                                retrySocketConnectingHandler.postDelayed(this, 20000); // Call next after 20 sec

                            } catch (Exception e) {
                            }
                        }}, 20000);
                    } else if (retrySocketConnectingHandler != null) {

                        retrySocketConnectingHandler.removeCallbacksAndMessages(null);
                    }

                    // Stored after the retry handling, so the guard at the top of connectToSocket
                    // compares against the newest state.
                    lastSocketConnection = newState.name();
                } catch (ConcurrentModificationException e) {
                    Logger.logError("SignalR auth error1", e);
                } catch (Exception e1) {

                    Logger.logError("SignalR auth error2", e1);
                }
            }
        });

        //SignalR hub for push notifications
        hub = connection.createHubProxy("pushnotificationhub");

        try {
            // Each Notify payload arrives as a LinkedTreeMap, is rebuilt as a JSON tree, read once
            // as NotifyObject for its type, then parsed again as the type's model and sent as a
            // local broadcast with the socket action. Types other than the three cases send
            // nothing, and parse errors are swallowed.
            subscriptionHandler = arguments -> {

                try {

                    Gson objGson = new Gson();

                    JsonObject jsonObject = objGson.toJsonTree(arguments).getAsJsonObject();

                    NotifyObject notification = objGson.fromJson(jsonObject, NotifyObject.class);

                    if (notification.getClientMessageType() != null) {


                        Intent broadcastIntent = new Intent();
                        broadcastIntent.setAction("ai.capitalise.socketBroadcastAction");

                        switch (notification.getClientMessageType()) {

                            case "StrategySnapshot":
                                Strategy snapshotStrategy = objGson.fromJson(jsonObject, Strategy.class);
                                broadcastIntent.putExtra("ai.capitalise.strategy", (Serializable) snapshotStrategy);
                                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(broadcastIntent);
                                break;
                            case "StrategyActivity":
                                StrategyActivityModel activity = objGson.fromJson(jsonObject, StrategyActivityModel.class);
                                broadcastIntent.putExtra("ai.capitalise.strategyActivity", (Serializable) activity);
                                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(broadcastIntent);
                                break;
                            case "StrategyNotification":
                                // Unread notifications are flagged in AppController before the
                                // broadcast goes out.
                                AppController.getInstance().setNewUnreadNotifications();
                                AppNotification notificationArgs = objGson.fromJson(jsonObject, AppNotification.class);
                                broadcastIntent.putExtra("ai.capitalise.strategyNotification", (Serializable) notificationArgs);
                                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(broadcastIntent);
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            };

            // Subscribed under the hub method name 'Notify', the same name disconnectSocket
            // unsubscribes.
            hub.on("Notify", subscriptionHandler, LinkedTreeMap.class);

            // The handler is registered before the start, which is not awaited on this thread:
            // its outcome arrives through the state callback above.
            connection.start();
        } catch (java.util.ConcurrentModificationException e) {
            Logger.logError("SignalR error3 ", e);
        } catch (Exception e) {

            Logger.logError("SignalR error4 ", e);

            e.printStackTrace();
        }
    }

    /**
     * Also stops user polling and drops its handler, which onResume creates again. Resetting
     * lastSocketConnection to null lets a later connectToSocket pass its guard.
     */
    public void disconnectSocket() {

        if (getUserHandler != null)
            getUserHandler.removeCallbacksAndMessages(null);

        getUserHandler = null;

        if (connection != null) {

            hub.removeSubscription("Notify");
            subscriptionHandler = null;
            connection.stateChanged(null);
            connection.disconnect();
            connection = null;
            lastSocketConnection = null;
        }

        if (retrySocketConnectingHandler != null) {

            retrySocketConnectingHandler.removeCallbacksAndMessages(null);
            retrySocketConnectingHandler = null;
        }

        disconnectExamplesSocket();
    }

    /**
     * Also cancels and nulls the examples retry handler, so openFragment creates a new one before
     * the next examples connect.
     */
    private void disconnectExamplesSocket() {

        if (examplesConnection != null) {

            hubExamples.removeSubscription("Notify");
            examplesConnection.disconnect();
            examplesConnection.stateChanged(null);
            examplesConnection = null;
        }

        if (retryExamplesSocketConnectingHandler != null) {

            retryExamplesSocketConnectingHandler.removeCallbacksAndMessages(null);
            retryExamplesSocketConnectingHandler = null;
        }
    }

    /**
     * Builds the bar from partner flags: holdings is removed without holdings support and discover
     * without a strategy templates URL, then every item is unchecked so no tab looks active until
     * routing selects one.
     */
    private void setupBottomNavigationView() {

        bottom_tab_navigation = findViewById(R.id.main_bottom_tab_navigation);

        boolean supportHoldings = AppController.getInstance().getFullPartner().partnerSupportsHoldings();
        boolean examplesPageApproved = AppController.getInstance().getFullPartner().getExamplesPageNewApproved();
        boolean supportExamplesPage = AppController.getInstance().getFullPartner().getStrategyTemplatesUrl() != null && !AppController.getInstance().getFullPartner().getStrategyTemplatesUrl().isEmpty();

        //Hide navigation holdings
        if (!supportHoldings)
            bottom_tab_navigation.getMenu().removeItem(R.id.navigation_holdings);

        //Hide the tab if the strategy templates are not implemented
        if (!supportExamplesPage)
            bottom_tab_navigation.getMenu().removeItem(R.id.navigation_discover);

        //Unselect menu items
        deselectItems();

        //Item ripple color
        bottom_tab_navigation.setItemRippleColor(ColorUtil.getRippleColor());

        //Listener for selected position
        bottom_tab_navigation.setOnItemSelectedListener(item -> {

            // Each branch opens its fragment only when loadFragment is true and, for all but
            // holdings and the wizard, the tab differs from the remembered position; e.g. tapping
            // strategies while at position 1 only sends the Mixpanel event. Returning true lets
            // the bar show the item as selected.
            switch (item.getItemId()) {

                case R.id.navigation_menu:

                    if (previouslySelectedBottomNavigationBarPosition != 0 && loadFragment)
                        openFragment(MenuFragment.newInstance(), false, false, false);

                    loadFragment = true;
                    previouslySelectedBottomNavigationBarPosition = 0;
                    return true;
                case R.id.navigation_discover:

                    // Discover checks the templates URL again at tap time, locks portrait
                    // orientation and sends the page-loaded event.
                    if (previouslySelectedBottomNavigationBarPosition != 2 && loadFragment && AppController.getInstance().getFullPartner() != null && AppController.getInstance().getFullPartner().getStrategyTemplatesUrl() != null && !AppController.getInstance().getFullPartner().getStrategyTemplatesUrl().isEmpty()) {

                        openFragment(WebViewFragment.newInstance(getString(R.string.discover), AppController.getInstance().getFullPartner().getStrategyTemplatesUrl(), null, null, null, null), false, false, false);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        MixpanelUtil.Companion.sendStrategyTemplatesPageLoadedEvent();
                    }

                    previouslySelectedBottomNavigationBarPosition = 2;
                    loadFragment = true;

                    return true;
                case R.id.navigation_strategies:

                    MixpanelUtil.Companion.sendMyStrategiesLoadedEvent();

                    if (previouslySelectedBottomNavigationBarPosition != 1 && loadFragment)
                        openFragment(StrategiesFragmentPager.newInstance(), false, false, false);

                    loadFragment = true;
                    previouslySelectedBottomNavigationBarPosition = 1;
                    return true;
                case R.id.navigation_examples:

                    // Opens the new ExamplesFragment when the approval captured at setup is true,
                    // otherwise the static one, and passes startExamplesSocket true so
                    // openFragment connects the examples hub.
                    if (previouslySelectedBottomNavigationBarPosition != 3 && loadFragment)
                        openFragment(examplesPageApproved ? ExamplesFragment.newInstance() : StaticExamplesFragment.Companion.getInstance(), false, false, true);

                    previouslySelectedBottomNavigationBarPosition = 3;
                    loadFragment = true;
                    return true;
                case R.id.navigation_holdings:

                    // Holdings has no same-tab check and resets the position to -1, so each tap
                    // with loadFragment true reopens it.
                    if (loadFragment)
                        openFragment(HoldingsFragmentPager.newInstance(), false, false, false);

                    loadFragment = true;
                    previouslySelectedBottomNavigationBarPosition = -1;
                    return true;
                case R.id.navigation_wizard:

                    // The wizard tab starts a fresh NORMAL session that launches the wizard
                    // directly and leaves the remembered position unchanged.
                    if (loadFragment) {

                        AppController.getInstance().setEnterLoadedRef("Other");
                        startWizardSessionForStrategy(null, true, WizardMode.NORMAL, null, true, false); //Should be always open new strategy here
                    }

                    loadFragment = true;
                    return true;
            }

            return false;
        });
    }

    /**
     * Syncs the bar with a screen already showing: with loadFragment cleared, the listener only
     * checks the item.
     */
    public void markSelectedItem(int position) {

        loadFragment = false;
        selectItem(position);
    }

    public void selectItem(int position) {

        //setSelectedItemId
        bottom_tab_navigation.setSelectedItemId(position);

    }

    /**
     * Group 0 is made non-exclusive before the loop because items of an exclusive checkable group
     * cannot be unchecked one by one; exclusivity returns after the loop.
     */
    public void deselectItems() {

        Menu menu = bottom_tab_navigation.getMenu();
        menu.setGroupCheckable(0, true, false);
        int size = menu.size();

        for (int i = 0; i < size; i++) {

            MenuItem item = menu.getItem(i);
            item.setChecked(false);
        }

        menu.setGroupCheckable(0, true, true);
    }

    /**
     * Used when a wizard returns without a new strategy: a remembered position of 0 or more
     * unchecks the last item and checks the item at that menu index, e.g. position 1 rechecks
     * index 1. A position of -1 unchecks every item.
     */
    public void refreshBottomNavigationWithPreviouslySelectedItem() {

        if (previouslySelectedBottomNavigationBarPosition > -1) {

            try {

                Menu menu = bottom_tab_navigation.getMenu();

                //The last position is Wizard and we don't want it to be checked
                menu.getItem(menu.size() - 1).setChecked(false);

                //Check the previously selected item
                menu.getItem(previouslySelectedBottomNavigationBarPosition).setChecked(true);
            } catch (Exception e) {
            }
        } else {

            deselectItems();
        }
    }

    /**
     * Refetches the partner configuration; the parsed FullPartner replaces AppController's copy,
     * while parse failures are logged and network errors ignored, leaving the previous partner in
     * place.
     */
    private void getPartnerInfo() {

        String url = "https://api.tradingapp.example/api/user/partner-info";

        VolleyController.makeRequestJsonObject(0, url, 0, null, new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject response) {

                try {

                    FullPartner partner = new Gson().fromJson(response.toString(), new TypeToken<FullPartner>() {}.getType());
                    AppController.getInstance().setFullPartner(partner);
                } catch (Exception e) {

                    Logger.logError("update check failed", e);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Fetches a shared strategy by id; its 'message' field holds the encoded model that starts a
     * CLONE wizard session. A missing field makes getString throw JSONException, which, like
     * decode and network errors, opens the not-found page.
     */
    private void getSharedStrategy(String shareId) {

        String url = "https://api.tradingapp.example/api/strategywizard/get-shared-strategy?shareId=" + shareId;

        VolleyController.makeRequestJsonObject(0, url, 0, null, new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject response) {

                try {

                    String message = response.getString("message");

                    if (message != null) {

                        ShareStrategyModel strategyModel = CreateStrategyUtil.getModelFromBase64String(message);
                        AppController.getInstance().setEnterLoadedRef("Other");
                        startWizardSessionForStrategy(strategyModel, false, WizardMode.CLONE, null, false, false);
                    } else {

                        openPageNotFound();
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                    openPageNotFound();
                }
            }

            @Override
            public void onError(VolleyError error) {

                openPageNotFound();
            }
        });
    }

    /**
     * Loads a strategy and shows its details on the strategies tab. Backtest dates are copied to
     * the shared wizard object only when both exist, the end date going through convertUTCDate and
     * then minusDayToCurrentDate; the loop flag takes enableRecurrentStrategy when present, else
     * recurrence. One back stack entry is popped first if any exists, and the type is BACKTEST
     * when isBackTestMode is true.
     */
    private void getStrategyById(String strategyId, boolean backTest, boolean timeLineBacktestPerformance) {

        String url = "https://api.tradingapp.example/api/strategy?strategyId=" + strategyId;

        VolleyController.makeRequestJsonObject(0, url, 0, null, new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject response) {

                Strategy strategyModel = new Gson().fromJson(response.toString(), new TypeToken<Strategy>() {}.getType());

                if (strategyModel != null) {


                    if (strategyModel.getBackTestStartDate() != null && strategyModel.getBackTestEndDate() != null) {

                        AppController.getInstance().getStrategySharedObject().setBackTestStartDate(DateTimeParser.convertUTCDate(strategyModel.getBackTestStartDate()));

                        AppController.getInstance().getStrategySharedObject().setBackTestEndDate(DateTimeParser.minusDayToCurrentDate(DateTimeParser.convertUTCDate(strategyModel.getBackTestEndDate())));
                    }

                    if (strategyModel.getEnableRecurrentStrategy() != null) {
                        AppController.getInstance().setOnceInLoopEnabled(strategyModel.getEnableRecurrentStrategy());
                    } else {

                        AppController.getInstance().setOnceInLoopEnabled(strategyModel.getRecurrence());
                    }

                    try {

                        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                            getSupportFragmentManager().popBackStackImmediate();
                    } catch (Exception e) { }

                    selectItem(R.id.navigation_strategies);
                    openFragment(StrategyDetailsFragmentPager.newInstance(strategyId, timeLineBacktestPerformance, strategyModel.isBackTestMode() ? StrategyType.BACKTEST : StrategyType.NORMAL, backTest, true), true, false, false);
                } else {

                    openPageNotFound();
                }
            }

            @Override
            public void onError(VolleyError error) {

                openPageNotFound();
            }
        });
    }

    /**
     * Requests the example strategy from backTestStartDate on. A non-null model opens the details
     * pager on the examples tab, a null model does nothing, and a network error only shows the
     * examples tab.
     */
    private void getExampleStrategyById(String strategyId, String backTestStartDate) {

        String url = "https://api.tradingapp.example/api/" + String.format("subscriptionstrategy/get-strategy-from-date?strategyId=%s&fromDate=%s", strategyId, backTestStartDate);

        VolleyController.makeRequestJsonObject(0, url, 0, null, new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject response) {

                Strategy model = new Gson().fromJson(response.toString(), new TypeToken<Strategy>() {
                }.getType());

                if (model != null) {

                    selectItem(R.id.navigation_examples);
                    openFragment(StrategyDetailsFragmentPager.newInstance(strategyId, openStrategyFromEditOrBacktest, true, backTestStartDate, null), true, false, false);
                }
            }

            @Override
            public void onError(VolleyError error) {

                selectItem(R.id.navigation_examples);
            }
        });
    }

    /**
     * Starts a wizard session for editing an existing strategy: the session id, 'Complex' type,
     * forced intent values, strategy id and title are stored, the enter-loaded event is sent, and
     * the model's sentences are replayed with sentence support mode on, so no default page opens
     * under the wizard. Errors are only logged.
     */
    public void getStrategyToUpdateSession(ShareStrategyModel model, Strategy strategy, WizardMode mode) {

        String url = "https://api.tradingapp.example/api/strategywizard?strategyToUpdate=" + model.getStrategyId();
        VolleyController.makeRequestJsonObject(0, url, 0, null, new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject response) {

                StartWizardResponse startResponse = new Gson().fromJson(response.toString(), new TypeToken<StartWizardResponse>() {
                }.getType());

                AppController.getInstance().getStrategySharedObject().setWizardSessionId(startResponse.getWizardSessionId());
                AppController.getInstance().getStrategySharedObject().setStrategyType("Complex");
                AppController.getInstance().setForcedIntentValues(startResponse.getForcedIntentValues());

                AppController.getInstance().getStrategySharedObject().setStrategyToUpdate(model.getStrategyId());

                AppController.getInstance().getStrategySharedObject().setTitle(model.getName());

                //Completed first wizard session by the user
                User user = AppController.getInstance().getUser_2();
                // A first load needs a known user whose local wizard-loaded flag is unset and for
                // whom the server returns no first load time.
                boolean isFirstWizardLoad = user != null && !PreferencesManager.getWizardAlreadyLoaded(user.getId()) && startResponse.getFirstWizardLoadTime() == null;

                AppController.getInstance().setEnterLoadedRef("Other");

                //Send mixpanel entered page
                MixpanelUtil.Companion.sendEnterLoadedEvent(AppController.getInstance().isSimulate(), isFirstWizardLoad);

                getSharedEnterStrategy(model, true, mode, strategy, false);
            }

            @Override
            public void onError(VolleyError error) {

                Log.d("MainActivity", "response" + error.toString());
            }
        });
    }

    /**
     * Used by onCreate, deeplinks, shared links and the wizard tab. The session response stores
     * the session id and type and sends analytics; openWizardInNormalMode then launches the wizard
     * at once, otherwise the model is replayed through getSharedEnterStrategy. Errors are only
     * logged, so nothing opens.
     */
    public void startWizardSessionForStrategy(ShareStrategyModel model, boolean openSentenceSupportMode, WizardMode mode, Strategy strategy, boolean openWizardInNormalMode, boolean swapToken) {

        VolleyController.makeRequestJsonObject(0, "https://api.tradingapp.example/api/strategywizard", 0, null, new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject response) {

                StartWizardResponse startResponse = new Gson().fromJson(response.toString(), new TypeToken<StartWizardResponse>() {
                }.getType());

                Log.d("MainActivity", "get session id response:" + startResponse.getWizardSessionId().toString());
                AppController.getInstance().getStrategySharedObject().setWizardSessionId(startResponse.getWizardSessionId());
                AppController.getInstance().getStrategySharedObject().setStrategyType("Complex");

                //Register super properties
                User user = AppController.getInstance().getUser_2();
                MixpanelUtil.Companion.registerSuperProperties(user, startResponse.getWizardSessionId());

                //Completed first wizard session by the user
                boolean isFirstWizardLoad = user != null && !PreferencesManager.getWizardAlreadyLoaded(user.getId()) && startResponse.getFirstWizardLoadTime() == null;

                //Send mixpanel entered page
                MixpanelUtil.Companion.sendEnterLoadedEvent(AppController.getInstance().isSimulate(), isFirstWizardLoad);

                if (openWizardInNormalMode)
                    openCreateCategoryWizard(mode, strategy);
                else
                    getSharedEnterStrategy(model, openSentenceSupportMode, mode, strategy, swapToken);
            }

            @Override
            public void onError(VolleyError error) {

                Log.d("MainActivity", "response" + error.toString());
            }
        });
    }

    /**
     * With a model, recurrence and exit flags are copied and stored enter and exit words cleared,
     * so the replay starts empty; EDIT keeps the model's simulation flag and title, CLONE turns
     * simulation off, and the enter sentence is replayed first. Without a model the wizard opens
     * directly.
     */
    public void getSharedEnterStrategy(ShareStrategyModel model, boolean openSentenceSupportMode, WizardMode mode, Strategy strategy, boolean swapToken) {

        if (model != null) {

            AppController.getInstance().getStrategySharedObject().setRecurrence(model.getRecurrence());
            AppController.getInstance().setExitEnabled(model.getRecurrence());
            AppController.getInstance().getStrategySharedObject().setEnterAlgorithmWords(null);
            AppController.getInstance().getStrategySharedObject().setExitAlgorithmWords(null);

            if (mode == WizardMode.EDIT) {

                AppController.getInstance().getStrategySharedObject().setSimulationMode(model.getSimulation());
                AppController.getInstance().getStrategySharedObject().setTitle(model.getName());
            } else if (mode == WizardMode.CLONE) {

                AppController.getInstance().getStrategySharedObject().setSimulationMode(false);
            }

            getSentenceAndSave(true, model, openSentenceSupportMode, mode, strategy, swapToken, getWizardStrategyMode(mode));
        } else {

            if (!openSentenceSupportMode)
                openDefaultAppPage();
            openCreateCategoryWizard(mode, strategy);
        }
    }

    /**
     * Follow-up request when the server returned leftover input: the input is trimmed and sent
     * with grab-only on, and the returned words replace the stored enter or exit words. After the
     * enter side it moves on to the exit sentence without swapTokens; after the exit side it opens
     * the wizard.
     */
    private void grabInputIfSentenceNotComplete(boolean isEnterSentence, String sentence, boolean openSentenceSupportMode, WizardMode mode, Strategy strategy, ShareStrategyModel model, boolean swapToken, WizardStrategyMode wizardStrategyMode) {

        JSONObject js = new JSONObject();

        CreateStrategyRequestModel requestModel = new CreateStrategyRequestModel(isEnterSentence ? "Enter" : "Exit", AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords() == null ? new ArrayList<>() : AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords(), AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords() == null ? new ArrayList<>() : AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords(), false, String.format("%s", sentence.trim()), "TrySelect", 0, 30, null, true, null, wizardStrategyMode);
        requestModel.setGrabOnlyEnabled(true);

        try {
            js = new JSONObject(new Gson().toJson(requestModel, CreateStrategyRequestModel.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // swapTokens is put into the already serialized JSON, and only when requested.
        if (swapToken) {

            try {
                js.put("swapTokens", true);
            } catch (Exception e) {}
        }

        VolleyController.makeRequestJsonObject(1, "https://api.tradingapp.example/api/strategywizard", js, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    WizardInput wizardInput = new Gson().fromJson(response.toString(), new TypeToken<WizardInput>() {
                    }.getType());

                    if (wizardInput != null) {

                        if (isEnterSentence) {

                            AppController.getInstance().getStrategySharedObject().setEnterAlgorithmWords(wizardInput.getSentence());
                            WizardStrategyMode wizardStrategyMode = getWizardStrategyMode(mode);
                            getSentenceAndSave(false, model, openSentenceSupportMode, mode, strategy, false, wizardStrategyMode);
                        } else {

                            AppController.getInstance().getStrategySharedObject().setExitAlgorithmWords(wizardInput.getSentence());

                            if (!openSentenceSupportMode)
                                openDefaultAppPage();

                            openCreateCategoryWizard(mode, strategy);
                        }
                    } else {

                        if (!openSentenceSupportMode)
                            openDefaultAppPage();

                        openCreateCategoryWizard(mode, strategy);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (!openSentenceSupportMode)
                        openDefaultAppPage();

                    openCreateCategoryWizard(mode, strategy);
                }
            }

            @Override
            public void onError(VolleyError error) {

                // A server error shows an alert and, outside sentence support mode, the default
                // page, but does not open the wizard.
                showAlert(getString(R.string.server_error), 0, R.drawable.alert_big);

                if (!openSentenceSupportMode)
                    openDefaultAppPage();
            }
        }, null);
    }

    /**
     * Replays one side of a shared model; empty enter text skips both sides and empty exit text
     * skips that side, opening the wizard. Bad input opens the wizard as it stands, leftover input
     * goes to grabInputIfSentenceNotComplete, otherwise enter moves on to exit and exit opens the
     * wizard. e.g. enter text with empty exit text makes one request, then opens the wizard.
     */
    private void getSentenceAndSave(boolean isEnterSentence, ShareStrategyModel model, boolean openSentenceSupportMode, WizardMode mode, Strategy strategy, boolean swapToken, WizardStrategyMode wizardStrategyMode) {

        if (isEnterSentence && (model.getEnterText() == null || model.getEnterText().isEmpty())) {

            if (!openSentenceSupportMode)
                openDefaultAppPage();
            openCreateCategoryWizard(mode, strategy);
            return;
        }

        if (!isEnterSentence && (model.getExitText() == null || model.getExitText().isEmpty())) {

            if (!openSentenceSupportMode)
                openDefaultAppPage();
            openCreateCategoryWizard(mode, strategy);
            return;
        }

        JSONObject js = new JSONObject();

        // The current enter and exit words, or empty lists when unset, go with the request, so the
        // exit request carries the enter words just stored; the sentence text gets a trailing
        // space.
        CreateStrategyRequestModel requestModel = new CreateStrategyRequestModel(isEnterSentence ? "Enter" : "Exit", AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords() == null ? new ArrayList<>() : AppController.getInstance().getStrategySharedObject().getEnterAlgorithmWords(), AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords() == null ? new ArrayList<>() : AppController.getInstance().getStrategySharedObject().getExitAlgorithmWords(), false, String.format("%s ", isEnterSentence ? model.getEnterText() : model.getExitText()), "TrySelect", 0, 30, null, true, null, wizardStrategyMode);
        requestModel.setGrabOnlyEnabled(false);

        try {
            js = new JSONObject(new Gson().toJson(requestModel, CreateStrategyRequestModel.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (swapToken) {

            try {
                js.put("swapTokens", true);
            } catch (Exception e) {}
        }

        VolleyController.makeRequestJsonObject(1, "https://api.tradingapp.example/api/strategywizard", js, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    WizardInput wizardInput = new Gson().fromJson(response.toString(), new TypeToken<WizardInput>() {
                    }.getType());

                    if (wizardInput != null) {

                        if (isEnterSentence) {

                            AppController.getInstance().getStrategySharedObject().setEnterAlgorithmWords(wizardInput.getSentence());

                            if (wizardInput.isBadInput()) {

                                if (!openSentenceSupportMode)
                                    openDefaultAppPage();

                                openCreateCategoryWizard(mode, strategy);
                            } else if (wizardInput.getInput() != null && !wizardInput.getInput().isEmpty()) {

                                grabInputIfSentenceNotComplete(true, wizardInput.getInput(), openSentenceSupportMode, mode, strategy, model, swapToken, wizardStrategyMode);
                            } else {

                                getSentenceAndSave(false, model, openSentenceSupportMode, mode, strategy, false, wizardStrategyMode);
                            }
                        } else {

                            AppController.getInstance().getStrategySharedObject().setExitAlgorithmWords(wizardInput.getSentence());

                            if (wizardInput.isBadInput()) {

                                if (!openSentenceSupportMode)
                                    openDefaultAppPage();

                                openCreateCategoryWizard(mode, strategy);
                            } else if (wizardInput.getInput() != null && !wizardInput.getInput().isEmpty()) {

                                grabInputIfSentenceNotComplete(false, wizardInput.getInput(), openSentenceSupportMode, mode, strategy, model, swapToken, wizardStrategyMode);
                            } else {

                                if (!openSentenceSupportMode)
                                    openDefaultAppPage();

                                openCreateCategoryWizard(mode, strategy);
                            }
                        }
                    } else {

                        if (!openSentenceSupportMode)
                            openDefaultAppPage();

                        openCreateCategoryWizard(mode, strategy);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (!openSentenceSupportMode)
                        openDefaultAppPage();

                    openCreateCategoryWizard(mode, strategy);
                }
            }

            @Override
            public void onError(VolleyError error) {

                showAlert(getString(R.string.server_error), 0, R.drawable.alert_big);

                if (!openSentenceSupportMode)
                    openDefaultAppPage();
            }
        }, null);
    }

    /**
     * Requests the Play in-app review flow; when the request succeeds the flow is launched, and
     * once it completes, whatever its outcome, the current time is stored as the last rating
     * timestamp. A failed request leaves the timestamp unchanged.
     */
    public void showInAppRatingPopup() {

        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {

            try {
                if (task.isSuccessful()) {

                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                    flow.addOnCompleteListener(task2 -> {

                        AppController.getInstance().setLastInAppRateTimestamp(System.currentTimeMillis());
                    });
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Maps wizard modes to server modes: CLONE to CLONE, EDIT to UPDATE, REPLICATE to ASREAL;
     * every other mode, including EDIT_BACKTEST and USE_AS_TEMPLATE, maps to NORMAL.
     */
    public WizardStrategyMode getWizardStrategyMode(WizardMode mode) {

        WizardStrategyMode strategyMode = WizardStrategyMode.NORMAL;

        if (mode == WizardMode.CLONE)
            strategyMode = WizardStrategyMode.CLONE;
        if (mode == WizardMode.EDIT)
            strategyMode = WizardStrategyMode.UPDATE;
        if (mode == WizardMode.REPLICATE)
            strategyMode = WizardStrategyMode.ASREAL;

        return strategyMode;
    }

    /**
     * Reconnects the notification hub 1 s after connectivity returns, unless the retry handler is
     * null; connectToSocket's guard makes the call a no-op when already connected.
     */
    @Override
    public void networkAvailable() {

        if (retrySocketConnectingHandler != null) {

            retrySocketConnectingHandler.postDelayed(this::connectToSocket, 1000);
        }
    }

    @Override
    public void networkUnavailable() {

        // Only shows the network problem alert; neither hub is touched here.
        showAlert(getString(R.string.network_problem_text), 0, 0);
    }

    public void connectToExamplesSocket() {

        // As connectToSocket, on the examples hub; a connection dropped by disconnectExamplesSocket is made again.
        if (examplesConnection != null && lastExamplesSocketConnection != null && (lastExamplesSocketConnection.equals(ConnectionState.Connected.toString()) || lastExamplesSocketConnection.equals(ConnectionState.Connecting.toString())))
            return;

        // Unlike the main hub, the state callback here only records the state, so no retry is
        // scheduled when this connection drops.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        examplesConnection = new HubConnection(AppController.getInstance().getFullPartner().getSignalREndpoint());
        examplesConnection.setCredentials(request -> request.addHeader("Cookie", "auth=" + PreferencesManager.getAuthCookie()));
        examplesConnection.stateChanged((oldState, newState) -> lastExamplesSocketConnection = newState.name());
        hubExamples = examplesConnection.createHubProxy("exampleshub");

        try {
            // Examples messages go out under the examples keys that BaseFragment's examples receiver reads.
            hubExamples.on("Notify", arguments -> {
                try {
                    Gson objGson = new Gson();
                    JsonObject jsonObject = objGson.toJsonTree(arguments).getAsJsonObject();
                    String type = objGson.fromJson(jsonObject, NotifyObject.class).getClientMessageType();
                    Intent broadcastIntent = new Intent("ai.capitalise.socketBroadcastAction");
                    // Types other than snapshot, activity and hit return before broadcasting, e.g.
                    // a 'StrategyNotification' on this hub sends nothing.
                    if ("StrategySnapshot".equals(type))
                        broadcastIntent.putExtra("ai.capitalise.examplesStrategy", (Serializable) objGson.fromJson(jsonObject, Strategy.class));
                    else if ("StrategyActivity".equals(type))
                        broadcastIntent.putExtra("ai.capitalise.examplesStrategyActivity", (Serializable) objGson.fromJson(jsonObject, StrategyActivityModel.class));
                    else if ("StrategyHit".equals(type))
                        broadcastIntent.putExtra("ai.capitalise.examplesStrategyHit", (Serializable) objGson.fromJson(jsonObject, ExamplesSocketHitState.class));
                    else
                        return;
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(broadcastIntent);
                } catch (Exception e) {
                }
            }, LinkedTreeMap.class);
            examplesConnection.start();
        } catch (Exception e) {
            Logger.logError("SignalR examples error ", e);
        }
    }

    /** Subscribes the examples hub to the examples shown (their ids). */
    public void invokeExamplesSocketWithArguments(String[] symbols) {
        // The array is cast to Object so invoke's varargs receive it as a single argument instead
        // of one argument per id; when hubExamples is null the call does nothing.
        if (hubExamples != null)
            hubExamples.invoke("Subscribe", (Object) symbols);
    }
}
