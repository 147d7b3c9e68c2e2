/*
 * Shows the locked-account screen for the email passed in the intent, with the email drawn in a
 * theme colour. From there the user can return to login, start the forgotten-password flow with
 * that email, or close the screen.
 */
package ai.capitalise.android.ui.activity;

import ai.capitalise.android.R;
import ai.capitalise.android.util.KeyboardUtil;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class LoginLockedActivity extends BaseActivity {

    private TextView locked_account_text_view;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The partner theme must be set before super.onCreate so that the inflated layout picks it
        // up.
        setTheme(ThemeSingleton.getAppThemeByPartner());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locked_login);
        init();
    }

    @Override
    public void init() {
        setNavigationBarColor(ThemeSingleton.getInstance().getThemeColors(this).getColorA());

        locked_account_text_view = findViewById(R.id.locked_account_text_view);
        // The same extra key is used to pass the email on to ForgotPasswordEmailActivity.
        email = getIntent().getStringExtra("ai.capitalise.email");

        String fullText = String.format(getString(R.string.locked_account), email);
        Spannable word = new SpannableString(fullText);
        // The coloured span runs from the first place the email appears in the formatted text to
        // that index plus the email's length, so only the email itself changes colour.
        word.setSpan(new ForegroundColorSpan(ThemeSingleton.getInstance().getThemeColors(this).getColorD()), fullText.indexOf(email),
                fullText.indexOf(email) + email.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        locked_account_text_view.setText(word, TextView.BufferType.SPANNABLE);

    }

    public void openLoginPage(View v) {
        Intent intent = new Intent(this, LoginActivity.class);
        // If LoginActivity is already in the task, the activities above it are closed instead of a
        // new login screen being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void onUnlockAccountClicked (View v) {
        // The reset flow opens only when the email is non-empty.
        if(!email.isEmpty()) {
            Intent intent = new Intent(this, ForgotPasswordEmailActivity.class);
            intent.putExtra("ai.capitalise.email", email);
            startActivity(intent);
        }
    }

    public void dismissUnlockAccount(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any open keyboard when the screen loses the foreground.
        KeyboardUtil.hideKeyboard(this, this.getCurrentFocus());
    }

}
