/*
 * Binds a typography sample layout, a ScrollView of text styles and two buttons, to typed fields.
 * Instances come from inflate, which inflates the layout and passes it to bind, or from bind on an
 * existing tree. bind looks up the fourteen child ids in field order and casts the root into
 * scrollTest partway through. It throws with the resource name of the first id whose lookup
 * returns null.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TypographyTestBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView body1;

  @NonNull
  public final TextView body2;

  /**
   * button1 and buttonText are typed Button, so a plain TextView with either id fails the type
   * check at its lookup rather than being accepted.
   */
  @NonNull
  public final Button button1;

  @NonNull
  public final Button buttonText;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView headline1;

  @NonNull
  public final TextView headline2;

  @NonNull
  public final TextView headline3;

  @NonNull
  public final TextView headline4;

  @NonNull
  public final TextView headline5;

  @NonNull
  public final TextView headline6;

  @NonNull
  public final TextView overline;

  /**
   * Same object as rootView, filled by casting the root instead of by a child lookup.
   */
  @NonNull
  public final ScrollView scrollTest;

  @NonNull
  public final TextView subtitle1;

  @NonNull
  public final TextView subtitle2;

  private TypographyTestBinding(@NonNull ScrollView rootView, @NonNull TextView body1,
      @NonNull TextView body2, @NonNull Button button1, @NonNull Button buttonText,
      @NonNull TextView caption, @NonNull TextView headline1, @NonNull TextView headline2,
      @NonNull TextView headline3, @NonNull TextView headline4, @NonNull TextView headline5,
      @NonNull TextView headline6, @NonNull TextView overline, @NonNull ScrollView scrollTest,
      @NonNull TextView subtitle1, @NonNull TextView subtitle2) {
    this.rootView = rootView;
    this.body1 = body1;
    this.body2 = body2;
    this.button1 = button1;
    this.buttonText = buttonText;
    this.caption = caption;
    this.headline1 = headline1;
    this.headline2 = headline2;
    this.headline3 = headline3;
    this.headline4 = headline4;
    this.headline5 = headline5;
    this.headline6 = headline6;
    this.overline = overline;
    this.scrollTest = scrollTest;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TypographyTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypographyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.typography_test, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypographyTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup sets id first. For example, with headline3 missing, the block leaves after
      // seven successful lookups with id set to R.id.headline3.
      id = R.id.body1;
      TextView body1 = ViewBindings.findChildViewById(rootView, id);
      if (body1 == null) {
        break missingId;
      }

      id = R.id.body2;
      TextView body2 = ViewBindings.findChildViewById(rootView, id);
      if (body2 == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_text;
      Button buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.headline1;
      TextView headline1 = ViewBindings.findChildViewById(rootView, id);
      if (headline1 == null) {
        break missingId;
      }

      id = R.id.headline2;
      TextView headline2 = ViewBindings.findChildViewById(rootView, id);
      if (headline2 == null) {
        break missingId;
      }

      id = R.id.headline3;
      TextView headline3 = ViewBindings.findChildViewById(rootView, id);
      if (headline3 == null) {
        break missingId;
      }

      id = R.id.headline4;
      TextView headline4 = ViewBindings.findChildViewById(rootView, id);
      if (headline4 == null) {
        break missingId;
      }

      id = R.id.headline5;
      TextView headline5 = ViewBindings.findChildViewById(rootView, id);
      if (headline5 == null) {
        break missingId;
      }

      id = R.id.headline6;
      TextView headline6 = ViewBindings.findChildViewById(rootView, id);
      if (headline6 == null) {
        break missingId;
      }

      id = R.id.overline;
      TextView overline = ViewBindings.findChildViewById(rootView, id);
      if (overline == null) {
        break missingId;
      }

      // This cast follows the twelve lookups above. A root that isn't a ScrollView throws
      // ClassCastException only once those all succeed, and before subtitle1 or subtitle2 are
      // checked.
      ScrollView scrollTest = (ScrollView) rootView;

      id = R.id.subtitle1;
      TextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = R.id.subtitle2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through scrollTest, as its own field.
      return new TypographyTestBinding((ScrollView) rootView, body1, body2, button1, buttonText,
          caption, headline1, headline2, headline3, headline4, headline5, headline6, overline,
          scrollTest, subtitle1, subtitle2);
    }
    // Only a break reaches this point, and id then holds the failed lookup's id. getResourceName
    // turns it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
