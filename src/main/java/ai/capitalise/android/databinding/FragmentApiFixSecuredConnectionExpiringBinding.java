/*
 * Binds the views of layout fragment_api_fix_secured_connection_expiring to typed fields so
 * callers can reach them without their own id lookups. The inflate methods turn the layout into a
 * view tree and pass its root to bind. bind looks up each required descendant by resource id and
 * builds the object only when every lookup succeeds. If any view is absent, bind stops at the
 * first missing one and throws a NullPointerException naming that id. The object holds view
 * references only and keeps no other state.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, since the constructor is private. Every public field is final and
 * is set once there, so the references stay fixed for the life of the object and point into the
 * tree under getRoot().
 */
public final class FragmentApiFixSecuredConnectionExpiringBinding implements ViewBinding {
    /**
     * Root of the inflated tree; bind casts the passed view to CoordinatorLayout, so the layout's
     * top element must be one or the cast throws ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout apiFixConnectionExpiringTextViewsLayout;

    @NonNull
    public final AppBarLayout apiFixSecuredConnectionExpiringAppbar;

    @NonNull
    public final ImageView apiFixSecuredConnectionExpiringAppbarImage;

    @NonNull
    public final CollapsingToolbarLayout apiFixSecuredConnectionExpiringCollapsingToolbarLayout;

    @NonNull
    public final TextView apiFixSecuredConnectionExpiringDisclaimer;

    @NonNull
    public final TextView apiFixSecuredConnectionExpiringFormTitle;

    @NonNull
    public final TextView apiFixSecuredConnectionExpiringHeader;

    @NonNull
    public final TextView apiFixSecuredConnectionExpiringLoginError;

    @NonNull
    public final MaterialToolbar apiFixSecuredConnectionExpiringMaterialToolbar;

    @NonNull
    public final NestedScrollView apiFixSecuredConnectionExpiringNestedScroll;

    @NonNull
    public final LinearLayout apiFixSecuredConnectionExpiringScrollableLayout;

    @NonNull
    public final TextInputLayout apiFixSecuredConnectionExpiringServerDropdown;

    @NonNull
    public final AutoCompleteTextView apiFixSecuredConnectionExpiringServerExposedDropdown;

    @NonNull
    public final RelativeLayout apiFixSecuredConnectionExpiringServerLayout;

    @NonNull
    public final MaterialButton apiFixSecuredConnectionExpiringSubmitButton;

    @NonNull
    public final ProgressBar apiFixSecuredConnectionSubmitButtonProgress;

    /**
     * Bound from the id connect_key_secret_account_submit_frame, whose name breaks from the prefix
     * shared by the other ids; the field and the id are tied only through bind, so renaming the
     * layout id must be matched there.
     */
    @NonNull
    public final FrameLayout connectKeySecretAccountSubmitFrame;

