/*
 * Binds the expanded drop-down layout, whose root is a LinearLayout holding a RecyclerView.
 * Callers either inflate the layout through an inflate overload, which then calls bind, or pass an
 * already inflated root straight to bind.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDropDownExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dropDownRecyclerView;

  private ViewDropDownExpandedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dropDownRecyclerView) {
    this.rootView = rootView;
    this.dropDownRecyclerView = dropDownRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDropDownExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDropDownExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // without adding the view. Attachment happens explicitly below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_drop_down_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDropDownExpandedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drop_down_recycler_view;
      RecyclerView dropDownRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dropDownRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewDropDownExpandedBinding((LinearLayout) rootView, dropDownRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
