/*
 * Gives typed access to the progress bar, title text and warning image inside the
 * item_tablayout_progressbar layout, rooted at a LinearLayout. inflate parses the layout
 * unattached, adds it to the parent only on request, and hands it to bind. bind resolves the three
 * children by id and either returns the holder or throws, naming the id that failed.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTablayoutProgressbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tabTitle;

  @NonNull
  public final ImageView warningImg;

  private ItemTablayoutProgressbarBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tabTitle,
      @NonNull ImageView warningImg) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tabTitle = tabTitle;
    this.warningImg = warningImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTablayoutProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false build the view standalone, without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTablayoutProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the item root itself, which is the view bind needs;
    // attaching is done on the next step if requested.
    View root = inflater.inflate(R.layout.item_tablayout_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTablayoutProgressbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run as progressBar, tab_title, warning_img, and id is overwritten before each one;
      // if tab_title and warning_img are both absent, the break happens with id still set to
      // tab_title, so only that name is reported.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.warning_img;
      ImageView warningImg = ViewBindings.findChildViewById(rootView, id);
      if (warningImg == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException rather
      // than reaching the missing-view message.
      return new ItemTablayoutProgressbarBinding((LinearLayout) rootView, progressBar, tabTitle,
          warningImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
