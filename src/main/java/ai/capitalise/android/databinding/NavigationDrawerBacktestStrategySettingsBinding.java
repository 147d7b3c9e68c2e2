/*
 * Holds typed references to every view with an id in the
 * navigation_drawer_backtest_strategy_settings layout, whose root is a FrameLayout. Callers either
 * inflate the layout through one of the two inflate methods, both of which end in bind, or hand an
 * already inflated root straight to bind. bind looks up each required child by id in a fixed order
 * and, only if all twenty are found, passes them to the private constructor; otherwise it throws,
 * naming the first id it could not find. The resulting object keeps no other state, and because
 * every field is final it never looks at the hierarchy again.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Each public field is set once from bind, so it keeps pointing at the view found when the binding
 * was made; replacing a view in the hierarchy later does not update the field.
 */
public final class NavigationDrawerBacktestStrategySettingsBinding implements ViewBinding {
    /**
     * The inflated or supplied root is kept private and exposed only through getRoot, typed as
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView backtestActions;

    @NonNull
    public final LinearLayout backtestLinearNavLayout;

    @NonNull
    public final MaterialButton backtestSettingsCloneButton;

    @NonNull
    public final MaterialButton backtestSettingsDeleteButton;

    @NonNull
    public final MaterialButton backtestSettingsEditButton;

    @NonNull
    public final TextInputEditText backtestSettingsName;

    @NonNull
    public final TextInputLayout backtestSettingsNameLayout;

    @NonNull
    public final MaterialButton backtestSettingsRunButton;

    @NonNull
    public final MaterialButton backtestSettingsStopRerunButton;

    @NonNull
    public final ImageView backtestSettingsStopRerunButtonQuestionMark;

    @NonNull
    public final TextView backtestSettingsStopRerunButtonTooltop;

    @NonNull
    public final LinearLayout buttonsLayoutBacktest;

    @NonNull
    public final ProgressBar cloneProgressBar;

    @NonNull
    public final View disableClickView;

    @NonNull
    public final ProgressBar editProgressBar;

    @NonNull
    public final ScrollView navigationDrawerBacktestScrollView;

    /**
     * This is filled from the root itself rather than from a child lookup, so it needs no null
     * check and is always the same instance that getRoot returns.
     */
    @NonNull
    public final FrameLayout navigationDrawerBacktestSettings;

    @NonNull
    public final ProgressBar rerunProgressBar;

    @NonNull
    public final ProgressBar runLiveProgressBar;

    @NonNull
    public final View snackbarAnchor;

    @NonNull
    public final TextView strategySettingsBacktestText;

