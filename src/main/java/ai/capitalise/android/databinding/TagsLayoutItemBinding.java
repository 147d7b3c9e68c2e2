/*
 * Binds the tag item layout, a FrameLayout holding one TextView, to typed fields. inflate passes
 * the new tree to bind, which finds the text view and builds the object, or throws naming the
 * missing id.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TagsLayoutItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tagContainer;

  @NonNull
  public final TextView text;

  private TagsLayoutItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout tagContainer,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.tagContainer = tagContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagsLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagsLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tags_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagsLayoutItemBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that isn't a FrameLayout fails with
    // ClassCastException even if the text view is missing.
    FrameLayout tagContainer = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView and tagContainer end up as the same FrameLayout object.
      return new TagsLayoutItemBinding((FrameLayout) rootView, tagContainer, text);
    }
    // There is only one lookup, so the reported name can only be that of R.id.text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
