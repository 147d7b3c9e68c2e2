/*
 * Binds the three views of item_scalable_checkbox into a parent supplied by the caller instead of
 * a root of its own. inflate adds the layout's views straight into that parent and then binds the
 * parent itself. The parent therefore becomes the root that getRoot returns, and the lookups
 * search its children.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemScalableCheckboxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView checkboxError;

  @NonNull
  public final TextView checkboxText;

  private ItemScalableCheckboxBinding(@NonNull View rootView, @NonNull CheckBox checkbox,
      @NonNull TextView checkboxError, @NonNull TextView checkboxText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxError = checkboxError;
    this.checkboxText = checkboxText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload because the views need a container. A null parent is rejected
   * first with a NullPointerException whose message is "parent", rather than failing later inside
   * the inflater.
   */
  @NonNull
  public static ItemScalableCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root. The views therefore land in parent,
    // and bind receives parent, not the inflated result.
    inflater.inflate(R.layout.item_scalable_checkbox, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemScalableCheckboxBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in the order checkbox, checkbox_error, checkbox_text. The id assigned just
    // before the failing lookup is the one reported below, so only the first absent view is named.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkbox_error;
      TextView checkboxError = ViewBindings.findChildViewById(rootView, id);
      if (checkboxError == null) {
        break missingId;
      }

      id = R.id.checkbox_text;
      TextView checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      return new ItemScalableCheckboxBinding(rootView, checkbox, checkboxError, checkboxText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
