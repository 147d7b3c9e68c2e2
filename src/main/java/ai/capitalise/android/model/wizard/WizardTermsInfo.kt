/*
 * Pairs an asset type with a symbol string, both nullable and mutable.
 */
package ai.capitalise.android.model.wizard

class WizardTermsInfo {
    var assetType: String? = null
    var tradingViewSymbol: String? = null
}
