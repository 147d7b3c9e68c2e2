/*
 * Logs which app a user picked from a share chooser and reports it to Mixpanel together with the
 * shared strategy type read from the broadcast intent.
 */
package ai.capitalise.android.receivers;

import ai.capitalise.android.util.MixpanelUtil;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * A class to receive the broadcast sent to an intent chooser
 */
public class ShareBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any exception, including one from a missing chosen-component extra, is swallowed
            // below, so in that case nothing is logged or sent.
            ComponentName name = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            Log.d("share", "packageName  " + name.getPackageName());
            Log.d("share", "classname    " + name.getClassName());
            // Passed on as is, so it is null when the sender added no such extra.
            String type = intent.getStringExtra("ai.capitalise.strategyType");
            MixpanelUtil.Companion.sendShareStrategyButtonClickedEvent(
                    MixpanelUtil.Companion.getApplicationFromPackage(name.getPackageName(), name.getClassName()), type);
        } catch (Exception ignored) {
        }
    }
}