    /**
     * The constructor is private, so bind is the only way to get an instance, and every argument
     * has already been checked there for null.
     */
    private NavigationDrawerBacktestStrategySettingsBinding(@NonNull FrameLayout rootView,
            @NonNull TextView backtestActions, @NonNull LinearLayout backtestLinearNavLayout,
            @NonNull MaterialButton backtestSettingsCloneButton,
            @NonNull MaterialButton backtestSettingsDeleteButton,
            @NonNull MaterialButton backtestSettingsEditButton,
            @NonNull TextInputEditText backtestSettingsName,
            @NonNull TextInputLayout backtestSettingsNameLayout,
            @NonNull MaterialButton backtestSettingsRunButton,
            @NonNull MaterialButton backtestSettingsStopRerunButton,
            @NonNull ImageView backtestSettingsStopRerunButtonQuestionMark,
            @NonNull TextView backtestSettingsStopRerunButtonTooltop,
            @NonNull LinearLayout buttonsLayoutBacktest, @NonNull ProgressBar cloneProgressBar,
            @NonNull View disableClickView, @NonNull ProgressBar editProgressBar,
            @NonNull ScrollView navigationDrawerBacktestScrollView,
            @NonNull FrameLayout navigationDrawerBacktestSettings,
            @NonNull ProgressBar rerunProgressBar, @NonNull ProgressBar runLiveProgressBar,
            @NonNull View snackbarAnchor, @NonNull TextView strategySettingsBacktestText) {
        this.rootView = rootView;
        this.backtestActions = backtestActions;
        this.backtestLinearNavLayout = backtestLinearNavLayout;
        this.backtestSettingsCloneButton = backtestSettingsCloneButton;
        this.backtestSettingsDeleteButton = backtestSettingsDeleteButton;
        this.backtestSettingsEditButton = backtestSettingsEditButton;
        this.backtestSettingsName = backtestSettingsName;
        this.backtestSettingsNameLayout = backtestSettingsNameLayout;
        this.backtestSettingsRunButton = backtestSettingsRunButton;
        this.backtestSettingsStopRerunButton = backtestSettingsStopRerunButton;
        this.backtestSettingsStopRerunButtonQuestionMark = backtestSettingsStopRerunButtonQuestionMark;
        this.backtestSettingsStopRerunButtonTooltop = backtestSettingsStopRerunButtonTooltop;
        this.buttonsLayoutBacktest = buttonsLayoutBacktest;
        this.cloneProgressBar = cloneProgressBar;
        this.disableClickView = disableClickView;
        this.editProgressBar = editProgressBar;
        this.navigationDrawerBacktestScrollView = navigationDrawerBacktestScrollView;
        this.navigationDrawerBacktestSettings = navigationDrawerBacktestSettings;
        this.rerunProgressBar = rerunProgressBar;
        this.runLiveProgressBar = runLiveProgressBar;
        this.snackbarAnchor = snackbarAnchor;
        this.strategySettingsBacktestText = strategySettingsBacktestText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the root held since construction, typed as FrameLayout so callers need no cast.
        return rootView;
    }

