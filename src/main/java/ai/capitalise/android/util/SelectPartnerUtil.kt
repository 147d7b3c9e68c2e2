package ai.capitalise.android.util

import ai.capitalise.android.model.BrokerCategory
import ai.capitalise.android.model.BrokerPartner

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Previously used partners are stored as one JSON array of names in PreferencesManager.
 * putLoggedInPartner keeps it most recent first and without duplicates.
 */
object SelectPartnerUtil {

    /**
     * Function to check if the partner was previous logged in on this device
     */
    fun hasPreviousLoginForPartnerOnThisDevice(partner: String?): Boolean {
        val previousLoggedInPartnersValues = PreferencesManager.getPreviousLoggedInPartners()
        // When Gson yields null for the stored value, an empty list is used instead. Malformed
        // JSON makes Gson throw.
        val previousLoggedInPartners =
                Gson().fromJson<List<String>>(
                    previousLoggedInPartnersValues,
                    object:TypeToken<List<String>>() {}.type
                )
                    ?: ArrayList()

        // This is an exact, case-sensitive match, unlike PartnerUtil's name lookup.
        return previousLoggedInPartners.contains(partner)
    }

    /**
     * Function to check if the user had any earlier logins on this device to any partner
     */
    fun hasPreviousLoginInAnyPartnerOnThisDevice(): Boolean {
        val previousLoggedInPartnersValues = PreferencesManager.getPreviousLoggedInPartners()
        val previousLoggedInPartners =
                Gson().fromJson<List<String>>(
                    previousLoggedInPartnersValues,
                    object:TypeToken<List<String>>() {}.type
                )
                    ?: ArrayList()

        return previousLoggedInPartners.size > 0
    }

    /**
     * Retrieves the last logged in partner
     */
    fun getLastLoggedInPartner(): String? {
        val previousLoggedInPartnersValues = PreferencesManager.getPreviousLoggedInPartners()
        val previousLoggedInPartners = Gson().fromJson<List<String>>(
            previousLoggedInPartnersValues,
            object : TypeToken<List<String>>() {}.type
        ) ?: ArrayList()

        return if (previousLoggedInPartners.size > 0) {
            // Index 0 is the most recent partner because putLoggedInPartner inserts at the front.
            previousLoggedInPartners[0]
        }
        else {
            null
        }
    }

    /**
     * Saves the latest logged in partner in "previously used" list
     */
    fun putLoggedInPartner(partner: String) {
        val previousLoggedInPartnersValues = PreferencesManager.getPreviousLoggedInPartners()
        val previousLoggedInPartners =
                Gson().fromJson<MutableList<String>>(
                    previousLoggedInPartnersValues,
                    object:TypeToken<List<String>>() {}.type
                )
                    ?: ArrayList()
        // Removing first keeps each name once. For example, ["A","B"] with "B" becomes ["B","A"].
        previousLoggedInPartners.remove(partner)
        previousLoggedInPartners.add(0, partner)
        PreferencesManager.putPreviousLoggedInPartners(Gson().toJson(previousLoggedInPartners))
    }

    /**
     * Retrieves a list of partners and categories to present on select partner screen
     */
    fun getPartnersAndCategories(categories: List<BrokerCategory?>?, categoryTitle: String): ArrayList<BrokerPartner> {
        // Add partners
        val partnersAndCategories = ArrayList<BrokerPartner>()
        // sortedBy places null orders before non-null ones. Null categories are then skipped
        // below.
        val sortedCategories = categories?.sortedBy { it?.order }
        sortedCategories?.forEach { category ->
            // Add category title with partners and Add new partner
            if (category != null && category.partners != null) {
                val brokerPartner = BrokerPartner()
                brokerPartner.title = category.category
                // dataType 1 marks a title row. Partner rows keep their own dataType.
                brokerPartner.dataType = 1

                // Save the quick start link for current category
                if (!PreferencesManager.getChangeQuickStartLink()) {
                    when {
                        category.category == "Crypto" -> {
                            PreferencesManager.setCryptoQuickStarPartner(category.quickStartPartner)
                        }
                        category.category?.contains("CFDs") == true -> {
                            PreferencesManager.setCfdQuickStarPartner(category.quickStartPartner)
                        }
                    }
                }
                val partners = category.partners?.sortedBy { it.order } ?: ArrayList<BrokerPartner>()
                partnersAndCategories.add(brokerPartner)
                partnersAndCategories.addAll(partners)
            }
        }

        return addPreviouslyLoggedInPartners(partnersAndCategories, categoryTitle)
    }

    /**
     * Adds up to two previously logged in partners, under a category title, at the beginning of the list
     */
    private fun addPreviouslyLoggedInPartners(partnersAndCategories: List<BrokerPartner>, categoryTitle: String): ArrayList<BrokerPartner> {
        // Add previous logged in partners as a category
        val previousLoggedInPartnersValues = PreferencesManager.getPreviousLoggedInPartners()
        val previousLoggedInPartners = Gson().fromJson<ArrayList<String>>(
            previousLoggedInPartnersValues,
            object: TypeToken<List<String>>() {}.type
        ) ?: ArrayList()

        // Find the previous two logged in partners
        val recentlyUsedPartners = ArrayList<BrokerPartner>()

        // The title row is added whenever both lists are non-empty, even if no stored name
        // matches. In that case a title appears with no partners under it.
        if (partnersAndCategories.isNotEmpty() && previousLoggedInPartners.isNotEmpty()) {
            for (previousLoggedInPartnerName in previousLoggedInPartners) {
                // Rows with a null partner never match. Stored order is kept, so the two most
                // recent matching partners are taken.
                val foundedPartner = partnersAndCategories.firstOrNull {
                    it.partner != null && it.partner == previousLoggedInPartnerName
                }

                foundedPartner?.apply { recentlyUsedPartners.add(this) }

                if (recentlyUsedPartners.size == 2) {
                    break
                }
            }

            val categoryBrokerPartner = BrokerPartner()
            categoryBrokerPartner.title = categoryTitle
            categoryBrokerPartner.dataType = 1
            recentlyUsedPartners.add(0, categoryBrokerPartner)
        }

        // Matched partners are the same objects as in the full list, so each appears twice: under
        // the recent title and under its category.
        recentlyUsedPartners.addAll(partnersAndCategories)
        return recentlyUsedPartners
    }
}
