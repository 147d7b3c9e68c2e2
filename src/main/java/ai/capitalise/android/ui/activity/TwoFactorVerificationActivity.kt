/*
 * Collects a six-digit two-factor code in six one-character fields and sends it as soon as every
 * field is filled. The "ai.capitalise.from" extra decides whether the code completes a password
 * change or a sign-in; every other input comes from the launching intent's extras. The sending
 * flag allows one request at a time: sendCode sets it, and only showWrongCode and onRequestFailed
 * clear it. An authorized sign-in runs the post-login steps and opens the next screen; an "Ok"
 * password change ends with RESULT_OK.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.ActivityTwoFactorBinding
import ai.capitalise.android.model.api.LoginResponse
import ai.capitalise.android.util.AppsFlyerUtil
import ai.capitalise.android.util.Deeplink
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.PreferencesManager
import ai.capitalise.android.util.TokenUtil
import ai.capitalise.android.util.enums.AppPartner
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.onesignal.OneSignal

import io.intercom.android.sdk.Intercom

import java.io.Serializable

import org.json.JSONObject

/**
 * Asks for the six-digit two-factor code and repeats the request that needed it with the code
 * added: the sign-in ("openTwoFactorFromLogin") or the password change
 * ("openTwoFactorFromChangePassword", request code 3). A refused code shows the warning.
 */
class TwoFactorVerificationActivity : BaseActivity() {

