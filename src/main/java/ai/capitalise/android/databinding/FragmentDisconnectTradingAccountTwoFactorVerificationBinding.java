/*
 * Gives typed access to the views of the two-factor verification layout under a LinearLayout root.
 * These are six single-digit EditText fields, a problem arrow image, its wrapper, a CheckBox and a
 * warning TextView. The inflate overloads build the tree and hand it to bind, which resolves each
 * view by id and fails fast with the first missing one. The private constructor only stores what
 * bind found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDisconnectTradingAccountTwoFactorVerificationBinding implements ViewBinding {
  /**
   * bind casts the supplied root to LinearLayout, so a layout whose root has any other type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The digit fields are ordered alphabetically by name, not by position: Five, Four, One, Six,
   * Three, Two. Code that walks them as a sequence must list them by name rather than relying on
   * declaration or constructor order.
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

  @NonNull
  public final CheckBox twoFactorRadiobutton;

  @NonNull
  public final TextView warningTwoFactor;

  private FragmentDisconnectTradingAccountTwoFactorVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText twoFactorDigitFive, @NonNull EditText twoFactorDigitFour,
      @NonNull EditText twoFactorDigitOne, @NonNull EditText twoFactorDigitSix,
      @NonNull EditText twoFactorDigitThree, @NonNull EditText twoFactorDigitTwo,
      @NonNull ImageView twoFactorProblemArrow, @NonNull LinearLayout twoFactorProblemWrapper,
      @NonNull CheckBox twoFactorRadiobutton, @NonNull TextView warningTwoFactor) {
    this.rootView = rootView;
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisconnectTradingAccountTwoFactorVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisconnectTradingAccountTwoFactorVerificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the inflater returns the layout root and
    // not parent. parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_disconnect_trading_account_two_factor_verification, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisconnectTradingAccountTwoFactorVerificationBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the same alphabetical order as the fields. If two_factor_digit_one and
    // two_factor_digit_five are both missing, the message names two_factor_digit_five, because it
    // is checked first.
    missingId: {
      id = R.id.two_factor_digit_five;
      // findChildViewById returns null when no view under rootView has the id. The typed local
      // adds a cast, so a view with the right id but an incompatible class throws
      // ClassCastException here instead of being reported as missing.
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
      // The view with this id must be a CheckBox or a subclass of it, because of the typed
      // assignment.
      CheckBox twoFactorRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorRadiobutton == null) {
        break missingId;
      }

      id = R.id.warning_two_factor;
      TextView warningTwoFactor = ViewBindings.findChildViewById(rootView, id);
      if (warningTwoFactor == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The LinearLayout cast of the root happens
      // last.
      return new FragmentDisconnectTradingAccountTwoFactorVerificationBinding((LinearLayout) rootView,
          twoFactorDigitFive, twoFactorDigitFour, twoFactorDigitOne, twoFactorDigitSix,
          twoFactorDigitThree, twoFactorDigitTwo, twoFactorProblemArrow, twoFactorProblemWrapper,
          twoFactorRadiobutton, warningTwoFactor);
    }
    // id still holds the value set just before the failed lookup, and it is turned into a resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
