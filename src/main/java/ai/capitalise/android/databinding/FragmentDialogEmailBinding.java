/*
 * Binds the nine required child views of the fragment_dialog_email layout to typed fields on a
 * RelativeLayout root. These include a ScalableCheckbox from the app and a Material button. The
 * inflate overloads create the tree and pass its root to bind. bind looks up each child by ID,
 * then either builds the binding through the private constructor or throws, naming the first
 * missing ID. The fields are set once and never reassigned.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;
import ai.capitalise.android.ui.view.scalablecheckbox.ScalableCheckbox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class FragmentDialogEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a FrameLayout, so whatever view carries this ID must be one. Otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout backButtonImageview;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final TextView emailPopupDescTextview;

  @NonNull
  public final TextView emailTitleTextview;

  @NonNull
  public final TextView emailWarningTextview;

  /**
   * A custom checkbox view from the app, resolved by ID like the platform widgets around it.
   */
  @NonNull
  public final ScalableCheckbox promotionsCheckbox;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextView yourEmail;

  /**
   * Private, so bind is the only caller, and it passes views that have each been checked for null.
   */
  private FragmentDialogEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout backButtonImageview, @NonNull LinearLayout descriptionLayout,
      @NonNull EditText emailEdittext, @NonNull TextView emailPopupDescTextview,
      @NonNull TextView emailTitleTextview, @NonNull TextView emailWarningTextview,
      @NonNull ScalableCheckbox promotionsCheckbox, @NonNull MaterialButton saveButton,
      @NonNull TextView yourEmail) {
    this.rootView = rootView;
    this.backButtonImageview = backButtonImageview;
    this.descriptionLayout = descriptionLayout;
    this.emailEdittext = emailEdittext;
    this.emailPopupDescTextview = emailPopupDescTextview;
    this.emailTitleTextview = emailTitleTextview;
    this.emailWarningTextview = emailWarningTextview;
    this.promotionsCheckbox = promotionsCheckbox;
    this.saveButton = saveButton;
    this.yourEmail = yourEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches afterwards, so bind gets the layout's root rather
   * than the parent. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentDialogEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No field here is the root itself, so every field comes from a child lookup. The root is used
   * only in the cast at the final return.
   */
  @NonNull
  public static FragmentDialogEmailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break jumps past the return to the throw, with id left at the ID that was not found.
    missingId: {
      id = R.id.back_button_imageview;
      FrameLayout backButtonImageview = ViewBindings.findChildViewById(rootView, id);
      if (backButtonImageview == null) {
        break missingId;
      }

      id = R.id.description_layout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.email_edittext;
      EditText emailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.email_popup_desc_textview;
      TextView emailPopupDescTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailPopupDescTextview == null) {
        break missingId;
      }

      id = R.id.email_title_textview;
      TextView emailTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailTitleTextview == null) {
        break missingId;
      }

      id = R.id.email_warning_textview;
      TextView emailWarningTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailWarningTextview == null) {
        break missingId;
      }

      id = R.id.promotions_checkbox;
      ScalableCheckbox promotionsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (promotionsCheckbox == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.your_email;
      TextView yourEmail = ViewBindings.findChildViewById(rootView, id);
      if (yourEmail == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed. So a root of the wrong class shows
      // up as ClassCastException only when no child is missing.
      return new FragmentDialogEmailBinding((RelativeLayout) rootView, backButtonImageview,
          descriptionLayout, emailEdittext, emailPopupDescTextview, emailTitleTextview,
          emailWarningTextview, promotionsCheckbox, saveButton, yourEmail);
    }
    // For example, a missing save_button produces a message ending in id/save_button, because
    // getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
