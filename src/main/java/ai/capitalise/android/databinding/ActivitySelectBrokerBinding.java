/*
 * Connects the select-broker screen's layout to typed references. The two inflate overloads load
 * R.layout.activity_select_broker and hand its root to bind, which looks up each required child by
 * id and passes them all to the private constructor. The resulting object holds one final field
 * per view, set once and never reassigned, so callers read views from it rather than searching the
 * tree themselves. bind checks views in a fixed order and stops at the first absent one, throwing
 * NullPointerException that names it. The root must be a CoordinatorLayout, because getRoot and
 * selectBrokerLayout are both that root cast to this type.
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Instances come only from bind, since the constructor is private, so every view reference a
 * binding holds has already been found.
 */
public final class ActivitySelectBrokerBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; it is the same object as
   * selectBrokerLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView brokersRecyclerView;

  @NonNull
  public final MaterialButton letsGoButton;

  @NonNull
  public final ImageView loaderGif;

  @NonNull
  public final ImageView loginViaBrokerQuestionMark;

  @NonNull
  public final TextView loginViaBrokerTextView;

  @NonNull
  public final TextView loginViaBrokerTooltipTextView;

  @NonNull
  public final RelativeLayout loginViaView;

  @NonNull
  public final CardView quickStartCardView;

  @NonNull
  public final TextView quickStartDescTextView;

  @NonNull
  public final TextView quickStartTextView;

  @NonNull
  public final ImageView selectBrokerAppBarImage;

  @NonNull
  public final AppBarLayout selectBrokerAppbar;

  @NonNull
  public final CollapsingToolbarLayout selectBrokerCollapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout selectBrokerLayout;

  @NonNull
  public final LinearLayout selectBrokerLinearLayout;

  @NonNull
  public final MaterialToolbar selectBrokerMaterialToolbar;

  @NonNull
  public final NestedScrollView selectBrokerScroll;

  /**
   * Only stores its arguments; bind has checked each one before calling, so no field ends up null.
   */
  private ActivitySelectBrokerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView brokersRecyclerView, @NonNull MaterialButton letsGoButton,
      @NonNull ImageView loaderGif, @NonNull ImageView loginViaBrokerQuestionMark,
      @NonNull TextView loginViaBrokerTextView, @NonNull TextView loginViaBrokerTooltipTextView,
      @NonNull RelativeLayout loginViaView, @NonNull CardView quickStartCardView,
      @NonNull TextView quickStartDescTextView, @NonNull TextView quickStartTextView,
      @NonNull ImageView selectBrokerAppBarImage, @NonNull AppBarLayout selectBrokerAppbar,
      @NonNull CollapsingToolbarLayout selectBrokerCollapsingToolbarLayout,
      @NonNull CoordinatorLayout selectBrokerLayout,
      @NonNull LinearLayout selectBrokerLinearLayout,
      @NonNull MaterialToolbar selectBrokerMaterialToolbar,
      @NonNull NestedScrollView selectBrokerScroll) {
    this.rootView = rootView;
    this.brokersRecyclerView = brokersRecyclerView;
    this.letsGoButton = letsGoButton;
    this.loaderGif = loaderGif;
    this.loginViaBrokerQuestionMark = loginViaBrokerQuestionMark;
    this.loginViaBrokerTextView = loginViaBrokerTextView;
    this.loginViaBrokerTooltipTextView = loginViaBrokerTooltipTextView;
    this.loginViaView = loginViaView;
    this.quickStartCardView = quickStartCardView;
    this.quickStartDescTextView = quickStartDescTextView;
    this.quickStartTextView = quickStartTextView;
    this.selectBrokerAppBarImage = selectBrokerAppBarImage;
    this.selectBrokerAppbar = selectBrokerAppbar;
    this.selectBrokerCollapsingToolbarLayout = selectBrokerCollapsingToolbarLayout;
    this.selectBrokerLayout = selectBrokerLayout;
    this.selectBrokerLinearLayout = selectBrokerLinearLayout;
    this.selectBrokerMaterialToolbar = selectBrokerMaterialToolbar;
    this.selectBrokerScroll = selectBrokerScroll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBrokerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBrokerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout params
    // and the returned view is always the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_select_broker, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBrokerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes id before searching, so a break leaves id holding the id that failed. If
    // loader_gif is absent, the two checks before it pass, the break happens with id equal to
    // R.id.loader_gif, and no later view is searched.
    missingId: {
      id = R.id.brokers_recycler_view;
      RecyclerView brokersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (brokersRecyclerView == null) {
        break missingId;
      }

      id = R.id.lets_go_button;
      MaterialButton letsGoButton = ViewBindings.findChildViewById(rootView, id);
      if (letsGoButton == null) {
        break missingId;
      }

      id = R.id.loader_gif;
      ImageView loaderGif = ViewBindings.findChildViewById(rootView, id);
      if (loaderGif == null) {
        break missingId;
      }

      id = R.id.login_via_broker_question_mark;
      ImageView loginViaBrokerQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (loginViaBrokerQuestionMark == null) {
        break missingId;
      }

      id = R.id.login_via_broker_text_view;
      TextView loginViaBrokerTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginViaBrokerTextView == null) {
        break missingId;
      }

      id = R.id.login_via_broker_tooltip_text_view;
      TextView loginViaBrokerTooltipTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginViaBrokerTooltipTextView == null) {
        break missingId;
      }

      id = R.id.login_via_view;
      RelativeLayout loginViaView = ViewBindings.findChildViewById(rootView, id);
      if (loginViaView == null) {
        break missingId;
      }

      id = R.id.quick_start_card_view;
      CardView quickStartCardView = ViewBindings.findChildViewById(rootView, id);
      if (quickStartCardView == null) {
        break missingId;
      }

      id = R.id.quick_start_desc_text_view;
      TextView quickStartDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (quickStartDescTextView == null) {
        break missingId;
      }

      id = R.id.quick_start_text_view;
      TextView quickStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (quickStartTextView == null) {
        break missingId;
      }

      id = R.id.select_broker_app_bar_image;
      ImageView selectBrokerAppBarImage = ViewBindings.findChildViewById(rootView, id);
      if (selectBrokerAppBarImage == null) {
        break missingId;
      }

      id = R.id.select_broker_appbar;
      AppBarLayout selectBrokerAppbar = ViewBindings.findChildViewById(rootView, id);
      if (selectBrokerAppbar == null) {
        break missingId;
      }

      id = R.id.select_broker_collapsing_toolbar_layout;
      CollapsingToolbarLayout selectBrokerCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectBrokerCollapsingToolbarLayout == null) {
        break missingId;
      }

      // The root itself serves as this view, taken by cast rather than by lookup, so it can never
      // be reported missing. A root of another type throws ClassCastException here.
      CoordinatorLayout selectBrokerLayout = (CoordinatorLayout) rootView;

      id = R.id.select_broker_linear_layout;
      LinearLayout selectBrokerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectBrokerLinearLayout == null) {
        break missingId;
      }

      id = R.id.select_broker_material_toolbar;
      MaterialToolbar selectBrokerMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (selectBrokerMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.select_broker_scroll;
      NestedScrollView selectBrokerScroll = ViewBindings.findChildViewById(rootView, id);
      if (selectBrokerScroll == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views; the root is cast again for the
      // private rootView field.
      return new ActivitySelectBrokerBinding((CoordinatorLayout) rootView, brokersRecyclerView,
          letsGoButton, loaderGif, loginViaBrokerQuestionMark, loginViaBrokerTextView,
          loginViaBrokerTooltipTextView, loginViaView, quickStartCardView, quickStartDescTextView,
          quickStartTextView, selectBrokerAppBarImage, selectBrokerAppbar,
          selectBrokerCollapsingToolbarLayout, selectBrokerLayout, selectBrokerLinearLayout,
          selectBrokerMaterialToolbar, selectBrokerScroll);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so the message
    // names loader_gif rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, which keeps the @NonNull promise on
    // every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
