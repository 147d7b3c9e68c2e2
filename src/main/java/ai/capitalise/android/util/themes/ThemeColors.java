/*
 * Holds one theme's palette as a flat set of int color values. Callers fill it through the setters
 * or by writing the public fields directly, then read it back through the getters or the fields.
 * No constructor is declared, so a new instance has every field at 0 until something assigns it.
 * Nothing here computes, validates or links one value to another. Each field is public and also
 * has a getter and setter, so both routes use the same storage and whichever write comes last
 * wins.
 */
package ai.capitalise.android.util.themes;

/**
 * A plain mutable holder with no static or shared state, so two instances never affect each other
 * and copying a theme means copying each field.
 */
public class ThemeColors {
    /**
     * Public, so code can skip the setter; the getter then returns whatever was last written by
     * either route.
     */
    public int colorPrimary;
    public int colorPrimaryDark;
    public int colorAccent;
    public int colorAccentDark;
    /**
     * The lettered fields are stored and returned like the others, and nothing in this class ties
     * a letter to a role, so check each reader before reassigning one.
     */
    public int colorA;
    public int colorB;
    public int colorC;
    public int colorD;
    public int colorE;
    public int colorF;
    public int colorG;
    public int colorH;
    public int colorI;
    public int colorK;
    public int colorL;
    public int colorM;
    public int colorN;
    /**
     * The pressed fields are independent values, not derived from colorA and the rest: setting
     * colorA leaves colorApressed unchanged, so both must be assigned to keep them in step.
     */
    public int colorApressed;
    public int colorBpressed;
    public int colorCpressed;
    public int colorDpressed;
    public int colorFpressed;
    /**
     * Like the pressed fields, these are stored apart from colorA and nothing here computes them
     * from it, so changing colorA needs matching writes here.
     */
    public int colorAtransparent45;
    public int colorAtransparent;
    public int colorTime;
    public int colorIndicator;
    public int colorTimeFrame;
    public int colorNewsEvent;
    public int colorPositiveColor;
    public int colorNegativeColor;
    public int colorForex;
    /**
     * Independent of colorC; changing colorC does not update this value.
     */
    public int colorC30opacity;
    public int colorStock;
    public int colorCrypto;
    public int colorCryptoPair;
    public int colorCommodity;
    public int colorIndex;
    public int colorNumber;
    public int colorAmount;
    public int colorJ;
    public int colorO;


    /**
     * These snake_case names, unlike the camelCase fields above, carry into the accessor names
     * getBlack_color and setConfirmation_buttons_color, so callers must use those exact spellings.
     */
    public int black_color;
    public int confirmation_buttons_color;

    /**
     * Returns the stored value as is; it is 0 if nothing has assigned it yet, and a caller cannot
     * tell that apart from a color that was set to 0 on purpose.
     */
    public int getColorPrimary() {
        return colorPrimary;
    }

    /**
     * Overwrites with no check, so any int, including 0 or a negative value, is accepted and
     * replaces the previous one.
     */
    public void setColorPrimary(int colorPrimary) {
        this.colorPrimary = colorPrimary;
    }

    public int getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public void setColorPrimaryDark(int colorPrimaryDark) {
        this.colorPrimaryDark = colorPrimaryDark;
    }

    public int getColorAccent() {
        return colorAccent;
    }

    public void setColorAccent(int colorAccent) {
        this.colorAccent = colorAccent;
    }

    public int getColorAccentDark() {
        return colorAccentDark;
    }

    public void setColorAccentDark(int colorAccentDark) {
        this.colorAccentDark = colorAccentDark;
    }

    public int getColorA() {
        return colorA;
    }

    public void setColorA(int colorA) {
        this.colorA = colorA;
    }

    public int getColorB() {
        return colorB;
    }

    public void setColorB(int colorB) {
        this.colorB = colorB;
    }

    public int getColorC() {
        return colorC;
    }

    public void setColorC(int colorC) {
        this.colorC = colorC;
    }

    public int getColorD() {
        return colorD;
    }

    public void setColorD(int colorD) {
        this.colorD = colorD;
    }

    public int getColorE() {
        return colorE;
    }

    public void setColorE(int colorE) {
        this.colorE = colorE;
    }

    public int getColorF() {
        return colorF;
    }

    public void setColorF(int colorF) {
        this.colorF = colorF;
    }

    public int getColorG() {
        return colorG;
    }

    public void setColorG(int colorG) {
        this.colorG = colorG;
    }

    public int getColorH() {
        return colorH;
    }

    public void setColorH(int colorH) {
        this.colorH = colorH;
    }

    public int getColorI() {
        return colorI;
    }

    public void setColorI(int colorI) {
        this.colorI = colorI;
    }

    public int getColorK() {
        return colorK;
    }

    public void setColorK(int colorK) {
        this.colorK = colorK;
    }

    public int getColorL() {
        return colorL;
    }

