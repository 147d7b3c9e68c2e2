/*
 * Names backtest failure kinds, each printing the label passed to its constructor.
 */
package ai.capitalise.android.util.enums

enum class BacktestError(private val error: String) {
    BacktestMissingData("BackTestMissingData"),
    BacktestTechnicalIssue("BackTestTechnicalIssue"),
    NONE("");

    override fun toString() = error
}
