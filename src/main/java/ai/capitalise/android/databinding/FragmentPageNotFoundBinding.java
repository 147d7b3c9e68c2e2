/*
 * Binds the page-not-found layout to typed fields. inflate expands the layout resource into a view
 * tree, and bind finds the button, the image and two text views in it by ID. Those views go to the
 * private constructor, so callers reach them as final fields and reach the ConstraintLayout root
 * through getRoot. A binding object exists only when bind finds every one of the four views.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class FragmentPageNotFoundBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it as a
   * ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton pageNotFoundButton;

  @NonNull
  public final TextView pageNotFoundDescriptionText;

  @NonNull
  public final ImageView pageNotFoundImage;

  @NonNull
  public final TextView pageNotFoundTitle;

  private FragmentPageNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton pageNotFoundButton,
      @NonNull TextView pageNotFoundDescriptionText, @NonNull ImageView pageNotFoundImage,
      @NonNull TextView pageNotFoundTitle) {
    this.rootView = rootView;
    this.pageNotFoundButton = pageNotFoundButton;
    this.pageNotFoundDescriptionText = pageNotFoundDescriptionText;
    this.pageNotFoundImage = pageNotFoundImage;
    this.pageNotFoundTitle = pageNotFoundTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without adding the view; attaching happens in the next step. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_page_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageNotFoundBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookups run in alphabetical order of ID name, so when several views are missing, the
      // reported one is the first alphabetically, not the first in the layout.
      id = R.id.page_not_found_button;
      MaterialButton pageNotFoundButton = ViewBindings.findChildViewById(rootView, id);
      if (pageNotFoundButton == null) {
        break missingId;
      }

      id = R.id.page_not_found_description_text;
      TextView pageNotFoundDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (pageNotFoundDescriptionText == null) {
        break missingId;
      }

      id = R.id.page_not_found_image;
      ImageView pageNotFoundImage = ViewBindings.findChildViewById(rootView, id);
      if (pageNotFoundImage == null) {
        break missingId;
      }

      id = R.id.page_not_found_title;
      TextView pageNotFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageNotFoundTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a ConstraintLayout, even when all
      // four children were found.
      return new FragmentPageNotFoundBinding((ConstraintLayout) rootView, pageNotFoundButton,
          pageNotFoundDescriptionText, pageNotFoundImage, pageNotFoundTitle);
    }
    // id still holds the ID whose lookup failed, because each lookup assigns id before it runs. If
    // only the description text is missing, id is page_not_found_description_text, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
