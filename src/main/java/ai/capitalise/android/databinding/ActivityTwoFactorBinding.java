/*
 * Gives the two-factor screen typed access to its views: an app bar and toolbar, six EditTexts
 * named for digits one to six, a problem arrow and wrapper, a checkbox and a warning text. inflate
 * loads R.layout.activity_two_factor and hands its root to bind. bind looks up thirteen children
 * by id and stops at the first absent one with a NullPointerException that names it. Otherwise it
 * passes all of them, with the root cast to CoordinatorLayout, to the private constructor. Fields
 * are final and set once, so a binding always reflects the single tree it was built from.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Built only through bind; the private constructor keeps any instance from holding a view that was
 * not found.
 */
public final class ActivityTwoFactorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout mainLayoutTwoFactor;

  @NonNull
  public final MaterialToolbar materialToolbar;

  /**
   * The six digit fields are declared and looked up in alphabetical order of their names, not
   * numeric order: five, four, one, six, three, two.
   */
  @NonNull
  public final EditText twoFactorDigitFive;

  @NonNull
  public final EditText twoFactorDigitFour;

  @NonNull
  public final EditText twoFactorDigitOne;

  @NonNull
  public final EditText twoFactorDigitSix;

  @NonNull
  public final EditText twoFactorDigitThree;

  @NonNull
  public final EditText twoFactorDigitTwo;

  @NonNull
  public final ImageView twoFactorProblemArrow;

  @NonNull
  public final LinearLayout twoFactorProblemWrapper;

  /**
   * Declared as CheckBox, so the view at two_factor_radiobutton must be one, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox twoFactorRadiobutton;

  @NonNull
  public final TextView warningTwoFactor;

  private ActivityTwoFactorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout mainLayoutTwoFactor,
      @NonNull MaterialToolbar materialToolbar, @NonNull EditText twoFactorDigitFive,
      @NonNull EditText twoFactorDigitFour, @NonNull EditText twoFactorDigitOne,
      @NonNull EditText twoFactorDigitSix, @NonNull EditText twoFactorDigitThree,
      @NonNull EditText twoFactorDigitTwo, @NonNull ImageView twoFactorProblemArrow,
      @NonNull LinearLayout twoFactorProblemWrapper, @NonNull CheckBox twoFactorRadiobutton,
      @NonNull TextView warningTwoFactor) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.mainLayoutTwoFactor = mainLayoutTwoFactor;
    this.materialToolbar = materialToolbar;
    this.twoFactorDigitFive = twoFactorDigitFive;
    this.twoFactorDigitFour = twoFactorDigitFour;
    this.twoFactorDigitOne = twoFactorDigitOne;
    this.twoFactorDigitSix = twoFactorDigitSix;
    this.twoFactorDigitThree = twoFactorDigitThree;
    this.twoFactorDigitTwo = twoFactorDigitTwo;
    this.twoFactorProblemArrow = twoFactorProblemArrow;
    this.twoFactorProblemWrapper = twoFactorProblemWrapper;
    this.twoFactorRadiobutton = twoFactorRadiobutton;
    this.warningTwoFactor = warningTwoFactor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwoFactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwoFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root. When attachToParent is
    // true, the root is added to parent afterwards, and parent must then not be null.
    View root = inflater.inflate(R.layout.activity_two_factor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwoFactorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Digits are checked in the order five, four, one, six, three, two. If both
    // two_factor_digit_one and two_factor_digit_five are absent, the break happens with id set to
    // R.id.two_factor_digit_five, and only that one is reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.main_layout_two_factor;
      LinearLayout mainLayoutTwoFactor = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutTwoFactor == null) {
        break missingId;
      }

      id = R.id.material_toolbar;
      MaterialToolbar materialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.two_factor_digit_five;
      EditText twoFactorDigitFive = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorDigitFive == null) {
        break missingId;
      }

      id = R.id.two_factor_digit_four;
      EditText twoFactorDigitFour = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorDigitFour == null) {
        break missingId;
      }

      id = R.id.two_factor_digit_one;
      EditText twoFactorDigitOne = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorDigitOne == null) {
        break missingId;
      }

      id = R.id.two_factor_digit_six;
      EditText twoFactorDigitSix = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorDigitSix == null) {
        break missingId;
      }

      id = R.id.two_factor_digit_three;
      EditText twoFactorDigitThree = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorDigitThree == null) {
        break missingId;
      }

      id = R.id.two_factor_digit_two;
      EditText twoFactorDigitTwo = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorDigitTwo == null) {
        break missingId;
      }

      id = R.id.two_factor_problem_arrow;
      ImageView twoFactorProblemArrow = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorProblemArrow == null) {
        break missingId;
      }

      id = R.id.two_factor_problem_wrapper;
      LinearLayout twoFactorProblemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorProblemWrapper == null) {
        break missingId;
      }

      id = R.id.two_factor_radiobutton;
      CheckBox twoFactorRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorRadiobutton == null) {
        break missingId;
      }

      id = R.id.warning_two_factor;
      TextView warningTwoFactor = ViewBindings.findChildViewById(rootView, id);
      if (warningTwoFactor == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned views; the CoordinatorLayout cast throws
      // ClassCastException if the layout's root is another type.
      return new ActivityTwoFactorBinding((CoordinatorLayout) rootView, appbar,
          mainLayoutTwoFactor, materialToolbar, twoFactorDigitFive, twoFactorDigitFour,
          twoFactorDigitOne, twoFactorDigitSix, twoFactorDigitThree, twoFactorDigitTwo,
          twoFactorProblemArrow, twoFactorProblemWrapper, twoFactorRadiobutton, warningTwoFactor);
    }
    // id is the last value written before the break, which is the first view not found;
    // getResourceName renders it as package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
