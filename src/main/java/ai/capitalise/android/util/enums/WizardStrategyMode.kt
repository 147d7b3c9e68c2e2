/*
 * Gives each strategy mode a fixed number through toInt, so ASREAL yields 3.
 */
package ai.capitalise.android.util.enums

enum class WizardStrategyMode(private val state: Int) {
    NORMAL(0),
    CLONE(1),
    UPDATE(2),
    ASREAL(3);

    fun toInt() = state
}
