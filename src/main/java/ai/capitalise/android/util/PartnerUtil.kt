/*
 * Maps broker partner names to an AppPartner value and a header drawable, and maps the app's
 * current partner back to strings for static examples and Mixpanel tracking. The two name-based
 * methods compare the input against a fixed list of names in order, ignoring case, and unknown
 * names fall to a default in the else branch. The two enum-based methods read the partner stored
 * on the AppController singleton at call time, so their result depends on whatever partner was set
 * there before the call. The class keeps no state of its own.
 */
package ai.capitalise.android.util

import ai.capitalise.android.R
import ai.capitalise.android.application.AppController
import ai.capitalise.android.util.enums.AppPartner

/**
 * Partner Utility class
 */
class PartnerUtil {

    /**
     * Holds every method, so callers use PartnerUtil.getPartnerFromPartnerName(...) and the like
     * without creating an instance; there are no fields.
     */
    companion object {

        /**
         * Helper method to return partner enum according to the partner name
         */
        fun getPartnerFromPartnerName(partnerName: String): AppPartner {
            // Each branch compares the whole string, ignoring case but not surrounding whitespace,
            // so "fxcm" gives FXCM while "FXCM " or "Fxcm Ltd" give NONE.
            return when {
                // Two spellings lead to the same value here, so "capitalisecrypto" gives
                // CAPITALISE and has no enum value of its own.
                partnerName.equals("Capitalise", ignoreCase = true) || partnerName.equals("CapitaliseCrypto", ignoreCase = true) -> {
                    AppPartner.CAPITALISE
                }
                partnerName.equals("FXCM", ignoreCase = true) -> {
                    AppPartner.FXCM
                }
                partnerName.equals("InteractiveBrokersGlobal", ignoreCase = true) -> {
                    AppPartner.IB
                }
                // The space is part of the accepted name, so "EuropeFX" or "EuropeFx" fall through
                // to NONE.
                partnerName.equals("Europe FX", ignoreCase = true) -> {
                    AppPartner.EUROPEFX
                }
                partnerName.equals("TradeView", ignoreCase = true) -> {
                    AppPartner.TRADEVIEW
                }
                partnerName.equals("FTX", ignoreCase = true) -> {
                    AppPartner.FTX
                }
                partnerName.equals("Eightcap", ignoreCase = true) -> {
                    AppPartner.EIGHTCAP
                }
                partnerName.equals("Fidelity", ignoreCase = true) -> {
                    AppPartner.FIDELITY
                }
                // Both the dotted and undotted spellings give FTXUS, for example "ftx.us" and
                // "FTXUS"; plain "FTX" never reaches this branch because the earlier branch
                // matches it exactly.
                partnerName.equals("FTX.US", ignoreCase = true) || partnerName.equals("FtxUS", ignoreCase = true)-> {
                    AppPartner.FTXUS
                }
                partnerName.equals("ErisX", ignoreCase = true) -> {
                    AppPartner.ERISX
                }
                partnerName.equals("Pepperstone", ignoreCase = true) -> {
                    AppPartner.PEPPERSTONE
                }
                partnerName.equals("Eqonex", ignoreCase = true) -> {
                    AppPartner.EQONEX
                }
                // Only the short name "Acy" is accepted; "AcySecurities" gives NONE even though
                // the enum value is ACYSECURITIES.
                partnerName.equals("Acy", ignoreCase = true) -> {
                    AppPartner.ACYSECURITIES
                }
                partnerName.equals("Forex", ignoreCase = true) -> {
                    AppPartner.FOREX
                }
                partnerName.equals("AvaTrade", ignoreCase = true) -> {
                    AppPartner.AVATRADE
                }
                partnerName.equals("Apifiny", ignoreCase = true) -> {
                    AppPartner.APIFINY
                }
                partnerName.equals("Cfi", ignoreCase = true) -> {
                    AppPartner.CFI
                }
                partnerName.equals("CityIndex", ignoreCase = true) -> {
                    AppPartner.CITYINDEX
                }
                partnerName.equals("Tickmill", ignoreCase = true) -> {
                    AppPartner.TICKMILL
                }
                partnerName.equals("Blueberry", ignoreCase = true) -> {
                    AppPartner.BLUEBERRY
                }
                partnerName.equals("Deriv", ignoreCase = true) -> {
                    AppPartner.DERIV
                }
                partnerName.equals("Exness", ignoreCase = true) -> {
                    AppPartner.EXNESS
                }
                else -> {
                    // An empty string and any unlisted name end here.
                    AppPartner.NONE
                }
            }
        }

        /**
         * Helper method to return partner header image according to the partner name
         */
        fun getHeaderImageFromPartnerName(partnerName: String?): Int {
            // The parameter is nullable: Kotlin's String?.equals with ignoreCase returns false
            // when a null receiver is compared with a non-null string, so null passes every branch
            // and reaches the default icon.
            return when {
                partnerName.equals("Capitalise", ignoreCase = true) || partnerName.equals("CapitaliseCrypto", ignoreCase = true) -> {
                    R.drawable.header_icon_dark_binance
                }
                partnerName.equals("FXCM", ignoreCase = true) -> {
                    R.drawable.header_icon_sapphire
                }
                partnerName.equals("InteractiveBrokersGlobal", ignoreCase = true) -> {
                    R.drawable.header_icon_dark_black_interactive_brokers
                }
                // Europe FX, FTX and FTX.US/FtxUS all share this same drawable, so these partners
                // get the same header.
                partnerName.equals("Europe FX", ignoreCase = true) -> {
                    R.drawable.header_icon_sapphire_ftx
                }
                partnerName.equals("TradeView", ignoreCase = true) -> {
                    R.drawable.header_icon_rouge
                }
                partnerName.equals("FTX", ignoreCase = true) -> {
                    R.drawable.header_icon_sapphire_ftx
                }
                partnerName.equals("Eightcap", ignoreCase = true) -> {
                    R.drawable.header_icon_eightcap
                }
                partnerName.equals("Fidelity", ignoreCase = true) -> {
                    R.drawable.header_icon_dark_fidelity
                }
                partnerName.equals("FTX.US", ignoreCase = true) || partnerName.equals("FtxUS", ignoreCase = true) -> {
                    R.drawable.header_icon_sapphire_ftx
                }
                partnerName.equals("ErisX", ignoreCase = true) -> {
                    R.drawable.header_icon_erisx
                }
                partnerName.equals("Pepperstone", ignoreCase = true) -> {
                    R.drawable.header_icon_pepperstone
                }
                partnerName.equals("Eqonex", ignoreCase = true) -> {
                    R.drawable.header_icon_eqonex
                }
                partnerName.equals("Acy", ignoreCase = true) -> {
                    R.drawable.header_icon_acy_securities
                }
                partnerName.equals("Forex", ignoreCase = true) -> {
                    R.drawable.header_icon_forex
                }
                partnerName.equals("AvaTrade", ignoreCase = true) -> {
                    R.drawable.header_icon_avatrade
                }
                partnerName.equals("Apifiny", ignoreCase = true) -> {
                    R.drawable.header_icon_apifiny
                }
                partnerName.equals("Cfi", ignoreCase = true) -> {
                    R.drawable.header_icon_cfi
                }
                partnerName.equals("CityIndex", ignoreCase = true) -> {
                    R.drawable.header_icon_city_index
                }
                partnerName.equals("Tickmill", ignoreCase = true) -> {
                    R.drawable.header_icon_tickmill
                }
                partnerName.equals("Blueberry", ignoreCase = true) -> {
                    R.drawable.header_icon_blueberry
                }
                partnerName.equals("Deriv", ignoreCase = true) -> {
                    R.drawable.header_icon_deriv
                }
                partnerName.equals("Exness", ignoreCase = true) -> {
                    R.drawable.header_icon_exness
                }
                else -> {
                    // The accepted names and aliases here match getPartnerFromPartnerName branch
                    // for branch, so a name that gives NONE there gets this default icon here, and
                    // a new partner needs a branch in both methods.
                    R.drawable.header_icon_dark_black_24
                }
            }
        }

        /**
         * Helper method to return partner in static examples format
         */
        fun getStaticExamplesPartner() : String {
            // partnerName on AppController is compared against AppPartner values, not raw name
            // strings; each result is the partner in lowercase with spaces and dots dropped, for
            // example EUROPEFX gives "europefx" and FTXUS gives "ftxus", while NONE and any
            // unlisted value give an empty string.
            return when (AppController.getInstance().partnerName) {
                AppPartner.CAPITALISE -> {
                    "capitalise"
                }
                AppPartner.FXCM -> {
                    "fxcm"
                }
                // IB gives "interactivebrokers", without the "Global" suffix that the accepted
                // input name "InteractiveBrokersGlobal" carries.
                AppPartner.IB -> {
                    "interactivebrokers"
                }
                AppPartner.EUROPEFX -> {
                    "europefx"
                }
                AppPartner.TRADEVIEW -> {
                    "tradeview"
                }
                AppPartner.FTX -> {
                    "ftx"
                }
                AppPartner.EIGHTCAP -> {
                    "eightcap"
                }
                AppPartner.FIDELITY -> {
                    "fidelity"
                }
                AppPartner.FTXUS -> {
                    "ftxus"
                }
                AppPartner.ERISX -> {
                    "erisx"
                }
                AppPartner.PEPPERSTONE -> {
                    "pepperstone"
                }
                AppPartner.EQONEX -> {
                    "eqonex"
                }
                // Follows the enum name rather than the short input name, so this is
                // "acysecurities", not "acy".
                AppPartner.ACYSECURITIES -> {
                    "acysecurities"
                }
                AppPartner.FOREX -> {
                    "forex"
                }
                AppPartner.AVATRADE -> {
                    "avatrade"
                }
                AppPartner.APIFINY -> {
                    "apifiny"
                }
                AppPartner.CFI -> {
                    "cfi"
                }
                AppPartner.CITYINDEX -> {
                    "cityindex"
                }
                AppPartner.TICKMILL -> {
                    "tickmill"
                }
                AppPartner.BLUEBERRY -> {
                    "blueberry"
                }
                AppPartner.DERIV -> {
                    "deriv"
                }
                AppPartner.EXNESS -> {
                    "exness"
                }
                else -> {
                    ""
                }
            }
        }

        /**
         * Helper method to return partner in mixpanel format
         */
        fun getMixpanelPartner(): String? {
            // Declared nullable, but every branch returns a non-null string, and NONE or any
            // unlisted value gives "N/A". Most values match an accepted input of
            // getPartnerFromPartnerName when case is ignored, for example "Fxcm" maps back to FXCM
            // and "Tradeview" maps back to TRADEVIEW.
            return when (AppController.getInstance().partnerName) {
                AppPartner.CAPITALISE -> {
                    "Capitalise"
                }
                AppPartner.FXCM -> {
                    "Fxcm"
                }
                // Unlike the static examples string, this keeps the full name with "Global", which
                // is also the spelling getPartnerFromPartnerName accepts.
                AppPartner.IB -> {
                    "InteractiveBrokersGlobal"
                }
                // "EuropeFx" has no space, so passing this value to getPartnerFromPartnerName,
                // which only accepts "Europe FX", gives NONE rather than EUROPEFX.
                AppPartner.EUROPEFX -> {
                    "EuropeFx"
                }
                AppPartner.TRADEVIEW -> {
                    "Tradeview"
                }
                AppPartner.FTX -> {
                    "Ftx"
                }
                AppPartner.EIGHTCAP -> {
                    "Eightcap"
                }
                AppPartner.FIDELITY -> {
                    "Fidelity"
                }
                // Uses the undotted alias "FtxUS", which getPartnerFromPartnerName also maps to
                // FTXUS.
                AppPartner.FTXUS -> {
                    "FtxUS"
                }
                AppPartner.ERISX -> {
                    "ErisX"
                }
                AppPartner.PEPPERSTONE -> {
                    "Pepperstone"
                }
                AppPartner.EQONEX -> {
                    "Eqonex"
                }
                // Returns the short input name "Acy" rather than a form of the enum name
                // ACYSECURITIES, so it maps back through getPartnerFromPartnerName.
                AppPartner.ACYSECURITIES -> {
                    "Acy"
                }
                AppPartner.FOREX -> {
                    "Forex"
                }
                AppPartner.AVATRADE -> {
                    "AvaTrade"
                }
                AppPartner.APIFINY -> {
                    "Apifiny"
                }
                AppPartner.CFI -> {
                    "Cfi"
                }
                AppPartner.CITYINDEX -> {
                    "CityIndex"
                }
                AppPartner.TICKMILL -> {
                    "Tickmill"
                }
                AppPartner.BLUEBERRY -> {
                    "Blueberry"
                }
                AppPartner.DERIV -> {
                    "Deriv"
                }
                AppPartner.EXNESS -> {
                    "Exness"
                }
                else -> {
                    "N/A"
                }
            }
        }
    }
}
