/*
 * Binds the item_learning_center layout, whose RelativeLayout root holds an arrow icon, a main
 * icon, a title and a description. inflate builds the tree from the layout and passes the root to
 * bind. bind checks the four children in order and returns a binding only when all of them are
 * present. Otherwise it throws a NullPointerException naming the first missing ID. The root is
 * reachable both through getRoot and through itemLearningCenterWrapper.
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

public final class ItemLearningCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemLearningCenterArrowIcon;

  @NonNull
  public final TextView itemLearningCenterDescription;

  @NonNull
  public final ImageView itemLearningCenterIcon;

  @NonNull
  public final TextView itemLearningCenterTitle;

  /**
   * The same object as rootView, taken by casting the root in bind rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout itemLearningCenterWrapper;

  private ItemLearningCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemLearningCenterArrowIcon,
      @NonNull TextView itemLearningCenterDescription, @NonNull ImageView itemLearningCenterIcon,
      @NonNull TextView itemLearningCenterTitle,
      @NonNull RelativeLayout itemLearningCenterWrapper) {
    this.rootView = rootView;
    this.itemLearningCenterArrowIcon = itemLearningCenterArrowIcon;
    this.itemLearningCenterDescription = itemLearningCenterDescription;
    this.itemLearningCenterIcon = itemLearningCenterIcon;
    this.itemLearningCenterTitle = itemLearningCenterTitle;
    this.itemLearningCenterWrapper = itemLearningCenterWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLearningCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLearningCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment, when asked for, happens after inflation through addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_learning_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLearningCenterBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block, skips the rest and leaves id set to the view
    // that was not found.
    missingId: {
      id = R.id.item_learning_center_arrow_icon;
      ImageView itemLearningCenterArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemLearningCenterArrowIcon == null) {
        break missingId;
      }

      id = R.id.item_learning_center_description;
      TextView itemLearningCenterDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemLearningCenterDescription == null) {
        break missingId;
      }

      id = R.id.item_learning_center_icon;
      ImageView itemLearningCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemLearningCenterIcon == null) {
        break missingId;
      }

      id = R.id.item_learning_center_title;
      TextView itemLearningCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemLearningCenterTitle == null) {
        break missingId;
      }

      // The lookup only searches below the root, so the wrapper, which is the root itself, is
      // taken by cast. A non-RelativeLayout root throws a ClassCastException here.
      RelativeLayout itemLearningCenterWrapper = (RelativeLayout) rootView;

      // The root is passed twice, once as rootView and once as the wrapper, so both fields refer
      // to the same view.
      return new ItemLearningCenterBinding((RelativeLayout) rootView, itemLearningCenterArrowIcon,
          itemLearningCenterDescription, itemLearningCenterIcon, itemLearningCenterTitle,
          itemLearningCenterWrapper);
    }
    // Turns the failing numeric ID into its resource name so the exception names the missing view
    // in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
