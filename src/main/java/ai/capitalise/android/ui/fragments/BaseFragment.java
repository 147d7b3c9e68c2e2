/*
 * Supplies an abstract fragment base that turns local broadcasts into typed callbacks and sets up
 * toolbars. registerBroadcastReceiver or registerExamplesBroadcastReceiver builds a receiver for
 * the socket action, unpacks the first matching serializable extra and calls one of the abstract
 * broadcastReceived methods, or broadcastReceivedStrategyHit, which does nothing unless
 * overridden. registerBacktestingBroadcastReceiver registers a receiver the caller supplies
 * instead. Both receivers are kept in fields so the unregister methods can detach them, but
 * onDestroy detaches only the socket receiver. setToolbar drives a RelativeLayout-based custom
 * toolbar found by id in a given view, while the MaterialToolbar methods work on a menu holding
 * the items first and second.
 */
package ai.capitalise.android.ui.fragments;

import ai.capitalise.android.R;
import ai.capitalise.android.model.AppNotification;
import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.StrategyActivityModel;
import ai.capitalise.android.model.examples.ExamplesSocketHitState;
import ai.capitalise.android.util.Logger;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.squareup.picasso.Picasso;

public abstract class BaseFragment extends Fragment {
    /**
     * Only one receiver of each kind is held; registering again replaces the field, so
     * unregistering and onDestroy reach only the most recent object.
     */
    private BroadcastReceiver myBroadCastReceiver, myBacktestingBroadCastReceiver;
    /**
     * Created lazily on the first show request and set back to null on hide, so repeated show
     * calls attach a single badge.
     */
    private com.google.android.material.badge.BadgeDrawable badgeDrawable;

    /**
     * Callbacks for setToolbar: the first fires from the right icon, the second from the share
     * icon after it has been swapped for a progress spinner.
     */
    public interface OnToolbarRightIconClicked {
        void onToolbarRightIconClicked();

        void onToolbarRightShareIconClicked();
    }

    public abstract void broadcastReceivedStrategy(Strategy serializableExtra);

    public abstract void broadcastReceivedStrategyActivity(StrategyActivityModel serializableExtra);

    public abstract void broadcastReceivedStrategyNotification(AppNotification serializableExtra);

    public abstract void init(View view);

    /**
     * Default is empty; only the examples receiver calls it, so subclasses that never register
     * that receiver need not override it.
     */
    public void broadcastReceivedStrategyHit(ExamplesSocketHitState hitState) {
    }


    /**
     * Any exception is swallowed, so calling this before registering, or after the fragment has
     * lost its activity, has no visible effect.
     */
    public void unregisterBroadcastReceiver() {
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myBroadCastReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Must be called by the subclass itself, because onDestroy leaves this receiver registered.
     */
    public void unregisterBacktestingBroadcastReceiver() {
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myBacktestingBroadCastReceiver);
        } catch (Exception e) {
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Calling this or registerExamplesBroadcastReceiver twice without unregistering leaves the
     * earlier receiver registered but no longer reachable through the field.
     */
    public void registerBroadcastReceiver() {
        myBroadCastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extras are tested in order and only the first non-null one is dispatched, so
                // an intent carrying both a strategy and an activity reaches
                // broadcastReceivedStrategy alone. A payload of the wrong type throws
                // ClassCastException, which is caught and logged here.
                try {
                    if (intent.getSerializableExtra("ai.capitalise.strategy") != null) {
                        Strategy s = (Strategy) intent.getSerializableExtra("ai.capitalise.strategy");
                        broadcastReceivedStrategy(s);
                    } else if (intent.getSerializableExtra("ai.capitalise.strategyActivity") != null) {
                        StrategyActivityModel s = (StrategyActivityModel) intent.getSerializableExtra("ai.capitalise.strategyActivity");
                        broadcastReceivedStrategyActivity(s);
                    } else if (intent.getSerializableExtra("ai.capitalise.strategyNotification") != null) {
                        AppNotification s = (AppNotification) intent.getSerializableExtra("ai.capitalise.strategyNotification");
                        broadcastReceivedStrategyNotification(s);
                    }
                } catch (Exception e) {
                    Logger.logError("myBroadCastReceiver ", e);
                }
            }
        };

        // The receiver object is created even when there is no activity, but it is registered only
        // if getActivity is non-null at this moment.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ai.capitalise.socketBroadcastAction");

