/*
 * Describes one enter or exit algorithm: its nested condition lists, the action it runs and its
 * sentence.
 */
package ai.capitalise.android.model.wizard

/**
 * Model class for confirmation algorithm.
 */
class RunStrategyAlgorithm {
    var id: String? = null
    var type: String? = null
    var conditions: ArrayList<ArrayList<RunStrategyCondition>>? = null
    var action: RunStrategyAction? = null
    var sentence: String? = null
}
