/*
 * Holds one user's profile, settings flags and trading accounts as plain mutable fields, and
 * derives account views from the accounts map, whose keys are execution providers. Each account
 * helper walks every provider's list and skips null lists. The getters that return Account objects
 * also write the provider key into each account's executionProvider field, so reading them changes
 * the shared Account instances. The lookup helpers scan in map iteration order and return the
 * first match.
 */
package ai.capitalise.android.model

import org.json.JSONObject

/**
 * The class is open, and every field starts as null, false, zero or an empty map.
 */
open class User {
    var id: String? = null
    var isDisabled = false
    /**
     * The user configured timezone.
     */
    var timezone: String? = null
    /**
     * Private, and read only through getTimezoneIana, which substitutes "UTC" while this is null.
     */
    private var timezoneIana: String? = null
    /**
     * The user name
     */
    var userName: String? = null
    private var recentUserNames: JSONObject? = null
    var partner: String? = null
    var isAuthenticated = false
    var creationTime: String? = null
    /**
     * The user accounts, keyed by execution provider.
     */
    var accounts: Map<String, List<Account>>? = null
    var executionState: Map<String, Any>? = null
    /**
     * The user configured email address.
     */
    var email: String? = null
    /**
     * The user configured phoneNumber.
     */
    var phoneNumber: String? = null

    var executionProviders: List<String>? = null

    var executionProviderExpirationDetails: Map<String, Map<String, Any>>? = null

    var selectedAccounts: Map<String, String>? = null

    /**
     * Reads never return null. While the backing field is null, each read builds a new empty
     * HashMap, so a caller can iterate the result without a null check.
     */
    var executionProviderAccounts: Map<String, String>? = null
        get() = if (field != null) {
            field
        } else {
            HashMap()
        }
    var firstName: String? = null
    var lastName: String? = null
    private var twoFactorCodeBackedUp: String? = null
    var twoFactorEnabled = false
    var ipAddress: String? = null
    var isVerified = false
    var isPhoneVerified = false
    var isDemo = false
    var promotionalEmailAccepted = false
    var dataCollectionAccepted = false
    private var analyticsId: String? = null
    private var intercomUserIdHash: String? = null

    var notificationId: String? = null

    var crossPartnerUserId: String? = null

    var additionalAcceptances: HashMap<String, Boolean> = HashMap()

    var backTestModeEnabled = false
    var backTestDisabledReason: String? = null

    private var timezoneUtcMinutesOffset: Long = 0

    var disabledNotifications: Map<String, ArrayList<String>>? = null

    var termsAccepted = false

    var tradingViewTermsAccepted = false

    var preventTour = false

    /**
     * Nullable, so null (not yet set) stays distinct from an explicit false.
     */
    var googleAnalyticsCustomEventsEnabled: Boolean? = null

    var analyticsTrackingDisabled = false

    var hasWebLoggedIn = false
    private var hasMobileLoggedIn = false

    var referringUserId: String? = null

    var shareTemplateEnabled = false

    var simulationModeEnabled = false

    var realCreated = false
    var realCreatedInAnyAccount = false
    var simulationCreated = false
    var simulationCreatedInAnyAccount = false

    var restrictUserActions = false

    /**
     * Ids go into a HashSet, so an id listed under two providers counts once, and accounts with a
     * null id are skipped. For example, provider A with ids a1 and a2 plus provider B with a1
     * gives two ids, in no fixed order.
     */
    val distinctAccountsIdsList: List<String>
        get() {
            val accountIds = HashSet<String>()
            if (accounts != null) {
                for ((_, accountsList) in accounts!!) if (accountsList != null) for (acc in accountsList) {
                    if (acc.id != null)
                        accountIds.add(acc.id!!)
                }
            }
            return ArrayList(accountIds)
        }

    /**
     * Uses the same set approach as the id list, but for names, and returns an array. Two
     * different accounts that share a name collapse into one entry.
     */
    val distinctAccountsNamesList: Array<String>
        get() {
            val accountNames = HashSet<String>()
            if (accounts != null) {
                for ((_, accountsList) in accounts!!) {
                    if (accountsList != null) for (acc in accountsList) if (acc.name != null)
                        accountNames.add(acc.name!!)
                }
            }
            return accountNames.toTypedArray()
        }

    /**
     * Duplicates are dropped by a HashSet, so the result depends on how Account defines equality.
     * Each account's executionProvider is overwritten with its map key. An instance listed under
     * two providers keeps the key visited last.
     */
    val distinctAccountsList: List<Account>
        get() {
            val accountsList = HashSet<Account>()
            if (accounts != null) {
                for ((provider, accountsListObject) in accounts!!) {
                    if (accountsListObject != null)
                        for (acc in accountsListObject) {
                            acc.executionProvider = provider
                            accountsList.add(acc)
                        }
                }
            }

            return ArrayList(accountsList)
        }

