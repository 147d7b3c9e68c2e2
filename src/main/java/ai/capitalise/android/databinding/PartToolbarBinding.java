/*
 * Binds the shared toolbar layout, whose root is an AppBarLayout holding the toolbar, title, back
 * and right icons, a share control with its own progress bar, a holdings total block and a debug
 * text view. Callers obtain an instance through inflate or bind, and both inflate overloads end in
 * bind. bind looks up fifteen children in a fixed order and requires every one. The first absent
 * view stops the search and is reported by resource name in a NullPointerException, and earlier
 * views that were found are dropped.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class PartToolbarBinding implements ViewBinding {
  /**
   * The root is an AppBarLayout here, unlike the LinearLayout roots of the other part layouts, so
   * getRoot returns that type.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final TextView debug;

  @NonNull
  public final ProgressBar holdingsTotalProgress;

  @NonNull
  public final TextView holdingsTotalText;

  @NonNull
  public final TextView holdingsTotalValue;

  @NonNull
  public final ImageView holdingsTotalWarningIcon;

  /**
   * A LinearLayout found inside the root, separate from the root.
   */
  @NonNull
  public final LinearLayout holdingsTotalWrapper;

  @NonNull
  public final FrameLayout shareLayout;

  @NonNull
  public final ProgressBar shareProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackIcon;

  @NonNull
  public final ImageView toolbarRightIcon;

  @NonNull
  public final FrameLayout toolbarRightIconLayout;

  @NonNull
  public final ImageView toolbarShareRightIcon;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView toolbarTitleImage;

  /**
   * Takes the root plus fifteen children in the same order as the lookups in bind. Only bind calls
   * it, and only after every lookup returned non-null.
   */
  private PartToolbarBinding(@NonNull AppBarLayout rootView, @NonNull TextView debug,
      @NonNull ProgressBar holdingsTotalProgress, @NonNull TextView holdingsTotalText,
      @NonNull TextView holdingsTotalValue, @NonNull ImageView holdingsTotalWarningIcon,
      @NonNull LinearLayout holdingsTotalWrapper, @NonNull FrameLayout shareLayout,
      @NonNull ProgressBar shareProgress, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBackIcon, @NonNull ImageView toolbarRightIcon,
      @NonNull FrameLayout toolbarRightIconLayout, @NonNull ImageView toolbarShareRightIcon,
      @NonNull TextView toolbarTitle, @NonNull ImageView toolbarTitleImage) {
    this.rootView = rootView;
    this.debug = debug;
    this.holdingsTotalProgress = holdingsTotalProgress;
    this.holdingsTotalText = holdingsTotalText;
    this.holdingsTotalValue = holdingsTotalValue;
    this.holdingsTotalWarningIcon = holdingsTotalWarningIcon;
    this.holdingsTotalWrapper = holdingsTotalWrapper;
    this.shareLayout = shareLayout;
    this.shareProgress = shareProgress;
    this.toolbar = toolbar;
    this.toolbarBackIcon = toolbarBackIcon;
    this.toolbarRightIcon = toolbarRightIcon;
    this.toolbarRightIconLayout = toolbarRightIconLayout;
    this.toolbarShareRightIcon = toolbarShareRightIcon;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleImage = toolbarTitleImage;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root is added at most once, by the explicit addView below. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.part_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the fifteen lookups, so at any break it names exactly the
    // view whose search returned null.
    missingId: {
      id = R.id.debug;
      // Each found view is cast to its local's type. A view with the right ID but the wrong class
      // throws ClassCastException here instead of reaching the null check.
      TextView debug = ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      id = R.id.holdings_total_progress;
      ProgressBar holdingsTotalProgress = ViewBindings.findChildViewById(rootView, id);
      if (holdingsTotalProgress == null) {
        break missingId;
      }

      id = R.id.holdings_total_text;
      TextView holdingsTotalText = ViewBindings.findChildViewById(rootView, id);
      if (holdingsTotalText == null) {
        break missingId;
      }

      id = R.id.holdings_total_value;
      TextView holdingsTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (holdingsTotalValue == null) {
        break missingId;
      }

      id = R.id.holdings_total_warning_icon;
      ImageView holdingsTotalWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (holdingsTotalWarningIcon == null) {
        break missingId;
      }

      id = R.id.holdings_total_wrapper;
      LinearLayout holdingsTotalWrapper = ViewBindings.findChildViewById(rootView, id);
      if (holdingsTotalWrapper == null) {
        break missingId;
      }

      id = R.id.share_layout;
      FrameLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_progress;
      ProgressBar shareProgress = ViewBindings.findChildViewById(rootView, id);
      if (shareProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the AndroidX appcompat Toolbar, so a framework Toolbar with this ID would fail
      // the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back_icon;
      ImageView toolbarBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_right_icon;
      // Worked case: if toolbar_right_icon is absent, the nine earlier lookups succeed, this one
      // returns null, id stays R.id.toolbar_right_icon, and the message names it. Absent views
      // later in the list, such as toolbar_title, go unreported.
      ImageView toolbarRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_right_icon_layout;
      FrameLayout toolbarRightIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightIconLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_share_right_icon;
      ImageView toolbarShareRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShareRightIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title_image;
      ImageView toolbarTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not an AppBarLayout, even
      // when every child was found.
      return new PartToolbarBinding((AppBarLayout) rootView, debug, holdingsTotalProgress,
          holdingsTotalText, holdingsTotalValue, holdingsTotalWarningIcon, holdingsTotalWrapper,
          shareLayout, shareProgress, toolbar, toolbarBackIcon, toolbarRightIcon,
          toolbarRightIconLayout, toolbarShareRightIcon, toolbarTitle, toolbarTitleImage);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which concat appends
    // to the fixed prefix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
