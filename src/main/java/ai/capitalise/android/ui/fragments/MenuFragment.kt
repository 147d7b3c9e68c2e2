package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.adapter.MenuAdapter
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentMenuBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.CustomMenuItem
import ai.capitalise.android.model.FullPartner
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.User
import ai.capitalise.android.ui.activity.ConnectTradingAccountActivity
import ai.capitalise.android.ui.activity.MainActivity
import ai.capitalise.android.ui.activity.SplashscreenActivity
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.DateTimeParser
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.StringUtils
import ai.capitalise.android.util.enums.WizardMode

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UnreadConversationCountListener

import java.io.Serializable

class MenuFragment : BaseFragment(), MenuAdapter.OnItemClickListener {

    private var _binding: FragmentMenuBinding? = null
    private val binding get() = _binding!!
    private var isExpired: Boolean? = null
    private var changeNestedScrollEnabled = true
    var expirationTime = ""

    companion object {

        private var instance: MenuFragment? = null

        @JvmStatic
        fun newInstance(): MenuFragment {
            if (instance == null) {
                instance = MenuFragment()
            }
            return instance!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMenuBinding.inflate(inflater, container, false)
        return binding.root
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
        registerBroadcastReceiver()
        setMaterialToolbar(
            binding.menuMaterialToolbar,
            getString(R.string.main_menu),
            false,
            0,
            0,
            null
        )

        val menuItems: MutableList<CustomMenuItem> = ArrayList()
        if (AppController.getInstance().fullPartner?.partnerSupportsHoldings() == true) {
            menuItems.add(
                CustomMenuItem("menuMyHoldings", R.drawable.my_holdings, getString(R.string.my_holdings)
                )
            )
        }
        menuItems.add(
            CustomMenuItem(
                "menuCreateStrategy", R.drawable.create,
                getString(R.string.create_new_strategy)
            )
        )
        AppController.getInstance().fullPartner?.strategyTemplatesUrl?.let {
            if (it.isNotBlank()) {
                menuItems.add(
                    CustomMenuItem(
                        "discoverPage",
                        R.drawable.discover, getString(R.string.discover)
                    )
                )
            }
        }
        if (AppController.getInstance().fullPartner?.examplesPageNewApproved == true) {
            menuItems.add(
                CustomMenuItem(
                    "menuExamples", R.drawable.examples,
                    getString(R.string.browse_examples)
                )
            )
        }

        menuItems.add(
            CustomMenuItem(
                "menuMyStrategies", R.drawable.strategies,
                getString(R.string.my_strategies)
            )
        )
        menuItems.add(
            CustomMenuItem(
                "menuNotifications", R.drawable.notificaion,
                getString(R.string.notifications)
            )
        )
        menuItems.add(
            CustomMenuItem(
                "learningCenter", R.drawable.learning_center,
                getString(R.string.learning_center)
            )
        )
        menuItems.add(
            CustomMenuItem(
                "menuSupport", R.drawable.chat_icon, getString(R.string.support
                )
            )
        )
        val layoutManager = LinearLayoutManager(activity)
        binding.menuRecycler.layoutManager = layoutManager
        binding.menuRecycler.adapter = MenuAdapter(menuItems, this)

        Typography.setTextStyleButtonText(binding.menuAccountSettings)
        binding.menuAccountSettings.setOnClickListener {
            val mainActivity = activity as MainActivity?
            if (mainActivity != null) {
                mainActivity.openFragment(
                    SettingsFragment.newInstance(
                        isExpired ?: false, DateTimeParser.convertUTCtoExpirationDate(
                            DateTimeParser.convertUTCDateHHMMA(
                                expirationTime
                            )
                        ).toString()
                    ),
                    true,
                    true,
                    false
                )
            }
        }
        binding.menuRecycler.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (changeNestedScrollEnabled && binding.menuRecycler.height > 0) {
                binding.menuRecycler.isNestedScrollingEnabled =
                    binding.menuRecycler.height - binding.menuAppbar.height <
                            binding.menuRecycler.computeVerticalScrollRange()
                changeNestedScrollEnabled = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setupUserConnections()
        try {
            Intercom.client().addUnreadConversationCountListener(unreadConversationCountListener)
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            Intercom.client().removeUnreadConversationCountListener(unreadConversationCountListener)
        } catch (e: Exception) {
        }
    }

    override fun onDetach() {
        super.onDetach()
        unregisterBroadcastReceiver()
    }

    override fun onItemClick(menuItem: CustomMenuItem?) {
        if (activity != null) {
            when (menuItem?.id) {
                "menuMyHoldings" -> {
                    val mainActivity = activity as MainActivity?
                    if (mainActivity != null) {
                        mainActivity.selectItem(R.id.navigation_holdings)
                    }
                }
                "menuCreateStrategy" -> {
                    AppController.getInstance().clearSharedStrategyObject(false)
                    AppController.getInstance().enterLoadedRef = "Main menu"
                    val mainActivity = activity as MainActivity?
                    if (mainActivity != null) {
                        mainActivity.startWizardSessionForStrategy(
                            null,
                            true,
                            WizardMode.NORMAL,
                            null,
                            true,
                            false
                        )
                    }
                }

                "discoverPage" -> {
                    if (activity != null) {
                        val strategyTemplatesUrl: String? =
                            AppController.getInstance().fullPartner?.strategyTemplatesUrl
                        if (strategyTemplatesUrl != null && strategyTemplatesUrl.isNotBlank()) {
                            var mainActivity = activity as MainActivity?
                            if (mainActivity != null) {
                                mainActivity.openFragment(
                                    WebViewFragment.newInstance(
                                        getString(R.string.discover),
                                        AppController.getInstance().fullPartner?.strategyTemplatesUrl,
                                        null,
                                        null,
                                        null,
                                        null
                                    ),
                                    true,
                                    true,
                                    false
                                )
                            }
                            MixpanelUtil.sendStrategyTemplatesPageLoadedEvent()
                            mainActivity = activity as MainActivity?
                            if (mainActivity != null) {
                                (mainActivity).selectItem(R.id.navigation_discover)
                            }
                        }
                    }
                }

                "menuExamples" -> {
                    val mainActivity = activity as MainActivity?
                    if (mainActivity != null) {
                        mainActivity.selectItem(R.id.navigation_examples)
                    }
                }

                "menuMyStrategies" -> {
                    val mainActivity = activity as MainActivity?
                    if (mainActivity != null) {
                        mainActivity.selectItem(R.id.navigation_strategies)
                    }
                }

                "menuNotifications" -> {
                    val mainActivity = activity as MainActivity?
                    if (mainActivity != null) {
                        mainActivity.openFragment(
                            NotificationsFragment.newInstance(),
                            true,
                            true,
                            false
                        )
                    }
                }

                "learningCenter" -> {
                    val mainActivity = activity as MainActivity?
                    if (mainActivity != null) {
                        mainActivity.openFragment(
                            LearningCenterFragment.newInstance(),
                            true,
                            true,
                            false
                        )
                    }
                }

                "menuSupport" -> {
                    try {
                        Intercom.client().present()
                    } catch (e: Exception) {
                        val mainActivity = activity as MainActivity?
                        if (mainActivity != null) {
                            mainActivity.openFragment(
                                WebViewFragment.newInstance(
                                    getString(R.string.support),
                                    "http://support.example",
                                    null,
                                    null,
                                    null,
                                    null
                                ),
                                true,
                                true,
                                false
                            )
                        }
                    }
                }
            }
        }
    }

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {
    }

    override fun broadcastReceivedStrategy(strategy: Strategy) {
    }

    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {
    }

    private val unreadConversationCountListener =
        UnreadConversationCountListener { unreadConversationCount: Int -> setSupportBadge(unreadConversationCount) }

    private fun setupUserConnections() {
        val user = AppController.getInstance().user
        if (user != null) {
            binding.menuAccountName.text = user.firstName
            setupExecutionProvidersLayout(user)
            val executionProviderAccounts = user.executionProviderAccounts
            val fullPartner = AppController.getInstance().fullPartner
            if (user.isDemo && fullPartner!!.headerConvertToRealEncouragementEnabled) {
                setupDemoUserAndLoginAsRealIsVisible(fullPartner)
            } else if (!user.isDemo && executionProviderAccounts != null
                && executionProviderAccounts.size == 0 && !fullPartner!!.autoExecutionConnection
            ) {
                setupRealUserWithNoConnectedAccounts(fullPartner)
            } else {
                binding.demoLayout.visibility = View.GONE
            }
        } else {
            binding.menuAccountName.text = ""
            binding.executionProviderAccountsLayout.visibility = View.GONE
        }
    }

    private fun setupDemoUserAndLoginAsRealIsVisible(fullPartner: FullPartner) {
        binding.demoLayout.visibility = View.VISIBLE
        binding.demoAccountTextView.visibility = View.VISIBLE
        Typography.setTextStyleButtonText(binding.loginToRealAccountButton)
        binding.loginToRealAccountButton.setOnClickListener {
            MixpanelUtil.sendSwitchToRealClickedEvent(MixpanelUtil.SwitchToRealAccountPosition.MOBILE_MENU)
            AppController.getInstance().setForceReal(true)
            if (activity != null) {
                val intent = Intent(activity, SplashscreenActivity::class.java)
                intent.putExtra("ai.capitalise.showLogin", true)
                startActivity(intent)
                if (activity != null) {
                    activity!!.overridePendingTransition(
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                }
            }
        }
    }

    private fun setupRealUserWithNoConnectedAccounts(fullPartner: FullPartner) {
        binding.demoLayout.visibility = View.VISIBLE
        binding.demoAccountTextView.visibility = View.GONE

        Typography.setTextStyleButtonText(binding.loginToRealAccountButton)

        binding.loginToRealAccountButton.text =
            StringUtils.capitalizeEachWordInSentence(fullPartner.connectApiCta)

        binding.loginToRealAccountButton.setOnClickListener {
            if (activity != null) {
                AppController.getInstance().pendingTradingAccountonnections = null
                val intent = Intent(activity, ConnectTradingAccountActivity::class.java)
                intent.putExtra(
                    "ai.capitalise.from",
                    MixpanelUtil.SelectProviderOpenedFrom.MENU.toString()
                )
                startActivityForResult(intent, 8)
                if (activity != null) {
                    activity!!.overridePendingTransition(
                        R.anim.slide_in_left,
                        R.anim.no_animation
                    )
                }
            }
        }
    }

    private fun setupExecutionProvidersLayout(user: User) {
        binding.executionProviderAccountsLayout.removeAllViews()
        binding.expirationLayout.visibility = View.GONE // shown again below for a connection with an expiry
        if (user.executionProviderAccounts != null) {
            for ((execution_provider_IDs, tradingAccountKey) in user.executionProviderAccounts!!) {
                val tradingAccountView = layoutInflater.inflate(
                    R.layout.part_trading_account,
                    null,
                    false
                )
                val tradingAccountExchangeTV =
                    tradingAccountView.findViewById<TextView>(R.id.trading_account_name)
                tradingAccountExchangeTV.text = String.format(
                    "%s %s",
                    execution_provider_IDs,
                    getString(R.string.account)
                )
                val tradingAccountNameTV =
                    tradingAccountView.findViewById<TextView>(R.id.trading_account_key)
                tradingAccountNameTV.text = tradingAccountKey
                binding.executionProviderAccountsLayout.addView(tradingAccountView)
                binding.executionProviderAccountsLayout.visibility = View.VISIBLE
                if (user.executionProviderExpirationDetails != null
                    && !user.executionProviderExpirationDetails!!.isEmpty()
                ) {
                    setupExecutionProvidersExpirationDetailsLayout(user.executionProviderExpirationDetails!!.values)
                } else {
                    binding.expirationLayout.visibility = View.GONE
                }
            }
        } else {
            binding.executionProviderAccountsLayout.visibility = View.GONE
        }
    }

    private fun setupExecutionProvidersExpirationDetailsLayout(
        executionProviderExpirationDetails:
        Collection<Map<String, Any?>>
    ) {

        var isAboutToExpire: Boolean? = null
        for (expirationDetails in executionProviderExpirationDetails) {
            val provider = expirationDetails["provider"].toString()
            expirationTime = expirationDetails["expirationTime"].toString()
            isAboutToExpire = expirationDetails["isAboutToExpire"] as Boolean?
            isExpired = expirationDetails["isExpired"] as Boolean?
            if (isExpired == true) break
        }
        binding.expirationDateTextView.text =
            resources.getString(R.string.connection_expiration) + " " + DateTimeParser.convertUTCtoExpirationDate(
                DateTimeParser.convertUTCDateHHMMA(
                    expirationTime
                )
            )

        if (isExpired == true) {
            binding.expirationDateTextView.visibility = View.GONE
            binding.expirationAlertTextView.visibility = View.VISIBLE
            binding.expirationAlertTextView
                .text = resources.getString(R.string.expired_connection_alert)
            binding.executionProviderAccountsLayout.visibility = View.GONE
        } else if (isAboutToExpire == true) {
            binding.expirationDateTextView.visibility = View.VISIBLE
            binding.expirationAlertTextView.visibility = View.VISIBLE
            binding.expirationAlertTextView
                .text = resources.getString(R.string.expiring_connection_alert)
            binding.executionProviderAccountsLayout.visibility = View.VISIBLE
        } else {
            binding.expirationDateTextView.visibility = View.VISIBLE
            binding.expirationAlertTextView.visibility = View.GONE
            binding.executionProviderAccountsLayout.visibility = View.VISIBLE
        }
        binding.expirationLayout.visibility = View.VISIBLE
        Typography.setTextStyleButtonText(binding.renewConnectionButton)
        binding.renewConnectionButton.setOnClickListener {
            MixpanelUtil.sendRenewConnectionButtonClickedEvent()
            AppController.getInstance().pendingTradingAccountonnections = null
            val intent = Intent(activity, ConnectTradingAccountActivity::class.java)
            intent.putExtra("ai.capitalise.openRenewConnection", true)
            intent.putExtra("ai.capitalise.isApiConnectionExpired", isExpired as Serializable?)
            intent.putExtra(
                "ai.capitalise.expirationTime", DateTimeParser.convertUTCtoExpirationDate(
                    DateTimeParser.convertUTCDateHHMMA(
                        expirationTime
                    )
                ).toString()
            )
            startActivityForResult(intent, 8)
            if (activity != null) {
                activity!!.overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
            }
        }
    }

    private fun setSupportBadge(unreadMessageCount: Int) {
        if (binding.menuRecycler.adapter != null) {
            val menuAdapter = (binding.menuRecycler.adapter) as MenuAdapter?
            val menuItems: List<CustomMenuItem>? = menuAdapter?.data
            if (menuItems != null) {
                // The support entry is always the last menu item
                val index = menuItems.size - 1
                try {
                    val menuItem = menuItems[index]
                    menuItem.badgeCount = unreadMessageCount
                    menuAdapter?.notifyItemChanged(index, menuItem)
                } catch (e: Exception) {
                }
            }
        }
    }
}
