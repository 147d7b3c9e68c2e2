/*
 * Builds a credential form for connecting a trading account from the partner's first execution
 * provider definitions, then posts the entered values to a connect endpoint. init reads the
 * serialized account from the arguments and the partner from AppController.
 * setUpTextViewsAndButtons then inflates one text field per definition whose type is not "Select"
 * and configures the built-in dropdown for a "Select" definition. Each field's TextWatcher writes
 * its length and value into a CustomInputTextLayout in textInputLayoutList, and setupSubmitButton
 * recomputes the submit button's state from that list and the dropdown text. On submit,
 * addExecuteProvider sends the values, and its Volley callback either posts a delayed user reload
 * on the handler or shows an error.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.adapter.NoFilterArrayAdapter
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentApiFixSecuredConnectionBinding
import ai.capitalise.android.model.AppNotification
import ai.capitalise.android.model.CustomInputTextLayout
import ai.capitalise.android.model.ExtraCredentialsOptions
import ai.capitalise.android.model.FullPartner
import ai.capitalise.android.model.Strategy
import ai.capitalise.android.model.StrategyActivityModel
import ai.capitalise.android.model.TradingAccount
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
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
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
 * The fragment is its own click listener, so the submit, register and instructions buttons all go
 * through onClick, which branches on the view id.
 */
class ConnectTradingAccountAPIFixConnectionFragment: BaseFragment(), View.OnClickListener {
    /**
     * The account passed through newInstance. Its id is sent as the executionProvider, and its
     * description fields supply the error text for each non-Ok response status.
     */
    private var provider: TradingAccount? = null
    private var partner: FullPartner? = null
    /**
     * Holds one entry per inflated text field, in definition order. It is null until
     * setUpTextViewsAndButtons runs. setupSubmitButton reads indexes 0 and 1, and
     * addExecuteProvider turns every entry into a key/value pair.
     */
    private var textInputLayoutList: ArrayList<CustomInputTextLayout>? = null
    /**
     * Reassigned for each inflated field, so after setup it refers to the last field only. Each
     * watcher captures its own CustomInputTextLayout rather than reading this.
     */
    private var inputEditText: TextInputEditText? = null
    /**
     * Exists only between onResume and onPause. While paused it is null, so handler?.postDelayed
     * posts nothing.
     */
    private var handler: Handler? = null
    /**
     * Cached by the app bar layout listener and read by the nested scroll listener.
     */
    private var appBarHeight = 0
    /**
     * Gates the nested scroll recalculation in setLayoutChangeListener.
     */
    private var changeNestedScrollEnabled = true
    /**
     * Key of the "Select" definition, paired with the dropdown text in the request. It stays null
     * when there is no such definition, and then the dropdown text is not sent.
     */
    private var serverKey:String? = null

    /**
     * Non-null from onCreateView until onDestroyView. All view access uses safe calls on binding,
     * so callbacks that arrive after the view is gone do nothing.
     */
    private var _binding: FragmentApiFixSecuredConnectionBinding? = null
    private val binding get() = _binding

    companion object {
        /**
         * Stores the account under the same argument key that init reads back. If the two strings
         * differ, provider stays null.
         */
        fun newInstance(
            tradingAccount: TradingAccount?,
        ): ConnectTradingAccountAPIFixConnectionFragment {
            return ConnectTradingAccountAPIFixConnectionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ai.capitalise.executorProviderObject", tradingAccount)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentApiFixSecuredConnectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy. Volley or handler callbacks that
        // arrive later then see a null binding.
        _binding = null
    }

    override fun init(view: View) {

        // The nullable cast gives null when the argument is missing.
        provider =
            arguments?.getSerializable("ai.capitalise.executorProviderObject") as TradingAccount?
        partner = AppController.getInstance().fullPartner
        // The listeners are registered before the fields are added, so the layout passes caused by
        // the new views recompute scrolling.
        setLayoutChangeListener()

        setUpTextViewsAndButtons()

        // Tapping empty space hides the keyboard and moves focus to the header, so the focused
        // input field loses focus.
        binding?.apiFixSecuredConnectionScrollableLayout?.setOnClickListener {
            if(activity != null) KeyboardUtil.hideKeyboard(requireActivity())
            binding?.apiFixSecuredConnectionHeader?.requestFocus()
        }

        binding?.apiFixSecuredConnectionMaterialToolbar?.setNavigationIcon(R.drawable.vector_back_material)

        // The title is the partner's connection header. The remaining arguments are passed through
        // unchanged to BaseFragment's setMaterialToolbar.
        setMaterialToolbar(
            binding?.apiFixSecuredConnectionMaterialToolbar,
            AppController.getInstance().fullPartner.partnerLoginCredentialsConnectionHeader,
            true,
            R.drawable.header_icon_24,
            0,
            null
        )

        // ColorStateList uses the first state set that matches. The empty set comes last and
        // matches anything, so enabled gets colorD, disabled gets colorC, and any other state gets
        // colorG.
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_enabled), // enabled
            intArrayOf(-android.R.attr.state_enabled), // disabled
            intArrayOf()  // default
        )

