/*
 * Holds one strategy activity record: the order, its asset, price, limit and stop distances,
 * reject and stop messages, and old and new enter and exit sentences, set and read through plain
 * accessors. It implements Serializable, so every non-transient field travels with the object,
 * including the two id lists, the Object-typed order limit and the display flags. Identity is
 * defined by equals, which compares most order, asset and sentence fields but skips prices, ids,
 * counters and flags. hashCode covers a smaller set of those same fields, and toString prints yet
 * another set. Only the limit-distance getters substitute a value when the field is null.
 */
package ai.capitalise.android.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Serialization writes the whole object graph, so it succeeds only if the runtime objects stored
 * in orderIds, tradeIds and orderLimit are serializable too; otherwise writeObject throws
 * NotSerializableException.
 */
public class StrategyActivityModel implements Serializable {

    private String strategyId;
    /**
     * Stays null until setLastPrice is called; it is printed by toString but ignored by equals and
     * hashCode.
     */
    private Double lastPrice;
    private String priceType;
    private String userId;
    private String id;
    private String creationTime;
    private String type;
    private String algorithm;
    private String target;
    private String assetId;
    private String assetName;
    private String assetCurrency;
    private String orderAction;
    private String orderType;
    private String orderStatus;
    /**
     * Primitive double, so an unset quantity reads as 0.0 rather than null, unlike the boxed
     * executedQuantity on the next line.
     */
    private double orderQuantity;
    private Double executedQuantity;
    /**
     * The three primitive doubles here and on the next two lines default to 0.0 and are compared
     * in equals with Double.compare.
     */
    private double avgExecutedPrice;
    private double currentPriceDistance;
    private double maxAbsPriceDistance;
    /**
     * Typed as Object, so any value can be stored; equals delegates to that runtime value's own
     * equals through Objects.equals.
     */
    private Object orderLimit;
    /**
     * Either limit distance may be null; the getters below report null as 0.0, while equals and
     * hashCode still see the raw null.
     */
    private Double currentLimitDistance;
    private Double maxAbsLimitDistance;
    private boolean isLimitHit;
    private String orderStop;
    /**
     * Unlike the limit distances, the stop distances have no null default and their getters can
     * return null.
     */
    private Double currentStopDistance;
    private Double maxAbsStopDistance;
    private boolean isStopHit;
    private String rejectTitle;
    private String rejectBody;
    private boolean isMarketAsLimit;
    private String providerName;
    private String stopBody;
    private boolean isDemo;
    /**
     * Not part of equals, hashCode or toString, so two records that differ only in this value
     * compare equal.
     */
    private Double totalPercentageProfitAndLoss;
    /**
     * orderIds, tradeIds and hit are left out of equals and hashCode, so changing them does not
     * alter an instance's identity.
     */
    private List<String> orderIds;
    private List<String> tradeIds;
    private int hit;

    /**
     * The two end-hit Integers and the four sentence fields below are compared in equals but are
     * not fed to hashCode.
     */
    private Integer oldEnterEndHit;
    private Integer oldExitEndHit;

    private String newEnterSentence;
    private String oldEnterSentence;
    private String oldExitSentence;
    private String newExitSentence;

    /**
     * Excluded from equals, hashCode and toString.
     */
    private  String encourageActionUrl;

    /**
     * Transient, so it is not written during serialization and reads back as false on a
     * deserialized copy.
     */
    private transient boolean showBlink;

    public boolean isShowBlink() {
        return showBlink;
    }

    public void setShowBlink(boolean showBlink) {
        this.showBlink = showBlink;
    }

    public String getEncourageActionUrl() {
        return encourageActionUrl;
    }

    public void setEncourageActionUrl(String encourageActionUrl) {
        this.encourageActionUrl = encourageActionUrl;
    }


    /**
     * Returns the stored list reference itself, so a caller that modifies the returned list also
     * modifies this model.
     */
    public List<String> getTradeIds() {
        return tradeIds;
    }

