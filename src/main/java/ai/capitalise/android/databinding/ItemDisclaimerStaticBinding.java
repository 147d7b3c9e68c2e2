/*
 * Wraps the item_disclaimer_static layout: inflate builds the tree and passes its root to bind,
 * which finds six required children by ID and stores them, with the FrameLayout root, in public
 * final fields. If any one is absent, bind throws a NullPointerException naming that child's
 * resource instead of returning a partial binding. Callers take the root from getRoot to place it
 * in a container, then reach the children through the fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ItemDisclaimerStaticBinding implements ViewBinding {
  /**
   * Exposed by getRoot as a FrameLayout so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout animationLayout;

  @NonNull
  public final TextView staticDisclaimerDescription;

  @NonNull
  public final TextView staticDisclaimerDescriptionFull;

  @NonNull
  public final ImageView staticDisclaimerDismiss;

  @NonNull
  public final MaterialButton staticDisclaimerFullButton;

  @NonNull
  public final TextView staticDisclaimerTitle;

  /**
   * Private, so the only path to an instance is bind after all six lookups succeed; the fields are
   * final and never change afterwards.
   */
  private ItemDisclaimerStaticBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout animationLayout, @NonNull TextView staticDisclaimerDescription,
      @NonNull TextView staticDisclaimerDescriptionFull, @NonNull ImageView staticDisclaimerDismiss,
      @NonNull MaterialButton staticDisclaimerFullButton,
      @NonNull TextView staticDisclaimerTitle) {
    this.rootView = rootView;
    this.animationLayout = animationLayout;
    this.staticDisclaimerDescription = staticDisclaimerDescription;
    this.staticDisclaimerDescriptionFull = staticDisclaimerDescriptionFull;
    this.staticDisclaimerDismiss = staticDisclaimerDismiss;
    this.staticDisclaimerFullButton = staticDisclaimerFullButton;
    this.staticDisclaimerTitle = staticDisclaimerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisclaimerStaticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisclaimerStaticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params during inflation, and attaching is done afterward
    // with addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_disclaimer_static, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisclaimerStaticBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.animation_layout;
      LinearLayout animationLayout = ViewBindings.findChildViewById(rootView, id);
      if (animationLayout == null) {
        break missingId;
      }

      id = R.id.static_disclaimer_description;
      TextView staticDisclaimerDescription = ViewBindings.findChildViewById(rootView, id);
      if (staticDisclaimerDescription == null) {
        break missingId;
      }

      id = R.id.static_disclaimer_description_full;
      TextView staticDisclaimerDescriptionFull = ViewBindings.findChildViewById(rootView, id);
      if (staticDisclaimerDescriptionFull == null) {
        break missingId;
      }

      id = R.id.static_disclaimer_dismiss;
      // The dismiss control is an ImageView here, so a view of another type under this ID cannot
      // be stored in this field.
      ImageView staticDisclaimerDismiss = ViewBindings.findChildViewById(rootView, id);
      if (staticDisclaimerDismiss == null) {
        break missingId;
      }

      id = R.id.static_disclaimer_full_button;
      // The full-disclaimer control must be a MaterialButton.
      MaterialButton staticDisclaimerFullButton = ViewBindings.findChildViewById(rootView, id);
      if (staticDisclaimerFullButton == null) {
        break missingId;
      }

      id = R.id.static_disclaimer_title;
      TextView staticDisclaimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (staticDisclaimerTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; another root type makes bind throw
      // a ClassCastException.
      return new ItemDisclaimerStaticBinding((FrameLayout) rootView, animationLayout,
          staticDisclaimerDescription, staticDisclaimerDescriptionFull, staticDisclaimerDismiss,
          staticDisclaimerFullButton, staticDisclaimerTitle);
    }
    // Lookups run from animation_layout to static_disclaimer_title, so the earliest missing one in
    // that order is named; if only the title were absent, the message would end in
    // id/static_disclaimer_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