        val colors = intArrayOf(
            ThemeSingleton.getInstance().getThemeColors(binding?.apiFixSecuredConnectionServerLayout?.context).colorD,
            ThemeSingleton.getInstance().getThemeColors(binding?.apiFixSecuredConnectionServerLayout?.context).colorC,
            ThemeSingleton.getInstance().getThemeColors(binding?.apiFixSecuredConnectionServerLayout?.context).colorG
        )

        val myList = ColorStateList(colorStates, colors)

        binding?.apiFixSecuredConnectionServerDropdown?.setBoxStrokeColorStateList(myList)

    }

    private fun setLayoutChangeListener() {
        // Runs on every layout of the app bar, so the nested scroll listener always sees its
        // current height.
        binding?.apiFixSecuredConnectionAppbar?.addOnLayoutChangeListener { view, i, i2, i3, i4, i5, i6, i7, i8 ->
            appBarHeight = binding?.apiFixSecuredConnectionAppbar?.height ?: 0
        }

        binding?.apiFixSecuredConnectionNestedScroll?.addOnLayoutChangeListener { view, i, i2, i3, i4, i5, i6, i7, i8 ->
            if (changeNestedScrollEnabled) {
                val nestedScrollViewHeight = binding?.apiFixSecuredConnectionNestedScroll?.measuredHeight ?: 0
                val scrollViewHeight = binding?.apiFixSecuredConnectionScrollableLayout?.measuredHeight ?: 0
                val toolbarHeight = binding?.apiFixSecuredConnectionMaterialToolbar?.measuredHeight ?: 0

                // Nested scrolling is enabled only when the content is taller than the space left
                // after the app bar collapses down to the toolbar. Example: nested scroll 1000,
                // app bar 300, toolbar 100 gives 1000 - 200 = 800. Content of 900 enables it (800
                // < 900); content of 700 disables it.
                val isNestedScrollEnabled = (nestedScrollViewHeight - (appBarHeight - toolbarHeight) < scrollViewHeight)
                binding?.apiFixSecuredConnectionNestedScroll?.isNestedScrollingEnabled = isNestedScrollEnabled

                // When nothing needs to scroll, the app bar is expanded so it cannot stay
                // collapsed with no way to scroll it back.
                if (!isNestedScrollEnabled) {
                    binding?.apiFixSecuredConnectionAppbar?.setExpanded(true, true)
                }
            }
        }
    }

    private fun setUpTextViewsAndButtons() {

        // Two states only: enabled text uses theme colorG, and disabled text uses the
        // color_30_white resource.
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_enabled), // enabled
            intArrayOf(-android.R.attr.state_enabled)  // disabled
        )

        val colors = intArrayOf(
            ThemeSingleton.getInstance().getThemeColors(binding?.apiFixSecuredConnectionServerDropdown?.context).colorG,
            resources.getColor(R.color.color_30_white, null)
        )

        val myList = ColorStateList(colorStates, colors)

        // Hidden until showConnectAccountError reveals it. Any edit to a text field hides it
        // again.
        binding?.apiFixSecuredConnectionLoginError?.visibility = View.GONE
        Typography.setTextStyleCaption(binding?.apiFixSecuredConnectionLoginError)

        // The button starts disabled and only setupSubmitButton, called from the watchers, can
        // enable it.
        binding?.apiFixSecuredConnectionSubmitButton?.isEnabled = false
        binding?.apiFixSecuredConnectionSubmitButton?.setTextColor(myList)
        // The partner's label falls back to R.string.submit. The same fallback restores the label
        // after the progress indicator in the success and error paths.
        binding?.apiFixSecuredConnectionSubmitButton?.text = partner?.partnerLoginCredentialsConnectionFormSubmitButton ?: getString(
            R.string.submit)
        Typography.setTextStyleButtonText(binding?.apiFixSecuredConnectionSubmitButton)
        binding?.apiFixSecuredConnectionSubmitButton?.setOnClickListener(this)

        // The subheader is parsed as HTML. A null subheader leaves the text null.
        binding?.apiFixSecuredConnectionHeader?.text = partner?.partnerLoginCredentialsSecuredConnectionSubHeader?.let { Html.fromHtml(it) }
        Typography.setTextStyleBody2(binding?.apiFixSecuredConnectionHeader)

        // The instructions button is shown and clickable only when the partner text is non-empty.
        // Its link is opened in onClick.
        if (partner?.partnerLoginCredentialsSecuredConnectionInstructions != null && partner?.partnerLoginCredentialsSecuredConnectionInstructions!!.isNotEmpty()) {
            binding?.apiFixSecuredConnectionInstructionsBtn?.text = partner?.partnerLoginCredentialsSecuredConnectionInstructions
            Typography.setTextStyleBody2(binding?.apiFixSecuredConnectionInstructionsBtn)
            binding?.apiFixSecuredConnectionInstructionsBtn?.setOnClickListener(this)
            binding?.apiFixSecuredConnectionInstructionsBtn?.visibility = View.VISIBLE

        } else { binding?.apiFixSecuredConnectionInstructionsBtn?.visibility = View.GONE
        }

        binding?.apiFixSecuredConnectionOpenAccountText?.text = partner?.partnerLoginCredentialsConnectionOpenAccountText
        Typography.setTextStyleCaption(binding?.apiFixSecuredConnectionOpenAccountText)

        binding?.apiFixSecuredConnectionRegisterBtn?.text = partner?.partnerLoginCredentialsConnectionOpenAccountLinkText
        Typography.setTextStyleButtonText(binding?.apiFixSecuredConnectionRegisterBtn)
        binding?.apiFixSecuredConnectionRegisterBtn?.setOnClickListener(this)

        binding?.apiFixSecuredConnectionFormTitle?.text = partner?.partnerLoginCredentialsConnectionFormTitle
        Typography.setTextStyleSubtitle1(binding?.apiFixSecuredConnectionFormTitle)


        // Only the first execution provider's definitions build the form. A null partner or a null
        // or empty list leaves textInputLayoutList empty, so setupSubmitButton never enables
        // submit.
        val list = partner?.executionProviders?.get(0)?.extraIntegrationCredentials
        textInputLayoutList = ArrayList()

        // Every non-"Select" definition adds a text field. "Select" configures the single
        // dropdown, so if several exist, the last one's options and key win.
        if(!list.isNullOrEmpty()) {
            list.forEach { options ->
                if (!options.type.equals("Select")) {


                    val vi = layoutInflater
                    val customInputTextLayout = CustomInputTextLayout()

                    // Inflated without a parent, then attached to the fields container at the end
                    // of this branch.
                    val v = vi.inflate(R.layout.text_input_layout, null)
                    val textInputLayout: TextInputLayout = v.findViewById(R.id.text_input_layout)
                    inputEditText = v.findViewById(R.id.text_input_edit_text)
                    val questionMark: ImageView? = v.findViewById(R.id.api_fix_keysecret_subaccount_question_mark)

                    textInputLayout.hint = options.placeholder
                    // Required flag and key come from the definition. Length and value are filled
                    // in later by the watcher.
                    customInputTextLayout.required = options.required
                    customInputTextLayout.key = options.key

                    inputEditText?.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            p0: CharSequence?,
                            p1: Int,
                            p2: Int,
                            p3: Int
                        ) {
                        }

                        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                            // Any edit hides a previously shown error.
                            binding?.apiFixSecuredConnectionLoginError?.visibility = View.GONE

                            // The length is stored before setupSubmitButton runs, so the check
                            // sees the new input. The value is captured in afterTextChanged, which
                            // follows onTextChanged.
                            customInputTextLayout.lenght = p0?.length
                            setupSubmitButton(textInputLayoutList)

                        }

                        override fun afterTextChanged(p0: Editable?) {
                            customInputTextLayout.value = p0.toString()
                        }

                    })

                    //If password etc.
                    if (options.uiType.equals("Password")
                        || options.uiType.equals("password")
                    ) {
                        // Only the exact uiType values "Password" and "password" get masking and a
                        // visibility toggle. Any other value, including null, gets plain text
                        // input with masking removed.
                        inputEditText?.transformationMethod = PasswordTransformationMethod()
                        textInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                    } else {
                        inputEditText?.transformationMethod = null
                        inputEditText?.inputType = InputType.TYPE_CLASS_TEXT
                        textInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
                    }

                    // The help icon appears only when a tooltip exists and the field is not a
                    // password field, so password fields show only the toggle.
                    questionMark?.visibility =
                        if ((!options.tooltipDescription.isNullOrEmpty()) && ((options.uiType == null || !options.uiType.equals("Password")) && !options.uiType.equals("password"))
                        ) View.VISIBLE else View.GONE

                    questionMark?.setOnClickListener {
                        val tooltipDescription = options.tooltipDescription
                        // If the definition has no tooltip, or showTooltipAboveView returns null,
                        // a second call shows the partner's subaccount tooltip, falling back to an
                        // empty string.
                        if(tooltipDescription == null || TooltipUtil.showTooltipAboveView(questionMark, tooltipDescription, AppController.getInstance().font) == null) {
                            TooltipUtil.showTooltipAboveView(
                                questionMark,
                                partner?.partnerLoginCredentialsRenewConnectionSubaccountTooltip ?: "",
                                AppController.getInstance().font
                            )
                        }
                    }

                    // Entries are added in the same order as the views, so indexes 0 and 1 in
                    // setupSubmitButton are the first two fields on screen.
                    textInputLayoutList?.add(customInputTextLayout)

                    binding?.apiFixConnectionTextViewsLayout?.addView(v)
                } else {
                    // Add dropdown Layout
                    binding?.apiFixSecuredConnectionServerLayout?.visibility = View.VISIBLE

                    // The hint uses the definition's placeholder, falling back to the partner's
                    // subaccount field label.
                    binding?.apiFixSecuredConnectionServerDropdown?.hint = options.placeholder ?: partner?.partnerLoginCredentialsRenewConnectionSubaccountFieldLable
                    val credentialsOptions = options.options as ArrayList<ExtraCredentialsOptions>
                    val optionsList = ArrayList<String>()
                    credentialsOptions.forEach {
                        optionsList.add(it.value.toString())
                    }

                    // The adapter lists each option's value as a string, in the order the
                    // definition gives.
                    val adapter = NoFilterArrayAdapter(
                        requireContext(),
                        R.layout.dropdown_menu_popup_item,
                        optionsList
                    )

                    binding?.apiFixSecuredConnectionServerExposedDropdown?.setAdapter(adapter)
                    // Hides the keyboard when the dropdown is tapped.
                    binding?.apiFixSecuredConnectionServerExposedDropdown?.setOnClickListener {
                        if(activity != null) KeyboardUtil.hideKeyboard(requireActivity())
                    }

                    binding?.apiFixSecuredConnectionServerExposedDropdown?.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            p0: CharSequence?,
                            p1: Int,
                            p2: Int,
                            p3: Int
                        ) {}

                        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                        override fun afterTextChanged(p0: Editable?) {
                            // Re-set the text without triggering this watcher again
                            binding?.apiFixSecuredConnectionServerExposedDropdown?.removeTextChangedListener(
                                this
                            )
                            binding?.apiFixSecuredConnectionServerExposedDropdown?.setText(p0.toString())
                            binding?.apiFixSecuredConnectionServerExposedDropdown?.addTextChangedListener(
                                this
                            )

                            // A selection re-evaluates submit, because the check includes the
                            // dropdown text whenever the server layout is visible.
                            setupSubmitButton(textInputLayoutList)
                        }
                    })

                    // Recorded so onClick can pair this key with the selected dropdown text.
                    serverKey = options.key
                }

            }
        }

        // The disclaimer appears only for two specific partner names, compared exactly and
        // case-sensitively. The name is formatted into the string resource.
        if (partner?.name.equals("FOREX.com") || partner?.name.equals("City Index")) {
            binding?.apiFixSecuredConnectionDisclaimer?.visibility = View.VISIBLE
            binding?.apiFixSecuredConnectionDisclaimer?.text = getString(R.string.api_fix_connection_disclaimer, partner?.name)
        } else {
            binding?.apiFixSecuredConnectionDisclaimer?.visibility = View.GONE
        }

    }



    /**
     * Starts from false and, for each required entry, recomputes the same condition: the first
     * entry has input and either there is no second entry or it also has input. If the server
     * layout is visible, the dropdown text must also be non-empty. Example: lengths 5 and 0 give
     * false, and lengths 5 and 3 with an empty visible dropdown also give false. If no entry is
     * required, the result stays false.
     */
    private fun setupSubmitButton(textInputLayoutList: ArrayList<CustomInputTextLayout>?) {
        var isEnabled = false

        // Before setup the list is null, so the button state is left unchanged.
        if(textInputLayoutList == null) return

        for (i in 0 until textInputLayoutList.size) {
            if (textInputLayoutList[i].required == true) {
                if(binding?.apiFixSecuredConnectionServerLayout != null && binding?.apiFixSecuredConnectionServerLayout?.visibility == View.VISIBLE) {
                    isEnabled = (textInputLayoutList[0].lenght ?: 0) > 0 && (textInputLayoutList.size < 2 || (textInputLayoutList[1].lenght ?: 0) > 0)
                    isEnabled = isEnabled and (binding?.apiFixSecuredConnectionServerExposedDropdown?.text != null && binding?.apiFixSecuredConnectionServerExposedDropdown?.text!!.isNotEmpty())
                } else {
                    isEnabled = (textInputLayoutList[0].lenght ?: 0) > 0 && (textInputLayoutList.size < 2 || (textInputLayoutList[1].lenght ?: 0) > 0)
                }

            }
        }
        // Written once after the loop, so only the final computed value applies.
        binding?.apiFixSecuredConnectionSubmitButton?.isEnabled = isEnabled
    }

    override fun onClick(p0: View?) {

        when(p0?.id) {

            R.id.api_fix_secured_connection_submit_button -> {
                // The dropdown text is read even when no dropdown was configured.
                // addExecuteProvider then ignores it because serverKey is null.
                val serverExchangeString = binding?.apiFixSecuredConnectionServerExposedDropdown?.text.toString()
                // The button is disabled and its label replaced by the progress indicator until
                // the request answers. showConnectAccountError or the delayed success block
                // restores both.
                binding?.apiFixSecuredConnectionSubmitButton?.isEnabled = false
                addExecuteProvider(textInputLayoutList, serverExchangeString, serverKey)
                KeyboardUtil.hideKeyboard(activity, binding?.apiFixSecuredConnectionServerExposedDropdown)
                binding?.apiFixSecuredConnectionSubmitButton?.text = ""
                binding?.apiFixSecuredConnectionSubmitButtonProgress?.visibility = View.VISIBLE

                MixpanelUtil.sendSecuredConnectionSubmitButtonClickedEvent()
            }
            R.id.api_fix_secured_connection_register_btn -> {
                val link = partner?.partnerLoginCredentialsConnectionOpenAccountLink
                // A blank link does nothing. If no app can open the URL, the
                // ActivityNotFoundException is printed and the screen stays as it is.
                if (!link.isNullOrBlank()) {
                    MixpanelUtil.sendOpenTradingAccountLinkClickedEvent(MixpanelUtil.ConnectionTradingAccountType.PARTNER_LOGIN_CREDENTIALS)
                    val urlIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(link)
                    )
                    try {
                        startActivity(urlIntent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
            R.id.api_fix_secured_connection_instructions_btn -> {
                val link = partner?.partnerLoginCredentialsSecuredConnectionInstructionsLink
                if (!link.isNullOrBlank()) {
                    val urlIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(link)
                    )
                    try {
                        startActivity(urlIntent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Sends the body {"executionCredentials": {key: value, ...}, "executionProvider": provider id,
     * or the partner name when provider is null}. Example: fields keyA="abc" and keyB="xyz" plus
     * dropdown key "server" set to "Live" produce executionCredentials {keyA:"abc", keyB:"xyz",
     * server:"Live"}.
     */
    private fun addExecuteProvider(
        list: ArrayList<CustomInputTextLayout>?,
        value: String?,
        dropdownKey: String?
    ) {
        val extraInfo = JSONObject()

        if (!list.isNullOrEmpty()) {
            list.forEach {
                // A field that was never edited still has a null value. JSONObject.put with a null
                // value removes the key, so that field is left out.
                extraInfo.put(it.key.toString(), it.value)
            }
        }

        if(value != null && dropdownKey != null) {
            // Added after the text fields, so it overwrites a text field with the same key.
            extraInfo.put(dropdownKey, value)
        }

        val jsonBody = JSONObject()
        jsonBody.put("executionCredentials", extraInfo)
        jsonBody.put("executionProvider", provider?.id ?: partner?.name)

        // A POST with a 60000 ms timeout. Volley delivers callbacks on the main thread, so they
        // update views directly but must cope with a destroyed view.
        VolleyController.makeRequestJsonObject(
            Request.Method.POST,
            "https://api.example/api/user/connect-execution-provider",
            60000,
            jsonBody,
            object: VolleyCallback{
                override fun onSuccess(result: JSONObject?) {
                    // Re-enabled at once on any parsed reply. The label and progress indicator are
                    // restored later, by the delayed block or by showConnectAccountError.
                    binding?.apiFixSecuredConnectionSubmitButton?.isEnabled = true

                    // The reply is parsed into LoginResponse, and its status string selects the
                    // outcome. A null response changes nothing further.
                    val response: LoginResponse? = Gson().fromJson(result.toString(), object: TypeToken<LoginResponse>(){}.type)
                    if(response != null) {
                        when (response.status) {
                            "Ok" -> {
                                binding?.apiFixSecuredConnectionLoginError?.visibility = View.GONE

                                activity?.let {
                                    (it as? ConnectTradingAccountActivity)?.isConnectedSuccessfully = true

                                    // Clears pending callbacks so repeated successes do not stack
                                    // several user reloads.
                                    handler?.removeCallbacksAndMessages(null)

                                    // Records the connected account id on AppController before the
                                    // user is reloaded.
                                    AppController.getInstance().tradingAccountJustConnected = provider?.id

                                    // After 300 ms the hosting BaseActivity reloads the user and
                                    // the button is restored. If the fragment pauses first,
                                    // onPause removes this callback.
                                    handler?.postDelayed({
                                        (activity as BaseActivity?)?.getUserAfterConnectTradingAccount(provider?.id, true)

                                        binding?.apiFixSecuredConnectionSubmitButton?.isEnabled = true
                                        binding?.apiFixSecuredConnectionSubmitButton?.text = partner?.partnerLoginCredentialsConnectionFormSubmitButton ?: getString(
                                            R.string.submit)
                                        binding?.apiFixSecuredConnectionSubmitButtonProgress?.visibility = View.GONE
                                    }, 300)
                                }
                            }
                            "CustomError" -> {
                                // isAdded is required because getString needs an attached context.
                                if (isAdded) {
                                    val errorMessage = response.errorMessage ?: getString(R.string.server_error)
                                    showConnectAccountError(errorMessage)
                                }
                            }
                            "InsufficientPermissions" -> {
                                // Uses the provider's own description text. A null provider shows
                                // an empty error.
                                showConnectAccountError(provider?.insufficientPermissionsDescription)
                            }
                            "MissingAccountInformation" -> {
                                showConnectAccountError(provider?.missingAccountInformationDescription)
                            }
                            else -> {
                                // Any other status, including null, shows the provider's
                                // invalid-data description.
                                showConnectAccountError(provider?.invalidDataDescription)
                            }
                        }
                    }
                }

                override fun onError(result: VolleyError) {
                    // Any Volley failure, including a timeout, shows the generic server error, but
                    // only while the fragment is attached.
                    if (isAdded) {
                        showConnectAccountError(getString(R.string.server_error))
                    }
                }

            })
    }

    /**
     * Shows the message and returns the button to its clickable labelled state with the progress
     * indicator hidden. It is the common exit for every failure path.
     */
    fun showConnectAccountError(text: String?) {
        binding?.apiFixSecuredConnectionLoginError?.text = text
        binding?.apiFixSecuredConnectionLoginError?.visibility = View.VISIBLE
        binding?.apiFixSecuredConnectionSubmitButton?.isEnabled = true
        binding?.apiFixSecuredConnectionSubmitButton?.text = partner?.partnerLoginCredentialsConnectionFormSubmitButton ?: getString(
            R.string.submit)
        binding?.apiFixSecuredConnectionSubmitButtonProgress?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Bound to the main looper, so the delayed success work runs on the UI thread.
        handler = Handler(Looper.getMainLooper())
    }

    override fun onPause() {
        super.onPause()
        // Cancels any pending delayed success work before the handler is dropped.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * This screen ignores strategy broadcasts; the three overrides are empty.
     */
    override fun broadcastReceivedStrategy(strategy: Strategy?) {
    }

    override fun broadcastReceivedStrategyActivity(strategyActivity: StrategyActivityModel?) {
    }

    override fun broadcastReceivedStrategyNotification(strategyNotification: AppNotification?) {
    }
}
