/*
 * Maps partners to their discover page links, which are read through toString. Entry names are
 * spelled like the labels AppPartner.toString returns, for example InteractiveBrokersGlobal and
 * Acy, so valueOf on such a label finds the link.
 */
package ai.capitalise.android.util.enums

/**
 * Only eleven partners have an entry, and valueOf throws IllegalArgumentException for any other
 * text, such as "Europe FX" or "N/A".
 */
enum class PartnerDiscoverURL(private val partner: String) {
    Capitalise("https://platform.example/binance-for-platform-mobile/"),
    FXCM("https://platform.example/fxcm-for-platform-mobile/"),
    InteractiveBrokersGlobal("https://platform.example/interactive-brokers-for-platform-mobile"),
    Eightcap("https://platform.example/eightcap-for-platform-mobile"),
    Fidelity("https://platform.example/fidelity-for-platform-mobile"),
    Pepperstone("https://platform.example/pepperstone-for-platform-mobile/"),
    Acy("https://platform.example/acy-for-platform-mobile"),
    Forex("https://platform.example/forex-com-for-platform-mobile/"),
    AvaTrade("https://platform.example/avatrade-for-platform-mobile/"),
    Apifiny("https://platform.example/apifiny-for-platform-mobile"),
    Cfi("https://platform.example/cfi-for-platform-mobile");

    override fun toString() = partner
}
