/*
 * Names strategy kinds; toString gives the label, for example "Backtest".
 */
package ai.capitalise.android.util.enums

enum class StrategyType(private val type: String) {
    NORMAL("Normal"),
    EXAMPLE("Example"),
    SIMULATION("Simulation"),
    BACKTEST("Backtest");

    override fun toString() = type
}