    @NonNull
    public static NavigationDrawerBacktestStrategySettingsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no layout params from a container and nothing is
        // attached, so the caller must add the root to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationDrawerBacktestStrategySettingsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This always inflates with attachToRoot false and attaches separately below. Passing
        // parent still lets the inflater build layout params that suit it, while the returned view
        // stays this layout's own root instead of the parent, and that root is what bind expects.
        View root = inflater.inflate(R.layout.navigation_drawer_backtest_strategy_settings, parent, false);
        // When attachToParent is true, parent must not be null, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required child is missing, bind throws here, after the root may already have been
        // added to parent.
        return bind(root);
    }

    @NonNull
    public static NavigationDrawerBacktestStrategySettingsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // In this labeled block every failed lookup breaks out to the code after the block, and a
        // full pass returns from inside it. Reaching the line after the block therefore means id
        // holds the id of a missing view.
        missingId: {
            // id is assigned before each lookup, so it names the view being searched for whenever
            // a break happens. Because lookups run in this order, only the first absent id is
            // reported even if several are missing.
            id = R.id.backtest_actions;
            TextView backtestActions = ViewBindings.findChildViewById(rootView, id);
            if (backtestActions == null) {
                break missingId;
            }

            id = R.id.backtest_linear_nav_layout;
            LinearLayout backtestLinearNavLayout = ViewBindings.findChildViewById(rootView, id);
            if (backtestLinearNavLayout == null) {
                break missingId;
            }

            id = R.id.backtest_settings_clone_button;
            MaterialButton backtestSettingsCloneButton = ViewBindings.findChildViewById(rootView, id);
            if (backtestSettingsCloneButton == null) {
                break missingId;
            }

            id = R.id.backtest_settings_delete_button;
            MaterialButton backtestSettingsDeleteButton = ViewBindings.findChildViewById(rootView, id);
            if (backtestSettingsDeleteButton == null) {
                break missingId;
            }

            id = R.id.backtest_settings_edit_button;
            MaterialButton backtestSettingsEditButton = ViewBindings.findChildViewById(rootView, id);
            if (backtestSettingsEditButton == null) {
                break missingId;
            }

            id = R.id.backtest_settings_name;
            TextInputEditText backtestSettingsName = ViewBindings.findChildViewById(rootView, id);
            if (backtestSettingsName == null) {
                break missingId;
            }

            id = R.id.backtest_settings_name_layout;
            TextInputLayout backtestSettingsNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (backtestSettingsNameLayout == null) {
                break missingId;
            }

            id = R.id.backtest_settings_run_button;
            MaterialButton backtestSettingsRunButton = ViewBindings.findChildViewById(rootView, id);
            if (backtestSettingsRunButton == null) {
                break missingId;
            }

            id = R.id.backtest_settings_stop_rerun_button;
            MaterialButton backtestSettingsStopRerunButton = ViewBindings.findChildViewById(rootView, id);
            if (backtestSettingsStopRerunButton == null) {
                break missingId;
            }

            id = R.id.backtest_settings_stop_rerun_button_question_mark;
            ImageView backtestSettingsStopRerunButtonQuestionMark = ViewBindings.findChildViewById(
                    rootView, id);
            if (backtestSettingsStopRerunButtonQuestionMark == null) {
                break missingId;
            }

            id = R.id.backtest_settings_stop_rerun_button_tooltop;
            TextView backtestSettingsStopRerunButtonTooltop = ViewBindings.findChildViewById(rootView, id);
            if (backtestSettingsStopRerunButtonTooltop == null) {
                break missingId;
            }

            id = R.id.buttons_layout_backtest;
            LinearLayout buttonsLayoutBacktest = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayoutBacktest == null) {
                break missingId;
            }

            id = R.id.clone_progress_bar;
            ProgressBar cloneProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (cloneProgressBar == null) {
                break missingId;
            }

            id = R.id.disable_click_view;
            View disableClickView = ViewBindings.findChildViewById(rootView, id);
            if (disableClickView == null) {
                break missingId;
            }

            id = R.id.edit_progress_bar;
            ProgressBar editProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (editProgressBar == null) {
                break missingId;
            }

            id = R.id.navigation_drawer_backtest_scroll_view;
            ScrollView navigationDrawerBacktestScrollView = ViewBindings.findChildViewById(rootView, id);
            if (navigationDrawerBacktestScrollView == null) {
                break missingId;
            }

            // No lookup or null check happens here: the root is cast to FrameLayout, which throws
            // ClassCastException if bind is given a root of another type. The constructor call
            // below repeats the same cast for its first argument.
            FrameLayout navigationDrawerBacktestSettings = (FrameLayout) rootView;

            id = R.id.rerun_progress_bar;
            ProgressBar rerunProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (rerunProgressBar == null) {
                break missingId;
            }

            id = R.id.run_live_progress_bar;
            ProgressBar runLiveProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (runLiveProgressBar == null) {
                break missingId;
            }

            id = R.id.snackbar_anchor;
            View snackbarAnchor = ViewBindings.findChildViewById(rootView, id);
            if (snackbarAnchor == null) {
                break missingId;
            }

            id = R.id.strategy_settings_backtest_text;
            TextView strategySettingsBacktestText = ViewBindings.findChildViewById(rootView, id);
            if (strategySettingsBacktestText == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned non-null views.
            return new NavigationDrawerBacktestStrategySettingsBinding((FrameLayout) rootView,
                    backtestActions, backtestLinearNavLayout, backtestSettingsCloneButton,
                    backtestSettingsDeleteButton, backtestSettingsEditButton, backtestSettingsName,
                    backtestSettingsNameLayout, backtestSettingsRunButton,
                    backtestSettingsStopRerunButton, backtestSettingsStopRerunButtonQuestionMark,
                    backtestSettingsStopRerunButtonTooltop, buttonsLayoutBacktest, cloneProgressBar,
                    disableClickView, editProgressBar, navigationDrawerBacktestScrollView,
                    navigationDrawerBacktestSettings, rerunProgressBar, runLiveProgressBar,
                    snackbarAnchor, strategySettingsBacktestText);
        }
        // getResourceName gives the full name in package:type/entry form, for example one ending
        // in :id/backtest_settings_clone_button when that button is absent, which makes the
        // message more useful than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // This is thrown as a NullPointerException, so a caller that catches only other exception
        // types will not intercept a layout that lacks a required id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
