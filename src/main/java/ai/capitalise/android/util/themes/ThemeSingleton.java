/*
 * Maps the current theme partner to a style and caches colours and image resource ids resolved
 * from that style's attributes. getThemeColors and getThemeImages fill their caches lazily and
 * separately, so each cache is read from the context given to its own first call. For each cache,
 * themed either keeps a context that already carries the app's attributes or wraps one in the
 * partner's style. Then color or image reads the values one attribute at a time. The instance and
 * both caches are plain static and instance fields with no locking.
 */
package ai.capitalise.android.util.themes;

import ai.capitalise.android.R;
import ai.capitalise.android.application.AppController;
import ai.capitalise.android.util.enums.AppPartner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

/**
 * Process-wide holder of the current theme's colours and images. Both are read once from the theme
 * of the first context asked and kept until setInstanceNull, which callers use whenever the
 * partner (and so the theme) may have changed.
 */
public class ThemeSingleton {

    /**
     * Created on demand by getInstance and dropped by setInstanceNull; each new instance starts
     * with both caches empty.
     */
    private static ThemeSingleton instance = null;

    /**
     * Null until the first getThemeColors call; after that it is returned unchanged, whatever
     * context is passed.
     */
    private ThemeColors themeColors;
    /**
     * Null until the first getThemeImages call; filled independently of themeColors.
     */
    private ThemeImages themeImages;

    /**
     * Private, so instances come only from getInstance.
     */
    private ThemeSingleton() {

    }

    /**
     * Creates the instance on first use and again after setInstanceNull, so caches filled before a
     * reset are not returned after it.
     */
    public static ThemeSingleton getInstance() {
        if (instance == null) {
            instance = new ThemeSingleton();
        }
        return instance;
    }

    /**
     * The next getInstance reads colours and images again.
     */
    public static void setInstanceNull() {
        // Only the reference is cleared; ThemeColors or ThemeImages objects already handed to
        // callers keep their old values.
        instance = null;
    }

    /**
     * The style of the current theme partner; NONE and partners without a theme of their own get
     * DarkBlackTheme.
     */
    public static int getAppThemeByPartner() {
        // Uses the theme partner from AppController; a null partner gets the same DarkBlackTheme
        // as the default branch.
        AppPartner partner = AppController.getInstance().getThemePartnerName();
        if (partner == null) {
            return R.style.DarkBlackTheme;
        }
        // Each listed partner has its own style, and any constant not listed here falls through to
        // default.
        switch (partner) {
            case CAPITALISE: return R.style.BinanceDarkBlackTheme;
            case FXCM: return R.style.SapphireTheme;
            case EUROPEFX: return R.style.EuropeFxSapphireTheme;
            case TRADEVIEW: return R.style.TradeViewRougeTheme;
            case FTX: return R.style.FtxSapphireTheme;
            case EIGHTCAP: return R.style.EightCapDarkBlackTheme;
            case FIDELITY: return R.style.FidelityDarkBlackTheme;
            case FTXUS: return R.style.FtxusSapphireTheme;
            case ERISX: return R.style.ErisXTheme;
            case PEPPERSTONE: return R.style.PepperstoneDarkBlackTheme;
            case EQONEX: return R.style.EqonexDarkBlackTheme;
            case ACYSECURITIES: return R.style.AcyDarkBlackTheme;
            case FOREX: return R.style.ForexDarkBlackTheme;
            case AVATRADE: return R.style.AvaTradeDarkBlackTheme;
            case APIFINY: return R.style.ApifinyDarkBlackTheme;
            case CFI: return R.style.CfiDarkBlackTheme;
            case CITYINDEX: return R.style.CityIndexDarkBlackTheme;
            case TICKMILL: return R.style.TickmillDarkBlackTheme;
            case BLUEBERRY: return R.style.BlueberryDarkBlackTheme;
            case DERIV: return R.style.DerivDarkBlackTheme;
            case EXNESS: return R.style.ExnessDarkBlackTheme;
            default: return R.style.DarkBlackTheme;
        }
    }

