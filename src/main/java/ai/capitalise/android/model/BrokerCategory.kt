/*
 * Category that groups broker partners, with a quick-start partner and an order.
 */
package ai.capitalise.android.model

class BrokerCategory {
  var category: String? = null
  var partners: List<BrokerPartner>? = null
  var quickStartPartner: String? = null
  var order: Int? = 0
}
