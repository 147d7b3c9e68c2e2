/*
 * Gives typed access to the views of the learning-center layout, rooted at a RelativeLayout. The
 * children are an app bar, a toolbar, a RecyclerView and a wrapper RelativeLayout. The inflate
 * overloads build the tree and pass it to bind. bind resolves the four children in order and
 * throws, naming the first one missing, before the private constructor stores them.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentLearningCenterBinding implements ViewBinding {
  /**
   * bind casts the supplied view to RelativeLayout, so the layout root must be a RelativeLayout or
   * bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout learningCenterAppbar;

  @NonNull
  public final MaterialToolbar learningCenterMaterialToolbar;

  @NonNull
  public final RecyclerView learningCenterRecycler;

  @NonNull
  public final RelativeLayout learningCenterWrapper;

  private FragmentLearningCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout learningCenterAppbar,
      @NonNull MaterialToolbar learningCenterMaterialToolbar,
      @NonNull RecyclerView learningCenterRecycler,
      @NonNull RelativeLayout learningCenterWrapper) {
    this.rootView = rootView;
    this.learningCenterAppbar = learningCenterAppbar;
    this.learningCenterMaterialToolbar = learningCenterMaterialToolbar;
    this.learningCenterRecycler = learningCenterRecycler;
    this.learningCenterWrapper = learningCenterWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearningCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so root is always the layout's own root rather than
    // parent.
    View root = inflater.inflate(R.layout.fragment_learning_center, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearningCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order appbar, toolbar, recycler, wrapper. If the toolbar and the recycler
    // are both missing, the message names learning_center_material_toolbar.
    missingId: {
      id = R.id.learning_center_appbar;
      AppBarLayout learningCenterAppbar = ViewBindings.findChildViewById(rootView, id);
      if (learningCenterAppbar == null) {
        break missingId;
      }

      id = R.id.learning_center_material_toolbar;
      MaterialToolbar learningCenterMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (learningCenterMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.learning_center_recycler;
      RecyclerView learningCenterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (learningCenterRecycler == null) {
        break missingId;
      }

      id = R.id.learning_center_wrapper;
      // The wrapper is looked up under rootView like the other children rather than taken from the
      // root by a cast, so a missing learning_center_wrapper id makes bind fail.
      RelativeLayout learningCenterWrapper = ViewBindings.findChildViewById(rootView, id);
      if (learningCenterWrapper == null) {
        break missingId;
      }

      return new FragmentLearningCenterBinding((RelativeLayout) rootView, learningCenterAppbar,
          learningCenterMaterialToolbar, learningCenterRecycler, learningCenterWrapper);
    }
    // id holds the id whose lookup returned null, and getResourceName turns it into readable text
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
