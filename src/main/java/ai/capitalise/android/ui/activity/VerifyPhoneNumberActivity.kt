/*
 * Drives a phone verification screen: the user confirms or edits a stored phone number, asks for a
 * code by text or by voice call, types a six-digit code and, once the server accepts it, moves on
 * to the main screen. A tap on either request button goes through handlePhoneNumberVerification.
 * That method first posts an edited, valid number to the update endpoint and requests the code
 * only after an OK status; an unchanged number requests the code directly. An OK from the send
 * request reveals the code fields and starts a single 60-second countdown, and the request
 * controls stay locked until it finishes or the code layout is reset. Each server reply is parsed
 * with Gson into a LoginResponse and branched on its status string, which is matched against
 * PhoneVerificationStatus. Shared state lives in timer, timerStartCount and isPhoneNumberValid,
 * and the tints must be built in init before the digit fields that read them.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.databinding.ActivityVerifyPhoneNumberBinding
import ai.capitalise.android.databinding.PhoneNumberFieldBinding
import ai.capitalise.android.model.User
import ai.capitalise.android.model.api.LoginResponse
import ai.capitalise.android.ui.view.MaterialButtonStyle
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.themes.ThemeSingleton
import ai.capitalise.android.volley.VolleyCallback
import ai.capitalise.android.volley.VolleyController

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.view.ViewCompat

import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * Also serves as the focus listener for the six code digit fields, so onFocusChange below runs for
 * each of them.
 */
class VerifyPhoneNumberActivity : BaseActivity(), View.OnFocusChangeListener {
    lateinit var binding: ActivityVerifyPhoneNumberBinding
    /**
     * The running countdown for code entry. startEnterCodeTimer replaces it, and
     * hideEnterCodeLayout and onDestroy cancel and clear it.
     */
    private var timer: CountDownTimer? = null
    /**
     * Counts the countdowns started since the code layout was last hidden. startEnterCodeTimer
     * stops at maxTimerStarts and hideEnterCodeLayout resets it, so with a limit of 1 it only ever
     * holds 0 or 1; showEnterCodeLayout branches on exactly those two values.
     */
    private var timerStartCount = 0
    /**
     * Lets the layout-change listener decide nested scrolling only once; the listener sets it to
     * false after the first layout pass it handles.
     */
    private var changeNestedScrollEnabled = true
    /**
     * Tints built from theme colors in initBackgroundColorStateLists. They are lateinit, so any
     * read before init throws. D marks a focused or fully filled code, J an incomplete code and
     * locked phone text, G editable phone text, and Negative a rejected code.
     */
    private lateinit var backgroundColorsListColorD: ColorStateList
    private lateinit var backgroundColorsListColorJ: ColorStateList
    private lateinit var backgroundColorsListColorG: ColorStateList
    private lateinit var backgroundColorsListNegative: ColorStateList

    // check validation for phone number
    var isPhoneNumberValid = false

    private val totalDuration = (60 * 1000).toLong() // 60 seconds
    private val interval = 1000.toLong() // 1 second
    /**
     * Only hideEnterCodeLayout resets the count, so a second countdown needs the code layout to be
     * hidden first.
     */
    private val maxTimerStarts = 1 // Maximum number of times the timer can start

    /**
     * The theme is set before super.onCreate so that views inflated afterwards pick up the partner
     * theme; init runs only after the binding is the content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(ThemeSingleton.getAppThemeByPartner())
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyPhoneNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    /**
     * initBackgroundColorStateLists must run before setupCodeDigitFields, which applies tint J
     * from those lateinit lists to every digit field.
     */
    override fun init() {
        setMaterialToolbar(
            binding.verifyPhoneMaterialToolbar,
            getString(R.string.verify_your_phone_number),
            true,
            R.drawable.header_icon_24,
            0,
            null
        )
        setupHeaderWithImage(ThemeSingleton.getInstance().getThemeColors(this).colorA)
        initBackgroundColorStateLists()
        setupButtons()
        setupTextViews()
        setupCodeDigitFields()
        setupVerifyPhoneNumberInputLayout()
        setupLayoutChangeListener()
    }

