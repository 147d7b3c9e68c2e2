/*
 * Pushes the user's profile and strategy-creation events to the Intercom SDK, but only when
 * AppController's full partner has enableIntercom set. Each track method logs an event and then
 * calls updateUserAttributesForIntercom with the app's current user. That method builds the
 * attributes, using getAccountType for the account label, and sends them with a callback that only
 * logs the outcome.
 */
package ai.capitalise.android.util

import ai.capitalise.android.application.AppController
import ai.capitalise.android.model.User

import android.util.Log

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes

class IntercomUtil {

    companion object {

        /**
         * Update the user information on Intercom account
         */
        fun updateUserAttributesForIntercom(user: User?) {
            /**
             * Update Intercom attributes
             */
            try {
                // A null partner or a false flag makes the whole update a no-op, and any exception
                // below is caught and dropped silently.
                if(AppController.getInstance().fullPartner?.enableIntercom == true) {
                    var newUserAttributes = UserAttributes.Builder()

                    // First name Ann and last name Lee give "Ann Lee". A null or empty last name
                    // gives just "Ann", or null when the user itself is null.
                    if (!user?.lastName.isNullOrEmpty()) {
                        newUserAttributes.withName("${user?.firstName} ${user?.lastName}")
                    } else {
                        newUserAttributes.withName(user?.firstName)
                    }

                    newUserAttributes.withEmail(user?.email)
                        .withUserId(user?.id)
                        .withCustomAttribute("first_name", user?.firstName)
                        .withCustomAttribute("last_name", user?.lastName)
                        .withCustomAttribute(
                            "partner",
                            PreferencesManager.getSelectedPartner()
                        )
                        .withCustomAttribute("user_name", user?.userName)
                        .withCustomAttribute("Account type", getAccountType(user))

                    val userAttributes: UserAttributes = newUserAttributes.build()


// Send the user attributes to Intercom
                    Intercom.client().updateUser(userAttributes, object : IntercomStatusCallback {
                        // The update is asynchronous: both callbacks only write a debug log, with
                        // no retry and no effect on the caller.
                        override fun onSuccess() {
                            Log.d("Intercom", "updateUser successful")
                        }

                        override fun onFailure(intercomError: IntercomError) {
                            Log.d("Intercom", "updateUser failed")
                        }
                    })
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Get the account type: Real/Demo/empty
         */
        private fun getAccountType(user: User?): String {
            var labelText = ""
            if (user != null) {
                val accountsList = user.executionProviderAccounts
                // The label stays empty unless the user has at least one execution provider
                // account; then isDemo picks Demo or Real.
                if (accountsList != null && accountsList.size > 0) {
                    labelText = if (user.isDemo) {
                        "Demo"
                    } else {
                        "Real"
                    }
                }
            }

            return labelText
        }

        fun trackBacktestStrategyCreated(){
            if (AppController.getInstance().fullPartner?.enableIntercom == true) {
                // The event carries an empty map, and the enableIntercom check is repeated inside
                // the attribute update that follows.
                val map: MutableMap<String, Any> = HashMap()

                // Send a user event to Intercom
                Intercom.client().logEvent("Backtest strategy created", map)

                updateUserAttributesForIntercom(AppController.getInstance().user)
            }
        }

        fun trackStrategyCreated(){
            if (AppController.getInstance().fullPartner?.enableIntercom == true) {
                val map: MutableMap<String, Any> = HashMap()

                // Send a user event to Intercom
                Intercom.client().logEvent("Strategy created", map)

                updateUserAttributesForIntercom(AppController.getInstance().user)
            }
        }
    }

}
