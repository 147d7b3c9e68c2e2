/*
 * Gives typed access to the views of the live-examples layout: a RecyclerView, a loader image, and
 * a wrapper that is the RelativeLayout root itself. bind looks up the two children by id and casts
 * the root for the wrapper. It throws, naming the first missing id, before the private constructor
 * stores the views.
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

public final class FragmentLiveExamplesBinding implements ViewBinding {
  /**
   * This is the same object as liveExamplesWrapper, so both refer to the single root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView liveExamplesRecyclerView;

  @NonNull
  public final RelativeLayout liveExamplesWrapper;

  @NonNull
  public final ImageView loaderGif;

  private FragmentLiveExamplesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView liveExamplesRecyclerView, @NonNull RelativeLayout liveExamplesWrapper,
      @NonNull ImageView loaderGif) {
    this.rootView = rootView;
    this.liveExamplesRecyclerView = liveExamplesRecyclerView;
    this.liveExamplesWrapper = liveExamplesWrapper;
    this.loaderGif = loaderGif;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveExamplesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveExamplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the RelativeLayout that bind casts.
    View root = inflater.inflate(R.layout.fragment_live_examples, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveExamplesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The recycler is checked before the loader, so if both are missing only
    // live_examples_recycler_view is reported.
    missingId: {
      id = R.id.live_examples_recycler_view;
      RecyclerView liveExamplesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (liveExamplesRecyclerView == null) {
        break missingId;
      }

      // Taken from the root by a cast with no lookup, so it cannot be missing, and id keeps the
      // recycler's id until the next step overwrites it.
      RelativeLayout liveExamplesWrapper = (RelativeLayout) rootView;

      id = R.id.loader_gif;
      ImageView loaderGif = ViewBindings.findChildViewById(rootView, id);
      if (loaderGif == null) {
        break missingId;
      }

      return new FragmentLiveExamplesBinding((RelativeLayout) rootView, liveExamplesRecyclerView,
          liveExamplesWrapper, loaderGif);
    }
    // Reached only when a lookup returned null, so id names either the recycler or the loader
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
