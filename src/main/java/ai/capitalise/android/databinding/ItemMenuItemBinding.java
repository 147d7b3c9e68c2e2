/*
 * Binds the menu-item row layout to typed fields, so callers reach its icon, labels, arrow and
 * progress views without their own lookups. Both inflate methods end in bind, which resolves every
 * view once. The private constructor stores them in final fields, so any instance holds all of
 * them.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout arrowFrameLayout;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final ImageView itemMenuArrow;

  @NonNull
  public final ImageView itemMenuIcon;

  @NonNull
  public final TextView itemMenuText;

  @NonNull
  public final TextView itemMenuUnreadText;

  /**
   * Not found by id: bind fills it with the root view itself, so it and getRoot return the same
   * object.
   */
  @NonNull
  public final RelativeLayout itemMenuWrapper;

  @NonNull
  public final ProgressBar menuItemProgress;

  private ItemMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout arrowFrameLayout, @NonNull FrameLayout iconLayout,
      @NonNull ImageView itemMenuArrow, @NonNull ImageView itemMenuIcon,
      @NonNull TextView itemMenuText, @NonNull TextView itemMenuUnreadText,
      @NonNull RelativeLayout itemMenuWrapper, @NonNull ProgressBar menuItemProgress) {
    this.rootView = rootView;
    this.arrowFrameLayout = arrowFrameLayout;
    this.iconLayout = iconLayout;
    this.itemMenuArrow = itemMenuArrow;
    this.itemMenuIcon = itemMenuIcon;
    this.itemMenuText = itemMenuText;
    this.itemMenuUnreadText = itemMenuUnreadText;
    this.itemMenuWrapper = itemMenuWrapper;
    this.menuItemProgress = menuItemProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, so the parent only supplies layout parameters
    // and the inflater returns the row itself, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.item_menu_item, parent, false);
    if (attachToParent) {
      // Adds the row by hand; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the error
    // below with id still set to that lookup; lookups run in field order, so the first absent view
    // is the one reported.
    missingId: {
      id = R.id.arrow_frame_layout;
      FrameLayout arrowFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrowFrameLayout == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.item_menu_arrow;
      ImageView itemMenuArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuArrow == null) {
        break missingId;
      }

      id = R.id.item_menu_icon;
      ImageView itemMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuIcon == null) {
        break missingId;
      }

      id = R.id.item_menu_text;
      TextView itemMenuText = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuText == null) {
        break missingId;
      }

      id = R.id.item_menu_unread_text;
      TextView itemMenuUnreadText = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuUnreadText == null) {
        break missingId;
      }

      // This cast comes after six lookups, so a missing view among them is reported before a root
      // of the wrong type, which fails here with ClassCastException.
      RelativeLayout itemMenuWrapper = (RelativeLayout) rootView;

      id = R.id.menu_item_progress;
      ProgressBar menuItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (menuItemProgress == null) {
        break missingId;
      }

      return new ItemMenuItemBinding((RelativeLayout) rootView, arrowFrameLayout, iconLayout,
          itemMenuArrow, itemMenuIcon, itemMenuText, itemMenuUnreadText, itemMenuWrapper,
          menuItemProgress);
    }
    // Turns the numeric id into its full resource name; if icon_layout is absent, the message ends
    // with that name after the package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
