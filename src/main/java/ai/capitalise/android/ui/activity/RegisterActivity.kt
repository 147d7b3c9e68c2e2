/*
 * Runs the sign-up screen: it builds the form from the partner settings held by AppController,
 * checks the input on submit, gets a reCAPTCHA token and posts a registration request whose
 * response status picks the next screen. onCreate calls init() once, which sets up the form and
 * its listeners. getTimezones fills the timezones list in the background, and registerUser later
 * hands that list to TimezoneUtil. A submit runs registerUser, then isDataValid, then the
 * reCAPTCHA task, then sendRegister with addCheckboxesValuesToRegisterRequest, then the POST.
 * isPhoneNumberValid is written by the country code picker listener and read during validation,
 * and lastHeight is shared between the layout listener and onReadMoreReadLessClicked.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.ActivityRegisterBinding
import ai.capitalise.android.model.FullPartner
import ai.capitalise.android.model.Timezones
import ai.capitalise.android.model.UserAgreementField
import ai.capitalise.android.model.api.LoginResponse
import ai.capitalise.android.model.api.RegisterRequest
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.ui.view.scalablecheckbox.ScalableCheckbox
import ai.capitalise.android.ui.view.scalablecheckbox.ScalableCheckboxListener
import ai.capitalise.android.util.AppsFlyerUtil
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.Logger
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.TimezoneUtil
import ai.capitalise.android.util.TokenUtil
import ai.capitalise.android.util.Validation
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyCallbackArray
import ai.capitalise.android.volley.VolleyController
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.material.textfield.TextInputLayout
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.onesignal.OneSignal
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements ScalableCheckboxListener so that each agreement checkbox created here reports its
 * link, span, check and read-more events back to this activity.
 */
class RegisterActivity : BaseActivity(), ScalableCheckboxListener {

