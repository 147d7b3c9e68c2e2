package ai.capitalise.android.model.wizard

/**
 * Model class for run strategy api.
 */
class RunStrategy {
    /**
     * Every field is nullable, so check confirmation before reading it.
     */
    var strategyId: String? = null
    var status: String? = null
    var confirmation: RunStrategyConfirmation? = null
    var confirmationTutorialEvents: ArrayList<WizardTutorialEvents>? = null
}