    private lateinit var binding: ActivityTwoFactorBinding
    private lateinit var digits: List<EditText>
    /**
     * True from the moment a full code goes out until the server refuses it or the request fails;
     * while it is true, any further complete code is ignored.
     */
    private var sending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(ThemeSingleton.getAppThemeByPartner())
        super.onCreate(savedInstanceState)
        binding = ActivityTwoFactorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun init() {
        setMaterialToolbar(binding.materialToolbar, getString(R.string.title_two_fa), true, 0, 0, null)
        setupHeaderWithImage(ThemeSingleton.getInstance().getThemeColors(this).colorA)
        binding.warningTwoFactor.visibility = View.GONE
        binding.twoFactorProblemWrapper.setOnClickListener { openSupport() }
        digits = listOf(
            binding.twoFactorDigitOne,
            binding.twoFactorDigitTwo,
            binding.twoFactorDigitThree,
            binding.twoFactorDigitFour,
            binding.twoFactorDigitFive,
            binding.twoFactorDigitSix
        )
        // The six fields behave like a single input: typing a character moves focus to the next
        // field, and deleting one moves focus back to the previous field.
        digits.forEachIndexed { index, editText ->
            editText.filters = arrayOf(InputFilter.LengthFilter(1))
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit hides the wrong-code warning that showWrongCode displays.
                    binding.warningTwoFactor.visibility = View.GONE
                    // count > 0 means characters were inserted, and the last field (index 5) keeps
                    // focus. A change with before > 0 and count 0 is a deletion; the first field
                    // has no field before it to return to.
                    if (count > 0) {
                        if (index < digits.size - 1) digits[index + 1].requestFocus()
                    } else if (before > 0 && index > 0) {
                        digits[index - 1].requestFocus()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // The code goes out as soon as all six digits are in.
                    val code = getCode()
                    if (code.length == digits.size) sendCode(code)
                }
            })
        }
        binding.twoFactorDigitOne.requestFocus()
        KeyboardUtil.showKeyboard(this, binding.twoFactorDigitOne)
    }

    /**
     * Joins the fields in order and returns an empty result at the first blank field. For example,
     * 1, 2, blank, 4, 5, 6 gives an empty result, not the five characters "12456".
     */
    private fun getCode(): String {
        val code = StringBuilder()
        for (digit in digits) {
            if (digit.text.isEmpty()) return ""
            code.append(digit.text)
        }
        return code.toString()
    }

    private fun sendCode(code: String) {
        // Blocks a second send while one is pending, for example when a digit is retyped and
        // afterTextChanged again sees a full code.
        if (sending) return
        sending = true
        KeyboardUtil.hideKeyboard(this)
        // A missing extra, or any value other than this one, leads to sign-in.
        if (intent.getStringExtra("ai.capitalise.from") == "openTwoFactorFromChangePassword") {
            updatePassword(code)
        } else {
            signIn(code)
        }
    }

    /**
     * Rebuilds the sign-in body from the intent's email, password and time zone extras and the
     * app's current apiToken, then adds twoFactorCode.
     */
    private fun signIn(code: String) {
        val body = JSONObject()
        body.put("email", intent.getStringExtra("ai.capitalise.email"))
        body.put("password", intent.getStringExtra("ai.capitalise.password"))
        body.put("recaptchaResponse", "")
        body.put("token", AppController.getInstance().apiToken)
        body.put("timeZone", intent.getStringExtra("ai.capitalise.timezone"))
        val connectionType = intent.getStringExtra("ai.capitalise.Fxcm_ConnectionType")
        val keyName = AppController.getInstance().fullPartner?.signInTypeKeyName
        // extraCredentials is sent only when both the connection-type extra and the partner's
        // signInTypeKeyName exist. It is a one-entry object keyed by that name.
        if (connectionType != null && keyName != null) {
            body.put("extraCredentials", JSONObject().put(keyName, connectionType))
        }
        body.put("twoFactorCode", code)

        val sent = VolleyController.makeRequestJsonObject(Request.Method.POST,
            "https://api.trading.example/api/user/signin", 60000, body, object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    // A status other than "Authorized", or a response that parses to null, is
                    // handled as a wrong code.
                    val loginResponse: LoginResponse? = Gson().fromJson(result.toString(), LoginResponseTypeToken().type)
                    if (loginResponse?.status == "Authorized") {
                        onSignedIn(loginResponse)
                    } else {
                        showWrongCode()
                    }
                }

                // The digits stay in place and sending is cleared, so editing a digit back to a
                // full code sends the request again.
                override fun onError(result: VolleyError) {
                    onRequestFailed()
                }
            })
        // A false return from makeRequestJsonObject is handled the same way as a network error.
        if (!sent) onRequestFailed()
    }

    /**
     * The same steps LoginActivity takes after an authorized sign-in.
     */
    private fun onSignedIn(loginResponse: LoginResponse) {
        AppController.getInstance().twoFactorLogin = true
        TokenUtil.parseTokenResultFromRedirectUrl(loginResponse.redirectUrl)
        loginResponse.userIdHash?.let { OneSignal.setExternalUserId(it) }
        val user = loginResponse.user
        MixpanelUtil.registerSuperProperties(user, null)
        MixpanelUtil.updatePeopleProperties(user)
        // A partner taken from a deep link becomes the app's partner and is then reset to NONE, so
        // it is applied only once.
        if (Deeplink.partner != AppPartner.NONE) {
            AppController.getInstance().setPartnerName(Deeplink.partner.toString())
            Deeplink.partner = AppPartner.NONE
        }
        AppController.getInstance().setUser(user)
        PreferencesManager.putSelectedPartner(user?.partner)
        // A missing or unverified user goes to VerifyAccountActivity. A verified user whose
        // partner requires phone verification, and whose phone is not yet verified, goes to
        // VerifyPhoneNumberActivity and returns early, before the analytics and main-screen steps.
        if (user != null && user.isVerified) {
            if (AppController.getInstance().fullPartner.phoneVerificationRequired && !user.isPhoneVerified) {
                startActivity(Intent(this, VerifyPhoneNumberActivity::class.java))
                finish()
                return
            }
            if (!user.email.isNullOrEmpty()) {
                MixpanelUtil.identifyUserWithId(user.email)
                AppsFlyerUtil.setEmailAsCustomerId(applicationContext, user.crossPartnerUserId)
                AppsFlyerUtil.logFirstLogin(applicationContext, user)
            }
            OneSignal.disablePush(false)
            val intent = Intent(this, MainActivity::class.java)
            // A strategy stored before sign-in, for example by
            // StrategyDetailsFragmentPager.replicate for a demo user, is handed to MainActivity
            // here. It is then cleared from AppController so a later sign-in does not use it
            // again.
            if (AppController.getInstance().replicateShareStrategyModel != null) {
                intent.putExtra("ai.capitalise.replicateStrategy",
                    AppController.getInstance().replicateShareStrategyModel as Serializable?)
            }
            AppController.getInstance().replicateShareStrategyModel = null
            // CLEAR_TASK together with NEW_TASK removes the sign-in screens from the task, so back
            // from MainActivity cannot return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
        } else {
            val intent = Intent(this, VerifyAccountActivity::class.java)
            intent.putExtra("ai.capitalise.name", user?.userName)
            intent.putExtra("ai.capitalise.email", user?.email)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
        }
        // Reached from both the main-screen path and the account-verification path; the
        // phone-verification path has already finished and returned.
        finish()
    }

    /**
     * The current password comes from the "ai.capitalise.password" extra and the new one from the
     * "newPassword" extra. A status of "Ok" in any letter case counts as success.
     */
    private fun updatePassword(code: String) {
        val body = JSONObject()
        body.put("password", intent.getStringExtra("ai.capitalise.password"))
        body.put("newPassword", intent.getStringExtra("newPassword"))
        body.put("twoFactorCode", code)

        val sent = VolleyController.makeRequestJsonObject(Request.Method.POST,
            "https://api.example/api/user/update-password", 0, body, object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    if (result.optString("status").equals("Ok", ignoreCase = true)) {
                        // RESULT_OK reaches the activity that started this screen for a result.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        showWrongCode()
                    }
                }

                override fun onError(result: VolleyError) {
                    onRequestFailed()
                }
            })
        if (!sent) onRequestFailed()
    }

    /**
     * Clears the digits so the code can be typed again.
     */
    private fun showWrongCode() {
        // The fields are cleared before the warning is shown, because each setText runs the
        // field's watcher and the watcher hides the warning. The cleared fields make getCode
        // return an empty result, so nothing is sent. sending is cleared last.
        digits.forEach { it.setText("") }
        binding.warningTwoFactor.visibility = View.VISIBLE
        binding.twoFactorDigitOne.requestFocus()
        sending = false
    }

    private fun onRequestFailed() {
        // Unlike a wrong code, a failure leaves the digits in place and shows the server-error
        // alert.
        sending = false
        showAlert(getString(R.string.server_error), 0, R.drawable.alert_big)
    }

    private fun openSupport() {
        // If Intercom.client().present() throws, the support web page opens in WebViewActivity
        // instead.
        try {
            Intercom.client().present()
        } catch (e: Exception) {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("ai.capitalise.webURL", "http://support.example")
            intent.putExtra("ai.capitalise.screenTitle", getString(R.string.support))
            startActivity(intent)
        }
    }
}
