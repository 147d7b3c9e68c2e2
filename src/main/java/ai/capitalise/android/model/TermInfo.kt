/*
 * Serializable holder of four nullable strings: symbol, study, resolution and asset type.
 */
package ai.capitalise.android.model

import java.io.Serializable

class TermInfo : Serializable {

  var tradingViewSymbol: String? = null

  var study: String? = null

  var resolution: String? = null

  var assetType: String? = null
}
