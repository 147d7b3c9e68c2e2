/*
 * Holds live, stopped and back-test strategy lists, with a separate count per group defaulting to
 * 0.
 */
package ai.capitalise.android.model.api

import ai.capitalise.android.model.Strategy

class StrategiesResponse {
    var liveStrategies: List<Strategy>? = null
    var stoppedStrategies: List<Strategy>? = null
    var backTestStrategies: List<Strategy>? = null
    var liveCount = 0
    var stoppedCount = 0
    var backTestCount = 0
    /**
     * Private setters let outside code only read both back-test dates.
     */
    var backTestStartDate: String? = null
        private set
    var backTestEndDate: String? = null
        private set
}
