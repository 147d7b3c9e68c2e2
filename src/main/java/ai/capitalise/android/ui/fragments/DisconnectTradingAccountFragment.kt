/*
 * Shows a confirmation screen for disconnecting a trading account. The account's display name and
 * id come in through the fragment arguments set by newInstance and are read back in onCreate. init
 * fills the format placeholders in the headline, button and explanation with the name and wires
 * the button. A tap swaps the button content for a progress bar and POSTs the id. After a 500 ms
 * delay the outcome appears as an alert and the button is restored. The binding is cleared in
 * onDestroyView, so every view access goes through safe calls.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.callback.GetUserCallback
import ai.capitalise.android.databinding.FragmentDisconnectTradingAccountBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.User
import ai.capitalise.android.ui.activity.BaseActivity
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.IntercomUtil
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.android.volley.Request
import com.android.volley.VolleyError
import org.json.JSONException
import org.json.JSONObject

class DisconnectTradingAccountFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentDisconnectTradingAccountBinding? = null
    private val binding get() = _binding

    /**
     * The empty defaults are overwritten in onCreate, and Bundle.getString yields null for missing
     * keys or missing arguments, so both may become null.
     */
    private var tradingAccount :String? = ""
    private var tradingAccountId :String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written in newInstance.
        tradingAccount = arguments?.getString("ai.capitalise.tradingAccount")
        tradingAccountId = arguments?.getString("ai.capitalise.tradingAccountId")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDisconnectTradingAccountBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMaterialToolbar(
            binding?.disconnectMaterialToolbar,
            String.format(getString(R.string.disconnect), tradingAccount),
            true,
            R.drawable.header_icon_24,
            0,
            null
        )
        init(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    /**
     * Broadcast updates don't change this screen, so these three overrides do nothing.
     */
    override fun broadcastReceivedStrategy(strategy: Strategy) {

    }

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {

    }

    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {

    }

    override fun init(view: View) {
        Typography.setTextStyleHeadline6(binding?.disconnectAreYouSure)
        // The layout text is itself the format string, so reading it back and formatting it
        // replaces its placeholder with the account name; running this twice on the same view
        // would format already-filled text.
        binding?.disconnectAreYouSure?.text =
            String.format(
                binding?.disconnectAreYouSure?.text.toString(),
                tradingAccount
            )

        Typography.setTextStyleButtonText(binding?.disconnectBtn)
        binding?.disconnectBtn?.setOnClickListener { disconnectProvider(tradingAccountId) }
        binding?.disconnectBtn?.text = String.format(getString(R.string.disconnect), tradingAccount)

        Typography.setTextStyleSubtitle1(binding?.disconnectExplanation)
        // The name is passed twice so the explanation string can place it in two spots.
        binding?.disconnectExplanation?.text =
            String.format(
                binding?.disconnectExplanation?.text.toString(),
                tradingAccount,
                tradingAccount
            )
    }

    private fun disconnectProvider(provider: String?) {
        // Clearing icon and text leaves the button empty while the progress bar is shown;
        // hideDisconnectLoader puts both back.
        binding?.disconnectBtn?.icon = null
        binding?.disconnectBtn?.text = ""
        binding?.disconnectProgressBar?.visibility = View.VISIBLE

        val body = JSONObject()
        try {
            // With a null provider, JSONObject.put removes the key, so the request body is sent
            // without it.
            body.put("executionProvider", provider)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Uses a 60000 ms timeout, and the callback runs after the request finishes, by which time
        // the view may be gone.
        VolleyController.makeRequestJsonObject(
            Request.Method.POST,
            "https://glb-api.app.example/api/user/disconnect-execution-provider",
            60000,
            body,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    if (activity != null) {
                        // postDelayed returns null if the binding is already cleared, so the elvis
                        // return skips the whole result handling. isAdded is checked again inside
                        // because the fragment can detach during the 500 ms delay.
                        binding?.disconnectBtn?.postDelayed({
                            if (isAdded) {
                                (activity as? BaseActivity)?.getUser(activity, false, false, null, true,
                                    object : GetUserCallback {
                                        override fun onGetUserSuccess(user: User?) {
                                            // Once the user is reloaded, the fetched user is
                                            // passed on to IntercomUtil.
                                            IntercomUtil.updateUserAttributesForIntercom(user)
                                        }
                                    })
                                (activity as? BaseActivity)?.showAlert(
                                    String.format(
                                        getString(R.string.account_successfully_disconnected),
                                        tradingAccount ?: ""
                                    ),
                                    1,0
                                )
                                hideDisconnectLoader()
                            }
                        }, 500L) ?: return
                    }
                }

                override fun onError(result: VolleyError) {
                    // Same 500 ms delay and null-binding exit as the success path.
                    binding?.disconnectBtn?.postDelayed({
                        // The error alert only needs an activity, while resetting the button also
                        // requires the fragment to still be added.
                        if (activity != null) {
                            (activity as? BaseActivity)?.showAlert(
                                getString(R.string.server_error),
                                0,R.drawable.alert_big
                            )
                        }
                        if (isAdded) {
                            hideDisconnectLoader()
                        }
                    }, 500L) ?: return
                }
            }
        )
    }

    private fun hideDisconnectLoader() {
        // getString with arguments already fills the name in, and the outer String.format then
        // treats that result as a format string with no arguments.
        binding?.disconnectBtn?.text = String.format(getString(R.string.disconnect, tradingAccount))
        binding?.disconnectBtn?.icon =
            binding?.disconnectBtn?.context?.let {
                AppCompatResources.getDrawable(
                    it, R.drawable.vector_disconnect_icon
                )
            }
        binding?.disconnectProgressBar?.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun newInstance(tradingAccount: String?, tradingAccountId: String?): DisconnectTradingAccountFragment {
            // Values stored as arguments survive fragment recreation, which is why onCreate reads
            // them from there rather than from constructor fields.
            return DisconnectTradingAccountFragment().apply {
                arguments = Bundle().apply {
                    putString("ai.capitalise.tradingAccount", tradingAccount)
                    putString("ai.capitalise.tradingAccountId", tradingAccountId)
                }
            }
        }
    }
}
