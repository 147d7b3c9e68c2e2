package ai.capitalise.android.util;

import android.content.res.Resources;

/**
 * Converts with the display density of the system resources, so no context is needed.
 */
public class DimenUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
