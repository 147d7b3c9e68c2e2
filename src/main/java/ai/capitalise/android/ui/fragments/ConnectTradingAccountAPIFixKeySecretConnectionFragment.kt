/*
 * Shows a form for connecting a trading account with key and secret credentials, then sends what
 * the user typed to the server. The form's text fields are built from the first execution
 * provider's extra credentials list. A CustomInputTextLayout entry for each field records its
 * length and value as the user types. Those entries turn the submit button on and are later read
 * to build the request body. On an "Ok" response a delayed refresh is posted through a main-thread
 * handler that exists only between onResume and onPause, and pendingConnectRefresh carries that
 * refresh across a pause. Any other response status shows an error message.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentApiFixKeysecretConnectionBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.CustomInputTextLayout
import ai.capitalise.android.model.FullPartner
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.TradingAccount
import ai.capitalise.android.model.TradingAccountIntegrationCredentials
import ai.capitalise.android.model.api.LoginResponse
import ai.capitalise.android.ui.activity.BaseActivity
import ai.capitalise.android.ui.activity.ConnectTradingAccountActivity
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.TooltipUtil
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.json.JSONObject

/**
 * Fragment with the key/secret form; init runs from onViewCreated, so every view setup happens
 * after the binding is inflated.
 */
class ConnectTradingAccountAPIFixKeySecretConnectionFragment : BaseFragment(), View.OnClickListener {

    /**
     * Holds a value only between onCreateView and onDestroyView; the network callbacks check it
     * before touching views.
     */
    private var _binding: FragmentApiFixKeysecretConnectionBinding? = null
    private val binding get() = _binding!!
    /**
     * Created in onResume and cleared in onPause, so posts made while paused are silently skipped.
     */
    private var handler: Handler? = null
    /**
     * Account passed in newInstance arguments; null when the fragment was created without one.
     */
    private var provider: TradingAccount? = null
    private var partner: FullPartner? = null
    /**
     * Updated by the app bar layout listener and 0 until its first layout pass.
     */
    private var appBarHeight: Int = 0
    private var changeNestedScrollEnabled = true
    /**
     * Points at the last field inflated by the form loop; setupSubmitButton does nothing while it
     * is null, and it is the view used to hide the keyboard on submit.
     */
    private var inputEditText: TextInputEditText? = null
    /**
     * One entry per rendered field, in the order of the credentials list, shared by the text
     * watchers, setupSubmitButton and addExecuteProvider.
     */
    private var textInputLayoutList: ArrayList<CustomInputTextLayout>? = null
    /**
     * Refresh queued after a successful connect and not yet run; kept through onPause so onResume
     * can post it again.
     */
    private var pendingConnectRefresh: Runnable? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentApiFixKeysecretConnectionBinding.inflate(inflater, container, false)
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

    /**
     * Reads the account and partner first, because setUpTextViewsAndButtons uses both when
     * choosing texts and building fields.
     */
    override fun init(view: View) {
        provider =
            arguments?.getSerializable("ai.capitalise.executorProviderObject") as TradingAccount?
        partner = AppController.getInstance().fullPartner
        setLayoutChangeListener()
        setUpTextViewsAndButtons()
        binding.apiFixKeysecretSecuredConnectionMaterialToolbar.setNavigationIcon(R.drawable.vector_back_material)
        val provider: TradingAccount =
            arguments?.getSerializable("ai.capitalise.executorProviderObject") as TradingAccount?
                ?: TradingAccount()
        // Falls back when the partner header is null or blank; for example, a provider named "X"
        // yields account_connection_title formatted with "X", or with an empty string when the
        // name is null.
        var title = AppController.getInstance().fullPartner.keySecretSecuredConnectionHeader
        if (title.isNullOrBlank()) {
            title = String.format(
                resources.getString(R.string.account_connection_title),
                provider.name ?: ""
            )
        }
        setMaterialToolbar(
            binding.apiFixKeysecretSecuredConnectionMaterialToolbar,
            title,
            true,
            R.drawable.header_icon_24,
            0,
            null
        )

    }

