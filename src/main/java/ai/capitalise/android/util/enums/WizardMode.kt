/*
 * Gives each wizard mode a fixed number through toInt, so EDIT_BACKTEST yields 5.
 */
package ai.capitalise.android.util.enums

enum class WizardMode(private val state: Int) {
    NORMAL(0),
    CLONE(1),
    EDIT(2),
    REPLICATE(3),
    USE_AS_TEMPLATE(4),
    EDIT_BACKTEST(5);

    fun toInt() = state
}
