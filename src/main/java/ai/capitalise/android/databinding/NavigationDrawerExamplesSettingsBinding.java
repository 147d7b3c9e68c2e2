/*
 * Binds the navigation_drawer_examples_settings layout, whose root is a ScrollView, to seven typed
 * fields for its tag chips, sort controls and labels. Both inflate overloads route through bind,
 * which finds each view by id in order and either builds the binding or throws with the name of
 * the first id it did not find.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

public final class NavigationDrawerExamplesSettingsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ChipGroup exampleTags;

    @NonNull
    public final LinearLayout exampleTagsLayout;

    @NonNull
    public final ImageView examplesSortByImageView;

    @NonNull
    public final TextView examplesSortByTextView;

    @NonNull
    public final TextView refine;

    @NonNull
    public final RadioGroup sortByGroup;

    @NonNull
    public final TextView tagsText;

    private NavigationDrawerExamplesSettingsBinding(@NonNull ScrollView rootView,
            @NonNull ChipGroup exampleTags, @NonNull LinearLayout exampleTagsLayout,
            @NonNull ImageView examplesSortByImageView, @NonNull TextView examplesSortByTextView,
            @NonNull TextView refine, @NonNull RadioGroup sortByGroup,
            @NonNull TextView tagsText) {
        this.rootView = rootView;
        this.exampleTags = exampleTags;
        this.exampleTagsLayout = exampleTagsLayout;
        this.examplesSortByImageView = examplesSortByImageView;
        this.examplesSortByTextView = examplesSortByTextView;
        this.refine = refine;
        this.sortByGroup = sortByGroup;
        this.tagsText = tagsText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Typed as ScrollView, matching the cast in bind.
        return rootView;
    }

    @NonNull
    public static NavigationDrawerExamplesSettingsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationDrawerExamplesSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached even when attachToParent is true, so the result is this
        // layout's ScrollView rather than parent, and bind receives the right root; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.navigation_drawer_examples_settings, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationDrawerExamplesSettingsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each lookup breaks out of this block on a null result, leaving id set to the view that
        // was not found; when every view is found, the method returns from inside the block.
        missingId: {
            // Order matters only for reporting: if example_tags and refine were both absent, the
            // message would name example_tags.
            id = R.id.example_tags;
            ChipGroup exampleTags = ViewBindings.findChildViewById(rootView, id);
            if (exampleTags == null) {
                break missingId;
            }

            id = R.id.example_tags_layout;
            LinearLayout exampleTagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (exampleTagsLayout == null) {
                break missingId;
            }

            id = R.id.examples_sort_by_image_view;
            ImageView examplesSortByImageView = ViewBindings.findChildViewById(rootView, id);
            if (examplesSortByImageView == null) {
                break missingId;
            }

            id = R.id.examples_sort_by_text_view;
            TextView examplesSortByTextView = ViewBindings.findChildViewById(rootView, id);
            if (examplesSortByTextView == null) {
                break missingId;
            }

            id = R.id.refine;
            TextView refine = ViewBindings.findChildViewById(rootView, id);
            if (refine == null) {
                break missingId;
            }

            id = R.id.sort_by_group;
            RadioGroup sortByGroup = ViewBindings.findChildViewById(rootView, id);
            if (sortByGroup == null) {
                break missingId;
            }

            id = R.id.tags_text;
            TextView tagsText = ViewBindings.findChildViewById(rootView, id);
            if (tagsText == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a layout whose root is not a ScrollView
            // fails here with ClassCastException, after all seven children were found.
            return new NavigationDrawerExamplesSettingsBinding((ScrollView) rootView, exampleTags,
                    exampleTagsLayout, examplesSortByImageView, examplesSortByTextView, refine,
                    sortByGroup, tagsText);
        }
        // Converts the id to its package:type/entry name, such as one ending in :id/sort_by_group
        // if that RadioGroup is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
