/*
 * Binds the navigation_drawer_advanced_settings layout: a FrameLayout root holding a LinearLayout
 * and two parallel groups of controls, one under the hits_limit IDs and one under the total and
 * total_sl IDs. The inflate overloads create the tree and pass it to bind. bind looks up sixteen
 * children by ID in a fixed order, takes the root itself by cast, and returns a binding whose
 * public final fields hold every view. The first absent ID aborts binding with a
 * NullPointerException naming that ID. Nothing here reads or changes the views; callers read the
 * fields directly.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class NavigationDrawerAdvancedSettingsBinding implements ViewBinding {
    /**
     * The same object as advancedSettingsWrapper; getRoot returns it typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The fields from here through advancedSettingsHitsLimitWrapper hold the views whose IDs start
     * with advanced_settings_hits_limit: a RelativeLayout, a TextInputEditText with its
     * TextInputLayout, an ImageView, two TextViews and a LinearLayout.
     */
    @NonNull
    public final RelativeLayout advancedSettingsHitsLimit;

    @NonNull
    public final TextInputEditText advancedSettingsHitsLimitEditText;

    @NonNull
    public final TextInputLayout advancedSettingsHitsLimitLayout;

    @NonNull
    public final ImageView advancedSettingsHitsLimitQuestionMark;

    @NonNull
    public final TextView advancedSettingsHitsLimitTextView;

    @NonNull
    public final TextView advancedSettingsHitsLimitTooltip;

    @NonNull
    public final LinearLayout advancedSettingsHitsLimitWrapper;

    @NonNull
    public final TextView advancedSettingsText;

    /**
     * The fields from here through advancedSettingsTotalSlWrapper mirror the hits-limit group for
     * the total and total_sl IDs, plus the extra TextView advancedSettingsTotalForFocus.
     */
    @NonNull
    public final TextInputEditText advancedSettingsTotal;

    @NonNull
    public final TextView advancedSettingsTotalForFocus;

    @NonNull
    public final TextInputLayout advancedSettingsTotalLayout;

    @NonNull
    public final RelativeLayout advancedSettingsTotalSl;

    @NonNull
    public final ImageView advancedSettingsTotalSlQuestionMark;

    @NonNull
    public final TextView advancedSettingsTotalSlTooltip;

    @NonNull
    public final LinearLayout advancedSettingsTotalSlWrapper;

    /**
     * Bound by casting the root, not by lookup, so it always refers to the same view as rootView.
     */
    @NonNull
    public final FrameLayout advancedSettingsWrapper;

    /**
     * Found by ID among the root's children, so it is a descendant of the FrameLayout, not the
     * root itself.
     */
    @NonNull
    public final LinearLayout navigationDrawerAdvancedSettings;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The arguments must stay in the same order as the call in bind: many of them share a
     * type, so a swap would still compile but would bind the wrong views.
     */
    private NavigationDrawerAdvancedSettingsBinding(@NonNull FrameLayout rootView,
            @NonNull RelativeLayout advancedSettingsHitsLimit,
            @NonNull TextInputEditText advancedSettingsHitsLimitEditText,
            @NonNull TextInputLayout advancedSettingsHitsLimitLayout,
            @NonNull ImageView advancedSettingsHitsLimitQuestionMark,
            @NonNull TextView advancedSettingsHitsLimitTextView,
            @NonNull TextView advancedSettingsHitsLimitTooltip,
            @NonNull LinearLayout advancedSettingsHitsLimitWrapper,
            @NonNull TextView advancedSettingsText,
            @NonNull TextInputEditText advancedSettingsTotal,
            @NonNull TextView advancedSettingsTotalForFocus,
            @NonNull TextInputLayout advancedSettingsTotalLayout,
            @NonNull RelativeLayout advancedSettingsTotalSl,
            @NonNull ImageView advancedSettingsTotalSlQuestionMark,
            @NonNull TextView advancedSettingsTotalSlTooltip,
            @NonNull LinearLayout advancedSettingsTotalSlWrapper,
            @NonNull FrameLayout advancedSettingsWrapper,
            @NonNull LinearLayout navigationDrawerAdvancedSettings) {
        this.rootView = rootView;
        this.advancedSettingsHitsLimit = advancedSettingsHitsLimit;
        this.advancedSettingsHitsLimitEditText = advancedSettingsHitsLimitEditText;
        this.advancedSettingsHitsLimitLayout = advancedSettingsHitsLimitLayout;
        this.advancedSettingsHitsLimitQuestionMark = advancedSettingsHitsLimitQuestionMark;
        this.advancedSettingsHitsLimitTextView = advancedSettingsHitsLimitTextView;
        this.advancedSettingsHitsLimitTooltip = advancedSettingsHitsLimitTooltip;
        this.advancedSettingsHitsLimitWrapper = advancedSettingsHitsLimitWrapper;
        this.advancedSettingsText = advancedSettingsText;
        this.advancedSettingsTotal = advancedSettingsTotal;
        this.advancedSettingsTotalForFocus = advancedSettingsTotalForFocus;
        this.advancedSettingsTotalLayout = advancedSettingsTotalLayout;
        this.advancedSettingsTotalSl = advancedSettingsTotalSl;
        this.advancedSettingsTotalSlQuestionMark = advancedSettingsTotalSlQuestionMark;
        this.advancedSettingsTotalSlTooltip = advancedSettingsTotalSlTooltip;
        this.advancedSettingsTotalSlWrapper = advancedSettingsTotalSlWrapper;
        this.advancedSettingsWrapper = advancedSettingsWrapper;
        this.navigationDrawerAdvancedSettings = navigationDrawerAdvancedSettings;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationDrawerAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationDrawerAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps root as the new FrameLayout instead of the parent that
        // inflate returns when it attaches. A given parent still supplies layout params for the
        // root.
        View root = inflater.inflate(R.layout.navigation_drawer_advanced_settings, parent, false);
        if (attachToParent) {
            // parent must be non-null here. A null parent with attachToParent true throws
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationDrawerAdvancedSettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // The labelled block lets every failed lookup jump to one error path. id always holds the
        // ID of the most recent lookup, so after a break it names the view that was missing.
        missingId: {
            // Lookups run in this fixed order, and only the first miss is reported. For example,
            // if both advanced_settings_hits_limit_edit_text and advanced_settings_total are
            // absent, only the edit text's ID appears in the message.
            id = R.id.advanced_settings_hits_limit;
            RelativeLayout advancedSettingsHitsLimit = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsHitsLimit == null) {
                break missingId;
            }

            id = R.id.advanced_settings_hits_limit_edit_text;
            TextInputEditText advancedSettingsHitsLimitEditText = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsHitsLimitEditText == null) {
                break missingId;
            }

            id = R.id.advanced_settings_hits_limit_layout;
            TextInputLayout advancedSettingsHitsLimitLayout = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsHitsLimitLayout == null) {
                break missingId;
            }

            id = R.id.advanced_settings_hits_limit_question_mark;
            ImageView advancedSettingsHitsLimitQuestionMark = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsHitsLimitQuestionMark == null) {
                break missingId;
            }

            id = R.id.advanced_settings_hits_limit_textView;
            TextView advancedSettingsHitsLimitTextView = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsHitsLimitTextView == null) {
                break missingId;
            }

            id = R.id.advanced_settings_hits_limit_tooltip;
            TextView advancedSettingsHitsLimitTooltip = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsHitsLimitTooltip == null) {
                break missingId;
            }

            id = R.id.advanced_settings_hits_limit_wrapper;
            LinearLayout advancedSettingsHitsLimitWrapper = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsHitsLimitWrapper == null) {
                break missingId;
            }

            id = R.id.advanced_settings_text;
            TextView advancedSettingsText = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsText == null) {
                break missingId;
            }

            id = R.id.advanced_settings_total;
            TextInputEditText advancedSettingsTotal = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsTotal == null) {
                break missingId;
            }

            id = R.id.advanced_settings_total_for_focus;
            TextView advancedSettingsTotalForFocus = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsTotalForFocus == null) {
                break missingId;
            }

            id = R.id.advanced_settings_total_layout;
            TextInputLayout advancedSettingsTotalLayout = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsTotalLayout == null) {
                break missingId;
            }

            id = R.id.advanced_settings_total_sl;
            RelativeLayout advancedSettingsTotalSl = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsTotalSl == null) {
                break missingId;
            }

            id = R.id.advanced_settings_total_sl_question_mark;
            ImageView advancedSettingsTotalSlQuestionMark = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsTotalSlQuestionMark == null) {
                break missingId;
            }

            id = R.id.advanced_settings_total_sl_tooltip;
            TextView advancedSettingsTotalSlTooltip = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsTotalSlTooltip == null) {
                break missingId;
            }

            id = R.id.advanced_settings_total_sl_wrapper;
            LinearLayout advancedSettingsTotalSlWrapper = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsTotalSlWrapper == null) {
                break missingId;
            }

            // The root is cast rather than looked up, and id is not updated, because a cast cannot
            // break out of the block. A root of another type throws ClassCastException here
            // instead, before the container lookup below runs.
            FrameLayout advancedSettingsWrapper = (FrameLayout) rootView;

            // This is the last required child, so a missing container is reported only after every
            // other lookup has succeeded.
            id = R.id.navigation_drawer_advanced_settings;
            LinearLayout navigationDrawerAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
            if (navigationDrawerAdvancedSettings == null) {
                break missingId;
            }

            // All sixteen lookups returned non-null views by this point. The root is passed twice,
            // as rootView and as advancedSettingsWrapper.
            return new NavigationDrawerAdvancedSettingsBinding((FrameLayout) rootView,
                    advancedSettingsHitsLimit, advancedSettingsHitsLimitEditText,
                    advancedSettingsHitsLimitLayout, advancedSettingsHitsLimitQuestionMark,
                    advancedSettingsHitsLimitTextView, advancedSettingsHitsLimitTooltip,
                    advancedSettingsHitsLimitWrapper, advancedSettingsText,
                    advancedSettingsTotal, advancedSettingsTotalForFocus,
                    advancedSettingsTotalLayout, advancedSettingsTotalSl,
                    advancedSettingsTotalSlQuestionMark, advancedSettingsTotalSlTooltip,
                    advancedSettingsTotalSlWrapper, advancedSettingsWrapper,
                    navigationDrawerAdvancedSettings);
        }
        // This line is reached only through a break. getResourceName turns id into a name of the
        // form package:id/entry, such as ...:id/advanced_settings_total_sl_tooltip, and that name
        // is put into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
