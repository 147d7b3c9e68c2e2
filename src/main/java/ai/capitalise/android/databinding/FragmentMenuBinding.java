/*
 * Binds the views of the fragment_menu layout to typed fields so callers can reach them without
 * repeated id lookups. Either inflate overload inflates the layout and hands its root to bind, or
 * a caller holding an already inflated root calls bind directly. bind looks up each required view
 * by id in a fixed order and builds the binding only when every lookup succeeds. Otherwise it
 * throws with the resource name of the first id that was not found. The RelativeLayout root is
 * kept privately and returned by getRoot.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * The constructor is private, so instances exist only through bind, and each one holds a complete
 * set of non-null views from a single inflated tree.
 */
public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind. bind casts it to RelativeLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView demoAccountTextView;

  @NonNull
  public final RelativeLayout demoLayout;

  @NonNull
  public final LinearLayout executionProviderAccountsLayout;

  @NonNull
  public final TextView expirationAlertTextView;

  @NonNull
  public final TextView expirationDateTextView;

  @NonNull
  public final RelativeLayout expirationLayout;

  @NonNull
  public final MaterialButton loginToRealAccountButton;

  @NonNull
  public final TextView menuAccountName;

  @NonNull
  public final MaterialButton menuAccountSettings;

  @NonNull
  public final LinearLayout menuAccountWrapper;

  @NonNull
  public final AppBarLayout menuAppbar;

  @NonNull
  public final MaterialToolbar menuMaterialToolbar;

  @NonNull
  public final RecyclerView menuRecycler;

  @NonNull
  public final MaterialButton renewConnectionButton;

  /**
   * A ConstraintLayout helper view that is found by id like the others, so a layout without it
   * makes bind throw just as a missing button would.
   */
  @NonNull
  public final Barrier settingsBarrier;

  /**
   * The view_pager_wrapper id is also looked up by the pager and notifications bindings, with
   * other view types. Each binding searches only below its own root, so the shared id does not
   * collide.
   */
  @NonNull
  public final LinearLayout viewPagerWrapper;

  private FragmentMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView demoAccountTextView, @NonNull RelativeLayout demoLayout,
      @NonNull LinearLayout executionProviderAccountsLayout,
      @NonNull TextView expirationAlertTextView, @NonNull TextView expirationDateTextView,
      @NonNull RelativeLayout expirationLayout,
      @NonNull MaterialButton loginToRealAccountButton, @NonNull TextView menuAccountName,
      @NonNull MaterialButton menuAccountSettings, @NonNull LinearLayout menuAccountWrapper,
      @NonNull AppBarLayout menuAppbar, @NonNull MaterialToolbar menuMaterialToolbar,
      @NonNull RecyclerView menuRecycler, @NonNull MaterialButton renewConnectionButton,
      @NonNull Barrier settingsBarrier, @NonNull LinearLayout viewPagerWrapper) {
    this.rootView = rootView;
    this.demoAccountTextView = demoAccountTextView;
    this.demoLayout = demoLayout;
    this.executionProviderAccountsLayout = executionProviderAccountsLayout;
    this.expirationAlertTextView = expirationAlertTextView;
    this.expirationDateTextView = expirationDateTextView;
    this.expirationLayout = expirationLayout;
    this.loginToRealAccountButton = loginToRealAccountButton;
    this.menuAccountName = menuAccountName;
    this.menuAccountSettings = menuAccountSettings;
    this.menuAccountWrapper = menuAccountWrapper;
    this.menuAppbar = menuAppbar;
    this.menuMaterialToolbar = menuMaterialToolbar;
    this.menuRecycler = menuRecycler;
    this.renewConnectionButton = renewConnectionButton;
    this.settingsBarrier = settingsBarrier;
    this.viewPagerWrapper = viewPagerWrapper;
  }

  /**
   * Returns the same object bind received, so adding it to a hierarchy shows exactly the views
   * these fields point to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that the inflater returns the layout's own root rather than
    // the parent. The parent, when given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.demo_account_text_view;
      TextView demoAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (demoAccountTextView == null) {
        break missingId;
      }

      id = R.id.demo_layout;
      RelativeLayout demoLayout = ViewBindings.findChildViewById(rootView, id);
      if (demoLayout == null) {
        break missingId;
      }

      id = R.id.execution_provider_accounts_layout;
      LinearLayout executionProviderAccountsLayout = ViewBindings.findChildViewById(rootView, id);
      if (executionProviderAccountsLayout == null) {
        break missingId;
      }

      id = R.id.expiration_alert_text_view;
      TextView expirationAlertTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationAlertTextView == null) {
        break missingId;
      }

      id = R.id.expiration_date_text_view;
      TextView expirationDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateTextView == null) {
        break missingId;
      }

      id = R.id.expiration_layout;
      RelativeLayout expirationLayout = ViewBindings.findChildViewById(rootView, id);
      if (expirationLayout == null) {
        break missingId;
      }

      id = R.id.login_to_real_account_button;
      MaterialButton loginToRealAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (loginToRealAccountButton == null) {
        break missingId;
      }

      id = R.id.menu_account_name;
      TextView menuAccountName = ViewBindings.findChildViewById(rootView, id);
      if (menuAccountName == null) {
        break missingId;
      }

      id = R.id.menu_account_settings;
      MaterialButton menuAccountSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuAccountSettings == null) {
        break missingId;
      }

      id = R.id.menu_account_wrapper;
      LinearLayout menuAccountWrapper = ViewBindings.findChildViewById(rootView, id);
      if (menuAccountWrapper == null) {
        break missingId;
      }

      id = R.id.menu_appbar;
      AppBarLayout menuAppbar = ViewBindings.findChildViewById(rootView, id);
      if (menuAppbar == null) {
        break missingId;
      }

      id = R.id.menu_material_toolbar;
      MaterialToolbar menuMaterialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (menuMaterialToolbar == null) {
        break missingId;
      }

      id = R.id.menu_recycler;
      RecyclerView menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.renew_connection_button;
      MaterialButton renewConnectionButton = ViewBindings.findChildViewById(rootView, id);
      if (renewConnectionButton == null) {
        break missingId;
      }

      id = R.id.settings_barrier;
      Barrier settingsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (settingsBarrier == null) {
        break missingId;
      }

      id = R.id.view_pager_wrapper;
      LinearLayout viewPagerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerWrapper == null) {
        break missingId;
      }

      return new FragmentMenuBinding((RelativeLayout) rootView, demoAccountTextView, demoLayout,
          executionProviderAccountsLayout, expirationAlertTextView, expirationDateTextView,
          expirationLayout, loginToRealAccountButton, menuAccountName, menuAccountSettings,
          menuAccountWrapper, menuAppbar, menuMaterialToolbar, menuRecycler, renewConnectionButton,
          settingsBarrier, viewPagerWrapper);
    }
    // getResourceName turns the failed id into its full resource name. For example, if demo_layout
    // is absent from the tree, id still holds R.id.demo_layout here and the message ends with
    // id/demo_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
