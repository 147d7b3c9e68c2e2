/*
 * Logs the user out in two stages. First, sendLogoutUser or sendLogoutUserInBackground stops
 * pending work, clears stored preferences and calls the server sign-out. On success, logoutUser or
 * logoutUserInBackground clears AppController state, cancels requests again and resets the theme.
 * The plain pair then restarts at the splash screen in a fresh task. The background pair leaves
 * userLoggedOut untouched and stays on the current screen.
 */
package ai.capitalise.android.util

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.ui.activity.BaseActivity
import ai.capitalise.android.ui.activity.MainActivity
import ai.capitalise.android.ui.activity.SplashscreenActivity
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallbackString
import ai.capitalise.android.volley.VolleyController

import android.content.Context
import android.content.Intent

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError

object Logout {

    fun sendLogoutUser(activity: Context?) {
        // Only MainActivity has a timed user request to stop; other contexts skip this step.
        if (activity is MainActivity) {
            activity.removeUserTimedRequest()
        }

        val volleyController = VolleyController.getInstance(activity)
        val queue = volleyController.getRequestQueue()
        if (queue != null) {
            try {
                // The filter returns true for every request, so all pending requests are cancelled
                // before the sign-out call is queued, and that call is not affected.
                queue!!.cancelAll(RequestQueue.RequestFilter { true })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Local preferences are cleared before the server replies, so they stay cleared even if
        // the sign-out request fails.
        PreferencesManager.logoutUser()

        VolleyController.makeRequestString(
            Request.Method.GET,
            "https://glb-api.example/api/user/safe-signout?manual=true",
            null,
            object : VolleyCallbackString {

                override fun onSuccess(result: String) {
                    logoutUser(activity)
                }

                override fun onError(result: VolleyError) {
                    if (activity != null) {
                        // On this error path the context must be a BaseActivity or this cast
                        // throws, and the in-memory AppController state is not reset.
                        val appCompatActivity: BaseActivity? = activity as BaseActivity?

                        appCompatActivity?.showAlert(
                            appCompatActivity.resources?.getString(R.string.server_error),
                            0, R.drawable.alert_big
                        )
                    }
                }
            },
            null
        )
    }

    private fun logoutUser(activity: Context?) {
        if (activity != null) {
            if (activity is MainActivity) {
                activity.disconnectSocket()
            }

            // In-memory session state is reset only here, after the server has confirmed sign-out.
            AppController.getInstance().user = null
            AppController.getInstance().clearSharedStrategyObject(AppController.getInstance().isForceReal)
            AppController.getInstance().recurrent = false
            AppController.getInstance().resetUnreadNotifications()
            AppController.getInstance().userLoggedOut = true
            AppController.getInstance().twoFactorLogin = false

            val volleyController = VolleyController.getInstance(activity)
            val queue = volleyController.getRequestQueue()
            if (queue != null) {
                try {
                    // This second cancel drops any request queued between the sign-out call and
                    // its success.
                    queue!!.cancelAll(RequestQueue.RequestFilter { true })
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            ThemeSingleton.setInstanceNull()
            // CLEAR_TASK together with NEW_TASK finishes every activity in the task and starts the
            // splash screen as the new root, so Back cannot return into the session.
            val intent = Intent(activity, SplashscreenActivity::class.java)
            // Closing all the Activities
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

            // Starting the splash screen
            activity.startActivity(intent)
        }
    }

    /**
     * Follows sendLogoutUser step by step, but on success calls logoutUserInBackground, so no
     * navigation happens.
     */
    fun sendLogoutUserInBackground(activity: Context?) {
        if (activity is MainActivity) {
            activity.removeUserTimedRequest()
        }

        val volleyController = VolleyController.getInstance(activity)
        val queue = volleyController.getRequestQueue()
        if (queue != null) {
            try {
                queue!!.cancelAll(RequestQueue.RequestFilter { true })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        PreferencesManager.logoutUser()

        VolleyController.makeRequestString(
            Request.Method.GET,
            "https://glb-api.example/api/user/safe-signout?manual=true",
            null,
            object : VolleyCallbackString {

                override fun onSuccess(result: String) {
                    logoutUserInBackground(activity)
                }

                override fun onError(result: VolleyError) {
                    if (activity != null) {
                        val appCompatActivity: BaseActivity? = activity as BaseActivity?

                        appCompatActivity?.showAlert(
                            appCompatActivity.resources?.getString(R.string.server_error),
                            0, R.drawable.alert_big
                        )
                    }
                }
            },
            null
        )
    }

    /**
     * Does the same reset as logoutUser but does not set userLoggedOut or start the splash screen.
     * It is public, so it can also run without the server round trip.
     */
    fun logoutUserInBackground(activity: Context?) {
        if (activity != null) {
            if (activity is MainActivity) {
                activity.disconnectSocket()
            }

            AppController.getInstance().user = null
            AppController.getInstance().clearSharedStrategyObject(AppController.getInstance().isForceReal)
            AppController.getInstance().recurrent = false
            AppController.getInstance().resetUnreadNotifications()
            AppController.getInstance().twoFactorLogin = false

            val volleyController = VolleyController.getInstance(activity)
            val queue = volleyController.getRequestQueue()
            if (queue != null) {
                try {
                    queue!!.cancelAll(RequestQueue.RequestFilter { true })
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            ThemeSingleton.setInstanceNull()
        }
    }
}
