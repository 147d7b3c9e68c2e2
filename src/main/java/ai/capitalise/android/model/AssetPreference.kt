/*
 * Per-asset preference: code, image resources, selection, currency sign, decimal places and a
 * TradingView support flag.
 */
package ai.capitalise.android.model

class AssetPreference(var code: String?, var resource: Int = 0, var resourceSelected: Int = 0, var selected: Boolean? = false, var currencySign: String?, var decimalPlaces: Int = 0, var supportedInTradingView: Boolean? = false)
