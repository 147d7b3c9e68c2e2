/*
 * Binds the partner screen layout, rooted in a CoordinatorLayout, to typed fields for its app bar,
 * toolbar, texts, dividers, scroll view and buttons. Callers get an instance from one of the
 * inflate overloads, which inflate the layout and pass it to bind, or by calling bind on a tree
 * they already hold. bind walks the sixteen child ids in a fixed order and stops at the first one
 * it can't find, throwing with that id's resource name. When all sixteen are found, it builds the
 * object, whose getRoot returns the same CoordinatorLayout.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * The constructor is private, so the only way to get an instance is bind, which has checked every
 * view before calling it.
 */
public final class SpecificPartnerLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView specificPartnerAppBarImage;

  @NonNull
  public final AppBarLayout specificPartnerAppbar;

  @NonNull
  public final CollapsingToolbarLayout specificPartnerCollapsingToolbarLayout;

  @NonNull
  public final TextView specificPartnerDescTextView;

  /**
   * Declared as a plain View, so the lookup accepts a view of any class for this id.
   */
  @NonNull
  public final View specificPartnerDividerView;

  /**
   * Like the divider above, this is typed as a plain View, so any view class with this id
   * satisfies the lookup.
   */
  @NonNull
  public final View specificPartnerDontHaveAccountDividerView;

  @NonNull
  public final LinearLayout specificPartnerDontHaveAccountLayout;

  @NonNull
  public final TextView specificPartnerDontHaveAccountTextView;

  /**
   * Holds the same object as rootView. bind fills it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout specificPartnerLayout;

  @NonNull
  public final LinearLayout specificPartnerLinearLayout;

  @NonNull
  public final MaterialToolbar specificPartnerMaterialToolbar;

  @NonNull
  public final MaterialButton specificPartnerOpenAccountButton;

  @NonNull
  public final NestedScrollView specificPartnerScroll;

  @NonNull
  public final MaterialButton specificPartnerSignInButton;

  @NonNull
  public final MaterialButton specificPartnerSignUpButton;

  @NonNull
  public final FrameLayout specificPartnerSignUpLayout;

  @NonNull
  public final TextView specificPartnerTitleTextView;

  /**
   * Assigns each argument to its field as given; only bind calls it.
   */
  private SpecificPartnerLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView specificPartnerAppBarImage, @NonNull AppBarLayout specificPartnerAppbar,
      @NonNull CollapsingToolbarLayout specificPartnerCollapsingToolbarLayout,
      @NonNull TextView specificPartnerDescTextView, @NonNull View specificPartnerDividerView,
      @NonNull View specificPartnerDontHaveAccountDividerView,
      @NonNull LinearLayout specificPartnerDontHaveAccountLayout,
      @NonNull TextView specificPartnerDontHaveAccountTextView,
      @NonNull CoordinatorLayout specificPartnerLayout,
      @NonNull LinearLayout specificPartnerLinearLayout,
      @NonNull MaterialToolbar specificPartnerMaterialToolbar,
      @NonNull MaterialButton specificPartnerOpenAccountButton,
      @NonNull NestedScrollView specificPartnerScroll,
      @NonNull MaterialButton specificPartnerSignInButton,
      @NonNull MaterialButton specificPartnerSignUpButton,
      @NonNull FrameLayout specificPartnerSignUpLayout,
      @NonNull TextView specificPartnerTitleTextView) {
    this.rootView = rootView;
    this.specificPartnerAppBarImage = specificPartnerAppBarImage;
    this.specificPartnerAppbar = specificPartnerAppbar;
    this.specificPartnerCollapsingToolbarLayout = specificPartnerCollapsingToolbarLayout;
    this.specificPartnerDescTextView = specificPartnerDescTextView;
    this.specificPartnerDividerView = specificPartnerDividerView;
    this.specificPartnerDontHaveAccountDividerView = specificPartnerDontHaveAccountDividerView;
    this.specificPartnerDontHaveAccountLayout = specificPartnerDontHaveAccountLayout;
    this.specificPartnerDontHaveAccountTextView = specificPartnerDontHaveAccountTextView;
    this.specificPartnerLayout = specificPartnerLayout;
    this.specificPartnerLinearLayout = specificPartnerLinearLayout;
    this.specificPartnerMaterialToolbar = specificPartnerMaterialToolbar;
    this.specificPartnerOpenAccountButton = specificPartnerOpenAccountButton;
    this.specificPartnerScroll = specificPartnerScroll;
    this.specificPartnerSignInButton = specificPartnerSignInButton;
    this.specificPartnerSignUpButton = specificPartnerSignUpButton;
    this.specificPartnerSignUpLayout = specificPartnerSignUpLayout;
    this.specificPartnerTitleTextView = specificPartnerTitleTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout given to bind, which is the same object as
    // specificPartnerLayout.
    return rootView;
  }

  @NonNull
  public static SpecificPartnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout_ attributes get no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecificPartnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new root rather than the parent, which is
    // the view bind needs. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.specific_partner_layout, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecificPartnerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The type check happens at the assignment from findChildViewById. A view with this id but
      // of another class throws ClassCastException here instead of breaking out, while an absent
      // view gives null.
      id = R.id.specific_partner_app_bar_image;
      ImageView specificPartnerAppBarImage = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerAppBarImage == null) {
        break missingId;
      }

      id = R.id.specific_partner_appbar;
      AppBarLayout specificPartnerAppbar = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerAppbar == null) {
        break missingId;
      }

      id = R.id.specific_partner_collapsing_toolbar_layout;
      CollapsingToolbarLayout specificPartnerCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.specific_partner_desc_text_view;
      TextView specificPartnerDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerDescTextView == null) {
        break missingId;
      }

      id = R.id.specific_partner_divider_view;
      View specificPartnerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerDividerView == null) {
        break missingId;
      }

      id = R.id.specific_partner_dont_have_account_divider_view;
      View specificPartnerDontHaveAccountDividerView = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerDontHaveAccountDividerView == null) {
        break missingId;
      }

      id = R.id.specific_partner_dont_have_account_layout;
      LinearLayout specificPartnerDontHaveAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerDontHaveAccountLayout == null) {
        break missingId;
      }

      id = R.id.specific_partner_dont_have_account_text_view;
      TextView specificPartnerDontHaveAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerDontHaveAccountTextView == null) {
        break missingId;
      }

      // The root's own id belongs to this field, so it is taken by casting rootView. The cast sits
      // between the lookups: a root that isn't a CoordinatorLayout throws ClassCastException here,
      // after the eight lookups above succeed and before any missing id below can be reported.
      CoordinatorLayout specificPartnerLayout = (CoordinatorLayout) rootView;

      // Lookups resume in field order. For example, if both specific_partner_scroll and
      // specific_partner_title_text_view are absent, the break happens at the scroll lookup and
      // only that name is reported.
      id = R.id.specific_partner_linear_layout;
      LinearLayout specificPartnerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerLinearLayout == null) {
        break missingId;
      }

      id = R.id.specific_partner_material_toolbar;
      MaterialToolbar specificPartnerMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.specific_partner_open_account_button;
      MaterialButton specificPartnerOpenAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerOpenAccountButton == null) {
        break missingId;
      }

      id = R.id.specific_partner_scroll;
      NestedScrollView specificPartnerScroll = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerScroll == null) {
        break missingId;
      }

      id = R.id.specific_partner_sign_in_button;
      MaterialButton specificPartnerSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerSignInButton == null) {
        break missingId;
      }

      id = R.id.specific_partner_sign_up_button;
      MaterialButton specificPartnerSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerSignUpButton == null) {
        break missingId;
      }

      id = R.id.specific_partner_sign_up_layout;
      FrameLayout specificPartnerSignUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerSignUpLayout == null) {
        break missingId;
      }

      id = R.id.specific_partner_title_text_view;
      TextView specificPartnerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (specificPartnerTitleTextView == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as specificPartnerLayout. Both were
      // already checked as a CoordinatorLayout by the cast above.
      return new SpecificPartnerLayoutBinding((CoordinatorLayout) rootView,
          specificPartnerAppBarImage, specificPartnerAppbar,
          specificPartnerCollapsingToolbarLayout, specificPartnerDescTextView,
          specificPartnerDividerView, specificPartnerDontHaveAccountDividerView,
          specificPartnerDontHaveAccountLayout, specificPartnerDontHaveAccountTextView,
          specificPartnerLayout, specificPartnerLinearLayout, specificPartnerMaterialToolbar,
          specificPartnerOpenAccountButton, specificPartnerScroll, specificPartnerSignInButton,
          specificPartnerSignUpButton, specificPartnerSignUpLayout, specificPartnerTitleTextView);
    }
    // Only a break reaches this point, so id holds the last id tried, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
