/*
 * Shows the security settings screen: a toolbar titled from a string resource and a vertical list
 * that holds a single change-password entry. The view binding exists only between onCreateView and
 * onDestroyView, and init runs from onViewCreated once it is set. When the list entry is tapped,
 * onItemClick matches its id and asks the hosting BaseActivity to show the change-password dialog.
 * The strategy broadcast callbacks do nothing here.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.adapter.SettingsNotificationAdapter
import ai.capitalise.android.databinding.FragmentSettingsSecurityBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.SettingsNotificationEdit
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.ui.activity.BaseActivity
import ai.capitalise.android.ui.dialog.SettingsSecurityChangePasswordDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SettingsSecurityFragment : BaseFragment(), SettingsNotificationAdapter.OnItemClickListener {

    /**
     * Set in onCreateView and set back to null in onDestroyView, so the fragment does not keep the
     * destroyed view hierarchy.
     */
    private var _binding: FragmentSettingsSecurityBinding? = null

    /**
     * The !! throws NullPointerException if this is read before onCreateView or after
     * onDestroyView, so use it only while the view exists.
     */
    private val binding: FragmentSettingsSecurityBinding
        get() = _binding!!

    /**
     * BaseFragment requires these three broadcast callbacks; this screen ignores strategy,
     * activity and notification updates.
     */
    override fun broadcastReceivedStrategy(strategy: Strategy) {
        /* left empty */
    }

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {
        /* left empty */
    }

    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {
        /* left empty */
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsSecurityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init reads the binding, so it must run after onCreateView has set it.
        init(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init(view: View) {
        setMaterialToolbar(
            binding.settingsSecurityMaterialToolbar,
            getString(R.string.security),
            true,
            0,
            0,
            null
        )

        // The id "changePassword" is the key that onItemClick matches on, so the two strings must
        // stay identical.
        val settingsAuthMenuList = arrayListOf<SettingsNotificationEdit>()

        settingsAuthMenuList.add(
            SettingsNotificationEdit(
                title = resources.getString(R.string.change_password), id = "changePassword", isActive = false, text = null
            )
        )

        binding.settingsSecurityRecycler.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.settingsSecurityRecycler.adapter =
            SettingsNotificationAdapter(view.context, settingsAuthMenuList, this)
        binding.settingsSecurityRecycler.isNestedScrollingEnabled = false
    }

    override fun onItemClick(menuItem: SettingsNotificationEdit?) {
        // A null item or an unknown id matches no branch, so nothing happens.
        when (menuItem?.id) {
            "changePassword" -> {
                // The host must be a BaseActivity; when the fragment is detached, activity is null
                // and no dialog is shown.
                val dialogFragment = SettingsSecurityChangePasswordDialog()
                (activity as BaseActivity?)?.showFragmentDialog(dialogFragment)
            }
        }
    }

    companion object {
        /**
         * Creates a new instance of this fragment with empty arguments.
         *
         * @return A new instance of fragment SettingsSecurityFragment.
         */
        fun newInstance() =
            SettingsSecurityFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
