/*
 * Collects flag strings in insertion order and creates the list on the first putFlag call, so an
 * untouched instance keeps flags null.
 */
package ai.capitalise.android.model

import java.util.ArrayList

class SetFlags {
  private var flags: ArrayList<String>? = null

  fun putFlag(flag: String) {
    if (flags == null) {
      flags = ArrayList()
    }
    // Duplicates are not filtered, so adding a flag twice stores it twice.
    flags?.add(flag)
  }

  companion object {
    const val FLAG_TERMS_ACCEPTED = "TermsAccepted"
    const val FLAG_DATA_COLLECTION_ACCEPTED = "DataCollectionAccepted"
    const val FLAG_PROMOTIONAL_EMAIL_DATA_SUBSCRIPTION_ACCEPTED = "PromotionalEmailSubscriptionAccepted"
  }
}