    public void setColorL(int colorL) {
        this.colorL = colorL;
    }

    public int getColorM() {
        return colorM;
    }

    public void setColorM(int colorM) {
        this.colorM = colorM;
    }

    public int getColorN() {
        return colorN;
    }

    public void setColorN(int colorN) {
        this.colorN = colorN;
    }

    /**
     * Reads only colorApressed and never falls back to colorA while the pressed value is still 0.
     */
    public int getColorApressed() {
        return colorApressed;
    }

    public void setColorApressed(int colorApressed) {
        this.colorApressed = colorApressed;
    }

    public int getColorBpressed() {
        return colorBpressed;
    }

    public void setColorBpressed(int colorBpressed) {
        this.colorBpressed = colorBpressed;
    }

    public int getColorCpressed() {
        return colorCpressed;
    }

    public void setColorCpressed(int colorCpressed) {
        this.colorCpressed = colorCpressed;
    }

    public int getColorDpressed() {
        return colorDpressed;
    }

    public void setColorDpressed(int colorDpressed) {
        this.colorDpressed = colorDpressed;
    }

    public int getColorFpressed() {
        return colorFpressed;
    }

    public void setColorFpressed(int colorFpressed) {
        this.colorFpressed = colorFpressed;
    }

    public int getColorAtransparent45() {
        return colorAtransparent45;
    }
    /**
     * Laid out differently from its neighbours but works the same way: a direct assignment with no
     * check.
     */
    public void setColorAtransparent45(int colorAtransparent45){
        this.colorAtransparent45=colorAtransparent45;
    }
    public int getColorAtransparent() {
        return colorAtransparent;
    }

    public void setColorAtransparent(int colorAtransparent) {
        this.colorAtransparent = colorAtransparent;
    }

    public int getColorTime() {
        return colorTime;
    }

    public void setColorTime(int colorTime) {
        this.colorTime = colorTime;
    }

    public int getColorIndicator() {
        return colorIndicator;
    }

    public void setColorIndicator(int colorIndicator) {
        this.colorIndicator = colorIndicator;
    }

    public int getColorTimeFrame() {
        return colorTimeFrame;
    }

    public void setColorTimeFrame(int colorTimeFrame) {
        this.colorTimeFrame = colorTimeFrame;
    }

    public int getColorNewsEvent() {
        return colorNewsEvent;
    }

    public void setColorNewsEvent(int colorNewsEvent) {
        this.colorNewsEvent = colorNewsEvent;
    }

    public int getColorPositiveColor() {
        return colorPositiveColor;
    }

    public void setColorPositiveColor(int colorPositiveColor) {
        this.colorPositiveColor = colorPositiveColor;
    }

    public int getColorNegativeColor() {
        return colorNegativeColor;
    }

    public void setColorNegativeColor(int colorNegativeColor) {
        this.colorNegativeColor = colorNegativeColor;
    }

    public int getColorForex() {
        return colorForex;
    }

    public void setColorForex(int colorForex) {
        this.colorForex = colorForex;
    }

    public int getColorC30opacity() {
        return colorC30opacity;
    }

    public void setColorC30opacity(int colorC30opacity) {
        this.colorC30opacity = colorC30opacity;
    }

    public int getColorStock() {
        return colorStock;
    }

    public void setColorStock(int colorStock) {
        this.colorStock = colorStock;
    }

    public int getColorCrypto() {
        return colorCrypto;
    }

    public void setColorCrypto(int colorCrypto) {
        this.colorCrypto = colorCrypto;
    }

    public int getColorCryptoPair() {
        return colorCryptoPair;
    }

    public void setColorCryptoPair(int colorCryptoPair) {
        this.colorCryptoPair = colorCryptoPair;
    }

    public int getColorCommodity() {
        return colorCommodity;
    }

    public void setColorCommodity(int colorCommodity) {
        this.colorCommodity = colorCommodity;
    }


    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getColorNumber() {
        return colorNumber;
    }

    public void setColorNumber(int colorNumber) {
        this.colorNumber = colorNumber;
    }

    public int getColorAmount() {
        return colorAmount;
    }

    public void setColorAmount(int colorAmount) {
        this.colorAmount = colorAmount;
    }

    public int getColorJ() {
        return colorJ;
    }

    public void setColorJ(int colorJ) {
        this.colorJ = colorJ;
    }

    public int getColorO() {
        return colorO;
    }

    public void setColorO(int colorO) {
        this.colorO = colorO;
    }

    public int getBlack_color() {
        return black_color;
    }

    public void setBlack_color(int black_color) {
        this.black_color = black_color;
    }

    /**
     * Written on one line but works like every other getter, returning the field with no fallback.
     */
    public int getConfirmation_buttons_color() { return confirmation_buttons_color; }

    public void setConfirmation_buttons_color(int confirmation_buttons_color) {
        this.confirmation_buttons_color = confirmation_buttons_color;
    }
}
