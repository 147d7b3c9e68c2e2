/*
 * Binds the strategies variant of the no-data layout: a LinearLayout root with a MaterialButton,
 * an image, a LightTextView and a title. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up the four children in order, casts the root for both rootView and
 * noDataWrapper, and throws NullPointerException naming the first ID it cannot find.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;
import ai.capitalise.android.ui.view.LightTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class PartNoDataStategiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton noDataButton;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final LightTextView noDataText;

  @NonNull
  public final TextView noDataTitle;

  /**
   * Holds the root LinearLayout again, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout noDataWrapper;

  /**
   * Every argument is non-null by the time bind calls this, so the public fields never hold null.
   */
  private PartNoDataStategiesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton noDataButton, @NonNull ImageView noDataImage,
      @NonNull LightTextView noDataText, @NonNull TextView noDataTitle,
      @NonNull LinearLayout noDataWrapper) {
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
  public static PartNoDataStategiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartNoDataStategiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that attachment is decided only by attachToParent. When that
    // flag is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.part_no_data_stategies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartNoDataStategiesBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so leaving the block by break carries the ID of the
    // missing child to the error below.
    missingId: {
      id = R.id.no_data_button;
      MaterialButton noDataButton = ViewBindings.findChildViewById(rootView, id);
      if (noDataButton == null) {
        break missingId;
      }

      id = R.id.no_data_image;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      // The found view is typed by this local. If a view with this ID exists but is not a
      // LightTextView, the assignment throws ClassCastException rather than reaching the null
      // check.
      LightTextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.no_data_title;
      TextView noDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataTitle == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, so this value cannot be the cause of a failed
      // bind.
      LinearLayout noDataWrapper = (LinearLayout) rootView;

      return new PartNoDataStategiesBinding((LinearLayout) rootView, noDataButton, noDataImage,
          noDataText, noDataTitle, noDataWrapper);
    }
    // The first absent child decides the message. For example, a missing title yields a name
    // ending in id/no_data_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
