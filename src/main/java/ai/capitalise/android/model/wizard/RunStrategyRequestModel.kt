package ai.capitalise.android.model.wizard

import ai.capitalise.android.model.Account

/**
 * Everything needed for the Run Strategy Activity
 */
class RunStrategyRequestModel {
    // this is used to pass on im the wizard session
    var wizardSessionId: String? = null
    /**
     * Fields start as null, false or 0, and callers set only what applies to the current run.
     */
    var selectedAccounts: Map<String, Account>? = null
    var strategyFromTemplate: Boolean = false
    // The title for the strategy
    var title: String? = null
    // true if this strategy is a recurrence strategy
    var recurrence: Boolean? = null
    // if we are simulating the Strategy
    var simulationMode: Boolean = false
    // This value if supplied then the user is in 'edit' this strategy mode
    var strategyToUpdate: String? = null
    // If TRUE we want 'enterStrategy' to skip to 'exit wizard page'
    var skipExitStrategy: Boolean = false
    // The enter algo value based on the backend response
    var enterAlgorithmWords: ArrayList<SentenceWord>? = null
    // The exit algo value based on the backend response
    var exitAlgorithmWords: ArrayList<SentenceWord>? = null

    var backTestStartDateEdit: String? = null
    var backTestEndDateEdit: String? = null
    var backTestStartDate: String? = null
    var backTestEndDate: String? = null

    /**
     * 0 until set.
     */
    var backTestPerformanceDay: Int = 0
    var chosenBackTestStartDate: String? = null
    var chosenBackTestEndDate: String? = null
    var strategyType: String? = null

    var enablePlacehold = false

    var showTutorial: Boolean = false

    var backTestStartDateUTC : String? = null
    var backTestEndDateUTC : String? = null

    companion object {
        const val SIMPLE_STRATEGY = "Simple"
        const val COMPLEX_STRATEGY = "Complex"
    }
}
