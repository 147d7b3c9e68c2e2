/*
 * Binds the locked-login layout, a RelativeLayout holding a text view and a second view with its
 * own id. Either inflate overload leads to bind, which looks the two up in order and throws with
 * the resource name of the first one it cannot find. Only when both exist is the binding built,
 * with final fields.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLockedLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lockedAccountTextView;

  /**
   * Declared as a plain View, so any view type at this id is accepted.
   */
  @NonNull
  public final View viewCentered;

  private ActivityLockedLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lockedAccountTextView, @NonNull View viewCentered) {
    this.rootView = rootView;
    this.lockedAccountTextView = lockedAccountTextView;
    this.viewCentered = viewCentered;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockedLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockedLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; it is added to parent
    // afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_locked_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockedLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.locked_account_text_view;
      TextView lockedAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockedAccountTextView == null) {
        break missingId;
      }

      id = R.id.view_centered;
      View viewCentered = ViewBindings.findChildViewById(rootView, id);
      if (viewCentered == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here even
      // after both children were found.
      return new ActivityLockedLoginBinding((RelativeLayout) rootView, lockedAccountTextView,
          viewCentered);
    }
    // If view_centered is missing, id still holds R.id.view_centered, set just before that lookup,
    // and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