            if (getActivity() != null)
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myBroadCastReceiver, intentFilter);
        } catch (Exception e) {
            Logger.logError("StrategyDetailsFragmentTab1 myBroadCastReceiver ", e);
        }
    }


    /**
     * The parameter shadows the field; the assignment keeps it so
     * unregisterBacktestingBroadcastReceiver can remove it later.
     */
    public void registerBacktestingBroadcastReceiver(BroadcastReceiver myBacktestingBroadCastReceiver) {
        this.myBacktestingBroadCastReceiver = myBacktestingBroadCastReceiver;
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ai.capitalise.socketBacktestingAction");
            if (getActivity() != null)
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myBacktestingBroadCastReceiver, intentFilter);
        } catch (Exception e) {
            Logger.logError("StrategyDetailsFragmentTab1 myBroadCastReceiver ", e);
        }
    }

    /**
     * Listens on the same action as registerBroadcastReceiver but reads the examples keys, plus
     * the shared notification key and a hit-state key checked last.
     */
    public void registerExamplesBroadcastReceiver() {
        myBroadCastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Order matters: an intent with both a notification and a hit state reaches only
                // broadcastReceivedStrategyNotification.
                try {
                    if (intent.getSerializableExtra("ai.capitalise.examplesStrategy") != null) {
                        Strategy s = (Strategy) intent.getSerializableExtra("ai.capitalise.examplesStrategy");
                        broadcastReceivedStrategy(s);
                    } else if (intent.getSerializableExtra("ai.capitalise.examplesStrategyActivity") != null) {
                        StrategyActivityModel s = (StrategyActivityModel) intent.getSerializableExtra("ai.capitalise.examplesStrategyActivity");
                        broadcastReceivedStrategyActivity(s);
                    } else if (intent.getSerializableExtra("ai.capitalise.strategyNotification") != null) {
                        AppNotification s = (AppNotification) intent.getSerializableExtra("ai.capitalise.strategyNotification");
                        broadcastReceivedStrategyNotification(s);
                    } else if (intent.getSerializableExtra("ai.capitalise.examplesStrategyHit") != null) {
                        ExamplesSocketHitState s = (ExamplesSocketHitState) intent.getSerializableExtra("ai.capitalise.examplesStrategyHit");
                        broadcastReceivedStrategyHit(s);
                    }
                } catch (Exception e) {
                    Logger.logError("myBroadCastReceiver ", e);
                }
            }
        };

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ai.capitalise.socketBroadcastAction");

            if (getActivity() != null)
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myBroadCastReceiver, intentFilter);
        } catch (Exception e) {
            Logger.logError("StrategyDetailsFragmentTab1 myBroadCastReceiver ", e);
        }
    }

    /**
     * Returns an empty string rather than null when the toolbar has no title.
     */
    public String getToolbarTitle(MaterialToolbar toolbar) {
        return toolbar.getTitle() != null ? toolbar.getTitle().toString() : "";
    }

    /**
     * A zero icon id removes the matching menu item, so the toolbar menu must define items first
     * and second for non-zero ids to take effect; lookups that fail are swallowed.
     */
    public void setMaterialToolbar(MaterialToolbar materialToolbar, String title, boolean showBackIcon, int firstIcon, int secondIcon, Toolbar.OnMenuItemClickListener listener) {
        materialToolbar.setTitle(title);

        if (showBackIcon) {
            materialToolbar.setNavigationIcon(R.drawable.vector_back_material);
            // The slide-out animation runs only when the current title equals the
            // open-real-account string, and it is applied after onBackPressed so it replaces the
            // default exit transition.
            materialToolbar.setNavigationOnClickListener(view -> {
                boolean animation = false;
                try {
                    if (materialToolbar.getTitle() != null && materialToolbar.getTitle().equals(getString(R.string.number_of_live_strategies_demo_open_real_account_button)))
                        animation = true;
                } catch (Exception ex) {
                }

                if (getActivity() != null) {
                    getActivity().onBackPressed();
                    if (animation)
                        getActivity().overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_right);
                }
            });
        } else {
            // Clearing the listener leaves any navigation icon set earlier in place; only clicks
            // stop working.
            materialToolbar.setNavigationOnClickListener(null);
        }

        // Second is handled before first; each block has its own try so a missing item does not
        // stop the other from being set or removed.
        try {
            if (secondIcon != 0)
                materialToolbar.getMenu().findItem(R.id.second).setIcon(secondIcon);
            else
                materialToolbar.getMenu().removeItem(R.id.second);
        } catch (Exception e) {
        }
        try {
            if (firstIcon != 0)
                materialToolbar.getMenu().findItem(R.id.first).setIcon(firstIcon);
            else
                materialToolbar.getMenu().removeItem(R.id.first);
        } catch (Exception e) {
        }

        materialToolbar.setOnMenuItemClickListener(listener);
    }

    /**
     * Needs the fragment attached, since requireContext throws otherwise; that exception, like any
     * other here, is swallowed and nothing is shown.
     */
    public void setBadgeToTheFirstRightTopAppBarItem(boolean show, MaterialToolbar materialToolbar) {
        try {
            if (show) {
                // The colour and gravity are fixed at creation, so a theme change takes effect
                // only after a hide followed by a show.
                if (badgeDrawable == null) {
                    badgeDrawable = com.google.android.material.badge.BadgeDrawable.create(requireContext());
                    badgeDrawable.setBackgroundColor(ThemeSingleton.getInstance().getThemeColors(requireContext()).getColorD());
                    badgeDrawable.setBadgeGravity(BadgeDrawable.TOP_START);
                    BadgeUtils.attachBadgeDrawable(badgeDrawable, materialToolbar, R.id.first);
                }
            } else {
                // Hiding with no badge attached passes null to detach; any resulting exception is
                // swallowed, and the field ends null either way.
                BadgeUtils.detachBadgeDrawable(badgeDrawable, materialToolbar, R.id.first);
                badgeDrawable = null;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Title and title image views are null-checked, but the right icon, share icon and progress
     * views are used directly, so any layout passed here must contain them.
     */
    public void setToolbar(View v, String title, boolean showBackArrow, boolean isCenterAlignTitle, int toolbarRightIconDrawable, int toolbarRightIconDrawableShare, OnToolbarRightIconClicked clickListener, String toolbarTitleLogo, String toolbarSubTitle, boolean showBottomBar) {
        // Every call pins the activity orientation to ignore the sensor, whatever the fragment's
        // visibility.
        if (getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        androidx.appcompat.widget.Toolbar appbar_toolbar = v.findViewById(R.id.toolbar);
        TextView toolbar_title = v.findViewById(R.id.toolbar_title);
        ImageView toolbar_back_icon = v.findViewById(R.id.toolbar_back_icon);
        ImageView toolbar_title_image = v.findViewById(R.id.toolbar_title_image);
        FrameLayout toolbar_right_icon_layout = v.findViewById(R.id.toolbar_right_icon_layout);
        ImageView toolbar_right_icon = v.findViewById(R.id.toolbar_right_icon);

        ImageView toolbarRightIconShare = v.findViewById(R.id.toolbar_share_right_icon);
        ProgressBar shareProgress = v.findViewById(R.id.share_progress);

        if (toolbar_title != null && title != null) {
            // Layout rules are recomputed only when the title text changes; calling again with the
            // same title but different alignment or back arrow keeps the old layout.
            if (!toolbar_title.getText().toString().equals(title)) {
                toolbar_title.setText(title);
                toolbar_title.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams toolbarTitleLayoutParams = (RelativeLayout.LayoutParams) toolbar_title.getLayoutParams();
                if (showBackArrow && toolbar_back_icon != null) {
                    toolbarTitleLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    toolbarTitleLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.toolbar_back_icon);
                } else {
                    toolbarTitleLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
                    // -1 is RelativeLayout.TRUE, the value a boolean rule such as
                    // ALIGN_PARENT_LEFT expects.
                    toolbarTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                }

                if (isCenterAlignTitle) {
                    // 30dp is converted to pixels for the current density, e.g. 30 × 3.0 = 90px on
                    // a density-3 screen, and applied on both sides.
                    int toolbarHorizontalMargin = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            30f,
                            getResources().getDisplayMetrics()
                    );
                    toolbarTitleLayoutParams.removeRule(RelativeLayout.START_OF);
                    toolbarTitleLayoutParams.addRule(RelativeLayout.RIGHT_OF);
                    // Anchoring to both parent edges stretches the title across the toolbar so
                    // CENTER gravity puts the text in the middle of the full width.
                    toolbarTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
                    toolbarTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
                    toolbarTitleLayoutParams.setMarginStart(toolbarHorizontalMargin);
                    toolbarTitleLayoutParams.setMarginEnd(toolbarHorizontalMargin);
                    toolbar_title.setGravity(Gravity.CENTER);
                } else {
                    // Zero margins undo any centring margins left from an earlier centred call on
                    // the same view.
                    toolbarTitleLayoutParams.setMarginStart(0);
                    toolbarTitleLayoutParams.setMarginEnd(0);
                    toolbar_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }

                toolbar_title.setLayoutParams(toolbarTitleLayoutParams);
                toolbar_title.requestLayout();
            }
        } else if (toolbar_title != null) {
            toolbar_title.setVisibility(View.GONE);
        }

        // The logo URL is built by inserting toolbarTitleLogo into a fixed pattern; Picasso
        // fetches it asynchronously, so the image may appear after this method returns.
        if (toolbar_title_image != null && toolbarTitleLogo != null) {
            Logger.log("https://cdn.app.example/static/images/" + "ep-logo-" + toolbarTitleLogo + ".png");
            Picasso.get()
                    .load("https://cdn.app.example/static/images/" + "ep-logo-" + toolbarTitleLogo + ".png")
                    .into(toolbar_title_image);

            toolbar_title_image.setVisibility(View.VISIBLE);

            // An effectively final copy is needed because the lambda below captures it.
            androidx.appcompat.widget.Toolbar finalAppbar_toolbar = appbar_toolbar;
            // Posting defers the layout change until after the toolbar has been measured, so
            // getMeasuredWidth returns a real width instead of zero.
            toolbar_title_image.post(() -> {
                if (isCenterAlignTitle) {
                    RelativeLayout.LayoutParams toolbarTitleImageLayoutParams = (RelativeLayout.LayoutParams) toolbar_title_image.getLayoutParams();
                    toolbarTitleImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    toolbarTitleImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                    toolbarTitleImageLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                    // Logo takes half of the toolbar width
                    toolbarTitleImageLayoutParams.width = finalAppbar_toolbar.getMeasuredWidth() / 100 * 50;
                    toolbar_title_image.setLayoutParams(toolbarTitleImageLayoutParams);
                    toolbar_title_image.requestLayout();
                } else {
                    RelativeLayout.LayoutParams toolbarTitleImageLayoutParams = (RelativeLayout.LayoutParams) toolbar_title_image.getLayoutParams();
                    toolbarTitleImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
                    toolbarTitleImageLayoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    toolbarTitleImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    toolbar_title_image.setLayoutParams(toolbarTitleImageLayoutParams);
                }
            });
        } else if (toolbar_title_image != null) {
            toolbar_title_image.setVisibility(View.GONE);
        }

        // There is no else branch, so a back icon shown by an earlier call stays visible and
        // clickable when showBackArrow is false.
        if (showBackArrow && toolbar_back_icon != null) {
            toolbar_back_icon.setVisibility(View.VISIBLE);
            toolbar_back_icon.setOnClickListener(v1 -> {
                if (getActivity() != null)
                    getActivity().onBackPressed();

                // isAdded is checked after onBackPressed because popping the back stack may
                // already have detached this fragment, and getString would then throw.
                if (isAdded()) {
                    if (title != null && title.equals(getString(R.string.number_of_live_strategies_demo_open_real_account_button)))
                        getActivity().overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_right);
                }
            });
        }

        if (toolbarRightIconDrawable != 0) {
            // Only the close icon gets padding, equal on all four sides and sized by the margin_4
            // dimension; other icons get zero, which clears padding from earlier calls.
            int toolbarIconRightPadding = 0;
            if (toolbarRightIconDrawable == R.drawable.vector_close) {
                toolbarIconRightPadding = getResources().getDimensionPixelSize(R.dimen.margin_4);
            }
            toolbar_right_icon_layout.setPadding(toolbarIconRightPadding, toolbarIconRightPadding, toolbarIconRightPadding, toolbarIconRightPadding);
            toolbar_right_icon_layout.setOnClickListener(v12 -> {
                if (clickListener != null) {
                    clickListener.onToolbarRightIconClicked();
                }
            });
            toolbar_right_icon.setImageResource(toolbarRightIconDrawable);
            toolbar_right_icon_layout.setVisibility(View.VISIBLE);

            if (toolbar_title != null) {
                RelativeLayout.LayoutParams toolbarTitleLayoutParams = (RelativeLayout.LayoutParams) toolbar_title.getLayoutParams();

                // The title is anchored left of the right icon so long titles stop before the icon
                // instead of running under it.
                toolbarTitleLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                toolbarTitleLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.toolbar_right_icon);

                toolbar_title.setLayoutParams(toolbarTitleLayoutParams);
            }

        } else {
            toolbar_right_icon_layout.setVisibility(View.INVISIBLE);
        }
        if (toolbarRightIconDrawableShare != 0) {
            toolbarRightIconShare.setImageResource(toolbarRightIconDrawableShare);
            toolbarRightIconShare.setVisibility(View.VISIBLE);
            // The progress spinner is reset to invisible here so a new call shows the icon rather
            // than a spinner left from an earlier click.
            shareProgress.setVisibility(View.INVISIBLE);

            // A click swaps the icon for the spinner and disables the icon; the caller must
            // restore them once sharing finishes, and nothing happens without a listener.
            toolbarRightIconShare.setOnClickListener(v13 -> {
                if (clickListener != null) {
                    shareProgress.setVisibility(View.VISIBLE);
                    toolbarRightIconShare.setVisibility(View.INVISIBLE);
                    toolbarRightIconShare.setEnabled(false);

                    clickListener.onToolbarRightShareIconClicked();
                }
            });

            if (toolbar_title != null) {
                RelativeLayout.LayoutParams toolbarTitleLayoutParams = (RelativeLayout.LayoutParams) toolbar_title.getLayoutParams();

                toolbarTitleLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                // Uses the same LEFT_OF verb as the right-icon branch, so when both icons are set
                // this anchor to share_layout replaces the right-icon anchor.
                toolbarTitleLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.share_layout);
                toolbarTitleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                toolbar_title.setLayoutParams(toolbarTitleLayoutParams);
            }

        } else {
            toolbarRightIconShare.setVisibility(View.GONE);
            shareProgress.setVisibility(View.INVISIBLE);
        }

        // The bottom bar belongs to the host activity; a missing activity or missing view throws
        // NullPointerException, which is logged and leaves the bar as it was.
        try {
            View bottomNavigationWrapper = getActivity().findViewById(R.id.main_bottom_navigation_wrapper);
            bottomNavigationWrapper.setVisibility(showBottomBar ? View.VISIBLE : View.GONE);
        } catch (Exception ex) {
            Logger.logError("showBottomBar error ", ex);
        }
    }

    /**
     * Restores the share icon on the second menu item, for use after a share action has replaced
     * it with a progress state.
     */
    public void removeToolbarProgress(MaterialToolbar materialToolbar, Toolbar.OnMenuItemClickListener listener) {
        materialToolbar.getMenu().findItem(R.id.second).setIcon(R.drawable.vector_strategy_share);
        materialToolbar.setOnMenuItemClickListener(listener);
    }

    public void hideToolbar(View v) {
        AppBarLayout appbar = v.findViewById(R.id.appbar);
        appbar.setVisibility(View.GONE);
    }

    public void setToolbarTextColor(View v, int iconColor, int navigationIcon) {
        MaterialToolbar toolbar = v.findViewById(R.id.material_toolbar);
        toolbar.setTitleTextColor(iconColor);
        toolbar.setNavigationIcon(navigationIcon);
    }

    /**
     * Returns false for null or for an activity that is finishing or destroyed; any other context,
     * such as an application context, counts as valid.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    public void onDestroy() {
        try {
            // Only the socket receiver is removed here; the backtesting receiver stays registered
            // unless the subclass unregisters it.
            if (myBroadCastReceiver != null && getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myBroadCastReceiver);
            }
        } catch (Exception ex) {

        }
        // Unregistering happens before super.onDestroy, while getActivity can still return the
        // host.
        super.onDestroy();
    }

    public void onDestroyView() {
        // Detaching the root view from its parent lets the same view be added to another container
        // later without an already-has-parent error.
        if (getView() != null) {
            // Removes only this fragment's view from its container.
            ViewGroup parentViewGroup = ((ViewGroup) getView().getParent());
            if (parentViewGroup != null) {
                parentViewGroup.removeView(getView());
            }
        }
        super.onDestroyView();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // Locks the screen to portrait when the fragment becomes visible
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden does nothing, so the portrait lock stays in force after the fragment
        // leaves view.
        if (isVisibleToUser) {
            Activity c = getActivity();
            if (c != null) {
                c.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
}
