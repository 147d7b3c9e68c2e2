/*
 * Shows a dialog where the user re-enters credentials for an expired trading-account connection
 * and sends them again. newInstance puts the account and an optional expiry string into the
 * arguments, and init reads them, with the partner from AppController, before it builds the form
 * from the credential specs of the partner's first execution provider. Each text field's watcher
 * updates its own CustomInputTextLayout in textInputLayoutList, and setupSubmitButton reads that
 * list to enable submit. onClick posts the collected values, and the callback either schedules a
 * user refresh on a handler that exists only between onResume and onPause, or shows an error
 * through showConnectAccountError. The binding is nulled in onDestroyView, so every view access
 * uses safe calls and quietly does nothing once the view is gone.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.adapter.NoFilterArrayAdapter
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentApiFixSecuredConnectionExpiredBinding
import ai.capitalise.android.model.CustomInputTextLayout
import ai.capitalise.android.model.FullPartner
import ai.capitalise.android.model.TradingAccount
import ai.capitalise.android.model.api.LoginResponse
import ai.capitalise.android.ui.activity.BaseActivity
import ai.capitalise.android.ui.activity.ConnectTradingAccountActivity
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.DateTimeParser
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.TooltipUtil
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import org.json.JSONObject

/**
 * Acts as the click listener only for the submit button; onClick dispatches on the view id.
 */
