// Stand-in for MPAndroidChart's CandleData.
package com.github.mikephil.charting.data;

public class CandleData extends ChartData<CandleDataSet> {
    public CandleData(CandleDataSet... dataSets) {
        super(list(dataSets));
    }
}
