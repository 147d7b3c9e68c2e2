/*
 * Gives typed access to a divider view, a RelativeLayout, two TextViews and a copy ImageView
 * inside the item_webhook_attribute layout, whose root is a ConstraintLayout. The static inflate
 * overloads build the view tree without attaching it, add it to the parent on request, and then
 * call bind. bind finds the five children by id in a fixed order and throws with the first id that
 * returns null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemWebhookAttributeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a widget of any type carrying this id satisfies bind.
   */
  @NonNull
  public final View attributeDividerView;

  @NonNull
  public final RelativeLayout attributeLayout;

  @NonNull
  public final TextView attributeTextView;

  @NonNull
  public final TextView attributeTitleTextview;

  @NonNull
  public final ImageView msgCopyImage;

  private ItemWebhookAttributeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View attributeDividerView, @NonNull RelativeLayout attributeLayout,
      @NonNull TextView attributeTextView, @NonNull TextView attributeTitleTextview,
      @NonNull ImageView msgCopyImage) {
    this.rootView = rootView;
    this.attributeDividerView = attributeDividerView;
    this.attributeLayout = attributeLayout;
    this.attributeTextView = attributeTextView;
    this.attributeTitleTextview = attributeTitleTextview;
    this.msgCopyImage = msgCopyImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebhookAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebhookAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the item root instead of the parent, which is the view bind
    // searches from.
    View root = inflater.inflate(R.layout.item_webhook_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebhookAttributeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Five lookups run in order: divider, layout, text, title, copy image; id is reset before
      // each so the error names the lookup that failed.
      id = R.id.attribute_divider_view;
      View attributeDividerView = ViewBindings.findChildViewById(rootView, id);
      if (attributeDividerView == null) {
        break missingId;
      }

      id = R.id.attribute_layout;
      // findChildViewById is generic, so the cast to RelativeLayout happens at this assignment; a
      // view of another type with this id throws ClassCastException rather than taking the break.
      RelativeLayout attributeLayout = ViewBindings.findChildViewById(rootView, id);
      if (attributeLayout == null) {
        break missingId;
      }

      id = R.id.attribute_text_view;
      TextView attributeTextView = ViewBindings.findChildViewById(rootView, id);
      if (attributeTextView == null) {
        break missingId;
      }

      id = R.id.attribute_title_textview;
      TextView attributeTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (attributeTitleTextview == null) {
        break missingId;
      }

      id = R.id.msg_copy_image;
      ImageView msgCopyImage = ViewBindings.findChildViewById(rootView, id);
      if (msgCopyImage == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root is then cast to
      // ConstraintLayout.
      return new ItemWebhookAttributeBinding((ConstraintLayout) rootView, attributeDividerView,
          attributeLayout, attributeTextView, attributeTitleTextview, msgCopyImage);
    }
    // For example, if attribute_text_view is absent, the message ends in that entry name, prefixed
    // by package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
