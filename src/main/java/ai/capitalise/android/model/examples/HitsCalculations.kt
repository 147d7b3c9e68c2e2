/*
 * Serializable holder for hit totals and counts. Every Double getter reports null or NaN as 0.0,
 * and every Int getter reports null as 0, so readers get a number even before any setter runs.
 */
package ai.capitalise.android.model.examples

import java.io.Serializable

class HitsCalculations : Serializable {
    /**
     * The field can still hold NaN, but the getter hides it: after pnlSum = Double.NaN, reading
     * pnlSum gives 0.0.
     */
    var pnlSum: Double? = null
        get() = if (field?.isNaN() == true) 0.0 else field ?: 0.0
    var pipsPnlSum: Double? = null
        get() = if (field?.isNaN() == true) 0.0 else field ?: 0.0
    var entryVolumeSum: Double? = null
        get() = if (field?.isNaN() == true) 0.0 else field ?: 0.0
    var profitPerUnitSum: Double? = null
        get() = if (field?.isNaN() == true) 0.0 else field ?: 0.0
    /**
     * The declared type stays Int?, though this getter never returns null.
     */
    var losingHitsCount: Int? = null
        get() = if (field == null) 0 else field
    var winHitsCount: Int? = null
        get() = if (field == null) 0 else field
    var winHitsPnlSum: Double? = null
        get() = if (field?.isNaN() == true) 0.0 else field ?: 0.0
    var losingHitsPnlSum: Double? = null
        get() = if (field?.isNaN() == true) 0.0 else field ?: 0.0
    var lastHitState: HitState? = null
    var hitsCount: Int? = null
        get() = if (field == null) 0 else field
    var newAgregatedSum: Double? = null
        get() = if (field?.isNaN() == true) 0.0 else field ?: 0.0
    var totalNotZeroEntryVolumesCount: Int? = null
        get() = if (field == null) 0 else field
    var isPipsPnlExistsForAll = false

    /**
     * Returns 0 both when lastHitState is unset and when its hitNumber is null.
     */
    fun getLastHitNumber(): Int {
        return if (lastHitState == null) {
            0
        } else lastHitState!!.hitNumber ?: 0
    }
}
