/*
 * Describes one extra credential input for an integration: key, label, UI type, validation
 * pattern, tooltip texts and optional choices.
 */
package ai.capitalise.android.model

import java.io.Serializable

class TradingAccountIntegrationCredentials : Serializable {
  var key: String? = null

  var name: String? = null

  var uiType: String? = null

  var placeholder: String? = null

  /**
   * Nullable Boolean that starts as false, so readers must handle both null and false.
   */
  var required: Boolean? = false

  var tooltipDescription: String? = null

  var tooltipSide: String? = null

  var invalidInputDescription: String? = null

  var pattern: String? = null

  var type: String? = null

  var options: List<ExtraCredentialsOptions>? = null

  /**
   * toString gives the lowercase text, so TOP becomes top.
   */
  enum class TooltipSide(private val type: String) {
    TOP("top"),
    BOTTOM("bottom");

    override fun toString(): String {
      return type
    }
  }
}
