/*
 * Binds fragment_all_strategies: a RelativeLayout root holding a RecyclerView and an ImageView,
 * both required. inflate builds the tree and hands it to bind, which finds the two views by id and
 * fails with the resource name of whichever is missing first.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAllStrategiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView allStrategiesRecycler;

  @NonNull
  public final ImageView loaderGif;

  /**
   * Only bind calls this, so both children are non-null.
   */
  private FragmentAllStrategiesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView allStrategiesRecycler, @NonNull ImageView loaderGif) {
    this.rootView = rootView;
    this.allStrategiesRecycler = allStrategiesRecycler;
    this.loaderGif = loaderGif;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllStrategiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllStrategiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_all_strategies, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllStrategiesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The recycler is checked first, then loader_gif, so if both are missing only
    // all_strategies_recycler is reported.
    missingId: {
      id = R.id.all_strategies_recycler;
      RecyclerView allStrategiesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (allStrategiesRecycler == null) {
        break missingId;
      }

      id = R.id.loader_gif;
      ImageView loaderGif = ViewBindings.findChildViewById(rootView, id);
      if (loaderGif == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentAllStrategiesBinding((RelativeLayout) rootView, allStrategiesRecycler,
          loaderGif);
    }
    // Reached only through a break; id names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
