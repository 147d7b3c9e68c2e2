/*
 * Shows a partner-branded sign-in form, loads the timezone list and recently used usernames in the
 * background, and posts the typed credentials to the sign-in endpoint. Every label, error text,
 * link and optional section comes from AppController.instance.fullPartner, so the same screen
 * changes with the partner config. The username can come from two inputs: a dropdown of recent
 * usernames or a plain text field. Only one is visible at a time, and whichever is visible
 * supplies the email for sign-in and forgot-password. The recent-usernames response is cached and
 * keyed by connection type, so changing the connection dropdown re-filters the suggestions without
 * another request. A sign-in response then routes to the main screen, account or phone
 * verification, two-factor entry or the locked-out screen, and every failure path restores the
 * button through hideSignInProgress.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.adapter.NoFilterArrayAdapter
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.ActivityLoginBinding
import ai.capitalise.android.model.Timezones
import ai.capitalise.android.model.api.LoginRequest
import ai.capitalise.android.model.api.LoginResponse
import ai.capitalise.android.ui.view.CustomTypefaceSpan
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.AppsFlyerUtil
import ai.capitalise.android.util.Deeplink
import ai.capitalise.android.util.FontUtil
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.StringUtils
import ai.capitalise.android.util.TimezoneUtil
import ai.capitalise.android.util.TokenUtil
import ai.capitalise.android.util.Validation
import ai.capitalise.android.util.enums.AppPartner
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyCallbackArray
import ai.capitalise.android.volley.VolleyController

import android.animation.LayoutTransition
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.onesignal.OneSignal

import java.io.Serializable
import java.util.HashMap
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : BaseActivity() {

    /**
     * Inflated in onCreate before init runs; every other method reads views through it, so none of
     * them may be called before onCreate has set it.
     */
    private lateinit var binding : ActivityLoginBinding
    /**
     * Filled asynchronously by getTimezones and still null until that request succeeds; loginUser
     * passes whatever it holds at tap time to TimezoneUtil.getDeviceTimezone.
     */
    private var timezones : List<Timezones>? = null
    /**
     * The partner's extra-credential values in their configured order, set only when that list is
     * non-empty; the connection dropdown's click listener uses its size to bound-check the clicked
     * position.
     */
    private var connectionOptions:List<String> ?= null
    /**
     * Last successful recent-usernames response, an object keyed by connection type or "default",
     * kept so a new connection choice can swap the username suggestions without refetching.
     */
    private var recentEmailsJSON: JSONObject? = null
    /**
     * Lets the scroll check in init's layout listener run only once; the listener clears it after
     * its first pass.
     */
    var changeNestedScrollEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate so that views inflated afterwards pick
        // up the partner's styles.
        setTheme(ThemeSingleton.getAppThemeByPartner())
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
        // When launched with openVerifyActivity set to true, this opens account verification at
        // once with request code 4, whose result code 5 is handled in onActivityResult.
        if(intent.hasExtra("openVerifyActivity")) {
            val openVerifyActivity = intent.getBooleanExtra("openVerifyActivity", false)
            if(openVerifyActivity) {
                // This local intent shadows the activity's intent, which is why the extras are
                // read through getIntent() on the following lines.
                val intent = Intent(this, VerifyAccountActivity::class.java)
                intent.putExtra("ai.capitalise.name", getIntent().getStringExtra("ai.capitalise.name"))
                intent.putExtra("ai.capitalise.email", getIntent().getStringExtra("ai.capitalise.email"))
                startActivityForResult(intent,4)
            }
        }
    }

    /**
     * setupExtraCredentials fills the connection dropdown before getRecentLoggedInEmails is
     * called, and that request's success callback reads the dropdown text to choose which username
     * list to show.
     */
    override fun init() {
        val user = AppController.instance.user
        MixpanelUtil.registerSuperProperties(user, null)
        getTimezones()
        // The flag records whether an activation token was present when the form loaded.
        MixpanelUtil.sendSignInFormLoadedEvent(AppController.instance.apiToken != null)
        val partner = AppController.instance.fullPartner
        val mExtras = intent.extras
        binding.loginMaterialToolbar.let {
            setMaterialToolbar(it,partner.signInHeader, true, R.drawable.header_icon_24, 0, null)
        }
        setupHeaderWithImage(ThemeSingleton.getInstance().getThemeColors(this).colorA)
        Typography.setTextStyleSubtitle1(binding.useYourBrokerCredentialsTextView)
        // Left empty here; onResume fills the subtitle through setupSubtitleFromExtras.
        binding.useYourBrokerCredentialsTextView.text = ""
        setupExtraCredentials()
        // Reset only after setupExtraCredentials has read it, so the live-first ordering it
        // triggers applies to this setup alone.
        AppController.instance.isForceReal = false
        setupDisclaimer()
        setupForgotPassword()
        // Which of the two username inputs is shown is decided later by setupRecentLoginsDropdown
        // or removeDropdown once recent usernames arrive.
        binding.loginEmailEditTextInputLayout.visibility = View.GONE    // default
        binding.loginEmailEditTextInputLayout.hint = partner.signInUserNameLabel
        // Both username inputs share the same partner label because only one of them is visible at
        // a time.
        binding.loginEmailTextInputLayout.hint = partner.signInUserNameLabel
        binding.loginShowPasswordLayout.hint = partner.signInPasswordLabel
        binding.loginShowPasswordLayout.errorIconDrawable = null
        addOnTextChangeListeners()
        binding.singInBtn.text = StringUtils.capitalizeEachWordInSentence(partner.sendButton)
        binding.singInBtn.setOnClickListener { loginUser() }
        Typography.setTextStyleButtonText(binding.singInBtn)
        setupSignUpText()
        setupReadGuideText()
        // The username is prefilled only when the activity was opened for an existing user who
        // tried to sign up; otherwise null is passed and no text is set.
        getRecentLoggedInEmails(if (mExtras != null && mExtras.getBoolean("ai.capitalise.userAlreadyExists", false)) mExtras.getString("ai.capitalise.email", null) else null)

        // Animate size changes inside the scrollable login layout
        binding.loginScrollableLayout.layoutTransition?.enableTransitionType(
            LayoutTransition.CHANGING)

        // Only the first pass does any work. It subtracts the collapsible part of the app bar (app
        // bar height minus toolbar height) from the viewport height and compares the result with
        // the content height. For example, a viewport of 1600, an app bar of 400, a toolbar of 150
        // and content of 1300 give 1600 − 250 = 1350. That is not less than 1300, so nested
        // scrolling is turned off and the app bar is expanded.
        binding.loginMainNestedScroll.addOnLayoutChangeListener {
                _, _, _, _, _, _, _, _, _ ->
            if(changeNestedScrollEnabled) {
                val scrollLayoutHeight = binding.loginMainNestedScroll.measuredHeight
                val contentHeight = binding.loginScrollableLayout.measuredHeight
                val toolbarHeight = binding.loginMaterialToolbar.measuredHeight
                val isScrollEnabled =
                    scrollLayoutHeight - (binding.loginAppbar.measuredHeight - toolbarHeight) < contentHeight
                binding.loginMainNestedScroll.isNestedScrollingEnabled = isScrollEnabled
                if (!isScrollEnabled){
                    binding.loginAppbar.setExpanded(true, true)
                }
                // Clearing the flag keeps later layout passes from repeating the check.
                changeNestedScrollEnabled = false
            }
        }


    }

    override fun onResume() {
        super.onResume()
        // The subtitle is recomputed on every resume, so it follows the current intent extras and
        // whether an activation token exists at that moment.
        setupSubtitleFromExtras()
    }

    /**
     * Recreates the activity with the partner theme and stores the new intent with setIntent, so
     * later reads of intent, such as in onResume, see its extras. For an existing user who tried
     * to sign up, it also shows that subtitle and reloads recent usernames with the passed email
     * prefilled.
     */
    override fun onNewIntent(intent: Intent) {
        setTheme(ThemeSingleton.getAppThemeByPartner())
        recreate()
        super.onNewIntent(intent)
        setIntent(intent)
        val partner = AppController.instance.fullPartner
        if (intent.getBooleanExtra("ai.capitalise.userAlreadyExists", false)) {
            val signInSubtitleText = SpannableStringBuilder(partner.signInSubHeaderExistingUserTriedSignup)
            signInSubtitleText.setSpan(
                CustomTypefaceSpan("", FontUtil.getInstance().light),
                0,
                partner.signInSubHeaderExistingUserTriedSignup?.length ?: 0,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.useYourBrokerCredentialsTextView.text = signInSubtitleText
            // An empty partner string hides the subtitle view instead of leaving a blank gap.
            binding.useYourBrokerCredentialsTextView.visibility =
                if (signInSubtitleText.toString().isEmpty()) View.GONE else View.VISIBLE

            // Setup recent emails
            getRecentLoggedInEmails(intent.getStringExtra("ai.capitalise.email"))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Clearing the activation token means sign-in requests and subtitle choices made later no
        // longer see it; loginUser sends it and setupSubtitleFromExtras branches on it.
        AppController.instance.apiToken = null
        super.onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 4 is the VerifyAccountActivity launch, made from onCreate and from the
        // unverified-user branch of loginUser; result code 5 switches the subtitle to the
        // existing-user text.
        if(requestCode == 4 && resultCode == 5) {
            val partner = AppController.instance.fullPartner
            val signInSubtitleText = SpannableStringBuilder(partner.signInSubHeaderExistingUserTriedSignup)
            signInSubtitleText.setSpan(
                CustomTypefaceSpan("", FontUtil.getInstance().light),
                0,
                partner.signInSubHeaderExistingUserTriedSignup?.length ?: 0,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.useYourBrokerCredentialsTextView.text = signInSubtitleText
            binding.useYourBrokerCredentialsTextView.visibility = if(signInSubtitleText.toString().isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun setupSubtitleFromExtras() {
        val partner = AppController.instance.fullPartner
        val mExtras = intent.extras

        // Priority is the existing-user flag, then a present activation token, then the default
        // text. For example, with no extras and a token set, the activation-token subheader is
        // shown.
        val subtitle = if (mExtras != null && mExtras.getBoolean("ai.capitalise.userAlreadyExists", false)) {
            partner.signInSubHeaderExistingUserTriedSignup
        } else if (AppController.instance.apiToken != null) {
            partner.signInSubHeaderHasAccountActivationToken
        } else {
            partner.signInSubHeader
        }
        val signInSubtitleText = SpannableStringBuilder(subtitle)
        // The light-font span covers the whole subtitle; a null subtitle gives length 0, so the
        // span is empty.
        signInSubtitleText.setSpan(CustomTypefaceSpan("", FontUtil.getInstance().light), 0, subtitle?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.useYourBrokerCredentialsTextView.text = signInSubtitleText
        binding.useYourBrokerCredentialsTextView.visibility = if (signInSubtitleText.toString().isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Each watcher clears only its own field's error as soon as that field holds any text, so an
     * error set by loginUser disappears on typing; emptying the field again does not bring the
     * error back.
     */
    private fun addOnTextChangeListeners() {
        binding.loginPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.loginPassword.text.toString().isNotEmpty()) {
                    binding.loginShowPasswordLayout.error = null
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.loginEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.loginEmail.text.toString().isNotEmpty()) {
                    binding.loginEmailTextInputLayout.error = null
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.loginEmailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.loginEmailEditText.text.toString().isNotEmpty()) {
                    binding.loginEmailEditTextInputLayout.error = null
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun setupForgotPassword() {
        val partner = AppController.instance.fullPartner
        binding.loginForgotPassword.text = partner.forgotPassword
        // The link is shown only when the partner has a non-empty reset URL.
        binding.loginForgotPassword.visibility = if (partner.passwordResetUrl?.isNotEmpty() == true) View.VISIBLE else View.GONE
        binding.loginForgotPassword.setOnClickListener {
            val i: Intent
            val passwordResetUrl = partner.passwordResetUrl
            // A URL containing the in-app forgot-password path opens ForgotPasswordEmailActivity
            // instead of a browser; any other URL is handed to an external viewer.
            if (passwordResetUrl?.contains("account/forgot-password") == true) {
                i = Intent(this, ForgotPasswordEmailActivity::class.java)
                // The email is taken from whichever username input is visible and attached only if
                // Validation.isValidEmail accepts it. Any exception here is swallowed, so the
                // screen still opens, just without a prefilled address.
                try {
                    val email = if (binding.loginEmailEditTextInputLayout.visibility == View.VISIBLE) {
                        binding.loginEmailEditText.text.toString()
                    } else {
                        binding.loginEmail.text.toString()
                    }
                    if (Validation.isValidEmail(this, email)) {
                        i.putExtra("ai.capitalise.email", email)
                    }
                } catch (ex: Exception) {
                }
            } else {
                i = Intent(Intent.ACTION_VIEW, Uri.parse(passwordResetUrl))
            }
            // If no app can handle the intent, the ActivityNotFoundException is only logged, and
            // the slide transition is still applied.
            try {
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
        }

        Typography.setTextStyleButtonText(binding.loginForgotPassword)
    }

    private fun setupDisclaimer() {
        val partner = AppController.instance.fullPartner
        Typography.setTextStyleCaption(binding.loginDisclaimer)
        // The partner disclaimer is treated as HTML and rendered in compact mode; a null or empty
        // disclaimer hides its whole layout.
        if (partner.disclaimer == null || partner.disclaimer!!.isEmpty()) {
            binding.loginDisclaimerLayout.visibility = View.GONE
        } else {
            binding.loginDisclaimer.text = Html.fromHtml(partner.disclaimer,
            Html.FROM_HTML_MODE_COMPACT)
            binding.loginDisclaimerLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the connection-type dropdown from the partner's static extra-credential values.
     * Values listed in demoCredentialValues go first, and every value counts as demo when that
     * list is null; the remaining values follow, each group in config order. For example, options
     * [Live1, Demo, Live2] with demo values [Demo] are shown as [Demo, Live1, Live2].
     */
    private fun setupExtraCredentials() {
        val partner = AppController.instance.fullPartner
        val extraCredentials = partner.staticDropDownExtraCredentials
        if(extraCredentials.isNotEmpty()) {
            connectionOptions = extraCredentials.toList()
            val demoConnection = mutableListOf<String>()
            val liveConnection = mutableListOf<String>()

            connectionOptions!!.forEach { item ->
                if (partner.demoCredentialValues == null || partner.demoCredentialValues!!.contains(item)) {
                    demoConnection.add(item)
                } else {
                    liveConnection.add(item)
                }
            }
            val finalConnection = demoConnection + liveConnection
            val adapter = NoFilterArrayAdapter(
                this,
                R.layout.dropdown_menu_popup_item,
                finalConnection
            )

            binding.loginConnectionDropdown.hint = partner.labelExtraCredentials

            binding.loginFilledExposedDropdown.apply {
                isLongClickable = false
                setAdapter(adapter)
                // The initial text is the first configured option, not the first shown item, so in
                // the example above the field shows Live1 even though Demo is listed first.
                setText(connectionOptions?.get(0), false)
                // This will prevent the keyboard to open
                setOnClickListener { KeyboardUtil.hideKeyboard(this@LoginActivity) }
            }
            // In force-real mode the adapter is replaced by live options in reverse config order
            // followed by demo options. This happens when at least one option is absent from a
            // non-null demo list; for example, [Live1, Demo, Live2] becomes [Live2, Live1, Demo].
            if (AppController.instance.isForceReal) {
                // Live connections first, in reverse order
                connectionOptions?.forEach { item ->
                    if (partner.demoCredentialValues != null && !partner.demoCredentialValues!!.contains(item)) {
                        val finalConnection = liveConnection.asReversed() + demoConnection
                        val adapter = NoFilterArrayAdapter(
                            this,
                            R.layout.dropdown_menu_popup_item,
                            finalConnection
                        )
                        binding.loginFilledExposedDropdown.setAdapter(adapter)
                    }
                }
                // This is the real connection saved by a previous loginUser. If none is saved, the
                // last live option in config order is shown, for example Live2 out of [Live1,
                // Live2]. A saved value that is still among the options is shown instead, and a
                // saved value no longer offered falls back to that same last live option.
                val loggedInFxcmConnectionTypeReal = PreferencesManager.getLoggedInExtraCredentialReal()
                if (loggedInFxcmConnectionTypeReal.isNullOrBlank() && liveConnection.isNotEmpty()) {
                    binding.loginFilledExposedDropdown.setSelection(liveConnection.asReversed().indexOf(liveConnection[0]))
                    binding.loginFilledExposedDropdown.setText(liveConnection.asReversed().first(), false)
                } else {
                    extraCredentials.forEach { item ->
                        if (extraCredentials.contains(PreferencesManager.getLoggedInExtraCredentialReal())) {
                            binding.loginFilledExposedDropdown.setText(PreferencesManager.getLoggedInExtraCredentialReal(), false)
                        } else if (liveConnection.isNotEmpty()) {
                            binding.loginFilledExposedDropdown.setSelection(liveConnection.asReversed().indexOf(liveConnection[0]))
                            binding.loginFilledExposedDropdown.setText(liveConnection.asReversed().first(), false)
                        }
                    }
                }
            }
            // Update recent emails on selecting the connection type
            binding.loginFilledExposedDropdown.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                val connectionType = binding.loginFilledExposedDropdown.text?.toString() ?: ""
                // Looks up the picked connection type in the cached recent-usernames object and
                // rebuilds the username dropdown on a hit. A missing key, no cached response, a
                // position beyond the options, or a parse error all fall back to the plain email
                // field.
                try {
                    val jsonObject = recentEmailsJSON
                    if(connectionOptions?.size ?: -1 > position && jsonObject != null && jsonObject.has(connectionType)) {
                        val rEmails = jsonObject.get(connectionType).toString()
                        setupRecentLoginsDropdown(rEmails)
                    } else {
                        removeDropdown()
                    }
                } catch (ex:Exception) {
                    removeDropdown()
                }
            }
            // The connection dropdown is visible only when the partner defines at least one
            // extra-credential value.
            binding.loginConnectionDropdown.visibility = View.VISIBLE
        }
        else {
            binding.loginConnectionDropdown.visibility = View.GONE
        }
    }
    private fun setupSignUpText() {
        val partner = AppController.instance.fullPartner
        // The sign-up row appears only when the link, the button text and the prefix are all
        // non-empty.
        if ((partner.sendToSignupLink?.isNotEmpty() != true) || (partner.sendToSignupButton?.isNotEmpty() != true) || (partner.sendToSignupPrefix?.isNotEmpty() != true)) {
            binding.dontHaveAccountLayout.visibility = View.GONE
        } else {
            binding.dontHaveAccountLayout.visibility = View.VISIBLE
            binding.dontHaveAccountText.text = partner.sendToSignupPrefix
            Typography.setTextStyleOverline(binding.dontHaveAccountText)
            binding.dontHaveAccountButton.text = partner.sendToSignupButton
            binding.dontHaveAccountButton.setOnClickListener {
                openRegisterScreen(partner.sendToSignupLink)
            }
            Typography.setTextStyleButtonText(binding.dontHaveAccountButton)
        }
    }
    private fun setupReadGuideText() {
        val partner = AppController.instance.fullPartner
        // The guide row appears only when both of its texts are non-empty.
        if ((partner.sendToSignupNotSure?.isNotEmpty() != true) || (partner.sendToSignupGuid?.isNotEmpty() != true)) {
            binding.readGuideLayout.visibility = View.GONE
        } else {
            binding.readGuideLayout.visibility = View.VISIBLE
            binding.notSureHowText.text = partner.sendToSignupNotSure
            Typography.setTextStyleOverline(binding.notSureHowText)
            binding.readGuideButton.text = partner.sendToSignupGuid
            binding.readGuideButton.setOnClickListener {

            }
            Typography.setTextStyleButtonText(binding.readGuideButton)
        }
    }
    private fun openRegisterScreen(signUpUrl: String?) {
        // Any non-empty URL without the in-app signup path is opened externally, after two
        // analytics events. A null or empty URL, or one with that path, opens RegisterActivity,
        // and REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
        if (signUpUrl?.isNotEmpty() == true && !signUpUrl.contains("account/signup")) {
            MixpanelUtil.sendOpenTradingAccountLinkClickedEvent(null)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(signUpUrl))
            MixpanelUtil.sendSignUpBrokerSiteClickEvent()
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        } else {
            val intent = Intent(this, RegisterActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
        }
    }
    /**
     * Fetches recent usernames as an object whose keys are connection types, or "default" for
     * partners without a connection dropdown, and whose values are JSON arrays of usernames. For
     * example, {"default":["first","second"]} with no extra credentials fills the dropdown and
     * preselects "first". Request errors are ignored.
     */
    private fun getRecentLoggedInEmails(existingUser: String?) {
        val url = "https://api.trading.example/api/user/get-recent-loggedin-emails"
        VolleyController.makeRequestJsonObject(
            Request.Method.GET,
            url,
            0,
            null,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    recentEmailsJSON = result
                    // The connection type is read when the response arrives, so the suggestions
                    // match whatever the dropdown shows at that moment.
                    val selectedType = binding.loginFilledExposedDropdown.text.toString()
                    try {
                        if (AppController.instance.fullPartner.staticDropDownExtraCredentials.isNotEmpty()) {
                            if (result.has(selectedType)) {
                                val rEmails = result.get(selectedType).toString()
                                setupRecentLoginsDropdown(rEmails)
                            } else {
                                removeDropdown()
                            }
                        } else {
                            if (result.has("default")) {
                                val rEmails = result.get("default").toString()
                                setupRecentLoginsDropdown(rEmails)
                            } else {
                                removeDropdown()
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        removeDropdown()
                    }
                    // The prefill runs after the dropdown setup, so it overrides the first
                    // suggestion placed there. Both inputs receive the text, and false on the
                    // dropdown suppresses its filter popup.
                    if (existingUser != null) {
                        binding.loginEmail.setText(existingUser, false)
                        binding.loginEmailEditText.setText(existingUser)
                    }
                }

                override fun onError(result: VolleyError) {}
            })
    }
    /**
     * Parses a JSON array string into usernames with Gson. With at least one entry, it shows the
     * suggestions input prefilled with the first entry and hides the plain field; an empty array
     * falls back to the plain field. Malformed JSON throws from Gson, and both callers catch it
     * and call removeDropdown.
     */
    private fun setupRecentLoginsDropdown(jsonArray: String) {
        val emails: List<String?> = Gson().fromJson(jsonArray, UsernameListTypeToken().type)
        if (emails.isNotEmpty()) {
            val usernameOptions = emails.toTypedArray()
            val adapter = ArrayAdapter(
                this,
                R.layout.dropdown_menu_popup_item,
                usernameOptions
            )

            binding.loginEmail.apply {
                setAdapter(adapter)
                setText(usernameOptions[0], false)
                if (usernameOptions[0] == null) setSelection(0)
            }

            binding.loginEmailTextInputLayout.visibility = View.VISIBLE
            binding.loginEmailEditTextInputLayout.visibility = View.GONE
        } else {
            removeDropdown()
        }
    }
    /**
     * Shows the plain email field and hides the suggestions input; loginUser and forgot-password
     * then read the username from the plain field.
     */
    private fun removeDropdown() {
        binding.loginEmailEditTextInputLayout.visibility = View.VISIBLE
        binding.loginEmailTextInputLayout.visibility = View.GONE
    }
    /**
     * Loads the timezone list for loginUser; a failed request leaves timezones null.
     */
    private fun getTimezones() {
        val url = "https://api.trading.example/api/time/get-time-zones"

        VolleyController.makeRequestJsonArray(url, object : VolleyCallbackArray{
            override fun onSuccess(result: JSONArray) {
                timezones = Gson().fromJson(result.toString(), TimezoneListTypeToken().type)
            }

            override fun onError(result: VolleyError) {
            }

        })
    }
    /**
     * Validates the inputs, swaps the button for a spinner, builds a LoginRequest and POSTs it as
     * JSON. The callbacks then route by response status, and every path that does not leave the
     * screen restores the button through hideSignInProgress.
     */
    private fun loginUser() {
        val userEmail: String = if (binding.loginEmailEditTextInputLayout.visibility == View.VISIBLE) {
            binding.loginEmailEditText.text?.toString() ?: ""
        } else {
            binding.loginEmail.text?.toString() ?: ""
        }
        // isDataNonEmpty clears all three field errors and sets fresh ones for empty inputs. On
        // failure, the button is reset on the next UI pass and nothing is sent.
        if(!isDataNonEmpty(userEmail)) {
            binding.errorLoginTextview.post {
                hideSignInProgress()
            }
            return
        }
        if(userEmail.isEmpty()) {
            binding.loginEmailTextInputLayout.error = AppController.instance.fullPartner.signInUserNameError
            binding.loginEmailEditTextInputLayout.error = AppController.instance.fullPartner.signInUserNameError
        }
        if(binding.loginPassword.text.toString().isEmpty()) {
            binding.loginShowPasswordLayout.error= AppController.instance.fullPartner.signInPasswordError
        }
        // The request goes out only when neither the username nor the password layout holds an
        // error.
        if(binding.loginEmailTextInputLayout.error == null && binding.loginShowPasswordLayout.error == null) {
            binding.errorLoginTextview.visibility = View.GONE
            hideAlert()
            // The label is emptied while the spinner shows, and the button is disabled so a second
            // tap cannot send a duplicate request.
            binding.singInBtn.text = ""
            binding.singInBtnProgressBar.visibility = View.VISIBLE
            binding.singInBtn.isEnabled = false
            binding.loginShowPasswordLayout.error = null
            binding.loginEmailTextInputLayout.error = null
            binding.loginEmailEditTextInputLayout.error = null

            // This map is built only for partners with a connection dropdown, mapping
            // signInTypeKeyName to the selected connection text. If signInTypeKeyName is null, the
            // !! throws inside the try, so the request carries an empty map rather than null.
            var fxcmMap : Map<String, String>? = null

            try {
                val partner = AppController.instance.fullPartner
                if (partner.staticDropDownExtraCredentials.isNotEmpty()) {
                    fxcmMap = HashMap()
                    fxcmMap.put(
                        partner.signInTypeKeyName!!,
                        binding.loginFilledExposedDropdown.text.toString()
                    )
                    // The selected connection is saved as the real one only if it is one of the
                    // options and absent from a non-null demo list. setupExtraCredentials reads
                    // that saved value to preselect a connection in force-real mode.
                    partner.staticDropDownExtraCredentials.forEach { item ->
                        if (partner.staticDropDownExtraCredentials.contains(binding.loginFilledExposedDropdown.text.toString())) {
                            if (partner.demoCredentialValues != null && !partner.demoCredentialValues!!.contains(
                                    binding.loginFilledExposedDropdown.text.toString()
                                )
                            ) {
                                PreferencesManager.putLoggedInExtraCredentialReal(
                                    binding.loginFilledExposedDropdown.text.toString()
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }

            // The identifier comes from TimezoneUtil using the fetched list, which is still null
            // if getTimezones has not succeeded yet.
            val identifier = TimezoneUtil.getDeviceTimezone(timezones)
            val loginRequest = LoginRequest(userEmail, binding.loginPassword.text.toString(), AppController.instance.apiToken, identifier, fxcmMap)
            val url = "https://api.trading.example/api/user/signin"
            var jsonObject: JSONObject?
            try {
                // The request goes through Gson to a string and is then reparsed into a
                // JSONObject. Any failure leaves jsonObject null, and that null is still passed to
                // the request.
                val gson = Gson()
                val jsonInString = gson.toJson(loginRequest)
                jsonObject = JSONObject(jsonInString)
            } catch (e: JSONException) {
                jsonObject = null
                e.printStackTrace()
            } catch (ex: Exception) {
                jsonObject = null
            }

            val postReqCompleted = VolleyController.makeRequestJsonObject(Request.Method.POST,
                url,
                60000,
                jsonObject,
                object : VolleyCallback {
                    override fun onSuccess(result: JSONObject) {
                        // A null parse result skips all routing and shows the wrong-credentials
                        // message.
                        val loginResponse : LoginResponse? = Gson().fromJson(result.toString(), LoginResponseTypeToken().type)
                        MixpanelUtil.sendSignInFormSentEvent(AppController.instance.apiToken != null)

                        if(loginResponse != null) {
                            // The redirect URL is parsed for a token before the status check, so
                            // this happens for every non-null response.
                            TokenUtil.parseTokenResultFromRedirectUrl(loginResponse.redirectUrl)
                            // On an Authorized status it sets the push external id, analytics
                            // properties, a pending deeplink partner (applied once, then reset to
                            // NONE), and the stored user and partner. It then branches on whether
                            // the user is verified.
                            if(loginResponse.status.equals("Authorized")) {
                                loginResponse.userIdHash?.let {
                                    OneSignal.setExternalUserId(
                                        it.toString()
                                    )
                                }
                                MixpanelUtil.registerSuperProperties(loginResponse.user, null)
                                MixpanelUtil.updatePeopleProperties(loginResponse.user)
                                if(Deeplink.partner != AppPartner.NONE) {
                                    AppController.instance.setPartnerName(Deeplink.partner.toString())
                                    Deeplink.partner = AppPartner.NONE
                                }
                                AppController.instance.user = loginResponse.user
                                PreferencesManager.putSelectedPartner(loginResponse.user?.partner)
                                if(loginResponse.user != null && loginResponse.user!!.isVerified) {
                                    // Phone verification is required only when the partner flag is
                                    // true and isPhoneVerified is exactly false; a null value lets
                                    // the user through.
                                    if(AppController.instance.fullPartner.phoneVerificationRequired == true && loginResponse.user?.isPhoneVerified == false) {
                                        binding.singInBtn.post {
                                            hideSignInProgress()
                                        }
                                        openVerifyPhoneNumber()
                                    } else {
                                        // Analytics identity and the AppsFlyer first-login events
                                        // are sent only when the user has a non-empty email.
                                        if(!loginResponse.user?.email.isNullOrEmpty()) {
                                            MixpanelUtil.identifyUserWithId(loginResponse.user!!.email)
                                            AppsFlyerUtil.setEmailAsCustomerId(applicationContext, loginResponse.user!!.crossPartnerUserId)
                                            AppsFlyerUtil.logFirstLogin(applicationContext, loginResponse.user!!)
                                        }
                                        OneSignal.disablePush(false)

                                        val intent = Intent(
                                            this@LoginActivity,
                                            MainActivity::class.java
                                        )
                                        // A pending shared strategy is passed to MainActivity and
                                        // then cleared, so it is handed over only once.
                                        if(AppController.instance.replicateShareStrategyModel != null) {
                                            intent.putExtra(
                                                "ai.capitalise.replicateStrategy",
                                                AppController.instance.replicateShareStrategyModel as Serializable?
                                            )
                                        }
                                        AppController.instance.replicateShareStrategyModel = null
                                        // CLEAR_TASK together with NEW_TASK drops this screen and
                                        // anything under it, so going back from MainActivity
                                        // cannot return to sign-in.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                        startActivity(intent)
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
                                        finish()
                                    }
                                } else {
                                    binding.singInBtn.post {
                                        hideSignInProgress()
                                    }
                                    val intent = Intent(
                                        this@LoginActivity,
                                        VerifyAccountActivity::class.java
                                    )
                                    intent.putExtra("ai.capitalise.name", loginResponse.user?.userName)
                                    intent.putExtra(
                                        "ai.capitalise.email",
                                        if (loginResponse.user?.email != null) loginResponse.user?.email else null
                                    )
                                    // Request 4 links to the result-code-5 branch in
                                    // onActivityResult, which switches the subtitle.
                                    startActivityForResult(intent, 4)
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
                                }
                            } else if(loginResponse.status.equals("TwoFactorNeeded")) {
                                binding.singInBtn.post {
                                    hideSignInProgress()
                                }
                                val intent = Intent(this@LoginActivity,
                                    TwoFactorVerificationActivity::class.java
                                )
                                intent.putExtra("ai.capitalise.email", userEmail)
                                intent.putExtra("ai.capitalise.password", binding.loginPassword.text.toString())
                                intent.putExtra("ai.capitalise.timezone", identifier)
                                intent.putExtra("ai.capitalise.from", "openTwoFactorFromLogin")

                                if (AppController.instance.fullPartner.staticDropDownExtraCredentials.isNotEmpty()) {
                                    intent.putExtra(
                                        "ai.capitalise.Fxcm_ConnectionType",
                                        binding.loginFilledExposedDropdown.text.toString()
                                    )
                                }

                                startActivity(intent)
                            } else if (loginResponse.invalidDataReason == "LockedOut") {
                                binding.singInBtn.post { hideSignInProgress() }
                                startActivity(Intent(this@LoginActivity, LoginLockedActivity::class.java).putExtra("ai.capitalise.email", userEmail))
                            } else {
                                // Any other status shows the partner's wrong-credentials message.
                                binding.errorLoginTextview.post {
                                    binding.errorLoginTextview.text =
                                        AppController.instance.fullPartner.wrongCredentialsError
                                    binding.errorLoginTextview.visibility = View.VISIBLE
                                    hideSignInProgress()
                                }
                            }
                        } else {
                            binding.errorLoginTextview.post {
                                binding.errorLoginTextview.text = AppController.instance.fullPartner.wrongCredentialsError
                                binding.errorLoginTextview.visibility = View.VISIBLE
                                hideSignInProgress()
                            }
                        }

                    }

                    // Network or server errors show the generic message rather than the
                    // wrong-credentials text.
                    override fun onError(result: VolleyError) {
                        binding.errorLoginTextview.post {
                            binding.errorLoginTextview.text =
                                resources.getString(R.string.something_went_wrong)
                            binding.errorLoginTextview.visibility = View.VISIBLE
                            hideSignInProgress()
                        }
                    }
                })
            // A false return from makeRequestJsonObject gets the same generic error and button
            // reset as onError.
            if (!postReqCompleted) {
                binding.singInBtn.post {
                    binding.errorLoginTextview.text =
                        resources.getString(R.string.something_went_wrong)
                    binding.errorLoginTextview.visibility = View.VISIBLE
                    hideSignInProgress()
                }
            }
        }
    }
    private fun openVerifyPhoneNumber() {
        val intent = Intent(this, VerifyPhoneNumberActivity::class.java)
        this.startActivityForResult(intent, 0)
    }
    /**
     * Re-enables the button, hides the spinner and restores the label by lowercasing the partner
     * text and title-casing its first character. For example, "SIGN IN" becomes "Sign in", which
     * can differ from init's word-by-word capitalisation.
     */
    private fun hideSignInProgress() {
        binding.singInBtn.isEnabled = true
        binding.singInBtn.text = AppController.instance.fullPartner.sendButton?.lowercase(Locale.getDefault())?.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }
        binding.singInBtnProgressBar.visibility = View.GONE
    }
    /**
     * Clears every field error first, then sets the username error on both username layouts and
     * the password error as needed. For example, an empty email with a filled password returns
     * false, with only the username errors set.
     */
    private fun isDataNonEmpty(email: String): Boolean {
        binding.loginShowPasswordLayout.error = null
        binding.loginEmailTextInputLayout.error = null
        binding.loginEmailEditTextInputLayout.error = null
        var status = true
        if (email.isEmpty()) {
            status = false
            binding.loginEmailTextInputLayout.error = AppController.instance.fullPartner.signInUserNameError
            binding.loginEmailEditTextInputLayout.error = AppController.instance.fullPartner.signInUserNameError
        }
        if (binding.loginPassword.getText().toString().isEmpty()) {
            status = false
            binding.loginShowPasswordLayout.error = AppController.instance.fullPartner.signInPasswordError
        }
        return status
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard for the focused view whenever the screen loses the foreground.
        KeyboardUtil.hideKeyboard(this, currentFocus)
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtil.hideKeyboard(this, currentFocus)
    }
}
