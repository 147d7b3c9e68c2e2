package ai.capitalise.android.util;

import ai.capitalise.android.util.themes.ThemeColors;
import ai.capitalise.android.util.themes.ThemeSingleton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * Colours the wizard and the tabs take from the current partner theme.
 */
public class ColorUtil {

    /**
     * The wizard service names a theme colour: "A" to "O" for the lettered colours, "Positive",
     * "Negative" and "Accent". Unknown codes give colour G, the plain text colour.
     */
    public static int getWizardHintColorFromCode(String code, Context context) {
        ThemeColors colors = ThemeSingleton.getInstance().getThemeColors(context);
        if (code == null) return colors.getColorG();
        switch (code) {
            case "A": return colors.getColorA();
            case "B": return colors.getColorB();
            case "C": return colors.getColorC();
            case "D": return colors.getColorD();
            case "E": return colors.getColorE();
            case "F": return colors.getColorF();
            case "H": return colors.getColorH();
            case "I": return colors.getColorI();
            case "J": return colors.getColorJ();
            case "K": return colors.getColorK();
            case "L": return colors.getColorL();
            case "M": return colors.getColorM();
            case "N": return colors.getColorN();
            case "O": return colors.getColorO();
            case "Positive": return colors.getColorPositiveColor();
            case "Negative": return colors.getColorNegativeColor();
            case "Accent": return colors.getColorAccent();
            default: return colors.getColorG();
        }
    }

    /**
     * Each wizard word category has its own theme colour; other categories use colour G.
     */
    public static int colorForStrategyWizardCategory(String categoryType, Context context) {
        ThemeColors colors = ThemeSingleton.getInstance().getThemeColors(context);
        if (categoryType == null) return colors.getColorG();
        switch (categoryType) {
            case "Time": return colors.getColorTime();
            case "Indicator": return colors.getColorIndicator();
            case "TimeFrame": return colors.getColorTimeFrame();
            case "NewsEvent": return colors.getColorNewsEvent();
            case "Forex": return colors.getColorForex();
            case "Stock": return colors.getColorStock();
            case "Crypto": return colors.getColorCrypto();
            case "CryptoPair": return colors.getColorCryptoPair();
            case "Commodity": return colors.getColorCommodity();
            case "Index": return colors.getColorIndex();
            case "Number": return colors.getColorNumber();
            case "Amount": return colors.getColorAmount();
            default: return colors.getColorG();
        }
    }

    /**
     * Tabs and the bottom navigation show no ripple.
     */
    public static ColorStateList getRippleColor() {
        return ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
