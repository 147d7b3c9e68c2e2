package ai.capitalise.android.model.wizard

/**
 * Model class for the explanation shown for a condition word.
 */
class RunStrategyConditionWordDescription {
    var title: String? = null
    var description: String? = null
}
