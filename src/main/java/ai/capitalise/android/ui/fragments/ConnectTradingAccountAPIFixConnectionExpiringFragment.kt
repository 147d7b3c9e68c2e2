/*
 * Shows a dialog that asks the user to re-enter trading-account credentials for a connection that
 * is about to expire, and sends them to the server. init reads the account and expiry text from
 * the fragment arguments. It then builds one text field for each non-Select credential of the
 * partner's first execution provider, and a dropdown for Select credentials. Every text change
 * updates a shared list of CustomInputTextLayout entries and re-runs setupSubmitButton. A click
 * posts the collected values as JSON, and the response status leads either to a delayed user
 * refresh through a Handler that exists only between onResume and onPause, or to an error shown
 * under the form.
 */
package ai.capitalise.android.ui.fragments

import ai.capitalise.android.R
import ai.capitalise.android.adapter.NoFilterArrayAdapter
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentApiFixSecuredConnectionExpiringBinding
import ai.capitalise.android.model.CustomInputTextLayout
import ai.capitalise.android.model.FullPartner
import ai.capitalise.android.model.TradingAccount
import ai.capitalise.android.model.TradingAccountIntegrationCredentials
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
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.json.JSONObject

/**
 * Implements View.OnClickListener only for the submit button, which setUpTextViewsAndButtons
 * registers with this fragment as its listener.
 */
class ConnectTradingAccountAPIFixConnectionExpiringFragment : DialogFragment(), View.OnClickListener {
    /**
     * Holds the view binding only between onCreateView and onDestroyView, so every access goes
     * through getBinding and is null-checked, because network callbacks and delayed posts can
     * arrive after the view is gone.
     */
    private var _binding: FragmentApiFixSecuredConnectionExpiringBinding? = null
    private fun getBinding(): FragmentApiFixSecuredConnectionExpiringBinding? {
        return _binding
    }

