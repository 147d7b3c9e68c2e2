/*
 * Wraps the backtest_component layout, whose RelativeLayout root contains a card, title and
 * description switchers, and a shimmer frame. It also holds rows for edit, run live, stop or
 * rerun, leave and email options, each with its own progress bar or text. inflate builds the tree
 * and ends in bind, which resolves all 31 child references one at a time and only then calls the
 * private constructor, so an instance never holds a partly filled set of views. Unlike the button
 * bindings, no public field here aliases the root.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;
import ai.capitalise.android.ui.view.shimmer.ShimmerFrameLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class BacktestComponentBinding implements ViewBinding {
  /**
   * Returned by getRoot and taken from the view passed to bind, whereas
   * mainBacktestComponentLayout is a separate MaterialCardView found beneath it by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backtestInfoLayout;

  @NonNull
  public final ProgressBar backtestProgressBar;

  /**
   * A TextSwitcher, like descriptionText, so setText on it fills the switcher's next child and
   * shows that child instead of editing one TextView in place.
   */
  @NonNull
  public final TextSwitcher backtestTitle;

  @NonNull
  public final FrameLayout backtestTitleLayout;

  /**
   * Declared and looked up as a TextView, so the layout must put a TextView or subclass under
   * beta_image_view whatever the field name suggests.
   */
  @NonNull
  public final TextView betaImageView;

  /**
   * Typed as plain View, so any widget under blink_backtest_view satisfies the lookup, and callers
   * get only View methods without a cast; runLiveBlinkColor works the same way.
   */
  @NonNull
  public final View blinkBacktestView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextSwitcher descriptionText;

  @NonNull
  public final ImageView editButtonBacktest;

  @NonNull
  public final LinearLayout editButtonLayout;

  @NonNull
  public final TextView editButtonText;

  @NonNull
  public final ProgressBar editProggress;

  @NonNull
  public final LinearLayout emailBacktestInfoLayout;

  @NonNull
  public final CheckBox emailMeCheckbox;

  @NonNull
  public final TextView emailMeTextview;

  @NonNull
  public final LinearLayout layoutData;

  @NonNull
  public final LinearLayout leaveBacktestLayout;

  @NonNull
  public final MaterialCardView mainBacktestComponentLayout;

  @NonNull
  public final FrameLayout progressDescriptionLayout;

  @NonNull
  public final View runLiveBlinkColor;

  @NonNull
  public final ImageView runLiveButton;

  @NonNull
  public final LinearLayout runLiveLayout;

  @NonNull
  public final ProgressBar runLiveProgress;

  @NonNull
  public final TextView runLiveText;

  /**
   * Uses the app's own ShimmerFrameLayout from its ui.view.shimmer package, so the view under the
   * shimmer id must be that class or a subclass of it.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final ProgressBar stopProggress;

  @NonNull
  public final LinearLayout stopRerunLayout;

  @NonNull
  public final TextView stopRerunText;

  @NonNull
  public final ImageView titleButton;

  @NonNull
  public final ProgressBar titleProgress;

  /**
   * Private, so bind is the only way in. Argument order must match the single call at the end of
   * bind, because neighbouring parameters can share a type: layoutData and leaveBacktestLayout are
   * both LinearLayout, and swapping them would still compile.
   */
  private BacktestComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backtestInfoLayout, @NonNull ProgressBar backtestProgressBar,
      @NonNull TextSwitcher backtestTitle, @NonNull FrameLayout backtestTitleLayout,
      @NonNull TextView betaImageView, @NonNull View blinkBacktestView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextSwitcher descriptionText,
      @NonNull ImageView editButtonBacktest, @NonNull LinearLayout editButtonLayout,
      @NonNull TextView editButtonText, @NonNull ProgressBar editProggress,
      @NonNull LinearLayout emailBacktestInfoLayout, @NonNull CheckBox emailMeCheckbox,
      @NonNull TextView emailMeTextview, @NonNull LinearLayout layoutData,
      @NonNull LinearLayout leaveBacktestLayout,
      @NonNull MaterialCardView mainBacktestComponentLayout,
      @NonNull FrameLayout progressDescriptionLayout, @NonNull View runLiveBlinkColor,
      @NonNull ImageView runLiveButton, @NonNull LinearLayout runLiveLayout,
      @NonNull ProgressBar runLiveProgress, @NonNull TextView runLiveText,
      @NonNull ShimmerFrameLayout shimmer, @NonNull ImageView stopButton,
      @NonNull ProgressBar stopProggress, @NonNull LinearLayout stopRerunLayout,
      @NonNull TextView stopRerunText, @NonNull ImageView titleButton,
      @NonNull ProgressBar titleProgress) {
    this.rootView = rootView;
    this.backtestInfoLayout = backtestInfoLayout;
    this.backtestProgressBar = backtestProgressBar;
    this.backtestTitle = backtestTitle;
    this.backtestTitleLayout = backtestTitleLayout;
    this.betaImageView = betaImageView;
    this.blinkBacktestView = blinkBacktestView;
    this.buttonsLayout = buttonsLayout;
    this.descriptionText = descriptionText;
    this.editButtonBacktest = editButtonBacktest;
    this.editButtonLayout = editButtonLayout;
    this.editButtonText = editButtonText;
    this.editProggress = editProggress;
    this.emailBacktestInfoLayout = emailBacktestInfoLayout;
    this.emailMeCheckbox = emailMeCheckbox;
    this.emailMeTextview = emailMeTextview;
    this.layoutData = layoutData;
    this.leaveBacktestLayout = leaveBacktestLayout;
    this.mainBacktestComponentLayout = mainBacktestComponentLayout;
    this.progressDescriptionLayout = progressDescriptionLayout;
    this.runLiveBlinkColor = runLiveBlinkColor;
    this.runLiveButton = runLiveButton;
    this.runLiveLayout = runLiveLayout;
    this.runLiveProgress = runLiveProgress;
    this.runLiveText = runLiveText;
    this.shimmer = shimmer;
    this.stopButton = stopButton;
    this.stopProggress = stopProggress;
    this.stopRerunLayout = stopRerunLayout;
    this.stopRerunText = stopRerunText;
    this.titleButton = titleButton;
    this.titleProgress = titleProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BacktestComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build the root's layout params against; suits
    // callers that attach or size the root themselves later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BacktestComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater create layout params that fit the
    // parent's type, while leaving the add to the next step so the root is added at most once.
    View root = inflater.inflate(R.layout.backtest_component, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView is called on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BacktestComponentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Each lookup below assigns id before searching, so at the break id holds exactly the view
    // that was not found.
    missingId: {
      id = R.id.backtest_info_layout;
      // findChildViewById returns the requested type through an unchecked generic cast. A view of
      // the wrong class under this id therefore throws ClassCastException at the assignment rather
      // than the missing-view NullPointerException, and the same holds for every typed lookup
      // below.
      LinearLayout backtestInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (backtestInfoLayout == null) {
        break missingId;
      }

      id = R.id.backtest_progress_bar;
      ProgressBar backtestProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (backtestProgressBar == null) {
        break missingId;
      }

      id = R.id.backtest_title;
      TextSwitcher backtestTitle = ViewBindings.findChildViewById(rootView, id);
      if (backtestTitle == null) {
        break missingId;
      }

      id = R.id.backtest_title_layout;
      FrameLayout backtestTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (backtestTitleLayout == null) {
        break missingId;
      }

      id = R.id.beta_image_view;
      TextView betaImageView = ViewBindings.findChildViewById(rootView, id);
      if (betaImageView == null) {
        break missingId;
      }

      id = R.id.blink_backtest_view;
      View blinkBacktestView = ViewBindings.findChildViewById(rootView, id);
      if (blinkBacktestView == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextSwitcher descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.edit_button_backtest;
      ImageView editButtonBacktest = ViewBindings.findChildViewById(rootView, id);
      if (editButtonBacktest == null) {
        break missingId;
      }

      id = R.id.edit_button_layout;
      LinearLayout editButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (editButtonLayout == null) {
        break missingId;
      }

      id = R.id.edit_button_text;
      TextView editButtonText = ViewBindings.findChildViewById(rootView, id);
      if (editButtonText == null) {
        break missingId;
      }

      // Checked before stop_proggress. If both are missing, the message names edit_proggress,
      // because the block exits at the first null and later ids are never assigned.
      id = R.id.edit_proggress;
      ProgressBar editProggress = ViewBindings.findChildViewById(rootView, id);
      if (editProggress == null) {
        break missingId;
      }

      id = R.id.email_backtest_info_layout;
      LinearLayout emailBacktestInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailBacktestInfoLayout == null) {
        break missingId;
      }

      id = R.id.email_me_checkbox;
      CheckBox emailMeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (emailMeCheckbox == null) {
        break missingId;
      }

      id = R.id.email_me_textview;
      TextView emailMeTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailMeTextview == null) {
        break missingId;
      }

      id = R.id.layout_data;
      LinearLayout layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.leave_backtest_layout;
      LinearLayout leaveBacktestLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaveBacktestLayout == null) {
        break missingId;
      }

      id = R.id.main_backtest_component_layout;
      // A Material Components card found by id beneath the RelativeLayout root, so the card and
      // the root are distinct views.
      MaterialCardView mainBacktestComponentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBacktestComponentLayout == null) {
        break missingId;
      }

      id = R.id.progress_description_layout;
      FrameLayout progressDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.run_live_blink_color;
      View runLiveBlinkColor = ViewBindings.findChildViewById(rootView, id);
      if (runLiveBlinkColor == null) {
        break missingId;
      }

      id = R.id.run_live_button;
      ImageView runLiveButton = ViewBindings.findChildViewById(rootView, id);
      if (runLiveButton == null) {
        break missingId;
      }

      id = R.id.run_live_layout;
      LinearLayout runLiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (runLiveLayout == null) {
        break missingId;
      }

      id = R.id.run_live_progress;
      ProgressBar runLiveProgress = ViewBindings.findChildViewById(rootView, id);
      if (runLiveProgress == null) {
        break missingId;
      }

      id = R.id.run_live_text;
      TextView runLiveText = ViewBindings.findChildViewById(rootView, id);
      if (runLiveText == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.stop_button;
      ImageView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.stop_proggress;
      ProgressBar stopProggress = ViewBindings.findChildViewById(rootView, id);
      if (stopProggress == null) {
        break missingId;
      }

      id = R.id.stop_rerun_layout;
      LinearLayout stopRerunLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopRerunLayout == null) {
        break missingId;
      }

      id = R.id.stop_rerun_text;
      TextView stopRerunText = ViewBindings.findChildViewById(rootView, id);
      if (stopRerunText == null) {
        break missingId;
      }

      id = R.id.title_button;
      ImageView titleButton = ViewBindings.findChildViewById(rootView, id);
      if (titleButton == null) {
        break missingId;
      }

      // Last of the 31 lookups; reaching the return below means every one succeeded.
      id = R.id.title_progress;
      ProgressBar titleProgress = ViewBindings.findChildViewById(rootView, id);
      if (titleProgress == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups. A wrong root type is
      // therefore reported only when every child exists, and before that any missing child wins
      // with the NullPointerException.
      return new BacktestComponentBinding((RelativeLayout) rootView, backtestInfoLayout,
          backtestProgressBar, backtestTitle, backtestTitleLayout, betaImageView, blinkBacktestView,
          buttonsLayout, descriptionText, editButtonBacktest, editButtonLayout, editButtonText,
          editProggress, emailBacktestInfoLayout, emailMeCheckbox, emailMeTextview, layoutData,
          leaveBacktestLayout, mainBacktestComponentLayout, progressDescriptionLayout,
          runLiveBlinkColor, runLiveButton, runLiveLayout, runLiveProgress, runLiveText, shimmer,
          stopButton, stopProggress, stopRerunLayout, stopRerunText, titleButton, titleProgress);
    }
    // getResourceName gives the package:type/entry form, so a missing run_live_text yields a
    // message ending in ":id/run_live_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
