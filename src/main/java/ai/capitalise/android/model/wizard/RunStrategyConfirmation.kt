/*
 * Holds a run-strategy confirmation: its title and id, the enter and exit algorithms, whether
 * back-testing is offered and why not, and the simulation and recurrence flags.
 */
package ai.capitalise.android.model.wizard

/**
 * Model class for confirmation of run strategy api.
 */
class RunStrategyConfirmation {
    var title: String? = null
    var id: String? = null
    var enter: RunStrategyAlgorithm? = null
    var exit: RunStrategyAlgorithm? = null
    var backTestDisabledReason: String? = null
    var backTestDisabledReasonDescription: String? = null
    var simulationMode = false
    var enableBackTest = false
    /**
     * Nullable, unlike the other flags, so a missing value stays distinct from false.
     */
    var enableRecurrenceStrategy: Boolean? = null
}
