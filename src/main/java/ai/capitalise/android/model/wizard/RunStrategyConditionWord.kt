package ai.capitalise.android.model.wizard

/**
 * Model class for condition words.
 */
class RunStrategyConditionWord {
    var text: String? = null
    /**
     * Both fields may be null; description is an object, not text.
     */
    var description: RunStrategyConditionWordDescription? = null
}
