/*
 * Wraps the layout_action_order layout, whose root LinearLayout is the only view this binding
 * exposes. inflate builds the tree, and bind casts the root without looking up any children.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LayoutActionOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LayoutActionOrderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutActionOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutActionOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps root as the new LinearLayout rather than the parent; if
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_action_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutActionOrderBinding bind(@NonNull View rootView) {
        // Since there are no child lookups that could fail, this check is what rejects a null
        // root. Casting null would succeed and yield a binding whose getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutActionOrderBinding((LinearLayout) rootView);
    }
}
