/*
 * Wraps a list of Strategy objects in a Parcelable so the list can be passed where Android expects
 * parcelable data, such as a Bundle or Intent extra. CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package ai.capitalise.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcableStrategies implements Parcelable {

    private List<Strategy> strategies;

    public ParcableStrategies(List<Strategy> testRecords) {
        this.strategies = testRecords;
    }

    protected ParcableStrategies(Parcel in) {
    }

    public List<Strategy> getStrategies() {
        return strategies;
    }

    public void setStrategies(List<Strategy> strategies) {
        this.strategies = strategies;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ParcableStrategies> CREATOR = new Creator<ParcableStrategies>() {
        @Override
        public ParcableStrategies createFromParcel(Parcel in) {
            return new ParcableStrategies(in);
        }

        @Override
        public ParcableStrategies[] newArray(int size) {
            return new ParcableStrategies[size];
        }
    };
}
