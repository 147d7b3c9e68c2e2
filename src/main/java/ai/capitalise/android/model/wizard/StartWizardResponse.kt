package ai.capitalise.android.model.wizard

import com.google.gson.JsonArray

/**
 * {
 *     "wizardSessionId": "<session-id>",
 *     "userHasStrategies": true,
 *     "showTutorial": false,
 *     "createStrategyAction": "continue",
 *     "clickableCategories": ["categoryAll", "categorBlue",  "categoryRed"],
 *      "forcedIntentValues": [....]
 * }
 */
class StartWizardResponse {
    var wizardSessionId: String? = null
    /**
     * These default to false, so a response without these keys reads as false, not null.
     */
    var userHasStrategies: Boolean = false
    var showTutorial: Boolean = false
    var firstWizardLoadTime: String? = null
    var createStrategyAction: String? = null
    var clickableCategories: List<String>? = null
    /**
     * Kept as raw JSON, so its elements are not mapped to a type.
     */
    var forcedIntentValues: JsonArray? = null
}
