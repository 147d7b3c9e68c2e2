/*
 * Serializable description of a trading account integration: display texts, URLs, input
 * placeholders, capability flags and an optional list of extra credential fields. integrationType
 * is stored as a raw string, and the nested enum pairs each constant with the string that its
 * toString returns.
 */
package ai.capitalise.android.model

import java.io.Serializable

class TradingAccount : Serializable {

  var id: String? = null

  var name: String? = null

  var connectionFormTitle: String? = null

  var connectionDescription: String? = null

  var setupUrl: String? = null

  var integrationType: String? = null

  var secretPlaceholder: String? = null

  var apiKeyPlaceholder: String? = null

  var missingAccountInformationDescription: String? = null

  var insufficientPermissionsDescription: String? = null

  var expiredConnectionDescription: String? = null

  var expiringConnectionDescription: String? = null

  var invalidDataDescription: String? = null

  var supportHoldings = false

  var registrationUrl: String? = null

  var enableConnectionViaQrCode = false

  var extraIntegrationCredentials: ArrayList<TradingAccountIntegrationCredentials>? = null

  /**
   * toString returns the paired text, not the constant name; for example,
   * INTEGRATION_TYPE_EXTERNAL_DOCUMENT yields Token.
   */
  enum class IntegrationType(private val type: String) {
    INTEGRATION_TYPE_EXTERNAL_DOCUMENT("Token"),
    INTEGRATION_TYPE_DOCUMENT("Document"),
    INTEGRATION_TYPE_KEY_SECRET("KeySecret"),
    INTEGRATION_TYPE_LOGIN("Login");

    override fun toString(): String {
      return type
    }
  }
}
