/*
 * Serializable record tying a hit state to its id, strategy id and template group.
 */
package ai.capitalise.android.model.examples

import java.io.Serializable

class ExamplesSocketHitState : Serializable {
    var id: String? = null
    var strategyId: String? = null
    var templateGroup: String? = null
    var hitState: HitState? = null
}
