/*
 * Shows a settings menu as a vertical list and sends each tapped entry to a dialog, a fragment, an
 * activity or logout. The trading-API expiry flag and expiry time come in through the arguments
 * set by newInstance. onViewCreated reads them, and they are passed on when the trading account
 * screen is launched. init builds the list and attaches an app bar layout listener. That listener
 * decides whether the list takes part in nested scrolling, then removes itself once the list has a
 * measured height. The binding is cleared in onDestroyView, so every view access uses null-safe
 * calls.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.adapter.MenuAdapter
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentSettingsBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.CustomMenuItem
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.ui.activity.BaseActivity
import ai.capitalise.android.ui.activity.ConnectTradingAccountActivity
import ai.capitalise.android.ui.activity.MainActivity
import ai.capitalise.android.ui.dialog.SettingsPersonalDialog
import ai.capitalise.android.util.Logout
import ai.capitalise.android.util.MixpanelUtil
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable

class SettingsFragment : BaseFragment(), MenuAdapter.OnItemClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding
    /**
     * Stays null until the arguments are read, and it is sent on as-is to the trading account
     * screen.
     */
    private var isExpired: Boolean? = null
    private var expirationTime: String? = null
    /**
     * Last height seen from the app bar, or 0 if the binding is gone when the listener fires.
     */
    private var appbarHeight = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // Reads back the values newInstance stored under these same keys.
            isExpired = requireArguments().getSerializable("ai.capitalise.isApiConnectionExpired") as Boolean
            expirationTime = requireArguments().getSerializable("ai.capitalise.expirationTime") as String?
        }
        // Runs after the arguments are read, so the menu is built with the expiry values already
        // in place.
        init(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Re-layout the list shortly after the fragment resumes
        binding?.settingsRecycler?.postDelayed({ binding?.settingsRecycler?.requestLayout() }, 100L)
    }

    /**
     * Entries appear in the order they are added, and each id must match a branch in onItemClick.
     * Security is listed only when password reset is not disabled, and Trading API only when there
     * is no auto-execution connection. With both flags false the list has five entries; with both
     * true it has three (Personal, Notifications, Logout).
     */
    override fun init(view: View) {
        setMaterialToolbar(binding?.settingsMaterialToolbar, getString(R.string.settings), true, 0, 0, null)
        val itemList: MutableList<CustomMenuItem> = ArrayList<CustomMenuItem>()
        var title = getString(R.string.personal)
        itemList.add(CustomMenuItem("settingsPersonal", R.drawable.personal, title))
        if (!AppController.getInstance().fullPartner.passwordResetDisabled) {
            title = getString(R.string.security)
            itemList.add(CustomMenuItem("settingsSecurity", R.drawable.security, title))
        }
        title = getString(R.string.notifications)
        itemList.add(CustomMenuItem("settingsNotifications", R.drawable.notifications, title))

        if(!AppController.getInstance().fullPartner.autoExecutionConnection) {
            title = getString(R.string.trading_account_api)
            itemList.add(CustomMenuItem("settingsTradingAPI", R.drawable.trading_account_api, title))
        }
        title = getString(R.string.logout)
        itemList.add(CustomMenuItem("settingsLogout", R.drawable.log_out, title))
        binding?.settingsRecycler?.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        binding?.settingsRecycler?.adapter =
            MenuAdapter(itemList, this)
        // Fires on every app bar layout change until onAppBarHeight removes it.
        binding?.settingsAppbar?.addOnLayoutChangeListener(appBarListener)
    }


    /**
     * Stores the current app bar height and schedules the scroll check.
     */
    private val appBarListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        appbarHeight = binding?.settingsAppbar?.height ?: 0
        onAppBarHeight(appbarHeight)
    }

    /**
     * Posting defers the check until the pending layout pass is done. Nested scrolling is turned
     * on only when the content is taller than the view: a measured height of 800 with a scroll
     * range of 1200 enables it, while a range of 600 disables it. If the height is still 0, the
     * listener stays attached and the next layout change tries again.
     */
    private fun onAppBarHeight(appbarHeight: Int) {
        binding?.settingsRecycler?.post(Runnable {
            // Wait for layout pass to get accurate scroll range
            if (binding?.settingsRecycler?.measuredHeight ?: 0 > 0) {
                binding?.settingsRecycler?.isNestedScrollingEnabled =
                    (binding?.settingsRecycler?.measuredHeight ?: 0) < (binding?.settingsRecycler?.computeVerticalScrollRange() ?: 0)
                // Safe to remove listener once we've done the final check
                binding?.settingsAppbar?.removeOnLayoutChangeListener(appBarListener)
            }
        })
    }

    override fun onItemClick(menuItem: CustomMenuItem?) {
        // A null item or an unknown id matches no branch, so the tap does nothing.
        when (menuItem?.id) {
            "settingsPersonal" -> {
                if (getActivity() != null) {
                    val fragment = SettingsPersonalDialog()
                    (getActivity() as BaseActivity?)?.showFragmentDialog(fragment)
                }
            }
            "settingsSecurity" -> {
                if (getActivity() != null) {
                    val settingsSecurityFragment = SettingsSecurityFragment.newInstance()
                    (getActivity() as MainActivity?)?.openFragment(settingsSecurityFragment, true, true, false)
                }
            }
            "settingsNotifications" -> {
                if (getActivity() != null) {
                    val settingsNotificationsFragment = SettingsNotificationsFragment.newInstance()
                    (getActivity() as MainActivity?)?.openFragment(settingsNotificationsFragment, true, true, false)
                }
            }
            "settingsTradingAPI" -> {
                if (activity != null) {
                    // Clears any pending trading account connections held by AppController before
                    // the connection screen opens.
                    AppController.getInstance().pendingTradingAccountonnections = null
                    val intent = Intent(activity, ConnectTradingAccountActivity::class.java)
                    intent.putExtra("ai.capitalise.from", MixpanelUtil.SelectProviderOpenedFrom.MENU.toString())
                    // Uses the same keys as this fragment's own arguments, so the values pass
                    // through unchanged, including a null flag.
                    intent.putExtra("ai.capitalise.isApiConnectionExpired", isExpired as Serializable?)
                    intent.putExtra("ai.capitalise.expirationTime", expirationTime)
                    startActivityForResult(intent, 9)
                    // Replaces the default transition with a slide-in from the left.
                    activity?.overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
                }
            }
            "settingsLogout" -> Logout.sendLogoutUser(activity)
        }
    }

    companion object {
        /**
         * The keys written here are the ones onViewCreated reads.
         */
        fun newInstance(isExpired: Boolean, expirationTime: String?): SettingsFragment {
            val settingsFragment = SettingsFragment()
            val args = Bundle()
            args.putBoolean("ai.capitalise.isApiConnectionExpired", isExpired)
            args.putString("ai.capitalise.expirationTime", expirationTime)
            settingsFragment.setArguments(args)
            return settingsFragment
        }
    }

    /**
     * Strategy broadcasts are ignored on this screen, as are the two below.
     */
    override fun broadcastReceivedStrategy(strategy: Strategy) {
    }

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {
    }

    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {
    }
}
