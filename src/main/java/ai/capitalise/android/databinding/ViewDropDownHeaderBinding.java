/*
 * Binds the drop-down header layout, a RelativeLayout with an arrow image and a title text. The
 * inflate overloads inflate the layout detached, optionally add it to the parent and pass the new
 * root to bind. bind finds both child views by ID or throws, naming the first one it cannot find.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDropDownHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dropDownArrow;

  @NonNull
  public final TextView selecedAccountTitle;

  private ViewDropDownHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dropDownArrow, @NonNull TextView selecedAccountTitle) {
    this.rootView = rootView;
    this.dropDownArrow = dropDownArrow;
    this.selecedAccountTitle = selecedAccountTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDropDownHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the returned root is not attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDropDownHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the addView call below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_drop_down_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDropDownHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, arrow first and then title, and id is updated before each one so the
    // thrown message names the view that was missing.
    missingId: {
      id = R.id.drop_down_arrow;
      ImageView dropDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (dropDownArrow == null) {
        break missingId;
      }

      id = R.id.seleced_account_title;
      TextView selecedAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (selecedAccountTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ViewDropDownHeaderBinding((RelativeLayout) rootView, dropDownArrow,
          selecedAccountTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
