/*
 * Holds typed references to the views of the e-sign form processing screen layout, looked up once
 * so callers need no repeated searches. Both inflate overloads end in bind, which looks up seven
 * required child views by id. bind then either builds an instance holding them all or throws,
 * naming the first id it could not find. Fields are final and set only in the private constructor,
 * so a built instance never holds a null view.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentConnectTradingAccountEsignFormProcessingBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, which satisfies the ViewBinding contract by
     * returning the layout's top view.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView appBarImage;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    @NonNull
    public final TextView esignFormProcessedDescription;

    @NonNull
    public final TextView esignFormProcessedTitle;

    @NonNull
    public final MaterialToolbar esignFormProcessingMaterialToolbar;

    @NonNull
    public final MaterialButton esignSimulateAStrategy;

    /**
     * Private so instances come only from bind, which has already checked each argument for null.
     */
    private FragmentConnectTradingAccountEsignFormProcessingBinding(
        @NonNull final CoordinatorLayout rootView,
        @NonNull final ImageView appBarImage,
        @NonNull final AppBarLayout appbar,
        @NonNull final CollapsingToolbarLayout collapsingToolbarLayout,
        @NonNull final TextView esignFormProcessedDescription,
        @NonNull final TextView esignFormProcessedTitle,
        @NonNull final MaterialToolbar esignFormProcessingMaterialToolbar,
        @NonNull final MaterialButton esignSimulateAStrategy
    ) {
        this.rootView = rootView;
        this.appBarImage = appBarImage;
        this.appbar = appbar;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.esignFormProcessedDescription = esignFormProcessedDescription;
        this.esignFormProcessedTitle = esignFormProcessedTitle;
        this.esignFormProcessingMaterialToolbar = esignFormProcessingMaterialToolbar;
        this.esignSimulateAStrategy = esignSimulateAStrategy;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConnectTradingAccountEsignFormProcessingBinding inflate(
        @NonNull final LayoutInflater inflater
    ) {
        // Inflates with no parent, so the root's XML layout attributes have no container to be
        // resolved against, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConnectTradingAccountEsignFormProcessingBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // Passes parent but always false for attaching, so parent only supplies layout params and
        // the add happens explicitly below. With true, inflate would return parent instead of the
        // layout root, and bind would search and cast the wrong view.
        final View root = inflater.inflate(R.layout.fragment_connect_trading_account_esign_form_processing, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here with a NullPointerException, so
            // callers must pass a parent whenever they ask to attach.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConnectTradingAccountEsignFormProcessingBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step stores the id before its lookup, so after a break id names exactly the view
        // that was missing, and later ids are never looked up.
        missingId: {
            id = R.id.app_bar_image;
            final ImageView appBarImage = ViewBindings.findChildViewById(rootView, id);
            // Example: a layout with app_bar_image but no appbar leaves id as R.id.appbar when it
            // reaches here, and bind throws with that id's resource name.
            if (appBarImage == null) {
                break missingId;
            }

            id = R.id.appbar;
            final AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar_layout;
            final CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.esign_form_processed_description;
            final TextView esignFormProcessedDescription = ViewBindings.findChildViewById(rootView, id);
            if (esignFormProcessedDescription == null) {
                break missingId;
            }

            id = R.id.esign_form_processed_title;
            final TextView esignFormProcessedTitle = ViewBindings.findChildViewById(rootView, id);
            if (esignFormProcessedTitle == null) {
                break missingId;
            }

            id = R.id.esign_form_processing_material_toolbar;
            final MaterialToolbar esignFormProcessingMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
            if (esignFormProcessingMaterialToolbar == null) {
                break missingId;
            }

            id = R.id.esign_simulate_a_strategy;
            final MaterialButton esignSimulateAStrategy = ViewBindings.findChildViewById(rootView, id);
            if (esignSimulateAStrategy == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // the root view is not a CoordinatorLayout.
            return new FragmentConnectTradingAccountEsignFormProcessingBinding((CoordinatorLayout) rootView, appBarImage,
                    appbar, collapsingToolbarLayout, esignFormProcessedDescription, esignFormProcessedTitle,
                    esignFormProcessingMaterialToolbar, esignSimulateAStrategy);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry
        // for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
