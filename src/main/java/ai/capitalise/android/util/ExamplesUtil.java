/*
 * Aggregates closed trading hits into running totals and turns them, plus any still-open hit, into
 * the figures shown for a strategy over a look-back window measured in days.
 * generateCloseHitsCalculations folds a strategy's hit states through updateHitCalculations, and
 * getHitsCalculationsWithOpenHit copies those totals and adds the live snapshot's current hit when
 * it is newer than the last closed hit and inside the window. updateLiveStrategySnapshot and
 * getHitsPerformanceReport read the combined totals and round them through evenRound. isNewHit,
 * getLastHitNumber and isLiveSnapshotHitOpen compare the logged hits with a fresh snapshot.
 * Nothing is kept between calls, but the snapshot and totals passed in are changed in place where
 * noted.
 */
package ai.capitalise.android.util;

import ai.capitalise.android.model.Strategy;
import ai.capitalise.android.model.Strategy.LiveStrategySnapshot;
import ai.capitalise.android.model.examples.HitState;
import ai.capitalise.android.model.examples.HitsCalculations;
import ai.capitalise.android.model.examples.HitsPerformanceReport;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExamplesUtil {


    /**
     * Writes the hit count and, when a pnl state exists, totals, winning and losing figures and a
     * percentage into the given snapshot, then returns that same object. The window starts
     * performancePeriodDays before now, and the totals include the snapshot's own open hit
     * whenever getHitsCalculationsWithOpenHit accepts it.
     */
    public static LiveStrategySnapshot updateLiveStrategySnapshot(LiveStrategySnapshot oldLiveStrategySnapshot, HitsCalculations hitsCalculationsFull, int performancePeriodDays) {
        // The snapshot must be non-null, since it is dereferenced right after; a null
        // hitsCalculationsFull just starts from empty totals, which also leaves out the open hit.
        HitsCalculations hitsCalculations = getHitsCalculationsWithOpenHit(hitsCalculationsFull, oldLiveStrategySnapshot, getLastPerformanceDate(performancePeriodDays));
        oldLiveStrategySnapshot.setHit(hitsCalculations.getHitsCount());
        if (oldLiveStrategySnapshot.getPnlState() != null) {
            oldLiveStrategySnapshot.getPnlState().setTotalPnl(pnlRound(hitsCalculations.getPnlSum()));
            oldLiveStrategySnapshot.getPnlState().setWinningHitsCount(hitsCalculations.getWinHitsCount());
            oldLiveStrategySnapshot.getPnlState().setWinningHitsTotalPnl(pnlRound(hitsCalculations.getWinHitsPnlSum()));
            // In floating point a zero winning sum over a zero count gives NaN, which evenRound
            // turns into 0.
            oldLiveStrategySnapshot.getPnlState().setWinningHitsAveragePnl(pnlRound(hitsCalculations.getWinHitsPnlSum() / hitsCalculations.getWinHitsCount()));
            oldLiveStrategySnapshot.getPnlState().setLosingHitsCount(hitsCalculations.getLosingHitsCount());
            oldLiveStrategySnapshot.getPnlState().setLosingHitsTotalPnl(pnlRound(hitsCalculations.getLosingHitsPnlSum()));
            // Same as the winning average; the losing sum is negative, so this average is negative
            // too.
            oldLiveStrategySnapshot.getPnlState().setLosingHitsAveragePnl(pnlRound(hitsCalculations.getLosingHitsPnlSum() / hitsCalculations.getLosingHitsCount()));
            // Percentage is pnl over the average non-zero entry volume: a pnl sum of 50 with 2000
            // volume across 4 hits gives 50 / 500 * 100 = 10. A zero volume sum short-circuits to
            // 0.
            double percentage = hitsCalculations.getEntryVolumeSum() == 0.0d ? 0.0d :
                    hitsCalculations.getPnlSum() / (hitsCalculations.getEntryVolumeSum() / hitsCalculations.getTotalNotZeroEntryVolumesCount()) * 100.0d;
            oldLiveStrategySnapshot.getPnlState().setTotalPercentagePnl(pnlRound(percentage));
        }
        return oldLiveStrategySnapshot;
    }


    // generates hit calculations with current open hit values
    private static HitsCalculations getHitsCalculationsWithOpenHit(HitsCalculations oldHitsCalculationsFull, LiveStrategySnapshot oldLiveStrategySnapshot, Date fromDate) {
        // work on a copy so the passed calculations are not modified
        HitsCalculations hitsCalculationsFull = new HitsCalculations();
        // With null input every total keeps the HitsCalculations defaults, and the open-hit step
        // below is skipped too, because it needs the last hit number of the original.
        if (oldHitsCalculationsFull != null) {
            hitsCalculationsFull.setProfitPerUnitSum(oldHitsCalculationsFull.getProfitPerUnitSum());
            hitsCalculationsFull.setPnlSum(oldHitsCalculationsFull.getPnlSum());
            hitsCalculationsFull.setHitsCount(oldHitsCalculationsFull.getHitsCount());
            hitsCalculationsFull.setTotalNotZeroEntryVolumesCount(oldHitsCalculationsFull.getTotalNotZeroEntryVolumesCount());
            hitsCalculationsFull.setEntryVolumeSum(oldHitsCalculationsFull.getEntryVolumeSum());
            hitsCalculationsFull.setLosingHitsPnlSum(oldHitsCalculationsFull.getLosingHitsPnlSum());
            hitsCalculationsFull.setLosingHitsCount(oldHitsCalculationsFull.getLosingHitsCount());
            hitsCalculationsFull.setWinHitsPnlSum(oldHitsCalculationsFull.getWinHitsPnlSum());
            hitsCalculationsFull.setWinHitsCount(oldHitsCalculationsFull.getWinHitsCount());
            hitsCalculationsFull.setLastHitState(oldHitsCalculationsFull.getLastHitState());
            hitsCalculationsFull.setNewAgregatedSum(oldHitsCalculationsFull.getNewAgregatedSum());
            hitsCalculationsFull.setPipsPnlExistsForAll(oldHitsCalculationsFull.isPipsPnlExistsForAll());
            hitsCalculationsFull.setPipsPnlSum(oldHitsCalculationsFull.getPipsPnlSum());
        }

        // The open hit is added only when there is a snapshot with a pnl state, a non-zero hit
        // number, a hit number past the last closed one, and a start time at or after fromDate;
        // fromDate is dereferenced only once the earlier checks pass.
        if (!(oldLiveStrategySnapshot == null || oldLiveStrategySnapshot.getPnlState() == null)) {
            if (oldLiveStrategySnapshot.getHit() != 0) {
                // Example: with closed hits up to 7, a snapshot at hit 8 adds hit 8, while a
                // snapshot still at 7 adds nothing, so the last closed hit is not counted a second
                // time.
                if (oldHitsCalculationsFull != null && oldHitsCalculationsFull.getLastHitNumber() < oldLiveStrategySnapshot.getHit()) {
                    if (DateTimeParser.getTimeInMiliseconds(oldLiveStrategySnapshot.hitStartTime) >= fromDate.getTime()) {
                        // When closed hits exist, the open hit's volume is left out, so the
                        // average volume then comes from closed hits only.
                        if (hitsCalculationsFull.getHitsCount() == 0) {
                            // if hits count is zero, current hit entry volume needs to be added
                            hitsCalculationsFull.setEntryVolumeSum(
                                    hitsCalculationsFull.getEntryVolumeSum() + oldLiveStrategySnapshot.getPnlState().getCurrentHitEntryVolume()
                            );
                            hitsCalculationsFull.setTotalNotZeroEntryVolumesCount(
                                    hitsCalculationsFull.getTotalNotZeroEntryVolumesCount() + 1
                            );
                        }

                        // The open hit changes neither the winning nor the losing counts and sums,
                        // so those figures reflect closed hits only.
                        hitsCalculationsFull.setHitsCount(hitsCalculationsFull.getHitsCount() + 1);

                        // Pnl is added only when both open and close values exist, for example
                        // open 100 and close 112.5 add 12.5; without them the hit still counts
                        // toward the total.
                        if (!(oldLiveStrategySnapshot.getPnlState().getCurrentHitPnlClose() == null ||
                                oldLiveStrategySnapshot.getPnlState().getCurrentHitPnlOpen() == null)) {
                            Double currentHitPnl = oldLiveStrategySnapshot.getPnlState().getCurrentHitPnlClose() - oldLiveStrategySnapshot.getPnlState().getCurrentHitPnlOpen();
                            hitsCalculationsFull.setPnlSum(hitsCalculationsFull.getPnlSum() + currentHitPnl);
                        }
                        hitsCalculationsFull.setProfitPerUnitSum(hitsCalculationsFull.getProfitPerUnitSum() +
                                oldLiveStrategySnapshot.getPnlState().getCurrentHitAggregatedProfitPerUnit());
                    }
                }
            }
        }

        return hitsCalculationsFull;
    }

    /**
     * Returns the moment lastHitsType days before now in the default time zone, keeping the time
     * of day; 30 gives now minus 30 calendar days and 0 gives now.
     */
    public static Date getLastPerformanceDate(int lastHitsType) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, lastHitsType * -1);
        return cal.getTime();
    }

    /**
     * Rounds to two decimals using the half-to-even rule of evenRound.
     */
    private static double pnlRound(double doubleValue) {
        return evenRound(doubleValue, 2);
    }

    /**
     * Scales by 10 to the power precision, rounds to a whole number and scales back. Halves go to
     * the even neighbour, so with precision 2, 0.125 becomes 0.12 and 0.135 becomes 0.14, while
     * other fractions use Math.round. NaN becomes 0, and an infinite value makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    private static double evenRound(double doubleValue, int precision) {
        if (Double.isNaN(doubleValue)) doubleValue = 0.0d;
        double scale = Math.pow(10.0d, (double) precision);
        if (precision != 0) {
            doubleValue *= scale;
        }
        // need to do this for correct rounding
        double bdRounded = new BigDecimal(doubleValue).setScale(8, RoundingMode.HALF_EVEN).doubleValue();
        double tmp = Math.floor(bdRounded);
        double diff = bdRounded - tmp;
        // The narrow window around 0.5 catches halves, and an odd floor is bumped up while an even
        // one is kept: 2.5 gives 2, 3.5 gives 4, and -2.5 gives -2 because its floor -3 is odd.
        if (diff > 0.49999999 && diff < 0.50000001) {
            if (tmp % 2.0d != 0.0d) {
                tmp += 1.0d;
            }
        } else {
            // Values not near a half use Math.round, which gives the nearest whole number.
            tmp = (double) Math.round(bdRounded);
        }
        if (precision != 0) {
            return tmp / scale;
        }
        return tmp;
    }


    /**
     * Linear scan that returns true at the first state with the given number; the list must be
     * non-null.
     */
    private static boolean hasHitStateWithNumber(List<HitState> hitStates, int hitNumber) {
        for (HitState lhs : hitStates) {
            if (lhs.getHitNumber() == hitNumber) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the summary for a strategy over the last performancePeriod days, including its live
     * open hit when accepted; report fields not set below keep their defaults.
     */
    public static HitsPerformanceReport getHitsPerformanceReport(Strategy strategy, HitsCalculations hitsCalculationsFull, int performancePeriod) {
        Date testFrom = getLastPerformanceDate(performancePeriod);
        // The strategy's snapshot may be null, and then only the closed totals are used.
        HitsCalculations hitsCalculations = getHitsCalculationsWithOpenHit(hitsCalculationsFull, strategy.getLiveStrategySnapshot(), testFrom);
        HitsPerformanceReport hitsPerformanceReport = new HitsPerformanceReport();
        double winningDealsPercentage;
        hitsPerformanceReport.setLastPerformanceDays(performancePeriod);
        hitsPerformanceReport.setTotalHits(hitsCalculations.getHitsCount());
        // Win rate counts only hits with non-zero pnl: 3 wins, 1 loss and 2 break-even hits give 3
        // / 4 * 100 = 75, and 2 wins with 1 loss give 66.67, rounded to 67.
        if (hitsCalculations.getHitsCount() != 0) {
            winningDealsPercentage = 0.0;
            double totalWinLoseDeals = hitsCalculations.getLosingHitsCount() + hitsCalculations.getWinHitsCount();
            if (totalWinLoseDeals != 0.0) {
                winningDealsPercentage = (double) Math.round(hitsCalculations.getWinHitsCount() / totalWinLoseDeals * 100.0);
            }
            hitsPerformanceReport.setWinHitsPercentage(winningDealsPercentage);
        }
        // Gain is pnl over the average non-zero entry volume, in percent, and stays unset when any
        // of the three inputs is zero, which also keeps the division from running on a zero count.
        if (!(hitsCalculations.getPnlSum() == 0.0 ||
                hitsCalculations.getEntryVolumeSum() == 0.0 ||
                hitsCalculations.getTotalNotZeroEntryVolumesCount() == 0)) {
            hitsPerformanceReport.setGainPercentage(pnlRound(
                    hitsCalculations.getPnlSum() / (hitsCalculations.getEntryVolumeSum() / hitsCalculations.getTotalNotZeroEntryVolumesCount()) * 100.0));
        }
        hitsPerformanceReport.setShowProfit(strategy.isShowProfit());
        // Profit and its display unit are copied only when the strategy shows profit.
        if (hitsPerformanceReport.getShowProfit()) {
            hitsPerformanceReport.setProfitType(strategy.getDisplayUnits());
            hitsPerformanceReport.setProfit(pnlRound(hitsCalculations.getProfitPerUnitSum()));
        }
        return hitsPerformanceReport;
    }

    /**
     * Folds one closed hit into the running totals and returns the same object. A hit with pnl
     * exactly zero adds to the hit count and pnl sum but to neither wins nor losses; entry volume
     * adds only when positive, so the average volume leaves out zero or negative entries.
     */
    public static HitsCalculations updateHitCalculations(HitsCalculations hitsCalculations, HitState hitState) {
        hitsCalculations.setLastHitState(hitState);
        hitsCalculations.setHitsCount(hitsCalculations.getHitsCount() + 1);
        hitsCalculations.setPnlSum(hitsCalculations.getPnlSum() + hitState.getPnl());
        if (hitState.getEntryVolumeInPnlCurrency() > 0.0) {
            hitsCalculations.setEntryVolumeSum(hitsCalculations.getEntryVolumeSum() + hitState.getEntryVolumeInPnlCurrency());
            hitsCalculations.setTotalNotZeroEntryVolumesCount(hitsCalculations.getTotalNotZeroEntryVolumesCount() + 1);
        }
        if (hitState.getPnl() > 0.0) {
            hitsCalculations.setWinHitsCount(hitsCalculations.getWinHitsCount() + 1);
            hitsCalculations.setWinHitsPnlSum(hitsCalculations.getWinHitsPnlSum() + hitState.getPnl());
        }
        if (hitState.getPnl() < 0.0) {
            hitsCalculations.setLosingHitsCount(hitsCalculations.getLosingHitsCount() + 1);
            hitsCalculations.setLosingHitsPnlSum(hitsCalculations.getLosingHitsPnlSum() + hitState.getPnl());
        }
        hitsCalculations.setProfitPerUnitSum(hitsCalculations.getProfitPerUnitSum() + hitState.getAggregatedProfitPerUnit());
        return hitsCalculations;
    }

    /**
     * Same scan as hasHitStateWithNumber with the arguments swapped; the list must be non-null.
     */
    public static boolean hitStatesContainsHitWithHitNumber(int hitNumber, List<HitState> hitStates) {
        for (HitState hitState : hitStates) {
            if (hitState.getHitNumber() == hitNumber)
                return true;
        }
        return false;
    }

    /**
     * Decides whether the snapshot reports a closed hit that the logged strategy does not yet
     * have. An open hit is still running, so the newest closed one is its number minus 1: with
     * logged hits up to 5, an open hit 7 or a closed hit 6 counts as new, while an open hit 6 does
     * not.
     */
    public static boolean isNewHit(Strategy loggedStrategy, LiveStrategySnapshot newLiveStrategySnapshot) {
        int lastHitNumber = getLastHitNumber(loggedStrategy);
        int newHitNumber = newLiveStrategySnapshot.getHit();
        boolean openHitInLiveSnapshot = isLiveSnapshotHitOpen(newLiveStrategySnapshot);
        return (openHitInLiveSnapshot && lastHitNumber < newHitNumber - 1) ||
                (!openHitInLiveSnapshot && lastHitNumber < newHitNumber);
    }

    /**
     * Open means a non-null, non-empty current-hit start time string; the snapshot itself must be
     * non-null.
     */
    public static boolean isLiveSnapshotHitOpen(LiveStrategySnapshot liveStrategySnapshot) {
        return (liveStrategySnapshot.getCurrentHitStartTime() != null &&
                !liveStrategySnapshot.getCurrentHitStartTime().isEmpty());
    }

    /**
     * Takes the hit number of the last list element, so the list is expected in hit order; a null
     * strategy, a null list or an empty list give 0.
     */
    public static int getLastHitNumber(Strategy loggedStrategy) {
        int lastHitNumber = 0;
        if (loggedStrategy != null && loggedStrategy.getHitStates() != null) {
            if (loggedStrategy.getHitStates().size() != 0) {
                lastHitNumber = loggedStrategy.getHitStates().get(
                        (loggedStrategy.getHitStates().size()) - 1).getHitNumber();
            }
        }
        return lastHitNumber;
    }

    /**
     * Builds totals from the strategy's hit states, skipping those that start before fromDate,
     * while a null fromDate includes every state. The states are copied into a new list first, and
     * a null list yields empty totals.
     */
    public static HitsCalculations generateCloseHitsCalculations(Strategy strategy, Date fromDate) {
        ArrayList<HitState> hitStateList = new ArrayList<>();
        if (strategy.getHitStates() != null) {
            hitStateList.addAll(strategy.getHitStates());
        }
        HitsCalculations hitsCalculations = new HitsCalculations();
        for (HitState hs : hitStateList) {
            if (fromDate != null && hs.getHitStartTimeMilis() < fromDate.getTime()) {
                // Logs each skipped hit with both times, as milliseconds and as text.
                Log.d("ExamplesUtil", "skiped hit " + hs.getHitNumber() + " hit time: " + hs.getHitStartTimeMilis() + " from: " + fromDate.getTime() + " hit timeStr:" + hs.getHitStartTime() + " fromstr:" + fromDate.toString());
                continue;
            }
            hitsCalculations = updateHitCalculations(hitsCalculations, hs);
        }
        return hitsCalculations;
    }
}