    /**
     * The account being renewed, read from the arguments; its id is sent as the execution provider
     * and passed to the user refresh after a successful reconnect.
     */
    private var provider: TradingAccount? = null
    /**
     * Raw expiry text from the arguments; it is null when the one-argument newInstance was used,
     * and then the header placeholder is left as is.
     */
    private var expirationTime: String? = null
    /**
     * One entry per non-Select credential, in the order the fields are added to the screen, so
     * index 0 and 1 in setupSubmitButton are the first two text fields.
     */
    private var textInputLayoutList: ArrayList<CustomInputTextLayout>? = null
    private var partner: FullPartner? = null
    /**
     * Gates the nested-scroll layout listener, which does nothing while this is false.
     */
    private var changeNestedScrollEnabled = true
    /**
     * Reassigned for every text field built, so after setup it refers to the last one only.
     */
    private var inputEditText: TextInputEditText? = null
    /**
     * Last measured app bar height, updated by a layout listener and read by the nested-scroll
     * listener; it is 0 until the app bar has been laid out.
     */
    private var appBarHeight = 0
    /**
     * Created in onResume and cleared in onPause, so delayed work is posted only while the
     * fragment is resumed.
     */
    private var handler: Handler? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentApiFixSecuredConnectionExpiringBinding.inflate(inflater, container, false)
        return getBinding()?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records an analytics event each time the dialog view is created, including after a view
        // is recreated.
        MixpanelUtil.sendSecuredConnectionExpiringPopUpOpenedClickedEvent()
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun init() {
        // These argument keys must match the ones written in newInstance; a missing key yields
        // null rather than an error.
        provider = arguments?.getSerializable("ai.capitalise.executorProviderObject") as TradingAccount?
        expirationTime = arguments?.getSerializable("ai.capitalise.expirationTime") as String?
        partner = AppController.getInstance().fullPartner
        // partner must be assigned before this point, because setUpTextViewsAndButtons reads its
        // labels and credential definitions.
        setLayoutChangeListener()
        setUpTextViewsAndButtons()
        if (getBinding() != null && getBinding()!!.apiFixSecuredConnectionExpiringScrollableLayout != null) {
            // Tapping empty space hides the keyboard and moves focus to the header, so no input
            // field keeps focus.
            getBinding()!!.apiFixSecuredConnectionExpiringScrollableLayout.setOnClickListener {
                if (activity != null) {
                    KeyboardUtil.hideKeyboard(activity)
                }
                if (getBinding() != null) {
                    getBinding()!!.apiFixSecuredConnectionExpiringHeader?.requestFocus()
                }
            }
        }
        getBinding()?.apiFixSecuredConnectionExpiringMaterialToolbar?.setNavigationIcon(R.drawable.vector_back_material)
        // Shows a back arrow and the header icon as the first menu item; passing 0 for the second
        // icon removes that item, and no menu listener is attached.
        setMaterialToolbar(
            getBinding()?.apiFixSecuredConnectionExpiringMaterialToolbar!!,
            AppController.getInstance().fullPartner.partnerLoginCredentialsRenewConnectionHeader, true,
            R.drawable.header_icon_24, 0, null
        )
        val colorG: Int = ThemeSingleton.getInstance().getThemeColors(getBinding()?.apiFixSecuredConnectionExpiringServerLayout?.context).colorG
        val colorC: Int = ThemeSingleton.getInstance().getThemeColors(getBinding()?.apiFixSecuredConnectionExpiringServerLayout?.context).colorC
        val colorD: Int =
            ThemeSingleton.getInstance().getThemeColors(getBinding()?.apiFixSecuredConnectionExpiringServerLayout?.context).colorD
        // ColorStateList takes the first matching state set, so enabled maps to colorD, disabled
        // to colorC, and the empty set is the fallback with colorG.
        val colors = intArrayOf(colorD, colorC, colorG)
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled), intArrayOf())
        val myList = ColorStateList(states, colors)
        getBinding()?.apiFixSecuredConnectionExpiringServerDropdown?.setBoxStrokeColorStateList(myList)
    }

    /**
     * A zero resource id removes the matching menu item instead of setting its icon, and the back
     * action uses the activity when attached or otherwise dismisses the dialog.
     */
    private fun setMaterialToolbar(
        materialToolbar: MaterialToolbar,
        title: String?,
        backVisible: Boolean,
        rightIcon: Int,
        rightSecond: Int,
        onMenuItemClickListener: Toolbar.OnMenuItemClickListener?
    ) {
        materialToolbar.title = title
        if (backVisible) {
            materialToolbar.setNavigationIcon(R.drawable.vector_back_material)
            // Goes through the activity's back handling when attached, so the host decides how to
            // leave; a detached dialog just dismisses itself.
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
        // If the toolbar menu has no item with that id, findItem returns null and the resulting
        // exception is swallowed, leaving the toolbar usable.
        try {
            if (rightSecond != 0) {
                materialToolbar.menu.findItem(R.id.second).setIcon(rightSecond)
            } else {
                materialToolbar.menu.removeItem(R.id.second)
            }
        } catch (ignored: Exception) {
        }
        try {
            if (rightIcon != 0) {
                materialToolbar.menu.findItem(R.id.first).setIcon(rightIcon)
            } else {
                materialToolbar.menu.removeItem(R.id.first)
            }
        } catch (ignored: Exception) {
        }
        materialToolbar.setOnMenuItemClickListener(onMenuItemClickListener)
    }

    private fun setLayoutChangeListener() {
        if (getBinding() != null && getBinding()!!.apiFixSecuredConnectionExpiringAppbar != null) {
            // Stores the app bar height after each layout so the nested-scroll listener can
            // subtract the collapsible part.
            getBinding()!!.apiFixSecuredConnectionExpiringAppbar.addOnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
                appBarHeight = getBinding()?.apiFixSecuredConnectionExpiringAppbar!!.height
            }
        }
        if (getBinding() != null && getBinding()!!.apiFixSecuredConnectionExpiringNestedScroll != null) {
            getBinding()!!.apiFixSecuredConnectionExpiringNestedScroll.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    if (changeNestedScrollEnabled) {
                        // Compares visible scroll space with content height; for example, scroll
                        // 1000, app bar 300 and toolbar 56 give 1000 - 244 = 756, so content of
                        // 800 enables nested scrolling, while content of 600 disables it.
                        val nestedScrollShown: Boolean =
                            getBinding()?.apiFixSecuredConnectionExpiringNestedScroll!!.measuredHeight - (appBarHeight - (getBinding()?.apiFixSecuredConnectionExpiringMaterialToolbar?.measuredHeight ?: 0)) < (getBinding()?.apiFixSecuredConnectionExpiringScrollableLayout?.measuredHeight ?: 0)
                        if (getBinding() != null) getBinding()!!.apiFixSecuredConnectionExpiringNestedScroll?.setNestedScrollingEnabled(
                            nestedScrollShown
                        )
                        // When everything fits, the app bar is forced back to expanded so it
                        // cannot stay collapsed with no way to scroll it open.
                        if (!nestedScrollShown && getBinding() != null) {
                            getBinding()!!.apiFixSecuredConnectionExpiringAppbar?.setExpanded(true, true)
                        }
                    }
                }
            })
        }
    }

    private fun setUpTextViewsAndButtons() {
        // Every view is either enabled or not, so these two entries cover all cases: colorG when
        // enabled, the 30% white color when disabled.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
        val colors = intArrayOf(
            ThemeSingleton.getInstance().getThemeColors(getBinding()?.apiFixSecuredConnectionExpiringServerDropdown?.context).colorG,
            resources.getColor(R.color.color_30_white, null)
        )
        val myList = ColorStateList(states, colors)
        getBinding()?.apiFixSecuredConnectionExpiringLoginError?.setVisibility(View.GONE)
        Typography.setTextStyleCaption(getBinding()?.apiFixSecuredConnectionExpiringLoginError)
        if (getBinding() != null) {
            // The button starts disabled; only setupSubmitButton enables it once the required
            // fields hold text.
            getBinding()!!.apiFixSecuredConnectionExpiringSubmitButton.isEnabled = false
            if (getBinding()!!.apiFixSecuredConnectionExpiringSubmitButton != null) getBinding()!!.apiFixSecuredConnectionExpiringSubmitButton.setTextColor(
                myList
            )
            if (getBinding()!!.apiFixSecuredConnectionExpiringSubmitButton != null) getBinding()!!.apiFixSecuredConnectionExpiringSubmitButton.text =
                if (partner?.partnerLoginCredentialsConnectionFormSubmitButton != null) partner!!.partnerLoginCredentialsConnectionFormSubmitButton else getString(
                    R.string.submit
                )
            Typography.setTextStyleButtonText(getBinding()!!.apiFixSecuredConnectionExpiringSubmitButton)
            if (getBinding()!!.apiFixSecuredConnectionExpiringSubmitButton != null) getBinding()!!.apiFixSecuredConnectionExpiringSubmitButton.setOnClickListener(
                this
            )
        }
        // Prefers the first execution provider's expiring-connection text and falls back to the
        // partner's renew sub-header.
        var header: String? = if (partner?.executionProviders?.get(0)?.expiringConnectionDescription != null) {
            partner!!.executionProviders!![0]!!.expiringConnectionDescription
        } else {
            partner?.partnerLoginCredentialsRenewConnectionSubHeader
        }
        if (expirationTime != null && header != null && header.contains("{expiryTime}")) {
            // Text containing both Z and T is treated as an ISO-8601 UTC timestamp and formatted
            // through DateTimeParser; any other text is inserted unchanged.
            if (expirationTime!!.contains("Z") && expirationTime!!.contains("T")) {
                header = header.replace(
                    "{expiryTime}",
                    DateTimeParser.convertUTCtoExpirationDate(DateTimeParser.convertUTCDateHHMMA(expirationTime)).toString()
                )
            } else {
                header = header.replace("{expiryTime}", expirationTime.toString())
            }
        }

        if (getBinding()?.apiFixSecuredConnectionExpiringHeader != null) {
            getBinding()!!.apiFixSecuredConnectionExpiringHeader.text =
                if (header != null) HtmlCompat.fromHtml(header, HtmlCompat.FROM_HTML_MODE_LEGACY) else null
        }
        Typography.setTextStyleSubtitle2(getBinding()?.apiFixSecuredConnectionExpiringHeader)
        if (getBinding()?.apiFixSecuredConnectionExpiringFormTitle != null) {
            getBinding()!!.apiFixSecuredConnectionExpiringFormTitle.text =
                partner?.partnerLoginCredentialsRenewConnectionFormTitle
        }
        Typography.setTextStyleSubtitle1(getBinding()?.apiFixSecuredConnectionExpiringFormTitle)
        val executorCredentialsList: List<TradingAccountIntegrationCredentials?>? =
            partner?.executionProviders?.get(0)?.extraIntegrationCredentials
        // The list is rebuilt here, so entries from an earlier view are dropped when the view is
        // created again.
        textInputLayoutList = ArrayList()
        if (executorCredentialsList != null && executorCredentialsList.isNotEmpty()) {
            for (exCr in executorCredentialsList) {
                // A Select credential reuses the single server dropdown in the layout instead of
                // adding a field, and it adds no entry to textInputLayoutList.
                if (exCr?.type.equals("Select")) {
                    if (getBinding() != null) getBinding()!!.apiFixSecuredConnectionExpiringServerLayout?.visibility =
                        View.VISIBLE
                    if (getBinding() != null) {
                        getBinding()!!.apiFixSecuredConnectionExpiringServerDropdown?.hint =
                            if (exCr?.placeholder != null) exCr.placeholder else partner?.partnerLoginCredentialsRenewConnectionSubaccountFieldLable
                    }
                    val items: MutableList<String?> = ArrayList()
                    // Each option's value becomes one dropdown item, in the order the options are
                    // given.
                    for (extraCredentialsOptions in exCr?.options!!) {
                        items.add(extraCredentialsOptions?.value.toString())
                    }
                    // NoFilterArrayAdapter is used so the dropdown keeps offering every item,
                    // whatever text is already shown.
                    val adapter = requireContext().let {
                        NoFilterArrayAdapter(
                            it, R.layout.dropdown_menu_popup_item, items
                        )
                    }
                    if (getBinding() != null) getBinding()!!.apiFixSecuredConnectionExpiringServerExposedDropdown?.setAdapter(
                        adapter
                    )
                    if (getBinding() != null) getBinding()!!.apiFixSecuredConnectionExpiringServerExposedDropdown?.setOnClickListener { v: View? ->
                        if (activity != null) {
                            KeyboardUtil.hideKeyboard(activity)
                        }
                    }
                    if (getBinding() != null) {
                        getBinding()!!.apiFixSecuredConnectionExpiringServerExposedDropdown?.addTextChangedListener(object :
                            TextWatcher {
                            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                                // Não faz nada, apenas atende ao TextWatcher
                            }

                            override fun onTextChanged(
                                charSequence: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                                // Não faz nada, apenas atende ao TextWatcher
                            }

                            // The listener is removed before setText and added back afterwards,
                            // because setText would otherwise call afterTextChanged again and loop
                            // without end.
                            override fun afterTextChanged(editable: Editable?) {
                                getBinding()?.apiFixSecuredConnectionExpiringServerExposedDropdown?.removeTextChangedListener(
                                    this
                                )
                                if (getBinding() != null) getBinding()!!.apiFixSecuredConnectionExpiringServerExposedDropdown?.setText(
                                    editable.toString()
                                )
                                if (getBinding() != null) getBinding()!!.apiFixSecuredConnectionExpiringServerExposedDropdown?.addTextChangedListener(
                                    this
                                )
                                // Choosing a server re-checks the button, because the dropdown
                                // counts toward enabling it whenever the server layout is visible.
                                setupSubmitButton(textInputLayoutList)
                            }
                        })
                    }
                } else {
                    // Each non-Select credential gets its own inflated field and a
                    // CustomInputTextLayout that carries its key, required flag, current length
                    // and value into validation and the request.
                    val customInputTextLayout: CustomInputTextLayout = CustomInputTextLayout()
                    val view: View = layoutInflater.inflate(R.layout.text_input_layout, null)
                    val inputLayout: TextInputLayout = view.findViewById(R.id.text_input_layout)
                    inputEditText = view.findViewById(R.id.text_input_edit_text)
                    val infoButton: ImageView? = view.findViewById(R.id.api_fix_keysecret_subaccount_question_mark)
                    inputLayout.hint = exCr?.placeholder
                    customInputTextLayout.required = exCr?.required
                    customInputTextLayout.key = exCr?.key
                    inputEditText?.addTextChangedListener(object : TextWatcher {
                        // onTextChanged runs before afterTextChanged, so the stored length is
                        // current when setupSubmitButton runs, while value is stored one step
                        // later.
                        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                            // Any edit hides the previous login error.
                            getBinding()?.apiFixSecuredConnectionExpiringLoginError?.visibility =
                                View.GONE
                            customInputTextLayout.lenght = sequence?.length
                            setupSubmitButton(textInputLayoutList)
                        }

                        override fun afterTextChanged(editable: Editable?) {
                            customInputTextLayout.value = editable.toString()
                        }

                        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                            // Não faz nada, apenas atende ao TextWatcher
                        }
                    })
                    // Only the spellings Password and password count as a password field; such a
                    // field is masked and gets a show/hide toggle, and any other value is plain
                    // single-class text.
                    if (exCr?.uiType != null && exCr.uiType.equals(
                            "Password"
                        ) || exCr?.uiType.equals("password")
                    ) {
                        inputEditText?.transformationMethod = PasswordTransformationMethod()
                        inputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                    } else {
                        inputEditText?.transformationMethod = null
                        inputEditText?.inputType = EditorInfo.TYPE_CLASS_TEXT
                        inputLayout.endIconMode = TextInputLayout.END_ICON_NONE
                    }
                    // The info button shows only when there is a non-empty tooltip and the field
                    // is not a password field.
                    if (infoButton != null) infoButton.visibility =
                        if ((exCr?.tooltipDescription != null) && (exCr.tooltipDescription?.isNotEmpty() == true) && (exCr.uiType == null || !exCr.uiType.equals(
                                "Password"
                            )) && !exCr.uiType.equals("password")
                        ) View.VISIBLE else View.GONE
                    if (infoButton != null) infoButton.setOnClickListener { v: View? ->
                        val tooltipDescription = exCr?.tooltipDescription
                        if (tooltipDescription != null) {
                            // If showing the credential's own tooltip returns a non-null result,
                            // that is enough; otherwise the partner's subaccount tooltip, or an
                            // empty text, is shown instead.
                            if (TooltipUtil.showTooltipAboveView(
                                    infoButton,
                                    tooltipDescription,
                                    AppController.getInstance().font
                                ) != null
                            ) return@setOnClickListener
                        }
                        TooltipUtil.showTooltipAboveView(
                            infoButton,
                            if (partner?.partnerLoginCredentialsRenewConnectionSubaccountTooltip != null)
                                partner!!.partnerLoginCredentialsRenewConnectionSubaccountTooltip!!
                            else "",
                            AppController.getInstance().font
                        )
                    }
                    // Adding to the list and to the container in the same step keeps list order
                    // equal to screen order.
                    textInputLayoutList?.add(customInputTextLayout)
                    if (getBinding() != null) getBinding()!!.apiFixConnectionExpiringTextViewsLayout?.addView(
                        view
                    )
                }
            }
        }
        // The disclaimer string takes the partner name as its format argument.
        if (getBinding() != null) getBinding()!!.apiFixSecuredConnectionExpiringDisclaimer?.text =
            getString(R.string.api_fix_connection_disclaimer, partner?.name)
    }

    /**
     * Only the first two text fields, and the dropdown when it is shown, decide the result. Every
     * required entry re-evaluates the same condition, so one required entry is enough. If no entry
     * is required, the button stays disabled. When the list holds a single item, only index 0 is
     * read.
     */
    private fun setupSubmitButton(textInputLayoutList: ArrayList<CustomInputTextLayout>?) {
        // With two required fields of lengths 5 and 0 and the dropdown hidden, isLayoutsValid is
        // false and the button stays disabled; with lengths 5 and 3 it becomes enabled.
        textInputLayoutList?.let { input ->
            var enableButton = false

            for (layout in input) {
                if (layout.required == true) {
                    val isSubaccountField =
                        getBinding()?.apiFixSecuredConnectionExpiringServerLayout?.visibility == View.VISIBLE

                    // The first two fields must be filled, plus the server dropdown when it is shown
                    if (isSubaccountField) {
                        // An empty list would fail at input[0], but the loop only reaches this
                        // line when at least one entry exists and is required.
                        val isLayoutsValid = input[0]?.lenght?.let { it > 0 } == true &&
                                (input.size < 2 || input[1]?.lenght?.let { it > 0 } == true)

                        val isDropdownFilled =
                            getBinding()?.apiFixSecuredConnectionExpiringServerExposedDropdown?.text?.isNotEmpty() == true

                        enableButton = isLayoutsValid && isDropdownFilled
                    } else {
                        val isLayoutsValid = input[0]?.lenght?.let { it > 0 } == true &&
                                (input.size < 2 || input[1]?.lenght?.let { it > 0 } == true)

                        // In this branch enableButton is only ever set to true, never reset,
                        // within one pass.
                        if (isLayoutsValid) enableButton = true
                    }
                }
            }

            getBinding()?.apiFixSecuredConnectionExpiringSubmitButton?.isEnabled = enableButton
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.api_fix_secured_connection_expiring_submit_button -> {
                // Disabling the button at once blocks repeated submits while the request is in
                // flight.
                getBinding()?.apiFixSecuredConnectionExpiringSubmitButton?.isEnabled = false
                // The dropdown text is sent as the server value; an empty selection adds no Server
                // key.
                addExecuteProvider(
                    textInputLayoutList,
                    getBinding()?.apiFixSecuredConnectionExpiringServerExposedDropdown?.text.toString()
                )
                KeyboardUtil.hideKeyboard(activity, getBinding()?.apiFixSecuredConnectionExpiringServerExposedDropdown)
                // The label is cleared and the progress indicator is shown in its place; success
                // or error handling later restores the label and hides the indicator.
                getBinding()?.apiFixSecuredConnectionExpiringSubmitButton?.text = ""
                getBinding()?.apiFixSecuredConnectionExpiringSubmitButton?.visibility = View.VISIBLE
                getBinding()?.apiFixSecuredConnectionSubmitButtonProgress?.visibility = View.VISIBLE
                MixpanelUtil.sendSecuredConnectionSubmitExpiringButtonClickedEvent()
            }
        }
    }

    private fun addExecuteProvider(textInputlayoutList: ArrayList<CustomInputTextLayout>?, account: String?) {
        // Builds a body of the form executionCredentials with one key per field plus Server, and
        // executionProvider with the account id or the partner name.
        val executionCredentials = JSONObject()
        if (textInputlayoutList != null && !textInputlayoutList.isEmpty()) {
            for (textInputLayout in textInputlayoutList) {
                // org.json's put removes the key when the value is null, so a field that was never
                // edited is left out of the credentials.
                executionCredentials.put(textInputLayout.key.toString(), textInputLayout.value)
            }
        }
        if (!account.isNullOrEmpty()) {
            executionCredentials.put("Server", account)
        }
        val jsonObject = JSONObject()
        jsonObject.put("executionCredentials", executionCredentials)
        jsonObject.put(
            "executionProvider",
            if (provider != null && provider?.id != null) provider!!.id else partner?.name
        )
        // POST to the connect-execution-provider endpoint with a 60000 ms timeout; the callback
        // runs after the request finishes and may find the view already destroyed.
        VolleyController.makeRequestJsonObject(
            Request.Method.POST,
            "https://glb-api.trading-app.example/api/user/connect-execution-provider",
            60000,
            jsonObject,
            object : VolleyCallback {
                override fun onError(error: VolleyError?) {
                    // isAdded guards getString, which needs an attached fragment.
                    if (isAdded) showConnectAccountError(getString(R.string.server_error))
                }

                override fun onSuccess(result: JSONObject?) {
                    // The button is re-enabled before the status is checked, so every response
                    // path leaves it clickable again.
                    getBinding()?.apiFixSecuredConnectionExpiringSubmitButton?.isEnabled = true
                    val response: LoginResponse? =
                        Gson().fromJson(result.toString(), object : TypeToken<LoginResponse?>() {}.getType())
                    if (response != null) {
                        if (response.status == "Ok") {
                            getBinding()?.apiFixSecuredConnectionExpiringLoginError?.visibility = View.GONE
                            // The success steps run only while an activity is attached.
                            if (activity != null) {
                                if (requireActivity() is ConnectTradingAccountActivity) {
                                    (requireActivity() as ConnectTradingAccountActivity).isConnectedSuccessfully = true
                                }
                                // Clears anything already queued on the handler so an earlier
                                // delayed refresh does not run twice.
                                if (handler != null) handler?.removeCallbacksAndMessages(null)
                                PreferencesManager.removeUserPreferencesForProviderConnection()
                                // Records which account was just connected, or null when there is
                                // no id.
                                AppController.getInstance().tradingAccountJustConnected =
                                    if (provider?.id != null) provider!!.id else null
                                // The refresh and label reset wait 300 ms; if the fragment is
                                // paused, handler is null and this step is not scheduled.
                                if ((handler != null)) handler?.postDelayed({
                                    (activity as BaseActivity?)?.getUserAfterConnectTradingAccount(
                                        provider?.id, true
                                    )
                                    getBinding()?.apiFixSecuredConnectionExpiringSubmitButton?.isEnabled = true
                                    if (getBinding()?.apiFixSecuredConnectionExpiringSubmitButton != null) getBinding()!!.apiFixSecuredConnectionExpiringSubmitButton.text =
                                        if (partner?.partnerLoginCredentialsRenewConnectionFormSubmitButton != null) partner!!.partnerLoginCredentialsRenewConnectionFormSubmitButton else getString(
                                            R.string.submit
                                        )
                                    getBinding()?.apiFixSecuredConnectionSubmitButtonProgress?.visibility =
                                        View.GONE
                                }, 300)
                            }
                        } else if (response.status == "CustomError") {
                            // Shows the server's own message when one is given, or the generic
                            // server error.
                            if (isAdded) showConnectAccountError(
                                if (response.errorMessage == null)
                                    getString(R.string.server_error)
                                else
                                    response.errorMessage
                            )
                        } else if (response.status == "InsufficientPermissions") {
                            // This and the next two branches show the account's own descriptions,
                            // which are null when there is no account.
                            showConnectAccountError(
                                if (provider != null) provider!!.insufficientPermissionsDescription else null
                            )
                        } else if (response.status == "MissingAccountInformation") {
                            showConnectAccountError(
                                if (provider != null) provider!!.missingAccountInformationDescription else null
                            )
                        } else {
                            // Any other status is treated as invalid data.
                            showConnectAccountError(
                                if (provider != null) provider!!.invalidDataDescription else null
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Shows the text under the form and returns the button to its idle state with the label
     * restored and the progress indicator hidden; a null text still makes the error view visible.
     */
    fun showConnectAccountError(text: String?) {
        getBinding()?.apiFixSecuredConnectionExpiringLoginError?.text = text
        getBinding()?.apiFixSecuredConnectionExpiringLoginError?.visibility = View.VISIBLE
        getBinding()?.apiFixSecuredConnectionExpiringSubmitButton?.isEnabled = true
        if (getBinding()?.apiFixSecuredConnectionExpiringSubmitButton != null) getBinding()!!.apiFixSecuredConnectionExpiringSubmitButton.text =
            if (partner?.partnerLoginCredentialsConnectionFormSubmitButton != null) partner!!.partnerLoginCredentialsConnectionFormSubmitButton else getString(
                R.string.submit
            )
        getBinding()?.apiFixSecuredConnectionSubmitButtonProgress?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // A fresh main-thread handler is made on every resume, since onPause drops the previous
        // one.
        handler = Handler(Looper.getMainLooper())
    }

    override fun onPause() {
        super.onPause()
        if (handler != null) {
            // Drops all pending posts so no delayed refresh runs while the fragment is not
            // resumed.
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    companion object {
        /**
         * Leaves expirationTime unset, so init reads null and the header keeps its placeholder
         * text.
         */
        fun newInstance(tradingAccount: TradingAccount?): ConnectTradingAccountAPIFixConnectionExpiringFragment {
            val fragment = ConnectTradingAccountAPIFixConnectionExpiringFragment()
            val args = Bundle()
            args.putSerializable("ai.capitalise.executorProviderObject", tradingAccount)
            fragment.arguments = args
            return fragment
        }

        /**
         * Both overloads write the same keys that init reads; the expiry text is stored as a
         * Serializable string.
         */
        fun newInstance(
            tradingAccount: TradingAccount?,
            expirationTime: String?
        ): ConnectTradingAccountAPIFixConnectionExpiringFragment {
            val fragment = ConnectTradingAccountAPIFixConnectionExpiringFragment()
            val args = Bundle()
            args.putSerializable("ai.capitalise.executorProviderObject", tradingAccount)
            args.putSerializable("ai.capitalise.expirationTime", expirationTime)
            fragment.arguments = args
            return fragment
        }
    }
}
