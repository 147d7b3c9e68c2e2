/*
 * Binds the fragment_dialog_terms_and_conditions layout to typed fields. Eleven of them are
 * children found by ID: Material app bar, toolbar, button and text-input views among them. One
 * field, mainLayout, is the RelativeLayout root itself. The inflate overloads build the tree and
 * hand the root to bind, which fills every field in one pass. bind then returns the binding
 * through the private constructor or throws for the first missing ID. The fields are final, so the
 * lookups run once per binding.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentDialogTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final LinearLayout checkboxesLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  @NonNull
  public final TextView focus;

  @NonNull
  public final LinearLayout linearWrapper;

  /**
   * Filled by casting the root, not by a lookup, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final AppBarLayout termsAndConditionsAppbar;

  @NonNull
  public final NestedScrollView termsAndConditionsScroll;

  @NonNull
  public final TextView termsAndConditionsSubtitleTextview;

  @NonNull
  public final TextView termsAndConditionsTitleTextview;

  @NonNull
  public final MaterialToolbar termsAndConditionsToolbar;

  /**
   * Private, so instances come only from bind after every child lookup has returned a view.
   */
  private FragmentDialogTermsAndConditionsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton acceptButton, @NonNull LinearLayout checkboxesLayout,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailTextInputLayout,
      @NonNull TextView focus, @NonNull LinearLayout linearWrapper,
      @NonNull RelativeLayout mainLayout, @NonNull AppBarLayout termsAndConditionsAppbar,
      @NonNull NestedScrollView termsAndConditionsScroll,
      @NonNull TextView termsAndConditionsSubtitleTextview,
      @NonNull TextView termsAndConditionsTitleTextview,
      @NonNull MaterialToolbar termsAndConditionsToolbar) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.checkboxesLayout = checkboxesLayout;
    this.emailEditText = emailEditText;
    this.emailTextInputLayout = emailTextInputLayout;
    this.focus = focus;
    this.linearWrapper = linearWrapper;
    this.mainLayout = mainLayout;
    this.termsAndConditionsAppbar = termsAndConditionsAppbar;
    this.termsAndConditionsScroll = termsAndConditionsScroll;
    this.termsAndConditionsSubtitleTextview = termsAndConditionsSubtitleTextview;
    this.termsAndConditionsTitleTextview = termsAndConditionsTitleTextview;
    this.termsAndConditionsToolbar = termsAndConditionsToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that bind sees the layout's own root. It attaches to the
   * parent only on request, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentDialogTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the eleven child IDs in field order and takes the root as mainLayout in between. The
   * first null lookup ends the attempt.
   */
  @NonNull
  public static FragmentDialogTermsAndConditionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labelled block: break missingId skips the return and reaches the throw, with id set to the
    // last ID attempted.
    missingId: {
      id = R.id.accept_button;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.checkboxes_layout;
      LinearLayout checkboxesLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxesLayout == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_text_input_layout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.focus;
      TextView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.linear_wrapper;
      LinearLayout linearWrapper = ViewBindings.findChildViewById(rootView, id);
      if (linearWrapper == null) {
        break missingId;
      }

      // The cast sits between the lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, after the first six lookups, including linear_wrapper, have
      // succeeded and before terms_and_conditions_appbar is searched.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.terms_and_conditions_appbar;
      AppBarLayout termsAndConditionsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsAppbar == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_scroll;
      NestedScrollView termsAndConditionsScroll = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsScroll == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_subtitle_textview;
      TextView termsAndConditionsSubtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsSubtitleTextview == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_title_textview;
      TextView termsAndConditionsTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsTitleTextview == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_toolbar;
      MaterialToolbar termsAndConditionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsToolbar == null) {
        break missingId;
      }

      // rootView is cast once more for the private root field, so it and mainLayout refer to one
      // object.
      return new FragmentDialogTermsAndConditionsBinding((RelativeLayout) rootView, acceptButton,
          checkboxesLayout, emailEditText, emailTextInputLayout, focus, linearWrapper, mainLayout,
          termsAndConditionsAppbar, termsAndConditionsScroll, termsAndConditionsSubtitleTextview,
          termsAndConditionsTitleTextview, termsAndConditionsToolbar);
    }
    // For example, if accept_button is absent, the message ends in id/accept_button.
    // getResourceName gives the package:type/entry form for the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
