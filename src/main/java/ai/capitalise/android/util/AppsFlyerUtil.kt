/*
 * Sends analytics to the AppsFlyer SDK: a customer id taken from an email, a first-login event and
 * a strategy-creation event. It also builds an invite link. Each method is a stateless companion
 * call on the shared AppsFlyerLib instance, and the three private strings are the event names
 * passed to logEvent.
 */
package ai.capitalise.android.util

import ai.capitalise.android.application.AppController
import ai.capitalise.android.model.User

import android.content.Context
import android.util.Log

import com.appsflyer.AppsFlyerLib
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper

class AppsFlyerUtil {

        companion object {

            /**
             * These strings are sent as event names, so editing one changes which event gets
             * recorded.
             */
            private var firstLogin = "first login"
            private var backtestSimulationDemoStrategy = "sim/backtest strategy created"
            private var realStrategy = "real strategy created"

            fun setEmailAsCustomerId(context: Context, email: String?){

                // A null or empty email is skipped, so no customer id is set and no session is
                // logged.
                if (email?.isNotEmpty() == true)
                    AppsFlyerLib.getInstance().setCustomerIdAndLogSession(email, context)
            }

            fun logFirstLogin(context: Context, user: User){
                if(!user.hasWebLoggedIn) {
                    AppsFlyerLib.getInstance().logEvent(context, firstLogin, null)
                }

            }

            fun logSimulationBacktestCreated(context: Context, backtest: Boolean, isSimulate: Boolean){

                // Any one of the three flags picks the sim/backtest name. For example, a demo user
                // with backtest and isSimulate both false still logs it, and only a non-demo live
                // creation logs the real name.
                val eventValue = when {
                    backtest || isSimulate || AppController.getInstance().user.isDemo -> backtestSimulationDemoStrategy
                    else -> realStrategy
                }

                AppsFlyerLib.getInstance().logEvent(context, eventValue, null)
            }

            fun generateLink(context: Context){
                // generate invite link
                    val shareLinkGen = ShareInviteHelper.generateInviteUrl(context)
                    shareLinkGen.setReferrerCustomerId("YOUR_REFERRER_CUSTOMER_ID")
                    shareLinkGen.campaign = "Affiliation"
                    shareLinkGen.setDeeplinkPath("https://affiliate.example/?uref=example-ref")
                    // The link arrives asynchronously in this listener and is only written to the
                    // debug log, never returned.
                    shareLinkGen.generateLink(context, object : CreateOneLinkHttpTask.ResponseListener{
                        override fun onResponse(s: String) {
                            Log.d("LOG_TAG", "Invite Link: $s")
                        }

                        override fun onResponseError(s: String) {
                            Log.d("LOG_TAG", "onResponseError: $s")
                        }

                    })
            }

        }
}
