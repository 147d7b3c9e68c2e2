package ai.capitalise.android.util;

import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.FullPartner;
import ai.capitalise.android.model.Strategy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check and the base URLs of the strategy API. Every base ends in "/api/", so callers
 * append a path such as "strategywizard/run".
 */
public class ConnectionUtil {

    private static final String API_BASE_URL = "https://api.tradingapp.example/api/";
    private static final String CRIPTO_COMPARE_BASE_URL = "https://min-api.cryptocompare.example/data/";

    public static boolean isConnectedToInternet(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Backtests, given by the flag or by the strategy itself, go to the partner's backtest API.
     */
    public static String baseUrlAccordingToStrategy(Strategy strategy, boolean isBacktest) {
        return baseUrlAccordingToStrategyBacktestIndicator(isBacktest || (strategy != null && strategy.isBackTestMode()));
    }

    /**
     * The backtest base comes from the partner's backTestApiBaseUrl; without one, backtests use the
     * normal base.
     */
    public static String baseUrlAccordingToStrategyBacktestIndicator(boolean isBacktest) {
        FullPartner partner = AppController.getInstance().getFullPartner();
        String backTestBaseUrl = partner != null ? partner.getBackTestApiBaseUrl() : null;
        if (!isBacktest || backTestBaseUrl == null || backTestBaseUrl.trim().isEmpty()) {
            return API_BASE_URL;
        }
        String base = backTestBaseUrl.trim().replaceAll("/+$", "");
        return base.endsWith("/api") ? base + "/" : base + "/api/";
    }

    /**
     * Price history of fsym in tsym, e.g. endPoint "histominute" with limit 144 and aggregate 10
     * gives 144 points of 10 minutes each.
     */
    public static String getCriptoCompareURL(String endPoint, String fsym, String tsym, int limit, int aggregate) {
        return CRIPTO_COMPARE_BASE_URL + endPoint + "?fsym=" + fsym + "&tsym=" + tsym
                + "&limit=" + limit + "&aggregate=" + aggregate;
    }
}