class ConnectTradingAccountAPIFixConnectionExpiredFragment : DialogFragment(),
    View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the nullable getter lets late network
     * and delayed callbacks skip view work instead of crashing.
     */
    private var _binding: FragmentApiFixSecuredConnectionExpiredBinding? = null
    private val binding get() = _binding

    private var partner: FullPartner? = null
    private var provider: TradingAccount? = null
    private var expirationTime: String? = null
    private var handler: Handler? = null
    private var inputEditText: TextInputEditText? = null
    /**
     * Holds one entry per non-Select credential field, in spec order, so index 0 is the first text
     * field and index 1 the second; setupSubmitButton relies on these positions.
     */
    private var textInputLayoutList: ArrayList<CustomInputTextLayout>? = null
    /**
     * Updated by the app bar layout listener and stays 0 until the app bar first lays out.
     */
    private var appBarHeight = 0
    private var changeNestedScrollEnabled = true

    companion object {
        /**
         * Without an expiry the argument is absent, init reads null, and any {expiryTime}
         * placeholder in the sub header is left as it is.
         */
        fun newInstance(
            tradingAccount: TradingAccount?
        ): ConnectTradingAccountAPIFixConnectionExpiredFragment {
            val fragment = ConnectTradingAccountAPIFixConnectionExpiredFragment()
            val args = Bundle()
            args.putSerializable("ai.capitalise.executorProviderObject", tradingAccount)
            fragment.arguments = args

            return fragment
        }

        /**
         * The expiry string is later routed by whether it contains both "Z" and "T".
         */
        fun newInstance(
            tradingAccount: TradingAccount?,
            expirationTime: String?,
        ): ConnectTradingAccountAPIFixConnectionExpiredFragment {
            val fragment = ConnectTradingAccountAPIFixConnectionExpiredFragment()
            val args = Bundle()
            args.putSerializable("ai.capitalise.executorProviderObject", tradingAccount)
            args.putSerializable("ai.capitalise.expirationTime", expirationTime)
            fragment.arguments = args

            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery attaches the returned root itself.
        _binding = FragmentApiFixSecuredConnectionExpiredBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fires on every view creation, so it fires again if the view is recreated.
        MixpanelUtil.sendSecuredConnectionExpiredPopUpOpenedClickedEvent()

        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here makes pending callbacks see a null binding.
        _binding = null
    }

    private fun init() {

        // The keys must match those written in newInstance; the nullable casts turn missing
        // arguments into null.
        provider =
            arguments?.getSerializable("ai.capitalise.executorProviderObject") as TradingAccount?
        expirationTime = arguments?.getSerializable("ai.capitalise.expirationTime") as String?
        partner = AppController.getInstance().fullPartner

        // Runs after provider, expirationTime and partner are set, because
        // setUpTextViewsAndButtons reads partner and expirationTime.
        setLayoutChangeListener()
        setUpTextViewsAndButtons()

        // Tapping the background hides the keyboard and moves focus to the header, so no input
        // field keeps focus.
        binding?.apiFixSecuredConnectionExpiredScrollableLayout?.setOnClickListener {
            if (activity != null) {
                KeyboardUtil.hideKeyboard(activity)
            }
            binding?.apiFixSecuredConnectionExpiredHeader?.requestFocus()
        }

        binding?.apiFixSecuredConnectionExpiredMaterialToolbar?.let { materialToolbar ->
            materialToolbar.setNavigationIcon(R.drawable.vector_back_material)
            // A second icon id of 0 removes the R.id.second item, and a null listener means menu
            // taps do nothing.
            setMaterialToolbar(
                materialToolbar,
                AppController.getInstance().fullPartner.getPartnerLoginCredentialsExpiredConnectionHeader(),
                true,
                R.drawable.header_icon_24,
                0,
                null
            )
        }

        // A ColorStateList picks the first state set that matches, so enabled views get colorD and
        // disabled ones colorC; the empty set is the fallback, mapped to colorG.
        val colorStates =
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),  // enabled
                intArrayOf(-android.R.attr.state_enabled),  // disabled
                intArrayOf()
            )
        val colors = intArrayOf(
            ThemeSingleton.getInstance().getThemeColors(binding?.apiFixSecuredConnectionExpiredServerLayout?.context).colorD,
            ThemeSingleton.getInstance().getThemeColors(binding?.apiFixSecuredConnectionExpiredServerLayout?.context).colorC,
            ThemeSingleton.getInstance().getThemeColors(binding?.apiFixSecuredConnectionExpiredServerLayout?.context).colorG
        )
        val colorStateList = ColorStateList(colorStates, colors)

        binding?.apiFixSecuredConnectionExpiredServerDropdown
            ?.setBoxStrokeColorStateList(colorStateList)

    }

    /**
     * Sets the title, the back behaviour and the icons of the two menu items; an icon id of 0
     * removes that item from the menu.
     */
    private fun setMaterialToolbar(
        materialToolbar: MaterialToolbar,
        title: String?,
        hasBackButton: Boolean,
        iconMenuId: Int,
        secondIconMenuId: Int,
        onMenuItemClickListener: Toolbar.OnMenuItemClickListener?,
    ) {
        materialToolbar.title = title

        if (hasBackButton) {
            materialToolbar.setNavigationIcon(R.drawable.vector_back_material)
            // Back goes through the activity's back handling when the fragment is attached, and
            // otherwise just dismisses the dialog.
            materialToolbar.setNavigationOnClickListener {
                if (activity != null) {
                    requireActivity().onBackPressed()
                } else {
                    dismiss()
                }
            }
        } else {
            materialToolbar.setNavigationOnClickListener(null)
        }

        // If the menu has no such item, the call throws and the catch leaves the menu as it is, so
        // the rest of the setup still runs.
        try {
            if (secondIconMenuId != 0) {
                materialToolbar.menu.findItem(R.id.second).setIcon(secondIconMenuId)
            } else {
                materialToolbar.menu.removeItem(R.id.second)
            }
        } catch (e: Exception) {

        }

        try {
            if (iconMenuId != 0) {
                materialToolbar.menu.findItem(R.id.first).setIcon(iconMenuId)
            } else {
                materialToolbar.menu.removeItem(R.id.first)
            }
        } catch (e: Exception) {

        }
        materialToolbar.setOnMenuItemClickListener(onMenuItemClickListener)
    }

    /**
     * Both listeners run again on every layout pass, so the scroll decision follows keyboard and
     * content changes.
     */
    private fun setLayoutChangeListener() {

        binding?.apiFixSecuredConnectionExpiredAppbar?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            appBarHeight = binding?.apiFixSecuredConnectionExpiredAppbar?.height!!
        }

        binding?.apiFixSecuredConnectionExpiredNestedScroll?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (changeNestedScrollEnabled) {
                // Nested scrolling stays on only when the content is taller than the space left
                // once the collapsible part of the app bar is gone. For example, with a scroll
                // height of 1000, an app bar of 300 and a toolbar of 56, the limit is 1000 − 244 =
                // 756: content of 800 enables scrolling, content of 700 disables it.
                val changeNestedScrollEnabled =
                    (binding?.apiFixSecuredConnectionExpiredNestedScroll?.measuredHeight ?: 0) - (appBarHeight - (binding?.apiFixSecuredConnectionExpiredMaterialToolbar?.measuredHeight
                        ?: 0)) < (binding?.apiFixSecuredConnectionExpiredScrollableLayout?.measuredHeight
                        ?: 0)
                binding?.apiFixSecuredConnectionExpiredNestedScroll?.isNestedScrollingEnabled =
                    changeNestedScrollEnabled
                // When the content fits, the app bar is expanded so it can't stay collapsed with
                // no scroll left to reopen it.
                if (!changeNestedScrollEnabled) {
                    binding?.apiFixSecuredConnectionExpiredAppbar?.setExpanded(true, true)
                }
            }
        }

    }

    /**
     * Builds the button, the header texts and one input view per credential spec, and wires each
     * input to the submit check.
     */
    private fun setUpTextViewsAndButtons() {
        val colorStates =
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),  // enabled
                intArrayOf(-android.R.attr.state_enabled),  // disabled
            )
        // Enabled button text uses colorG and disabled text the color_30_white resource.
        val colors = intArrayOf(
            ThemeSingleton.getInstance().getThemeColors(binding?.apiFixSecuredConnectionExpiredServerExposedDropdown?.context).colorG,
            resources.getColor(R.color.color_30_white, null)
        )
        val colorStateList = ColorStateList(colorStates, colors)

        binding?.apiFixSecuredConnectionExpiredLoginError?.visibility = View.GONE

        Typography.setTextStyleCaption(binding?.apiFixSecuredConnectionExpiredLoginError)

        // Starts disabled; only setupSubmitButton turns it on once the required input is present.
        binding?.apiFixSecuredConnectionExpiredSubmitButton?.isEnabled = false
        binding?.apiFixSecuredConnectionExpiredSubmitButton?.setTextColor(colorStateList)

        binding?.apiFixSecuredConnectionExpiredSubmitButton?.text =
            partner?.partnerLoginCredentialsConnectionFormSubmitButton ?: getString(R.string.submit)
        Typography.setTextStyleButtonText(binding?.apiFixSecuredConnectionExpiredSubmitButton)
        binding?.apiFixSecuredConnectionExpiredSubmitButton?.setOnClickListener(this)

        // Prefers the first execution provider's expired-connection description and falls back to
        // the partner's generic sub header.
        var subHeaderText = partner?.executionProviders?.get(0)?.expiredConnectionDescription
            ?: partner?.getPartnerLoginCredentialsExpiredConnectionSubHeader()

        // An expiry containing both "Z" and "T" is treated as a UTC timestamp and formatted
        // through DateTimeParser; any other non-null expiry replaces {expiryTime} verbatim.
        // Nothing is replaced when the expiry is null or the text has no placeholder.
        if (expirationTime != null && subHeaderText?.contains("{expiryTime}") == true && !(expirationTime!!.contains("Z") && expirationTime!!.contains(
                "T"
            ))
        ) {
            subHeaderText =
                subHeaderText.replace("{expiryTime}", expirationTime.toString())
        } else {
            if (expirationTime != null && subHeaderText?.contains("{expiryTime}") == true && expirationTime!!.contains(
                    "Z"
                ) && expirationTime!!.contains("T")
            ) {
                subHeaderText =
                    subHeaderText.replace(
                        "{expiryTime}",
                        DateTimeParser.convertUTCtoExpirationDate(
                            DateTimeParser.convertUTCDateHHMMA(expirationTime)
                        ).toString()
                    )
            }
        }
        // Parsed as HTML in legacy mode, so markup in the partner text is rendered rather than
        // shown literally.
        binding?.apiFixSecuredConnectionExpiredHeader?.text =
            subHeaderText?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        Typography.setTextStyleSubtitle2(binding?.apiFixSecuredConnectionExpiredHeader)

        binding?.apiFixSecuredConnectionExpiredFormTitle?.text =
            partner?.getPartnerLoginCredentialsExpiredConnectionFormTitle()
        Typography.setTextStyleSubtitle1(binding?.apiFixSecuredConnectionExpiredFormTitle)

        // Specs come from the first execution provider only; each spec whose type isn't "Select"
        // becomes a text field, and a "Select" spec drives the server dropdown instead.
        val providers = partner?.executionProviders?.get(0)?.extraIntegrationCredentials
        textInputLayoutList = arrayListOf()

        if (providers != null && providers.size > 0) {
            providers.forEach { option ->

                if (option.type != "Select") {

                    val customInputLayout = CustomInputTextLayout()

                    // Inflated without a parent, so the root's XML layout params are dropped, and
                    // the view is added to the container at the end of this branch.
                    val inputTextLayout: View? = layoutInflater.inflate(R.layout.text_input_layout, null)
                    val inputLayoutTextView: TextInputLayout? =
                        inputTextLayout?.findViewById(R.id.text_input_layout)
                    // The field is overwritten on each pass; the watcher below closes over the
                    // local customInputLayout, so every field updates only its own entry.
                    inputEditText = inputTextLayout?.findViewById(R.id.text_input_edit_text)
                    val tooltipImageView: ImageView? =
                        inputTextLayout?.findViewById(R.id.api_fix_keysecret_subaccount_question_mark)

                    inputLayoutTextView?.hint = option.placeholder
                    customInputLayout.required = option.required
                    customInputLayout.key = option.key

                    inputEditText?.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) {
                            // Any edit hides the previous error, records the new length and
                            // re-runs the submit check.
                            binding?.apiFixSecuredConnectionExpiredLoginError?.visibility =
                                View.GONE
                            // The length is stored here and the value in afterTextChanged; both
                            // run on every edit, so the entry stays in step with the field.
                            customInputLayout.lenght = s?.length
                            setupSubmitButton(textInputLayoutList)
                        }

                        override fun afterTextChanged(s: Editable?) {
                            customInputLayout.value = s.toString()
                        }

                    })

                    // A uiType of "Password" in either case is masked and gets the visibility
                    // toggle; any other type becomes plain single-line text with no end icon.
                    if (option.uiType == "Password" || option.uiType == "password") {
                        inputEditText?.transformationMethod =
                            PasswordTransformationMethod()
                        inputLayoutTextView?.endIconMode =
                            TextInputLayout.END_ICON_PASSWORD_TOGGLE
                    } else {
                        inputEditText?.transformationMethod = null
                        inputEditText?.inputType = InputType.TYPE_CLASS_TEXT
                        inputLayoutTextView?.endIconMode = TextInputLayout.END_ICON_NONE

                    }

                    // The tooltip icon appears only for non-password fields that have a tooltip
                    // description.
                    tooltipImageView?.isVisible =
                        !option.tooltipDescription.isNullOrEmpty() && option.uiType != "Password" && option.uiType != "password"

                    tooltipImageView?.setOnClickListener {
                        val toolTip = option.tooltipDescription?.let { tooltip ->
                            TooltipUtil.showTooltipAboveView(
                                tooltipImageView,
                                tooltip,
                                AppController.getInstance().font
                            )
                        }

                        // Fall back to the partner's subaccount tooltip when no field tooltip was shown
                        if (toolTip == null) {
                            // An empty string is used when the partner has no subaccount tooltip
                            // text, so the fallback still shows a tooltip.
                            val description = partner?.partnerLoginCredentialsRenewConnectionSubaccountTooltip ?: ""

                            TooltipUtil.showTooltipAboveView(
                                tooltipImageView,
                                description,
                                AppController.getInstance().font
                            )
                        }
                    }

                    // Entries are appended in spec order, which fixes the positions
                    // setupSubmitButton reads.
                    textInputLayoutList?.add(customInputLayout)

                    binding?.apiFixConnectionExpiredTextViewsLayout?.addView(inputTextLayout)
                } else {
                    // A Select spec reveals the server picker, with the spec placeholder as its
                    // hint or the partner's subaccount label when there is none.
                    binding?.apiFixSecuredConnectionExpiredServerLayout?.visibility = View.VISIBLE
                    binding?.apiFixSecuredConnectionExpiredServerExposedDropdown?.setHint(
                        option.placeholder ?: partner?.partnerLoginCredentialsRenewConnectionSubaccountFieldLable
                    )

                    // A Select spec must carry options; the !! throws if it doesn't. Each option's
                    // value becomes one dropdown entry via toString.
                    val list = option.options!!.map { it.value.toString() }

                    val mAdapter = NoFilterArrayAdapter(
                        requireContext(),
                        R.layout.dropdown_menu_popup_item,
                        list
                    )
                    binding?.apiFixSecuredConnectionExpiredServerExposedDropdown?.setAdapter(mAdapter)

                    binding?.apiFixSecuredConnectionExpiredServerExposedDropdown?.let {
                        it.setOnClickListener {
                            if (activity != null) {
                                KeyboardUtil.hideKeyboard(activity)
                            }
                        }
                    }

                    binding?.apiFixSecuredConnectionExpiredServerExposedDropdown?.addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int,
                            ) {
                            }

                            override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int,
                            ) {
                            }

                            // The watcher is removed before setText, because setText would
                            // otherwise call afterTextChanged again without end; it is then
                            // re-added, and the submit check runs with the new dropdown text.
                            override fun afterTextChanged(s: Editable?) {
                                binding?.apiFixSecuredConnectionExpiredServerExposedDropdown?.removeTextChangedListener(
                                    this
                                )
                                binding?.apiFixSecuredConnectionExpiredServerExposedDropdown?.setText(
                                    s.toString()
                                )
                                binding?.apiFixSecuredConnectionExpiredServerExposedDropdown?.addTextChangedListener(
                                    this
                                )

                                setupSubmitButton(textInputLayoutList)
                            }

                        })
                }

            }
        }

        binding?.apiFixSecuredConnectionExpiredDisclaimer?.text =
            getString(R.string.api_fix_connection_disclaimer, partner?.name)
    }

    /**
     * enableButton is reassigned once for each required entry, always with the same condition, so
     * it ends false when no entry is required. The condition needs entry 0 to be non-empty, entry
     * 1 to be non-empty when it exists, and the dropdown to have text when the server layout is
     * visible. With lengths 5 and 0 the button stays off; with 5 and 3 it turns on unless a
     * visible dropdown is empty.
     */
    private fun setupSubmitButton(textInputLayoutList: ArrayList<CustomInputTextLayout>?) {
        var enableButton = false

        textInputLayoutList?.forEachIndexed { _, customInputTextLayout ->
            if (customInputTextLayout.required == true) {
                enableButton = if (binding?.apiFixSecuredConnectionExpiredServerLayout != null && binding?.apiFixSecuredConnectionExpiredServerLayout?.visibility == View.VISIBLE) {
                    textInputLayoutList[0].lenght != null && textInputLayoutList[0].lenght!! > 0 && (textInputLayoutList.size < 2 || (textInputLayoutList[1].lenght ?: 0) > 0) && binding?.apiFixSecuredConnectionExpiredServerExposedDropdown?.text?.isNotEmpty() == true
                } else {
                    textInputLayoutList[0].lenght != null && textInputLayoutList[0].lenght!! > 0 && (textInputLayoutList.size < 2 || (textInputLayoutList[1].lenght ?: 0) > 0)
                }
            }
        }
        binding?.apiFixSecuredConnectionExpiredSubmitButton?.isEnabled = enableButton
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.api_fix_secured_connection_expired_submit_button -> {

                // Returns the dropdown's text, which stays empty when no Select spec exists;
                // addExecuteProvider then omits the Server key.
                val selectedServer =
                    binding?.apiFixSecuredConnectionExpiredServerExposedDropdown?.text.toString()

                addExecuteProvider(textInputLayoutList, selectedServer)

                KeyboardUtil.hideKeyboard(
                    this.activity,
                    binding?.apiFixSecuredConnectionExpiredServerExposedDropdown
                )

                // Clearing the text and disabling the button makes room for the spinner.
                // showConnectAccountError or the delayed success block restores them.
                binding?.apiFixSecuredConnectionExpiredSubmitButton?.text = ""
                binding?.apiFixSecuredConnectionExpiredSubmitButton?.isEnabled = false
                binding?.apiFixSecuredConnectionSubmitButtonProgress?.visibility = View.VISIBLE
                binding?.apiFixSecuredConnectionExpiredSubmitButton?.visibility = View.VISIBLE

                MixpanelUtil.sendSecuredConnectionExpiredSubmitButtonClickedEvent()
            }

        }
    }

    /**
     * Builds a body of the form {"executionCredentials": {key: value, …, "Server": selection},
     * "executionProvider": account id or partner name} and posts it.
     */
    private fun addExecuteProvider(
        input: ArrayList<CustomInputTextLayout>?,
        selectedServer: String?
    ) {

        val credentialsObject: JSONObject = JSONObject()
        if (input != null && input.isNotEmpty()) {
            // JSONObject.put drops the key when the value is null, so an untouched field is left
            // out, and for duplicate keys the last entry wins.
            input.forEach { option ->
                credentialsObject.put(option.key.toString(), option.value)
            }
        }

        if (!selectedServer.isNullOrEmpty()) {
            // Put after the fields, so it replaces any field whose key is also "Server".
            credentialsObject.put("Server", selectedServer)
        }

        val putProvider = JSONObject()
        putProvider.put("executionCredentials", credentialsObject)
        putProvider.put(
            "executionProvider",
            provider?.id ?: partner?.name
        )

        VolleyController.makeRequestJsonObject(
            Request.Method.POST,
            "https://api.trading.example/api/user/connect-execution-provider",
            60_000,
            putProvider,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject?) {
                    // Re-enabled as soon as any response arrives, before the status is checked.
                    binding?.apiFixSecuredConnectionExpiredSubmitButton?.isEnabled = true

                    // Parsed through LoginResponseTypeToken; when the parse yields null, the let
                    // block below is skipped.
                    val response: LoginResponse? =
                        Gson().fromJson(result.toString(), LoginResponseTypeToken().type)

                    response?.let {
                        if (it.status.equals("Ok")) {
                            binding?.apiFixSecuredConnectionExpiredLoginError?.visibility =
                                View.GONE

                            // Work happens only while the fragment is attached: it flags success
                            // on a ConnectTradingAccountActivity, records the account id, clears
                            // the stored connection preferences, and after 300 ms asks the
                            // activity to reload the user and restores the button. The handler is
                            // null while paused, so the delayed part is then skipped.
                            if (activity != null) {
                                (activity as? ConnectTradingAccountActivity)?.isConnectedSuccessfully = true
                                // Drops any earlier pending refresh so only the latest one runs.
                                handler?.removeCallbacksAndMessages(null)
                                AppController.getInstance().tradingAccountJustConnected =
                                    provider?.id
                                PreferencesManager.removeUserPreferencesForProviderConnection()
                                handler?.postDelayed({
                                    (activity as BaseActivity?)?.getUserAfterConnectTradingAccount(
                                        provider?.id,
                                        true
                                    )

                                    binding?.apiFixSecuredConnectionExpiredSubmitButton?.isEnabled =
                                        true
                                    binding?.apiFixSecuredConnectionExpiredSubmitButton?.text =
                                        partner?.getPartnerLoginCredentialsExpiredConnectionFormSubmitButton()
                                            ?: getString(R.string.submit)

                                    binding?.apiFixSecuredConnectionSubmitButtonProgress?.visibility =
                                        View.GONE
                                }, 300)


                                // If a CreateStrategyConfirmationFragment is present in the
                                // activity's fragment manager, its confirmStrategyRequest is
                                // called with null and false.
                                val fragment = activity?.supportFragmentManager?.fragments?.find {
                                    it is CreateStrategyConfirmationFragment
                                }

                                (fragment as? CreateStrategyConfirmationFragment)?.confirmStrategyRequest(
                                    null,
                                    false
                                )
                            }
                        } else if (it.status.equals("CustomError")) {
                            // getString needs an attached fragment, hence the isAdded check; the
                            // server's own message is preferred over the generic text.
                            if (isAdded) showConnectAccountError(it.errorMessage ?: getString(R.string.server_error))
                        } else if (it.status.equals("InsufficientPermissions")) {
                            showConnectAccountError(provider?.insufficientPermissionsDescription)
                        } else if (it.status.equals("MissingAccountInformation")) {
                            showConnectAccountError(provider?.missingAccountInformationDescription)
                        } else {
                            // Any other status, including an unknown one, shows the provider's
                            // invalid-data text.
                            showConnectAccountError(provider?.invalidDataDescription)
                        }
                    }
                }

                // Covers transport and HTTP failures; the isAdded check keeps getString from
                // running once the fragment is detached.
                override fun onError(result: VolleyError?) {
                    if (isAdded) {
                        showConnectAccountError(getString(R.string.server_error))
                    }
                }

            })
    }

    /**
     * Shows the message and puts the button back to its idle state so the user can retry; a null
     * message shows empty error text.
     */
    fun showConnectAccountError(errorMessage: String?) {
        binding?.apiFixSecuredConnectionExpiredLoginError?.text = errorMessage
        binding?.apiFixSecuredConnectionExpiredLoginError?.visibility = View.VISIBLE

        binding?.apiFixSecuredConnectionExpiredSubmitButton?.isEnabled = true
        binding?.apiFixSecuredConnectionExpiredSubmitButton?.text =
            partner?.partnerLoginCredentialsConnectionFormSubmitButton
                ?: getString(R.string.submit)

        binding?.apiFixSecuredConnectionSubmitButtonProgress?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Created on resume and discarded on pause, so delayed success work can only be queued and
        // run while the fragment is resumed.
        handler = Handler(Looper.getMainLooper())
    }

    override fun onPause() {
        super.onPause()
        // Cancels a pending post-success refresh, so it never runs after the fragment has paused.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

}
