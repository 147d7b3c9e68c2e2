/*
 * Runs the email-verification screen: it reads the address from the launching intent, shows styled
 * text that highlights it, and lets the user resend the verification email or submit a corrected
 * address. onCreate applies the partner theme and inflates the binding, then init sets up the
 * toolbar, header, disclaimer, extras and descriptions, in an order where the extras come before
 * any text that formats the address. The email field is shared state: the descriptions, the text
 * watcher and the resend request all read it, and intents and a successful update replace it. Both
 * network calls report back through callbacks that restore their button, and update replies are
 * matched against the UpdateEmailStatus strings.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.ActivityVerifyAccountBinding
import ai.capitalise.android.ui.view.CustomTypefaceSpan
import ai.capitalise.android.ui.view.MaterialButtonStyle
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.FontUtil
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.Validation
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyCallbackString
import ai.capitalise.android.volley.VolleyController

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.android.volley.Request
import com.android.volley.VolleyError

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup

/**
 * [VerifyAccountActivity] displays the verify account screen.
 */

class VerifyAccountActivity : BaseActivity() {

    /**
     * Assigned in onCreate before init runs, so every setup method and callback can use it;
     * touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityVerifyAccountBinding

    /**
     * Starts empty, is filled by getIntentExtras, and is replaced after a successful update; the
     * watcher compares typed text against it to decide whether Update is enabled.
     */
    private var email = ""
    private var name = ""
    /**
     * One-shot flag for the layout-change listener in init, so the nested-scroll decision is made
     * only on the first layout pass and later passes leave it alone.
     */
    private var changeNestedScrollEnabled = true

    //region GENERAL
    //---------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and inflation, or the views would be built
        // with the manifest theme instead of the partner one.
        setTheme(ThemeSingleton.getAppThemeByPartner())
        super.onCreate(savedInstanceState)

