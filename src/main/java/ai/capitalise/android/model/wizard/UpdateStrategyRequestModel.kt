/*
 * Mutable holder for the fields of a strategy update: title, entry and exit sentence words, stop
 * loss, hit limit, recurrence, selected accounts and back-test or simulation options. Every field
 * defaults to null, false or zero, so a caller sets only the fields that apply.
 */
package ai.capitalise.android.model.wizard

import ai.capitalise.android.model.Account

class UpdateStrategyRequestModel {
    var title: String? = null
    var enterAlgorithmWords: ArrayList<SentenceWord>? = null
    var exitAlgorithmWords: ArrayList<SentenceWord>? = null
    var stopLoss: Double? = null
    var hitsLimit: Int? = null
    var recurrence: Boolean = false
    var wizardSessionId: String? = null
    var selectedAccounts: Map<String, Account>? = null
    var simulationMode = false
    var backTestMode = false
    /**
     * Both back-test dates are plain strings, and this class enforces no format or ordering.
     */
    var backTestEndDate: String? = null
    var backTestStartDate: String? = null
    var backTestPerformanceDays: Int = 0
    var strategyId: String? = null
    var skipExitStrategy: Boolean = false
    var enablePlaceholders = false
    var strategyFromTemplate = false
}