    /**
     * Each theme color becomes a one-entry list keyed on the enabled state. The theme is read only
     * here, so later theme changes do not update these tints.
     */
    private fun initBackgroundColorStateLists() {
        val themeColors = ThemeSingleton.getInstance().getThemeColors(this)
        backgroundColorsListColorD = createColorStateList(themeColors.colorD)
        backgroundColorsListColorJ = createColorStateList(themeColors.colorJ)
        backgroundColorsListColorG = createColorStateList(themeColors.colorG)
        backgroundColorsListNegative = createColorStateList(themeColors.colorNegativeColor)
    }

    /**
     * The single state spec attaches the given color to the enabled state.
     */
    private fun createColorStateList(color: Int): ColorStateList {
        return ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(color))
    }

    /**
     * Decides whether the main layout scrolls together with the app bar. Nested scrolling is
     * needed only when the height left after the collapsible part of the bar is smaller than the
     * content. Example: a 1800 px layout with a 400 px bar and a 150 px toolbar has 250 px of
     * collapsible height; 1800 − 250 = 1550 is less than 1600 px of content, so nested scrolling
     * is enabled. If the content fits, nested scrolling is turned off and the bar is expanded so
     * it cannot stay collapsed.
     */
    private fun setupLayoutChangeListener() {
        binding.mainLayoutVerifyPhone.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (changeNestedScrollEnabled) {
                val layoutHeight = binding.mainLayoutVerifyPhone.measuredHeight
                val scrollableHeight = binding.verifyPhoneScrollableLayout.measuredHeight
                val appBarHeightAdjusted = binding.verifyPhoneAppbar.measuredHeight -
                        binding.verifyPhoneMaterialToolbar.measuredHeight
                val isNestedScrollingEnabled =
                    layoutHeight - appBarHeightAdjusted < scrollableHeight
                binding.mainLayoutVerifyPhone.isNestedScrollingEnabled = isNestedScrollingEnabled
                if (!isNestedScrollingEnabled) {
                    binding.verifyPhoneAppbar.setExpanded(true, true)
                }
                // Clearing the flag fixes the decision at the first layout pass. Later layout
                // changes, such as the keyboard or the code layout appearing, do not recompute it.
                changeNestedScrollEnabled = false
            }
        }
    }

    private fun setupButtons() {
        // Use the helper class to apply styles
        MaterialButtonStyle.apply {
            applyButtonColorD(binding.verifyPhoneButton)
            applyButtonColorD(binding.verifyPhoneTextMeButton)
            applyButtonColorD(binding.verifyPhoneCallMeButton)
        }

        Typography.apply {
            setTextStyleButtonTextWithAllCaps(binding.verifyPhoneButton)
            setTextStyleButtonTextWithAllCaps(binding.verifyPhoneTextMeButton)
            setTextStyleButtonTextWithAllCaps(binding.verifyPhoneCallMeButton)
        }

        // Both request buttons share one path and differ only in the voiceCall flag passed on to
        // the send request.
        binding.verifyPhoneTextMeButton.setOnClickListener {
            handlePhoneNumberVerification(false)
        }

        binding.verifyPhoneCallMeButton.setOnClickListener {
            handlePhoneNumberVerification(true)
        }

        // Verify starts disabled, and checkToEnableVerifyButton enables it only when all six digit
        // fields are non-blank. Because of that, getCodeFromEditTexts normally returns six
        // characters here.
        binding.verifyPhoneButton.isEnabled = false
        binding.verifyPhoneButton.setOnClickListener {
            verifyUserPhoneNumber(getCodeFromEditTexts())
        }
    }

    /**
     * The buttons and phone field are locked before any request, so no further tap or edit can
     * start a second request while this one is pending. The error branches of the update and send
     * requests unlock them again.
     */
    private fun handlePhoneNumberVerification(voiceCall: Boolean) {
        setPhoneVerificationButtonsEnabled(false)

        // Fetch the current phone number from the user
        val user = AppController.getInstance().user
        // Retrieve the phone number from the user object
        // If the user is not null and has a phone number, remove the country code prefix from it
        // If the user is null or has no phone number, set userPhoneNumber to null
        val userPhoneNumber = user?.phoneNumber?.removePrefix(
            binding.verifyPhoneNumberInputLayout.countryCodePicker.selectedCountryCode
        )

        // Fetch the new phone number entered by the user
        val updatedPhoneNumber = binding.verifyPhoneNumberInputLayout
            .registerPhoneNumberEditText.text?.toString()

        // Determine whether to update the user's phone number
        val shouldUpdatePhoneNumber = updatedPhoneNumber != null &&
                isPhoneNumberValid &&
                updatedPhoneNumber != userPhoneNumber

        // Example: a stored number "441234567890" with "44" selected is compared as "1234567890".
        // If the field holds that same text, or the entered number is invalid, no update is sent
        // and the code is requested for the number the server already has.
        if (shouldUpdatePhoneNumber) {
            updateUserPhoneNumber(updatedPhoneNumber, voiceCall)
        } else {
            sendPhoneVerification(voiceCall)
        }
    }

    private fun setupTextViews() {
        Typography.apply {
            setTextStyleButtonText(binding.verifyPhoneNumberTitle)
            setTextStyleBody2(binding.verifyPhoneCodeTitle)
            setTextStyleCaption(binding.verifyPhoneWarningMessage)
            setTextStyleCaption(binding.verifyPhoneCodeStatus)
        }

        setupDescription()
    }

    /**
     * Builds the description with the stored number prefixed by "+" and colors that number with
     * theme color D. If the formatted text does not contain the number, the TextView keeps its
     * existing text and only the caption style is applied. getUser_2 calls this again after
     * reloading the user, so the highlighted number follows an update.
     */
    private fun setupDescription() {
        val user = AppController.getInstance().user
        val themeSingleton = ThemeSingleton.getInstance().getThemeColors(this)
        val userPhoneNumber = "+${user?.phoneNumber}"
        val description = java.lang.String.format(
            getString(R.string.phone_verification_edit_number_desc),
            userPhoneNumber
        )

        // Find the position of the phone number in the description
        val startIndex = description.indexOf(userPhoneNumber)
        // Used only when the number was found. Example: "+441234567890" (13 characters) found at
        // index 20 is colored from 20 up to 33.
        val endIndex = startIndex + userPhoneNumber.length

        // Check if the phone number is found in the description
        if (startIndex != -1) {
            // Convert the description to a SpannableStringBuilder
            val spannableDescription = SpannableStringBuilder(description)

            // Set the color of the phone number in the description to D color
            spannableDescription.setSpan(
                ForegroundColorSpan(themeSingleton.colorD),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Set the text of the TextView to the modified SpannableStringBuilder
            binding.verifyPhoneDescription.text = spannableDescription
        }

        Typography.setTextStyleCaption(binding.verifyPhoneDescription)
    }

    /**
     * Links the country code picker to the number field, fills both from the stored full number
     * and keeps isPhoneNumberValid current as the user types. The text watcher clears old errors
     * on each change and reports a number that is still invalid after a 500 ms pause.
     */
    private fun setupVerifyPhoneNumberInputLayout() {
        val user = AppController.getInstance().user
        val verifyPhoneNumberInputLayout: PhoneNumberFieldBinding =
            binding.verifyPhoneNumberInputLayout
        verifyPhoneNumberInputLayout.phoneIcon.visibility = View.GONE

        verifyPhoneNumberInputLayout.phoneNumberInputLayout.setHint("")
        verifyPhoneNumberInputLayout.countryCodePicker.registerCarrierNumberEditText(
            verifyPhoneNumberInputLayout.registerPhoneNumberEditText
        )

        verifyPhoneNumberInputLayout.countryCodePicker.setFullNumber(
            user?.phoneNumber
        )

        verifyPhoneNumberInputLayout.registerPhoneNumberEditText.setTextColor(
            ThemeSingleton.getInstance().getThemeColors(this).colorG
        )

        // The validity listener is the only writer of isPhoneNumberValid.
        verifyPhoneNumberInputLayout.countryCodePicker.setPhoneNumberValidityChangeListener { isValidNumber ->
            isPhoneNumberValid = isValidNumber
        }

        verifyPhoneNumberInputLayout.registerPhoneNumberEditText.addTextChangedListener(
            object : TextWatcher {
                // One handler and one pending runnable belong to this watcher, so each change
                // cancels the previous check and only the last one runs. Example: three digits
                // typed 200 ms apart produce a single check 500 ms after the third.
                private var debounceHandler = Handler(Looper.getMainLooper())
                private var debounceRunnable: Runnable? = null

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // The buttons are unlocked at once on every change and locked again only by the
                // delayed check. A valid number therefore keeps them usable without waiting for
                // the delay.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Clear the error messages when the phone number changes
                    verifyPhoneNumberInputLayout.phoneNumberInputLayout.error = null
                    verifyPhoneNumberInputLayout.registerPhoneNumberTextInputError.text = null
                    verifyPhoneNumberInputLayout.registerPhoneNumberTextInputError.visibility =
                        View.GONE

                    // Enable the Text Me and Call Me buttons
                    setPhoneVerificationButtonsEnabled(true)

                    // Cancel the previous debounce runnable if it exists
                    debounceRunnable?.let { debounceHandler.removeCallbacks(it) }

                    // Define a new debounce runnable
                    debounceRunnable = Runnable {
                        // Check if the phone number is valid
                        // Show an error message if it's not
                        // Disable the Text Me and Call Me buttons if the phone number is not valid
                        if (!isPhoneNumberValid) {
                            // The message set here stays until the next change, which clears it at
                            // the top of onTextChanged.
                            verifyPhoneNumberInputLayout
                                .registerPhoneNumberTextInputError.text =
                                getString(R.string.register_phone_number_error_required)
                            verifyPhoneNumberInputLayout.registerPhoneNumberTextInputError.visibility =
                                View.VISIBLE
                            binding.verifyPhoneTextMeButton.isEnabled = false
                            binding.verifyPhoneCallMeButton.isEnabled = false
                        }
                    }

                    // Schedule the runnable with a delay
                    debounceHandler.postDelayed(debounceRunnable!!, 500)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
    }

    /**
     * Every digit field starts with tint J and reports focus changes to this activity, which
     * switches the focused field to tint D.
     */
    private fun setupCodeDigitFields() {
        val editTexts = listOf(
            binding.verifyPhoneDigitOne,
            binding.verifyPhoneDigitTwo,
            binding.verifyPhoneDigitThree,
            binding.verifyPhoneDigitFour,
            binding.verifyPhoneDigitFive,
            binding.verifyPhoneDigitSix
        )

        // Add focus change listener
        editTexts.onEach { editText ->
            editText.backgroundTintList = backgroundColorsListColorJ
            editText.onFocusChangeListener = this@VerifyPhoneNumberActivity
        }

        setupCodeTextWatcher()
    }


    /**
     * Each field accepts at most one character. On every change the watcher re-evaluates the
     * Verify button and moves focus: forward after input, and backward once a field has been
     * emptied. Example: a digit typed into index 2 moves focus to index 3; deleting the digit at
     * index 2 moves focus to index 1 with the cursor after its digit. The last field keeps focus
     * after input, and the first field keeps it after deletion.
     */
    private fun setupCodeTextWatcher() {
        val editTexts = listOf(
            binding.verifyPhoneDigitOne,
            binding.verifyPhoneDigitTwo,
            binding.verifyPhoneDigitThree,
            binding.verifyPhoneDigitFour,
            binding.verifyPhoneDigitFive,
            binding.verifyPhoneDigitSix
        )

        editTexts.forEachIndexed { index, editText ->
            // Limit each EditText to only one character
            editText.filters = arrayOf(InputFilter.LengthFilter(1))

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    checkToEnableVerifyButton()
                    // Automatically move focus to the next EditText when a character is entered
                    if (count > 0) {
                        if (index < editTexts.size - 1) {
                            editTexts[index + 1].requestFocus()
                        }
                    } else if (before > 0 && editText.text.isEmpty() && index > 0) {
                        editTexts[index - 1].apply {
                            requestFocus()
                            // Placing the cursor after the previous digit lets the next backspace
                            // delete that digit.
                            setSelection(text.length)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    /**
     * Runs after an OK from the send request. With timerStartCount at 0 it shows the progress bar
     * and starts the countdown. At 1 a countdown has already been started since the layout was
     * last hidden, so only the status text appears and no new timer starts. In both cases focus
     * and the keyboard go to the first digit.
     */
    private fun showEnterCodeLayout() {
        // Show the first EditText layout for entering the phone verification code
        binding.verifyPhoneCodeWrapper.visibility = View.VISIBLE

        // Start the timer only if the maximum number of timer starts has not been reached
        when (timerStartCount) {
            0 -> {
                // Show the progress bar
                binding.verifyPhoneProgressBar.root.visibility = View.VISIBLE
                startEnterCodeTimer()
            }

            1 -> {
                // Allow to enter new phone number after the timer is finished
                binding.verifyPhoneCodeStatus.visibility = View.VISIBLE
            }
        }

        // Automatically focus on the first EditText field
        binding.verifyPhoneDigitOne.requestFocus()
        KeyboardUtil.showKeyboard(this, binding.verifyPhoneDigitOne)
    }

    /**
     * Returns without starting once the limit is reached. Otherwise any old timer is cancelled
     * first, so two countdowns never drive the progress bar at once. The count is raised after
     * starting, so the next showEnterCodeLayout call sees 1.
     */
    private fun startEnterCodeTimer() {
        // Check if the maximum number of timer starts has been reached
        if (timerStartCount >= maxTimerStarts) {
            return
        }
        timer?.cancel()
        // Ticks arrive once a second for 60 s. onTick updates the bar, and onFinish hands control
        // back to the request buttons.
        timer = object : CountDownTimer(totalDuration, interval) {
            override fun onTick(millisUntilFinished: Long) {
                updateEnterCodeProgressBar(millisUntilFinished)
            }

            override fun onFinish() {
                handleTimerFinish()
                timer?.cancel()
            }
        }.start()

        timerStartCount++
    }


    /**
     * Shows whole seconds left and the elapsed percentage. Example: with 45500 ms left the text is
     * "45", and (60000 − 45500) × 100 / 60000 gives 24 after integer division.
     */
    private fun updateEnterCodeProgressBar(millisUntilFinished: Long) {
        val secondsRemaining = millisUntilFinished / 1000
        binding.verifyPhoneProgressBar.progressText.text = secondsRemaining.toString()
        val progress = ((totalDuration - millisUntilFinished) * 100 / totalDuration).toInt()
        binding.verifyPhoneProgressBar.progressBar.progress = progress
    }

    /**
     * Writes the final "0" and 100 % explicitly, since CountDownTimer's last onTick arrives before
     * zero. It then hides the bar and unlocks the request controls so a new code can be requested.
     */
    private fun handleTimerFinish() {
        // Enable the Text Me and Call Me buttons
        setPhoneVerificationButtonsEnabled(true)
        binding.verifyPhoneProgressBar.progressText.text = "0"
        binding.verifyPhoneProgressBar.progressBar.progress = 100

        // Hide the progress bar
        binding.verifyPhoneProgressBar.root.visibility = View.GONE
    }

    /**
     * The one place that locks or unlocks both request buttons together with the phone field and
     * the country picker. The number cannot be edited while a request or a countdown holds them
     * locked. The field is locked through focusability, clickability and text color J, not through
     * isEnabled.
     */
    fun setPhoneVerificationButtonsEnabled(isEnabled: Boolean) {
        // Enable or disable the buttons
        binding.verifyPhoneTextMeButton.isEnabled = isEnabled
        binding.verifyPhoneCallMeButton.isEnabled = isEnabled

        // Enable or disable the edit text for entering the phone number
        with(binding.verifyPhoneNumberInputLayout.registerPhoneNumberEditText) {
            this.isFocusable = isEnabled
            this.isFocusableInTouchMode = isEnabled
            this.isClickable = isEnabled
            this.setTextColor(
                if (isEnabled) backgroundColorsListColorG else backgroundColorsListColorJ
            )
        }

        // Enable or disable the country code picker for selecting the country code
        binding.verifyPhoneNumberInputLayout.countryCodePicker.setCcpClickable(isEnabled)
    }

    /**
     * Returns code entry to its starting state: it unlocks the request controls, hides the bar and
     * code fields, stops and drops the timer, and zeroes the count so the next OK from the send
     * request starts a fresh countdown. sendPhoneVerification calls it on an error status.
     */
    private fun hideEnterCodeLayout() {
        // Enable the Text Me and Call Me buttons
        setPhoneVerificationButtonsEnabled(true)

        // Hide the progress bar
        binding.verifyPhoneProgressBar.root.visibility = View.GONE

        // Hide the code wrapper layout
        binding.verifyPhoneCodeWrapper.visibility = View.GONE

        // cancel the timer
        timer?.cancel()

        // reset the timer
        timer = null

        // reset the timer start count
        timerStartCount = 0

        // hide the keyboard
        KeyboardUtil.hideKeyboard(this)
    }

    /**
     * Tints every unfocused digit field D when all six hold text and J otherwise; the focused
     * field is skipped because onFocusChange has already given it D. Example: five digits filled
     * with focus on the sixth leave the five at J until the sixth digit arrives. The next edit or
     * focus change also replaces the Negative tint left by a rejected code.
     */
    private fun updateEditTextStrokes() {
        val editTexts = listOf(
            binding.verifyPhoneDigitOne,
            binding.verifyPhoneDigitTwo,
            binding.verifyPhoneDigitThree,
            binding.verifyPhoneDigitFour,
            binding.verifyPhoneDigitFive,
            binding.verifyPhoneDigitSix
        )

        // Determine whether all digits are filled
        val backgroundColorsList = if (editTexts.all { it.text.isNotEmpty() }) {
            backgroundColorsListColorD
        } else {
            backgroundColorsListColorJ
        }

        // Update the stroke colors of the fields that are not focused
        editTexts.forEach { editText ->
            if (!editText.isFocused) {
                ViewCompat.setBackgroundTintList(editText, backgroundColorsList)
            }
        }
    }

    /**
     * isNullOrBlank treats a whitespace-only field as empty, so such a field keeps Verify disabled
     * even though getCodeFromEditTexts checks only isEmpty.
     */
    private fun checkToEnableVerifyButton() {
        // Check if all the EditText fields in the verification code layout are not empty
        val isAllFieldsFilled = binding.verifyPhoneDigitOne.text.isNullOrBlank().not() &&
                binding.verifyPhoneDigitTwo.text.isNullOrBlank().not() &&
                binding.verifyPhoneDigitThree.text.isNullOrBlank().not() &&
                binding.verifyPhoneDigitFour.text.isNullOrBlank().not() &&
                binding.verifyPhoneDigitFive.text.isNullOrBlank().not() &&
                binding.verifyPhoneDigitSix.text.isNullOrBlank().not()

        // Update stroke color based on whether all digits are filled
        updateEditTextStrokes()

        // Enable the Verify button if all six EditText fields are not empty, otherwise disable it
        binding.verifyPhoneButton.isEnabled = isAllFieldsFilled
    }

    /**
     * Joins the six fields in order, so 1, 2, 3, 4, 5, 6 gives "123456". Any empty field returns
     * "" rather than a partial code.
     */
    private fun getCodeFromEditTexts(): String {
        val phoneVerificationDigits = listOf(
            binding.verifyPhoneDigitOne,
            binding.verifyPhoneDigitTwo,
            binding.verifyPhoneDigitThree,
            binding.verifyPhoneDigitFour,
            binding.verifyPhoneDigitFive,
            binding.verifyPhoneDigitSix
        )
        val code = StringBuilder()
        for (phoneVerificationDigit in phoneVerificationDigits) {
            if (phoneVerificationDigit.text.isEmpty()) {
                return ""
            }
            code.append(phoneVerificationDigit.text)
        }
        return code.toString()
    }

    /**
     * Updates the user's phone number. If successful, sends a verification code.
     *
     * @param phoneNumber The new phone number to be updated.
     */
    private fun updateUserPhoneNumber(phoneNumber: String?, voiceCall: Boolean) {
        val params = JSONObject()
        // The picker's country code is prepended to the local number, so "44" and "1234567890" are
        // posted as "441234567890". With a null number the body is sent without that key.
        phoneNumber?.let {
            try {
                params.put(
                    "phoneNumber",
                    binding.verifyPhoneNumberInputLayout.countryCodePicker.selectedCountryCode + it
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        VolleyController.makeRequestJsonObject(
            Request.Method.POST,
            "https://api.trading.example/api/user/update-phone",
            0,
            params,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    val response =
                        Gson().fromJson<LoginResponse>(
                            result.toString(),
                            object : TypeToken<LoginResponse>() {}.type
                        )
                    // Only the listed statuses act. A null parse result, or any other status such
                    // as NONE, changes nothing and leaves the controls locked.
                    response?.let {
                        when (it.status) {
                            PhoneVerificationStatus.INVALID_DATA.toString(),
                            PhoneVerificationStatus.ERROR.toString() -> {
                                setPhoneVerificationButtonsEnabled(true)
                                binding.verifyPhoneNumberInputLayout.registerPhoneNumberTextInputError.text =
                                    response.errorMessage
                                binding.verifyPhoneNumberInputLayout.registerPhoneNumberTextInputError.visibility =
                                    View.VISIBLE
                            }

                            PhoneVerificationStatus.ALREADY_VERIFIED.toString() -> {
                                openMain()
                            }

                            // The user reload and the code request are both asynchronous and not
                            // ordered against each other, so the description may refresh after the
                            // code fields appear.
                            PhoneVerificationStatus.OK.toString() -> {
                                // User's phone number updated successfully
                                // Proceed to send the verification code
                                getUser_2()
                                sendPhoneVerification(voiceCall)
                            }
                        }
                    }
                }

                // A transport failure unlocks the request controls so the user can retry, and
                // shows a generic server error.
                override fun onError(result: VolleyError) {
                    setPhoneVerificationButtonsEnabled(true)
                    showAlert(getString(R.string.server_error), 0, R.drawable.alert_big)
                }
            })
    }

    /**
     * Asks the server to send a code, with voiceCall choosing the call button's delivery. An OK
     * shows the code layout, an error status resets it and shows the message under the phone
     * field, and ALREADY_VERIFIED leaves for the main screen.
     */
    private fun sendPhoneVerification(voiceCall: Boolean) {
        val params = JSONObject()
        try {
            params.put("voiceCall", voiceCall)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        VolleyController.makeRequestJsonObject(
            Request.Method.POST,
            "https://api.trading.example/api/user/send-phone-verification",
            0,
            params,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    val response =
                        Gson().fromJson<LoginResponse>(
                            result.toString(),
                            object : TypeToken<LoginResponse>() {}.type
                        )
                    response?.let {
                        when (it.status) {
                            PhoneVerificationStatus.INVALID_DATA.toString(),
                            PhoneVerificationStatus.ERROR.toString() -> {
                                // Resetting first unlocks the phone field and drops any running
                                // countdown, so the user can correct the number and request again
                                // at once.
                                hideEnterCodeLayout()
                                binding.verifyPhoneNumberInputLayout.registerPhoneNumberTextInputError.text =
                                    response.errorMessage
                                binding.verifyPhoneNumberInputLayout.registerPhoneNumberTextInputError.visibility =
                                    View.VISIBLE
                            }

                            PhoneVerificationStatus.ALREADY_VERIFIED.toString() -> {
                                openMain()
                            }

                            PhoneVerificationStatus.OK.toString() -> {
                                showEnterCodeLayout()
                            }
                        }
                    }
                }

                override fun onError(result: VolleyError) {
                    setPhoneVerificationButtonsEnabled(true)
                    showAlert(getString(R.string.server_error), 0, R.drawable.alert_big)
                }
            })
    }

    /**
     * Verifies the user's phone number using the verification code.
     *
     * Parameters:
     * - code: The verification code to be used for phone number verification.
     */
    private fun verifyUserPhoneNumber(code: String) {
        // Posts the joined code as "token". Error statuses show the server message and tint all
        // six fields Negative, while OK and ALREADY_VERIFIED both lead to the main screen.
        val params = JSONObject()
        try {
            params.put("token", code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        VolleyController.makeRequestJsonObject(
            Request.Method.POST,
            "https://api.trading.example/api/user/verify-phone",
            0,
            params,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    val response =
                        Gson().fromJson<LoginResponse>(
                            result.toString(),
                            object : TypeToken<LoginResponse>() {}.type
                        )
                    response?.let {
                        when (it.status) {
                            PhoneVerificationStatus.INVALID_DATA.toString(),
                            PhoneVerificationStatus.ERROR.toString() -> {
                                binding.verifyPhoneCodeError.text = response.errorMessage
                                binding.verifyPhoneCodeError.visibility = View.VISIBLE
                                // Mark all digit fields as invalid
                                listOf(
                                    binding.verifyPhoneDigitOne,
                                    binding.verifyPhoneDigitTwo,
                                    binding.verifyPhoneDigitThree,
                                    binding.verifyPhoneDigitFour,
                                    binding.verifyPhoneDigitFive,
                                    binding.verifyPhoneDigitSix
                                ).forEach { editText ->
                                    editText.backgroundTintList = backgroundColorsListNegative
                                }
                            }

                            PhoneVerificationStatus.ALREADY_VERIFIED.toString(),
                            PhoneVerificationStatus.OK.toString() -> {
                                openMain()
                            }
                        }
                    }
                }

                // Only the alert is shown here, because the Verify button was never disabled for
                // this request and stays usable.
                override fun onError(result: VolleyError) {
                    showAlert(getString(R.string.server_error), 0, R.drawable.alert_big)
                }
            })
    }

    /**
     * Holds the wire values of the status field. toString returns them, so the when branches above
     * can compare the parsed status string directly.
     */
    enum class PhoneVerificationStatus(private val status: String) {
        OK("Ok"),
        ALREADY_VERIFIED("AlreadyVerified"),
        INVALID_DATA("InvalidData"),
        ERROR("Error"),
        NONE("");

        override fun toString(): String {
            return status
        }
    }

    /**
     * Reloads the user and stores it in AppController only when it is authenticated and not
     * disabled. The return inside the inline let leaves onSuccess, so a rejected user leaves the
     * stored one in place. Parse failures become null and are ignored, as are network errors.
     */
    fun getUser_2() {
        VolleyController.makeRequestJsonObject(
            Request.Method.GET,
            "https://api.trading.example/api/user",
            0,
            null,
            object : VolleyCallback {
                override fun onSuccess(result: JSONObject) {
                    val user = try {
                        Gson().fromJson<User>(result.toString(), object : TypeToken<User>() {}.type)
                    } catch (e: java.lang.Exception) {
                        null
                    }
                    user?.let {
                        if (!it.isAuthenticated || it.isDisabled) return
                        AppController.getInstance().user = it
                        setupDescription()
                    }
                }

                override fun onError(result: VolleyError) {
                }
            })
    }

    /**
     * Starts the main screen in a new task with the old task cleared, so back does not return
     * here, then finish closes this activity.
     */
    private fun openMain() {
        val mainActivity = Intent(this, MainActivity::class.java)
        mainActivity.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        mainActivity.putExtra(
            "ai.capitalise.isUserLoggedIn", true
        )
        // The pending model is passed as an extra only when present and is cleared from
        // AppController afterwards, so it is handed over just once.
        if (AppController.getInstance().replicateShareStrategyModel != null) mainActivity.putExtra(
            "ai.capitalise.replicateStrategy",
            AppController.getInstance().replicateShareStrategyModel as Serializable
        )

        AppController.getInstance().replicateShareStrategyModel = null
        AppController.getInstance().setForceReal(true)
        startActivity(mainActivity)
        overridePendingTransition(R.anim.slide_in_left, R.anim.no_animation)
        finish()
    }

    /**
     * A field that gains focus turns D at once; a field that loses focus triggers a recompute of
     * the tint of every unfocused field.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            v?.backgroundTintList = backgroundColorsListColorD
        } else {
            updateEditTextStrokes()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard so it does not stay open over whatever screen comes next.
        KeyboardUtil.hideKeyboard(this, currentFocus)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from writing to the binding once the activity is gone.
        timer?.cancel()
        timer = null
    }
}
