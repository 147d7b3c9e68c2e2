/*
 * The Activity overloads change the window's soft-input mode, while the Context-and-View overloads
 * call InputMethodManager for a single view; hideKeyboard(Activity) does both.
 */
package ai.capitalise.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard. Null activities, contexts and views are ignored, since
 * callers pass whatever their fragment or dialog currently has.
 */
public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        // With nothing focused, the decor view still supplies a window token, so
        // hideSoftInputFromWindow has a window to act on.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        hideKeyboard(activity, view);
        // Setting the window's soft input state to hidden as well covers the keyboard's state for
        // this window, not only the current hide request.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        if (activity == null) return;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        // showSoftInput acts on the view that holds input focus, so focus is requested before
        // asking for the keyboard.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
