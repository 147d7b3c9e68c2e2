/*
 * Static checks for sign-up input: password strength and confirmation, email format, blank fields,
 * a checked terms box and name length.
 */
package ai.capitalise.android.util;

import android.content.Context;
import android.util.Patterns;
import android.widget.CheckBox;

public class Validation {

    /**
     * Rejects null or empty input, then requires an ASCII uppercase letter, a lowercase letter and
     * a digit, with a length from 8 to 64 inclusive. For example, Abcdefg1 passes and abcdefg1
     * fails.
     */
    public static boolean isValidPassword(Context activity, String password) {
        if (password == null || password.isEmpty()
                || !containsUpperCase(password)
                || !containsLowerCase(password)
                || !containsNumber(password)
                || password.length() < 8
                || password.length() > 64) {
            return false;
        }
        return true;
    }

    public static boolean containsUpperCase(String str) {
        // (?s) lets the dot match across line breaks, so an uppercase letter anywhere in the whole
        // string counts.
        return str.matches("(?s).*[A-Z].*");
    }

    public static boolean containsLowerCase(String str) {
        return str.matches("(?s).*[a-z].*");
    }

    public static boolean containsNumber(String str) {
        return str.matches(".*\\d+.*");
    }

    public static boolean isValidEmail(Context activity, String email) {
        boolean valid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        return valid;
    }

    public static boolean arePasswordEquals(Context activity, String password, String verifiedPassword) {
        // Both values are trimmed before comparing, so "pass " equals "pass"; verifiedPassword
        // must be non-null.
        if (password == null || password.isEmpty() || !password.trim().equals(verifiedPassword.trim())) {
            return false;
        }
        return true;
    }

    public static boolean isFieldEmpty(Context activity, String field) {
        // Input made only of whitespace counts as empty.
        if (field == null || field.trim().isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean areTermsAccepted(Context activity, CheckBox termsCheckbox) {
        if (!termsCheckbox.isChecked()) {
            return false;
        }
        return true;
    }

    public static boolean isNameValid(String name) {
        // The length is checked without trimming and must be from 2 to 25 inclusive.
        return name != null && name.length() >= 2 && name.length() <= 25;
    }
}
