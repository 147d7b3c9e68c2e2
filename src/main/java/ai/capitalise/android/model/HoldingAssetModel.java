/*
 * Holds one asset holding: identity and display fields, a current count with a stored value, a map
 * of counts per date and a series of price records. getCryptoDataPercent works out the change over
 * the price series. getCalculatedValue(String) prices the count recorded for a given date at the
 * latest close and falls back to the stored value. clone returns a field-by-field copy whose map
 * and list are shared with the original.
 */
package ai.capitalise.android.model;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public class HoldingAssetModel implements Cloneable {

    private String assetId;
    private String imageName;
    private String name;
    private String symbol;
    private String assetType;
    private String cryptoCompareSymbol;
    private double count;
    private double calculatedValue;
    private boolean expanded;
    /**
     * Keys are date strings that getCalculatedValue(String) matches with equals; each value is the
     * count for that date.
     */
    private Map<String, Double> counts;
    private List<CriptoCompareResponse.CriptoCompareData> criptoCompareData;


    /**
     * Percentage change from the first record's open to the last record's close; for example, an
     * open of 50 and a close of 60 give ((60 - 50) / 50) * 100 = 20. A null or empty series
     * returns -1000 instead.
     */
    public double getCryptoDataPercent() {
        if (criptoCompareData != null && criptoCompareData.size() > 0) {
            double last = getCriptoCompareData().get(getCriptoCompareData().size() - 1).getClose();
            double start = getCriptoCompareData().get(0).getOpen();
            return ((last - start) / start) * 100;
        } else
            return -1000;
    }

    public double getCalculatedValue(String date) {
        // With no date or no price series there is nothing to reprice, so the stored
        // calculatedValue is returned.
        if (date == null || getCriptoCompareData() == null) return getCalculatedValue();

        // Only the last record's close is used, whatever date is asked for.
        double close = getCriptoCompareData().get(getCriptoCompareData().size() - 1).getClose();

        // Linear scan for an exact key match; with a close of 2.5 and counts {d: 4.0}, asking for
        // d returns 10.0. A date missing from the map falls through to the stored value.
        for (Map.Entry<String, Double> entry : getCounts().entrySet()) {
            if (entry.getKey().equals(date)) {
                return close * entry.getValue();
            }
        }

        return getCalculatedValue();
    }

    @NonNull
    @Override
    public HoldingAssetModel clone() {
        // This pre-built instance is the fallback: if super.clone() throws, an empty model is
        // returned in place of the copy.
        HoldingAssetModel tmp = new HoldingAssetModel();
        try {
            // Object.clone copies fields shallowly, so counts and criptoCompareData are the same
            // objects in the original and the copy.
            tmp = (HoldingAssetModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmp;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetType() {
        return assetType;
    }

    public double getCalculatedValue() {
        return calculatedValue;
    }

    public double getCount() {
        return count;
    }

    public Map<String, Double> getCounts() {
        return counts;
    }

    public List<CriptoCompareResponse.CriptoCompareData> getCriptoCompareData() {
        return criptoCompareData;
    }

    public String getCryptoCompareSymbol() {
        return cryptoCompareSymbol;
    }

    public String getImageName() {
        return imageName;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setCalculatedValue(double calculatedValue) {
        this.calculatedValue = calculatedValue;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public void setCounts(Map<String, Double> counts) {
        this.counts = counts;
    }

    public void setCriptoCompareData(List<CriptoCompareResponse.CriptoCompareData> criptoCompareData) {
        this.criptoCompareData = criptoCompareData;
    }

    public void setCryptoCompareSymbol(String cryptoCompareSymbol) {
        this.cryptoCompareSymbol = cryptoCompareSymbol;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
