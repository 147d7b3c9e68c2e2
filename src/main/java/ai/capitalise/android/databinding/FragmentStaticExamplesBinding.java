/*
 * Holds typed references to the views of the fragment_static_examples layout, under a
 * RelativeLayout root. These are a toolbar, an app bar, category tabs, a tag chip group, a loader
 * image, a recycler view and an extra LinearLayout. Inflation goes through inflate, which ends in
 * bind. bind looks up the seven child views by id and stops at the first one that is missing. The
 * root is exposed twice, through getRoot and as staticExamplesWrapper, because both come from the
 * same cast of bind's argument.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

public final class FragmentStaticExamplesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout additionalLayout;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final AppBarLayout staticExamplesAppbar;

  @NonNull
  public final TabLayout staticExamplesCategoryTabs;

  @NonNull
  public final ImageView staticExamplesLoaderGif;

  @NonNull
  public final RecyclerView staticExamplesRecyclerView;

  @NonNull
  public final ChipGroup staticExamplesTags;

  /**
   * Same object as rootView. It is set from the cast in bind, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout staticExamplesWrapper;

  private FragmentStaticExamplesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout additionalLayout, @NonNull MaterialToolbar materialToolbar,
      @NonNull AppBarLayout staticExamplesAppbar, @NonNull TabLayout staticExamplesCategoryTabs,
      @NonNull ImageView staticExamplesLoaderGif, @NonNull RecyclerView staticExamplesRecyclerView,
      @NonNull ChipGroup staticExamplesTags, @NonNull RelativeLayout staticExamplesWrapper) {
    this.rootView = rootView;
    this.additionalLayout = additionalLayout;
    this.materialToolbar = materialToolbar;
    this.staticExamplesAppbar = staticExamplesAppbar;
    this.staticExamplesCategoryTabs = staticExamplesCategoryTabs;
    this.staticExamplesLoaderGif = staticExamplesLoaderGif;
    this.staticExamplesRecyclerView = staticExamplesRecyclerView;
    this.staticExamplesTags = staticExamplesTags;
    this.staticExamplesWrapper = staticExamplesWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaticExamplesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaticExamplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so its layout params apply, but not attached here. Attaching is a
    // separate addView so that the returned view is the inflated layout rather than parent.
    View root = inflater.inflate(R.layout.fragment_static_examples, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaticExamplesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.additional_layout;
      LinearLayout additionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalLayout == null) {
        break missingId;
      }

      id = R.id.material_toolbar;
      MaterialToolbar materialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.static_examples_appbar;
      AppBarLayout staticExamplesAppbar = ViewBindings.findChildViewById(rootView, id);
      if (staticExamplesAppbar == null) {
        break missingId;
      }

      id = R.id.static_examples_category_tabs;
      TabLayout staticExamplesCategoryTabs = ViewBindings.findChildViewById(rootView, id);
      if (staticExamplesCategoryTabs == null) {
        break missingId;
      }

      id = R.id.static_examples_loader_gif;
      ImageView staticExamplesLoaderGif = ViewBindings.findChildViewById(rootView, id);
      if (staticExamplesLoaderGif == null) {
        break missingId;
      }

      id = R.id.static_examples_recycler_view;
      RecyclerView staticExamplesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (staticExamplesRecyclerView == null) {
        break missingId;
      }

      // Last child lookup. Once it passes, every field except the root has been found.
      id = R.id.static_examples_tags;
      ChipGroup staticExamplesTags = ViewBindings.findChildViewById(rootView, id);
      if (staticExamplesTags == null) {
        break missingId;
      }

      // staticExamplesWrapper is the root itself, so it is taken by casting rootView instead of by
      // a lookup. If the top view is not a RelativeLayout, this throws ClassCastException, after
      // all seven lookups have already passed.
      RelativeLayout staticExamplesWrapper = (RelativeLayout) rootView;

      return new FragmentStaticExamplesBinding((RelativeLayout) rootView, additionalLayout,
          materialToolbar, staticExamplesAppbar, staticExamplesCategoryTabs,
          staticExamplesLoaderGif, staticExamplesRecyclerView, staticExamplesTags,
          staticExamplesWrapper);
    }
    // For example, a layout without static_examples_loader_gif breaks out at the fifth lookup. The
    // message names that id, not the later recycler view or chip group, even if those are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
