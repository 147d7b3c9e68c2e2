/*
 * Gives typed access to the nineteen required child views of the external document signing screen
 * layout, resolved once when the binding is created. The inflate overloads inflate that layout,
 * optionally attach it to a parent, and hand the root to bind, which checks each id in a fixed
 * order. bind either returns an instance with every field filled or throws a NullPointerException
 * naming the first id it could not find, so it never returns a partly bound object. Callers then
 * read the public final fields directly and use getRoot as the view to display.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentConnectTradingAccountExternalDocumentSignBinding implements ViewBinding {
  /**
   * The layout's top view, typed as CoordinatorLayout because bind casts the given root to that
   * type; it is not public and is reached only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Public fields are final and set only in the constructor, so they always point at the views
   * bind found for this root and cannot be swapped later.
   */
  @NonNull
  public final ImageView appBarImage;

  @NonNull
  public final AppBarLayout externalDocumentAppbar;

  @NonNull
  public final CollapsingToolbarLayout externalDocumentCollapsingToolbarLayout;

  @NonNull
  public final MaterialToolbar externalDocumentMaterialToolbar;

  /**
   * Like every other field, found by id anywhere beneath the root. bind checks only that the
   * scroll view and scrollableLayout ids exist, not how the two are nested.
   */
  @NonNull
  public final NestedScrollView mainNestedScroll;

  @NonNull
  public final MaterialButton openAccountButton;

  @NonNull
  public final LinearLayout scrollableLayout;

  @NonNull
  public final TextView securedConnectionAlreadySentText;

  @NonNull
  public final TextView securedConnectionAlreadySentTitle;

  @NonNull
  public final MaterialButton securedConnectionCreateButton;

  @NonNull
  public final ImageView securedConnectionInstructionsImage;

  @NonNull
  public final RelativeLayout securedConnectionInstructionsLayout;

  @NonNull
  public final TextView securedConnectionInstructionsText;

  @NonNull
  public final ImageView securedConnectionRequirementsImage;

  @NonNull
  public final RelativeLayout securedConnectionRequirementsLayout;

  @NonNull
  public final TextView securedConnectionRequirementsText;

  @NonNull
  public final TextView securedConnectionSubHeader;

  @NonNull
  public final MaterialButton securedConnectionSupportButton;

  @NonNull
  public final TextView securedConnectionSupportText;

  /**
   * Private, taking the views in the same order bind finds them. Reordering parameters means
   * updating the single call in bind to match, since several share a type and a swap would still
   * compile.
   */
  private FragmentConnectTradingAccountExternalDocumentSignBinding(
      @NonNull CoordinatorLayout rootView, @NonNull ImageView appBarImage,
      @NonNull AppBarLayout externalDocumentAppbar,
      @NonNull CollapsingToolbarLayout externalDocumentCollapsingToolbarLayout,
      @NonNull MaterialToolbar externalDocumentMaterialToolbar,
      @NonNull NestedScrollView mainNestedScroll, @NonNull MaterialButton openAccountButton,
      @NonNull LinearLayout scrollableLayout,
      @NonNull TextView securedConnectionAlreadySentText,
      @NonNull TextView securedConnectionAlreadySentTitle,
      @NonNull MaterialButton securedConnectionCreateButton,
      @NonNull ImageView securedConnectionInstructionsImage,
      @NonNull RelativeLayout securedConnectionInstructionsLayout,
      @NonNull TextView securedConnectionInstructionsText,
      @NonNull ImageView securedConnectionRequirementsImage,
      @NonNull RelativeLayout securedConnectionRequirementsLayout,
      @NonNull TextView securedConnectionRequirementsText,
      @NonNull TextView securedConnectionSubHeader,
      @NonNull MaterialButton securedConnectionSupportButton,
      @NonNull TextView securedConnectionSupportText) {
    this.rootView = rootView;
    this.appBarImage = appBarImage;
    this.externalDocumentAppbar = externalDocumentAppbar;
    this.externalDocumentCollapsingToolbarLayout = externalDocumentCollapsingToolbarLayout;
    this.externalDocumentMaterialToolbar = externalDocumentMaterialToolbar;
    this.mainNestedScroll = mainNestedScroll;
    this.openAccountButton = openAccountButton;
    this.scrollableLayout = scrollableLayout;
    this.securedConnectionAlreadySentText = securedConnectionAlreadySentText;
    this.securedConnectionAlreadySentTitle = securedConnectionAlreadySentTitle;
    this.securedConnectionCreateButton = securedConnectionCreateButton;
    this.securedConnectionInstructionsImage = securedConnectionInstructionsImage;
    this.securedConnectionInstructionsLayout = securedConnectionInstructionsLayout;
    this.securedConnectionInstructionsText = securedConnectionInstructionsText;
    this.securedConnectionRequirementsImage = securedConnectionRequirementsImage;
    this.securedConnectionRequirementsLayout = securedConnectionRequirementsLayout;
    this.securedConnectionRequirementsText = securedConnectionRequirementsText;
    this.securedConnectionSubHeader = securedConnectionSubHeader;
    this.securedConnectionSupportButton = securedConnectionSupportButton;
    this.securedConnectionSupportText = securedConnectionSupportText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root that bind received; callers display or attach this view.
    return rootView;
  }

  @NonNull
  public static FragmentConnectTradingAccountExternalDocumentSignBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; without a parent, the root's XML layout
    // attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectTradingAccountExternalDocumentSignBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. With true it would return parent instead
    // of the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_connect_trading_account_external_document_sign, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand after inflation; with attachToParent true, parent must be
      // non-null or this call throws a NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root may already
    // have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentConnectTradingAccountExternalDocumentSignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so it always holds the id being tested; the first null
    // breaks out with that id and skips every later lookup.
    missingId: {
      id = R.id.app_bar_image;
      ImageView appBarImage = ViewBindings.findChildViewById(rootView, id);
      if (appBarImage == null) {
        break missingId;
      }

      // Ids are checked in field order, which fixes which name is reported when more than one view
      // is absent. For example, a layout lacking both external_document_appbar and
      // open_account_button reports only the appbar id.
      id = R.id.external_document_appbar;
      AppBarLayout externalDocumentAppbar = ViewBindings.findChildViewById(rootView, id);
      if (externalDocumentAppbar == null) {
        break missingId;
      }

      id = R.id.external_document_collapsing_toolbar_layout;
      CollapsingToolbarLayout externalDocumentCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (externalDocumentCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.external_document_material_toolbar;
      MaterialToolbar externalDocumentMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (externalDocumentMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.main_nested_scroll;
      NestedScrollView mainNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainNestedScroll == null) {
        break missingId;
      }

      id = R.id.open_account_button;
      MaterialButton openAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (openAccountButton == null) {
        break missingId;
      }

      id = R.id.scrollable_layout;
      LinearLayout scrollableLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollableLayout == null) {
        break missingId;
      }

      // The secured_connection ids are checked alphabetically after scrollable_layout, matching
      // the field order. Adding a view means adding its check, its constructor parameter and its
      // argument in the same position.
      id = R.id.secured_connection_already_sent_text;
      TextView securedConnectionAlreadySentText = ViewBindings.findChildViewById(rootView, id);
      if (securedConnectionAlreadySentText == null) {
        break missingId;
      }

      id = R.id.secured_connection_already_sent_title;
      TextView securedConnectionAlreadySentTitle = ViewBindings.findChildViewById(rootView, id);
      if (securedConnectionAlreadySentTitle == null) {
        break missingId;
      }

      id = R.id.secured_connection_create_button;
      MaterialButton securedConnectionCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (securedConnectionCreateButton == null) {
        break missingId;
      }

      id = R.id.secured_connection_instructions_image;
      ImageView securedConnectionInstructionsImage = ViewBindings.findChildViewById(rootView, id);
      if (securedConnectionInstructionsImage == null) {
        break missingId;
      }

      id = R.id.secured_connection_instructions_layout;
      RelativeLayout securedConnectionInstructionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (securedConnectionInstructionsLayout == null) {
        break missingId;
      }

      id = R.id.secured_connection_instructions_text;
      TextView securedConnectionInstructionsText = ViewBindings.findChildViewById(rootView, id);
      if (securedConnectionInstructionsText == null) {
        break missingId;
      }

      id = R.id.secured_connection_requirements_image;
      ImageView securedConnectionRequirementsImage = ViewBindings.findChildViewById(rootView, id);
      if (securedConnectionRequirementsImage == null) {
        break missingId;
      }

      id = R.id.secured_connection_requirements_layout;
      RelativeLayout securedConnectionRequirementsLayout = ViewBindings.findChildViewById(rootView, id);
      if (securedConnectionRequirementsLayout == null) {
        break missingId;
      }

      id = R.id.secured_connection_requirements_text;
      TextView securedConnectionRequirementsText = ViewBindings.findChildViewById(rootView, id);
      if (securedConnectionRequirementsText == null) {
        break missingId;
      }

      id = R.id.secured_connection_sub_header;
      TextView securedConnectionSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (securedConnectionSubHeader == null) {
        break missingId;
      }

      id = R.id.secured_connection_support_button;
      MaterialButton securedConnectionSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (securedConnectionSupportButton == null) {
        break missingId;
      }

      // Last check: if only support_text is absent, all eighteen earlier lookups succeed, id stays
      // R.id.secured_connection_support_text, and the exception names it.
      id = R.id.secured_connection_support_text;
      TextView securedConnectionSupportText = ViewBindings.findChildViewById(rootView, id);
      if (securedConnectionSupportText == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null. The cast to CoordinatorLayout
      // throws ClassCastException when the layout's root is some other type, even though every
      // child was already found.
      return new FragmentConnectTradingAccountExternalDocumentSignBinding((CoordinatorLayout) rootView,
          appBarImage, externalDocumentAppbar, externalDocumentCollapsingToolbarLayout,
          externalDocumentMaterialToolbar, mainNestedScroll, openAccountButton, scrollableLayout,
          securedConnectionAlreadySentText, securedConnectionAlreadySentTitle,
          securedConnectionCreateButton, securedConnectionInstructionsImage,
          securedConnectionInstructionsLayout, securedConnectionInstructionsText,
          securedConnectionRequirementsImage, securedConnectionRequirementsLayout,
          securedConnectionRequirementsText, securedConnectionSubHeader,
          securedConnectionSupportButton, securedConnectionSupportText);
    }
    // The numeric id is turned into its resource name, of the form package:id/entry, so the error
    // names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so inflate and bind never hand
    // back a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
