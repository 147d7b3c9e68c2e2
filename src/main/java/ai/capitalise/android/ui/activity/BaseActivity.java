/*
 * Shared base behaviour for the app's screens: a queued banner alert that slides in and hides
 * itself, toolbar and system-bar styling, fragment and dialog hosting, and the flows that fetch
 * the current user and then route the app. The user-fetch methods parse the server response into a
 * User and compare it with the one held in AppController before storing it. That comparison drives
 * analytics updates, a backtesting broadcast and an attribution call, and then decides whether to
 * open the main screen, phone verification, email verification or login. Trading-account
 * connection expiry is checked from the stored user's expiration details, using preference flags
 * and a stored connection key so the expired and expiring dialogs are not shown on every call. The
 * alert methods share one handler and one pending-alert list, so showing, hiding and clearing
 * alerts must go through these methods.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.callback.GetUserCallback;
import ai.capitalise.android.model.AlertNotification;
import ai.capitalise.android.model.FullPartner;
import ai.capitalise.android.model.TradingAccount;
import ai.capitalise.android.model.User;
import ai.capitalise.android.model.VerifyEmailResponse;
import ai.capitalise.android.model.wizard.RunStrategyRequestModel;
import ai.capitalise.android.ui.dialog.TermsAndConditionsDialog;
import ai.capitalise.android.ui.fragments.ConnectTradingAccountAPIFixConnectionExpiredFragment;
import ai.capitalise.android.ui.fragments.ConnectTradingAccountAPIFixConnectionExpiringFragment;
import ai.capitalise.android.util.AppsFlyerUtil;
import ai.capitalise.android.util.Deeplink;
import ai.capitalise.android.util.IntercomUtil;
import ai.capitalise.android.util.Logger;
import ai.capitalise.android.util.MixpanelUtil;
import ai.capitalise.android.util.PreferencesManager;
import ai.capitalise.android.util.TokenUtil;
import ai.capitalise.android.util.Validation;
import ai.capitalise.android.util.enums.AppPartner;
import ai.capitalise.android.util.themes.ThemeSingleton;
import ai.capitalise.android.volley.VolleyCallback;
import ai.capitalise.android.volley.VolleyController;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomError;
import io.intercom.android.sdk.IntercomStatusCallback;
import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Abstract parent of the app's activities. Subclasses must implement init, and their layouts may
 * supply the views this class looks up by id: the alert banner, the toolbar and the fragment
 * containers. Every lookup of the alert banner and the fragment containers checks for null or
 * catches the exception, so a screen without one of those views can still use these methods, but
 * hideToolbar needs the toolbar to exist.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Main-thread handler that runs the delayed hideAlert after each banner is shown. It is
     * created lazily on first use, emptied in onPause, and set to null by clearAllAlerts so the
     * next alert creates a fresh one.
     */
    private Handler handler;
    /**
     * First-in, first-out queue of alerts that arrived while the banner was already visible. It
     * stays null until the first showAlert call and is set back to null by clearAllAlerts.
     * hideAlert removes and shows the head of the queue before it slides the banner out.
     */
    public List<AlertNotification> alertNotifications;

    /**
     * Scales by the system density relative to the 160 dpi baseline and rounds to the nearest
     * pixel. For example, 16 dp on a 480 dpi screen gives 16 × (480 / 160) = 48 px. It reads the
     * system resources, so it needs no activity instance.
     */
    public static int convertDpToPixel(float dp) {
        float densityDpi = (float) Resources.getSystem().getDisplayMetrics().densityDpi;
        float pixels = dp * (densityDpi / 160f);
        return Math.round(pixels);
    }

    /**
     * Runs two seconds after an alert is shown. If alerts are queued, the head is shown in the
     * same banner and removed from the queue. showAlertView then schedules another hideAlert, so a
     * queue of three alerts cycles every two seconds before the banner finally slides out.
     */
    public void hideAlert() {

        final View part_alert_success = findViewById(R.id.part_alert_success);

        if (part_alert_success != null) {
            if (alertNotifications != null && alertNotifications.size() > 0) {
                AlertNotification alertNotification = alertNotifications.get(0);
                showAlertView(part_alert_success, alertNotification.getText(), alertNotification.getColor(), alertNotification.getIcon());
                // The alert is removed only after it has been shown, so the queue never loses an
                // entry that was not displayed.
                alertNotifications.remove(0);
            } else {
                // Slides the banner out only when nothing is queued. Visibility is set to GONE
                // when the animation ends, not before, so the animation can still be seen.
                final Animation slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
                part_alert_success.startAnimation(slideOutAnimation);

                slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        part_alert_success.setVisibility(View.GONE);
                        // An alert may have been queued during the slide-out, because showAlert
                        // queues while the banner is still VISIBLE. Calling hideAlert again shows
                        // that alert instead of dropping it.
                        if (alertNotifications != null && !alertNotifications.isEmpty()) {
                            hideAlert();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * Fades the banner out instead of sliding it, and only when it is currently visible. It does
     * not touch the queue or the handler, so a hideAlert that is already scheduled will still run
     * later.
     */
    public void hideAlertAlpha() {
        final View alert = findViewById(R.id.part_alert_success);

        if (alert != null && alert.getVisibility() == View.VISIBLE) {
            final Animation slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            alert.startAnimation(slideOutAnimation);

            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    alert.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Removes every pending hide callback and drops the handler and the queue, so nothing that was
     * already scheduled or queued appears afterwards. The banner is hidden at once, without
     * animation.
     */
    public void clearAllAlerts() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        View alert = findViewById(R.id.part_alert_success);
        if (alert != null) {
            alert.setVisibility(View.GONE);
        }
        alertNotifications = null;
    }

    /**
     * Entry point for a banner alert. type 1 gives the positive colour and 0 the negative colour,
     * and an icon of 0 hides the icon. While the banner is visible the alert is queued for
     * hideAlert to show; otherwise it is shown at once. Nothing happens if the layout has no
     * banner.
     */
    public void showAlert(String text, int type, int icon) {

        if (alertNotifications == null) {
            alertNotifications = new ArrayList<>();
        }

        View part_alert_success = findViewById(R.id.part_alert_success);

        if (part_alert_success != null) {
            if (part_alert_success.getVisibility() == View.VISIBLE) {
                AlertNotification alertNotification = new AlertNotification(text, type, icon);
                alertNotifications.add(alertNotification);
            } else {
                showAlertView(part_alert_success, text, type, icon);
            }
        }
    }

    /**
     * Fills the banner's colour strip, text and icon, makes it visible, and schedules hideAlert
     * two seconds later on the main looper. A type other than 0 or 1 leaves the strip's current
     * colour unchanged. The text is parsed as HTML, so markup in the string is rendered rather
     * than shown literally.
     */
    public void showAlertView(View v, String text, int type, int icon) {

        View alert_indicator = v.findViewById(R.id.alert_color);
        TextView alert_text = v.findViewById(R.id.alert_text);
        ImageView alert_icon = v.findViewById(R.id.alert_icon);

        if (alert_indicator != null) {
            if (type == 1) {
                alert_indicator.setBackgroundColor(ThemeSingleton.getInstance().getThemeColors(getApplicationContext()).getColorPositiveColor());
            } else if (type == 0) {
                alert_indicator.setBackgroundColor(ThemeSingleton.getInstance().getThemeColors(getApplicationContext()).getColorNegativeColor());
            }
        }

        if (alert_text != null) {
            alert_text.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        }

        if (icon != 0) {
            alert_icon.setImageResource(icon);
            alert_icon.setVisibility(View.VISIBLE);
        } else {
            alert_icon.setVisibility(View.GONE);
        }

        v.setVisibility(View.VISIBLE);

        // Created on the main looper, so hideAlert and its view changes run on the UI thread even
        // when this method is called from another thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        handler.postDelayed(this::hideAlert, 2000L);
    }

    /**
     * Variant that takes styled text as it is, without parsing HTML, and does not use the queue.
     * An alert that is already showing starts fading out while the banner is refilled with the new
     * content. Positive alerts here use theme colour D instead of the positive colour used by
     * showAlertView.
     */
    public void showAlertWithSpannableString(SpannableStringBuilder text, int type, int icon) {
        final View v = findViewById(R.id.part_alert_success);
        if (v != null) {
            if (v.getVisibility() == View.VISIBLE) {
                hideAlertAlpha();
            }

            View alert_indicator = v.findViewById(R.id.alert_color);
            TextView alert_text = v.findViewById(R.id.alert_text);
            ImageView alert_icon = v.findViewById(R.id.alert_icon);

            if (alert_indicator != null) {
                if (type == 1) {
                    alert_indicator.setBackgroundColor(ThemeSingleton.getInstance().getThemeColors(v.getContext()).getColorD());
                } else if (type == 0) {
                    alert_indicator.setBackgroundColor(ThemeSingleton.getInstance().getThemeColors(v.getContext()).getColorNegativeColor());
                }
            }

            if (alert_text != null) {
                alert_text.setText(text);
            }

            if (icon != 0) {
                alert_icon.setImageResource(icon);
                alert_icon.setVisibility(View.VISIBLE);
            } else {
                alert_icon.setVisibility(View.GONE);
            }

            // setAnimation only attaches the slide-in. It plays when the view is next drawn, which
            // happens because the visibility change on the following line triggers a redraw.
            final Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
            v.setAnimation(slideInAnimation);
            v.setVisibility(View.VISIBLE);

            if (handler == null) {
                handler = new Handler();
            }

            // Clears any hide that is already scheduled, so this alert gets its full two seconds
            // and only one hideAlert is pending.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::hideAlert, 2000L);
        }
    }


    /**
     * checks for the current user's T&C acceptance status. If the user has not accepted the T&C, then he will see a Dialog
     * which allows to accept them.
     *
     * @param url - if the current view's URL is the wizard URL the pop-up is skipped
     */
    public void checkForTermsAndConditionAcceptance(String url, boolean shouldCheck, boolean isFromWizard) {
        // The dialog is shown when a stored user exists, at least one of terms acceptance,
        // data-collection consent or a valid email is missing, and the URL (if one is given) does
        // not contain "/wizard". A null URL therefore does not skip the dialog.
        User user = AppController.getInstance().getUser_2();

        if (user != null
                && (!user.areTermsAccepted()
                || !user.getDataCollectionAccepted()
                || user.getEmail() == null
                || user.getEmail().isEmpty()
                || !Validation.isValidEmail(this, user.getEmail()))
                && (url == null || !url.contains("/wizard"))) {

            // The dialog is given the user's current acceptance flags and email, so it can show
            // what the user has already agreed to or entered.
            TermsAndConditionsDialog dialog = TermsAndConditionsDialog.create(user.areTermsAccepted(),
                    user.getDataCollectionAccepted(),
                    user.getPromotionalEmailAccepted(),
                    user.getEmail());

            showFragmentDialog(dialog);

        } else if (!isFromWizard && user != null && user.getExecutionProviderExpirationDetails() != null) {
            Collection<Map<String, Object>> map = user.getExecutionProviderExpirationDetails().values();
            checkIfConnectionShouldRenew(map, shouldCheck);
        }
    }

    /**
     * Decides which trading-connection dialog to show, if any. isFromOnResumeOrStartWizard limits
     * the expiring dialog to once every 8 hours; when it is false, that dialog is shown on every
     * call where the connection is about to expire. The expired dialog depends on the preference
     * flag that marks it as not yet shown, and on the stored connection key.
     */
    public void checkIfConnectionShouldRenew(Collection<Map<String, Object>> map, boolean isFromOnResumeOrStartWizard) {

        Boolean isAboutToExpire = false;
        Boolean isExpired = false;
        String expirationTime = null;

        if (map != null) {
            // Each value map is expected to hold Boolean and String entries under these keys, and
            // a value of another type would throw on the cast. The variables are overwritten on
            // each pass, so only the last provider's details are used.
            for (Map<String, Object> map2 : map) {
                isAboutToExpire = (Boolean) map2.get("isAboutToExpire");
                isExpired = (Boolean) map2.get("isExpired");
                expirationTime = (String) map2.get("expirationTime");
            }

            User user = AppController.getInstance().getUser_2();
            List<TradingAccount> tradingAccountList = AppController.getInstance().getFullPartner().getExecutionProviders();
            // Either flag being absent from the map gives null, which stops any dialog, because
            // both are unboxed in the branches below.
            if (user != null
                    && user.getExecutionProviderExpirationDetails() != null
                    && !user.getExecutionProviderExpirationDetails().isEmpty()
                    && tradingAccountList != null
                    && isAboutToExpire != null
                    && isExpired != null) {

                // The key stays empty unless the partner name matches one specific partner. For
                // any other partner, connectionKeyEquals stays false.
                String connectionKey = "";
                boolean connectionKeyEquals = false;
                if ((AppController.getInstance().getFullPartner() != null)
                        && (expirationTime != null)
                        && (AppController.getInstance().getFullPartner().getName() != null)
                        && (AppController.getInstance().getUser_2().getId() != null)
                        && (AppController.getInstance().getFullPartner().getName().equals("FOREX.com"))
                ) {
                    // The key has the form partnerName_userId_expirationTime. A new expiration
                    // time therefore gives a key that differs from the one stored after the last
                    // expired dialog.
                    connectionKey = AppController.getInstance().getFullPartner().getName() + "_" +
                            AppController.getInstance().getUser_2().getId() + "_" +
                            expirationTime;
                    connectionKeyEquals = connectionKey.equals(PreferencesManager.getConnectionKey());
                }

                // This branch is taken in two cases. The first is a key that matches and a
                // connection that is not expired, which only sets the flag back to true. The
                // second is a key that does not match and a connection that is expired: the dialog
                // is shown and the new key is stored, so a later call with the same expiration
                // time falls through to the next branch.
                if (connectionKeyEquals != isExpired) {
                    PreferencesManager.setFirstTimeExpiredConnectionDialogLoaded(true);

                    // The flag was set to true just above, so this shows the expired dialog
                    // whenever isExpired is true. Setting the flag to false afterwards blocks the
                    // next branch from showing it again.
                    if (isExpired && PreferencesManager.getFirstTimeExpiredConnectionDialogLoaded()) {
                        PreferencesManager.setFirstTimeExpiredConnectionDialogLoaded(false);

                        // Every dialog in this method is built for the first trading account in
                        // the partner's list and the last expiration time read above.
                        DialogFragment dialog = ConnectTradingAccountAPIFixConnectionExpiredFragment.Companion.newInstance(tradingAccountList.get(0), expirationTime);
                        showFragmentDialog(dialog);

                        PreferencesManager.putConnectionKey(connectionKey);
                    }

                } else if (isExpired) {

                    // Expired with a key that was already stored: the dialog appears only if the
                    // flag is still true, which means at most once until the first branch sets the
                    // flag to true again.
                    if (PreferencesManager.getFirstTimeExpiredConnectionDialogLoaded()) {
                        PreferencesManager.setFirstTimeExpiredConnectionDialogLoaded(false);

                        DialogFragment dialog = ConnectTradingAccountAPIFixConnectionExpiredFragment.Companion.newInstance(tradingAccountList.get(0), expirationTime);
                        showFragmentDialog(dialog);
                    }

                } else {

                    if (isAboutToExpire) {

                        if (isFromOnResumeOrStartWizard) {
                            // The stored timestamp is when the expiring dialog was last shown. The
                            // dialog is shown again only when more than 28,800,000 ms (8 ×
                            // 3,600,000) have passed since then.
                            long elapsedTime = AppController.getInstance().getShownConnectionExpiringPopupTimestamp();
                            // show the expiring pop-up at most once every 8 hours
                            if ((System.currentTimeMillis() - elapsedTime) > 28800000L) {
                                AppController.getInstance().setShownConnectionExpiringPopupTimestamp(System.currentTimeMillis());
                                DialogFragment dialog = ConnectTradingAccountAPIFixConnectionExpiringFragment.Companion.newInstance(tradingAccountList.get(0), expirationTime);
                                showFragmentDialog(dialog);
                            }
                        } else {
                            // Calls that are not from onResume or the wizard start skip the
                            // throttle, but they still reset the timestamp, so a resume straight
                            // afterwards will not show the dialog again.
                            AppController.getInstance().setShownConnectionExpiringPopupTimestamp(System.currentTimeMillis());
                            DialogFragment dialog = ConnectTradingAccountAPIFixConnectionExpiringFragment.Companion.newInstance(tradingAccountList.get(0), expirationTime);
                            showFragmentDialog(dialog);
                        }

                    }
                }
            }
        }
    }

    /**
     * Subclasses supply their own setup here. Nothing in this class calls it.
     */
    public abstract void init();

    /**
     * Configures a MaterialToolbar. An icon argument of 0 removes the matching menu item, and any
     * other value replaces that item's icon. With isBackVisible false, the navigation click
     * listener is removed but any existing navigation icon is left in place.
     */
    public void setMaterialToolbar(MaterialToolbar toolbar, String title, boolean isBackVisible, int visibleIcon1, int visibleIcon2, Toolbar.OnMenuItemClickListener itemClickListener) {

        toolbar.setTitle(title);
        if (isBackVisible) {
            toolbar.setNavigationIcon(R.drawable.vector_back_material);
            // Back navigation is paired with a slide-out-right transition so that leaving the
            // screen animates the same way as other back actions.
            toolbar.setNavigationOnClickListener(view -> {
                onBackPressed();
                overridePendingTransition(R.anim.no_animation, R.anim.slide_out_right);
            });
        } else {
            toolbar.setNavigationOnClickListener(null);
        }

        // findItem returns null when the inflated menu has no item with this id. The resulting
        // exception is swallowed, so a toolbar without that item is left as it is.
        try {
            if (visibleIcon2 != 0) {
                toolbar.getMenu().findItem(R.id.second).setIcon(visibleIcon2);
            } else {
                toolbar.getMenu().removeItem(R.id.second);
            }
        } catch (Exception exception) {
        }

        try {
            if (visibleIcon1 != 0) {
                toolbar.getMenu().findItem(R.id.first).setIcon(visibleIcon1);
            } else {
                toolbar.getMenu().removeItem(R.id.first);
            }
        } catch (Exception exception) {
        }
        // The click listener is set last, so clicks are delivered only for the items that are left
        // after the removals above.
        toolbar.setOnMenuItemClickListener(itemClickListener);
    }

    /**
     * Hides the banner without animation and cancels pending hides. The handler and the queue are
     * kept, so queued alerts wait until the next showAlert or hideAlert. The try block covers
     * layouts that have no banner.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            findViewById(R.id.part_alert_success).setVisibility(View.GONE);
        } catch (Exception exception) {
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Requires a toolbar with this id in the current layout.
     */
    public void hideToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Makes the status bar transparent and lets the content draw beneath it, which allows a header
     * image to fill the top of the screen. It also sets the navigation bar colour. The translucent
     * flag must be cleared for the status bar colour to take effect.
     */
    public void setupHeaderWithImage(int color) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setNavigationBarColor(color);
    }

    /**
     * Same window setup as the overload above, but the navigation bar colour is left unchanged.
     */
    public void setupHeaderWithImage() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void setNavigationBarColor(int color) {
        Window window = getWindow();
        window.setNavigationBarColor(color);
    }

    public void setStatusBarColor(int color) {
        Window window = getWindow();
        window.setStatusBarColor(color);
    }

    /**
     * Opens the broker selection screen and then the login screen on top of it, so going back from
     * login lands on broker selection. The theme singleton is reset between the two, so the login
     * screen builds its theme again. The email, name and open-verify flag let login continue
     * straight to email verification.
     */
    private void openLoginFromVerify(String email, String username, boolean openVerify) {
        Intent intent = new Intent(this, SelectBrokerActivity.class);
        startActivity(intent);

        ThemeSingleton.setInstanceNull();

        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.putExtra("openVerifyActivity", openVerify);
        loginIntent.putExtra("ai.capitalise.email", email);
        loginIntent.putExtra("ai.capitalise.name", username);
        startActivity(loginIntent);
    }

    /**
     * Opens the main screen in a cleared task and finishes this one. Any shared strategy that is
     * waiting is passed along once and then removed from AppController, so it is not replayed
     * later. The force-real flag is set for the main screen.
     */
    private void openMainFromVerifiedUser() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (AppController.getInstance().getReplicateShareStrategyModel() != null) {
            intent.putExtra("ai.capitalise.replicateStrategy", AppController.getInstance().getReplicateShareStrategyModel());
        }

        AppController.getInstance().setReplicateShareStrategyModel(null);
        AppController.getInstance().setForceReal(true);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation);
        finish();
    }

    /**
     * Request code 0. The result comes back to the subclass's onActivityResult.
     */
    private void openVerifyPhoneNumber() {
        Intent verifyPhoneNumberIntent = new Intent(this, VerifyPhoneNumberActivity.class);
        startActivityForResult(verifyPhoneNumberIntent, 0);
    }

    /**
     * Logs the user in to Intercom by id only when an id exists, and any exception from the SDK is
     * swallowed. The attribute update after the try block runs in every case, including when the
     * user or id is null.
     */
    private void registerAndUpdateIntercomUser(User user) {
        try {
            if (user != null && user.getId() != null) {
                Registration registration = Registration
                        .create()
                        .withUserId(user.getId());

                Intercom.client().loginIdentifiedUser(registration, new IntercomStatusCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d("Intercom", "loginIdentifiedUser successful");
                    }

                    @Override
                    public void onFailure(IntercomError intercomError) {
                        Log.d("Intercom", "loginIdentifiedUser failed");
                    }
                });
            }
        } catch (Exception e) {

        }

        IntercomUtil.Companion.updateUserAttributesForIntercom(user);
    }

    /**
     * Compares the user already held in AppController with the newly fetched one. Super properties
     * are registered again only if a created flag or the web-login flag has changed, so this must
     * run before the new user is stored. It does nothing when no user is stored yet.
     */
    private void checkUserMixpanelProperties(User user) {

        User tempUser = AppController.getInstance().getUser_2();
        boolean shouldUpdudateMixpanelProperties = false;

        if (tempUser != null) {

            if (tempUser.getRealCreated() != user.getRealCreated() || tempUser.getSimulationCreated() != user.getSimulationCreated()) {
                shouldUpdudateMixpanelProperties = true;
            }

            if (tempUser.getSimulationCreatedInAnyAccount() != user.getSimulationCreatedInAnyAccount() || tempUser.getRealCreatedInAnyAccount() != user.getRealCreatedInAnyAccount()) {
                shouldUpdudateMixpanelProperties = true;
            }

            if (tempUser.getHasWebLoggedIn() != user.getHasWebLoggedIn()) {
                shouldUpdudateMixpanelProperties = true;
            }

            if (shouldUpdudateMixpanelProperties) {
                RunStrategyRequestModel runStrategyRequestModel = AppController.getInstance().getStrategySharedObject();
                // The wizard session id is included only while a shared strategy object exists;
                // otherwise null is sent.
                MixpanelUtil.Companion.registerSuperProperties(user, runStrategyRequestModel != null ? runStrategyRequestModel.getWizardSessionId() : null);
            }

        }
    }

    /**
     * Passes the incoming cross-partner id to AppsFlyerUtil only when it is non-empty and differs,
     * ignoring case, from the stored one. A null id on either side counts as empty, so with no
     * stored user an incoming id "X" is always sent.
     */
    private void checkCrossPartnerUserIdForAppsFlyer(User user) {

        User tempUser = AppController.getInstance().getUser_2();

        if (tempUser == null) {
            tempUser = new User();
        }

        String crtUserId = tempUser.getCrossPartnerUserId() == null ? "" : tempUser.getCrossPartnerUserId();
        String incomingUserId = user.getCrossPartnerUserId() == null ? "" : user.getCrossPartnerUserId();

        if (!crtUserId.equalsIgnoreCase(incomingUserId) && !incomingUserId.isEmpty()) {
            AppsFlyerUtil.Companion.setEmailAsCustomerId(this, incomingUserId);
        }
    }

    /**
     * Sends the backtesting broadcast when the disabled reason changes, ignoring case, with null
     * counted as empty. With no stored user nothing is sent.
     */
    private void checkUserBacktestEnabled(User user) {
        User tempUser = AppController.getInstance().getUser_2();

        if (tempUser != null) {
            final String crtBacktestReason = tempUser.getBackTestDisabledReason() == null ? "" : tempUser.getBackTestDisabledReason();
            final String incomingBacktestReason = user.getBackTestDisabledReason() == null ? "" : user.getBackTestDisabledReason();

            if (!crtBacktestReason.equalsIgnoreCase(incomingBacktestReason)) {
                sendBacktestingBroadcast();
            }
        }
    }

    /**
     * Sends a local broadcast that listeners in this process can use to refresh backtesting state.
     * The enabled extra is always true, whichever way the reason changed.
     */
    public void sendBacktestingBroadcast() {
        final Intent backtestingIntent = new Intent();
        backtestingIntent.setAction("ai.capitalise.socketBacktestingAction");
        backtestingIntent.putExtra("ai.capitalise.isBacktestingEnabled", true);
        LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(backtestingIntent);
    }

    /**
     * Callback from the most recent getUser call. A later call replaces it before an earlier
     * request finishes, so the success of the earlier request is reported to the newer callback.
     */
    private GetUserCallback getUserCallback;

    /**
     * Fetches the current user, with the route, if given, appended to the user endpoint. Nothing
     * is requested, and the callback is never called, when no partner is set. startMainActivity
     * and shouldStartVerifyActivity choose which navigation runs after a successful fetch, and
     * isFromOnActivityResult makes this screen go back once the response has been handled.
     */
    public void getUser(Context context, boolean startMainActivity, boolean shouldStartVerifyActivity, String route, boolean isFromOnActivityResult, GetUserCallback callback) {
        getUserCallback = callback;

        if (AppController.getInstance().getPartnerName() != AppPartner.NONE) {

            String url = "https://api.service.example/api/user";

            if (route != null) {
                url = "https://api.service.example/api/user" + route;
            }

            VolleyController.makeRequestJsonObject(Request.Method.GET, url, 0, null, new VolleyCallback() {
                @Override
                public void onSuccess(JSONObject responseString) {
                    User user = null;

                    // A parsing failure leaves user null, so a malformed response is treated the
                    // same as an unauthenticated user.
                    try {
                        Gson gson = new Gson();
                        user = gson.fromJson(responseString.toString(), new TypeToken<User>() {
                        }.getType());
                    } catch (Exception ignored) {

                    }

                    if ((user == null ||
                            !user.isAuthenticated()) ||
                            user.isDisabled()) {
                        // Invalid, unauthenticated or disabled users are logged out. Broker
                        // selection is opened in a new, cleared task, and the login screen is
                        // opened on top of it.
                        PreferencesManager.logoutUser();
                        Intent intent = new Intent(context, SelectBrokerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        startActivity(new Intent(context, LoginActivity.class));

                    } else {

                        // These comparisons read the stored user, so they run before setUser
                        // replaces it.
                        checkUserMixpanelProperties(user);
                        checkUserBacktestEnabled(user);
                        checkCrossPartnerUserIdForAppsFlyer(user);

                        AppController.getInstance().setUser(user);

                        // The callback receives the user after it has been stored in
                        // AppController, so code inside it can read the stored user.
                        if (getUserCallback != null) {
                            getUserCallback.onGetUserSuccess(user);
                        }

                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        if (user.getId() != null) {
                            crashlytics.setUserId(user.getId());
                        }
                        if (user.getUserName() != null) {
                            crashlytics.setCustomKey("user_name", user.getUserName());
                        }

                        // Only the last provider's expired flag and expiration time are kept. The
                        // expired dialog appears only when the first-time flag is set, the partner
                        // has trading accounts and a time is present, and the flag is cleared when
                        // it appears.
                        if (user.getExecutionProviderExpirationDetails() != null) {
                            Boolean isExpired = false;
                            String expirationTime = null;

                            List<TradingAccount> tradingAccountList = AppController.getInstance().getFullPartner().getExecutionProviders();

                            for (Map<String, Object> map : user.getExecutionProviderExpirationDetails().values()) {
                                isExpired = (Boolean) map.get("isExpired");
                                expirationTime = (String) map.get("expirationTime");
                            }


                            if (isExpired != null && isExpired) {
                                if (PreferencesManager.getFirstTimeExpiredConnectionDialogLoaded()) {
                                    if (tradingAccountList != null && expirationTime != null) {
                                        PreferencesManager.setFirstTimeExpiredConnectionDialogLoaded(false);

                                        ConnectTradingAccountAPIFixConnectionExpiredFragment dialog = ConnectTradingAccountAPIFixConnectionExpiredFragment.Companion.newInstance(tradingAccountList.get(0), expirationTime);
                                        showFragmentDialog(dialog);
                                    }
                                }
                            }
                        }

                        if (user.isVerified() && startMainActivity) { //go to main activity

                            // A verified user is sent to phone verification when the partner
                            // requires it and the phone is not yet verified. Otherwise the user's
                            // cross-partner id is set in AppsFlyerUtil and the main screen opens.
                            if (AppController.getInstance().getFullPartner().getPhoneVerificationRequired() && !user.isPhoneVerified()) {
                                //go to verify phone number activity
                                openVerifyPhoneNumber();
                            } else {
                                //go to main activity
                                AppsFlyerUtil.Companion.setEmailAsCustomerId(BaseActivity.this, user.getCrossPartnerUserId());
                                openMainFromVerifiedUser();
                            }
                        } else if (!user.isVerified() && shouldStartVerifyActivity) { //go to login activity

                            // The email-verification link can come from this activity's intent
                            // data or from the link stored in Deeplink. The intent's data string
                            // takes priority when both exist.
                            Uri uri = getIntent().getData();
                            String url = Deeplink.INSTANCE.getFromUrl();

                            if (uri != null || url != null) {

                                if (uri != null) {
                                    url = getIntent().getDataString();
                                }

                                if (url != null && url.contains("/account/verify-email")) {
                                    // lastIndexOf finds the last "token=" and adding 6 skips those
                                    // six characters. For "…/account/verify-email?token=abc", uid
                                    // is "abc", and anything that follows the token, such as
                                    // further parameters, stays in uid.
                                    int indexOfToken = url.lastIndexOf("token=") + 6;
                                    String uid = url.substring(indexOfToken);

                                    // The intent's data is cleared so its link is not used again
                                    // on a later pass through this flow.
                                    getIntent().setData(null);

                                    verifyUser(uid, BaseActivity.this);
                                } else {
                                    openLoginFromVerify(user.getEmail(), user.getUserName(), true);
                                }
                            } else {
                                openLoginFromVerify(user.getEmail(), user.getUserName(), true);
                            }
                        }
                    }

                    // Runs after every success outcome, including the logout path.
                    if (isFromOnActivityResult) {
                        onBackPressed();
                    }
                }

                // Any network or server error logs the user out and restarts from the splash
                // screen in a cleared task.
                @Override
                public void onError(VolleyError error) {
                    PreferencesManager.logoutUser();
                    Intent intent = new Intent(context, SplashscreenActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Fetches the user after an email-verification step. A stored user with a different id is
     * logged out first. An invalid or missing user is sent to login without prefilled details. A
     * verified user gets first-login tracking and Intercom registration, then phone verification
     * or the main screen. An unverified user goes round the email-verification link again or to
     * login.
     */
    public void getUserFromVerify() {
        if (AppController.getInstance().getPartnerName() != AppPartner.NONE) {
            VolleyController.makeRequestJsonObject(Request.Method.GET, "https://api.service.example/api/user", 0, null, new VolleyCallback() {
                @Override
                public void onSuccess(JSONObject responseString) {
                    User user = null;
                    try {
                        Gson gson = new Gson();
                        user = gson.fromJson(responseString.toString(), new TypeToken<User>() {
                        }.getType());
                    } catch (Exception ignored) {

                    }

                    User tempUser = AppController.getInstance().getUser_2();
                    if (tempUser != null && tempUser.getId() != null && user != null && user.getId() != null) {
                        if (!tempUser.getId().equals(user.getId())) {
                            PreferencesManager.logoutUser();
                        }
                    }

                    if ((user == null
                            || !user.isAuthenticated())
                            || user.isDisabled()) {
                        openLoginFromVerify(null, null, false);
                    } else {

                        // Unlike getUser, the new user is stored before the analytics and
                        // attribution comparisons, which read the stored user.
                        AppController.getInstance().setUser(user);

                        checkUserMixpanelProperties(user);
                        checkCrossPartnerUserIdForAppsFlyer(user);

                        if (user.isVerified()) {
                            AppsFlyerUtil.Companion.logFirstLogin(getApplicationContext(), user);

                            registerAndUpdateIntercomUser(user);

                            if (AppController.getInstance().getFullPartner().getPhoneVerificationRequired() && !user.isPhoneVerified()) {

                                openVerifyPhoneNumber();
                            } else {
                                openMainFromVerifiedUser();
                            }
                        } else if (!user.isVerified()) {

                            Uri uri = getIntent().getData();
                            String url = Deeplink.INSTANCE.getFromUrl();

                            if (uri != null || url != null) {

                                if (uri != null) {
                                    url = getIntent().getDataString();
                                }

                                // Same token extraction as in getUser. verifyUser calls this
                                // method again after a successful verification, so this branch can
                                // run more than once.
                                if (url != null && url.contains("/account/verify-email")) {
                                    int indexOfToken = url.lastIndexOf("token=") + 6;
                                    String uid = url.substring(indexOfToken);

                                    getIntent().setData(null);

                                    verifyUser(uid, BaseActivity.this);
                                } else {
                                    openLoginFromVerify(user.getEmail(), user.getUserName(), true);
                                }
                            } else {
                                openLoginFromVerify(user.getEmail(), user.getUserName(), true);
                            }
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    PreferencesManager.logoutUser();
                    openLoginFromVerify(null, null, false);
                }
            });
        }
    }

    /**
     * Fetches the user again after a trading account is connected, stores it, and updates
     * analytics and Intercom attributes. For the specific partner, it also records the connection
     * key. When onBackPressed is true, it returns result code 10 with the account name, closes
     * this screen and shows a success alert.
     */
    public void getUserAfterConnectTradingAccount(String newTradingAccountName, boolean onBackPressed) {

        if (AppController.getInstance().getPartnerName() != AppPartner.NONE) {

            String url = "https://api.service.example/api/user";
            Logger.log("getuser url " + url);

            VolleyController.makeRequestJsonObject(Request.Method.GET, url, 0, null, new VolleyCallback() {
                @Override
                public void onSuccess(JSONObject responseString) {
                    Logger.log("getuser response " + responseString.toString());

                    User user = null;
                    try {
                        Gson gson = new Gson();
                        user = gson.fromJson(responseString.toString(), new TypeToken<User>() {
                        }.getType());
                    } catch (Exception ignored) {

                    }

                    if ((user == null ||
                            !user.isAuthenticated()) ||
                            user.isDisabled()) {
                        PreferencesManager.logoutUser();
                        BaseActivity.this.startActivity(new Intent(BaseActivity.this, SplashscreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else {
                        User tempUser = AppController.getInstance().getUser_2();

                        // Super properties are registered when either the created flags or the
                        // created-in-any-account flags differ from the stored user. The else-if
                        // structure only stops them being registered twice.
                        if (tempUser != null && (tempUser.getRealCreated() != user.getRealCreated() || tempUser.getSimulationCreated() != user.getSimulationCreated())) {
                            MixpanelUtil.Companion.registerSuperProperties(user, AppController.getInstance().getStrategySharedObject() != null ? AppController.getInstance().getStrategySharedObject().getWizardSessionId() : null);
                        } else {
                            if (tempUser != null && (tempUser.getSimulationCreatedInAnyAccount() != user.getSimulationCreatedInAnyAccount() || tempUser.getRealCreatedInAnyAccount() != user.getRealCreatedInAnyAccount())) {
                                MixpanelUtil.Companion.registerSuperProperties(user, AppController.getInstance().getStrategySharedObject() != null ? AppController.getInstance().getStrategySharedObject().getWizardSessionId() : null);
                            }
                        }

                        AppController.getInstance().setUser(user);

                        IntercomUtil.Companion.updateUserAttributesForIntercom(user);

                        String expirationTime = null;

                        if (user.getExecutionProviderExpirationDetails() != null) {
                            for (Map<String, Object> map : user.getExecutionProviderExpirationDetails().values()) {
                                expirationTime = (String) map.get("expirationTime");
                            }
                        }

                        // Storing the connection key for the new expiration time lets
                        // checkIfConnectionShouldRenew treat that time as already handled. With
                        // the key stored, a connection that is not expired only sets the
                        // first-time flag back to true.
                        if (AppController.getInstance().getFullPartner() != null
                                && expirationTime != null
                                && (AppController.getInstance().getFullPartner().getName() != null)
                                && (AppController.getInstance().getUser_2().getId() != null)
                                && (AppController.getInstance().getFullPartner().getName().equals("FOREX.com"))) {
                            String connectionKey = AppController.getInstance().getFullPartner().getName() + "_" +
                                    AppController.getInstance().getUser_2().getId() + "_" +
                                    expirationTime;
                            PreferencesManager.putConnectionKey(connectionKey);
                        }
                    }

                    if (onBackPressed) {
                        Intent intent = new Intent();
                        // The name is also put in AppController so the alert below, or other code,
                        // can read it. It is cleared once an alert has been shown for it.
                        AppController.getInstance().tradingAccountJustConnected = newTradingAccountName;
                        intent.putExtra("ai.capitalise.executorProvider", newTradingAccountName);
                        setResult(10, intent);
                        onBackPressed();

                        // For the specific partner, the alert names the partner. For every other
                        // partner, it names the newly connected account, and only if that name is
                        // non-empty.
                        FullPartner partner = AppController.getInstance().getFullPartner();
                        if (partner.getName() != null) {
                            if (!partner.getName().equals("FOREX.com")) {
                                if (AppController.getInstance().tradingAccountJustConnected != null && !AppController.getInstance().tradingAccountJustConnected.isEmpty()) {
                                    showAlert(String.format(getString(R.string.account_successfully_connected), AppController.getInstance().tradingAccountJustConnected), 1, 0);
                                    AppController.getInstance().tradingAccountJustConnected = null;
                                }
                            } else {
                                showAlert(String.format(getString(R.string.account_successfully_connected), partner.getName()), 1, 0);
                                AppController.getInstance().tradingAccountJustConnected = null;
                            }
                        }

                    }
                }

                @Override
                public void onError(VolleyError error) {
                    PreferencesManager.logoutUser();
                    BaseActivity.this.startActivity(new Intent(BaseActivity.this, SplashscreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            });
        }
    }

    /**
     * Last keyboard state that was broadcast. It makes sure a broadcast goes out only when the
     * state changes, not on every layout pass.
     */
    private boolean keyboardIsOpened = false;

    /**
     * Each call adds another listener to the decor view, so repeated calls send duplicate
     * broadcasts. The keyboard height is the root view's height minus the bottom of the visible
     * frame. For example, with a root of 2000 px and a visible bottom of 1200 px, the difference
     * is 800 px, which is more than 300 px (15% of 2000), so the keyboard counts as open.
     */
    public void addOnGlobalLayoutKeyboardListener() {
        final View activityRootView = getWindow().getDecorView();

        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                int heightOfTheRootView = activityRootView.getRootView().getHeight();
                int heightDiff = heightOfTheRootView - r.bottom;
                // the keyboard is considered open when it covers more than 15% of the root view
                if (heightDiff > heightOfTheRootView * 0.15) {
                    if (!keyboardIsOpened) {
                        Intent intent = new Intent("keyboardBroadcastAction");
                        intent.putExtra("keyboard", true);
                        intent.putExtra("keyboardHeight", heightDiff);
                        intent.putExtra("heightOfTheRootView", heightOfTheRootView);
                        LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(intent);
                        keyboardIsOpened = true;
                    }
                } else {
                    if (keyboardIsOpened) {
                        keyboardIsOpened = false;
                        Intent intent = new Intent("keyboardBroadcastAction");
                        intent.putExtra("keyboard", false);
                        // A closing event always reports a keyboard height of 0 and the current
                        // root height.
                        intent.putExtra("keyboardHeight", 0);
                        intent.putExtra("heightOfTheRootView", heightOfTheRootView);
                        LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(intent);
                    }
                }
            }
        });
    }

    /**
     * Sends the email-verification token to the server. On success it tries to read tokens from
     * the redirect URL in the response, swallowing any parsing error, and then always calls
     * getUserFromVerify. On error it only prints the stack trace, so the user stays on the current
     * screen.
     */
    public void verifyUser(String uid, final Context context) {
        String urlJsonObj = "https://api.service.example/api/" + String.format("user/verify-email-mobile?token=%s", uid);

        VolleyController.makeRequestJsonObject(Request.Method.GET, urlJsonObj, null, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    VerifyEmailResponse verifyEmailResponse = new Gson().fromJson(response.toString(), new TypeToken<VerifyEmailResponse>() {
                    }.getType());
                    if (verifyEmailResponse != null) {
                        TokenUtil.INSTANCE.parseTokenResultFromRedirectUrl(verifyEmailResponse.getRedirectUrl());
                    }
                } catch (Exception e) {
                }

                getUserFromVerify();
            }

            @Override
            public void onError(VolleyError error) {
                if (error != null) {
                    error.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * opens Real account web activity - Limit Live Strategies Reached button
     */
    public void openRealAccountWebActivityLimitLiveStrategiesReached() {

        // Does nothing when the partner has no such URL or the URL is empty.
        String url = AppController.getInstance().getFullPartner().getSignUpDisabledButtonUrl();
        if (url != null && !url.isEmpty()) {

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("ai.capitalise.webURL", url);
            intent.putExtra("ai.capitalise.screenTitle", this.getResources().getString(R.string.number_of_live_strategies_demo_open_real_account_button));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_right, 0);
        }
    }

    /**
     * Replaces the content of this activity's fragment container. The container is chosen by the
     * concrete activity type, with main_fragments_wrapper as the default. Main fragments get a
     * slide-in animation and a slide-out on pop; other fragments get only an enter animation. The
     * back-stack entry is named after the fragment's class.
     */
    public void openFragment(final Fragment fragment, boolean shouldAddToStack, boolean isMainFragment, boolean shouldUseAnim) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (isMainFragment) {
            transaction.setCustomAnimations(R.anim.slide_in_from_right, 0, 0, R.anim.slide_out_to_right);
        } else {
            transaction.setCustomAnimations(R.anim.slide_in_fragment, 0, 0, 0);
        }

        int frameId = R.id.main_fragments_wrapper;
        if (this instanceof ConnectTradingAccountActivity) {
            frameId = R.id.trading_fragments_wrapper;
        } else if (this instanceof CreateStrategyActivity) {
            frameId = R.id.create_strategy_main_layout;
        }

        transaction.replace(frameId, fragment);

        if (shouldAddToStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }

        // Committing while allowing state loss means the call does not throw after the activity
        // has saved its state, but a commit made then can be lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss();

        // Every fragment change resets the status bar to theme colour B.
        setStatusBarColor(((ThemeSingleton.getInstance().getThemeColors(this).getColorB())));
    }

    /**
     * Shows the given dialog fragment on top of the content view
     */
    public void showFragmentDialog(DialogFragment dialog) {
        // Adds the dialog as an ordinary fragment over the content view, with a back-stack entry,
        // so the back button removes it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, dialog).addToBackStack(null);

        // The terms dialog is matched by its string form containing the class name and is
        // committed allowing state loss, so it can be shown even after state is saved. Other
        // dialogs use commit, which throws an IllegalStateException if called after the activity
        // has saved its state.
        if (dialog.toString().contains("TermsAndConditionsDialog")) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }

    }

}
