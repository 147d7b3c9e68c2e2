/*
 * Shown once an e-sign form has been finished. It reports completion with a GET to the URL passed
 * in its arguments, titles the toolbar with the account name, and offers a button to simulate a
 * strategy. That button sets the app-wide simulate flag. It then either goes back or asks the
 * server for a new wizard session, stores the session id on the app-wide shared strategy object,
 * sends analytics events and launches CreateStrategyActivity with that id. Arguments come from
 * newInstance, and the binding may be used only between onCreateView and onDestroyView.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentConnectTradingAccountEsignFormProcessingBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.ShareStrategyModel
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.TradingAccount
import ai.capitalise.android.model.wizard.StartWizardResponse
import ai.capitalise.android.ui.activity.CreateStrategyActivity
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.enums.WizardMode
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyCallbackString
import ai.capitalise.android.volley.VolleyController

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.Serializable

import org.json.JSONObject

class ConnectTradingAccountEsignFormProcessingFragment : BaseFragment(), BaseFragment.OnToolbarRightIconClicked {

    /**
     * Non-null only from onCreateView until onDestroyView clears it.
     */
    private var _binding: FragmentConnectTradingAccountEsignFormProcessingBinding? = null
    /**
     * Throws if read outside that window, for example from a callback that arrives after the view
     * is destroyed.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConnectTradingAccountEsignFormProcessingBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or null argument falls back to an empty TradingAccount, so the name lookup
        // below needs no null check on the account itself.
        val executorProvider = arguments?.getSerializable("ai.capitalise.executorProviderObject") as TradingAccount? ?: TradingAccount()
        setMaterialToolbar(
            binding.esignFormProcessingMaterialToolbar,
            String.format(
                resources.getString(R.string.account_connection_title),
                if (executorProvider.name == null) "" else executorProvider.name
            ),
            true,
            R.drawable.header_icon_24,
            0,
            null
        )
        // Applied after setMaterialToolbar, so the close icon is the one that stays.
        binding.esignFormProcessingMaterialToolbar.setNavigationIcon(R.drawable.vector_close)

        // Runs only after the binding and toolbar are ready, because init reads binding views.
        init(view)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun init(view: View) {
        val esignURL = arguments?.getString("ai.capitalise.webURL")
        // The completion request is sent only when a URL was passed. Because this runs on every
        // view creation, a recreated view sends it again.
        esignURL?.let {
            esignFinishedCallback(it)
        }
        // Read once here and captured by the click listener below.
        val from = arguments?.getString("ai.capitalise.from")
        binding.esignSimulateAStrategy.setOnClickListener {
            // Set before either branch, so the flag stays true whether the user goes back or
            // enters the wizard.
            AppController.getInstance().isSimulate = true

            // When there is no origin, or the origin is CONFIRMATION, the screen closes through
            // the same back press as the toolbar icon. For any other origin a wizard session is
            // started with openWizardInNormalMode true, so the activity opens once the session id
            // arrives.
            if (from == null || from == MixpanelUtil.SelectProviderOpenedFrom.CONFIRMATION.toString()) {
                this.onToolbarRightIconClicked()
            } else {
                AppController.getInstance().setEnterLoadedRef("Other")
                startWizardSessionForStrategy(null, true, WizardMode.NORMAL, null, true, false)
            }
        }

        Typography.setTextStyleSubtitle1(binding.esignFormProcessedTitle)
        Typography.setTextStyleSubtitle2(binding.esignFormProcessedDescription)

        Typography.setTextStyleButtonText(binding.esignSimulateAStrategy)
    }

    // Notifies the server that the e-sign form was finished; the response is ignored.
    private fun esignFinishedCallback(url: String) {
        // Sends an empty body. Both callbacks are empty, so neither a failure nor a success
        // changes the screen.
        VolleyController.makeRequestString(
            Request.Method.GET,
            url,
            "",
            object : VolleyCallbackString {


                override fun onError(result: VolleyError) {

                }


                override fun onSuccess(result: String) {


                }

            },
            null
        )
    }

    /**
     * The flag on AppController is set before the context check, so it is set even when the
     * fragment is detached and no activity starts. The request code 8 goes to the host activity's
     * startActivityForResult, so the result is delivered to the activity, not to this fragment.
     */
    fun openWizard(wizardSessionId: String) {
        AppController.getInstance().strategyStartedFromConnectTrading = true
        context?.let {
            val createStrategyIntent = Intent(it, CreateStrategyActivity::class.java)
            createStrategyIntent.putExtra("ai.capitalise.wizardState", WizardMode.NORMAL as Serializable)
            createStrategyIntent.putExtra("ai.capitalise.wizardSessionId", wizardSessionId)
            activity?.startActivityForResult(
                createStrategyIntent,
            8
            )
        }
    }

    private fun startWizardSessionForStrategy(
        shareStrategyModel: ShareStrategyModel?,
        fromClick: Boolean,
        wizardMode: WizardMode,
        strategySharedObject: Strategy?,
        openWizardInNormalMode: Boolean,
        fromSwapWindowPeriod: Boolean,
    ) {

        // Asynchronous GET for a new wizard session. Of the parameters, only
        // openWizardInNormalMode is read, and it decides whether the wizard opens on success.
        VolleyController.makeRequestJsonObject(
            Request.Method.GET,
            "https://api.tradeapp.example/api/strategywizard",
            Request.Method.GET,
            null, object:
                VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    // Gson maps the JSON response onto StartWizardResponse through a TypeToken.
                    val startWizardResponse = Gson().fromJson<StartWizardResponse>(
                        result.toString(),
                        object : TypeToken<StartWizardResponse>() {}.type
                    )
                    Log.d("ConnectTradingAccount", "get session id response: " + startWizardResponse.wizardSessionId)
                    // The session id and the "Complex" type are written to the app-wide shared
                    // strategy object before any wizard is opened.
                    AppController.getInstance().strategySharedObject.wizardSessionId = startWizardResponse.wizardSessionId
                    AppController.getInstance().strategySharedObject.strategyType = "Complex"
                    val loggedUser = AppController.getInstance().user_2
                    MixpanelUtil.registerSuperProperties(loggedUser, startWizardResponse.wizardSessionId)
                    // This counts as a first load only when a user is logged in, preferences hold
                    // no earlier load for that user id, and the server sent no
                    // firstWizardLoadTime. For example, a user with nothing stored locally but a
                    // non-null firstWizardLoadTime gives false.
                    val isFirstWizardLoad = loggedUser != null && !PreferencesManager.getWizardAlreadyLoaded(loggedUser.id) && startWizardResponse.firstWizardLoadTime == null
                    AppController.getInstance().setEnterLoadedRef("Other")
                    // Reads the current simulate flag, which is true when this path was reached
                    // through the simulate button.
                    MixpanelUtil.sendEnterLoadedEvent(AppController.getInstance().isSimulate, isFirstWizardLoad)

                    if (openWizardInNormalMode) {
                        openWizard(startWizardResponse.wizardSessionId.toString())
                    }
                }

                // Errors are only logged, so no wizard opens and the user stays on this screen.
                override fun onError(result: VolleyError) {
                    Log.d("ConnectTradingAccount", "response" + result)

                }

            })
    }

     /**
      * Also reached from the simulate button when there is no origin or the origin is
      * CONFIRMATION.
      */
     override fun onToolbarRightIconClicked() {
        activity?.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun newInstance(account: TradingAccount?, url: String?, from: String?): ConnectTradingAccountEsignFormProcessingFragment {
            val fragment = ConnectTradingAccountEsignFormProcessingFragment()
            val args = Bundle()
            args.putSerializable("ai.capitalise.executorProviderObject", account)
            args.putString("ai.capitalise.webURL", url)
            args.putString("ai.capitalise.from", from)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These broadcast and share handlers are empty, so this screen ignores strategy updates and
     * share clicks.
     */
    override fun broadcastReceivedStrategy(strategy: Strategy) {
    }

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {
    }

    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {
    }

    override fun onToolbarRightShareIconClicked() {
    }
}