    /**
     * Takes the root and the seventeen child views positionally in the order bind passes them;
     * several share a type (four TextViews, two LinearLayouts), so swapping two of the same type
     * would compile yet bind the wrong view.
     */
    private FragmentApiFixSecuredConnectionExpiringBinding(@NonNull CoordinatorLayout rootView,
                                                           @NonNull LinearLayout apiFixConnectionExpiringTextViewsLayout,
                                                           @NonNull AppBarLayout apiFixSecuredConnectionExpiringAppbar,
                                                           @NonNull ImageView apiFixSecuredConnectionExpiringAppbarImage,
                                                           @NonNull CollapsingToolbarLayout apiFixSecuredConnectionExpiringCollapsingToolbarLayout,
                                                           @NonNull TextView apiFixSecuredConnectionExpiringDisclaimer,
                                                           @NonNull TextView apiFixSecuredConnectionExpiringFormTitle,
                                                           @NonNull TextView apiFixSecuredConnectionExpiringHeader,
                                                           @NonNull TextView apiFixSecuredConnectionExpiringLoginError,
                                                           @NonNull MaterialToolbar apiFixSecuredConnectionExpiringMaterialToolbar,
                                                           @NonNull NestedScrollView apiFixSecuredConnectionExpiringNestedScroll,
                                                           @NonNull LinearLayout apiFixSecuredConnectionExpiringScrollableLayout,
                                                           @NonNull TextInputLayout apiFixSecuredConnectionExpiringServerDropdown,
                                                           @NonNull AutoCompleteTextView apiFixSecuredConnectionExpiringServerExposedDropdown,
                                                           @NonNull RelativeLayout apiFixSecuredConnectionExpiringServerLayout,
                                                           @NonNull MaterialButton apiFixSecuredConnectionExpiringSubmitButton,
                                                           @NonNull ProgressBar apiFixSecuredConnectionSubmitButtonProgress,
                                                           @NonNull FrameLayout connectKeySecretAccountSubmitFrame) {
        // No null checks here; the non-null guarantee rests on bind leaving before construction
        // whenever a lookup yields null.
        this.rootView = rootView;
        this.apiFixConnectionExpiringTextViewsLayout = apiFixConnectionExpiringTextViewsLayout;
        this.apiFixSecuredConnectionExpiringAppbar = apiFixSecuredConnectionExpiringAppbar;
        this.apiFixSecuredConnectionExpiringAppbarImage = apiFixSecuredConnectionExpiringAppbarImage;
        this.apiFixSecuredConnectionExpiringCollapsingToolbarLayout = apiFixSecuredConnectionExpiringCollapsingToolbarLayout;
        this.apiFixSecuredConnectionExpiringDisclaimer = apiFixSecuredConnectionExpiringDisclaimer;
        this.apiFixSecuredConnectionExpiringFormTitle = apiFixSecuredConnectionExpiringFormTitle;
        this.apiFixSecuredConnectionExpiringHeader = apiFixSecuredConnectionExpiringHeader;
        this.apiFixSecuredConnectionExpiringLoginError = apiFixSecuredConnectionExpiringLoginError;
        this.apiFixSecuredConnectionExpiringMaterialToolbar = apiFixSecuredConnectionExpiringMaterialToolbar;
        this.apiFixSecuredConnectionExpiringNestedScroll = apiFixSecuredConnectionExpiringNestedScroll;
        this.apiFixSecuredConnectionExpiringScrollableLayout = apiFixSecuredConnectionExpiringScrollableLayout;
        this.apiFixSecuredConnectionExpiringServerDropdown = apiFixSecuredConnectionExpiringServerDropdown;
        this.apiFixSecuredConnectionExpiringServerExposedDropdown = apiFixSecuredConnectionExpiringServerExposedDropdown;
        this.apiFixSecuredConnectionExpiringServerLayout = apiFixSecuredConnectionExpiringServerLayout;
        this.apiFixSecuredConnectionExpiringSubmitButton = apiFixSecuredConnectionExpiringSubmitButton;
        this.apiFixSecuredConnectionSubmitButtonProgress = apiFixSecuredConnectionSubmitButtonProgress;
        this.connectKeySecretAccountSubmitFrame = connectKeySecretAccountSubmitFrame;
    }

