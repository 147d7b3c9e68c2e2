/*
 * Shows a trading account's setupUrl in a WebView and treats the first navigation to a different
 * host as the end of signing. Navigations that stay on the form's host, or that have no host, load
 * in place. The first navigation elsewhere is blocked, and its URL goes to
 * ConnectTradingAccountEsignFormProcessingFragment together with the account and the activity's
 * "from" extra. The account is read from the arguments that newInstance writes.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.databinding.FragmentConnectTradingAccountEsignFormBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.TradingAccount
import ai.capitalise.android.ui.activity.BaseActivity
import ai.capitalise.android.util.MixpanelUtil

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The account's e-sign form (its setupUrl) in a WebView. When the form sends the browser off its
 * own host, signing is done: that URL goes to the processing screen, which reports it.
 */
class ConnectTradingAccountEsignFormFragment : BaseFragment(), BaseFragment.OnToolbarRightIconClicked {

    private var _binding: FragmentConnectTradingAccountEsignFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; onDestroyView nulls the backing field, so
     * a read outside that window throws.
     */
    private val binding get() = _binding!!
    private var tradingAccount: TradingAccount? = null
    private var formFinished = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConnectTradingAccountEsignFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or null argument falls back to a blank TradingAccount, so the title and the
        // form URL fall back to empty strings instead of failing.
        tradingAccount = arguments?.getSerializable("ai.capitalise.executorProviderObject") as TradingAccount?
            ?: TradingAccount()

        setMaterialToolbar(
            binding.materialToolbar,
            String.format(
                resources.getString(R.string.account_connection_title),
                tradingAccount?.name ?: ""
            ),
            true,
            0,
            0,
            null
        )
        binding.materialToolbar.setNavigationIcon(R.drawable.vector_close)

        init(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init(view: View) {
        MixpanelUtil.sendEsignFormScreenLoadedEvent()
        val formUrl = tradingAccount?.setupUrl ?: ""
        // The host is read once from the starting URL, and later navigations are compared against
        // it. A redirect that the form itself makes to another host therefore also counts as
        // finishing.
        val formHost = Uri.parse(formUrl).host
        binding.esignFormWebview.settings.javaScriptEnabled = true
        binding.esignFormWebview.settings.domStorageEnabled = true
        binding.esignFormWebview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the WebView load the URL itself. Returning true cancels the
                // load, so the outside page never appears here and its URL is passed on instead.
                if (request.url.host == null || request.url.host == formHost) return false
                onFormFinished(request.url.toString())
                return true
            }
        }
        binding.esignFormWebview.loadUrl(formUrl)
    }

    private fun onFormFinished(url: String) {
        // The WebView can ask about several outside URLs in a row; only the first one opens the
        // processing screen.
        if (formFinished) return
        formFinished = true
        MixpanelUtil.sendEsignFormProcessingScreenLoadedEvent(MixpanelUtil.EsingFormProcessingOpenedFrom.ESIGN_FORM.toString())
        val from = activity?.intent?.getStringExtra("ai.capitalise.from")
        // The form is done: it leaves the back stack, so back from the processing screen skips it.
        parentFragmentManager.popBackStack()
        (activity as BaseActivity?)?.openFragment(
            ConnectTradingAccountEsignFormProcessingFragment.newInstance(tradingAccount, url, from),
            true, true, false
        )
    }

    override fun broadcastReceivedStrategy(strategy: Strategy) {
    }

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {
    }

    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {
    }

    /**
     * The right toolbar icon closes the form the same way the back button does.
     */
    override fun onToolbarRightIconClicked() {
        activity?.onBackPressed()
    }

    override fun onToolbarRightShareIconClicked() {
    }

    companion object {
        @JvmStatic
        fun newInstance(account: TradingAccount?): ConnectTradingAccountEsignFormFragment {
            val fragment = ConnectTradingAccountEsignFormFragment()
            val args = Bundle()
            // The account must be Serializable to go into the Bundle; onViewCreated reads it back
            // under the same key.
            args.putSerializable("ai.capitalise.executorProviderObject", account)
            fragment.arguments = args
            return fragment
        }
    }
}
