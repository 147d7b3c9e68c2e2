/*
 * Names three strategy groupings, each printing a short label such as "Live".
 */
package ai.capitalise.android.util.enums

enum class MyStrategiesType(private val type: String) {
    STRATEGIES_LIVE("Live"),
    STRATEGIES_STOPPED("Stopped"),
    STRATEGIES_BACKTEST("Backtest");

    override fun toString() = type
}
