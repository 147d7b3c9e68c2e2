/*
 * Binds the connect-trading-account layout: a root RelativeLayout, a wrapper RelativeLayout found
 * under trading_fragments_wrapper, and an included alert section that gets its own nested
 * PartAlertSuccessBinding. inflate builds the tree and hands it to bind, which checks both ids in
 * order and throws naming the first absent one.
 */
package ai.capitalise.android.databinding;

import ai.capitalise.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityConnectTradingAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a view; its own fields reach into the included alert section.
   */
  @NonNull
  public final PartAlertSuccessBinding partAlertSuccess;

  @NonNull
  public final RelativeLayout tradingFragmentsWrapper;

  private ActivityConnectTradingAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull PartAlertSuccessBinding partAlertSuccess,
      @NonNull RelativeLayout tradingFragmentsWrapper) {
    this.rootView = rootView;
    this.partAlertSuccess = partAlertSuccess;
    this.tradingFragmentsWrapper = tradingFragmentsWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectTradingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectTradingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_connect_trading_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectTradingAccountBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception after the block names whichever id was missing.
    int id;
    missingId: {
      id = R.id.part_alert_success;
      View partAlertSuccess = ViewBindings.findChildViewById(rootView, id);
      if (partAlertSuccess == null) {
        break missingId;
      }
      // The included view is found as a plain View and wrapped by the nested binding's bind. This
      // happens before the wrapper lookup runs.
      PartAlertSuccessBinding binding_partAlertSuccess = PartAlertSuccessBinding.bind(partAlertSuccess);

      id = R.id.trading_fragments_wrapper;
      RelativeLayout tradingFragmentsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (tradingFragmentsWrapper == null) {
        break missingId;
      }

      return new ActivityConnectTradingAccountBinding((RelativeLayout) rootView,
          binding_partAlertSuccess, tradingFragmentsWrapper);
    }
    // Reached only when a lookup returned null. For example, an absent wrapper leaves id at
    // R.id.trading_fragments_wrapper, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
