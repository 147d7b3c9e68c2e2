/*
 * Serializable summary of hit performance, using the same getters that turn null into 0 or 0.0 and
 * NaN into 0.0. Its toString prints most fields with labels.
 */
package ai.capitalise.android.model.examples

import java.io.Serializable

class HitsPerformanceReport : Serializable {
    var hitsCount: Int? = null
        get() = if (field == null) 0 else field
    var winHitsPercentage: Double? = null
        get() = if (field?.isNaN() == true) 0.0 else field ?: 0.0
    var gainPercentage: Double? = null
        get() = if (field?.isNaN() == true) 0.0 else field ?: 0.0
    var lastPerformanceDays: Int? = null
        get() = if (field == null) 0 else field
    var totalHits: Int? = null
        get() = if (field == null) 0 else field
    var profit: Double? = null
        get() = if (field?.isNaN() == true) 0.0 else field ?: 0.0
    var profitType: String? = null
    var showProfit = false
    /**
     * Labels are joined to values with no separator, so 12.5 prints as " winHitsPercentage12.5".
     * hitsCount and showProfit are left out, and a null profitType prints as "null".
     */
    override fun toString(): String {
        return " winHitsPercentage" + winHitsPercentage + " gainPercentage" + gainPercentage + " lastPerformanceDays" + lastPerformanceDays + " totalHits" + totalHits + " profit" + profit + " profitType" + profitType
    }
}
