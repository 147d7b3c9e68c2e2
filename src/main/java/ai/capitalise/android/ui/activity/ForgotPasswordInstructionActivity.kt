/*
 * Confirms that a reset link was sent and sends the reset email itself. On first creation only,
 * onCreate gets a reCAPTCHA token from the app-wide client and posts the address with that token
 * to the send endpoint. The resend button posts to the resend endpoint without a token. Both paths
 * end in sendNewResetPasswordLink(url, token), which builds the JSON body. When a tokenless
 * request succeeds, it turns the resend button into a disabled "sent" label. The email field ties
 * together the text built in init and the request body, so init must run before any send.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.ActivityForgotPasswordInstructionBinding
import ai.capitalise.android.ui.view.MaterialButtonStyle
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.Logger
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient

import org.json.JSONException
import org.json.JSONObject

class ForgotPasswordInstructionActivity : BaseActivity() {
    /* UI */
    lateinit var binding: ActivityForgotPasswordInstructionBinding

    /* Fields */
    private var email: String? = null

    // re-captcha client
    private var recaptchaClient: RecaptchaTasksClient? = null

    /* Lifecycle functions */
    override fun onCreate(savedInstanceState: Bundle?) {
        setNavigationBarColor(ThemeSingleton.getInstance().getThemeColors(this).colorA)
        // activate new theme
        setTheme(ThemeSingleton.getAppThemeByPartner())
        // The partner theme is applied before super.onCreate and inflation so the inflated layout
        // uses it.
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordInstructionBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // init fills email before the first send, because the request body reads it. The send is
        // skipped when savedInstanceState is present, so a recreated screen does not mail again.
        init()

        // send reset password mail
        if (savedInstanceState == null) sendNewResetPasswordLink(
            "https://api.app.example/api/user/send-forgot-password-email"
        )
    }

    /* Activity functions */
    override fun init() {
        /* Toolbar */
        setMaterialToolbar(
            binding!!.forgotPasswordInstructionMaterialToolbar,
            getString(R.string.title_forgot_password), true, 0, 0, null
        )

        // get e-mail from intent
        email = intent.getStringExtra("ai.capitalise.email")

        // color e-mail with partner theme color
        val forgotPasswordText =
            String.format(getString(R.string.forgot_password_text), email)
        // The formatted text is wrapped in a SpannableString so that a colour span can mark the
        // address inside it.
        val stringBuilder = SpannableString(forgotPasswordText)
        if (email != null) stringBuilder.setSpan(
            ForegroundColorSpan(
                ThemeSingleton.getInstance().getThemeColors(this).colorD
            ), forgotPasswordText.indexOf(email!!), forgotPasswordText.indexOf(
                email!!
            ) + email!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // SPANNABLE buffer type keeps the colour span on the displayed text.
        binding!!.forgotPasswordInstructionText.setText(stringBuilder, TextView.BufferType.SPANNABLE)
        binding!!.forgotPasswordInstructionTextPleaseCheckYourInbox.text = getString(R.string.forgot_password_text_please_check_your_inbox)
        val oopsText =
            String.format(getString(R.string.having_issues_text_3), email)
        // The help text repeats the same address but without colouring.
        binding!!.forgotPasswordInstructionOopsText.text = oopsText

        // set typography
        Typography.setTextStyleSubtitle1(binding!!.forgotPasswordItCouldHappenToAnyone)
        Typography.setTextStyleCaption(binding!!.forgotPasswordInstructionText)
        Typography.setTextStyleCaption(binding!!.forgotPasswordInstructionTextPleaseCheckYourInbox)
        Typography.setTextStyleOverline(binding!!.forgotPasswordHavingIssues)
        Typography.setTextStyleCaption(binding!!.forgotPasswordHavingIssuesText1)
        Typography.setTextStyleCaption(binding!!.forgotPasswordHavingIssuesText2)
        Typography.setTextStyleCaption(binding!!.forgotPasswordInstructionOopsText)
        Typography.setTextStyleButtonText(binding!!.forgotPasswordSendNewResetPassword)
        Typography.setTextStyleButtonText(binding!!.forgotPasswordInstructionOpenLogin)

        // set style for resend button
        MaterialButtonStyle.applyButtonColorTransparentTextColorD(binding!!.forgotPasswordSendNewResetPassword)

        // set on click listener on resend button
        binding!!.forgotPasswordSendNewResetPassword.setOnClickListener { sendNewResetPasswordLinkResend() }

        // set on click listener on open login button
        binding!!.forgotPasswordInstructionOpenLogin.setOnClickListener { openLoginPage() }
    }

    /**
     * show/hide issues
     */
    fun showHideIssues() {
        // open or hide 'having issues' text
        if (binding!!.forgotPasswordInstructionProblemWrapper.visibility == View.VISIBLE) binding!!.forgotPasswordInstructionProblemWrapper.visibility =
            View.GONE else binding!!.forgotPasswordInstructionProblemWrapper.visibility = View.VISIBLE
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the current task, so the splash screen becomes the
     * root and Back cannot return to the reset screens.
     */
    private fun openLoginPage() {
        val newIntent = Intent(this, SplashscreenActivity::class.java)
        newIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        startActivity(newIntent)
    }

    /**
     * send new reset password link
     */
    private fun sendNewResetPasswordLinkResend() {
        // The resend goes straight to the request with a null token and does not wait for a
        // reCAPTCHA step.
        sendNewResetPasswordLink("https://api.app.example/api/user/resend-forgot-password-email", null)
    }

    /**
     * send new reset password link
     *
     * @param url url to resend
     */
    private fun sendNewResetPasswordLink(url: String) {
        // re-captcha
        recaptchaClient = AppController.getInstance().recaptchaClient
        // Without an app-wide client, no request is sent at all.
        if (recaptchaClient != null) {
            // A request is sent only for a non-blank token from the "password_reset" action. A
            // blank token sends nothing, and a failure is only logged.
            recaptchaClient!!.executeTask(RecaptchaAction.custom("password_reset"))
                .addOnSuccessListener { token ->
                    if (!token.isNullOrBlank()) {
                        sendNewResetPasswordLink(url, token)
                    }
                }
                .addOnFailureListener { e ->
                    Logger.logError("sendNewResetPasswordLink recaptchaError: ", e)
                }
        }
    }

    /**
     * send new reset password link
     *
     * @param url url to resend
     */
    private fun sendNewResetPasswordLink(url: String, recaptchaToken: String?) {
        // build request data
        val data = JSONObject()
        try {
            data.put("email", email)
            // The token key is added only when a token exists, so a resend body carries just the
            // email.
            if (recaptchaToken != null) data.put("recaptchaToken", recaptchaToken)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // make request
        VolleyController.makeRequestJsonObject(
            Request.Method.POST, url,
            0, data, object : VolleyCallback {
                // Only tokenless (resend) requests relabel and disable the button. This blocks
                // further resends from this screen instance.
                override fun onSuccess(result: JSONObject) {
                    // mark resend button as sent
                    if (recaptchaToken == null) {
                        binding!!.forgotPasswordSendNewResetPassword.text = getString(R.string.email_was_sent)
                        binding!!.forgotPasswordSendNewResetPassword.isEnabled = false
                    }
                }

                // Errors are ignored, so the button stays enabled and the user can try again.
                override fun onError(result: VolleyError) {
                }
            })
    }

    /* Lifecycle functions */
    override fun onPause() {
        super.onPause()
        // The keyboard is hidden for the focused view when the screen leaves the foreground.
        KeyboardUtil.hideKeyboard(this, currentFocus)
    }
}
