/*
 * Holds typed references to the views of the confirmation_drawer layout, whose root is a
 * FrameLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up seven required views by id in a fixed order and builds the binding only when all of
 * them are found; otherwise it throws. The fields are final and set once in the private
 * constructor, so a binding keeps pointing at the same views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConfirmationDrawerBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout drawerLayout;

  @NonNull
  public final ImageView drawerQuestionMark;

  @NonNull
  public final LinearLayout drawerRows;

  @NonNull
  public final TextView drawerTitle;

  @NonNull
  public final View scrimView;

  @NonNull
  public final FrameLayout scrimViewContainer;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   */
  private ConfirmationDrawerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout drawerLayout, @NonNull ImageView drawerQuestionMark,
      @NonNull LinearLayout drawerRows, @NonNull TextView drawerTitle, @NonNull View scrimView,
      @NonNull FrameLayout scrimViewContainer, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.drawerQuestionMark = drawerQuestionMark;
    this.drawerRows = drawerRows;
    this.drawerTitle = drawerTitle;
    this.scrimView = scrimView;
    this.scrimViewContainer = scrimViewContainer;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it; the next lines attach it when asked.
    View root = inflater.inflate(R.layout.confirmation_drawer, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the one-argument overload passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so with drawer_rows and drawer_title both absent the
    // message names drawer_rows, the earlier check.
    missingId: {
      id = R.id.drawer_layout;
      LinearLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.drawer_question_mark;
      ImageView drawerQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (drawerQuestionMark == null) {
        break missingId;
      }

      id = R.id.drawer_rows;
      LinearLayout drawerRows = ViewBindings.findChildViewById(rootView, id);
      if (drawerRows == null) {
        break missingId;
      }

      id = R.id.drawer_title;
      TextView drawerTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawerTitle == null) {
        break missingId;
      }

      id = R.id.scrim_view;
      View scrimView = ViewBindings.findChildViewById(rootView, id);
      if (scrimView == null) {
        break missingId;
      }

      id = R.id.scrim_view_container;
      FrameLayout scrimViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrimViewContainer == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when all seven
      // views were found.
      return new ConfirmationDrawerBinding((FrameLayout) rootView, drawerLayout, drawerQuestionMark,
          drawerRows, drawerTitle, scrimView, scrimViewContainer, titleLayout);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
