/*
 * Binds the views of the phone number field layout to typed final fields, so callers reach them
 * without repeated lookups. A caller either uses one of the inflate overloads, which end in bind,
 * or passes an already inflated root straight to bind. bind looks up the seven child views by id
 * in a fixed order. It builds the object only when all seven are found, and otherwise throws with
 * the resource name of the first id that found nothing.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

/**
 * The constructor is private, so instances exist only through bind, and every field holds a view
 * found in the bound tree.
 */
public final class PhoneNumberFieldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final ImageView dropdownArrowIcon;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextInputLayout phoneNumberInputLayout;

  @NonNull
  public final RelativeLayout phoneNumberLayout;

  @NonNull
  public final TextInputEditText registerPhoneNumberEditText;

  @NonNull
  public final TextView registerPhoneNumberTextInputError;

  /**
   * Stores the views exactly as bind found them and does no checking of its own.
   */
  private PhoneNumberFieldBinding(@NonNull RelativeLayout rootView,
      @NonNull CountryCodePicker countryCodePicker, @NonNull ImageView dropdownArrowIcon,
      @NonNull ImageView phoneIcon, @NonNull TextInputLayout phoneNumberInputLayout,
      @NonNull RelativeLayout phoneNumberLayout, @NonNull TextInputEditText registerPhoneNumberEditText,
      @NonNull TextView registerPhoneNumberTextInputError) {
    this.rootView = rootView;
    this.countryCodePicker = countryCodePicker;
    this.dropdownArrowIcon = dropdownArrowIcon;
    this.phoneIcon = phoneIcon;
    this.phoneNumberInputLayout = phoneNumberInputLayout;
    this.phoneNumberLayout = phoneNumberLayout;
    this.registerPhoneNumberEditText = registerPhoneNumberEditText;
    this.registerPhoneNumberTextInputError = registerPhoneNumberTextInputError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated on its own, and its layout_
    // attributes have no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching is
    // left to the next step.
    View root = inflater.inflate(R.layout.phone_number_field, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break always leaves the id that just failed. For
      // example, a tree missing only phoneIcon breaks after two successful lookups, with id equal
      // to R.id.phoneIcon.
      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.dropdownArrowIcon;
      ImageView dropdownArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropdownArrowIcon == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phoneNumberInputLayout;
      TextInputLayout phoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberLayout;
      RelativeLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.registerPhoneNumberEditText;
      TextInputEditText registerPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (registerPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.registerPhoneNumberTextInputError;
      TextView registerPhoneNumberTextInputError = ViewBindings.findChildViewById(rootView, id);
      if (registerPhoneNumberTextInputError == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of any other class throws
      // ClassCastException even after all seven children were found.
      return new PhoneNumberFieldBinding((RelativeLayout) rootView, countryCodePicker,
          dropdownArrowIcon, phoneIcon, phoneNumberInputLayout, phoneNumberLayout,
          registerPhoneNumberEditText, registerPhoneNumberTextInputError);
    }
    // getResourceName gives the full package:type/name form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
