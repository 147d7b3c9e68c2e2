/*
 * Binds the no-data layout: a LinearLayout root holding a button, an image and two text views.
 * Both inflate overloads end in bind, which finds the four children in a fixed order and reports
 * the first absent one by its resource name. The wrapper field is the root view itself, so
 * noDataWrapper and getRoot return the same object.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button noDataButton;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView noDataTitle;

  /**
   * Not a separate child: bind fills this with the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout noDataWrapper;

  private PartNoDataBinding(@NonNull LinearLayout rootView, @NonNull Button noDataButton,
      @NonNull ImageView noDataImage, @NonNull TextView noDataText,
      @NonNull TextView noDataTitle, @NonNull LinearLayout noDataWrapper) {
    this.rootView = rootView;
    this.noDataButton = noDataButton;
    this.noDataImage = noDataImage;
    this.noDataText = noDataText;
    this.noDataTitle = noDataTitle;
    this.noDataWrapper = noDataWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; it is added to explicitly below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.part_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartNoDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as button, image, text, title, and the first null one ends the block. For
    // example, if both the image and the title are absent, the message names no_data_image,
    // because the search stops there.
    missingId: {
      id = R.id.no_data_button;
      Button noDataButton = ViewBindings.findChildViewById(rootView, id);
      if (noDataButton == null) {
        break missingId;
      }

      id = R.id.no_data_image;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.no_data_title;
      TextView noDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataTitle == null) {
        break missingId;
      }

      // The wrapper needs no lookup because it is the root, so it can never be missing. A root of
      // another type fails this cast with ClassCastException.
      LinearLayout noDataWrapper = (LinearLayout) rootView;

      return new PartNoDataBinding((LinearLayout) rootView, noDataButton, noDataImage, noDataText,
          noDataTitle, noDataWrapper);
    }
    // getResourceName gives the package:type/entry form, so the message reads "Missing required
    // view with ID: " followed by that name, for example ending in id/no_data_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
