/*
 * A dialog fragment that lets the signed-in user edit their email, name and timezone, and ask for
 * account deletion by email. init fills the fields from the cached user, styles them, and attaches
 * watchers that set textChanged and enable the save button. It then starts getTimezones, which
 * fills timezones and timezonesArray from the server, or from a bundled string array on error, and
 * sets up the dropdown. The save button validates the input, maps the shown timezone name to an id
 * by its list index, and hands the result to updatePersonalDetails, which posts it and closes on
 * success. The close icon resolves the timezone the same way and compares it with yourTimezoneId
 * to choose between closing and asking to discard.
 */
package ai.capitalise.android.ui.dialog

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.FragmentSettingsPersonalBinding
import ai.capitalise.android.model.PersonalDetails
import ai.capitalise.android.model.Timezones
import ai.capitalise.android.model.User
import ai.capitalise.android.ui.activity.BaseActivity
import ai.capitalise.android.ui.activity.MainActivity
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.IntercomUtil
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.MixpanelUtil
import ai.capitalise.android.util.Validation
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyCallbackArray
import ai.capitalise.android.volley.VolleyController

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import androidx.fragment.app.DialogFragment

import org.json.JSONArray
import org.json.JSONObject

class SettingsPersonalDialog : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Because the getter is nullable, network
     * callbacks that arrive after the view is gone find a null binding and their safe calls do
     * nothing.
     */
    private var _binding: FragmentSettingsPersonalBinding? = null
    private val binding get() = _binding
    /**
     * Parsed server list, index-aligned with timezonesArray after a successful fetch. It stays
     * null if the request fails, and then the save and close paths fall back to the raw field
     * text.
     */
    private var timezones: List<Timezones>? = null
    /**
     * Dropdown names, taken either from server names (a null name becomes "") or from
     * R.array.timezones on error. It is null until the request finishes, and in that case
     * timeIndex resolves to 0.
     */
    private var timezonesArray: List<String>? = null
    /**
     * Baseline the close handler compares against. It starts as user.timezone and is overwritten
     * on every save tap, even one that fails validation.
     */
    private var yourTimezoneId: String? = null
    /**
     * Set by the email and name watchers and never reset. The initial setText calls run before the
     * watchers are attached, so filling the fields does not count as a change.
     */
    private var textChanged = false

    companion object {

        /**
         * Returns a fragment with an empty arguments Bundle; no options are passed in.
         */
        fun newInstance(): SettingsPersonalDialog {
            val frag = SettingsPersonalDialog()
            frag.arguments = Bundle()
            return frag
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSettingsPersonalBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs from onViewCreated, so the binding is non-null for the whole method.
     */
    fun init() {
        setMaterialToolbar()

        // Set default button as disabled
        binding?.personalEditButton?.isEnabled = false

        // With no cached user, an empty User is used, so the fields show its defaults.
        val user: User = AppController.getInstance().user_2 ?: User()

        // Four theme colors resolved against the timezone layout's context; each line looks up the
        // theme colors again.
        val colorC = ThemeSingleton.getInstance().getThemeColors(binding?.personalYourTimezoneLayout?.context).colorC
        val colorG = ThemeSingleton.getInstance().getThemeColors(binding?.personalYourTimezoneLayout?.context).colorG
        val colorA = ThemeSingleton.getInstance().getThemeColors(binding?.personalYourTimezoneLayout?.context).colorA
        val colorD = ThemeSingleton.getInstance().getThemeColors(binding?.personalYourTimezoneLayout?.context).colorD

        //Your Email Address
        binding?.personalYourEmailLayout?.isEnabled = AppController.getInstance().getFullPartner().allowEmailUpdate
        binding?.personalYourEmailLayout?.isErrorEnabled = false
        // When the partner disallows email updates, the field is shown locked: support helper
        // text, a transparent background, no end icon, and a start icon tinted colorC. The single
        // empty state set in that ColorStateList matches every state.
        if(!binding?.personalYourEmailLayout?.isEnabled!!) {
            binding?.personalYourEmailLayout?.isErrorEnabled = true
            binding?.personalYourEmailLayout?.helperText = resources.getString(R.string.update_you_email_adress_contact_support)

            binding?.personalYourEmail?.setBackgroundColor(resources.getColor(R.color.transparent, null))
            binding?.personalYourEmailLayout?.endIconMode = TextInputLayout.END_ICON_NONE
            val enabledStateList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(colorC))
            binding?.personalYourEmailLayout?.setStartIconTintList(enabledStateList)
        }
        binding?.personalYourEmail?.setText(user.email)
        binding?.personalYourEmail?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Text has been changed
                textChanged = true

                // Empty text leaves the button as it is. A valid address clears an earlier error,
                // but an invalid one sets no error here; errors are only set on save.
                if (s.toString().isNotEmpty()) {
                    binding?.personalEditButton?.isEnabled = true
                    if (Validation.isValidEmail(binding?.personalYourEmail?.context, s.toString())) {
                        binding?.personalYourEmailLayout?.error = null
                    }
                }
            }
        })

        //Your Name
        binding?.personalYourName?.setText(user.firstName)
        binding?.personalYourName?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Text has been changed
                textChanged = true

                // Only a length of 1 to 255 enables saving and clears the error. For example, 256
                // characters or an empty field changes neither.
                if(s.toString().length in 1..255) {
                    binding?.personalEditButton?.isEnabled = true
                    binding?.personalYourNameLayout?.error = null
                }
            }
        })

        //Your Timezone
        binding?.personalYourTimezone?.setText(user.timezone)
        binding?.personalYourTimezoneLayout?.setHelperTextTextAppearance(R.style.HelperText)

        if(activity != null) {
            // The timezone field has no watcher, so tapping it is what enables saving. Tapping
            // also drops focus from the text fields and hides the keyboard. This listener is only
            // attached if an activity existed when init ran.
            binding?.personalYourTimezone?.setOnClickListener {
                binding?.personalYourEmail?.clearFocus()
                binding?.personalYourName?.clearFocus()
                KeyboardUtil.hideKeyboard(activity)

                if(!binding?.personalEditButton?.isEnabled!!) {
                    binding?.personalEditButton?.isEnabled = true
                }
            }
        }
        yourTimezoneId = user.timezone

        // State sets are matched in order and the first match wins. For the box stroke this means
        // colorD when enabled, colorC when disabled, and colorG as the catch-all.
        val enabledStateList = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled), intArrayOf())
        val colorListHoverError = intArrayOf(colorD, colorC, colorG)
        val colorListHover = intArrayOf(colorG, colorA, colorG)

        //TextInputLayout String State color list
        var textInputStringStateList = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        // Hints use colorG when enabled and colorC when disabled. The save button's text uses
        // colorD when enabled and a 30% white when disabled, which covers the disabled state it
        // starts in.
        val colorListNormal = intArrayOf(colorG, colorC)
        val colorListError = intArrayOf(colorD, resources.getColor(R.color.color_30_white, null))
        val textInputColorListHover = ColorStateList(textInputStringStateList, colorListNormal)
        val textInputColorListError = ColorStateList(textInputStringStateList, colorListError)

        binding?.personalYourTimezoneLayout?.setDefaultHintTextColor(textInputColorListHover)
        binding?.personalYourEmailLayout?.setDefaultHintTextColor(textInputColorListHover)
        binding?.personalYourNameLayout?.setDefaultHintTextColor(textInputColorListHover)
        binding?.personalEditButton?.setTextColor(textInputColorListError)

        //Box border color list
        val boxBorderColorError = ColorStateList(enabledStateList, colorListHoverError)
        val boxBorderColorNormal = ColorStateList(enabledStateList, colorListHover)
        // All three boxes use the error-style stroke list; the normal list only tints the timezone
        // dropdown's end icon.
        binding?.personalYourTimezoneLayout?.setBoxStrokeColorStateList(boxBorderColorError)
        binding?.personalYourEmailLayout?.setBoxStrokeColorStateList(boxBorderColorError)
        binding?.personalYourNameLayout?.setBoxStrokeColorStateList(boxBorderColorError)

        binding?.personalYourTimezoneLayout?.setEndIconTintList(boxBorderColorNormal)

        // Text View Fonts
        Typography.setTextStyleSubtitle2(binding?.personalDetailsTextView)
        Typography.setTextStyleSubtitle2(binding?.timezoneTextView)
        Typography.setTextStyleSubtitle2(binding?.deleteAccountTextView)


        // Button clicks
        Typography.setTextStyleButtonText(binding?.personalEditButton)
        // Saving needs the name and timezone layouts enabled. The email layout's enabled state was
        // set from allowEmailUpdate in init, so the inner email condition holds in both cases
        // unless it is changed elsewhere.
        binding?.personalEditButton?.setOnClickListener {
            if (binding?.personalYourTimezoneLayout != null && binding?.personalYourTimezoneLayout?.isEnabled!! &&
                binding?.personalYourNameLayout != null && binding?.personalYourNameLayout?.isEnabled!!
            ) {
                if (binding?.personalYourEmailLayout?.isEnabled!! || !AppController.getInstance().getFullPartner().allowEmailUpdate) {
                    var yourTimezoneText: String? = null
                    var yourEmailTextNew = binding?.personalYourEmail?.text?.toString() ?: ""

                    var valid = true
                    // Email and name are both checked before deciding, so every failing field
                    // shows its error at once.
                    if (!Validation.isValidEmail(binding?.personalYourEmail?.context, yourEmailTextNew)) {
                        binding?.personalYourEmailLayout?.error = resources.getString(R.string.provide_email_to_continue)
                        valid = false
                    }

                    val timeIndex: Int
                    var yourNameTextNew = ""
                    binding?.personalYourName?.text?.toString()?.let { yourNameTextNew = it }

                    if (yourNameTextNew.isEmpty()) {
                        binding?.personalYourNameLayout?.error = resources.getString(R.string.personal_name_please_tell_us_how_to_address_you)
                        valid = false
                    }
                    // indexOf gives -1 when the typed text is not a listed name. A list that has
                    // not loaded yet gives 0.
                    timeIndex = if(timezonesArray != null) { timezonesArray?.indexOf(binding?.personalYourTimezone?.text.toString())!! } else { 0 }
                    // Use the timezone id when the entered name is a known timezone, otherwise the raw text
                    yourTimezoneText = if(timezones != null && timeIndex >= 0 && timeIndex < timezones?.size!!) { timezones!![timeIndex].id }
                    else { binding?.personalYourTimezone?.text.toString() }
                    // Updated before the validity check. A failed save still moves the baseline
                    // the close handler compares with.
                    yourTimezoneId = yourTimezoneText

                    if(valid) {
                        // Sent only when both email and name passed validation.
                        updatePersonalDetails(yourEmailTextNew, yourNameTextNew, yourTimezoneText)
                    }
                }
            }
        }

        // GET TIMEZONES FOR AUTO COMPLETE TEXTVIEW
        getTimezones()

        // Tapping the empty scroll area drops focus from the text fields. Returning true consumes
        // ACTION_DOWN; every other action returns false and is handled normally.
        binding?.personalScroll?.setOnTouchListener { v, event ->
            if (MotionEvent.ACTION_DOWN == event.action) {
                v.performClick()
                binding?.personalYourName?.clearFocus()
                binding?.personalYourEmail?.clearFocus()
                return@setOnTouchListener true
            }

            return@setOnTouchListener false
        }

        binding?.deleteAccountTextView?.setOnClickListener {
            openAccountDeletionDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // The navigation bar takes colorA while the dialog is showing and returns to colorM on
        // pause.
        this.activity?.window?.navigationBarColor = ThemeSingleton.getInstance().getThemeColors(this.activity).colorA
    }

    override fun onPause() {
        super.onPause()
        this.activity?.window?.navigationBarColor = ThemeSingleton.getInstance().getThemeColors(this.activity).colorM
    }

    /**
     * Loads the timezone list asynchronously. Both callbacks post their view updates through
     * personalYourTimezone, so those updates run on its UI thread.
     */
    private fun getTimezones() {
        val url = "https://api.service.example/api/time/get-time-zones"

        VolleyController.makeRequestJsonArray(url, object : VolleyCallbackArray {
            override fun onSuccess(result: JSONArray) {
                val gson = Gson()

                // Build a collection type
                val collectionType = object : TypeToken<List<Timezones>>() {}.type

                // Convert json string back to object
                timezones = gson.fromJson(result.toString(), collectionType)

                val user = AppController.getInstance().user_2
                val tmp: MutableList<String> = ArrayList()

                if (timezones != null) {
                    // Each name is added in the same order as timezones, which keeps the indexes
                    // aligned. When a zone's id matches the user's timezone, the field is changed
                    // from the id to that zone's display name.
                    for (timezon in timezones!!) {
                        tmp.add(timezon.name ?: "")
                        if (user != null && user.timezone == timezon.id) {
                            binding?.personalYourTimezone?.post(Runnable {
                                binding?.personalYourTimezone?.setText(timezon.name)
                            })
                        }
                    }
                }
                timezonesArray = tmp

                // If the fragment has no context by then, a null adapter is set.
                binding?.personalYourTimezone?.post(Runnable {
                    val adapter = context?.let { ArrayAdapter(it, R.layout.dropdown_menu_popup_item, tmp) }
                    binding?.personalYourTimezone?.setAdapter(adapter)
                })
            }

            override fun onError(result: VolleyError) {
                // Fallback names from resources. timezones is left as it was, so a save after this
                // sends the typed text instead of an id.
                val timezonesList = context?.resources?.getStringArray(R.array.timezones)?.toList()
                timezonesArray = timezonesList

                if(timezonesList != null) {
                    binding?.personalYourTimezone?.post(Runnable {
                        val adapter = context?.let { ArrayAdapter(it, R.layout.dropdown_menu_popup_item, timezonesList) }
                        binding?.personalYourTimezone?.setAdapter(adapter)
                    })
                }
            }
        })
    }

    /**
     * Does nothing without a cached user. The promotional-email and notification flags are copied
     * from the user so the request carries their current values.
     */
    private fun updatePersonalDetails(yourEmailTextNew: String?, yourNameTextNew: String?, yourTimezoneText: String?) {
        val user = AppController.getInstance().user_2
        if (user != null) {
            run {
                val personalDetails = PersonalDetails()
                personalDetails.email = yourEmailTextNew
                personalDetails.fullName = yourNameTextNew
                personalDetails.timeZone = yourTimezoneText
                personalDetails.promotionalEmail = user.promotionalEmailAccepted
                personalDetails.disabledNotifications = user.disabledNotifications

                var paramObject = JSONObject()
                try {
                    // If serialization throws, the empty JSONObject created above is posted
                    // instead.
                    paramObject = JSONObject(Gson().toJson(personalDetails, PersonalDetails::class.java))
                } catch (e: Exception) {

                }

                val url = "https://api.service.example/api/user/update-personal-details"
                VolleyController.makeRequestJsonObject(Request.Method.POST, url, 0, paramObject, object : VolleyCallback {
                    override fun onSuccess(result: JSONObject) {
                        try {
                            // Nothing happens unless the host is a BaseActivity. The local email
                            // and timezone and the analytics and Intercom profiles are refreshed
                            // only when the email changed. After that the user is reloaded and the
                            // dialog is closed through onBackPressed. Any exception is swallowed.
                            if (activity is BaseActivity) {

                                KeyboardUtil.hideKeyboard(activity)
                                if(yourEmailTextNew != user.email) {
                                    user.email = yourEmailTextNew
                                    user.timezone = yourTimezoneText
                                    MixpanelUtil.updatePeopleProperties(user)
                                    MixpanelUtil.registerSuperProperties(
                                        user,
                                        AppController.getInstance().getStrategySharedObject()?.wizardSessionId
                                    )
                                    IntercomUtil.updateUserAttributesForIntercom(user)
                                }

                                (activity as BaseActivity?)?.getUser(context, false, false, null, false, null)
                                activity?.onBackPressed()
                            }
                        } catch (exception: Exception) {
                        }
                    }

                    // Casts the host to MainActivity to show a server error alert.
                    override fun onError(error: VolleyError?) {
                        if (activity != null) {
                            (activity as MainActivity?)?.showAlert(getString(R.string.server_error), 0, 0)
                        }
                    }
                })
            }
        }
    }

    /**
     * Sets the title and margin, removes the first and second menu items, and uses a close icon
     * for navigation.
     */
    fun setMaterialToolbar() {
        binding?.personalMaterialToolbar?.title = resources.getString(R.string.personal)
        binding?.personalMaterialToolbar?.setTitleMarginStart(resources.getDimensionPixelSize(R.dimen.margin_16))
        binding?.personalMaterialToolbar?.menu?.removeItem(R.id.first)
        binding?.personalMaterialToolbar?.menu?.removeItem(R.id.second)
        binding?.personalMaterialToolbar?.setNavigationIcon(R.drawable.vector_close)

        binding?.personalMaterialToolbar?.setNavigationOnClickListener {
            // Uses the same resolution as the save handler, so the comparison is like for like.
            // For example, an untouched field showing the user's zone name maps back to the user's
            // id, which equals yourTimezoneId, so the dialog closes without a prompt.
            val timeIndex = if(timezonesArray != null) { timezonesArray?.indexOf(binding?.personalYourTimezone?.text.toString())!! } else { 0 }

            val yourTimezoneText = if(timezones != null && timeIndex >= 0 && timeIndex < timezones?.size!!) { timezones!![timeIndex].id }
            else { binding?.personalYourTimezone?.text.toString() }

            if (!textChanged && yourTimezoneText == yourTimezoneId) {
                if(activity != null) {
                    KeyboardUtil.hideKeyboard(activity)
                    activity?.onBackPressed()
                }
            }
            else {

                if(activity != null) {
                    KeyboardUtil.hideKeyboard(activity)
                }
                openDiscardChangesDialog()
            }
        }
    }

    /**
     * Discard hides the keyboard and closes the dialog; cancel leaves the dialog open with its
     * edits.
     */
    private fun openDiscardChangesDialog() {
        MaterialDialog.createAlertDialog(requireContext(), R.string.discard_unsaved_changes,
            resources.getString(R.string.do_you_want_to_discard_unsaved_changes),
            resources.getString(R.string.discard),
            resources.getString(R.string.cancel),
            { _, _ ->
                //Ok
                if(activity != null) {
                    KeyboardUtil.hideKeyboard(activity)
                    activity?.onBackPressed()
                }
            },
            { _, _ ->
                // default
            }).show()
    }

    /**
     * The delete-account dialog uses a custom layout; its positive button starts the email draft
     * and its negative button dismisses it.
     */
    private fun openAccountDeletionDialog() {
        MaterialDialog.createAlertDialogWithCustomLayoutButtonListeners(requireContext(), R.string.delete_account_title, null,
            resources.getString(R.string.send_email),
            resources.getString(R.string.cancel),
            R.layout.fragment_dialog_delete_account,
            { _, _ -> sendEmail() },
            { dialog, _ -> dialog.dismiss() }
        ).show()
    }

    private fun sendEmail() {
        val email = arrayOf("support@service.example")

        // Falls back to an empty ID when no user is cached.
        val userId = AppController.getInstance().user_2?.id?.toString() ?: ""
        val emailBody = "Please delete my ExampleApp account and my personal data associated with it.\nUser ID: $userId"
        var emailSubject = "Account deletion request"

        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle mailto links.
        // Recipient, subject and body are passed as extras.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, email)
        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        intent.putExtra(Intent.EXTRA_TEXT, emailBody)
        if(activity != null) {
            try {
                // If no app can handle the intent, an alert is shown through MainActivity instead.
                activity?.startActivity(Intent.createChooser(intent, "Send mail..."))
            } catch (e: ActivityNotFoundException) {
                (activity as MainActivity?)?.showAlert(getString(R.string.unable_to_open), 0, 0)
            }
        }
    }
}
