/*
 * Shows a registration step that can't be closed with the back key, collects an email address and
 * the partner's agreement checkboxes, then sends the user's acceptances to the backend. Fragment
 * arguments built by create tell init which agreements and email are already known. init fills the
 * views, builds one checkbox per agreement field and hides any that are already satisfied. The
 * accept button is enabled only while the email is valid and every mandatory checkbox is ticked,
 * and this is checked again on text changes, checkbox taps and taps outside the field. Pressing it
 * starts a chain: termsAccepted posts flags, getCheckboxesDataAndUpdateUser copies checkbox states
 * onto the shared user, and updateUserEmail posts personal details and dismisses the dialog on
 * either result of that last request.
 */
package ai.capitalise.android.ui.dialog

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentDialogTermsAndConditionsBinding
import ai.capitalise.android.model.PersonalDetails
import ai.capitalise.android.model.SetFlags
import ai.capitalise.android.model.User
import ai.capitalise.android.model.UserAgreementField
import ai.capitalise.android.ui.activity.WebViewActivity
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.ui.view.scalablecheckbox.ScalableCheckbox
import ai.capitalise.android.ui.view.scalablecheckbox.ScalableCheckboxListener
import ai.capitalise.android.util.Helper
import ai.capitalise.android.util.IntercomUtil
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.Validation
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment

import com.android.volley.Request.Method
import com.android.volley.VolleyError
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import org.json.JSONObject

/**
 * The dialog is its own ScalableCheckboxListener, so every checkbox it creates reports toggles,
 * link taps and span taps back here.
 */
class TermsAndConditionsDialog : DialogFragment(), ScalableCheckboxListener {

    /**
     * These three flags are read once from the arguments. They only decide which checkboxes start
     * ticked and hidden, the subtitle text and the first button state, and ticking a box never
     * changes them.
     */
    private var areTermsAccepted = false
    private var isDataCollectionAccepted = false
    private var arePromotionsAccepted = false
    /**
     * Also overwritten whenever typed text validates; it keeps the last valid address even after
     * the text is edited to something invalid, and that value is what gets posted.
     */
    private var email: String? = null

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentDialogTermsAndConditionsBinding? = null
    private val binding get() = _binding!!