    /**
     * Keeps the nested scroll from collapsing the app bar when the content already fits on screen.
     */
    private fun setLayoutChangeListener() {

        binding.apiFixKeysecretSecuredConnectionAppbar.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            appBarHeight = binding.apiFixKeysecretSecuredConnectionAppbar.height
        }

        binding.apiFixKeysecretSecuredConnectionNestedScroll.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (changeNestedScrollEnabled) {
                val nestedScrollHeight =
                    binding.apiFixKeysecretSecuredConnectionNestedScroll.measuredHeight
                val contentHeight =
                    binding.apiFixKeysecretSecuredConnectionScrollableLayout.measuredHeight
                val toolbarHeight =
                    binding.apiFixKeysecretSecuredConnectionMaterialToolbar.measuredHeight

                // Visible scroll height is the view height minus the part of the app bar above the
                // toolbar; e.g. 1000 − (300 − 100) = 800, so content of 900 enables nested
                // scrolling while 700 disables it.
                val enableNestedScroll: Boolean =
                    nestedScrollHeight - (appBarHeight - toolbarHeight) < contentHeight
                binding.apiFixKeysecretSecuredConnectionNestedScroll.isNestedScrollingEnabled =
                    (enableNestedScroll)

                // With scrolling off the user could not drag the bar back open, so it is forced
                // expanded.
                if (!enableNestedScroll) {
                    binding.apiFixKeysecretSecuredConnectionAppbar.setExpanded(
                        true,
                        true
                    )
                }
            }
        }
    }

    private fun setUpTextViewsAndButtons() {
        // First matching state wins: enabled uses the theme's colorG, disabled uses the 30% white
        // resource.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),  // Enabled
                intArrayOf(-android.R.attr.state_enabled) // Disabled
            ),
            intArrayOf(
                ThemeSingleton.getInstance()
                    .getThemeColors(binding.apiFixKeysecretSecuredConnectionSubmitButton.context).colorG, // Color when enabled
                resources.getColor(R.color.color_30_white, null) // Color when disabled
            )
        )


        binding.apiFixKeysecretSecuredConnectionLoginError.visibility = View.GONE
        Typography.setTextStyleCaption(binding.apiFixKeysecretSecuredConnectionLoginError)

        // Starts disabled; only setupSubmitButton turns it on once the fields are filled.
        binding.apiFixKeysecretSecuredConnectionSubmitButton.isEnabled = false
        binding.apiFixKeysecretSecuredConnectionSubmitButton.setTextColor(colorStateList)
        val submitButtonText = partner?.keySecretSecuredConnectionFormSubmitButton
        if (!submitButtonText.isNullOrBlank()) {
            binding.apiFixKeysecretSecuredConnectionSubmitButton.text = submitButtonText
        } else {
            binding.apiFixKeysecretSecuredConnectionSubmitButton.text =
                getString(R.string.submit)
        }
        Typography.setTextStyleButtonText(binding.apiFixKeysecretSecuredConnectionSubmitButton)
        binding.apiFixKeysecretSecuredConnectionSubmitButton.setOnClickListener(this)

        val subHeader =
            partner?.keySecretSecuredConnectionSubHeader

        // Partner-supplied HTML sub-header takes priority; otherwise the first execution
        // provider's connection description is rendered with a trailing line break.
        if (!subHeader.isNullOrBlank()) {
            val pwHelpText: Spanned? =
                Html.fromHtml(
                    subHeader,
                    Html.FROM_HTML_MODE_COMPACT
                )
            binding.apiFixKeysecretSecuredConnectionHeader.text =
                stripUnderlines(pwHelpText!!)
        } else {
            val pwHelpText: Spanned? =
                Html.fromHtml(
                    "${partner?.executionProviders?.get(0)?.connectionDescription}<br>",
                    Html.FROM_HTML_MODE_COMPACT
                )
            binding.apiFixKeysecretSecuredConnectionHeader.text =
                stripUnderlines(pwHelpText!!)
        }

        // Without LinkMovementMethod the URL spans in the header would draw but not respond to
        // taps.
        binding.apiFixKeysecretSecuredConnectionHeader.movementMethod =
            LinkMovementMethod.getInstance()

        Typography.setTextStyleBody2(binding.apiFixKeysecretSecuredConnectionHeader)

        val openTradingAccountText = partner?.keySecretSecuredConnectionOpenAccountText
        if (!openTradingAccountText.isNullOrBlank()) {
            binding.apiFixKeysecretSecuredConnectionOpenAccountText.text = openTradingAccountText
        } else {
            binding.apiFixKeysecretSecuredConnectionOpenAccountText.text =
                getString(R.string.dont_have_trading_account)
        }
        Typography.setTextStyleCaption(binding.apiFixKeysecretSecuredConnectionOpenAccountText)

        // Partner link text wins; otherwise register_to_account is formatted with the provider
        // name.
        val registerLinkText = partner?.keySecretSecuredConnectionOpenAccountLink
        if (!registerLinkText.isNullOrBlank()) {
            binding.apiFixKeysecretSecuredConnectionRegisterBtn.text =
                registerLinkText
        } else {
            binding.apiFixKeysecretSecuredConnectionRegisterBtn.text =
                String.format(getString(R.string.register_to_account), provider?.name)
        }
        Typography.setTextStyleButtonText(binding.apiFixKeysecretSecuredConnectionRegisterBtn)
        binding.apiFixKeysecretSecuredConnectionRegisterBtn.setOnClickListener(this)

        val formTitle = partner?.keySecretSecuredConnectionFormTitle

        if (!formTitle.isNullOrBlank()) {
            binding.apiFixKeysecretSecuredConnectionFormTitle.text =
                formTitle
        } else {
            binding.apiFixKeysecretSecuredConnectionFormTitle.text =
                partner?.executionProviders?.get(0)?.connectionFormTitle
        }

        Typography.setTextStyleSubtitle1(binding.apiFixKeysecretSecuredConnectionFormTitle)

        // Same list object that createHardcodedFields may add to, so its inserts appear as form
        // fields below.
        val tradingAccountForConfirm: ArrayList<TradingAccountIntegrationCredentials>? =
            partner?.executionProviders?.get(0)?.extraIntegrationCredentials

        textInputLayoutList = ArrayList<CustomInputTextLayout>()

        // For these two partner names the API key and secret key entries are placed at positions 0
        // and 1 before any field is built.
        if (partner?.name == "Eqonex") {
            createHardcodedFields(tradingAccountForConfirm)

        }else if(partner?.name == "Apifiny"){
            createHardcodedFields(tradingAccountForConfirm)

        }

        // A null or empty list builds no fields, leaving textInputLayoutList empty and the submit
        // button disabled.
        if (!tradingAccountForConfirm.isNullOrEmpty()) {
            for (account in tradingAccountForConfirm) {
                val customInputTextLayout = CustomInputTextLayout()
                // Inflated with no parent and attached to the form layout at the end of each pass.
                val textInputLayoutView = layoutInflater.inflate(R.layout.text_input_layout, null)
                val textInputLayout =
                    textInputLayoutView.findViewById<TextInputLayout>(R.id.text_input_layout)
                inputEditText =
                    textInputLayoutView.findViewById<TextInputEditText>(R.id.text_input_edit_text)
                val questionMarkView =
                    textInputLayoutView.findViewById<ImageView>(R.id.api_fix_keysecret_subaccount_question_mark)

                // Hint falls back to the partner key field label when the credential has no
                // placeholder.
                textInputLayout.hint = account.placeholder ?: partner?.keySecretSecuredConnectionKeyFieldLable

                customInputTextLayout.required = account.required
                customInputTextLayout.key = account.key


                // Each watcher captures its own customInputTextLayout, so edits update only that
                // field's entry.
                inputEditText?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Any edit hides a previous server error and rechecks whether submit may
                        // be enabled.
                        binding.apiFixKeysecretSecuredConnectionLoginError.visibility =
                            View.GONE
                        customInputTextLayout.lenght = s?.length
                        setupSubmitButton(textInputLayoutList)
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // The stored value is what addExecuteProvider sends under this field's
                        // key.
                        customInputTextLayout.value = s.toString()
                    }
                })
                // Only these two spellings of uiType mask the input and add the visibility toggle;
                // every other value becomes plain single-line text.
                if (account.uiType == "Password" || account.uiType == "password") {
                    inputEditText?.transformationMethod = PasswordTransformationMethod()
                    textInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                } else {
                    inputEditText?.transformationMethod = null
                    inputEditText?.inputType = InputType.TYPE_CLASS_TEXT
                    textInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
                }

                // The help icon is shown only for non-password fields that carry a tooltip
                // description.
                questionMarkView?.visibility =
                    if (!account.tooltipDescription.isNullOrEmpty() && account.uiType != "Password" && account.uiType != "password") View.VISIBLE else View.GONE
                // Shows the field's own tooltip and stops if one was returned; otherwise it falls
                // back to the partner sub-account tooltip, or an empty string.
                questionMarkView?.setOnClickListener { v ->
                    account.tooltipDescription?.let { description ->
                        val tooltip = TooltipUtil.showTooltipAboveView(v, description, AppController.getInstance().font)
                        if (tooltip != null) return@setOnClickListener
                    }

                    val secondTooltip = partner?.keySecretSecuredConnectionSecreSubaccountTooltip ?: ""
                    TooltipUtil.showTooltipAboveView(v, secondTooltip, AppController.getInstance().font)
                }


                textInputLayoutList?.add(customInputTextLayout)

                binding.apiFixKeysecretTextViewsLayout.addView(textInputLayoutView)
            }
        }
    }
    /**
     * Example: credentials [Extra] become [ApiKey, Extra], then [ApiKey, SecretKey, Extra]. If
     * positions 0 and 1 already hold these keys nothing is inserted, so a repeat call adds no
     * duplicates. A null list is left untouched.
     */
    private fun createHardcodedFields(tradingAccountForConfirm: ArrayList<TradingAccountIntegrationCredentials>?) {

        val apiKey = TradingAccountIntegrationCredentials()
        apiKey.required = true
        apiKey.placeholder = partner?.executionProviders?.get(0)?.apiKeyPlaceholder
        apiKey.uiType = "Text"
        apiKey.key = "ApiKey"
        // getOrNull makes an empty list count as a mismatch, so ApiKey is still inserted at 0.
        if (tradingAccountForConfirm?.getOrNull(0)?.key != "ApiKey") {
            tradingAccountForConfirm?.add(0, apiKey)

        }

        val secretKey = TradingAccountIntegrationCredentials()
        secretKey.required = true
        secretKey.key = "SecretKey"
        secretKey.uiType = "Text"
        secretKey.placeholder = partner?.executionProviders?.get(0)?.secretPlaceholder
        if (tradingAccountForConfirm?.getOrNull(1)?.key != "SecretKey") {
           tradingAccountForConfirm?.add(1, secretKey)

        }

    }

    /**
     * Enables submit only when at least one entry is required and the list has exactly 2 or 3
     * entries, each with a length above 0. For example, lengths 5, 0, 8 keep it disabled. Any
     * other list size leaves it disabled.
     */
    private fun setupSubmitButton(customFieldList: ArrayList<CustomInputTextLayout>?) {
        if (customFieldList != null) {
            inputEditText?.let {
                var enable = false
                for (i in 0 until customFieldList.size) {
                    if (customFieldList[i].required == true) {
                        if (customFieldList.size == 3 && customFieldList.get(0).lenght != null && customFieldList.get(0).lenght!! > 0
                            && customFieldList.get(1).lenght != null && customFieldList.get(1).lenght!! > 0
                            && customFieldList.get(2).lenght != null && customFieldList.get(2).lenght!! > 0
                        ) {
                            enable = true
                        }

                        if (customFieldList.size == 2 && customFieldList.get(0).lenght != null && customFieldList.get(0).lenght!! > 0
                            && customFieldList.get(1).lenght != null && customFieldList.get(1).lenght!! > 0
                        ) {
                            enable = true
                        }
                    }
                }

                // Written on every call, so clearing a field turns the button off again.
                binding.apiFixKeysecretSecuredConnectionSubmitButton.isEnabled = enable
            }
        }

    }

    /**
     * The submit and register buttons share this listener and are told apart by view id.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null && id == R.id.api_fix_keysecret_secured_connection_submit_button) {
            // The request starts first; the button is then emptied and disabled, and the spinner
            // shown, until the success, error or refresh path restores them.
            addExecuteProvider(textInputLayoutList)
            KeyboardUtil.hideKeyboard(activity, inputEditText)
            binding.apiFixKeysecretSecuredConnectionSubmitButton.text = ""
            binding.apiFixKeysecretSecuredConnectionSubmitButton.isEnabled = false
            binding.apiFixSecretkeySecuredConnectionSubmitButtonProgress.visibility = View.VISIBLE
            MixpanelUtil.sendSecuredConnectionSubmitButtonClickedEvent()
        } else if (id != null && id == R.id.api_fix_keysecret_secured_connection_register_btn) {
            // Partner link first, otherwise the provider's registration URL. When no app can open
            // it, the exception is printed and nothing else happens.
            val registerLinkText = partner?.keySecretSecuredConnectionOpenAccountLink
            if (!registerLinkText.isNullOrBlank()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(registerLinkText)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =
                    Uri.parse(partner?.executionProviders?.get(0)?.registrationUrl)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            // Analytics event sent for the register tap whichever URL was used.
            MixpanelUtil.sendOpenTradingAccountLinkClickedEvent(MixpanelUtil.ConnectionTradingAccountType.KEY_SECRET)
        }
    }

    /**
     * Builds {"executionCredentials": {key: value, ...}, "executionProvider": id}; two entries
     * with the same key end as a single one, the later value replacing the earlier.
     */
    private fun addExecuteProvider(customFieldList: ArrayList<CustomInputTextLayout>?) {
        val executionCredential = JSONObject()
        if (customFieldList != null) {
            if (customFieldList.isNotEmpty()) {
                for (i in customFieldList) {
                    executionCredential.put(i.key.toString(), i.value)
                }
            }
        }
        val jsonBody = JSONObject()
        jsonBody.put("executionCredentials", executionCredential)


        // Provider id is preferred; the partner name is used only when there is no provider or id.
        var executionProvider = provider?.id ?: partner?.name

        jsonBody.put("executionProvider", executionProvider)
        // POST with a 60000 ms timeout; both callbacks run after the response and return early if
        // the view is gone.
        VolleyController.makeRequestJsonObject(
            Request.Method.POST,
            "https://api.tradeapp.example/api/user/connect-execution-provider",
            60000,
            jsonBody, object : VolleyCallback {

                override fun onSuccess(result: JSONObject) {
                    if (_binding == null) return
                    binding.apiFixKeysecretSecuredConnectionSubmitButton.isEnabled = true
                    // Gson maps the response JSON onto LoginResponse; a null result leaves the
                    // button spinning, since no branch below runs.
                    val loginResponse: LoginResponse? =
                        Gson().fromJson<LoginResponse>(
                            result.toString(),
                            object : TypeToken<LoginResponse?>() {}.type
                        )
                    if (loginResponse != null) {
                        // "Ok" leads to the delayed refresh; the two named failure statuses show
                        // their own provider texts, and any other status shows
                        // invalidDataDescription.
                        if (loginResponse.status == "Ok") {
                            binding.apiFixKeysecretSecuredConnectionLoginError.visibility =
                                View.GONE

                            activity?.let {
                                (it as? ConnectTradingAccountActivity)?.isConnectedSuccessfully = (
                                    true
                                )
                                // Clears any refresh still pending, so repeated successes don't
                                // queue two of them. The handler is null between onPause and
                                // onResume, and then the refresh is posted on resume.
                                handler?.removeCallbacksAndMessages(null)
                                // The id is stored app-wide so later screens can tell which
                                // account was just connected.
                                val executorProvider = provider?.id
                                AppController.getInstance().tradingAccountJustConnected =
                                    executorProvider
                                val delay = 300L // in ms
                                // Clears the pending marker first so onResume will not post it
                                // again, asks the activity to reload the user, then restores the
                                // submit button and hides the spinner.
                                val refresh = Runnable {
                                    pendingConnectRefresh = null
                                    (activity as BaseActivity?)?.getUserAfterConnectTradingAccount(
                                        provider?.id, true
                                    )
                                    binding.apiFixKeysecretSecuredConnectionSubmitButton.isEnabled =
                                        true
                                    val submitButtonText =
                                    partner?.keySecretSecuredConnectionFormSubmitButton
                                    if (!submitButtonText.isNullOrBlank()) {
                                       binding.apiFixKeysecretSecuredConnectionSubmitButton.text = submitButtonText

                                    } else {
                                       binding.apiFixKeysecretSecuredConnectionSubmitButton.text =
                                            getString(R.string.submit)
                                    }
                                    binding.apiFixSecretkeySecuredConnectionSubmitButtonProgress.visibility =
                                        View.GONE
                                }
                                // Stored before posting. If the handler is null because the
                                // fragment is paused, the refresh is only stored, and onResume
                                // posts it.
                                pendingConnectRefresh = refresh
                                handler?.postDelayed(refresh, delay)
                            }
                        } else if (loginResponse.status == "InsufficientPermissions") {
                            showConnectAccountError(provider?.insufficientPermissionsDescription)
                        } else if (loginResponse.status == "MissingAccountInformation") {
                            showConnectAccountError(provider?.missingAccountInformationDescription)
                        } else {
                            showConnectAccountError(provider?.invalidDataDescription)
                        }
                    }
                }

                // Any network or HTTP failure shows the generic server error text.
                override fun onError(result: VolleyError) {
                    if (_binding == null) return
                    showConnectAccountError(getString(R.string.server_error))

                }
            })

    }

    /**
     * Shared by every error path: shows the message and returns the button to its normal, enabled
     * state. A null message shows an empty error line.
     */
    fun showConnectAccountError(message: String?) {
        binding.apiFixKeysecretSecuredConnectionLoginError.text = message
        binding.apiFixKeysecretSecuredConnectionLoginError.visibility = View.VISIBLE
        binding.apiFixKeysecretSecuredConnectionSubmitButton.isEnabled = true

        val submitButtonText =
            partner?.keySecretSecuredConnectionFormSubmitButton
        if (!submitButtonText.isNullOrBlank()) {
            binding.apiFixKeysecretSecuredConnectionSubmitButton.text = submitButtonText

        } else {
            binding.apiFixKeysecretSecuredConnectionSubmitButton.text = getString(R.string.submit)
        }
        binding.apiFixSecretkeySecuredConnectionSubmitButtonProgress.visibility = View.GONE
    }

    /**
     * Each URL span keeps its click behaviour and gets a NoUnderlineSpan over the same range, so
     * links stay tappable without an underline.
     */
    private fun stripUnderlines(str: Spanned): Spannable {
        val s: Spannable = SpannableString.valueOf(str)
        val spans: Array<URLSpan> = s.getSpans(0, s.length, URLSpan::class.java)
        for (span in spans) {
            val start = s.getSpanStart(span)
            val end = s.getSpanEnd(span)
            s.setSpan(NoUnderlineSpan(), start, end, 0)
        }
        return s
    }

    /**
     * Extends UnderlineSpan only to switch the underline off when the text is drawn.
     */
    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * A fresh handler each resume; a refresh left pending from before the pause is posted again
     * with the same 300 ms delay.
     */
    override fun onResume() {
        super.onResume()
        handler = Handler(Looper.getMainLooper())
        pendingConnectRefresh?.let { handler?.postDelayed(it, 300L) }

    }

    /**
     * Drops every queued callback so nothing runs while paused, but pendingConnectRefresh is kept
     * for onResume.
     */
    override fun onPause() {
        super.onPause()
        handler?.removeCallbacksAndMessages(null)
        handler = null


    }

    /**
     * Strategy broadcasts have no effect on this form.
     */
    override fun broadcastReceivedStrategy(strategy: Strategy) {
        /* nothing to do */
    }

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel) {
        /* nothing to do */
    }


    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification) {
        /* nothing to do */
    }
    companion object {
        /**
         * Stores the account under the same argument key that init reads back.
         */
        fun newInstance(tradingAccount: TradingAccount?): ConnectTradingAccountAPIFixKeySecretConnectionFragment {
            val fragment = ConnectTradingAccountAPIFixKeySecretConnectionFragment()
            val args = Bundle()
            args.putSerializable("ai.capitalise.executorProviderObject", tradingAccount)
            fragment.arguments = args
            return fragment

        }
    }
}
