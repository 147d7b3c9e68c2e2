/*
 * Collects an email address for password recovery, prefilled from the incoming intent extra, and
 * passes it on to the instruction screen. init builds the themed toolbar, the bold title and the
 * email field. A text watcher clears any error once typing resumes. The button checks the address
 * before starting ForgotPasswordInstructionActivity with the same extra key. onResume refocuses
 * the field and onPause hides the keyboard.
 */
package ai.capitalise.android.ui.activity

import ai.capitalise.android.R
import ai.capitalise.android.databinding.ActivityForgotPasswordEmailBinding
import ai.capitalise.android.ui.view.Typography
import ai.capitalise.android.util.KeyboardUtil
import ai.capitalise.android.util.Validation
import ai.capitalise.android.util.themes.ThemeSingleton

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan

class ForgotPasswordEmailActivity : BaseActivity() {
    /* UI */
    private lateinit var binding: ActivityForgotPasswordEmailBinding

    /* Lifecycle functions */
    override fun onCreate(savedInstanceState: Bundle?) {
        // activate new theme
        setTheme(ThemeSingleton.getAppThemeByPartner())
        // The partner theme is set before super.onCreate and inflation, so the views inflated
        // below pick up its attributes.
        super.onCreate(savedInstanceState)
        // The binding must exist and be set as content before init runs, because init reads and
        // styles its views.
        binding = ActivityForgotPasswordEmailBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        init()
    }

    /**
     * Focus returns to the email field each time the screen comes back to the front, for example
     * after going back from the instruction screen.
     */
    override fun onResume() {
        super.onResume()

        // set focus on email
        binding!!.forgotPasswordEmail.requestFocus()
    }

    /* Activity functions */
    override fun init() {
        // set navigation background to color A
        setNavigationBarColor(ThemeSingleton.getInstance().getThemeColors(this).colorA)

        /* Toolbar */
        setMaterialToolbar(
            binding!!.forgotPasswordEmailMaterialToolbar,
            getString(R.string.title_forgot_password), true, 0, 0, null
        )

        // set title
        val title =
            SpannableStringBuilder(resources.getString(R.string.forgot_password_title))
        // The bold span runs from 0 to the full length, so the whole title is bold.
        title.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding!!.forgotPasswordEmailTitle.text = title
        Typography.setTextStyleSubtitle1(binding!!.forgotPasswordEmailTitle)

        // set email from intent
        val email = intent.getStringExtra("ai.capitalise.email")
        binding!!.forgotPasswordEmail.setText(email)
        if (email != null) binding!!.forgotPasswordEmail.setSelection(email.length)
        binding!!.forgotPasswordEmailTextInput.hint = getString(R.string.your_email)
        Typography.setTextStyleButtonText(binding!!.forgotPasswordEmail)
        binding!!.forgotPasswordEmail.addTextChangedListener(object : TextWatcher {
            // Only non-empty text clears the error, so deleting the field down to empty leaves an
            // existing error visible.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // clear error when user starts typing again
                if (s.length > 0) binding!!.forgotPasswordEmailTextInput.error = null
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        // open button for open forgot password instruction screen
        Typography.setTextStyleButtonText(binding!!.openForgotPasswordInstructionButton)
        // on open forgot password instruction screen button click check e-mail then open forgot password instruction screen
        binding!!.openForgotPasswordInstructionButton.setOnClickListener { openForgotPasswordInstructionScreen() }
    }

    /**
     * open forgot password instruction screen
     */
    private fun openForgotPasswordInstructionScreen() {
        // clear error
        binding!!.forgotPasswordEmailTextInput.error = null

        // check if e-mail address is valid
        if (Validation.isValidEmail(
                this, binding!!.forgotPasswordEmail.text.toString()
            )
        ) {
            val intent = Intent(this, ForgotPasswordInstructionActivity::class.java)
            // The address is passed on untrimmed, exactly as typed, under the key the instruction
            // screen reads.
            intent.putExtra("ai.capitalise.email", binding!!.forgotPasswordEmail.text.toString())
            startActivity(intent)
        } else {
            // A failed check shows the message on the input layout. It is cleared at the start of
            // the next click or when typing resumes.
            binding!!.forgotPasswordEmailTextInput.error = getString(R.string.invalid_email_title)
        }
    }

    /* Lifecycle functions */
    override fun onPause() {
        super.onPause()
        // The keyboard is hidden for whatever view holds focus when the screen leaves the
        // foreground.
        KeyboardUtil.hideKeyboard(this, currentFocus)
    }
}
