/*
 * Binds the fragment_strategy_activities layout: a RelativeLayout root holding one RecyclerView.
 * Either inflate method inflates the layout and passes its root to bind, which finds the recycler
 * or throws with its id name.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentStrategyActivitiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainTimelineLayout;

  @NonNull
  public final RecyclerView strategyActivitiesRecycler;

  private FragmentStrategyActivitiesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainTimelineLayout,
      @NonNull RecyclerView strategyActivitiesRecycler) {
    this.rootView = rootView;
    this.mainTimelineLayout = mainTimelineLayout;
    this.strategyActivitiesRecycler = strategyActivitiesRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStrategyActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrategyActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned because attachToRoot is false; attaching is done
    // separately by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_strategy_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStrategyActivitiesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the timeline layout, so no lookup is needed and this field refers to
      // the same object as rootView. A root of another type throws ClassCastException here.
      RelativeLayout mainTimelineLayout = (RelativeLayout) rootView;

      // This is the only lookup, so strategy_activities_recycler is the only id the exception can
      // name.
      id = R.id.strategy_activities_recycler;
      RecyclerView strategyActivitiesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (strategyActivitiesRecycler == null) {
        break missingId;
      }

      return new FragmentStrategyActivitiesBinding((RelativeLayout) rootView, mainTimelineLayout,
          strategyActivitiesRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
