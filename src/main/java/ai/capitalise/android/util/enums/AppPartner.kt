/*
 * Lists the partners the app knows, each tied to the label that its toString returns.
 */
package ai.capitalise.android.util.enums

/**
 * toString gives the label, not the entry name: IB prints "InteractiveBrokersGlobal", EUROPEFX
 * prints "Europe FX" and NONE prints "N/A", so valueOf on those labels fails.
 */
enum class AppPartner(private val partner: String) {
    CAPITALISE("Capitalise"),
    FXCM("FXCM"),
    IB("InteractiveBrokersGlobal"),
    EUROPEFX("Europe FX"),
    TRADEVIEW("TradeView"),
    FTX("Ftx"),
    EIGHTCAP("Eightcap"),
    FIDELITY("Fidelity"),
    FTXUS("FtxUS"),
    ERISX("ErisX"),
    PEPPERSTONE("Pepperstone"),
    EQONEX("Eqonex"),
    ACYSECURITIES("Acy"),
    FOREX("Forex"),
    AVATRADE("AvaTrade"),
    APIFINY("Apifiny"),
    CFI("Cfi"),
    CITYINDEX("CityIndex"),
    TICKMILL("Tickmill"),
    BLUEBERRY("Blueberry"),
    DERIV("Deriv"),
    EXNESS("Exness"),
    APPSFLYER("AppsFlyer"),
    NONE("N/A");

    override fun toString() = partner
}
