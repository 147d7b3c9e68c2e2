/*
 * Collects an email address in a non-cancelable dialog, used either to unlock content or to save
 * the signed-in user's email and promotional-email choice. The save button stays disabled until
 * the text passes Validation.isValidEmail, and a click checks it again before acting. In unlock
 * mode the result goes straight to the target fragment. Otherwise the shared AppController user is
 * updated and posted to the update-personal-details endpoint, and the outcome reaches the target
 * fragment through sendResult before the dialog dismisses itself.
 */
package ai.capitalise.android.ui.dialog

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.model.PersonalDetails
import ai.capitalise.android.model.User
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.ui.view.scalablecheckbox.ScalableCheckbox
import ai.capitalise.android.util.Helper
import ai.capitalise.android.util.IntercomUtil
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.Validation
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.android.volley.VolleyError
import com.google.gson.Gson
import kotlin.text.equals
import org.json.JSONObject

class EmailDialog : DialogFragment() {
    companion object {
        private const val IS_UNLOCK_DIALOG = "UnlockDialog"
        private const val TAG = "EmailDialog"

        @JvmStatic
        fun create(isUnlock: Boolean): EmailDialog {
            val args: Bundle = Bundle()
            args.putBoolean(IS_UNLOCK_DIALOG, isUnlock)
            val f = EmailDialog()
            f.arguments = args
            return f
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.fragment_dialog_email, null, false)
        val alertDialog = AlertDialog.Builder(activity,R.style.DialogTheme)
        val isUnlockDialog: Boolean = arguments?.getBoolean(IS_UNLOCK_DIALOG) ?: false
        dialogView.findViewById<FrameLayout>(R.id.back_button_imageview).setOnClickListener {
            dismiss()
        }
        val emailWarningTV = dialogView.findViewById<TextView>(R.id.email_warning_textview)
        emailWarningTV.isFocusableInTouchMode = true
        val emailET = dialogView.findViewById<EditText>(R.id.email_edittext)
        emailET.requestFocus()
        val promotionsScalableCheckbox = dialogView.findViewById<ScalableCheckbox>(R.id.promotions_checkbox)
        promotionsScalableCheckbox?.shortText = getString(R.string.email_promotions)
        promotionsScalableCheckbox?.setText(ThemeSingleton.getInstance().getThemeColors(context).colorG)
        val user = AppController.getInstance().user
        if (user != null) {
            // A user who has already accepted promotions keeps that choice and never sees the
            // checkbox; with no user the checkbox keeps its layout defaults.
            if (user.promotionalEmailAccepted) {
                promotionsScalableCheckbox.setChecked(true)
                promotionsScalableCheckbox.visibility = View.GONE
            } else {
                promotionsScalableCheckbox.setChecked(false)
                promotionsScalableCheckbox.visibility = View.VISIBLE
            }
        }

        val emailDialogTitleTV = dialogView.findViewById<TextView>(R.id.email_title_textview)
        val emailDescTV = dialogView.findViewById<TextView>(R.id.email_popup_desc_textview)
        val saveButton = dialogView.findViewById<Button>(R.id.save_button)
        // Starts disabled because the field starts empty; the text watcher below enables it.
        Helper.enableDisableSaveAcceptButton(activity, false, saveButton)
        Typography.setTextStyleButtonText(saveButton)
        saveButton.setOnClickListener {
            // Validation is repeated on click; an invalid address shows the warning with the blink
            // animation instead of submitting.
            if (!Validation.isValidEmail(context, emailET.text.toString())) {
                val shake = AnimationUtils.loadAnimation(context, R.anim.blink)
                emailWarningTV.visibility = View.VISIBLE
                emailWarningTV.startAnimation(shake)
            } else {
                if (isUnlockDialog) {
                    // Unlock mode skips the network and hands result code 12 to the target
                    // fragment at once.
                    sendResult(12, targetFragment)
                    dismiss()
                } else {
                    // The shared user is changed before the server replies, so AppController holds
                    // the new email even if the update fails; with no user the click does nothing
                    // and the dialog stays open.
                    user?.let {
                        it.email = emailET.text.toString()
                        it.promotionalEmailAccepted = promotionsScalableCheckbox.isChecked()
                        AppController.getInstance().user = it
                        updateUserEmail(it)
                    }
                }
            }
        }
        if (isUnlockDialog) {
            emailDialogTitleTV.setText(getString(R.string.unlock_thousands_of_examples_templates))
            emailDescTV.setText(R.string.enter_your_email_to_continue)
            saveButton.setText(getString(R.string.unlock))
        }
        emailET.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Helper.enableDisableSaveAcceptButton(activity, Validation.isValidEmail(context, s.toString()), saveButton)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        val alertDialog1 = alertDialog.create()
        alertDialog1.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Touching outside and the system back key cannot close the dialog, so the back button
        // view and a finished save are the only exits.
        alertDialog1.setCanceledOnTouchOutside(false)
        alertDialog1.setCancelable(false)
        alertDialog1.setView(dialogView, 0, 0, 0, 0)
        return alertDialog1
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.let {
            // Opens the keyboard together with the dialog so the already focused email field can
            // be typed into at once.
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
    }

    private fun updateUserEmail(user: User?) {
        if (user != null) {
            val userModel = PersonalDetails()
            userModel.email=user.email
            // fullName is filled from firstName only.
            userModel.fullName=user.firstName
            userModel.timeZone=user.timezone
            userModel.disabledNotifications=user.disabledNotifications
            userModel.promotionalEmail=user.promotionalEmailAccepted

            // The target is captured now so the callbacks report to the fragment that was set when
            // the request started.
            val strategyDetailsFragment = targetFragment
            var updateUserDetailsJsonObject = JSONObject()
            try {
                // If serialization fails an empty JSON object is sent.
                updateUserDetailsJsonObject = JSONObject(Gson().toJson(userModel, PersonalDetails::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Method 1 is Volley's POST value.
            VolleyController.makeRequestJsonObject(1, "https://api.app.example/api/user/update-personal-details", 0, updateUserDetailsJsonObject, object : VolleyCallback {

                override fun onSuccess(result: JSONObject) {
                    try {
                        // Status is compared case-insensitively with the ok string resource; a
                        // missing status key throws and is handled as failure with code 2.
                        if (result.getString("status").equals(getString(R.string.ok),true)) {
                            sendResult(1, strategyDetailsFragment)
                            // Analytics and Intercom profiles are updated only after the server
                            // confirms.
                            MixpanelUtil.updatePeopleProperties(user)
                            MixpanelUtil.registerSuperProperties(user, AppController.getInstance().strategySharedObject?.wizardSessionId)
                            IntercomUtil.updateUserAttributesForIntercom(user)
                        } else {
                            sendResult(2, strategyDetailsFragment)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        sendResult(2, strategyDetailsFragment)
                    }
                    // The dialog dismisses after every response, success or not.
                    dismiss()
                }

                override fun onError(result: VolleyError) {
                    sendResult(2, strategyDetailsFragment)
                    dismiss()
                }
            })
        }
    }

    private fun sendResult(result: Int, fragment: Fragment?) {
        // Nothing is delivered unless both the captured fragment and the current target exist; the
        // result always goes to the current target with its request code and an empty Intent.
        if (fragment != null && targetFragment != null) {
            targetFragment?.onActivityResult(targetRequestCode, result, Intent())
        }
    }
}
