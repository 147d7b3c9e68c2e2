/*
 * Handles taps on OneSignal push notifications by reading optional strategyId, partner and userId
 * values from the payload and storing them in static Deeplink fields. It then starts either
 * MainActivity or SplashscreenActivity. MainActivity is chosen only when a strategy id is present
 * and the payload's userId equals the signed-in user's id. After every branch, the shown OneSignal
 * notifications are cleared.
 */
package ai.capitalise.android.receivers

import ai.capitalise.android.application.AppController
import ai.capitalise.android.ui.activity.MainActivity
import ai.capitalise.android.ui.activity.SplashscreenActivity
import ai.capitalise.android.util.Deeplink
import android.content.Context
import android.content.Intent
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

class OneSignalNotificationOpenedHandler(context: Context?) : OneSignal.OSNotificationOpenedHandler {
    /**
     * Every startActivity call uses a safe call, so a null context skips navigation, but Deeplink
     * fields are still written and notifications still cleared.
     */
    var context: Context?
    init {
        this.context = context
    }
    override fun notificationOpened(result: OSNotificationOpenedResult) {
        /**
         * The json data from the push notification payload as a JSONObject,
         * optionally carrying "strategyId", "partner" and "userId".
         */
        val data = result.notification.additionalData
        if (data != null) {
            // Missing keys become empty strings, so the checks below only need to test for
            // emptiness or blankness.
            val strategyId = data.optString("strategyId", "")
            val partner = data.optString("partner", "")
            val userId = data.optString("userId", "")
            if (strategyId.isNotEmpty()) {
                /**
                 *  This notification is related with strategy
                 *  Open MainActivity if it targets the signed-in user, otherwise the Splashscreen
                 */
                var notificationIntent: Intent
                val currentUser = AppController.getInstance().user
                val currentUserId = currentUser?.id
                // With payload userId "42" and signed-in id "42", MainActivity opens. A mismatch
                // such as "42" against "7", no signed-in user, or a whitespace-only userId leads
                // to the splash screen.
                if (userId.isBlank() || currentUserId == null || currentUserId != userId) {
                    notificationIntent = Intent(context, SplashscreenActivity::class.java)
                    // CLEAR_TASK with NEW_TASK discards the existing task, so the splash screen
                    // starts in a fresh stack.
                    notificationIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                } else {
                    notificationIntent = Intent(context, MainActivity::class.java)
                    // REORDER_TO_FRONT brings an existing MainActivity instance forward instead of
                    // stacking a new one.
                    notificationIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                }

                // All three values are stored whichever activity was chosen, including a userId
                // that did not match.
                Deeplink.fromPushNotificationsStrategyId = strategyId
                Deeplink.partnerPushNotifications = partner
                Deeplink.userIdPushNotifications = userId
                context?.startActivity(notificationIntent)
            } else {
                // Without a strategy id, only partner is updated, and the strategy and user fields
                // keep any earlier values.
                Deeplink.partnerPushNotifications = partner
                val notificationIntent = Intent(context, SplashscreenActivity::class.java)
                notificationIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                context?.startActivity(notificationIntent)
            }
        } else {
            // Without a payload, no Deeplink field changes.
            val notificationIntent = Intent(context, SplashscreenActivity::class.java)
            notificationIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context?.startActivity(notificationIntent)
        }
        OneSignal.clearOneSignalNotifications()
    }
}
