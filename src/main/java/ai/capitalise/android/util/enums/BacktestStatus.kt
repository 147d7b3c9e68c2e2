/*
 * Names backtest run states; toString returns the label, not the entry name.
 */
package ai.capitalise.android.util.enums

enum class BacktestStatus(private val status: String) {
    RUNNING("Running"),
    STOPPED("Stopped"),
    COMPLETED("Completed"),
    NONE("");

    override fun toString() = status
}