    /**
     * Narrows ViewBinding's View return type to CoordinatorLayout, so callers can use
     * coordinator-specific methods without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentApiFixSecuredConnectionExpiringBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's own layout_ attributes get no container to build layout
        // params from, and attachToParent is false, so the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
     * root.
     */
    @NonNull
    public static FragmentApiFixSecuredConnectionExpiringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes attachToRoot false, even when the caller asks to attach.
        // Supplying parent still lets LayoutInflater build layout params suited to that container.
        // Attaching by hand below keeps root as the layout's own top view rather than the parent,
        // which inflate would return with attachToRoot true.
        View root = inflater.inflate(R.layout.fragment_api_fix_secured_connection_expiring, parent, false);
        // The root is added before bind runs; bind searches only below root, so the parent's other
        // children are never matched.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any exception from bind reaches the caller unchanged.
        return bind(root);
    }

    /**
     * Works on a view that is already inflated. rootView must be the layout's top
     * CoordinatorLayout, not a child, because lookups search beneath it and the cast at the end
     * needs that type.
     */
    @NonNull
    public static FragmentApiFixSecuredConnectionExpiringBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed, which the code after the block turns into a name.
        int id;
        // Every failed lookup breaks out of this block and skips the return, so only a break leads
        // to the throw below. The label shares its spelling with the String declared after the
        // block; Java keeps labels and variables in separate namespaces.
        missingId:
        {
            // Each step assigns id before its lookup, and keeping that order is what makes the
            // error name the right view. Lookups run in this fixed order, so only the first
            // missing view is reported even if several are absent.
            id = R.id.api_fix_connection_expiring_text_views_layout;
            // ViewBindings.findChildViewById returns the matching view under rootView or null. Its
            // generic result is cast to the declared local type, so a view of another class under
            // this id fails here with ClassCastException, not the missing-view error.
            LinearLayout apiFixConnectionExpiringTextViewsLayout = ViewBindings.findChildViewById(rootView, id);
            if (apiFixConnectionExpiringTextViewsLayout == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_expiring_appbar;
            AppBarLayout apiFixSecuredConnectionExpiringAppbar = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringAppbar == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_expiring_appbar_image;
            ImageView apiFixSecuredConnectionExpiringAppbarImage = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringAppbarImage == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_expiring_collapsing_toolbar_layout;
            CollapsingToolbarLayout apiFixSecuredConnectionExpiringCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringCollapsingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_expiring_disclaimer;
            TextView apiFixSecuredConnectionExpiringDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringDisclaimer == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_expiring_form_title;
            TextView apiFixSecuredConnectionExpiringFormTitle = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringFormTitle == null) {
                break missingId;
            }

            // Example: if the layout lacks this header, the six lookups above succeed, id is set
            // to R.id.api_fix_secured_connection_expiring_header, the lookup returns null, the
            // break leaves id unchanged, and the message names this header id.
            id = R.id.api_fix_secured_connection_expiring_header;
            TextView apiFixSecuredConnectionExpiringHeader = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringHeader == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_expiring_login_error;
            TextView apiFixSecuredConnectionExpiringLoginError = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringLoginError == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_expiring_material_toolbar;
            MaterialToolbar apiFixSecuredConnectionExpiringMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringMaterialToolbar == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_expiring_nested_scroll;
            NestedScrollView apiFixSecuredConnectionExpiringNestedScroll = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringNestedScroll == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_expiring_scrollable_layout;
            LinearLayout apiFixSecuredConnectionExpiringScrollableLayout = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringScrollableLayout == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_expiring_server_dropdown;
            TextInputLayout apiFixSecuredConnectionExpiringServerDropdown = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringServerDropdown == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_expiring_server_exposed_dropdown;
            AutoCompleteTextView apiFixSecuredConnectionExpiringServerExposedDropdown = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringServerExposedDropdown == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_expiring_server_layout;
            RelativeLayout apiFixSecuredConnectionExpiringServerLayout = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringServerLayout == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_expiring_submit_button;
            MaterialButton apiFixSecuredConnectionExpiringSubmitButton = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionExpiringSubmitButton == null) {
                break missingId;
            }

            id = R.id.api_fix_secured_connection_submit_button_progress;
            ProgressBar apiFixSecuredConnectionSubmitButtonProgress = ViewBindings.findChildViewById(rootView, id);
            if (apiFixSecuredConnectionSubmitButtonProgress == null) {
                break missingId;
            }

            // Last required view; only when this lookup succeeds does control reach the
            // constructor call.
            id = R.id.connect_key_secret_account_submit_frame;
            FrameLayout connectKeySecretAccountSubmitFrame = ViewBindings.findChildViewById(rootView, id);
            if (connectKeySecretAccountSubmitFrame == null) {
                break missingId;
            }

            // The root's type is checked only here, after all child lookups, so a root of the
            // wrong type fails with ClassCastException after every child was found.
            return new FragmentApiFixSecuredConnectionExpiringBinding((CoordinatorLayout) rootView,
                    apiFixConnectionExpiringTextViewsLayout,
                    apiFixSecuredConnectionExpiringAppbar,
                    apiFixSecuredConnectionExpiringAppbarImage,
                    apiFixSecuredConnectionExpiringCollapsingToolbarLayout,
                    apiFixSecuredConnectionExpiringDisclaimer,
                    apiFixSecuredConnectionExpiringFormTitle,
                    apiFixSecuredConnectionExpiringHeader,
                    apiFixSecuredConnectionExpiringLoginError,
                    apiFixSecuredConnectionExpiringMaterialToolbar,
                    apiFixSecuredConnectionExpiringNestedScroll,
                    apiFixSecuredConnectionExpiringScrollableLayout,
                    apiFixSecuredConnectionExpiringServerDropdown,
                    apiFixSecuredConnectionExpiringServerExposedDropdown,
                    apiFixSecuredConnectionExpiringServerLayout,
                    apiFixSecuredConnectionExpiringSubmitButton,
                    apiFixSecuredConnectionSubmitButtonProgress,
                    connectKeySecretAccountSubmitFrame);
        }
        // Turns the failed id into its full resource name, in the package:type/entry form that
        // Resources.getResourceName gives, so the message says which view is missing instead of
        // showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The method never returns null; it either returns a fully bound object or throws, so
        // callers may use every field without checks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
