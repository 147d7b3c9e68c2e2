/*
 * Gives typed access to the views of the item_wizard_edit layout, whose root is a RelativeLayout
 * holding an ImageView, two TextViews, an EditText and a FrameLayout. The two inflate overloads
 * build the view tree and pass its root to bind. bind finds each child by ID and stops at the
 * first one that is absent; if all are present, it stores them in public final fields. Callers
 * keep the binding and read those fields, or call getRoot to place the tree in a container.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemWizardEditBinding implements ViewBinding {
    /**
     * Private, and returned only through getRoot, which narrows the ViewBinding return type to
     * RelativeLayout so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView attributeMoreValuesImageview;

    @NonNull
    public final TextView attributeTextview;

    @NonNull
    public final EditText attributeValueEdittext;

    @NonNull
    public final FrameLayout attributeValueFramelayout;

    @NonNull
    public final TextView attributeValueTextview;

    private ItemWizardEditBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView attributeMoreValuesImageview, @NonNull TextView attributeTextview,
            @NonNull EditText attributeValueEdittext,
            @NonNull FrameLayout attributeValueFramelayout,
            @NonNull TextView attributeValueTextview) {
        this.rootView = rootView;
        this.attributeMoreValuesImageview = attributeMoreValuesImageview;
        this.attributeTextview = attributeTextview;
        this.attributeValueEdittext = attributeValueEdittext;
        this.attributeValueFramelayout = attributeValueFramelayout;
        this.attributeValueTextview = attributeValueTextview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWizardEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container from which to build layout params for
        // the root, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWizardEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so inflate returns the new root rather than
        // the parent, and bind receives the right view; a non-null parent still supplies the
        // root's layout params. When attachToParent is true, parent must be non-null, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.item_wizard_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWizardEditBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // A break leaves this labelled block with id still holding the lookup that failed, so the
        // error path below runs only when a view is absent. Finishing every lookup returns from
        // inside the block instead.
        missingId: {
            id = R.id.attribute_more_values_imageview;
            ImageView attributeMoreValuesImageview = ViewBindings.findChildViewById(rootView, id);
            if (attributeMoreValuesImageview == null) {
                break missingId;
            }

            id = R.id.attribute_textview;
            TextView attributeTextview = ViewBindings.findChildViewById(rootView, id);
            if (attributeTextview == null) {
                break missingId;
            }

            id = R.id.attribute_value_edittext;
            EditText attributeValueEdittext = ViewBindings.findChildViewById(rootView, id);
            if (attributeValueEdittext == null) {
                break missingId;
            }

            id = R.id.attribute_value_framelayout;
            FrameLayout attributeValueFramelayout = ViewBindings.findChildViewById(rootView, id);
            if (attributeValueFramelayout == null) {
                break missingId;
            }

            id = R.id.attribute_value_textview;
            TextView attributeValueTextview = ViewBindings.findChildViewById(rootView, id);
            if (attributeValueTextview == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new ItemWizardEditBinding((RelativeLayout) rootView,
                    attributeMoreValuesImageview, attributeTextview, attributeValueEdittext,
                    attributeValueFramelayout, attributeValueTextview);
        }
        // getResourceName returns a name of the form package:id/entry, so a missing
        // attribute_textview is reported as ...:id/attribute_textview. Views after the first
        // missing one are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
