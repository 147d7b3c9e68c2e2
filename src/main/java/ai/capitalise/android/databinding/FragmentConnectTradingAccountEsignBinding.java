/*
 * Binds the views of one CoordinatorLayout-rooted layout to typed, non-null fields: app bar image
 * and toolbar parts, a description and a guide text, a button, a video view inside a frame, and a
 * separate image view. inflate builds the tree from its layout resource without attaching during
 * inflation, optionally adds it to a parent, and passes it to bind. bind resolves ten IDs in a
 * fixed order and throws for the first missing one, so an instance exists only when every view was
 * found.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentConnectTradingAccountEsignBinding implements ViewBinding {
  /**
   * Root of this tree. Like every field here it is final and non-null, and bind casts to
   * CoordinatorLayout only after all ten child lookups succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView esignConnectionAppBarImage;

  @NonNull
  public final AppBarLayout esignConnectionAppbar;

  @NonNull
  public final CollapsingToolbarLayout esignConnectionCollapsingToolbarLayout;

  @NonNull
  public final TextView esignConnectionDescription;

  @NonNull
  public final MaterialToolbar esignConnectionMaterialToolbar;

  @NonNull
  public final MaterialButton esignLetsToIt;

  @NonNull
  public final VideoView esignVideo;

  @NonNull
  public final FrameLayout esignVideoFrameLayout;

  @NonNull
  public final TextView esignWatchGuide;

  @NonNull
  public final ImageView playBtn;

  /**
   * Private; only bind calls it, and only with views it has already found.
   */
  private FragmentConnectTradingAccountEsignBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView esignConnectionAppBarImage, @NonNull AppBarLayout esignConnectionAppbar,
      @NonNull CollapsingToolbarLayout esignConnectionCollapsingToolbarLayout,
      @NonNull TextView esignConnectionDescription,
      @NonNull MaterialToolbar esignConnectionMaterialToolbar,
      @NonNull MaterialButton esignLetsToIt, @NonNull VideoView esignVideo,
      @NonNull FrameLayout esignVideoFrameLayout, @NonNull TextView esignWatchGuide,
      @NonNull ImageView playBtn) {
    this.rootView = rootView;
    this.esignConnectionAppBarImage = esignConnectionAppBarImage;
    this.esignConnectionAppbar = esignConnectionAppbar;
    this.esignConnectionCollapsingToolbarLayout = esignConnectionCollapsingToolbarLayout;
    this.esignConnectionDescription = esignConnectionDescription;
    this.esignConnectionMaterialToolbar = esignConnectionMaterialToolbar;
    this.esignLetsToIt = esignLetsToIt;
    this.esignVideo = esignVideo;
    this.esignVideoFrameLayout = esignVideoFrameLayout;
    this.esignWatchGuide = esignWatchGuide;
    this.playBtn = playBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectTradingAccountEsignBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent layout params and the caller places
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectTradingAccountEsignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout's root and not
    // parent. Attaching, when asked for, is done by addView, which throws NullPointerException if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_connect_trading_account_esign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind then fails, root stays attached to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentConnectTradingAccountEsignBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    // Ten lookups in alphabetical order of the ID names. id keeps the last ID tried, so after a
    // break it names the first view not found.
    missingId: {
      id = R.id.esign_connection_app_bar_image;
      ImageView esignConnectionAppBarImage = ViewBindings.findChildViewById(rootView, id);
      if (esignConnectionAppBarImage == null) {
        break missingId;
      }

      id = R.id.esign_connection_appbar;
      AppBarLayout esignConnectionAppbar = ViewBindings.findChildViewById(rootView, id);
      if (esignConnectionAppbar == null) {
        break missingId;
      }

      id = R.id.esign_connection_collapsing_toolbar_layout;
      CollapsingToolbarLayout esignConnectionCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (esignConnectionCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.esign_connection_description;
      TextView esignConnectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (esignConnectionDescription == null) {
        break missingId;
      }

      id = R.id.esign_connection_material_toolbar;
      MaterialToolbar esignConnectionMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (esignConnectionMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.esign_lets_to_it;
      MaterialButton esignLetsToIt = ViewBindings.findChildViewById(rootView, id);
      if (esignLetsToIt == null) {
        break missingId;
      }

      id = R.id.esign_video;
      VideoView esignVideo = ViewBindings.findChildViewById(rootView, id);
      if (esignVideo == null) {
        break missingId;
      }

      id = R.id.esign_video_frame_layout;
      FrameLayout esignVideoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (esignVideoFrameLayout == null) {
        break missingId;
      }

      id = R.id.esign_watch_guide;
      TextView esignWatchGuide = ViewBindings.findChildViewById(rootView, id);
      if (esignWatchGuide == null) {
        break missingId;
      }

      // play_btn is checked last. Example: if esign_video and play_btn are both missing, the
      // exception names esign_video, because the break at that earlier check skips this one.
      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      return new FragmentConnectTradingAccountEsignBinding((CoordinatorLayout) rootView,
          esignConnectionAppBarImage, esignConnectionAppbar, esignConnectionCollapsingToolbarLayout,
          esignConnectionDescription, esignConnectionMaterialToolbar, esignLetsToIt, esignVideo,
          esignVideoFrameLayout, esignWatchGuide, playBtn);
    }
    // Converts the ID to its package:type/entry name for the message. This line is reached only
    // after a break, since the block ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