    /**
     * The context matters only on the call that fills the cache; later calls ignore it, so another
     * screen's theme has no effect until setInstanceNull.
     */
    public ThemeColors getThemeColors(Context context) {
        // All attributes are resolved into a local object, which is assigned to the field only
        // after the last setter. If a read throws, the cache stays null and the next call tries
        // again.
        if (themeColors == null) {
            Context c = themed(context);
            // Each setter gets the colour the attribute resolves to in c. An attribute the theme
            // lacks reads as 0, which is fully transparent black, because of the default passed in
            // color.
            ThemeColors colors = new ThemeColors();
            colors.setColorPrimary(color(c, R.attr.colorPrimary));
            colors.setColorPrimaryDark(color(c, R.attr.colorPrimaryDark));
            colors.setColorAccent(color(c, R.attr.colorAccent));
            colors.setColorAccentDark(color(c, R.attr.colorAccentDark));
            colors.setColorA(color(c, R.attr.colorA));
            colors.setColorB(color(c, R.attr.colorB));
            colors.setColorC(color(c, R.attr.colorC));
            colors.setColorD(color(c, R.attr.colorD));
            colors.setColorE(color(c, R.attr.colorE));
            colors.setColorF(color(c, R.attr.colorF));
            colors.setColorG(color(c, R.attr.colorG));
            colors.setColorH(color(c, R.attr.colorH));
            colors.setColorI(color(c, R.attr.colorI));
            colors.setColorJ(color(c, R.attr.colorJ));
            colors.setColorK(color(c, R.attr.colorK));
            colors.setColorL(color(c, R.attr.colorL));
            colors.setColorM(color(c, R.attr.colorM));
            colors.setColorN(color(c, R.attr.colorN));
            colors.setColorO(color(c, R.attr.colorO));
            colors.setColorApressed(color(c, R.attr.color_a_pressed));
            colors.setColorBpressed(color(c, R.attr.color_b_pressed));
            colors.setColorCpressed(color(c, R.attr.color_c_pressed));
            colors.setColorDpressed(color(c, R.attr.color_d_pressed));
            colors.setColorFpressed(color(c, R.attr.color_f_pressed));
            colors.setColorAtransparent45(color(c, R.attr.colorAtransparent45));
            colors.setColorAtransparent(color(c, R.attr.colorAtransparent));
            colors.setColorTime(color(c, R.attr.colorTime));
            colors.setColorIndicator(color(c, R.attr.colorIndicator));
            colors.setColorTimeFrame(color(c, R.attr.colorTimeFrame));
            colors.setColorNewsEvent(color(c, R.attr.colorNewsEvent));
            colors.setColorPositiveColor(color(c, R.attr.colorPositiveColor));
            colors.setColorNegativeColor(color(c, R.attr.colorNegativeColor));
            colors.setColorForex(color(c, R.attr.colorForex));
            colors.setColorC30opacity(color(c, R.attr.colorC30opacity));
            colors.setColorStock(color(c, R.attr.colorStock));
            colors.setColorCrypto(color(c, R.attr.colorCrypto));
            colors.setColorCryptoPair(color(c, R.attr.colorCryptoPair));
            colors.setColorCommodity(color(c, R.attr.colorCommodity));
            colors.setColorIndex(color(c, R.attr.colorIndex));
            colors.setColorNumber(color(c, R.attr.colorNumber));
            colors.setColorAmount(color(c, R.attr.colorAmount));
            colors.setBlack_color(color(c, R.attr.black_color));
            colors.setConfirmation_buttons_color(color(c, R.attr.confirmation_buttons_color));
            themeColors = colors;
        }
        return themeColors;
    }

