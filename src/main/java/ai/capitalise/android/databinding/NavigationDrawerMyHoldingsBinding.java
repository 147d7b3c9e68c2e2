/*
 * Binds the navigation_drawer_my_holdings layout, rooted in a LinearLayout, to six typed views: a
 * RecyclerView, a Switch, a RadioGroup and three radio buttons whose ids end in hour, day and
 * week. The group and its buttons are looked up and stored separately, so callers can read or set
 * a choice either through the group or through one button. bind is the only way to get an
 * instance, it is used by both inflate overloads, and it throws naming the first required id that
 * is absent.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NavigationDrawerMyHoldingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView drawerPreferencesCurrencies;

    /**
     * This is the framework android.widget.Switch, so the view declared at this id must be
     * assignable to it, or the assignment from the lookup in bind fails with ClassCastException.
     */
    @NonNull
    public final Switch preferencesHideLowValue;

    @NonNull
    public final AppCompatRadioButton preferencesPriceChangeDay;

    @NonNull
    public final RadioGroup preferencesPriceChangeGroup;

    @NonNull
    public final AppCompatRadioButton preferencesPriceChangeHour;

    @NonNull
    public final AppCompatRadioButton preferencesPriceChangeWeek;

    /**
     * The constructor is private and receives only views that bind has already checked for null.
     */
    private NavigationDrawerMyHoldingsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView drawerPreferencesCurrencies,
            @NonNull Switch preferencesHideLowValue,
            @NonNull AppCompatRadioButton preferencesPriceChangeDay,
            @NonNull RadioGroup preferencesPriceChangeGroup,
            @NonNull AppCompatRadioButton preferencesPriceChangeHour,
            @NonNull AppCompatRadioButton preferencesPriceChangeWeek) {
        this.rootView = rootView;
        this.drawerPreferencesCurrencies = drawerPreferencesCurrencies;
        this.preferencesHideLowValue = preferencesHideLowValue;
        this.preferencesPriceChangeDay = preferencesPriceChangeDay;
        this.preferencesPriceChangeGroup = preferencesPriceChangeGroup;
        this.preferencesPriceChangeHour = preferencesPriceChangeHour;
        this.preferencesPriceChangeWeek = preferencesPriceChangeWeek;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationDrawerMyHoldingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationDrawerMyHoldingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that bind gets this layout's LinearLayout rather than
        // parent; parent, if given, is used only to build layout params.
        View root = inflater.inflate(R.layout.navigation_drawer_my_holdings, parent, false);
        // Attaching requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationDrawerMyHoldingsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // A null lookup breaks out of this block with id naming the missing view, while a full
        // pass returns the binding from inside the block.
        missingId: {
            // Lookups run top to bottom, and each one sets id first so that a break reports the
            // right view.
            id = R.id.drawer_preferences_currencies;
            RecyclerView drawerPreferencesCurrencies = ViewBindings.findChildViewById(rootView, id);
            if (drawerPreferencesCurrencies == null) {
                break missingId;
            }

            id = R.id.preferences_hide_low_value;
            Switch preferencesHideLowValue = ViewBindings.findChildViewById(rootView, id);
            if (preferencesHideLowValue == null) {
                break missingId;
            }

            id = R.id.preferences_price_change_day;
            AppCompatRadioButton preferencesPriceChangeDay = ViewBindings.findChildViewById(rootView, id);
            if (preferencesPriceChangeDay == null) {
                break missingId;
            }

            // The group is checked after the day button and before the hour and week buttons, so
            // if both the group and the hour button were missing, the message would name the
            // group.
            id = R.id.preferences_price_change_group;
            RadioGroup preferencesPriceChangeGroup = ViewBindings.findChildViewById(rootView, id);
            if (preferencesPriceChangeGroup == null) {
                break missingId;
            }

            id = R.id.preferences_price_change_hour;
            AppCompatRadioButton preferencesPriceChangeHour = ViewBindings.findChildViewById(rootView, id);
            if (preferencesPriceChangeHour == null) {
                break missingId;
            }

            id = R.id.preferences_price_change_week;
            AppCompatRadioButton preferencesPriceChangeWeek = ViewBindings.findChildViewById(rootView, id);
            if (preferencesPriceChangeWeek == null) {
                break missingId;
            }

            // The root is cast, not searched for, so a root that is not a LinearLayout throws
            // ClassCastException here even though all six children were found.
            return new NavigationDrawerMyHoldingsBinding((LinearLayout) rootView,
                    drawerPreferencesCurrencies, preferencesHideLowValue,
                    preferencesPriceChangeDay, preferencesPriceChangeGroup,
                    preferencesPriceChangeHour, preferencesPriceChangeWeek);
        }
        // The missing id becomes its package:type/entry resource name, such as one ending in
        // :id/preferences_hide_low_value, and that name is added to the end of the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
