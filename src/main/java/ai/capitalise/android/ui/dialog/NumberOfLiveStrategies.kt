/*
 * Shows the dialog that appears when the live-strategy limit is reached, choosing its content by
 * whether the current user is a demo user. An "appeared" analytics event is sent first. Every way
 * of leaving the dialog then sends one "disappeared" event tagged with how it was left. Demo users
 * get two buttons that hand control back through the NumberOfLiveStrategiesResult callbacks. Other
 * users get a single acknowledgement button. The limit is formatted into the description text, and
 * an empty string is used when no limit is known.
 */
package ai.capitalise.android.ui.dialog

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.util.MixpanelUtil

import android.content.Context

object NumberOfLiveStrategies {
    /**
     * Implemented by the caller, which acts on the demo user's choice once the matching analytics
     * event has been sent.
     */
    interface NumberOfLiveStrategiesResult {
        fun openRealAccount()
        fun openLogin()
    }

    fun createDialog(
        maxLiveStrategiesLimit: Int?,
        context: Context,
        listener: NumberOfLiveStrategiesResult
    ) {

        // A null limit becomes 0, and 0 later turns into an empty string. For example, null gives
        // "" in the description, while 3 gives "3".
        val maxLiveStrategiesLimitNumber = maxLiveStrategiesLimit ?: 0
        // When there is no current user, the user counts as non-demo and sees the real-account
        // dialog.
        val isDemo = AppController.getInstance().user?.isDemo ?: false

        MixpanelUtil.sendMaxStrategiesAppearedEvent(maxLiveStrategiesLimitNumber, isDemo)

        if (isDemo) {
            // Pressing a button also dismisses the dialog, which fires the dismiss listener. The
            // button handlers set this flag so that a click records only its own button and not an
            // extra CLOSE event.
            var mixpanelEventSent = false
            MaterialDialog.createAlertDialog(
                context,
                R.string.number_of_live_strategies_demo_title,
                String.format(
                    context.resources.getString(R.string.number_of_live_strategies_demo_description),
                    if (maxLiveStrategiesLimitNumber != 0) maxLiveStrategiesLimitNumber.toString() else "",
                ),
                context.resources.getString(R.string.number_of_live_strategies_demo_open_real_account_button),
                context.resources.getString(R.string.number_of_live_strategies_demo_sign_in_to_real_account_button),
                { _, _ ->
                    mixpanelEventSent = true
                    // The positive button, labelled for opening a real account, is recorded as
                    // SIGN_UP.
                    MixpanelUtil.sendMaxStrategiesDisappearedEvent(
                        maxLiveStrategiesLimitNumber,
                        isDemo,
                        MixpanelUtil.MaxStrategiesButton.SIGN_UP
                    )
                    listener.openRealAccount()
                },
                { _, _ ->
                    mixpanelEventSent = true
                    // The negative button, labelled for signing in to a real account, is recorded
                    // as SIGN_IN.
                    MixpanelUtil.sendMaxStrategiesDisappearedEvent(
                        maxLiveStrategiesLimitNumber,
                        isDemo,
                        MixpanelUtil.MaxStrategiesButton.SIGN_IN
                    )
                    listener.openLogin()
                }
            ).setOnDismissListener {
                // Reached only for dismissals without a button, such as back press or an outside
                // tap, so those are recorded as CLOSE.
                if (!mixpanelEventSent) {
                    MixpanelUtil.sendMaxStrategiesDisappearedEvent(
                        maxLiveStrategiesLimitNumber,
                        isDemo,
                        MixpanelUtil.MaxStrategiesButton.CLOSE
                    )
                }
            }.show()
        } else {
            // For non-demo users the button listener is empty. Its only effect is the dismissal
            // that a button click causes.
            MaterialDialog.createAlertDialogPositiveButton(
                context,
                R.string.number_of_live_strategies_real_title,
                String.format(
                    context.resources.getString(R.string.number_of_live_strategies_real_description),
                    if (maxLiveStrategiesLimitNumber != 0) maxLiveStrategiesLimitNumber.toString() else "",
                ),
                context.resources.getString(R.string.number_of_live_strategies_real_got_it_button),
                { _, _ -> }).setOnDismissListener {
                // No flag is used here, so pressing the acknowledgement button and dismissing any
                // other way both send a CLOSE event, exactly once per dismissal.
                MixpanelUtil.sendMaxStrategiesDisappearedEvent(
                    maxLiveStrategiesLimitNumber,
                    isDemo,
                    MixpanelUtil.MaxStrategiesButton.CLOSE
                )
            }.show()
        }
    }
}