    public ThemeImages getThemeImages(Context context) {
        // Follows the same build-then-assign pattern as the colours, but the values are drawable
        // resource ids rather than colours.
        if (themeImages == null) {
            Context c = themed(context);
            // An attribute the theme lacks gives 0 here, and 0 is never a valid resource id, so
            // callers get no image for it.
            ThemeImages images = new ThemeImages();
            images.setProgress_current_middle(image(c, R.attr.progress_current_middle));
            images.setProgress_current_start(image(c, R.attr.progress_current_start));
            images.setProgress_current_end(image(c, R.attr.progress_current_end));
            images.setProgress_completed_middle(image(c, R.attr.progress_completed_middle));
            images.setProgress_completed_start(image(c, R.attr.progress_completed_start));
            images.setProgress_not_completed_yet_middle(image(c, R.attr.progress_not_completed_yet_middle));
            images.setProgress_not_completed_yet_end(image(c, R.attr.progress_not_completed_yet_end));
            images.setProgress_skipped(image(c, R.attr.progress_skipped));
            images.setExecuted(image(c, R.attr.executed));
            images.setEntry_was_triggered(image(c, R.attr.entry_was_triggered));
            images.setExecuted_exit(image(c, R.attr.executed_exit));
            images.setGhost_dark(image(c, R.attr.ghost_dark));
            images.setGhost_light(image(c, R.attr.ghost_light));
            images.setHalf_ghost_dark(image(c, R.attr.half_ghost_dark));
            images.setHalf_ghost_light(image(c, R.attr.half_ghost_light));
            images.setHeader_icon(image(c, R.attr.header_icon));
            images.setLc_demo_icon(image(c, R.attr.lc_demo_icon));
            images.setLc_browse_icon(image(c, R.attr.lc_browse_icon));
            images.setLc_discord_icon(image(c, R.attr.lc_discord_icon));
            images.setLc_tutorial_icon(image(c, R.attr.lc_tutorial_icon));
            images.setLc_watch_icon(image(c, R.attr.lc_watch_icon));
            images.setLc_read_icon(image(c, R.attr.lc_read_icon));
            images.setMy_strategies_empty_state_new(image(c, R.attr.my_strategies_empty_state_new));
            images.setNo_money_empty_state(image(c, R.attr.no_money_empty_state));
            images.setMy_holdings_empty_state(image(c, R.attr.my_holdings_empty_state));
            images.setNotificaion_empty_state(image(c, R.attr.notificaion_empty_state));
            images.setUse_as_template(image(c, R.attr.use_as_template));
            images.setLock(image(c, R.attr.lock));
            images.setLoader(image(c, R.attr.loader));
            themeImages = images;
        }
        return themeImages;
    }

    /**
     * A context whose theme is none of the app's themes (none at all, or the application's) is read
     * in the partner's theme.
     */
    private static Context themed(Context context) {
        // colorA serves as the probe. A theme that resolves it counts as one of the app's themes
        // and is used as it is, so an activity keeps its own style even if that differs from the
        // partner's.
        if (context != null && context.getTheme().resolveAttribute(R.attr.colorA, new TypedValue(), true)) {
            return context;
        }
        // A null context is replaced by the application from AppController. The wrapper copies
        // that context's theme and then applies the partner's style over it.
        return new ContextThemeWrapper(context != null ? context : AppController.getInstance(), getAppThemeByPartner());
    }

    private static int color(Context context, int attr) {
        // The attribute array has one element, so index 0 of the TypedArray is that attribute.
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        // Returns 0 when the theme does not define the attribute.
        int value = a.getColor(0, 0);
        // recycle hands the TypedArray back to the framework, and it must not be read afterwards,
        // so the value is copied out first.
        a.recycle();
        return value;
    }

    private static int image(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        // Returns the resource id the attribute points to, not a loaded drawable, or 0 when the
        // attribute is unset.
        int value = a.getResourceId(0, 0);
        a.recycle();
        return value;
    }
}
