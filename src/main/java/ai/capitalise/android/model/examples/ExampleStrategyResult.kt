/*
 * Serializable holder for a performance report and close calculations, plus an update-validity
 * flag defaulting to false.
 */
package ai.capitalise.android.model.examples

import java.io.Serializable

class ExampleStrategyResult : Serializable {
    var hitsPerformanceReport: HitsPerformanceReport? = null
    var closeHitsCalculations: HitsCalculations? = null
    var notValidForUpdate = false
}
