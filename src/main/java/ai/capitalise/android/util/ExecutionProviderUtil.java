/*
 * Reads the execution providers of the full partner held by AppController and resolves a provider
 * id to its display name, falling back to the id itself when no entry matches.
 */
package ai.capitalise.android.util;

import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.FullPartner;
import ai.capitalise.android.model.TradingAccount;

import java.util.ArrayList;
import java.util.List;

public class ExecutionProviderUtil {

    public static List<TradingAccount> getExecutionProviders() {
        List<TradingAccount> result = new ArrayList<>();

        FullPartner fullPartner = AppController.getInstance().getFullPartner();
        if (fullPartner != null) {
            return fullPartner.getExecutionProviders();
        }

        // Without a full partner an empty list is returned instead.
        return result;
    }

    public static String getExecutionProviderName(String ep_id) {
        List<TradingAccount> executionProviders = getExecutionProviders();
        if (executionProviders != null) {
            for (TradingAccount tradingAccount : executionProviders) {
                if (tradingAccount.getId() != null &&
                        tradingAccount.getId().equals(ep_id)) {
                    return tradingAccount.getName();
                }
            }
        }
        // Unknown or null ids come back unchanged, so callers always get something to show.
        return ep_id;
    }

}
