/*
 * Lets a user set a new password from a reset link. It reads a reset token from the launching
 * intent or from a stored deeplink URL. The two password fields are checked each time one loses
 * focus, and checked again when the button is pressed. When both checks pass, the token and both
 * passwords are posted as JSON. A successful post closes the screen through onBackPressed, which
 * also clears the deeplink state; a failed post shows a server-error alert.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.ActivityForgotPasswordBinding
import ai.capitalise.android.model.api.ResetPassword
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.Deeplink
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.StringUtils
import ai.capitalise.android.util.TooltipUtil
import ai.capitalise.android.util.Validation
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson

import org.json.JSONException
import org.json.JSONObject

class ForgotPasswordActivity: BaseActivity() {
    /**
     * Starts empty and is set in init. It becomes null when the intent has no data or no "token"
     * query parameter and no deeplink overrides it.
     */
    private var token: String? = ""
    private lateinit var binding: ActivityForgotPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The partner theme is set before super.onCreate and before inflation so the inflated
        // views pick it up.
        setTheme(ThemeSingleton.getAppThemeByPartner())
        super.onCreate(savedInstanceState)

        ThemeSingleton.setInstanceNull()

        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.mainLayoutForgotPassword.setPadding(0, 0,
            0, 0)

        init()
    }

    override fun onResume() {
        super.onResume()
        // Brings the soft keyboard back when the screen resumes with a password field still
        // focused. This undoes the hide that onPause performs.
        if (binding.newPassword.hasFocus() || binding.newPasswordRetype.hasFocus()) {
            KeyboardUtil.showKeyboard(this, currentFocus)
        }
    }

    override fun init() {
        setMaterialToolbar(
            binding.forgotPasswordMaterialToolbar, getString(R.string.create_new_password),
            true, 0, 0, null
        )

        binding.forgotPasswordMaterialToolbar.setNavigationIcon(R.drawable.vector_close)

        // The enabled, disabled and fallback states all map to colorA, so the box stroke color
        // stays the same whether or not the field is enabled.
        val states = arrayOf<IntArray>(intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled), intArrayOf())

        val colors = intArrayOf(ThemeSingleton.getInstance().getThemeColors(this).colorA,
            ThemeSingleton.getInstance().getThemeColors(this).colorA,
            ThemeSingleton.getInstance().getThemeColors(this).colorA)

        this.setNavigationBarColor(ThemeSingleton.getInstance().getThemeColors(this).colorA)

        val colorStateList = ColorStateList(states, colors)
        binding.newPasswordTextInputLayout.setBoxStrokeColorStateList(colorStateList)
        binding.retypePasswordTextInputLayout.setBoxStrokeColorStateList(colorStateList)

        val user = AppController.getInstance().user_2
        // The title is personalised only when a first name exists; otherwise the layout's own text
        // stays.
        if(user?.firstName != null)
            binding.newPasswordTitle.text =
                String.format(getString(R.string.new_password_title_formatter), user.firstName)

        // Both warnings start hidden and both underlines start in the neutral colorG, the same
        // look the blur checks restore when input is valid.
        binding.warningRetypePassword.visibility = View.GONE
        binding.warningNewPassword.visibility = View.GONE
        binding.newPasswordUnderline.setBackgroundColor(ThemeSingleton.getInstance().
        getThemeColors(this).colorG)
        binding.retypePasswordUnderline.setBackgroundColor(ThemeSingleton.getInstance().
        getThemeColors(this).colorG)

        // The token comes from the intent's "token" query parameter first. A stored deeplink URL
        // containing "token" then overrides it; for example, an intent with ?token=a loses to a
        // stored URL that has a token.
        this.token = intent.data?.getQueryParameter("token")
        if (Deeplink.fromUrl != null && Deeplink.fromUrl!!.contains("token"))
            token =  Deeplink.fromUrl?.let { StringUtils.getApiTokenFromUrl(it) }

        binding.questionMark1.setOnClickListener{
            TooltipUtil.showTooltip(binding.questionMark1,
                getString(R.string.password_register_tooltip),
                AppController.getInstance().font)
        }

        // The check runs only when the field loses focus. An invalid password shows the warning
        // and turns the underline colorNegativeColor; a valid one hides the warning and restores
        // colorG.
        binding.newPassword.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if(!Validation.isValidPassword(this, binding.newPassword.text?.toString())) {
                        binding.warningNewPassword.visibility = View.VISIBLE
                        binding.newPasswordUnderline.setBackgroundColor(ThemeSingleton.getInstance().
                        getThemeColors(this).colorNegativeColor)
                    } else {
                        binding.warningNewPassword.visibility = View.GONE
                        binding.newPasswordUnderline.setBackgroundColor(ThemeSingleton.getInstance().
                        getThemeColors(this).colorG)
                    }
                }
            }

        binding.newPasswordRetype.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Compares both fields only when the retype field loses focus. Editing the first
                // field afterwards does not re-run this check until the retype field blurs again
                // or the button is pressed.
                if(!Validation.arePasswordEquals(
                        this,
                        binding.newPassword.text?.toString(),
                        binding.newPasswordRetype.text?.toString()
                    )) {
                    binding.warningRetypePassword.visibility = View.VISIBLE
                    binding.retypePasswordUnderline.setBackgroundColor(ThemeSingleton.getInstance().
                    getThemeColors(this)
                    .colorNegativeColor)
                } else {
                    binding.warningRetypePassword.visibility = View.GONE
                    binding.retypePasswordUnderline.setBackgroundColor(ThemeSingleton.getInstance().
                    getThemeColors(this).colorG)
                }
            }
        }

        Typography.setTextStyleButtonText(binding.getNewPassButton)
        binding.getNewPassButton.setOnClickListener {
            getNewPassword()
        }
    }

    /**
     * Clears the Deeplink state before finishing. The success callback also leaves the screen
     * through this method.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        Deeplink.clearInstance()
        finish()
    }

    /**
     * Sends the request only when the password is valid and both fields match. If the password is
     * invalid but the fields match, only the new-password warning blinks. If it is invalid and the
     * fields differ, both warnings show. If it is valid and the fields differ, only the retype
     * warning shows. If it is valid and the fields match, both warnings clear and the POST is
     * made.
     */
    private fun getNewPassword() {
        var validated: Boolean
        validated = Validation.isValidPassword(this, binding.newPassword.text.toString())
        if(!validated) {
            binding.warningNewPassword.visibility = View.VISIBLE
            binding.newPasswordUnderline.setBackgroundColor(ThemeSingleton.getInstance().
            getThemeColors(this)
                .colorNegativeColor)


            val anim = AnimationUtils.loadAnimation(this, R.anim.blink)

            binding.warningNewPassword.startAnimation(anim)
            // A retype warning left visible by an earlier blur check blinks together with the
            // new-password warning.
            if(binding.warningRetypePassword.visibility == View.VISIBLE)
                binding.warningRetypePassword.startAnimation(anim)
        }

        if (Validation.arePasswordEquals(this, binding.newPassword.text.toString(),
            binding.newPasswordRetype.text.toString())) {
            if(validated) {
                binding.warningRetypePassword.visibility = View.GONE
                binding.retypePasswordUnderline.setBackgroundColor(ThemeSingleton.getInstance().
                getThemeColors(this).colorG)
                binding.warningNewPassword.visibility = View.GONE
                binding.newPasswordUnderline.setBackgroundColor(ThemeSingleton.getInstance().
                getThemeColors(this)
                    .colorG)

                // The token may be null here, for example when neither the intent nor a deeplink
                // supplied one.
                val password = ResetPassword(token,
                    binding.newPassword.text.toString(),
                    binding.newPasswordRetype.text.toString())

                var json: JSONObject? = null

                // Gson turns the model into a JSON string, which JSONObject then parses. On a
                // JSONException, json stays null.
                try {
                    val gson = Gson()
                    json = JSONObject(gson.toJson(password))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                VolleyController.makeRequestJsonObject(Request.Method.POST,
                    "https://glb-api.service.example/api/user/reset-password", 0, json,
                    object : VolleyCallback {
                        override fun onSuccess(result: JSONObject) {
                            // Leaving through onBackPressed also clears the Deeplink state, so a
                            // later launch does not find the old URL.
                            onBackPressed()
                        }

                        override fun onError(result: VolleyError) {
                            showAlert(getString(R.string.server_error),
                                Toast.LENGTH_SHORT, R.drawable.alert_big)
                        }
                    })
            }
        } else {
            // A mismatch is reported whether or not the first password passed validation.
            binding.warningRetypePassword.visibility = View.VISIBLE
            binding.retypePasswordUnderline.setBackgroundColor(ThemeSingleton.getInstance().
            getThemeColors(this)
                .colorNegativeColor)
            val anim = AnimationUtils.loadAnimation(this, R.anim.blink)
            binding.warningRetypePassword.startAnimation(anim)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen leaves the foreground; onResume reopens it if a
        // password field still has focus.
        KeyboardUtil.hideKeyboard(this, this.currentFocus)
    }
}
