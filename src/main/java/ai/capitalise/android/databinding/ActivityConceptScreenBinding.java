/*
 * Holds typed references to the views of the concept-screen layout, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind fetches each
 * required view by id, in a fixed order, and builds the binding only once every view is found. The
 * first absent id stops the lookups and raises an exception that names it. The constructor is
 * private, so bind is the only way an instance is made, and every field is final and set once.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;
import ai.capitalise.android.ui.view.DotsIndicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Each public field points at one view inside the tree returned by getRoot. Fields are fixed at
 * construction, so a re-inflated layout needs a new binding from bind.
 */
public final class ActivityConceptScreenBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind stores the same object here and in conceptMainLayout, so the
   * two always refer to one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout conceptMainLayout;

  /**
   * A custom view class from the app's ui.view package. If the view under dots_indicator is of
   * another class, the assignment in bind throws ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final ImageView gifImageViewStep1;

  @NonNull
  public final ImageView gifImageViewStep2;

  @NonNull
  public final ImageView gifImageViewStep3;

  @NonNull
  public final ImageView gifImageViewWelcome;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ConstraintLayout nextPreviousLayout;

  @NonNull
  public final MaterialButton previousButton;

  @NonNull
  public final TextView step1DescriptionTextView;

  @NonNull
  public final LinearLayout step1Layout;

  @NonNull
  public final TextView step1SubtitleTextView;

  @NonNull
  public final TextView step1TitleTextView;

  @NonNull
  public final TextView step2DescriptionTextView;

  @NonNull
  public final LinearLayout step2Layout;

  /**
   * Declared as LinearLayout, as is step3RelativeLayout. The matching local in bind fixes the
   * class the view under that id must have.
   */
  @NonNull
  public final LinearLayout step2RelativeLayout;

  @NonNull
  public final TextView step2SubtitleTextView;

  @NonNull
  public final TextView step2TitleTextView;

  @NonNull
  public final TextView step3DescriptionTextView;

  @NonNull
  public final LinearLayout step3Layout;

  @NonNull
  public final LinearLayout step3RelativeLayout;

  @NonNull
  public final TextView step3SubtitleTextView;

  @NonNull
  public final TextView step3TitleTextView;

  @NonNull
  public final RelativeLayout stepWelcome;

  @NonNull
  public final LinearLayout stepsAnimationLayout;

  @NonNull
  public final FrameLayout stepsLayout;

  @NonNull
  public final MaterialButton welcomeGetStartedButton;

  @NonNull
  public final LinearLayout welcomeLayout;

  /**
   * Private and called only from bind, after every lookup has succeeded, so no field is ever null.
   * Arguments are positional and many share a type (eight TextViews, several LinearLayouts), so
   * swapping two at the call in bind would still compile.
   */
  private ActivityConceptScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout conceptMainLayout, @NonNull DotsIndicator dotsIndicator,
      @NonNull ImageView gifImageViewStep1, @NonNull ImageView gifImageViewStep2,
      @NonNull ImageView gifImageViewStep3, @NonNull ImageView gifImageViewWelcome,
      @NonNull MaterialButton nextButton, @NonNull ConstraintLayout nextPreviousLayout,
      @NonNull MaterialButton previousButton, @NonNull TextView step1DescriptionTextView,
      @NonNull LinearLayout step1Layout, @NonNull TextView step1SubtitleTextView,
      @NonNull TextView step1TitleTextView, @NonNull TextView step2DescriptionTextView,
      @NonNull LinearLayout step2Layout, @NonNull LinearLayout step2RelativeLayout,
      @NonNull TextView step2SubtitleTextView, @NonNull TextView step2TitleTextView,
      @NonNull TextView step3DescriptionTextView, @NonNull LinearLayout step3Layout,
      @NonNull LinearLayout step3RelativeLayout, @NonNull TextView step3SubtitleTextView,
      @NonNull TextView step3TitleTextView, @NonNull RelativeLayout stepWelcome,
      @NonNull LinearLayout stepsAnimationLayout, @NonNull FrameLayout stepsLayout,
      @NonNull MaterialButton welcomeGetStartedButton, @NonNull LinearLayout welcomeLayout) {
    this.rootView = rootView;
    this.conceptMainLayout = conceptMainLayout;
    this.dotsIndicator = dotsIndicator;
    this.gifImageViewStep1 = gifImageViewStep1;
    this.gifImageViewStep2 = gifImageViewStep2;
    this.gifImageViewStep3 = gifImageViewStep3;
    this.gifImageViewWelcome = gifImageViewWelcome;
    this.nextButton = nextButton;
    this.nextPreviousLayout = nextPreviousLayout;
    this.previousButton = previousButton;
    this.step1DescriptionTextView = step1DescriptionTextView;
    this.step1Layout = step1Layout;
    this.step1SubtitleTextView = step1SubtitleTextView;
    this.step1TitleTextView = step1TitleTextView;
    this.step2DescriptionTextView = step2DescriptionTextView;
    this.step2Layout = step2Layout;
    this.step2RelativeLayout = step2RelativeLayout;
    this.step2SubtitleTextView = step2SubtitleTextView;
    this.step2TitleTextView = step2TitleTextView;
    this.step3DescriptionTextView = step3DescriptionTextView;
    this.step3Layout = step3Layout;
    this.step3RelativeLayout = step3RelativeLayout;
    this.step3SubtitleTextView = step3SubtitleTextView;
    this.step3TitleTextView = step3TitleTextView;
    this.stepWelcome = stepWelcome;
    this.stepsAnimationLayout = stepsAnimationLayout;
    this.stepsLayout = stepsLayout;
    this.welcomeGetStartedButton = welcomeGetStartedButton;
    this.welcomeLayout = welcomeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConceptScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConceptScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so the parent only supplies
    // layout params and the add happens separately below. parent must be non-null whenever
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_concept_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityConceptScreenBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is set before each search, so after a break out
    // of the labeled block it names the view that was absent.
    int id;
    missingId: {
      // This view is the root itself, not a child. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      LinearLayout conceptMainLayout = (LinearLayout) rootView;

      id = R.id.dots_indicator;
      // findChildViewById searches the root's child subtrees, not the root itself, and returns
      // null when no view carries the id.
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.gif_image_view_step_1;
      ImageView gifImageViewStep1 = ViewBindings.findChildViewById(rootView, id);
      if (gifImageViewStep1 == null) {
        break missingId;
      }

      id = R.id.gif_image_view_step_2;
      ImageView gifImageViewStep2 = ViewBindings.findChildViewById(rootView, id);
      if (gifImageViewStep2 == null) {
        break missingId;
      }

      id = R.id.gif_image_view_step_3;
      ImageView gifImageViewStep3 = ViewBindings.findChildViewById(rootView, id);
      if (gifImageViewStep3 == null) {
        break missingId;
      }

      id = R.id.gif_image_view_welcome;
      ImageView gifImageViewWelcome = ViewBindings.findChildViewById(rootView, id);
      if (gifImageViewWelcome == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.next_previous_layout;
      ConstraintLayout nextPreviousLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextPreviousLayout == null) {
        break missingId;
      }

      id = R.id.previous_button;
      MaterialButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.step_1_description_text_view;
      TextView step1DescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (step1DescriptionTextView == null) {
        break missingId;
      }

      id = R.id.step_1_layout;
      LinearLayout step1Layout = ViewBindings.findChildViewById(rootView, id);
      if (step1Layout == null) {
        break missingId;
      }

      id = R.id.step_1_subtitle_text_view;
      TextView step1SubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (step1SubtitleTextView == null) {
        break missingId;
      }

      id = R.id.step_1_title_text_view;
      TextView step1TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (step1TitleTextView == null) {
        break missingId;
      }

      id = R.id.step_2_description_text_view;
      TextView step2DescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (step2DescriptionTextView == null) {
        break missingId;
      }

      id = R.id.step_2_layout;
      LinearLayout step2Layout = ViewBindings.findChildViewById(rootView, id);
      if (step2Layout == null) {
        break missingId;
      }

      id = R.id.step_2_relative_layout;
      LinearLayout step2RelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (step2RelativeLayout == null) {
        break missingId;
      }

      id = R.id.step_2_subtitle_text_view;
      TextView step2SubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (step2SubtitleTextView == null) {
        break missingId;
      }

      id = R.id.step_2_title_text_view;
      TextView step2TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (step2TitleTextView == null) {
        break missingId;
      }

      id = R.id.step_3_description_text_view;
      TextView step3DescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (step3DescriptionTextView == null) {
        break missingId;
      }

      id = R.id.step_3_layout;
      LinearLayout step3Layout = ViewBindings.findChildViewById(rootView, id);
      if (step3Layout == null) {
        break missingId;
      }

      id = R.id.step_3_relative_layout;
      LinearLayout step3RelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (step3RelativeLayout == null) {
        break missingId;
      }

      id = R.id.step_3_subtitle_text_view;
      TextView step3SubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (step3SubtitleTextView == null) {
        break missingId;
      }

      id = R.id.step_3_title_text_view;
      TextView step3TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (step3TitleTextView == null) {
        break missingId;
      }

      id = R.id.step_welcome;
      RelativeLayout stepWelcome = ViewBindings.findChildViewById(rootView, id);
      if (stepWelcome == null) {
        break missingId;
      }

      id = R.id.steps_animation_layout;
      LinearLayout stepsAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepsAnimationLayout == null) {
        break missingId;
      }

      id = R.id.steps_layout;
      FrameLayout stepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepsLayout == null) {
        break missingId;
      }

      id = R.id.welcome_get_started_button;
      MaterialButton welcomeGetStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeGetStartedButton == null) {
        break missingId;
      }

      // Last check: reaching the return below means all 27 looked-up views were found.
      id = R.id.welcome_layout;
      LinearLayout welcomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLayout == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field; it is the same object as conceptMainLayout.
      return new ActivityConceptScreenBinding((LinearLayout) rootView, conceptMainLayout,
          dotsIndicator, gifImageViewStep1, gifImageViewStep2, gifImageViewStep3,
          gifImageViewWelcome, nextButton, nextPreviousLayout, previousButton,
          step1DescriptionTextView, step1Layout, step1SubtitleTextView, step1TitleTextView,
          step2DescriptionTextView, step2Layout, step2RelativeLayout, step2SubtitleTextView,
          step2TitleTextView, step3DescriptionTextView, step3Layout, step3RelativeLayout,
          step3SubtitleTextView, step3TitleTextView, stepWelcome, stepsAnimationLayout, stepsLayout,
          welcomeGetStartedButton, welcomeLayout);
    }
    // Reached only through a break. Example: if step_2_layout is absent, id still holds
    // R.id.step_2_layout, getResourceName turns it into a full name of the form
    // package:id/step_2_layout, and the message ends with that name. Lookups stop at the first
    // gap, so only the earliest missing id in the order is reported, even when several are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
