/*
 * Carries the options sent when a strategy is confirmed: the selected accounts, the back-test
 * window, stop loss, hit limit, title and mode flags. Every field starts as null or false.
 */
package ai.capitalise.android.model.wizard

import ai.capitalise.android.model.Account

class ConfirmStrategyRequestModel {
    var hitsLimit: Int? = null
    var enablePlaceholders = false
    var strategyFromTemplate = false
    var simulationMode = false
    var selectedAccounts: Map<String, Account>? = null
    var strategyId: String? = null
    var wizardSessionId: String? = null
    var backTestMode = false
    /**
     * Back-test dates are plain strings, and no format is checked here.
     */
    var backTestStartDate: String? = null
    var backTestEndDate: String? = null
    var stopLoss: Double? = null
    var title: String? = null
    var skipExitStrategy = false
    var recurrence = false
}
