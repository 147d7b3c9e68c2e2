/*
 * Callback that reports a chosen broker partner, which may be null, or the empty-partner case.
 */
package ai.capitalise.android.callback

import ai.capitalise.android.model.BrokerPartner

interface BrokerPartnerSelectedCallback {
  fun onBrokerPartnerSelected(partner: BrokerPartner?)
  fun onEmptyBrokerPartner()
}
