/*
 * Turns doubles into rounded floats or display strings. The number of decimal places shrinks as
 * the integer part grows.
 */
package ai.capitalise.android.util;

import java.text.DecimalFormat;
import java.util.Locale;

public class NumberFormatterUtil {

    /**
     * String.format uses Locale.US, so the decimal point parses with Float.valueOf.
     */
    public static float formatDoubleWithTwoDecimalPlacesAsFloat(double value){
        try {
            String aString = String.format(Locale.US, "%.2f", value);
            return Float.valueOf(aString);
        }
        catch (Exception e){
            // If formatting or parsing fails, the value is returned unrounded, only narrowed to
            // float.
            return (float) value;
        }
    }

    public static String formatDecimalPlaces(double value){

       long l = (long) value;
        // Whole numbers print with no decimals, so 12.0 gives 12.
        if(value==l){
            return String.format(Locale.US ,"%d", l);
        }
        // Allows up to 5 places, minus one for each integer digit past the first; for 123.456 that
        // is 5 - 2 = 3, giving 123.456. Unlike the whole-number branch, this format uses the
        // default locale, so the decimal separator can differ.
        int numberOfDP = calculateNumberOfDecimalPlaces(value,5);
        return String.format("%." + numberOfDP + "f", value);
    }

    /**
     * Fits integer digits, grouping commas and optional decimals into 8 figures, or 9 without a
     * currency. For 12345.6 with currency: 5 digits, 5 / 3 = 1 comma, 8 - 1 - 5 = 2 decimals, so
     * the pattern ###,##0.## gives 12,345.6.
     */
    public static String formatUoTo10charsWithDecimalPlaces(double value, boolean hasCurrency) {
        int digitsTo10 = 8;
        if(!hasCurrency){
            digitsTo10 = 9;
        }
        int maxFigures = digitsTo10;
        int integerLength = String.valueOf((int) value).length();
        if (integerLength > 3) {
            int numberOfSpaces = integerLength / 3;
            maxFigures -= numberOfSpaces;
        }
        int num = maxFigures - integerLength;
        String decimals = StringUtils.INSTANCE.replicateChar("#",num);

        DecimalFormat df = new DecimalFormat("###,##0." + decimals);
        return df.format(value);
    }

    public static String formatDecimalPlacesWithMax(double value, int max){

        long l = (long) value;
        if(value==l){
            return String.format(Locale.US ,"%d", l);
        }
        int numberOfDP = calculateNumberOfDecimalPlaces(value,max);
        return String.format("%." + String.valueOf(numberOfDP) + "f", value);
    }

    /**
     * For max_dp 5, 1500.25 gets 2 places, 150 gets 3, 15 gets 4 and 5 keeps 5. Negative amounts
     * always keep the full max.
     */
    public static int calculateNumberOfDecimalPlaces(Double currencyAmount,int max_dp){

        if(currencyAmount > 999){
            max_dp -=3;
        }
        else if(currencyAmount > 99){
            max_dp -=2;
        }
        else if(currencyAmount > 9){
            max_dp -=1;
        }
        return  max_dp;
    }
}
