/*
 * Static view helpers that restyle status labels, tag images and buttons from a Strategy's live
 * snapshot and the theme colors in ThemeSingleton, plus small number, timezone, cursor and
 * resource-URI utilities. The status and tag methods compare the view's current text or content
 * description with what they would show, and rewrite it only on a change. This lets them be called
 * again and again, for example from a timer, without resetting images or restarting blink
 * animations. The class has no fields; all state lives in the views passed in.
 */
package ai.capitalise.android.util;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.User;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class Helper {

    /**
     * Maps the snapshot status to label text and color. Removed and Stopped show the status itself
     * in colorC. EnterLive and ExitLive show Stopping in colorC when the matching algorithm is
     * stopping, and the live string in colorD otherwise. Any other status leaves the label
     * untouched, and a null argument returns at once.
     */
    public static void setStrategyStatus(Context context, TextView tvStatus, Strategy strategy) {
        if (context == null || tvStatus == null || strategy == null) {
            return;
        }
        // Status strings are matched exactly and case-sensitively here, unlike the
        // case-insensitive checks in the tag methods.
        String status = strategy.getLiveStrategySnapshot().getStrategyStatus();
        switch (status) {
            case "Removed":
            case "Stopped":
                // The label is set only when its text is non-null and differs, so an unchanged
                // status causes no view update.
                if(tvStatus.getText() != null && !tvStatus.getText().toString().equals(strategy.getLiveStrategySnapshot().getStrategyStatus())){
                    tvStatus.setText(strategy.getLiveStrategySnapshot().getStrategyStatus());
                    tvStatus.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorC());
                }
                break;
            case "EnterLive": {
                // Only the enter algorithm is checked here. A Stopping enter algorithm overrides
                // the live label, and the break skips the live branch below.
                if (strategy.getLiveStrategySnapshot() != null
                        && strategy.getLiveStrategySnapshot().getAlgorithms() != null
                        && strategy.getLiveStrategySnapshot().getAlgorithms().getEnter() != null
                        && strategy.getLiveStrategySnapshot().getAlgorithms().getEnter().getAlgorithmStatus().equals("Stopping")) {
                    if(tvStatus.getText() != null && !tvStatus.getText().toString().equals("Stopping")){
                        tvStatus.setText("Stopping");
                        tvStatus.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorC());
                    }
                    break;
                }
                if(tvStatus.getText() != null && !tvStatus.getText().toString().equals(context.getString(R.string.live))){
                    tvStatus.setText(context.getString(R.string.live));
                    tvStatus.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorD());
                }
                break;
            }

            // Mirrors EnterLive but reads the exit algorithm's status.
            case "ExitLive": {
                if (strategy.getLiveStrategySnapshot() != null
                        && strategy.getLiveStrategySnapshot().getAlgorithms() != null
                        && strategy.getLiveStrategySnapshot().getAlgorithms().getExit() != null
                        && strategy.getLiveStrategySnapshot().getAlgorithms().getExit().getAlgorithmStatus().equals("Stopping")) {
                    if(tvStatus.getText() != null && !tvStatus.getText().toString().equals("Stopping")){
                        tvStatus.setText("Stopping");
                        tvStatus.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorC());
                    }
                    break;
                }
                if(tvStatus.getText() != null && !tvStatus.getText().toString().equals(context.getString(R.string.live))){
                    tvStatus.setText(context.getString(R.string.live));
                    tvStatus.setTextColor(ThemeSingleton.getInstance().getThemeColors(context).getColorD());
                }
                break;
            }
        }
    }

    /**
     * Scales |v| against max in hundredths of a percent and truncates toward zero. For v = -2.5
     * and max = 10: 2.5 * 100 / 10 = 25, then 25 * 100 = 2500. A null or zero max returns 0
     * instead of dividing.
     */
    public static int normalizeValue(double v, Double max) {
        if (max == null || max == 0) {
            return 0;
        }
        double value = (Math.abs(v) * 100 / max) * 100;
        return (int) (value);
    }

    /**
     * Picks the entry tag image for a strategy that is not in backtest mode and has an enter
     * algorithm. Live shows working_on_entry tinted with the accent color, and Triggered shows the
     * waiting image untinted. Every other case falls through to the plain entry tag.
     */
    public static void setTagTextEntry(Context context, Strategy strategy, ImageView imageView, boolean isUpdatedFromTimer) {

        Strategy.LiveStrategySnapshot liveStrategySnapshot = strategy.getLiveStrategySnapshot();
        if (liveStrategySnapshot != null && !strategy.isBackTestMode() && liveStrategySnapshot.getAlgorithms() != null && liveStrategySnapshot.getAlgorithms().getEnter() != null) {
            String enterAlgorithmStatus = liveStrategySnapshot.getAlgorithms().getEnter().getAlgorithmStatus();
            if (enterAlgorithmStatus.equalsIgnoreCase("Live")) {
                // The content description marks which image is shown. When it already matches, the
                // view is left alone and the method returns, so a running blink keeps going.
                if (imageView.getContentDescription() == null || !imageView.getContentDescription().equals("working_on_entry")) {
                    Log.d(("Tag"), "tab 1 image working_on_entry updated");
                    imageView.setContentDescription("working_on_entry");
                    imageView.setImageResource(R.drawable.working_on_entry);
                    imageView.setColorFilter(ThemeSingleton.getInstance().getThemeColors(context).getColorAccent());
                    imageView.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.entry_tag_height);
                    // A blink is added only on non-timer updates, so a timer refresh that changes
                    // the image does not start one.
                    if (!isUpdatedFromTimer) {
                        AnimationUtil.addBlinkAnimation(imageView);
                    }
                }
                return;
            } else if (enterAlgorithmStatus.equalsIgnoreCase("Triggered")) {
                if (imageView.getContentDescription() == null || !imageView.getContentDescription().equals("waiting_for_execution")) {
                    Log.d(("Tag"), "tab 1 image waiting_for_execution updated");
                    imageView.setImageResource(R.drawable.waiting_for_exection_entry);
                    imageView.setColorFilter(null);
                    imageView.setContentDescription("waiting_for_execution");
                    imageView.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.entry_tag_height);
                    if (!isUpdatedFromTimer) {
                        AnimationUtil.addBlinkAnimation(imageView);
                    }
                }
                return;
            }
        }
        // The fallback runs with no marker check. It resets to the entry image, removes any tint
        // and stops the blink.
        imageView.setContentDescription("entry");
        imageView.setImageResource(R.drawable.entry_tag_text);
        imageView.setColorFilter(null);
        imageView.setColorFilter(null);
        imageView.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.entry_tag_height);
        imageView.clearAnimation();
    }

    /**
     * Exit counterpart of setTagTextEntry. A pending exit algorithm in the snapshot switches each
     * state, including the fallback, to its _pending drawable and the entry_tag_pending_height.
     */
    public static void setTagTextExit(Context context, Strategy strategy, ImageView imageView, boolean isUpdatedFromTimer) {

        Strategy.LiveStrategySnapshot liveStrategySnapshot = strategy.getLiveStrategySnapshot();
        boolean hasPendingAlgorithm = false;
        if (liveStrategySnapshot != null && !strategy.isBackTestMode()) {

            // hasPendingAlgorithm stays false for backtest strategies or a missing snapshot, so in
            // those cases the fallback uses the normal exit image.
            if (liveStrategySnapshot.getPendingAlgorithms() != null &&
                    liveStrategySnapshot.getPendingAlgorithms().getExit() != null) {
                hasPendingAlgorithm = true;
            }

            if (liveStrategySnapshot.getAlgorithms() != null && liveStrategySnapshot.getAlgorithms().getExit() != null) {
                String exitAlgorithmStatus = liveStrategySnapshot.getAlgorithms().getExit().getAlgorithmStatus();
                if (exitAlgorithmStatus.equalsIgnoreCase("Live")) {
                    // The marker carries the pending suffix, so a change in pending state alone
                    // counts as a mismatch and redraws the image.
                    String exitMarker = hasPendingAlgorithm ? "working_on_exit_pending" : "working_on_exit";
                    if (imageView.getContentDescription() == null || !imageView.getContentDescription().equals(exitMarker)) {
                        Log.d(("Tag"), "tab 1 image working_on_exit updated:"+imageView.getContentDescription()+" const:"+isUpdatedFromTimer);
                        imageView.setContentDescription(exitMarker);
                        Log.d(("Tag"), "tab 1 set tag: "+imageView.getContentDescription());
                        imageView.setImageResource(hasPendingAlgorithm ? R.drawable.working_on_exit_pending : R.drawable.working_on_exit);
                        imageView.setColorFilter(ThemeSingleton.getInstance().getThemeColors(context).getColorAccent());
                        imageView.getLayoutParams().height = context.getResources().getDimensionPixelSize(hasPendingAlgorithm ? R.dimen.entry_tag_pending_height : R.dimen.entry_tag_height);
                        if (!isUpdatedFromTimer) {
                            AnimationUtil.addBlinkAnimation(imageView);
                        }
                    }
                    return;
                } else if (exitAlgorithmStatus.equalsIgnoreCase("Triggered")) {
                    String waitMarker = hasPendingAlgorithm ? "waiting_for_execution_pending" : "waiting_for_execution";
                    if (imageView.getContentDescription() == null || !imageView.getContentDescription().equals(waitMarker)) {
                        Log.d(("Tag"), "tab 1 image waiting_for_execution updated");
                        imageView.setImageResource(hasPendingAlgorithm ? R.drawable.waiting_for_exection_exit_pending : R.drawable.waiting_for_execution_exit);
                        imageView.setColorFilter(null);
                        imageView.getLayoutParams().height = context.getResources().getDimensionPixelSize(hasPendingAlgorithm ? R.dimen.entry_tag_pending_height : R.dimen.entry_tag_height);
                        imageView.setContentDescription(waitMarker);
                        if (!isUpdatedFromTimer) {
                            AnimationUtil.addBlinkAnimation(imageView);
                        }
                    }
                    return;
                }
            }

        }
        // The marker is set to exit whether or not the pending drawable is chosen, and tint and
        // animation are cleared.
        imageView.setContentDescription("exit");
        imageView.setImageResource(hasPendingAlgorithm ? R.drawable.exit_pending : R.drawable.exit_tag_text);
        imageView.setColorFilter(null);
        imageView.getLayoutParams().height = context.getResources().getDimensionPixelSize(hasPendingAlgorithm ? R.dimen.entry_tag_pending_height : R.dimen.entry_tag_height);
        imageView.clearAnimation();
    }

    /**
     * Uses the signed-in user's IANA timezone from AppController when there is one. Otherwise
     * Forex gets UTC and every other exchange type gets the literal Exchange.
     */
    public static String getTradingViewTimezone(String exchangeType) {
        User user = AppController.getInstance().getUser_2();
        if (user != null && user.getTimezoneIana() != null) {
            return user.getTimezoneIana();
        }
        return exchangeType.equals("Forex") ? "UTC" : "Exchange";
    }

    public static void setSelectionToEndOfEditText(EditText et) {
        // Moves the cursor after the last character 35 ms later, through the view's message queue.
        // It uses the text length at that moment, not at the time of the call.
        et.postDelayed(() -> et.setSelection(et.getText().length()), 35);
    }

    /**
     * Only recolors the text and the optional icon; unlike the other overloads it does not call
     * setEnabled. Enabled uses theme colorG and disabled uses colorC.
     */
    public static void enableDisableButton(Context context, boolean isEnabled, TextView tv, ImageView imageView) {
        if (tv == null || context == null) {
            return;
        }
        int colorC = ThemeSingleton.getInstance().getThemeColors(context).getColorC();
        int colorG = ThemeSingleton.getInstance().getThemeColors(context).getColorG();
        int color = isEnabled ? colorG : colorC;
        tv.setTextColor(color);
        if (imageView != null) {
            imageView.setColorFilter(color);
        }
    }

    /**
     * Only rl and context are checked, so callers must pass a non-null tv. The layout's enabled
     * flag changes, and the text takes colorG or colorC.
     */
    public static void enableDisableButtonWithProgress(Context context, boolean isEnabled, RelativeLayout rl, TextView tv) {
        if (rl == null || context == null) {
            return;
        }
        rl.setEnabled(isEnabled);
        tv.setTextColor(isEnabled ? ThemeSingleton.getInstance().getThemeColors(context).getColorG() : ThemeSingleton.getInstance().getThemeColors(context).getColorC());
    }

    /**
     * Sets the button's enabled state and turns its text colorG when enabled or colorC when
     * disabled. A null button or context does nothing.
     */
    public static void enableDisableButton(Context context, boolean isEnabled, Button fancy) {
        if (fancy != null && context != null) {
            fancy.setEnabled(isEnabled);
            fancy.setTextColor(isEnabled ? ThemeSingleton.getInstance().getThemeColors(context).getColorG() : ThemeSingleton.getInstance().getThemeColors(context).getColorC());
        }
    }

    /**
     * Like the Button overload, but enabled text uses theme colorD and disabled text uses the
     * fixed color_30_white resource, whatever the theme.
     */
    public static void enableDisableSaveAcceptButton(Context context, boolean isEnabled, Button fancy) {
        if (fancy != null && context != null) {
            fancy.setEnabled(isEnabled);
            fancy.setTextColor(isEnabled ? ThemeSingleton.getInstance().getThemeColors(context).getColorD() : ContextCompat.getColor(context,R.color.color_30_white));
        }
    }

    public static final Uri getUriToResource(@NonNull Context context,
                                             @AnyRes int resId) throws Resources.NotFoundException {
        /** Return a Resources instance for your application's package. */
        Resources res = context.getResources();
        /**
         * Creates a Uri which parses the given encoded URI string.
         * @param uriString an RFC 2396-compliant, encoded URI
         * @throws NullPointerException if uriString is null
         * @return Uri for this given uri string
         */
        Uri resUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                res.getResourcePackageName(resId)
                + '/' + res.getResourceTypeName(resId)
                + '/' + res.getResourceEntryName(resId));
        /** return uri */
        return resUri;
    }

}