    /**
     * Keeps only accounts whose accountType is exactly "NonHedge" and stamps each with its
     * provider key. Unlike distinctAccountsList, it does not deduplicate, and it keeps map
     * iteration order.
     */
    val accountsWithExecutionProvider: List<Account>
        get() {
            val accountsList = ArrayList<Account>()
            if (accounts != null) {
                for ((provider, accountsListObject) in accounts!!) {
                    if (accountsListObject == null) continue
                    for (acc in accountsListObject) {
                        if (acc.accountType == "NonHedge") {
                            acc.executionProvider = provider
                            accountsList.add(acc)
                        }
                    }
                }
            }
            return accountsList
        }

    /**
     * The IANA timezone, "UTC" when none is set.
     */
    fun getTimezoneIana(): String {
        return if (timezoneIana != null) {
            timezoneIana!!
        } else {
            "UTC"
        }
    }

    fun isTwoFactorEnabled(): Boolean {
        return twoFactorEnabled
    }

    /**
     * Includes the private fields. It leaves out accounts, selectedAccounts, executionState, the
     * demo and creation flags, and additionalAcceptances.
     */
    override fun toString(): String {
        return "User{" +
                "isAuthenticated=" + isAuthenticated +
                ", intercomUserIdHash='" + intercomUserIdHash + '\''.toString() +
                ", executionProviderAccounts=" + executionProviderAccounts +
                ", simulationModeEnabled='" + simulationModeEnabled + '\''.toString() +
                ", id='" + id + '\''.toString() +
                ", isDisabled=" + isDisabled +
                ", timezone='" + timezone + '\''.toString() +
                ", timezoneIana='" + timezoneIana + '\''.toString() +
                ", userName='" + userName + '\''.toString() +
                ", recentUserNames=" + recentUserNames +
                ", email='" + email + '\''.toString() +
                ", phoneNumber='" + phoneNumber + '\''.toString() +
                ", creationTime='" + creationTime + '\''.toString() +
                ", partner='" + partner + '\''.toString() +
                ", executionProviders=" + executionProviders +
                ", executionProviderExpirationDetails=" + executionProviderExpirationDetails +
                ", firstName='" + firstName + '\''.toString() +
                ", lastName='" + lastName + '\''.toString() +
                ", twoFactorCodeBackedUp='" + twoFactorCodeBackedUp + '\''.toString() +
                ", twoFactorEnabled=" + twoFactorEnabled +
                ", ipAddress='" + ipAddress + '\''.toString() +
                ", isVerified=" + isVerified +
                ", isPhoneVerified=" + isPhoneVerified +
                ", analyticsId='" + analyticsId + '\''.toString() +
                ", timezoneUtcMinutesOffset=" + timezoneUtcMinutesOffset +
                ", disabledNotifications=" + disabledNotifications +
                ", termsAccepted=" + termsAccepted +
                ", tradingViewTermsAccepted=" + tradingViewTermsAccepted +
                ", preventTour=" + preventTour +
                ", analyticsTrackingDisabled=" + analyticsTrackingDisabled +
                ", hasWebLoggedIn=" + hasWebLoggedIn +
                ", hasMobileLoggedIn=" + hasMobileLoggedIn +
                ", restrictUserActions=" + restrictUserActions +
                '}'
    }

    fun areTermsAccepted(): Boolean {
        return termsAccepted
    }

    /**
     * The id match is case-sensitive, and the first match in map order wins. An empty string comes
     * back both when no account matches and when the matching account has a null name. A null
     * account id never matches.
     */
    fun getAccountName(id: String): String {
        if (accounts != null)
            for ((_, accountsListObject) in accounts!!) {
                if (accountsListObject != null)
                    for (acc in accountsListObject)
                        if (acc.id.equals(id, ignoreCase = false))
                            return acc.name ?: ""
            }
        return ""
    }

    /**
     * The name match is case-sensitive, and the first account in map order is returned. Its
     * executionProvider is left as it was, unlike the getters above.
     */
    fun getAccountFromName(name: String): Account? {
        if (accounts != null)
            for ((_, accountsListObject) in accounts!!) {
                if (accountsListObject != null)
                    for (acc in accountsListObject)
                        if (acc.name.equals(name, ignoreCase = false))
                            return acc
            }
        return null
    }

    /**
     * Rebuilds the distinct id set on every call. For example, a single id listed under two
     * providers counts once, so this returns false.
     */
    fun hasMultipleAccounts(): Boolean {

        return distinctAccountsIdsList.size > 1
    }

    fun hasAtLeastOneAccount(): Boolean {
        return !distinctAccountsIdsList.isEmpty()
    }

    /**
     * Stops at the first "NonHedge" account and, unlike accountsWithExecutionProvider, does not
     * modify any account.
     */
    fun hasNonHedgeAccounts(): Boolean {
        if (accounts != null)
            for ((_, accountsListObject) in accounts!!) {
                if (accountsListObject == null) continue
                for (acc in accountsListObject)
                    if (acc.accountType == "NonHedge")
                        return true
            }
        return false
    }

    /**
     * True only when executionProviders holds at least one entry. It is false when the list is
     * null or empty.
     */
    val isApiStatusConnected: Boolean
        get() = executionProviders?.isNotEmpty() ?: false
}
