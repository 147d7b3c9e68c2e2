/*
 * Carries one order built for a run-strategy action: asset and account details, order type, time
 * enforcement, quantity and the price shown to the user. Limit and stop prices are not stored as
 * numbers but as lists of Words in a short and a long form, and the four price getters rebuild
 * each price by joining the text of its list. Everything else is a plain property set and read
 * through paired setters and getters. The class is Serializable, so an instance can be passed
 * whole through Java serialization.
 */
package ai.capitalise.android.model.wizard;

import ai.capitalise.android.model.Account;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class RunStrategyActionOrder implements Serializable {

    /**
     * Order-type values compared against orderType; the class itself never checks that orderType
     * is one of them.
     */
    public static final String ORDER_TYPE_MARKET = "Market";
    public static final String ORDER_TYPE_LIMIT = "Limit";
    public static final String ORDER_TYPE_STOP = "Stop";
    public static final String ORDER_TYPE_STOP_LIMIT = "StopLimit";

    /**
     * Time-enforcement values for timeEnforcement; goodTillDate and goodTillDateTimeZone are kept
     * as separate strings and nothing here ties them to any of these values.
     */
    public static final String TIME_ENFORCEMENT_DAY = "DAY";
    public static final String TIME_ENFORCEMENT_GTC = "GTC";
    public static final String TIME_ENFORCEMENT_IOC = "IOC";
    public static final String TIME_ENFORCEMENT_GTD = "GTD";

    private boolean allOrNone;
    private boolean isMarketAsLimit;
    private double totalQuantity;
    /**
     * Set from outside and not derived from any of the Words lists.
     */
    private int itemsSize;
    private String orderCurrency;
    private String orderCurrencyName;
    private String orderType;
    private String timeEnforcement;
    private String id;
    private String action;
    private String assetId;
    private String assetCurrencySymbol;
    private String assetName;
    private String assetSymbol;
    private String providerName;
    private String goodTillDate;
    private String goodTillDateTimeZone;
    private String executionProvider;
    /**
     * Each list holds the pieces of one price; the short and long forms are independent, so
     * setting one leaves the other unchanged.
     */
    private List<Words> limitWordsShort;
    private List<Words> stopWordsShort;
    private List<Words> limitWordsLong;
    private List<Words> stopWordsLong;
    /**
     * Serializing an order also serializes this account and the Words lists, so those objects must
     * be serializable as well whenever they are non-null.
     */
    private Account selectedAccount;

    // START - GETTERS
    public String getLimitPrice() {
        // Starts from an empty string so that the text of each item can be appended in list order.
        String price = "";

        if (this.getLimitWordsShort() != null && !this.getLimitWordsShort().isEmpty()) {
            for (Words item : this.getLimitWordsShort()) {
                // Joins texts with nothing between them, so items "12" and ".5" give "12.5".
                price += item.getText();
            }

        } else {
            // A null or empty list yields null rather than an empty string, letting callers tell
            // "no limit price" apart from a price whose pieces are all blank.
            price = null;
        }

        return price;
    }

    /**
     * Same joining rule as getLimitPrice, applied to the long form of the limit price.
     */
    public String getLimitPriceLong() {
        String price = "";

        if (this.getLimitWordsLong() != null && !this.getLimitWordsLong().isEmpty()) {
            for (Words item : this.getLimitWordsLong()) {
                price += item.getText();
            }

        } else {
            price = null;
        }

        return price;
    }

    /**
     * Same joining rule applied to the short stop-price list, returning null when that list is
     * null or empty.
     */
    public String getStopPrice() {
        String price = "";

        if (this.getStopWordsShort() != null && !this.getStopWordsShort().isEmpty()) {
            for (Words item : this.getStopWordsShort()) {
                price += item.getText();
            }

        } else {
            price = null;
        }

        return price;
    }

    /**
     * Same joining rule applied to the long stop-price list.
     */
    public String getStopPriceLong() {
        String price = "";

        if (this.getStopWordsLong() != null && !this.getStopWordsLong().isEmpty()) {
            for (Words item : this.getStopWordsLong()) {
                price += item.getText();
            }

        } else {
            price = null;
        }

        return price;
    }

    public String getAction() {
        return action;
    }

    public String getAssetCurrencySymbol() {
        return assetCurrencySymbol;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAssetSymbol() {
        return assetSymbol;
    }

    public String getExecutionProvider() {
        return executionProvider;
    }

    public String getGoodTillDate() {
        return goodTillDate;
    }

    public String getGoodTillDateTimeZone() {
        return goodTillDateTimeZone;
    }

    public String getId() {
        return id;
    }

    public int getItemsSize() {
        return itemsSize;
    }

    public List<Words> getLimitWordsLong() {
        return limitWordsLong;
    }

    public List<Words> getLimitWordsShort() {
        return limitWordsShort;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public String getOrderCurrencyName() {
        return orderCurrencyName;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getProviderName() {
        return providerName;
    }

    public Account getSelectedAccount() {
        return selectedAccount;
    }

    public List<Words> getStopWordsLong() {
        return stopWordsLong;
    }

    public List<Words> getStopWordsShort() {
        return stopWordsShort;
    }

    public String getTimeEnforcement() {
        return timeEnforcement;
    }

    public double getTotalQuantity() {
        return totalQuantity;
    }

    public boolean isAllOrNone() {
        return allOrNone;
    }

    public boolean isMarketAsLimit() {
        return isMarketAsLimit;
    }

    // END - GETTERS

    // START - SETTERS

    public void setAction(String action) {
        this.action = action;
    }

    public void setAllOrNone(boolean allOrNone) {
        this.allOrNone = allOrNone;
    }

    public void setAssetCurrencySymbol(String assetCurrencySymbol) {
        this.assetCurrencySymbol = assetCurrencySymbol;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setAssetSymbol(String assetSymbol) {
        this.assetSymbol = assetSymbol;
    }

    public void setExecutionProvider(String executionProvider) {
        this.executionProvider = executionProvider;
    }

    public void setGoodTillDate(String goodTillDate) {
        this.goodTillDate = goodTillDate;
    }

    public void setGoodTillDateTimeZone(String goodTillDateTimeZone) {
        this.goodTillDateTimeZone = goodTillDateTimeZone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemsSize(int itemsSize) {
        this.itemsSize = itemsSize;
    }

    public void setLimitWordsLong(List<Words> limitWordsLong) {
        this.limitWordsLong = limitWordsLong;
    }

    public void setLimitWordsShort(List<Words> limitWordsShort) {
        this.limitWordsShort = limitWordsShort;
    }

    /**
     * Writes the isMarketAsLimit field that isMarketAsLimit() reads.
     */
    public void setMarketAsLimit(boolean marketAsLimit) {
        isMarketAsLimit = marketAsLimit;
    }

    public void setOrderCurrency(String orderCurrency) {
        this.orderCurrency = orderCurrency;
    }

    public void setOrderCurrencyName(String orderCurrencyName) {
        this.orderCurrencyName = orderCurrencyName;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setSelectedAccount(Account selectedAccount) {
        this.selectedAccount = selectedAccount;
    }

    public void setStopWordsLong(List<Words> stopWordsLong) {
        this.stopWordsLong = stopWordsLong;
    }

    public void setStopWordsShort(List<Words> stopWordsShort) {
        this.stopWordsShort = stopWordsShort;
    }

    public void setTimeEnforcement(String timeEnforcement) {
        this.timeEnforcement = timeEnforcement;
    }

    public void setTotalQuantity(double totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    // END - SETTERS
}
