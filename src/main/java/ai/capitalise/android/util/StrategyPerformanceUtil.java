/*
 * Formats a dollar amount into a TextView, using fewer decimal places as the magnitude grows; one
 * variant also colours the text by sign.
 */
package ai.capitalise.android.util;

import android.widget.TextView;

import java.text.DecimalFormat;

public class StrategyPerformanceUtil {

    /**
     * Below 1000 it shows up to two decimals, below 10000 one, and otherwise none. For example,
     * 1234.56 shows as $1,234.6 and 12345.67 as $12,346. The separators follow the default locale.
     */
    public static void populateWith1000patternWithColor(double val, int greenColor, int redColor, TextView textView) {
        String pattern;
        if (Math.abs(val) < 1000) {
            pattern = "###,##0.##"; //3 cifre 2 zecimale
        } else {
            if (Math.abs(val) < 10000) {
                pattern = "###,##0.#";
            } else {
                pattern = "###,##0";
            }
        }
        String sign = (val >= 0 ? "$" : "-$");

        String s = sign + new DecimalFormat(pattern).format(Math.abs(val));
        // A small negative such as -0.001 rounds to -$0. It is shown as $0 and val is set to zero
        // so that the green colour is used.
        if (s.equalsIgnoreCase("-$0")) {
            s = "$0";
            val = 0;
        }

        textView.setText(s);
        if (val < 0) {
            textView.setTextColor(redColor);
        } else {
            textView.setTextColor(greenColor);
        }
    }

    public static void populateWith1000pattern(double val, TextView textView) {
        String pattern;
        if (Math.abs(val) < 1000) {
            pattern = "###,##0.##"; //3 cifre 2 zecimale
        } else {
            if (Math.abs(val) < 10000) {
                pattern = "###,##0.#";
            } else {
                pattern = "###,##0";
            }
        }
        String sign = (val >= 0 ? "$" : "-$");

        String s = sign + new DecimalFormat(pattern).format(Math.abs(val));

        // Applies the same -$0 to $0 normalisation, with no colour to update.
        if (s.equalsIgnoreCase("-$0")) s = "$0";

        textView.setText(s);
    }


}
