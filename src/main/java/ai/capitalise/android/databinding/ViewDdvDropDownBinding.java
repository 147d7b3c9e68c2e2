/*
 * Binds the drop-down layout, whose views are inflated directly into a parent supplied by the
 * caller, so the parent itself becomes the binding root. inflate adds the layout's children to the
 * parent and then hands the parent to bind. bind looks up the container, header and empty-space
 * views by ID and throws if any of them is absent.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDdvDropDownBinding implements ViewBinding {
  /**
   * Holds the view that bind received; after inflate this is the parent ViewGroup, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout dropDownContainer;

  @NonNull
  public final RelativeLayout dropDownHeader;

  @NonNull
  public final View emptyDropDownSpace;

  private ViewDdvDropDownBinding(@NonNull View rootView,
      @NonNull LinearLayout dropDownContainer, @NonNull RelativeLayout dropDownHeader,
      @NonNull View emptyDropDownSpace) {
    this.rootView = rootView;
    this.dropDownContainer = dropDownContainer;
    this.dropDownHeader = dropDownHeader;
    this.emptyDropDownSpace = emptyDropDownSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDdvDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views go straight into it instead of getting their
    // own root, so a null parent fails here before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind is called
    // on parent rather than on a returned view.
    inflater.inflate(R.layout.view_ddv_drop_down, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDdvDropDownBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID looked up most recently, so a break reports the first view that is
    // missing; if the header is absent, for example, the message uses the resource name of
    // drop_down_header.
    missingId: {
      id = R.id.drop_down_container;
      LinearLayout dropDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (dropDownContainer == null) {
        break missingId;
      }

      id = R.id.drop_down_header;
      RelativeLayout dropDownHeader = ViewBindings.findChildViewById(rootView, id);
      if (dropDownHeader == null) {
        break missingId;
      }

      id = R.id.empty_drop_down_space;
      View emptyDropDownSpace = ViewBindings.findChildViewById(rootView, id);
      if (emptyDropDownSpace == null) {
        break missingId;
      }

      return new ViewDdvDropDownBinding((View) rootView, dropDownContainer, dropDownHeader,
          emptyDropDownSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
