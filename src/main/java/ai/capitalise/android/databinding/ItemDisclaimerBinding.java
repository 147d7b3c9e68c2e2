/*
 * Wraps the item_disclaimer layout: inflate builds the tree and passes its root to bind, which
 * finds nine required children by ID and hands them, with the LinearLayout root, to the private
 * constructor. disclaimerItemLayout is the root itself, so it and getRoot return the same object.
 * If any looked-up child is absent, bind throws a NullPointerException naming that child's
 * resource, so every public field is non-null on a built instance.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDisclaimerBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; disclaimerItemLayout refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView disclaimerDescription;

  @NonNull
  public final TextView disclaimerDescriptionLong;

  @NonNull
  public final TextView disclaimerDismiss;

  @NonNull
  public final TextView disclaimerFull;

  @NonNull
  public final ImageView disclaimerFullArrow;

  @NonNull
  public final LinearLayout disclaimerFullLayout;

  /**
   * The root view under a second name, filled by a cast in bind rather than a lookup.
   */
  @NonNull
  public final LinearLayout disclaimerItemLayout;

  @NonNull
  public final TextView disclaimerTitle;

  @NonNull
  public final LinearLayout disclaimerWrapper;

  @NonNull
  public final LinearLayout disclamerAnimationWraper;

  /**
   * Private, so instances come only from bind, after all nine lookups have succeeded.
   */
  private ItemDisclaimerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView disclaimerDescription, @NonNull TextView disclaimerDescriptionLong,
      @NonNull TextView disclaimerDismiss, @NonNull TextView disclaimerFull,
      @NonNull ImageView disclaimerFullArrow, @NonNull LinearLayout disclaimerFullLayout,
      @NonNull LinearLayout disclaimerItemLayout, @NonNull TextView disclaimerTitle,
      @NonNull LinearLayout disclaimerWrapper, @NonNull LinearLayout disclamerAnimationWraper) {
    this.rootView = rootView;
    this.disclaimerDescription = disclaimerDescription;
    this.disclaimerDescriptionLong = disclaimerDescriptionLong;
    this.disclaimerDismiss = disclaimerDismiss;
    this.disclaimerFull = disclaimerFull;
    this.disclaimerFullArrow = disclaimerFullArrow;
    this.disclaimerFullLayout = disclaimerFullLayout;
    this.disclaimerItemLayout = disclaimerItemLayout;
    this.disclaimerTitle = disclaimerTitle;
    this.disclaimerWrapper = disclaimerWrapper;
    this.disclamerAnimationWraper = disclamerAnimationWraper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent sets up the root's layout params; attaching is done by hand below, so attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisclaimerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.disclaimer_description;
      TextView disclaimerDescription = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerDescription == null) {
        break missingId;
      }

      id = R.id.disclaimer_description_long;
      TextView disclaimerDescriptionLong = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerDescriptionLong == null) {
        break missingId;
      }

      id = R.id.disclaimer_dismiss;
      TextView disclaimerDismiss = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerDismiss == null) {
        break missingId;
      }

      id = R.id.disclaimer_full;
      TextView disclaimerFull = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerFull == null) {
        break missingId;
      }

      id = R.id.disclaimer_full_arrow;
      ImageView disclaimerFullArrow = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerFullArrow == null) {
        break missingId;
      }

      id = R.id.disclaimer_full_layout;
      LinearLayout disclaimerFullLayout = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerFullLayout == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so this field can never cause the missing-view
      // error. id still holds disclaimer_full_layout here, but disclaimer_title replaces it before
      // the next check.
      LinearLayout disclaimerItemLayout = (LinearLayout) rootView;

      id = R.id.disclaimer_title;
      TextView disclaimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTitle == null) {
        break missingId;
      }

      id = R.id.disclaimer_wrapper;
      LinearLayout disclaimerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerWrapper == null) {
        break missingId;
      }

      // The ID and field keep the spelling used in the layout resource; changing one side without
      // the other makes this lookup fail at runtime.
      id = R.id.disclamer_animation_wraper;
      LinearLayout disclamerAnimationWraper = ViewBindings.findChildViewById(rootView, id);
      if (disclamerAnimationWraper == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or a ClassCastException is thrown. The argument
      // order must match the constructor, since several adjacent parameters share a type and a
      // swap would still compile.
      return new ItemDisclaimerBinding((LinearLayout) rootView, disclaimerDescription,
          disclaimerDescriptionLong, disclaimerDismiss, disclaimerFull, disclaimerFullArrow,
          disclaimerFullLayout, disclaimerItemLayout, disclaimerTitle, disclaimerWrapper,
          disclamerAnimationWraper);
    }
    // With several children missing, the message names the first in lookup order; for example, if
    // only the title and wrapper were absent, it would name disclaimer_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