    /**
     * These are looked up by id in init instead of through binding, and unlike _binding they are
     * not cleared in onDestroyView.
     */
    private var mainNestedScroll: NestedScrollView? = null
    private var emailEditText: TextInputEditText? = null
    private var emailTextInputLayout: TextInputLayout? = null
    private var termsAndConditionsSubtitleTextview: TextView? = null
    private var acceptButton: MaterialButton? = null
    private var linearWrapper: LinearLayout? = null
    private var checkboxesLayout: LinearLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog framework attaches the returned root itself.
        _binding = FragmentDialogTermsAndConditionsBinding.inflate(inflater, container, false)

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
     * Needs the inflated view, because it looks views up by id. It reads the arguments first
     * because setupCheckboxes, the email branch and the subtitle all depend on the flags and
     * email.
     */
    fun init(view: View) {
        /* ------ SET UP PARAMETERS ------ */
        arguments?.let {
            areTermsAccepted = it.getBoolean("termsAndConditions")
            isDataCollectionAccepted = it.getBoolean("dataCollection")
            arePromotionsAccepted = it.getBoolean("promotions")
            email = it.getString("email")
        }
        MixpanelUtil.sendTermsAndConditionsDialogLoadedEvent()

        /* ------ INITIALISE VIEWS ------ */
        linearWrapper = view.findViewById(R.id.linear_wrapper)
        checkboxesLayout = view.findViewById(R.id.checkboxes_layout)
        mainNestedScroll = view.findViewById(R.id.main_nested_scroll)
        emailEditText = view.findViewById(R.id.email_edit_text)
        emailTextInputLayout = view.findViewById(R.id.email_text_input_layout)
        termsAndConditionsSubtitleTextview = view.findViewById(R.id.terms_and_conditions_subtitle_textview)
        acceptButton = view.findViewById(R.id.accept_button)

        /* ------ SET UP VIEWS ------ */
        // Toolbar
        binding.termsAndConditionsToolbar.title = resources.getString(R.string.complete_registration)
        // Buttons
        Typography.setTextStyleButtonText(acceptButton)
        // Email
        binding.emailTextInputLayout.setHelperTextTextAppearance(R.style.HelperText)
        // Checkboxes
        setupCheckboxes()

        // A known valid email hides the field completely; a null or invalid one leaves the field
        // visible and gives it focus.
        if (email != null && Validation.isValidEmail(context, email)) {
            emailEditText?.setText(email)
            emailTextInputLayout?.visibility = View.GONE
        } else {
            emailTextInputLayout?.visibility = View.VISIBLE
            // Posting delays focus and the keyboard until the view is attached, when requesting
            // focus can take effect.
            emailEditText?.post {
                emailEditText?.requestFocus()
                KeyboardUtil.showKeyboard(activity)
                KeyboardUtil.showKeyboard(context, emailEditText)
            }
        }

        /* ------ SET UP ANDROID LISTENERS ------ */
        // Email
        emailEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // A valid address is stored and the checkboxes then decide the button. Invalid text
            // disables the button but shows no error; the error appears only through
            // validateEmail.
            override fun afterTextChanged(editable: Editable) {
                if (Validation.isValidEmail(context, editable.toString())) {
                    email = editable.toString()
                    emailTextInputLayout?.error = null
                    Helper.enableDisableSaveAcceptButton(
                        activity,
                        areMandatoryCheckboxesChecked,
                        acceptButton
                    )
                } else {
                    Helper.enableDisableSaveAcceptButton(activity, false, acceptButton)
                }
            }
        })
        // Accept button
        Helper.enableDisableSaveAcceptButton(
            activity,
            areTermsAccepted && isDataCollectionAccepted && areMandatoryCheckboxesChecked && !emailEditText?.text.isNullOrEmpty() && Validation.isValidEmail(
                context,
                emailEditText?.text.toString()
            ), acceptButton
        )
        acceptButton?.setOnClickListener { termsAccepted() }
        // Dismiss keyboard interactions
        linearWrapper?.setOnClickListener {
            validateEmail(emailEditText?.text?.toString())
            emailEditText?.clearFocus()
            checkboxesLayout?.requestFocus()
            KeyboardUtil.hideKeyboard(activity)
            KeyboardUtil.hideKeyboard(activity, emailEditText)
        }
        // Same as the background tap, except the keyboard is hidden after a 300 ms delay posted on
        // the wrapper.
        termsAndConditionsSubtitleTextview?.setOnClickListener {
            validateEmail(emailEditText?.text?.toString())
            emailEditText?.clearFocus()
            checkboxesLayout?.requestFocus()
            linearWrapper?.postDelayed({
                KeyboardUtil.hideKeyboard(activity)
                KeyboardUtil.hideKeyboard(activity, emailEditText)
            }, 300)
        }

        /* ------ COMPONENTS ------ */
        // Subtitle
        termsAndConditionsSubtitleTextview?.text = subtitle
        // Scroll
        binding.termsAndConditionsScroll.isNestedScrollingEnabled = true
        // Email box stroke colors for enabled, disabled and default states
        val colors = intArrayOf(
            ThemeSingleton.getInstance()
                .getThemeColors(binding.emailTextInputLayout.context).colorD,
            ThemeSingleton.getInstance()
                .getThemeColors(binding.emailTextInputLayout.context).colorC,
            ThemeSingleton.getInstance().getThemeColors(binding.emailTextInputLayout.context).colorG
        )
        // ColorStateList pairs state sets with colors by index and uses the first set that
        // matches, so the empty set must stay last as the fallback.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf()
        )
        val colorStateList = ColorStateList(states, colors)
        binding.emailTextInputLayout.setBoxStrokeColorStateList(colorStateList)
    }

    // MARK: - GENERAL UTILITY METHODS -

    private fun validateEmail(email: String?) {
        // Runs whenever focus leaves the field through a background tap, a subtitle tap or a
        // checkbox toggle. Unlike the text watcher, it sets an error message for invalid input.
        if (Validation.isValidEmail(context, email)) {
            this.email = email
            emailTextInputLayout?.error = null
            Helper.enableDisableSaveAcceptButton(
                activity,
                areMandatoryCheckboxesChecked,
                acceptButton
            )
        } else {
            emailTextInputLayout?.error = resources.getString(R.string.provide_email_to_continue)
            Helper.enableDisableSaveAcceptButton(activity, false, acceptButton)
        }
    }

    /**
     * Scans the checkbox children as they are now and stops at the first mandatory one that isn't
     * ticked. Other child views are skipped, and a missing layout or one with no checkboxes gives
     * true. Hidden boxes were ticked in createCheckBox, so they pass.
     */
    private val areMandatoryCheckboxesChecked: Boolean
        get() {
            var areChecked = true
            if (checkboxesLayout != null) {
                for (i in 0 until checkboxesLayout!!.childCount) {
                    val childView = checkboxesLayout!!.getChildAt(i)
                    if (childView is ScalableCheckbox) {
                        val checkbox = childView
                        if (checkbox.mandatory && !checkbox.isChecked()) {
                            areChecked = false
                            break
                        }
                    }
                }
            }
            return areChecked
        }

    /**
     * Checks the email first and the two flags after it, so each later branch assumes the earlier
     * ones failed. Example: valid email, terms accepted, data collection not accepted reaches
     * data_missing. With all three satisfied no branch matches and the subtitle stays blank.
     */
    private val subtitle: String
        get() {
            var subtitle = ""
            if (!Validation.isValidEmail(context, email) && !areTermsAccepted && !isDataCollectionAccepted) {
                subtitle = resources.getString(R.string.email_terms_data_missing)
            } else if (!Validation.isValidEmail(context, email) && areTermsAccepted && !isDataCollectionAccepted) {
                subtitle = resources.getString(R.string.email_data_missing)
            } else if (!Validation.isValidEmail(context, email) && !areTermsAccepted) {
                subtitle = resources.getString(R.string.email_terms_missing)
            } else if (!Validation.isValidEmail(context, email)) {
                subtitle = resources.getString(R.string.email_missing)
            } else if (!areTermsAccepted && !isDataCollectionAccepted) {
                subtitle = resources.getString(R.string.data_terms_missing)
            } else if (areTermsAccepted && !isDataCollectionAccepted) {
                subtitle = resources.getString(R.string.data_missing)
            } else if (!areTermsAccepted) {
                subtitle = resources.getString(R.string.terms_missing)
            }
            return subtitle
        }

    override fun onResume() {
        super.onResume()
        // Swallow the back key so the dialog can't be dismissed without accepting
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        // Sets one theme color on the navigation bar while the dialog is resumed; onPause swaps in
        // a different theme color.
        val window = activity?.window
        window?.navigationBarColor =
            ThemeSingleton.getInstance().getThemeColors(activity as Context).colorA
    }

    override fun onPause() {
        super.onPause()
        val window = activity?.window
        window?.navigationBarColor =
            ThemeSingleton.getInstance().getThemeColors(activity as Context).colorM
    }

    /**
     * Creates an empty User if none is stored and writes the current email onto it before any
     * request. It then posts a fixed pair of flags.
     */
    private fun termsAccepted() {
        MixpanelUtil.sendTermsAndConditionsButtonClickedEvent()

        var user = AppController.getInstance().user_2
        if (user == null) user = User()
        user.email = email
        AppController.getInstance().setUser(user)

        val setFlags = SetFlags()
        setFlags.putFlag("TermsAccepted")
        setFlags.putFlag("DataCollectionAccepted")
        // If serialization fails, the empty JSONObject is sent instead.
        var jsonBody = JSONObject()
        try {
            jsonBody = JSONObject(Gson().toJson(setFlags, SetFlags::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        VolleyController.makeRequestJsonObject(
            Method.POST,
            "https://glb-api.tradingapp.example/api/user/set-flags",
            0,
            jsonBody,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    getCheckboxesDataAndUpdateUser()
                }

                override fun onError(result: VolleyError) {
                    getCheckboxesDataAndUpdateUser()
                }
            })
    }

    /**
     * Reads user_2 again instead of using the user built in termsAccepted. If it is null, nothing
     * is saved, no second request is made and nothing here dismisses the dialog.
     */
    private fun getCheckboxesDataAndUpdateUser() {
        val user = AppController.getInstance().user_2
        if (user != null) {
            if (checkboxesLayout != null) {
                for (i in 0 until checkboxesLayout!!.childCount) {
                    val childView = checkboxesLayout!!.getChildAt(i)
                    if (childView is ScalableCheckbox) {
                        try {
                            // The terms checkbox sets both termsAccepted and
                            // dataCollectionAccepted. Checkboxes with a null or blank name are
                            // skipped, and additionalAcceptances is written only when that map
                            // already exists.
                            if (childView.name != null && childView.name == "termsAndCondition") {
                                user.termsAccepted = childView.isChecked()
                                user.dataCollectionAccepted = childView.isChecked()
                            } else if (childView.name != null && childView.name == "promotionalEmail") {
                                user.promotionalEmailAccepted = childView.isChecked()
                            } else {
                                val key = childView.name ?: ""
                                if (key.isNotEmpty()) {
                                    user.additionalAcceptances?.put(key, childView.isChecked())
                                }
                            }
                        } catch (_: Exception) {

                        }
                    }
                }
            }
            AppController.getInstance().setUser(user)
            updateUserEmail(user)
        }
    }

    /**
     * Builds the personal-details payload from the user's stored fields plus this dialog's email
     * field.
     */
    private fun updateUserEmail(user: User?) {
        if (user != null) {
            val personalDetails = PersonalDetails()
            personalDetails.email = email
            personalDetails.fullName = user.firstName
            personalDetails.timeZone = user.timezone
            personalDetails.disabledNotifications = user.disabledNotifications
            personalDetails.promotionalEmail = user.promotionalEmailAccepted
            personalDetails.additionalAcceptances = user.additionalAcceptances
            var jsonBody = JSONObject()
            try {
                jsonBody = JSONObject(Gson().toJson(personalDetails, PersonalDetails::class.java))
            } catch (_: Exception) {
            }
            VolleyController.makeRequestJsonObject(
                Method.POST,
                "https://glb-api.tradingapp.example/api/user/update-personal-details",
                0,
                jsonBody,
                object : VolleyCallback {
                    override fun onSuccess(result: JSONObject) {
                        try {
                            // User properties are sent to the analytics and support tools only
                            // when status equals the ok string, ignoring case. A missing status
                            // makes getString throw, and the catch swallows it.
                            if (result.getString("status").equals(getString(R.string.ok), true)) {
                                MixpanelUtil.updatePeopleProperties(user)
                                MixpanelUtil.registerSuperProperties(
                                    user,
                                    AppController.getInstance().strategySharedObject?.wizardSessionId
                                )
                                IntercomUtil.updateUserAttributesForIntercom(user)
                            }
                        } catch (_: Exception) {

                        }
                        // dismissAllowingStateLoss is used because the response can arrive after
                        // the host has saved its state, when a plain dismiss would throw.
                        dismissAllowingStateLoss()
                    }

                    override fun onError(result: VolleyError) {
                        dismissAllowingStateLoss()
                    }
                }
            )
        }
    }

    /**
     * Each field becomes a ScalableCheckbox with this dialog as listener and bottom padding; no
     * box is built without a context. Already accepted fields are ticked and hidden, so they still
     * pass the mandatory scan. Example: arePromotionsAccepted true ticks and hides the
     * promotionalEmail box.
     */
    private fun createCheckBox(userAgreementField: UserAgreementField) {
        val scalableCheckbox = if (context != null) ScalableCheckbox(
            requireContext(),
            null,
            0,
            this@TermsAndConditionsDialog,
            userAgreementField.required,
            userAgreementField.name,
            userAgreementField.shortText,
            userAgreementField.fullText,
            userAgreementField.errorMessage
        ) else null
        scalableCheckbox?.setPadding(
            0,
            0,
            0,
            resources.getDimensionPixelOffset(R.dimen.margin_16)
        )
        checkboxesLayout?.addView(scalableCheckbox)
        // termsAndCondition is pre-ticked only when both seeded flags are true. Other fields are
        // pre-ticked only when the stored user's map holds true under their name.
        if (userAgreementField.name != null && userAgreementField.name == "termsAndCondition") {
            if (isDataCollectionAccepted && areTermsAccepted) {
                scalableCheckbox?.setChecked(true)
                scalableCheckbox?.setVisibility(View.GONE)
            }
        } else if (userAgreementField.name != null && userAgreementField.name == "promotionalEmail") {
            if (arePromotionsAccepted) {
                scalableCheckbox?.setChecked(true)
                scalableCheckbox?.setVisibility(View.GONE)
            }
        } else {
            val user = AppController.getInstance().user_2
            if (user != null) {
                val additionalAcceptances: HashMap<String, Boolean>? = user.additionalAcceptances
                if (additionalAcceptances != null) {
                    for ((key, value) in additionalAcceptances) {
                        if (value && userAgreementField.name != null && userAgreementField.name == key) {
                            scalableCheckbox?.setChecked(true)
                            scalableCheckbox?.setVisibility(View.GONE)
                        }
                    }
                }
            }
        }
    }

    private fun setupCheckboxes() {
        // Clears old children first, so running init again does not add duplicate boxes; the order
        // of the partner's fields sets the display order.
        checkboxesLayout?.removeAllViews()
        val userAgreementFields = AppController.getInstance().fullPartner.userAgreementFields
        if (userAgreementFields != null) {
            for (userAgreementField in userAgreementFields) {
                createCheckBox(userAgreementField)
            }
        }
    }

    /**
     * Opens the link with whatever app handles it; a bad link or a missing handler is swallowed.
     */
    override fun linkClicked(link: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (_: Exception) {

        }
    }

    override fun onReadMoreReadLessClicked() {}

    /**
     * Targets containing termsModal or privacyPolicyModal open the in-app web view with a matching
     * page and title. Any other target still opens the web view, but with no extras.
     */
    override fun spanClicked(dataTarget: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        if (dataTarget != null && dataTarget.contains("termsModal")) {
            intent.putExtra(
                "ai.capitalise.webURL", "https://tradingapp.example/terms-conditions/"
            )
            intent.putExtra(
                "ai.capitalise.screenTitle", getString(R.string.terms_and_conditions_title)
            )
        } else if (dataTarget != null && dataTarget.contains("privacyPolicyModal")) {
            intent.putExtra(
                "ai.capitalise.webURL", "https://www.tradingapp.example/privacy-policy"
            )
            intent.putExtra(
                "ai.capitalise.screenTitle", getString(R.string.privacy_policy)
            )
        }
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_in_from_bottom, 0)
    }

    /**
     * Every toggle validates the email again, which also updates the button for the new checkbox
     * state, and hides the keyboard. isChecked is not used, because the mandatory scan reads the
     * boxes directly.
     */
    override fun onChecked(isChecked: Boolean) {
        validateEmail(emailEditText?.text?.toString())
        emailEditText?.clearFocus()
        checkboxesLayout?.requestFocus()
        KeyboardUtil.hideKeyboard(activity)
        KeyboardUtil.hideKeyboard(activity, emailEditText)
    }

    companion object {
        /**
         * Keeps the dialog's state in arguments so it survives fragment recreation; these keys
         * must match the ones init reads.
         */
        @JvmStatic
        fun create(
            areTermsAccepted: Boolean, isDataCollectionAccepted: Boolean,
            arePromotionsAccepted: Boolean, email: String?
        ): TermsAndConditionsDialog {
            val dialog = TermsAndConditionsDialog()
            val args = Bundle()
            args.putBoolean("termsAndConditions", areTermsAccepted)
            args.putBoolean("dataCollection", isDataCollectionAccepted)
            args.putBoolean("promotions", arePromotionsAccepted)
            args.putString("email", email)
            dialog.arguments = args
            return dialog
        }
    }
}
