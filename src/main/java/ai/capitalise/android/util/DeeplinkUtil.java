/*
 * Maps a deeplink URL to a partner constant by testing whether the URL contains any entry of a
 * fixed host table, and answers two related questions: whether a URL has nothing after its host,
 * and whether the URL's partner equals the partner selected in AppController. getPartner does the
 * classifying, and isDeeplinkPartnerSameAsSelected calls it and compares its result with the
 * selection. getFakeDeeplinkUrl goes the other way, building a bare root URL from the selected
 * partner, so its results have no path and pass isDeeplinkOnlyDomain. Every method is static and
 * keeps no state, so the selected partner is read again on each call.
 */
package ai.capitalise.android.util;

import ai.capitalise.android.application.AppController;
import ai.capitalise.android.util.enums.AppPartner;

import android.net.Uri;
import android.util.Log;

public class DeeplinkUtil {

    /**
     * Log tag used only by the debug line in isDeeplinkPartnerSameAsSelected.
     */
    private static final String TAG = "DeeplinkUtil";

    public static boolean isDeeplinkOnlyDomain(String url) {
        try {
            // Uri.parse is lenient and does not validate, so most malformed text still parses; a
            // null url throws here and lands in the catch, giving false.
            Uri uri = Uri.parse(url);
            String path = uri.getPath();

            // The null check comes first so the string calls after it never run on null, and trim
            // lets a slash padded with spaces still count as the root path.
            return (path == null || path.isEmpty() || path.trim().equalsIgnoreCase("/"));
        } catch (Exception ex) {
            // Any failure is reported as not domain-only instead of being thrown to the caller.
            return false;
        }
    }

    /**
     * True only when the partner derived from the URL is the same constant as the selected one.
     * Because getPartner returns NONE for unmatched URLs, an unknown link matches only while the
     * selection itself is NONE.
     */
    public static boolean isDeeplinkPartnerSameAsSelected(String url) {
        AppPartner selectedPartner = AppController.getInstance().getPartnerName();
        AppPartner deeplinkPartner = getPartner(url);
        // Both values are dereferenced for logging before the comparison, so the selected partner
        // must be non-null here; getPartner itself never returns null.
        Log.d(TAG, "isDeeplinkPartnerSameAsSelected: parter:" + selectedPartner.toString() + " deeplinkPartner:" + deeplinkPartner.toString());
        // Enum constants are single instances, so == compares them by identity just as equals
        // would.
        return (selectedPartner == deeplinkPartner);

    }

