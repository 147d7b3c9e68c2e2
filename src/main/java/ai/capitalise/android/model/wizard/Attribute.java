/*
 * Holds one configurable field of a wizard, with its type, bounds, default, pattern, order and
 * allowed values, plus the value currently chosen for it. The two getters that callers read for
 * display, getDefault and getSelectedValue, turn numeric values into text for number attributes,
 * while string values pass through unchanged. getSelectedValue falls back first to the last valid
 * selection and then to the default, so a field always shows something once a default is set.
 */
package ai.capitalise.android.model.wizard;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Attribute {
    public static final String TYPE_STRING = "String";
    public static final String TYPE_NUMBER = "Number";
    public static final String TYPE_ATTRIBUTE_VALUE = "AttributeValue";

    private String dataType;
    private String Type;
    private Integer Min;
    private Integer Max;
    /**
     * Kept as Object because a number attribute's default may be either a String or a numeric
     * value, and getUseRegexValidation and getDefault branch on which one it is.
     */
    private Object Default;
    private Object lastValidSelectedValue;
    private String Pattern;
    private Integer Order;
    private ArrayList<String> Values;

    private Object selectedValue;
    /**
     * Both transient fields are skipped by any serializer that honours the transient modifier, so
     * they hold screen state only.
     */
    public transient String webhookText;

    public transient boolean hadFocus;

    /**
     * True only for a number attribute whose default is held as a String, the case where
     * getDefault returns that text untouched.
     */
    public Boolean getUseRegexValidation() {
        return Type != null && Type.equals(TYPE_NUMBER) && Default instanceof String;
    }

    public Object getDefault() {
        // A numeric default is printed with no decimals using US formatting, so 12.6 becomes "13"
        // and 12.4 becomes "12".
        if (Type.equals(TYPE_NUMBER) && Default != null && !(Default instanceof String)) {
            return String.format(Locale.US, "%.0f", (Double) Default);
        }
        return Default;
    }

    public Object getSelectedValue() {
        // The order of fallbacks matters: an explicit selection wins, then the last valid one,
        // then the default.
        if (selectedValue == null) return lastValidSelectedValue != null ? getLastValidSelectedValue() : getDefault();
        if (Type.equals(TYPE_NUMBER) && !(selectedValue instanceof String)) {
            // The pattern groups thousands and keeps up to four decimals with at least one integer
            // digit, using the device locale's separators, so 1234567.891234 gives
            // "1,234,567.8912" and Integer 5 gives "5"; other numeric types are returned as they
            // are.
            if (selectedValue instanceof Integer) return new DecimalFormat("###,##0.####").format(((Integer) selectedValue));
            if (selectedValue instanceof Double) return new DecimalFormat("###,##0.####").format(((Double) selectedValue));
        }
        return selectedValue;
    }

    @Override
    public String toString() {
        return "Attribute{" +
                "dataType='" + dataType + '\'' +
                ", Type='" + Type + '\'' +
                ", Min=" + Min +
                ", Max=" + Max +
                ", Default=" + Default +
                ", Pattern='" + Pattern + '\'' +
                ", Values=" + Values +
                ", selectedValue=" + selectedValue +
                ", lastValidSelectedValue=" + lastValidSelectedValue +
                ", webhookText=" + webhookText +
                '}';
    }

    // START - GETTERS
    public String getDataType() {
        return dataType;
    }

    public Object getLastValidSelectedValue() {
        return lastValidSelectedValue;
    }

    public Integer getMax() {
        return Max;
    }

    public Integer getMin() {
        return Min;
    }

    public Integer getOrder() {
        return Order;
    }

    public String getPattern() {
        return Pattern;
    }

    public String getType() {
        return Type;
    }

    public ArrayList<String> getValues() {
        return Values;
    }

    public String getWebhookText() {
        return webhookText;
    }
    // END - GETTERS

    // START - SETTERS
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDefault(Object aDefault) {
        Default = aDefault;
    }

    public void setLastValidSelectedValue(Object lastValidSelectedValue) {
        this.lastValidSelectedValue = lastValidSelectedValue;
    }

    public void setMax(Integer max) {
        Max = max;
    }

    public void setMin(Integer min) {
        Min = min;
    }

    public void setOrder(Integer order) {
        Order = order;
    }

    public void setPattern(String pattern) {
        Pattern = pattern;
    }

    public void setSelectedValue(Object selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setValues(ArrayList<String> values) {
        Values = values;
    }

    public void setWebhookText(String webhookText) {
        this.webhookText = webhookText;
    }
    // END - SETTERS
}
