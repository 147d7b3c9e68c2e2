/*
 * Binds the layout_webhook_attributes layout: a RelativeLayout root with a snackbar anchor View
 * and a RecyclerView, both found by ID. inflate builds the tree unattached, optionally adds it to
 * a parent, and passes the root to bind. bind stops at the first absent child and otherwise fills
 * the public final fields. The root is exposed twice, once through getRoot and once as
 * webhookLayout.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutWebhookAttributesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as a plain View, so any widget type carrying this ID satisfies the lookup.
     */
    @NonNull
    public final View snackbarAnchorView;

    @NonNull
    public final RecyclerView webHookAttributesRecyclerView;

    @NonNull
    public final RelativeLayout webhookLayout;

    private LayoutWebhookAttributesBinding(@NonNull RelativeLayout rootView,
            @NonNull View snackbarAnchorView,
            @NonNull RecyclerView webHookAttributesRecyclerView,
            @NonNull RelativeLayout webhookLayout) {
        this.rootView = rootView;
        this.snackbarAnchorView = snackbarAnchorView;
        this.webHookAttributesRecyclerView = webHookAttributesRecyclerView;
        this.webhookLayout = webhookLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWebhookAttributesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWebhookAttributesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation keeps root pointing at the new RelativeLayout, which is the view
        // bind needs. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_webhook_attributes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWebhookAttributesBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.snackbar_anchor_view;
            View snackbarAnchorView = ViewBindings.findChildViewById(rootView, id);
            if (snackbarAnchorView == null) {
                break missingId;
            }

            id = R.id.web_hook_attributes_recycler_view;
            RecyclerView webHookAttributesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (webHookAttributesRecyclerView == null) {
                break missingId;
            }

            // webhookLayout is the root element itself, so it is taken by cast rather than
            // searched for among the children. It and getRoot return the same object, and a root
            // that is not a RelativeLayout throws ClassCastException here.
            RelativeLayout webhookLayout = (RelativeLayout) rootView;

            return new LayoutWebhookAttributesBinding((RelativeLayout) rootView, snackbarAnchorView,
                    webHookAttributesRecyclerView, webhookLayout);
        }
        // This line is reached only by a break. id then names the lookup that failed, either
        // snackbar_anchor_view or web_hook_attributes_recycler_view, and the message carries its
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
