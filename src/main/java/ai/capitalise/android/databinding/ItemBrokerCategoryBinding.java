/*
 * Wraps the item_broker_category layout: inflate builds the tree and passes its root to bind,
 * which finds a title text view and a divider view by ID and stores them with the LinearLayout
 * root. A missing child makes bind throw a NullPointerException naming its resource, so no partial
 * binding is returned.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBrokerCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryTitleTextView;

  @NonNull
  public final View dividerView;

  private ItemBrokerCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryTitleTextView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.categoryTitleTextView = categoryTitleTextView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrokerCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrokerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_broker_category, parent, false);
    // parent is used for the root's layout params during inflation; the attach happens here, so
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrokerCategoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.category_title_text_view;
      TextView categoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleTextView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // dividerView is typed as a plain View, so any view class with this ID satisfies the lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws a ClassCastException.
      return new ItemBrokerCategoryBinding((LinearLayout) rootView, categoryTitleTextView,
          dividerView);
    }
    // If both children are missing, the message names category_title_text_view, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
