/*
 * Broker partner's display texts, logo, call-to-action labels and sort order, plus a transient
 * integer dataType.
 */
package ai.capitalise.android.model

class BrokerPartner {
  var partner: String? = null
  var title: String? = null
  var text: String? = null
  var logo: String? = null
  var loginCta: String? = null
  var signUpCta: String? = null
  var order = 0
  var selectBrokerPartnerTitle: String? = null

  //Non API attribute
  @Transient
  var dataType = 0
}