    public void setTradeIds(List<String> tradeIds) {
        this.tradeIds = tradeIds;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    /**
     * Starts false; not transient, so it is serialized, yet it takes no part in equals, hashCode
     * or toString.
     */
    private boolean orders_trades_visible = false;

    public boolean isOrders_trades_visible() {
        return orders_trades_visible;
    }

    public void setOrders_trades_visible(boolean orders_trades_visible) {
        this.orders_trades_visible = orders_trades_visible;
    }

    /**
     * Primitive overload: a double argument is autoboxed into the Double field, so the stored
     * value is never null through this path. A call with a literal null resolves to the Double
     * overload, because null cannot bind to a primitive.
     */
    public void setExecutedQuantity(double executedQuantity) {
        this.executedQuantity = executedQuantity;
    }

    public Double getCurrentLimitDistance() {
        // A null field yields 0.0, so callers can unbox the result without a null check. For
        // example, an unset distance returns 0.0, yet equals still sees null, so an instance
        // holding 0.0 and one holding null are unequal.
        return currentLimitDistance == null ? 0d : currentLimitDistance;
    }

    public Double getMaxAbsLimitDistance() {
        return maxAbsLimitDistance == null ? 0d : maxAbsLimitDistance;
    }

    /**
     * Equality requires the exact same runtime class, so a subclass instance never equals a
     * StrategyActivityModel even when every compared field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StrategyActivityModel that = (StrategyActivityModel) o;
        // Double.compare treats two NaN values as equal and 0.0 and -0.0 as different, and
        // Objects.equals treats two nulls as equal. For example, orderQuantity NaN on both sides
        // passes, while 0.0 against -0.0 fails.
        return Double.compare(that.orderQuantity, orderQuantity) == 0 && Double.compare(that.avgExecutedPrice, avgExecutedPrice) == 0 && Double.compare(that.currentPriceDistance, currentPriceDistance) == 0 && Double.compare(that.maxAbsPriceDistance, maxAbsPriceDistance) == 0 && isLimitHit == that.isLimitHit && isStopHit == that.isStopHit && isMarketAsLimit == that.isMarketAsLimit && Objects.equals(strategyId, that.strategyId) && Objects.equals(userId, that.userId) && Objects.equals(id, that.id) && Objects.equals(creationTime, that.creationTime) && Objects.equals(type, that.type) && Objects.equals(algorithm, that.algorithm) && Objects.equals(target, that.target) && Objects.equals(assetId, that.assetId) && Objects.equals(assetName, that.assetName) && Objects.equals(assetCurrency, that.assetCurrency) && Objects.equals(orderAction, that.orderAction) && Objects.equals(orderType, that.orderType) && Objects.equals(orderStatus, that.orderStatus) && Objects.equals(executedQuantity, that.executedQuantity) && Objects.equals(orderLimit, that.orderLimit) && Objects.equals(currentLimitDistance, that.currentLimitDistance) && Objects.equals(maxAbsLimitDistance, that.maxAbsLimitDistance) && Objects.equals(orderStop, that.orderStop) && Objects.equals(currentStopDistance, that.currentStopDistance) && Objects.equals(maxAbsStopDistance, that.maxAbsStopDistance) && Objects.equals(rejectTitle, that.rejectTitle) && Objects.equals(rejectBody, that.rejectBody) && Objects.equals(providerName, that.providerName) && Objects.equals(stopBody, that.stopBody) && Objects.equals(oldEnterSentence,that.oldEnterSentence) && Objects.equals(newEnterSentence,that.newEnterSentence) && Objects.equals(oldExitSentence,that.oldExitSentence) && Objects.equals(newExitSentence,that.newExitSentence) && Objects.equals(oldEnterEndHit,that.oldEnterEndHit) && Objects.equals(oldExitEndHit,that.oldExitEndHit);
    }

    @Override
    public int hashCode() {
        // Every field hashed here is also compared in equals, so equal instances always get the
        // same hash; any field added here must be added to equals as well. Objects.hash boxes the
        // primitives, and Double's hash agrees with the Double.compare checks used in equals.
        return Objects.hash(strategyId, userId, id, creationTime, type, algorithm, target, assetId, assetName, assetCurrency, orderAction, orderType, orderStatus, orderQuantity, executedQuantity, avgExecutedPrice, currentPriceDistance, maxAbsPriceDistance, orderLimit, currentLimitDistance, maxAbsLimitDistance, isLimitHit, orderStop, currentStopDistance, maxAbsStopDistance, isStopHit, rejectTitle, rejectBody, isMarketAsLimit, providerName, stopBody);
    }

    @Override
    public String toString() {
        // The output lists lastPrice and priceType, which equals ignores, and leaves out the
        // sentence, end-hit, id-list, demo and profit-and-loss fields. String values and lastPrice
        // are wrapped in single quotes, and a null prints as null.
        return "StrategyActivityModel{" +
                "strategyId='" + strategyId + '\'' +
                ", userId='" + userId + '\'' +
                ", id='" + id + '\'' +
                ", creationTime='" + creationTime + '\'' +
                ", type='" + type + '\'' +
                ", algorithm='" + algorithm + '\'' +
                ", target='" + target + '\'' +
                ", assetId='" + assetId + '\'' +
                ", assetName='" + assetName + '\'' +
                ", assetCurrency='" + assetCurrency + '\'' +
                ", orderAction='" + orderAction + '\'' +
                ", orderType='" + orderType + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderQuantity=" + orderQuantity +
                ", executedQuantity=" + executedQuantity +
                ", avgExecutedPrice=" + avgExecutedPrice +
                ", currentPriceDistance=" + currentPriceDistance +
                ", maxAbsPriceDistance=" + maxAbsPriceDistance +
                ", orderLimit=" + orderLimit +
                ", currentLimitDistance=" + currentLimitDistance +
                ", maxAbsLimitDistance=" + maxAbsLimitDistance +
                ", isLimitHit=" + isLimitHit +
                ", orderStop='" + orderStop + '\'' +
                ", currentStopDistance=" + currentStopDistance +
                ", maxAbsStopDistance=" + maxAbsStopDistance +
                ", isStopHit=" + isStopHit +
                ", rejectTitle='" + rejectTitle + '\'' +
                ", rejectBody='" + rejectBody + '\'' +
                ", isMarketAsLimit=" + isMarketAsLimit +
                ", providerName='" + providerName + '\'' +
                ", stopBody='" + stopBody + '\'' +
                ", lastPrice='" + lastPrice + '\'' +
                ", priceType='" + priceType + '\'' +
                '}';
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getAssetCurrency() {
        return assetCurrency;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public double getAvgExecutedPrice() {
        return avgExecutedPrice;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public double getCurrentPriceDistance() {
        return currentPriceDistance;
    }

    /**
     * Returns the raw field, which may be null; unboxing the result into a primitive double would
     * throw NullPointerException.
     */
    public Double getCurrentStopDistance() {
        return currentStopDistance;
    }

    /**
     * May return null when no executed quantity has been set, so callers must check before
     * unboxing.
     */
    public Double getExecutedQuantity() {
        return executedQuantity;
    }

    public String getId() {
        return id;
    }

    public Double getLastPrice() {
        return lastPrice;
    }

    public double getMaxAbsPriceDistance() {
        return maxAbsPriceDistance;
    }

    /**
     * Like getCurrentStopDistance, it applies no null default.
     */
    public Double getMaxAbsStopDistance() {
        return maxAbsStopDistance;
    }

    public String getOrderAction() {
        return orderAction;
    }

    /**
     * The caller has to test the runtime type before using the value as a number or a string.
     */
    public Object getOrderLimit() {
        return orderLimit;
    }

    public double getOrderQuantity() {
        return orderQuantity;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStop() {
        return orderStop;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getRejectBody() {
        return rejectBody;
    }

    public String getRejectTitle() {
        return rejectTitle;
    }

    public String getStopBody() {
        return stopBody;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The boolean field isDemo is exposed through this getter and the setDemo setter below, not
     * through an isIsDemo or setIsDemo pair.
     */
    public boolean isDemo() {
        return isDemo;
    }

    public boolean isLimitHit() {
        return isLimitHit;
    }

    public boolean isMarketAsLimit() {
        return isMarketAsLimit;
    }

    public boolean isStopHit() {
        return isStopHit;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public void setAssetCurrency(String assetCurrency) {
        this.assetCurrency = assetCurrency;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setAvgExecutedPrice(double avgExecutedPrice) {
        this.avgExecutedPrice = avgExecutedPrice;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setCurrentLimitDistance(Double currentLimitDistance) {
        this.currentLimitDistance = currentLimitDistance;
    }

    public void setCurrentPriceDistance(double currentPriceDistance) {
        this.currentPriceDistance = currentPriceDistance;
    }

    public void setCurrentStopDistance(Double currentStopDistance) {
        this.currentStopDistance = currentStopDistance;
    }

    public void setDemo(boolean demo) {
        isDemo = demo;
    }

    /**
     * Boxed overload: accepts null, which clears the executed quantity so that getExecutedQuantity
     * returns null.
     */
    public void setExecutedQuantity(Double executedQuantity) {
        this.executedQuantity = executedQuantity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastPrice(Double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setLimitHit(boolean limitHit) {
        isLimitHit = limitHit;
    }

    public void setMarketAsLimit(boolean marketAsLimit) {
        isMarketAsLimit = marketAsLimit;
    }

    /**
     * Null is accepted and stored as is; getMaxAbsLimitDistance then reports it as 0.0.
     */
    public void setMaxAbsLimitDistance(Double maxAbsLimitDistance) {
        this.maxAbsLimitDistance = maxAbsLimitDistance;
    }

    public void setMaxAbsPriceDistance(double maxAbsPriceDistance) {
        this.maxAbsPriceDistance = maxAbsPriceDistance;
    }

    public void setMaxAbsStopDistance(Double maxAbsStopDistance) {
        this.maxAbsStopDistance = maxAbsStopDistance;
    }

    public void setOrderAction(String orderAction) {
        this.orderAction = orderAction;
    }

    /**
     * Accepts any object, and null; whatever is stored here must be serializable for the model to
     * serialize.
     */
    public void setOrderLimit(Object orderLimit) {
        this.orderLimit = orderLimit;
    }

    public void setOrderQuantity(double orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStop(String orderStop) {
        this.orderStop = orderStop;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setRejectBody(String rejectBody) {
        this.rejectBody = rejectBody;
    }

    public void setRejectTitle(String rejectTitle) {
        this.rejectTitle = rejectTitle;
    }

    public void setStopBody(String stopBody) {
        this.stopBody = stopBody;
    }

    public void setStopHit(boolean stopHit) {
        isStopHit = stopHit;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * May return null; this value has no effect on equality or hashing.
     */
    public Double getTotalPercentageProfitAndLoss() {
        return totalPercentageProfitAndLoss;
    }

    public void setTotalPercentageProfitAndLoss(Double totalPercentageProfitAndLoss) {
        this.totalPercentageProfitAndLoss = totalPercentageProfitAndLoss;
    }

    public String getNewEnterSentence() {
        return newEnterSentence;
    }

    public String getNewExitSentence() {
        return newExitSentence;
    }

    /**
     * Boxed Integer, so it can be null; equals compares it with Objects.equals, and a null on both
     * sides counts as equal.
     */
    public Integer getOldEnterEndHit() {
        return oldEnterEndHit;
    }

    public String getOldEnterSentence() {
        return oldEnterSentence;
    }

    public Integer getOldExitEndHit() {
        return oldExitEndHit;
    }

    public String getOldExitSentence() {
        return oldExitSentence;
    }

    public void setNewEnterSentence(String newEnterSentence) {
        this.newEnterSentence = newEnterSentence;
    }

    public void setNewExitSentence(String newExitSentence) {
        this.newExitSentence = newExitSentence;
    }

    /**
     * Changing this value changes equals but not hashCode, so the hash of an instance stays the
     * same when only this field is set.
     */
    public void setOldEnterEndHit(Integer oldEnterEndHit) {
        this.oldEnterEndHit = oldEnterEndHit;
    }

    public void setOldEnterSentence(String oldEnterSentence) {
        this.oldEnterSentence = oldEnterSentence;
    }

    public void setOldExitEndHit(Integer oldExitEndHit) {
        this.oldExitEndHit = oldExitEndHit;
    }

    /**
     * Like the other three sentence setters, this one affects equals but not hashCode or toString.
     */
    public void setOldExitSentence(String oldExitSentence) {
        this.oldExitSentence = oldExitSentence;
    }
}