    private lateinit var binding: ActivityRegisterBinding
    /**
     * Written only by the country code picker's validity listener, and read by isDataValid only
     * when the partner has the phone field enabled.
     */
    private var isPhoneNumberValid: Boolean = false
    /**
     * Largest form height the layout listener has handled. Scrolling is recomputed only when the
     * form grows past it, and onReadMoreReadLessClicked resets it to 0 to force a recompute.
     */
    private var lastHeight: Int = 0
    /**
     * Taken from AppController in init. When it is null, registerUser falls through to
     * hideRegisterLoader and sends nothing.
     */
    private var recaptchaClient: RecaptchaTasksClient? = null
    /**
     * Stays null until the time zone request succeeds, so a submit before that response, or after
     * a failed one, passes null to TimezoneUtil.
     */
    private var timezones: List<Timezones>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The partner theme is set before super.onCreate so that the views inflated below use it.
        setTheme(ThemeSingleton.getAppThemeByPartner())
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // init runs after setContentView because every setup step reads views from binding.
        init()
    }

    override fun onResume() {
        super.onResume()
        // The subtitle depends on whether AppController holds an apiToken, so it is worked out
        // again on each resume to follow the current token.
        setSubtitle(AppController.getInstance().fullPartner!!)
    }

    public override fun init() {
        MixpanelUtil.registerSuperProperties(AppController.getInstance().user, null)
        val partner = AppController.getInstance().fullPartner
        binding.registerMaterialToolbar.let { materialToolbar -> setMaterialToolbar(materialToolbar, partner.signUpHeader, true, R.drawable.header_icon_24, 0, null) }
        // The flag tells analytics whether the form was opened with an API token present.
        MixpanelUtil.sendSignUpFormLoadedEvent(AppController.getInstance().apiToken != null)
        recaptchaClient = AppController.getInstance().recaptchaClient
        // Starts the time zone request without waiting for it; the result only matters once the
        // user submits.
        getTimezones()
        setDisclaimer(partner!!)
        setSubtitle(partner)
        setName(partner)
        setEmail(partner)
        setPassword(partner)
        setupHeaderWithImage(ThemeSingleton.getInstance().getThemeColors(this).colorM)
        setSignUp(partner)
        setupCheckboxes(partner)
        // The phone section only becomes visible through setupCountryCodePicker, so partners
        // without phone support never see it.
        if (partner.phoneEnabled) {
            setupCountryCodePicker(partner)
        }
        // Enable nested scrolling only when the form doesn't fit between the app bar and the buttons
        binding.registerLinearLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (lastHeight < binding.registerLinearLayout.measuredHeight) {
                lastHeight = binding.registerLinearLayout.measuredHeight
                val appBarHeight = binding.registerAppbar.measuredHeight
                val screenHeight = binding.mainLayoutRegister.measuredHeight
                val buttonsHeight = binding.registerButtonsLayout.measuredHeight
                val registerHeight = binding.registerLinearLayout.measuredHeight
                val screenHeightWithoutAppbar = screenHeight - appBarHeight - buttonsHeight

                Log.d("reg", "appBarHeight:$appBarHeight screenHeight:$screenHeight buttonsHeight:$buttonsHeight registerHeight:$registerHeight screenHeightWithoutAppbar:$screenHeightWithoutAppbar ")

                // The comparison is strict, so a form exactly as tall as the free space still gets
                // nested scrolling.
                if (screenHeightWithoutAppbar > registerHeight) {
                    binding.registerMainNestedScroll.isNestedScrollingEnabled = false
                    // Expanding the app bar keeps the header from being left collapsed once
                    // scrolling is turned off.
                    binding.registerAppbar.setExpanded(true)
                } else {
                    binding.registerMainNestedScroll.isNestedScrollingEnabled = true
                }
            }
        }
    }

    /**
     * Create a checkbox using ScalableCheckbox
     */
    private fun createCheckBox(field: UserAgreementField) {
        // The field name passed here is what addCheckboxesValuesToRegisterRequest later uses to
        // decide where the checkbox value goes in the request.
        val check = ScalableCheckbox(this, null, 0, this, field.required, field.name, field.shortText, field.fullText, field.errorMessage)
        check.setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.margin_16))
        binding.checkboxes.addView(check)
    }

    /**
     * Call createCheckBox() for each userAgreementField from API
     */
    private fun setupCheckboxes(partner: FullPartner) {
        // Clearing first keeps a repeated call from adding a second set of checkboxes.
        binding.checkboxes.removeAllViews()
        // When the partner has no agreement fields, no checkboxes are added, and the checkbox
        // loops in isDataValid and addCheckboxesValuesToRegisterRequest have nothing to go
        // through.
        partner.userAgreementFields?.let { userAgreementFields ->
            for (field: UserAgreementField in userAgreementFields) {
                createCheckBox(field)
            }
        }
    }

    /**
     * Style the sign up button and register the user on click
     */
    private fun setSignUp(partner: FullPartner) {
        Typography.setTextStyleButtonText(binding.registerSignUpButton)
        binding.registerSignUpButton.text = partner.signUpSendButton
        binding.registerSignUpButton.setOnClickListener {
            // Whether a token is present is read at click time, and that value becomes the
            // referral flag sent to analytics.
            registerUser(AppController.getInstance().apiToken != null)
        }
    }

    /**
     * Required password, add help text and clear error when user enters text
     */
    private fun setPassword(partner: FullPartner) {
        binding.registerPasswordTextInputLayout.hint = partner.signUpPasswordLabel
        binding.registerPasswordTextInputLayout.helperText = partner.passwordTooltipText
        binding.registerPasswordTextInputLayout.errorIconDrawable = null
        binding.registerPassword.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The watcher only clears the error, and only once the text is a valid password.
                // Blank text keeps any existing error, and errors are set only by isDataValid.
                if (binding.registerPassword.text.isNullOrBlank().not()) {
                    if (Validation.isValidPassword(
                            this@RegisterActivity,
                            binding.registerPassword.text.toString()
                        )
                    ) {
                        binding.registerPasswordTextInputLayout.error = null
                    }
                }
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Required email, clear error when user enters text
     */
    private fun setEmail(partner: FullPartner) {
        binding.registerEmailTextInputLayout.hint = partner.emailLabel
        binding.registerEmail.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any non-empty text clears the error, even an invalid address; the address is
                // checked again only on submit.
                if (s.isNotEmpty()) {
                    binding.registerEmailTextInputLayout.error = null
                }
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Optional Name
     */
    private fun setName(partner: FullPartner) {
        // Name has no check at all; registerUser sends null when the field is blank.
        binding.registerNameTextInputLayout.hint = partner.usernameLabel
    }

    /**
     * Update Sub header text
     */
    private fun setSubtitle(partner: FullPartner) {
        // When an API token is present, the activation-specific subheader is used instead of the
        // normal one.
        val subheader =
            if (AppController.getInstance().apiToken != null) partner.signUpSubHeaderHasAccountActivationToken else partner.signUpSubHeader
        binding.registerSubtitleTextView.text = subheader
        binding.registerSubtitleTextView.visibility =
            if (subheader == null || subheader.trim { it <= ' ' }.isEmpty()) View.GONE else View.VISIBLE
        Typography.setTextStyleSubtitle1(binding.registerSubtitleTextView)
    }

    /**
     * Update Disclaimer text if entered
     * If not entered then hide it
     */
    private fun setDisclaimer(partner: FullPartner) {
        Typography.setTextStyleCaption(binding.registerLoginDisclaimer)
        if (!partner.disclaimer.isNullOrEmpty()) {
            // The disclaimer is HTML, rendered in compact mode with a line break used as the div
            // separator.
            binding.registerLoginDisclaimer.text = Html.fromHtml(
                partner.disclaimer,
                Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
            )
            binding.registerLoginDisclaimerLayout.visibility = View.VISIBLE
        } else {
            binding.registerLoginDisclaimerLayout.visibility = View.GONE
        }
    }

    /**
     *  Setup the country code picker and
     *  enable auto detected country
     *  Add listener for validity change
     */
    private fun setupCountryCodePicker(partner: FullPartner) {
        with(binding.registerPhoneNumberInputLayout) {
            phoneNumberInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
            root.visibility = View.VISIBLE
            phoneNumberInputLayout.hint = partner.phoneLabel
            // Linking the edit text lets the picker's fullNumber and validity callback follow
            // whatever the user types.
            countryCodePicker.registerCarrierNumberEditText(registerPhoneNumberEditText)
            countryCodePicker.setAutoDetectedCountry(true)
            // Keeps isPhoneNumberValid current on every change, so isDataValid reads this flag and
            // does not check the number again.
            countryCodePicker.setPhoneNumberValidityChangeListener { isValid ->
                isPhoneNumberValid = isValid
            }

            registerPhoneNumberEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit clears both the layout error and the separate error text; that text
                    // view's visibility is left as it is.
                    phoneNumberInputLayout.error = null
                    registerPhoneNumberTextInputError.text = null
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
        }
    }

    /**
     * Get time zones to check if one of them is same as phone timezone. This method is called from init()
     */
    private fun getTimezones() {
        // On success the JSON array is turned into the timezones list; on error the list stays as
        // it was and the user sees nothing.
        VolleyController.makeRequestJsonArray("https://glb-api.app.example/api/time/get-time-zones",
            object : VolleyCallbackArray {
                override fun onSuccess(result: JSONArray) {
                    val gson = Gson()
                    // The TypeToken keeps the generic List<Timezones> type so Gson builds typed
                    // elements.
                    timezones =
                        gson.fromJson(result.toString(), object : TypeToken<List<Timezones>>() {}.type)
                    Logger.log(TimeZone.getDefault().toString())
                }

                override fun onError(result: VolleyError) {

                }
            })
    }

    /**
     * On back pressed the api token is cleared.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The API token is cleared before leaving, so code run afterwards sees no token.
        AppController.getInstance().apiToken = null
        // As task root, the activity finishes itself and does not use the default back handling.
        if (isTaskRoot) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Open login activity from register
     */
    fun openLogin(isExistingUser: Boolean, existingUserEmail: String?) {
        val intent = Intent(this, LoginActivity::class.java)
        // REORDER_TO_FRONT brings an existing LoginActivity in this task forward instead of
        // starting a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // The extras are added only on the ExistingUser path, so LoginActivity can show that case
        // with the email filled in.
        if (isExistingUser) {
            intent.putExtra("ai.capitalise.userAlreadyExists", true)
            intent.putExtra("ai.capitalise.email", existingUserEmail)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Check values from user input
     * Send reCaptcha call
     */
    private fun registerUser(isRegisterWithReferral: Boolean) {
        // When the input is invalid nothing else happens; isDataValid has already put the errors
        // on the fields.
        if (isDataValid()) {
            // Stored logged-in user preferences are removed before a new account is registered.
            PreferencesManager.removeLoggedInUserPreferences()
            // The button text is emptied while the progress bar shows; hideRegisterLoader puts the
            // partner's label back.
            binding.registerSignUpButton.text = ""
            binding.registerSignUpProgressBar.visibility = View.VISIBLE
            MixpanelUtil.sendSignUpFormSentEvent(isRegisterWithReferral)
            // Email falls back to an empty string when the field text is null.
            var email: String? = ""
            if (binding.registerEmail.text != null) {
                email = binding.registerEmail.text.toString()
            }
            var phone: String? = null
            AppController.getInstance().fullPartner?.also { partner ->
                if (partner.phoneEnabled) {
                    // Phone is null when the partner has no phone field, an empty string when the
                    // field is empty, and otherwise the picker's fullNumber.
                    phone = if (binding.registerPhoneNumberInputLayout.registerPhoneNumberEditText.text?.length == 0) {
                        ""
                    } else {
                        binding.registerPhoneNumberInputLayout.countryCodePicker.fullNumber
                    }
                }
            }
            // Name stays null when the field is blank.
            var name: String? = null
            if (binding.registerName.text.isNullOrBlank().not()) {
                name = binding.registerName.text.toString()
            }
            var password = ""
            if (binding.registerPassword.text != null) {
                password = binding.registerPassword.text.toString()
            }

            // The time zone is chosen at submit time from whatever list has loaded by then.
            val timezone = TimezoneUtil.getDeviceTimezone(timezones)
            // If recaptchaClient is null, the safe calls give null and the elvis branch hides the
            // loader, so the button does not stay in its loading state.
            recaptchaClient?.executeTask(RecaptchaAction.SIGNUP)
                ?.addOnSuccessListener { result: String? ->
                    if (result.isNullOrBlank().not()) {
                        result?.also {
                            sendRegister(email, name, password, phone, timezone, it, isRegisterWithReferral)
                        }
                    } else {
                        hideRegisterLoader()
                    }
                }
                ?.addOnFailureListener { e ->
                    Logger.logError("registerUser recaptchaError: ", e)
                    hideRegisterLoader()
                } ?: hideRegisterLoader()
        }
    }

    /**
     * Parse API response and add the checkbox values
     * If status is all ok then move the user to the app
     * If status is two factor needed then open 2FA activity
     * if status is existing user then move to sign in activity with the email
     */
    private fun sendRegister(email: String?, name: String?, password: String?, phone: String?, timezone: String?, reCaptchaToken: String, isRegisterWithReferral: Boolean) {
        val referringId = AppController.getInstance().referrerId
        val signUpDto = RegisterRequest()
        signUpDto.email = email
        signUpDto.fullName = name
        signUpDto.password = password
        signUpDto.phoneNumber = phone
        signUpDto.timeZone = timezone
        signUpDto.token = AppController.getInstance().apiToken
        signUpDto.recaptchaToken = reCaptchaToken

        // The referrer id is sent at most once, and "N/A" counts as no referrer. The saved flag is
        // written when the request is built and cleared again if the request fails.
        if (!PreferencesManager.isReferrerIdSaved() && referringId != null && referringId != "N/A") {
            signUpDto.referringUserId = referringId
            PreferencesManager.putReferrerIdSaved(true)
        }

        // Gson turns the DTO into JSON, and the checkbox values are then merged into that same
        // object.
        var jsonObjectSignUpDto: JSONObject? = null
        try {
            jsonObjectSignUpDto = JSONObject(Gson().toJson(signUpDto))
            addCheckboxesValuesToRegisterRequest(jsonObjectSignUpDto)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        VolleyController.makeRequestJsonObject(
            Request.Method.POST,
            "https://glb-api.app.example/api/user/registration",
            0,
            jsonObjectSignUpDto,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    // The loader is hidden first on every successful response, whatever the status
                    // is.
                    hideRegisterLoader()
                    val signUp = Gson().fromJson<LoginResponse>(result.toString(), object : TypeToken<LoginResponse>() {}.type)
                    // The OneSignal external id is set only when the response holds a userIdHash;
                    // push is then switched on with disablePush(false).
                    signUp.userIdHash?.let { userIdHash ->
                        OneSignal.setExternalUserId(userIdHash)
                    }
                    OneSignal.disablePush(false)

                    // Any token carried in redirectUrl is pulled out by TokenUtil before the
                    // status is handled.
                    TokenUtil.parseTokenResultFromRedirectUrl(signUp.redirectUrl)

                    // The status string picks the next step: Ok, Authorized, ExistingUser,
                    // TwoFactorNeeded and InvalidPhone each have their own branch, and any other
                    // value is shown as an alert.
                    when (signUp.status) {
                        "Ok" -> {
                            val user = signUp.user
                            AppController.getInstance().user = user
                            // The analytics alias is registered only when the returned user has a
                            // non-empty email.
                            if (user?.email.isNullOrEmpty().not()) {
                                MixpanelUtil.registerUserAliasWithId(user?.email)
                            }
                            MixpanelUtil.registerSuperProperties(user, null)
                            MixpanelUtil.updatePeopleProperties(user)
                            MixpanelUtil.sendSignInFormSentEvent(isRegisterWithReferral)
                            // A verified user goes to MainActivity in a cleared task, so back
                            // cannot return to this form. An unverified or null user goes to
                            // VerifyAccountActivity with the name and email.
                            if (user != null && user.isVerified) {
                                if (user.email != null) {
                                    // AppsFlyer calls happen only when the email is non-null, and
                                    // the id passed is crossPartnerUserId.
                                    AppsFlyerUtil.setEmailAsCustomerId(applicationContext, user.crossPartnerUserId)
                                    AppsFlyerUtil.logFirstLogin(applicationContext, user)
                                }
                                val intent = Intent(this@RegisterActivity, MainActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                            } else {
                                KeyboardUtil.hideKeyboard(this@RegisterActivity, currentFocus)
                                val intent = Intent(this@RegisterActivity, VerifyAccountActivity::class.java)
                                intent.putExtra("ai.capitalise.name", user?.userName)
                                intent.putExtra("ai.capitalise.email", user?.email)
                                startActivity(intent)
                            }
                        }

                        "Authorized" -> {
                            // For status Authorized, the rest of the flow is handed to getUser
                            // with this activity as the context.
                            getUser(this@RegisterActivity, true, true, null, false, null)
                        }

                        "ExistingUser" -> {
                            // The email is read again from the field, not from the value sent, and
                            // LoginActivity opens with the user marked as existing.
                            var registerEmail: String? = ""
                            if (binding.registerEmail.text != null) {
                                registerEmail = binding.registerEmail.text.toString()
                            }
                            openLogin(true, registerEmail)
                        }

                        "TwoFactorNeeded" -> {
                            // The submitted email, password and time zone are passed on, together
                            // with a marker naming where the two-factor screen was opened from.
                            val intent = Intent(this@RegisterActivity, TwoFactorVerificationActivity::class.java)
                            intent.putExtra("ai.capitalise.email", email)
                            intent.putExtra("ai.capitalise.password", password)
                            intent.putExtra("ai.capitalise.timezone", timezone)
                            intent.putExtra("ai.capitalise.from", "openTwoFactorFromLogin")
                            startActivity(intent)
                        }

                        "InvalidPhone" -> showAlert(getString(R.string.register_phone_number_error_required), 0, R.drawable.alert_big)

                        else -> {
                            // An unknown status string is shown as the alert text itself, and
                            // server_error is used when the status is null.
                            showAlert(signUp.status ?: getString(R.string.server_error), 0, R.drawable.alert_big)
                            hideRegisterLoader()
                        }
                    }
                }

                override fun onError(result: VolleyError) {
                    // The saved-referrer flag is reset only when this request carried the
                    // referrer, so a later attempt can send it again.
                    if (signUpDto.referringUserId != null) {
                        PreferencesManager.putReferrerIdSaved(false)
                    }
                    showAlert(getString(R.string.server_error), 0, R.drawable.alert_big)
                    hideRegisterLoader()
                }
            })
    }

    /**
     * On failure or on success hide the register loader
     */
    private fun hideRegisterLoader() {
        // Restores the partner's button label that registerUser cleared.
        binding.registerSignUpButton.text = AppController.getInstance().fullPartner.signUpSendButton
        binding.registerSignUpProgressBar.visibility = View.GONE
    }

    /**
     * Add any checkbox item extra values to the JsonObjectRequest object.
     * If we have values that we didn't pre defined on the app then they are sent under
     * "additionalAcceptances" object.
     */
    private fun addCheckboxesValuesToRegisterRequest(jsonObject: JSONObject) {
        // Collects every named checkbox other than the two known names; it is sent only if it ends
        // up non-empty.
        val additionalAcceptances = JSONObject()
        val count = binding.checkboxes.childCount
        for (i in 0 until count) {
            val view = binding.checkboxes.getChildAt(i)
            try {
                if (view is ScalableCheckbox) {
                    // The termsAndCondition box fills two keys with the same value. For example,
                    // terms checked, promotionalEmail unchecked and a box named "other" checked
                    // give termsAndCondition true, dataCollectionAcceptance true, promotionalEmail
                    // false and additionalAcceptances {other: true}.
                    if (view.name != null && view.name == "termsAndCondition") {
                        jsonObject.put("termsAndCondition", view.isChecked())
                        jsonObject.put("dataCollectionAcceptance", view.isChecked())
                    } else if (view.name != null && view.name == "promotionalEmail") {
                        jsonObject.put("promotionalEmail", view.isChecked())
                    } else if (view.name != null) {
                        additionalAcceptances.put(view.name, view.isChecked())
                    }
                }
            } catch (e: Exception) {
                // left empty
            }
        }

        try {
            // An empty additionalAcceptances object is left out of the request altogether.
            if (additionalAcceptances.length() > 0) {
                jsonObject.put("additionalAcceptances", additionalAcceptances)
            }
        } catch (e: Exception) {
            // left empty
        }
    }

    /**
     * Check if:
     *
     * Email is valid and not null, empty or blank
     * Password is valid and not null, empty or blank
     * If phone enabled then check if the phone number is valid
     * Required checkboxes are checked and not have any error on validation
     */
    private fun isDataValid(): Boolean {
        // Every check runs even after one fails, so all field errors appear at the same time.
        var isValid = true
        val user = AppController.getInstance().fullPartner
        if (binding.registerEmail.text != null && Validation.isValidEmail(
                this,
                binding.registerEmail.text.toString()
            )
        ) {
            // all is good
        } else {
            isValid = false
            binding.registerEmailTextInputLayout.error = null
            binding.registerEmailTextInputLayout.error =
                AppController.getInstance().fullPartner.signUpEmailError
        }

        // The password fails when the text is null or when Validation rejects it.
        if (binding.registerPassword.text == null || binding.registerPassword.text != null && !Validation.isValidPassword(
                this,
                binding.registerPassword.text.toString()
            )
        ) {
            isValid = false
            binding.registerPasswordTextInputLayout.error = null
            binding.registerPasswordTextInputLayout.error =
                AppController.getInstance().fullPartner.signUpPasswordError
        }

        // Despite its name, user holds the partner settings here; phone checks run only when the
        // partner enables the phone field.
        if (user != null && user.phoneEnabled) {
            with(binding.registerPhoneNumberInputLayout) {
                // For a required phone, any invalid number, an empty one included, fails
                // validation.
                if (user.phoneRequired) {
                    if (isPhoneNumberValid.not()) {
                        phoneNumberInputLayout.error = null
                        // A single-space error puts the layout into its error state, while the
                        // readable message goes to the separate text view below.
                        phoneNumberInputLayout.error = " "
                        registerPhoneNumberTextInputError.text = null
                        registerPhoneNumberTextInputError.text = getString(R.string.register_phone_number_error_required)
                        registerPhoneNumberTextInputError.visibility = View.VISIBLE
                        isValid = false
                    }
                } else {
                    // For an optional phone, an empty field passes, a non-empty invalid number
                    // fails, and a valid number clears both errors.
                    if (isPhoneNumberValid.not()) {
                        if (registerPhoneNumberEditText.text!!.isNotEmpty()) {
                            phoneNumberInputLayout.error = null
                            phoneNumberInputLayout.error = " "
                            registerPhoneNumberTextInputError.text = null
                            registerPhoneNumberTextInputError.text = getString(R.string.register_phone_number_error_not_required)
                            registerPhoneNumberTextInputError.visibility = View.VISIBLE
                            isValid = false
                        }
                    } else {
                        phoneNumberInputLayout.error = null
                        registerPhoneNumberTextInputError.text = null
                        registerPhoneNumberTextInputError.visibility = View.GONE
                    }
                }
            }
        }


        // Check required checkboxes and validation errors
        val countChildren = binding.checkboxes.childCount
        for (i in 0 until countChildren) {
            val view = binding.checkboxes.getChildAt(i)
            if (view is ScalableCheckbox) {
                // Only mandatory checkboxes are checked for validation errors, because of the
                // short-circuit; optional ones never fail the form.
                if (view.mandatory && view.hasErrorOnValidation()) {
                    isValid = false
                }
            }
        }

        return isValid
    }

    /**
     * Open link on browser
     */
    override fun linkClicked(link: String) {
        // Any exception thrown while opening the link, such as no app being able to handle it, is
        // ignored.
        try {
            val openTermUrl = Intent(Intent.ACTION_VIEW)
            openTermUrl.data = Uri.parse(link)
            startActivity(openTermUrl)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Open privacy policy or terms and conditions using in app web view
     */
    override fun spanClicked(dataTarget: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        // The target is matched by substring, so any value containing termsModal or
        // privacyPolicyModal selects that page.
        if (dataTarget?.contains("termsModal") == true) {
            intent.putExtra("ai.capitalise.webURL", "https://app.example/terms-conditions/")
            intent.putExtra("ai.capitalise.screenTitle", getString(R.string.terms_and_conditions_title))
        } else if (dataTarget?.contains("privacyPolicyModal") == true) {
            intent.putExtra("ai.capitalise.webURL", "https://www.app.example/privacy-policy")
            intent.putExtra("ai.capitalise.screenTitle", getString(R.string.privacy_policy))
        }

        startActivity(intent)
        // The web view slides in from the bottom, and the current screen gets no exit animation.
        overridePendingTransition(R.anim.slide_in_from_bottom, 0)
    }

    /**
     * Nothing happens on check; checkbox states are read only on submit.
     */
    override fun onChecked(isChecked: Boolean) {}

    override fun onReadMoreReadLessClicked() {
        // Resetting lastHeight makes the next layout pass recompute nested scrolling after
        // checkbox text expands or collapses.
        lastHeight = 0
    }

}
