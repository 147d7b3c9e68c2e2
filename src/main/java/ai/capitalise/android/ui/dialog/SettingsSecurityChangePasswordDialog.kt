/*
 * Runs a full-screen form for changing the user's password, with fields for the current password,
 * the new one and a retyped copy. Text watchers clear field errors and enable the save button as
 * the user types. Tapping save runs validateAndSaveChanges, which checks all three fields and
 * calls updatePassword only when every check passes. updatePassword posts both passwords as JSON
 * and branches on the returned status: success closes the screen, a rejected current password
 * marks that field, and a two-factor demand hands both passwords to TwoFactorVerificationActivity.
 * All view access goes through binding, which exists only between onCreateView and onDestroyView.
 */
package ai.capitalise.android.ui.dialog

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentSettingsSecurityChangePasswordBinding
import ai.capitalise.android.ui.activity.BaseActivity
import ai.capitalise.android.ui.activity.MainActivity
import ai.capitalise.android.ui.activity.TwoFactorVerificationActivity
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.Validation
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.android.volley.Request
import com.android.volley.VolleyError

import org.json.JSONException
import org.json.JSONObject

class SettingsSecurityChangePasswordDialog : DialogFragment() {
    /**
     * Backing field, set in onCreateView and cleared in onDestroyView so the fragment does not
     * keep the view hierarchy after it is torn down.
     */
    private var _binding: FragmentSettingsSecurityChangePasswordBinding? = null
    /**
     * Non-null accessor. Reading it before onCreateView or after onDestroyView throws
     * NullPointerException.
     */
    private val binding: FragmentSettingsSecurityChangePasswordBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment machinery attaches the returned root itself.
        _binding =
            FragmentSettingsSecurityChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here rather than in onCreateView because its setup reads binding and
        // resources, which need the inflated view.
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The save button starts disabled and is enabled by the first non-empty text in any field.
     * Nothing here disables it again, even if every field is later cleared.
     */
    private fun init() {

        setupMaterialToolbar()

        binding.changePasswordSaveButton.isEnabled = false

        // Error icons are removed so a field error shows only as text.
        binding.showYourPasswordLayout.errorIconDrawable = null
        binding.showNewPasswordLayout.errorIconDrawable = null
        binding.showNewPasswordLayout.setHelperTextTextAppearance(R.style.HelperText)
        binding.showRetypePasswordLayout.errorIconDrawable = null

        binding.yourPasswordPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            // Any non-empty text clears the current-password error. An empty field leaves both the
            // error and the button as they are.
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().isNotEmpty()) {
                    binding.showYourPasswordLayout.error = null
                    binding.changePasswordSaveButton.isEnabled = true
                }
            }
        })
        binding.newPasswordPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            // Errors are cleared only once the text passes Validation.isValidPassword. This
            // watcher never sets an error; only validateAndSaveChanges does that, on save.
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().isNotEmpty()) {
                    binding.changePasswordSaveButton.isEnabled = true
                    if (Validation.isValidPassword(
                            binding.newPasswordPassword.context,
                            editable.toString()
                        )
                    ) {
                        binding.showNewPasswordLayout.error = null
                    }
                }
            }
        })
        binding.retypePasswordPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            // Compares the retyped text with the new-password field as it stands at that moment.
            // Example: new "abc12345", retype grows to "abc12345", and the mismatch error clears.
            // Editing the new password afterwards does not re-check this field.
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().isNotEmpty()) {
                    binding.changePasswordSaveButton.isEnabled = true
                    if (binding.newPasswordPassword.text?.toString() == editable.toString()) {
                        binding.showRetypePasswordLayout.error = null
                    }
                }
            }
        })

        Typography.setTextStyleButtonText(binding.changePasswordSaveButton)
        binding.changePasswordSaveButton.setOnClickListener { validateAndSaveChanges() }

        Typography.setTextStyleSubtitle2(binding.changePasswordTextView)
        Typography.setTextStyleSubtitle2(binding.newPasswordTextView)

        // The entry with the negated state_enabled matches a disabled button. Enabled text takes
        // the theme's colorD and disabled text takes color_30_white.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        val colors = intArrayOf(
            ThemeSingleton.getInstance().getThemeColors(binding.showYourPasswordLayout.context).colorD, resources.getColor(R.color.color_30_white, null)
        )

        val myList = ColorStateList(states, colors)
        binding.changePasswordSaveButton.setTextColor(myList)

    }

    /**
     * While the dialog is in front, the navigation bar takes the theme's colorA. onPause sets it
     * to colorM.
     */
    override fun onResume() {
        super.onResume()
        activity?.window?.navigationBarColor =
            ThemeSingleton.getInstance().getThemeColors(activity).colorA
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.navigationBarColor =
            ThemeSingleton.getInstance().getThemeColors(activity).colorM
    }

    /**
     * Sets the title and close icon and removes the first and second menu items from the toolbar's
     * menu.
     */
    private fun setupMaterialToolbar() {
        binding.changePasswordMaterialToolbar.title =
            getString(R.string.change_password)
        binding.changePasswordMaterialToolbar.titleMarginStart =
            resources.getDimensionPixelSize(R.dimen.margin_16)
        binding.changePasswordMaterialToolbar.setNavigationIcon(R.drawable.vector_close)
        binding.changePasswordMaterialToolbar.menu.removeItem(R.id.second)
        binding.changePasswordMaterialToolbar.menu.removeItem(R.id.first)

        binding.changePasswordMaterialToolbar
            .setNavigationOnClickListener {
                // Closes without asking only when all three fields are empty. Text in any field
                // sends the user to the discard confirmation instead.
                if (binding.yourPasswordPassword.text.isNullOrEmpty() &&
                    binding.newPasswordPassword.text.isNullOrEmpty() &&
                    binding.retypePasswordPassword.text.isNullOrEmpty()
                ) {
                    activity?.let { KeyboardUtil.hideKeyboard(it) }
                    activity?.onBackPressed()
                    return@setNavigationOnClickListener
                }
                this.activity?.let { it1 -> KeyboardUtil.hideKeyboard(it1) }
                openDiscardChangesDialog()
            }
    }

    /**
     * The discard button hides the keyboard and triggers back on the host activity. The cancel
     * listener does nothing, so the alert closes and the form keeps its text.
     */
    private fun openDiscardChangesDialog() {
        val dialog = MaterialDialog.createAlertDialog(
            requireContext(),
            R.string.discard_unsaved_changes,
            resources.getString(R.string.do_you_want_to_discard_unsaved_changes),
            resources.getString(R.string.discard),
            resources.getString(R.string.cancel),
            { _: DialogInterface?, _: Int ->
                this.activity?.let { KeyboardUtil.hideKeyboard(it) }
                activity?.onBackPressed()
            }, { _: DialogInterface?, _: Int -> }
        )
        dialog.show()
    }

    /**
     * Checks every field instead of stopping at the first failure, so all errors show at once, and
     * isValidChanges records whether any check failed. Example: current password filled, new
     * empty, retype "abc". The new field gets please_type_new_password, the retype field gets
     * not_match_new_password because "" differs from "abc", and no request is sent.
     */
    private fun validateAndSaveChanges() {
        val oldPass = binding.yourPasswordPassword.text?.toString() ?: ""
        var isValidChanges = true
        if (oldPass.isEmpty()) {
            isValidChanges = false
            binding.showYourPasswordLayout.error = null
            binding.showYourPasswordLayout.error =
                resources.getString(R.string.please_type_current_password)
        } else {
            binding.showYourPasswordLayout.error = null
        }
        val newPass = binding.newPasswordPassword.text?.toString() ?: ""
        if (newPass.isEmpty()) {
            isValidChanges = false
            binding.showNewPasswordLayout.error = null
            binding.showNewPasswordLayout.error =
                resources.getString(R.string.please_type_new_password)
        } else if (!Validation.isValidPassword(view?.context, newPass)) {
            isValidChanges = false
            binding.showNewPasswordLayout.error = null
            binding.showNewPasswordLayout.error =
                resources.getString(R.string.invalid_password_text)
        } else {
            binding.showNewPasswordLayout.error = null
        }
        val repeatNewPass = binding.retypePasswordPassword.text?.toString() ?: ""
        if (repeatNewPass.isEmpty()) {
            isValidChanges = false
            binding.showRetypePasswordLayout.error = null
            binding.showRetypePasswordLayout.error =
                resources.getString(R.string.please_type_new_password_again)
        } else if (newPass != repeatNewPass) {
            isValidChanges = false
            binding.showRetypePasswordLayout.error = null
            binding.showRetypePasswordLayout.error =
                resources.getString(R.string.not_match_new_password)
        } else {
            binding.showRetypePasswordLayout.error = null
        }
        // The only place a request is sent. The values go out exactly as typed, with no trimming.
        if (isValidChanges) {
            updatePassword(oldPass, newPass)
        }
    }

    /**
     * Sends the current password under "password" and the new one under "newPassword".
     */
    private fun updatePassword(oldPassword: String, newPassword: String) {
        val jsonBody = JSONObject()
        try {
            jsonBody.put("newPassword", newPassword)
            jsonBody.put("password", oldPassword)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Posts the JSON body. The result comes back through the VolleyCallback below, as
        // onSuccess or onError.
        VolleyController.makeRequestJsonObject(
            Request.Method.POST,
            "https://api.example/api/user/update-password",
            0,
            jsonBody,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    try {
                        // A missing "status" key throws here, and the catch below shows the
                        // generic server error. Status values are compared case-insensitively.
                        val status = result.getString("status")
                        // Success shows a confirmation alert, hides the keyboard and triggers back
                        // on the host activity to close the form.
                        if (status.equals("Ok", ignoreCase = true)) {
                            (activity as BaseActivity?)?.showAlert(
                                getString(R.string.password_updated_successfully),
                                1,
                                0
                            )
                            KeyboardUtil.hideKeyboard(this@SettingsSecurityChangePasswordDialog.activity)
                            activity?.onBackPressed()
                        } else if (status.equals("InvalidData", ignoreCase = true)) {
                            binding.showYourPasswordLayout.error = null
                            binding.showYourPasswordLayout.error =
                                resources.getString(R.string.not_match_current_password)
                        } else if (status.equals("TwoFactorNeeded", ignoreCase = true)) {
                            val user = AppController.getInstance().user_2
                            binding.showYourPasswordLayout.error = null
                            val intentVerificationActivity = Intent(
                                activity,
                                TwoFactorVerificationActivity::class.java
                            )
                            intentVerificationActivity.putExtra(
                                "ai.capitalise.password",
                                oldPassword
                            )
                            // user_2 may be null, in which case the timezone extra is null.
                            intentVerificationActivity.putExtra("ai.capitalise.timezone", user?.timezone)
                            intentVerificationActivity.putExtra("newPassword", newPassword)
                            intentVerificationActivity.putExtra(
                                "ai.capitalise.from",
                                "openTwoFactorFromChangePassword"
                            )
                            dismiss()
                            startActivityForResult(intentVerificationActivity, 3)
                        } else {
                            (activity as MainActivity?)?.showAlert(
                                getString(R.string.server_error),
                                0,
                                R.drawable.alert_big
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception in the branches above, such as a JSONException, ends here
                        // and shows the generic server-error alert.
                        e.printStackTrace()
                        (activity as? BaseActivity)?.showAlert(
                            getString(R.string.server_error),
                            0,
                            R.drawable.alert_big
                        )
                    }
                }

                // Shows the generic server-error alert when Volley reports an error. The form and
                // its text stay in place.
                override fun onError(result: VolleyError) {
                    (activity as MainActivity?)?.showAlert(
                        getString(R.string.server_error),
                        0,
                        R.drawable.alert_big
                    )
                }
            })
    }
}