    /**
     * Classifies a URL by the first table entry it contains, checked top to bottom, and returns
     * NONE for null or when nothing matches. Matching is a plain case-sensitive substring test
     * over the whole string rather than a host parse, so an entry found in the path or query also
     * counts, and a host written in upper case is not recognised.
     */
    public static AppPartner getPartner(String url) {
        // Null is handled before any contains call, which would otherwise throw.
        if (url == null) return AppPartner.NONE;

        // Every partner group lists six hosts: the bare production name plus -stg, -envmobiledev
        // and -env01qa to -env03qa variants. No entry is contained in an entry of another group,
        // so the order of the groups only decides the result when one URL contains hosts from two
        // groups, and then the earlier group wins.
        if (url.contains("fxcm-stg.tradingapp.example")) return AppPartner.FXCM;
        if (url.contains("fxcm.tradingapp.example")) return AppPartner.FXCM;
        if (url.contains("fxcm-envmobiledev.tradingapp.example")) return AppPartner.FXCM;

        if (url.contains("fxcm-env01qa.tradingapp.example")) return AppPartner.FXCM;
        if (url.contains("fxcm-env02qa.tradingapp.example")) return AppPartner.FXCM;
        if (url.contains("fxcm-env03qa.tradingapp.example")) return AppPartner.FXCM;


        // The app group here and the crypto group below resolve to the same constant, so links to
        // either host family land on one partner.
        if (url.contains("app-stg.tradingapp.example")) return AppPartner.CAPITALISE;
        if (url.contains("app.tradingapp.example")) return AppPartner.CAPITALISE;
        if (url.contains("app-envmobiledev.tradingapp.example")) return AppPartner.CAPITALISE;

        if (url.contains("app-env01qa.tradingapp.example")) return AppPartner.CAPITALISE;
        if (url.contains("app-env02qa.tradingapp.example")) return AppPartner.CAPITALISE;
        if (url.contains("app-env03qa.tradingapp.example")) return AppPartner.CAPITALISE;


        // Second host family for the same constant as the app group; dropping either group would
        // send its links to NONE.
        if (url.contains("crypto-stg.tradingapp.example")) return AppPartner.CAPITALISE;
        if (url.contains("crypto.tradingapp.example")) return AppPartner.CAPITALISE;
        if (url.contains("crypto-envmobiledev.tradingapp.example")) return AppPartner.CAPITALISE;

        if (url.contains("crypto-env01qa.tradingapp.example")) return AppPartner.CAPITALISE;
        if (url.contains("crypto-env02qa.tradingapp.example")) return AppPartner.CAPITALISE;
        if (url.contains("crypto-env03qa.tradingapp.example")) return AppPartner.CAPITALISE;    
        
        
        // From here on each host prefix maps to its own constant, and a new environment variant
        // has to be added to every group that should accept it.
        if (url.contains("interactivebrokers-stg.tradingapp.example")) return AppPartner.IB;
        if (url.contains("interactivebrokers.tradingapp.example")) return AppPartner.IB;
        if (url.contains("interactivebrokers-envmobiledev.tradingapp.example")) return AppPartner.IB;

        if (url.contains("interactivebrokers-env01qa.tradingapp.example")) return AppPartner.IB;
        if (url.contains("interactivebrokers-env02qa.tradingapp.example")) return AppPartner.IB;
        if (url.contains("interactivebrokers-env03qa.tradingapp.example")) return AppPartner.IB;


        // The host prefix and the constant name differ in this group, so searching the table by
        // constant name alone will not find these hosts.
        if (url.contains("tvmarkets-stg.tradingapp.example")) return AppPartner.TRADEVIEW;
        if (url.contains("tvmarkets.tradingapp.example")) return AppPartner.TRADEVIEW;
        if (url.contains("tvmarkets-envmobiledev.tradingapp.example")) return AppPartner.TRADEVIEW;

        if (url.contains("tvmarkets-env01qa.tradingapp.example")) return AppPartner.TRADEVIEW;
        if (url.contains("tvmarkets-env02qa.tradingapp.example")) return AppPartner.TRADEVIEW;
        if (url.contains("tvmarkets-env03qa.tradingapp.example")) return AppPartner.TRADEVIEW;


        // The ftx entries do not contain the ftxus ones, because the ftxus names put us before the
        // hyphen or dot, so a URL with only an ftxus host falls through to its own group further
        // down.
        if (url.contains("ftx-stg.tradingapp.example")) return AppPartner.FTX;
        if (url.contains("ftx.tradingapp.example")) return AppPartner.FTX;
        if (url.contains("ftx-envmobiledev.tradingapp.example")) return AppPartner.FTX;

        if (url.contains("ftx-env01qa.tradingapp.example")) return AppPartner.FTX;
        if (url.contains("ftx-env02qa.tradingapp.example")) return AppPartner.FTX;
        if (url.contains("ftx-env03qa.tradingapp.example")) return AppPartner.FTX;


        if (url.contains("eightcap-stg.tradingapp.example")) return AppPartner.EIGHTCAP;
        if (url.contains("eightcap.tradingapp.example")) return AppPartner.EIGHTCAP;
        if (url.contains("eightcap-envmobiledev.tradingapp.example")) return AppPartner.EIGHTCAP;

        if (url.contains("eightcap-env01qa.tradingapp.example")) return AppPartner.EIGHTCAP;
        if (url.contains("eightcap-env02qa.tradingapp.example")) return AppPartner.EIGHTCAP;
        if (url.contains("eightcap-env03qa.tradingapp.example")) return AppPartner.EIGHTCAP;


        if (url.contains("fidelity-stg.tradingapp.example")) return AppPartner.FIDELITY;
        if (url.contains("fidelity.tradingapp.example")) return AppPartner.FIDELITY;
        if (url.contains("fidelity-envmobiledev.tradingapp.example")) return AppPartner.FIDELITY;

        if (url.contains("fidelity-env01qa.tradingapp.example")) return AppPartner.FIDELITY;
        if (url.contains("fidelity-env02qa.tradingapp.example")) return AppPartner.FIDELITY;
        if (url.contains("fidelity-env03qa.tradingapp.example")) return AppPartner.FIDELITY;


        // Reached only when no ftx entry above matched; see the note on the ftx group.
        if (url.contains("ftxus-stg.tradingapp.example")) return AppPartner.FTXUS;
        if (url.contains("ftxus.tradingapp.example")) return AppPartner.FTXUS;
        if (url.contains("ftxus-envmobiledev.tradingapp.example")) return AppPartner.FTXUS;

        if (url.contains("ftxus-env01qa.tradingapp.example")) return AppPartner.FTXUS;
        if (url.contains("ftxus-env02qa.tradingapp.example")) return AppPartner.FTXUS;
        if (url.contains("ftxus-env03qa.tradingapp.example")) return AppPartner.FTXUS;


        if (url.contains("erisx-stg.tradingapp.example")) return AppPartner.ERISX;
        if (url.contains("erisx.tradingapp.example")) return AppPartner.ERISX;
        if (url.contains("erisx-envmobiledev.tradingapp.example")) return AppPartner.ERISX;

        if (url.contains("erisx-env01qa.tradingapp.example")) return AppPartner.ERISX;
        if (url.contains("erisx-env02qa.tradingapp.example")) return AppPartner.ERISX;
        if (url.contains("erisx-env03qa.tradingapp.example")) return AppPartner.ERISX;


        // Each entry includes the full domain, so matching still needs the exact prefix followed
        // by a hyphen or a dot.
        if (url.contains("pepperstone-stg.tradingapp.example")) return AppPartner.PEPPERSTONE;
        if (url.contains("pepperstone.tradingapp.example")) return AppPartner.PEPPERSTONE;
        if (url.contains("pepperstone-envmobiledev.tradingapp.example")) return AppPartner.PEPPERSTONE;

        if (url.contains("pepperstone-env01qa.tradingapp.example")) return AppPartner.PEPPERSTONE;
        if (url.contains("pepperstone-env02qa.tradingapp.example")) return AppPartner.PEPPERSTONE;
        if (url.contains("pepperstone-env03qa.tradingapp.example")) return AppPartner.PEPPERSTONE;


        if (url.contains("eqonex-stg.tradingapp.example")) return AppPartner.EQONEX;
        if (url.contains("eqonex.tradingapp.example")) return AppPartner.EQONEX;
        if (url.contains("eqonex-envmobiledev.tradingapp.example")) return AppPartner.EQONEX;

        if (url.contains("eqonex-env01qa.tradingapp.example")) return AppPartner.EQONEX;
        if (url.contains("eqonex-env02qa.tradingapp.example")) return AppPartner.EQONEX;
        if (url.contains("eqonex-env03qa.tradingapp.example")) return AppPartner.EQONEX;


        // Short prefixes such as acy and cfi still need the dot or hyphen and the full domain
        // after them, which keeps them from matching inside longer host names in the table.
        if (url.contains("acy-stg.tradingapp.example")) return AppPartner.ACYSECURITIES;
        if (url.contains("acy.tradingapp.example")) return AppPartner.ACYSECURITIES;
        if (url.contains("acy-envmobiledev.tradingapp.example")) return AppPartner.ACYSECURITIES;

        if (url.contains("acy-env01qa.tradingapp.example")) return AppPartner.ACYSECURITIES;
        if (url.contains("acy-env02qa.tradingapp.example")) return AppPartner.ACYSECURITIES;
        if (url.contains("acy-env03qa.tradingapp.example")) return AppPartner.ACYSECURITIES;


        // The bare forex entry needs forex directly before the dot, so the forex-stg and other
        // variants each have their own line.
        if (url.contains("forex-stg.tradingapp.example")) return AppPartner.FOREX;
        if (url.contains("forex.tradingapp.example")) return AppPartner.FOREX;
        if (url.contains("forex-envmobiledev.tradingapp.example")) return AppPartner.FOREX;

        if (url.contains("forex-env01qa.tradingapp.example")) return AppPartner.FOREX;
        if (url.contains("forex-env02qa.tradingapp.example")) return AppPartner.FOREX;
        if (url.contains("forex-env03qa.tradingapp.example")) return AppPartner.FOREX;


        if (url.contains("avatrade-stg.tradingapp.example")) return AppPartner.AVATRADE;
        if (url.contains("avatrade.tradingapp.example")) return AppPartner.AVATRADE;
        if (url.contains("avatrade-envmobiledev.tradingapp.example")) return AppPartner.AVATRADE;

        if (url.contains("avatrade-env01qa.tradingapp.example")) return AppPartner.AVATRADE;
        if (url.contains("avatrade-env02qa.tradingapp.example")) return AppPartner.AVATRADE;
        if (url.contains("avatrade-env03qa.tradingapp.example")) return AppPartner.AVATRADE;


        if (url.contains("apifiny-stg.tradingapp.example")) return AppPartner.APIFINY;
        if (url.contains("apifiny.tradingapp.example")) return AppPartner.APIFINY;
        if (url.contains("apifiny-envmobiledev.tradingapp.example")) return AppPartner.APIFINY;

        if (url.contains("apifiny-env01qa.tradingapp.example")) return AppPartner.APIFINY;
        if (url.contains("apifiny-env02qa.tradingapp.example")) return AppPartner.APIFINY;
        if (url.contains("apifiny-env03qa.tradingapp.example")) return AppPartner.APIFINY;


        // Like acy, the cfi entries are short but carry the full domain, so they only match the
        // intended hosts among those listed.
        if (url.contains("cfi-stg.tradingapp.example")) return AppPartner.CFI;
        if (url.contains("cfi.tradingapp.example")) return AppPartner.CFI;
        if (url.contains("cfi-envmobiledev.tradingapp.example")) return AppPartner.CFI;

        if (url.contains("cfi-env01qa.tradingapp.example")) return AppPartner.CFI;
        if (url.contains("cfi-env02qa.tradingapp.example")) return AppPartner.CFI;
        if (url.contains("cfi-env03qa.tradingapp.example")) return AppPartner.CFI;


        if (url.contains("cityindex-stg.tradingapp.example")) return AppPartner.CITYINDEX;
        if (url.contains("cityindex.tradingapp.example")) return AppPartner.CITYINDEX;
        if (url.contains("cityindex-envmobiledev.tradingapp.example")) return AppPartner.CITYINDEX;

        if (url.contains("cityindex-env01qa.tradingapp.example")) return AppPartner.CITYINDEX;
        if (url.contains("cityindex-env02qa.tradingapp.example")) return AppPartner.CITYINDEX;
        if (url.contains("cityindex-env03qa.tradingapp.example")) return AppPartner.CITYINDEX;


        if (url.contains("tickmill-stg.tradingapp.example")) return AppPartner.TICKMILL;
        if (url.contains("tickmill.tradingapp.example")) return AppPartner.TICKMILL;
        if (url.contains("tickmill-envmobiledev.tradingapp.example")) return AppPartner.TICKMILL;

        if (url.contains("tickmill-env01qa.tradingapp.example")) return AppPartner.TICKMILL;
        if (url.contains("tickmill-env02qa.tradingapp.example")) return AppPartner.TICKMILL;
        if (url.contains("tickmill-env03qa.tradingapp.example")) return AppPartner.TICKMILL;


        if (url.contains("blueberry-stg.tradingapp.example")) return AppPartner.BLUEBERRY;
        if (url.contains("blueberry.tradingapp.example")) return AppPartner.BLUEBERRY;
        if (url.contains("blueberry-envmobiledev.tradingapp.example")) return AppPartner.BLUEBERRY;

        if (url.contains("blueberry-env01qa.tradingapp.example")) return AppPartner.BLUEBERRY;
        if (url.contains("blueberry-env02qa.tradingapp.example")) return AppPartner.BLUEBERRY;
        if (url.contains("blueberry-env03qa.tradingapp.example")) return AppPartner.BLUEBERRY;


        if (url.contains("deriv-stg.tradingapp.example")) return AppPartner.DERIV;
        if (url.contains("deriv.tradingapp.example")) return AppPartner.DERIV;
        if (url.contains("deriv-envmobiledev.tradingapp.example")) return AppPartner.DERIV;

        if (url.contains("deriv-env01qa.tradingapp.example")) return AppPartner.DERIV;
        if (url.contains("deriv-env02qa.tradingapp.example")) return AppPartner.DERIV;
        if (url.contains("deriv-env03qa.tradingapp.example")) return AppPartner.DERIV;


        // Last partner group; new groups can go anywhere among these blocks as long as none of
        // their entries is contained in an existing one, since the first contained entry decides.
        if (url.contains("exness-stg.tradingapp.example")) return AppPartner.EXNESS;
        if (url.contains("exness.tradingapp.example")) return AppPartner.EXNESS;
        if (url.contains("exness-envmobiledev.tradingapp.example")) return AppPartner.EXNESS;

        if (url.contains("exness-env01qa.tradingapp.example")) return AppPartner.EXNESS;
        if (url.contains("exness-env02qa.tradingapp.example")) return AppPartner.EXNESS;
        if (url.contains("exness-env03qa.tradingapp.example")) return AppPartner.EXNESS;


        // AppsFlyer OneLink domains
        if (url.contains("tradingapp.onelink.me")) return AppPartner.APPSFLYER;
        // The production and QA link domains yield one shared constant that is not one of the
        // hosted partner groups, so comparing such a link with the selected partner fails unless
        // that constant is selected.
        if (url.contains("tradingapp-qa.onelink.me")) return AppPartner.APPSFLYER;

        // Returned for any URL that contains none of the entries above.
        return AppPartner.NONE;
    }


    /**
     * Builds a root URL for the selected partner, covering five partners; any other selection,
     * including NONE, yields an empty string. The URLs carry no path, so isDeeplinkOnlyDomain
     * treats them as domain-only.
     */
    public static String getFakeDeeplinkUrl() {
        AppPartner selectedPartner = AppController.getInstance().getPartnerName();
        // A switch on an enum dereferences it, so the selected partner must be non-null here.
        switch (selectedPartner) {
            case IB:
                // For this case and the fxcm, app and ftx cases, getPartner maps the returned URL
                // back to the partner that produced it.
                return "https://interactivebrokers.tradingapp.example";

            case FXCM:
                return "https://fxcm.tradingapp.example";

            case CAPITALISE:
                return "https://app.tradingapp.example";

            case TRADEVIEW:
                return "https://tradeview.tradingapp.example";

            case FTX:
                return "https://ftx.tradingapp.example";

        }
        // Every selection without a case above ends here.
        return "";
    }
}
