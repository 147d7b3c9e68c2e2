/*
 * Builds the notification settings list and opens the edit screen for the row the user taps. init
 * assembles SettingsNotificationEdit rows. When the partner offers email or mobile, these begin
 * with a system header followed by the partner's notification types tagged "system". They always
 * end with an updates-and-promotions header and one fixed row of type "updatePromotion". The
 * adapter reports taps through onItemClick, which skips headers and pushes the edit fragment
 * through MainActivity. A one-shot layout listener decides whether the list needs nested
 * scrolling.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.adapter.SettingsNotificationAdapter
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentSettingsNotificationsBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.SettingsNotificationEdit
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.ui.activity.MainActivity
import ai.capitalise.android.util.enums.SettingsNotificationType

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SettingsNotificationsFragment : BaseFragment(), SettingsNotificationAdapter.OnItemClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentSettingsNotificationsBinding? = null
    private val binding: FragmentSettingsNotificationsBinding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsNotificationsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init(view: View) {
        setMaterialToolbar(binding.settingsNotificationsMaterialToolbar, getString(R.string.notifications), true, 0, 0, null)
        val notifications = ArrayList<SettingsNotificationEdit>()
        val partner = AppController.getInstance().fullPartner
        // Because && binds tighter than ||, the system section is left out when the partner is
        // null, has no media types, or lists neither email nor mobile; the promotions section
        // below is added in every case.
        if (partner == null || partner.userNotificationMediaTypes == null ||
            !partner.userNotificationMediaTypes.contains(SettingsNotificationType.EMAIL.toString()) &&
            !partner.userNotificationMediaTypes.contains(SettingsNotificationType.MOBILE.toString())
        ) {
        } else {
            val name = resources.getString(R.string.system_notifications)
            // Header rows pass true as the third argument and no type, so onItemClick ignores taps
            // on them.
            notifications.add(SettingsNotificationEdit(name, "", true, null))
            val systemNotifications = AppController.getInstance().fullPartner.userNotificationTypes
            if (systemNotifications != null) {
                for (systemNotification in systemNotifications) {
                    // This edits the partner's own row objects in place; the type "system" makes
                    // the edit screen show its system section.
                    systemNotification.header = false
                    systemNotification.type = "system"
                    notifications.add(systemNotification)
                }
            }
        }
        var name = resources.getString(R.string.updates_and_promotions)
        notifications.add(SettingsNotificationEdit(name, "", true, null))
        name = "Acme product updates & promotions"
        // The type "updatePromotion" makes the edit screen show the promotions switch instead of
        // the system section.
        notifications.add(SettingsNotificationEdit(name, "", false, "updatePromotion"))
        binding.settingsNotificationsRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.settingsNotificationsRecycler.adapter = SettingsNotificationAdapter(view.context, notifications, this)
        binding.settingsNotificationsRecycler.addOnLayoutChangeListener(appBarListener)
    }

    /**
     * Fires on every layout of the list until onAppBarHeight removes it once the list has been
     * measured.
     */
    private val appBarListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> onAppBarHeight(binding.settingsNotificationsAppbar.height) }
    /**
     * Nested scrolling stays on only when the content is taller than the list height minus the app
     * bar height plus the toolbar's measured state. For example, with a height of 1000, an app bar
     * of 200 and a state of 0, content of 700 turns it off (800 < 700 is false), while content of
     * 900 keeps it on.
     */
    private fun onAppBarHeight(appbarHeight: Int) {
        if (binding.settingsNotificationsRecycler.measuredHeight > 0) {
            val recyclerViewHeight = binding.settingsNotificationsRecycler.measuredHeight
            val toolbarStateHeight = binding.settingsNotificationsMaterialToolbar.measuredState
            val contentHeight = binding.settingsNotificationsRecycler.computeVerticalScrollRange()
            binding.settingsNotificationsRecycler.isNestedScrollingEnabled =
                recyclerViewHeight - (appbarHeight - toolbarStateHeight) < contentHeight
            binding.settingsNotificationsRecycler.removeOnLayoutChangeListener(appBarListener)
        }
    }

    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {}
    override fun broadcastReceivedStrategy(strategy: Strategy) {}
    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {}
    /**
     * Null items and header rows are ignored; any other row opens the edit fragment with that row
     * as its arguments.
     */
    override fun onItemClick(menuItem: SettingsNotificationEdit?) {
        if (menuItem == null || !menuItem.header) {
            if (activity != null && menuItem != null) {
                (activity as MainActivity?)?.openFragment(
                    SettingsNotificationsEditFragment.newInstance(menuItem),
                    true,
                    true,
                    false
                )
            }
        }
    }

    companion object {
        /**
         * The arguments bundle is empty, because init reads nothing from it.
         */
        fun newInstance(): SettingsNotificationsFragment {
            val fragment = SettingsNotificationsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
