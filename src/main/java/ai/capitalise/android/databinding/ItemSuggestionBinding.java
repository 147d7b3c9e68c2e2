/*
 * Gives typed access to the two text views of the item_suggestion layout, whose root is a
 * RelativeLayout. Both inflate overloads parse the layout without letting the inflater attach it,
 * add the root to the parent themselves only when asked, and pass it to bind. bind looks up each
 * child by id in a fixed order and either builds the holder or throws, naming the first id it
 * could not find.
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

public final class ItemSuggestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView suggestionSecondaryTextView;

  @NonNull
  public final TextView suggestionTextView;

  private ItemSuggestionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView suggestionSecondaryTextView, @NonNull TextView suggestionTextView) {
    this.rootView = rootView;
    this.suggestionSecondaryTextView = suggestionSecondaryTextView;
    this.suggestionTextView = suggestionTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated item root rather than the parent, so
    // bind receives the item view and not its container.
    View root = inflater.inflate(R.layout.item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.suggestion_secondary_textView;
      TextView suggestionSecondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionSecondaryTextView == null) {
        break missingId;
      }

      id = R.id.suggestion_textView;
      TextView suggestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTextView == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; a root of any other type fails
      // here with ClassCastException instead of the missing-view error.
      return new ItemSuggestionBinding((RelativeLayout) rootView, suggestionSecondaryTextView,
          suggestionTextView);
    }
    // getResourceName expands the numeric id into its full package:type/entry name, so the message
    // names the layout id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
