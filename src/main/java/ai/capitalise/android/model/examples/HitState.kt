/*
 * Serializable hit figures: the numeric getters substitute zero for absent values, and the start
 * time string is parsed to milliseconds on every read.
 */
package ai.capitalise.android.model.examples

import ai.capitalise.android.util.DateTimeParser
import java.io.Serializable

class HitState : Serializable {
    // Missing or NaN values read as 0.0
    var pnl: Double? = null
        get() = if (field == null || field!!.isNaN()) 0.0 else field

    var pipsPnl: Double? = null
        get() = if (field == null || field!!.isNaN()) 0.0 else field

    var aggregatedProfitPerUnit: Double? = null
        get() = if (field == null || field!!.isNaN()) 0.0 else field

    var entryVolume: Double? = null
        get() = if (field == null || field!!.isNaN()) 0.0 else field

    var entryVolumeInPnlCurrency: Double? = null
        get() = if (field == null || field!!.isNaN()) 0.0 else field

    /**
     * Only null maps to 0 here; an Int has no NaN case.
     */
    var hitNumber: Int? = null
        get() = if (field == null) 0 else field
    var hitStartTime: String? = null
    var id: String? = null
    /**
     * Computed, not stored: each access passes hitStartTime, possibly null, to DateTimeParser.
     */
    val hitStartTimeMilis: Long
        get() = DateTimeParser.getTimeInMiliseconds(hitStartTime)
}