        binding = ActivityVerifyAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs after setContentView because every step of init reads views through binding.
        init()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first one right after onCreate, so the call repeats
        // each time the user comes back to this screen.
        getUser(this, true, false, null, false, null)
    }
    //---------------------------------------------------------------------------
    //endregion

    //region SET UP DISCLAIMER
    //---------------------------------------------------------------------------
    private fun setUpDisclaimer() {
        val appController = AppController.getInstance()
        // The !! makes a loaded partner a precondition; if fullPartner is null this throws
        // NullPointerException and the screen cannot open.
        val partner = appController.fullPartner!!
        Typography.setTextStyleCaption(binding.loginDisclaimer)

        // The disclaimer is shown only when it is non-null and non-empty; Jsoup strips its HTML so
        // only the plain text reaches the TextView.
        if (partner.disclaimer != null && partner.disclaimer!!.isNotEmpty()) {
            val htmlDocument = if (partner.disclaimer != null) {
                Jsoup.parse(partner.disclaimer)
            } else {
                null
            }
            binding.loginDisclaimer.text = htmlDocument?.text() ?: ""
            binding.loginDisclaimerLayout.visibility = View.VISIBLE
        } else {
            binding.loginDisclaimerLayout.visibility = View.GONE
        }
    }
    //---------------------------------------------------------------------------
    //endregion

    //region SET UP VIEW
    //---------------------------------------------------------------------------
    private fun getIntentExtras(intent: Intent) {
        // A missing extra becomes an empty string, so email is never null; with an empty address
        // indexOf returns 0 and the colour spans have zero length.
        email = intent.getStringExtra("ai.capitalise.email") ?: ""
        name = intent.getStringExtra("ai.capitalise.name") ?: ""
    }

    private fun setUpResend() {
        Typography.setTextStyleBody2(binding.verifyAccountDidntGetEmail)
        Typography.setTextStyleButtonText(binding.verifyAccountResend)
        MaterialButtonStyle.applyButtonColorTransparentTextColorD(binding.verifyAccountResend)

        // The label is cleared so the progress bar shows inside the button; the label and the bar
        // are restored only by the request callbacks.
        binding.verifyAccountResend.setOnClickListener {
            binding.verifyAccountResend.text = ""
            binding.verifyAccountResendProgressBar.visibility = View.VISIBLE
            sendNewVerifyAccountLink()
        }
    }

    private fun setUpVerifyEmailTextLayout() {
        val themeColors = ThemeSingleton.getInstance().getThemeColors(this)
        binding.verifyAccountUpdateEmailTextInputLayout.hint = resources.getString(R.string.your_email)
        Typography.setTextStyleButtonText(binding.verifyAccountUpdateEmail)
        binding.verifyAccountUpdateEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val emailChanged = charSequence.toString() != this@VerifyAccountActivity.email
                binding.verifyAccountUpdateButton.isEnabled = emailChanged
                binding.verifyAccountUpdateButton.setTextColor(if (emailChanged) themeColors.colorG else ContextCompat.getColor(this@VerifyAccountActivity, R.color.color_30_white))
                // The error is only cleared here, once the text is valid; it is set by updateEmail
                // when a submit fails validation.
                if (Validation.isValidEmail(this@VerifyAccountActivity, charSequence.toString())) {
                    binding.verifyAccountUpdateEmailTextInputLayout.error = null
                }
            }
            override fun afterTextChanged(editable: Editable) {}
        })
        // Set after the watcher is attached, so the watcher fires with text equal to email and
        // Update starts disabled.
        binding.verifyAccountUpdateEmail.setText(email)
    }

    private fun setUpDescription() {
        val str = String.format(resources.getString(R.string.we_have_sent_an_email_to), email)
        // indexOf finds the first place the address appears in the formatted sentence; if it
        // starts at index 24 and is 9 characters long, the colour span covers 24 to 33.
        val index = str.indexOf(email)
        val end = email.length + index
        val spannable = SpannableStringBuilder(str)
        spannable.setSpan(ForegroundColorSpan(ThemeSingleton.getInstance().getThemeColors(this).colorD), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.verifyAccountDescriptionSentAnEmail.text = spannable
        Typography.setTextStyleBody2(binding.verifyAccountDescriptionSentAnEmail)
        Typography.setTextStyleCaption(binding.verifyAccountClickTheLinkInEmail)

        // Called from here, so the resend button is styled and wired on every run of init.
        setUpResend()

        val descriptionEmailText = String.format(resources.getString(R.string.is_not_your_correct_address), email)
        val emailSpannable = SpannableString(descriptionEmailText)
        // Colours the first email.length characters, which covers the address only when the format
        // string puts it at the start.
        emailSpannable.setSpan(ForegroundColorSpan(ThemeSingleton.getInstance().getThemeColors(this).colorD), 0, email.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.verifyAccountDescriptionIsNotCorrectAddress.text = emailSpannable
        Typography.setTextStyleBody2(binding.verifyAccountDescriptionIsNotCorrectAddress)
        Typography.setTextStyleOverline(binding.verifyAccountDescriptionUpdateYourEmail)

        // Runs last because it pre-fills the field with email, which must already hold the intent
        // value.
        setUpVerifyEmailTextLayout()
    }

    override fun init() {
        setMaterialToolbar(binding.verifyMaterialToolbar, getString(R.string.verify_your_email_address), true, R.drawable.header_icon_24, 0, null)

        // Fires once per init, so recreating the activity, for example on rotation, sends the
        // event again.
        MixpanelUtil.sendEmailVerificationPageLoadedEvent()

        setupHeaderWithImage(ThemeSingleton.getInstance().getThemeColors(this).colorA)

        setUpDisclaimer()

        val intent = intent
        // Must come before setUpDescription, which formats its text with email; setUpDisclaimer
        // above does not depend on the extras.
        getIntentExtras(intent)

        setUpDescription()

        binding.mainLayoutVerifyAccount.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (changeNestedScrollEnabled) {
                val nestedScrollViewHeight = binding.mainLayoutVerifyAccount.measuredHeight
                val scrollableLayoutHeight = binding.verifyScrollableLayout.measuredHeight
                val toolbarHeight = binding.verifyMaterialToolbar.measuredHeight
                // The space is the scroll view's height minus the collapsible part of the app bar:
                // with a view of 1800, an app bar of 600 and a toolbar of 150, the space is 1350.
                // Content of 1500 turns nested scrolling on, while content of 1200 turns it off
                // and the app bar is expanded with animation.
                val availableSpace = nestedScrollViewHeight - (binding.verifyAppbar.measuredHeight - toolbarHeight)
                val isNestedScrollingEnabledNeeded = availableSpace < scrollableLayoutHeight
                binding.mainLayoutVerifyAccount.isNestedScrollingEnabled = isNestedScrollingEnabledNeeded
                if (!isNestedScrollingEnabledNeeded) {
                    binding.verifyAppbar.setExpanded(true, true)
                }
                // Cleared so later layout changes, such as the keyboard opening, do not redo this
                // check.
                changeNestedScrollEnabled = false
            }
        }

        binding.verifyAccountUpdateButton.setOnClickListener { updateEmail() }
        Typography.setTextStyleButtonText(binding.verifyAccountUpdateButton)
        MaterialButtonStyle.applyButtonColorD(binding.verifyAccountUpdateButton)
    }
    //---------------------------------------------------------------------------
    //endregion

    //region HANDLE NEW INTENT WITH CHANGE EMAIL
    //---------------------------------------------------------------------------
    private fun updateFieldsWithEmail() {
        // Posting to the view runs the update on the UI thread after pending layout work, so it
        // also works when reached from a network callback.
        binding.verifyAccountDescriptionIsNotCorrectAddress.post {
            val str = String.format(resources.getString(R.string.we_have_sent_an_email_to), email)
            val index = str.indexOf(email)
            val end = email.length + index
            val spannable = SpannableStringBuilder(str)
            // Bold covers everything from the start of the sentence through the end of the
            // address, and the colour span then marks only the address.
            spannable.setSpan(CustomTypefaceSpan("", FontUtil.getInstance().bold), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(ThemeSingleton.getInstance().getThemeColors(this).colorD), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.verifyAccountDescriptionSentAnEmail.text = spannable

            val descriptionEmailText = String.format(resources.getString(R.string.is_not_your_correct_address), email)
            val emailSpannable = SpannableString(descriptionEmailText)
            // Here the whole sentence is bold and no colour span is added, unlike
            // setUpDescription.
            emailSpannable.setSpan(CustomTypefaceSpan("", FontUtil.getInstance().bold), 0, descriptionEmailText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.verifyAccountDescriptionIsNotCorrectAddress.text = emailSpannable
            binding.verifyAccountUpdateButton.isEnabled = false
            // setText triggers the watcher, which compares the text with the new email and so
            // leaves Update disabled and greyed.
            binding.verifyAccountUpdateEmail.setText(email)
        }
    }

    private fun openLoginPage(existingUserEmail: String) {
        // Logged-in preferences are cleared before leaving, so the login screen starts without the
        // current session.
        PreferencesManager.removeLoggedInUserPreferences()
        val intent = Intent(this@VerifyAccountActivity, LoginActivity::class.java)
        // REORDER_TO_FRONT brings an existing LoginActivity instance forward instead of stacking a
        // new one; the extras tell it that the user exists and which address to use, and finish
        // removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra("ai.capitalise.userAlreadyExists", true)
        intent.putExtra("ai.capitalise.email", existingUserEmail)
        startActivity(intent)
        finish()
    }

    /**
     * Reached when an existing instance receives a new intent: the new extras overwrite email and
     * name, then the texts and field are refreshed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        getIntentExtras(intent)
        updateFieldsWithEmail()
    }
    //---------------------------------------------------------------------------
    //endregion

    //region RESEND NEW ACCOUNT LINK
    //---------------------------------------------------------------------------
    private fun sendNewVerifyAccountLink() {
        // API Request Url
        val apiRequestUrl = "https://api.example/api/user/resend-verification-email"

        // The request carries the api token, so it is sent as a JSON object
        val params = JSONObject()
        // The token is added only when one exists; a JSONException is only printed, so the request
        // still goes out with whatever fields were put.
        try {
            params.put("email", email)
            if (AppController.getInstance().apiToken != null) {
                params.put("token", AppController.getInstance().apiToken)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // For APIs that use POST
        VolleyController.makeRequestJsonObject(
                Request.Method.POST,
                apiRequestUrl,
                0,
                params,
                object : VolleyCallback {
                    // On success the button stays disabled with the sent message, so the email
                    // cannot be re-requested from this screen until it is recreated.
                    override fun onSuccess(result: JSONObject) {
                        binding.verifyAccountResend.post {
                            binding.verifyAccountResend.isEnabled = false
                            binding.verifyAccountResend.text = resources?.getString(R.string.email_was_sent)
                            binding.verifyAccountResendProgressBar.visibility = View.GONE
                        }
                    }

                    // On error the alert is shown and the button is re-enabled with its resend
                    // label, so the user can try again.
                    override fun onError(result: VolleyError) {
                        showAlert(getString(R.string.server_error), 0, R.drawable.alert_big)
                        binding.verifyAccountResend.post {
                            binding.verifyAccountResend.isEnabled = true
                            binding.verifyAccountResend.text = resources?.getString(R.string.resend)
                            binding.verifyAccountResendProgressBar.visibility = View.GONE
                        }
                    }

                })
    }
    //---------------------------------------------------------------------------
    //endregion

    //region UPDATE EMAIL
    //---------------------------------------------------------------------------
    enum class UpdateEmailStatus(private val status: String) {
        /**
         * Each constant holds the exact status text the server returns, and toString gives that
         * text, which updateEmailSuccess compares ignoring case; ALREADY_SENT matches
         * "AlreadySend" as written.
         */
        UPDATE("Update"),
        ALREADY_SENT("AlreadySend"),
        UNAVAILABLE_EMAIL("UnavailableEmail"),
        ALREADY_CONFIRMED("AlreadyConfirmed"),
        FAILED("Failed"),
        /**
         * Its text is empty, so a reply whose status is an empty string is treated as a failure.
         */
        NONE("");

        override fun toString(): String {
            return status
        }
    }

    /**
     * Restores the Update label and hides its spinner; it is called on both the error path and the
     * success path before the reply is read.
     */
    private fun hideLoadingButton() {
        binding.verifyAccountUpdateButton.text = getString(R.string.update)
        binding.verifyAccountUpdateProgressBar.visibility = View.GONE
    }

    private fun updateEmail() {
        // Get email text and verify it is valid
        val updateEmailText = if (binding.verifyAccountUpdateEmail.text != null) binding.verifyAccountUpdateEmail.text.toString() else ""
        // An invalid address sets the field error and sends nothing; a valid one switches the
        // button to its loading state and posts the form.
        if (Validation.isValidEmail(this, updateEmailText)) {
            // Show the progress bar in the button
            binding.verifyAccountUpdateButton.text = ""
            binding.verifyAccountUpdateProgressBar.visibility = View.VISIBLE

            // API Request Url
            val apiRequestUrl = "https://api.example/api/user/update-email"

            // For APIs that use POST
            val params = HashMap<String, String>()

            // Add the new email
            params["email"] = binding.verifyAccountUpdateEmail.text.toString()

            // Add the api token
            if (AppController.getInstance().apiToken != null) params["token"] = AppController.getInstance().apiToken

            // Make the request
            VolleyController.makeRequestString(
                    Request.Method.POST,
                    apiRequestUrl,
                    null,
                    object : VolleyCallbackString {
                        override fun onSuccess(result: String) {
                            // Parsing and branching on the reply are left to updateEmailSuccess.
                            updateEmailSuccess(result)
                        }

                        override fun onError(result: VolleyError) {
                            hideLoadingButton()
                            showAlert(getString(R.string.failed_to_update_email), 0, R.drawable.alert_big)
                        }
                    },
                    params)
        } else {
            binding.verifyAccountUpdateEmailTextInputLayout.error = getString(R.string.invalid_email_verify)
        }
    }

    private fun updateEmailSuccess(result: String) {
        hideLoadingButton()
        try {
            val jsonObject = JSONObject(result)
            // A reply without this key gets the generic failure alert.
            if (jsonObject.has("updateEmailStatus")) {
                // Gather if email was updated or not
                val updateStatus = jsonObject.getString("updateEmailStatus")

                // Successful
                if (updateStatus.equals(UpdateEmailStatus.UPDATE.toString(), ignoreCase = true)
                        || updateStatus.equals(UpdateEmailStatus.ALREADY_SENT.toString(), ignoreCase = true)) {
                    showAlert(getString(R.string.email_was_updated), 1, 0)
                    // The stored address changes before updateFieldsWithEmail, so the posted
                    // refresh formats the new address and the watcher treats it as unchanged.
                    email = binding.verifyAccountUpdateEmail.text.toString()

                    // Show UI changes
                    updateFieldsWithEmail()
                }
                // The user is already confirmed or the email is unavailable - open the login page
                else if (updateStatus.equals(UpdateEmailStatus.ALREADY_CONFIRMED.toString(), ignoreCase = true)
                        || updateStatus.equals(UpdateEmailStatus.UNAVAILABLE_EMAIL.toString(), ignoreCase = true)) {
                    val updateEmailText = if (binding.verifyAccountUpdateEmail.text != null) binding.verifyAccountUpdateEmail.text.toString() else ""
                    // Confirmed or unavailable addresses go to login with the address as typed,
                    // which also ends this activity.
                    openLoginPage(updateEmailText)
                }

                // Failed server side
                else if (updateStatus.equals(UpdateEmailStatus.FAILED.toString(), ignoreCase = true)
                        || updateStatus.equals(UpdateEmailStatus.NONE.toString(), ignoreCase = true)) {
                    // Any status not matched by these branches shows no alert; the user sees only
                    // the restored button.
                    showAlert(getString(R.string.failed_to_update_email), 0, 0)
                }
            } else {
                showAlert(getString(R.string.failed_to_update_email), 0, 0)
            }
        } catch (exception: Exception) {
            // Covers a body that is not valid JSON as well as any other failure while handling the
            // reply.
            exception.printStackTrace()
            showAlert(getString(R.string.failed_to_update_email), 0, R.drawable.alert_big)
        }
    }
    //---------------------------------------------------------------------------
    //endregion

    //region GENERAL
    //---------------------------------------------------------------------------
    override fun onPause() {
        super.onPause()

        // Hiding the keyboard on pause keeps it from staying open when another screen or app comes
        // to the front.
        KeyboardUtil.hideKeyboard(this@VerifyAccountActivity, this@VerifyAccountActivity.currentFocus)
    }
    //---------------------------------------------------------------------------
    //endregion
}
