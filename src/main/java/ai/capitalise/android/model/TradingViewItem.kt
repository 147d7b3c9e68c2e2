/*
 * Chart settings record whose constructor flag isCreditsCard is backed by a transient field, so
 * serialization skips it, and toString leaves that flag out.
 */
package ai.capitalise.android.model

class TradingViewItem(@field:Transient var isCreditsCard: Boolean) {
  var symbol: String? = null

  var studies: String? = null

  var timezone: String? = null

  var minResolutionNumber = 0

  var resolution: String? = null

  var assetType: String? = null
  /**
   * Null strings are printed as the word null inside quotes, so an unset symbol appears as
   * symbol='null'.
   */
  override fun toString(): String {
    return "TradingViewItem{" +
        "assetType='" + assetType + '\'' +
        ", symbol='" + symbol + '\'' +
        ", studies='" + studies + '\'' +
        ", timezone='" + timezone + '\'' +
        ", minResolutionNumber=" + minResolutionNumber +
        ", resolution='" + resolution + '\'' +
        '}'
  }
}
