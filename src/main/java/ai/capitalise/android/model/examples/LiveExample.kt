/*
 * Pairs a list of strategies with a total item count that starts at 0.
 */
package ai.capitalise.android.model.examples

import ai.capitalise.android.model.Strategy

class LiveExample {
    var totalItems = 0
    var pageStrategies: ArrayList<Strategy>? = null
}
