/*
 * Holds one trading strategy as a serializable model: its settings, its enter and exit algorithms,
 * the latest live snapshot, hit reports and backtest fields. Most derived queries read the nested
 * LiveStrategySnapshot rather than the top-level fields, so backtest status, progress, rerun
 * errors and live-status matching all depend on that snapshot being set. Hit states build up
 * through addHitState, which sends new hits to a pending list instead while notValidforUpdate is
 * set. Getters for the enter and exit algorithms prefer the pending versions when present, and the
 * example result is built lazily once and then cached.
 */
package ai.capitalise.android.model;

import ai.capitalise.android.application.AppController;
import ai.capitalise.android.model.examples.ExampleStrategyResult;
import ai.capitalise.android.model.examples.HitState;
import ai.capitalise.android.util.DateTimeParser;
import ai.capitalise.android.util.ExamplesUtil;
import ai.capitalise.android.util.enums.BacktestError;
import ai.capitalise.android.util.enums.BacktestStatus;
import ai.capitalise.android.util.enums.StrategyStatus;
import ai.capitalise.android.util.enums.StrategyStopSubType;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every nested class except HitReport is a non-static inner class, so each instance of them is
 * tied to an enclosing Strategy and is serialized together with it.
 */
public class Strategy implements Serializable {

    /**
     * Read through getStrategyId, which turns a null id into an empty string; direct field reads
     * still see null.
     */
    public String strategyId;
    public String userId;
    public String title;
    public String createdAt;

    public String startedAt;
    public String stoppedAt;
    public String strategyType;
    /**
     * This top-level status is separate from liveStrategySnapshot.strategyStatus, and the status
     * helpers below read only the snapshot's value.
     */
    public String strategyStatus;
    public boolean recurrence;
    /**
     * Boxed, unlike recurrence above, so it can be null when the value was never given.
     */
    public Boolean enableRecurrentStrategy;
    public boolean simulationMode;
    public int hitsCount;
    /**
     * Nullable, while hitsCount is a primitive that defaults to 0.
     */
    public Integer hitsLimit;

    public EnterAlgorithm enterAlgorithm;
    public ExitAlgorithm exitAlgorithm;

    /**
     * Source of live state for hasEntryCondtions, hasExitAlgorithm, getBacktestStatus,
     * isSameLiveStoppedStatus, calculateBacktestProgress and checkForBacktestErrorOnRerun; each of
     * them treats a null snapshot as a defined case instead of failing.
     */
    public LiveStrategySnapshot liveStrategySnapshot;
    public ArrayList<HitReport> hitReports;
    /**
     * Boxed so that a missing stop loss is null instead of 0.0.
     */
    public Double stopLoss;

    private ArrayList<String> tags;

    /**
     * When non-null these replace enterAlgorithm and exitAlgorithm in getEnterAlgorithm and
     * getExitAlgorithm, but checkForResolutionInconsistency reads the plain fields directly.
     */
    public EnterAlgorithm pendingEnterAlgorithm;
    public ExitAlgorithm pendingExitAlgorithm;

    private String backTestStartDate;
    private String backTestEndDate;
    private boolean backTestMode;

    public boolean defaultUserAssetsUsed;


    private String simplifiedText;

    private String enterAlgorithmSentence;
    private String exitAlgorithmSentence;

    private List<String> assets;
    private String assetType;
    /**
     * Stored as given, with no NaN guard, unlike the same-named getter on PnlState.
     */
    private Double currentHitAggregatedProfitPerUnit;

    private String displayUnits;

    private boolean showProfit;

    /**
     * While true, addHitState queues new hits in pendingMissingHits instead of hitStates.
     */
    private boolean notValidforUpdate = false;

    private boolean notifyOnFinish;

    /**
     * Ordered as added; getLastHitNumber and getLastHitStartTime read the last element, so
     * insertion order decides what counts as the last hit.
     */
    private ArrayList<HitState> hitStates;

    /**
     * Created on first use by getPendingMissingHits; setting this flag back to false does not move
     * queued hits into hitStates.
     */
    private ArrayList<HitState> pendingMissingHits;

    /**
     * Cache for getExampleStrategyResult; once set it is returned as is until replaced through
     * setExampleStrategyResult.
     */
    private ExampleStrategyResult exampleStrategyResult;

    /**
     * Transient, so Java serialization skips it and a deserialized copy has type 0.
     */
    private transient int type;

    /**
     * Transient like type, so a deserialized copy starts with isExpanded false.
     */
    private transient boolean isExpanded;

    /**
     * The only constructor; every other field starts at its Java default (null, false or 0) until
     * set.
     */
    public Strategy(int type) {
        this.type = type;
    }

    /**
     * Returns true when the snapshot's current or pending enter algorithm has at least one
     * condition, and false when the snapshot is null or both lists are null or empty.
     */
    public boolean hasEntryCondtions() {
        boolean result = false;
        if (liveStrategySnapshot != null) {
            // Each && short-circuits, so a null link anywhere in the chain yields false instead of
            // a NullPointerException.
            boolean entry = liveStrategySnapshot.getAlgorithms() != null &&
                    liveStrategySnapshot.getAlgorithms().getEnter() != null &&
                    liveStrategySnapshot.getAlgorithms().getEnter().getConditions() != null &&
                    liveStrategySnapshot.getAlgorithms().getEnter().getConditions().size() > 0;
            boolean pendingEntry = liveStrategySnapshot.getPendingAlgorithms() != null &&
                    liveStrategySnapshot.getPendingAlgorithms().getEnter() != null &&
                    liveStrategySnapshot.getPendingAlgorithms().getEnter().getConditions() != null &&
                    liveStrategySnapshot.getPendingAlgorithms().getEnter().getConditions().size() > 0;
            // Either source is enough; for example current conditions empty and pending conditions
            // of size 2 still gives true.
            if (entry || pendingEntry) result = true;
        }
        return result;
    }

    /**
     * Looser than the entry check: an exit object being present in either the current or pending
     * algorithms is enough, whether or not it has conditions.
     */
    public boolean hasExitAlgorithm() {
        boolean result = false;
        if (liveStrategySnapshot != null) {
            boolean exit = liveStrategySnapshot.getAlgorithms() != null &&
                    liveStrategySnapshot.getAlgorithms().getExit() != null;
            boolean pendingExit = liveStrategySnapshot.getPendingAlgorithms() != null &&
                    liveStrategySnapshot.getPendingAlgorithms().getExit() != null;
            if (exit || pendingExit) result = true;
        }
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null" through string concatenation; tags, assets,
        // hitsLimit and the backtest fields are left out of this text.
        return "Strategy{" +
                "strategyId='" + strategyId + '\'' +
                ", userId='" + userId + '\'' +
                ", title='" + title + '\'' +
                ", createdAt=" + createdAt +
                ", startedAt=" + startedAt +
                ", stoppedAt='" + stoppedAt + '\'' +
                ", strategyType='" + strategyType + '\'' +
                ", strategyStatus='" + strategyStatus + '\'' +
                ", recurrence=" + recurrence +
                ", enableRecurrentStrategy=" + enableRecurrentStrategy +
                ", simulationMode=" + simulationMode +
                ", hitsCount=" + hitsCount +
                ", enterAlgorithm=" + enterAlgorithm +
                ", exitAlgorithm=" + exitAlgorithm +
                ", liveStrategySnapshot=" + liveStrategySnapshot +
                ", hitReports=" + hitReports +
                ", stopLoss=" + stopLoss +
                ", pendingEnterAlgorithm=" + pendingEnterAlgorithm +
                ", pendingExitAlgorithm=" + pendingExitAlgorithm +
                ", notifyOnFinish=" + notifyOnFinish +
                '}';
    }

    /**
     * Builds the example result on the first call and returns the same cached object on every
     * later call, so changes to this strategy after that do not show until the cache is replaced.
     */
    public ExampleStrategyResult getExampleStrategyResult() {

        if (exampleStrategyResult != null) return exampleStrategyResult;
        exampleStrategyResult = new ExampleStrategyResult();
        // The performance-days setting is taken from the partner held by the AppController
        // singleton and passed through ExamplesUtil.getLastPerformanceDate before the close-hit
        // calculations are generated from this strategy.
        exampleStrategyResult.setCloseHitsCalculations(ExamplesUtil.generateCloseHitsCalculations(this, ExamplesUtil.getLastPerformanceDate(AppController.getInstance().getFullPartner().getExamplePageDefaultPerformanceDays())));
        // Must run after the previous line, because it reads back the close-hit calculations just
        // stored on the result; swapping the two steps would pass whatever the new result held
        // before they were set.
        exampleStrategyResult.setHitsPerformanceReport(ExamplesUtil.getHitsPerformanceReport(this, exampleStrategyResult.getCloseHitsCalculations(), AppController.getInstance().getFullPartner().getExamplePageDefaultPerformanceDays()));
        return exampleStrategyResult;

    }

    /**
     * Never returns null: the list is created the first time it is asked for or after it was set
     * to null.
     */
    public ArrayList<HitState> getPendingMissingHits() {
        if (pendingMissingHits == null) {
            pendingMissingHits = new ArrayList<>();
        }
        return pendingMissingHits;
    }

    /**
     * Returns true only when the hit was appended to hitStates. A hit whose number already exists
     * in hitStates is rejected with false; while notValidforUpdate is set the hit is queued in the
     * pending list and false is returned. Example: hitStates holds hits 1 and 2; adding 3 with the
     * flag clear appends and returns true, adding 2 returns false, and adding 3 with the flag set
     * queues it and returns false.
     */
    public boolean addHitState(HitState toAddHitState) {
        if (this.hitStates != null) {
            // The duplicate check covers hitStates only, so the pending list accepts any hit,
            // including one already queued.
            for (HitState hitState : this.hitStates) {
                if (hitState.getHitNumber() == toAddHitState.getHitNumber()) {
                    return false;
                }
            }
            // When queued here, control falls through to the return false below.
            if (notValidforUpdate) {
                getPendingMissingHits().add(toAddHitState);
            } else {
                this.hitStates.add(toAddHitState);
                return true;
            }
            return false;
        } else {
            // hitStates is still null; it is created only when the flag is clear, so a flagged
            // call leaves it null.
            if (notValidforUpdate) {
                getPendingMissingHits().add(toAddHitState);
            } else {
                this.hitStates = new ArrayList<>();
                this.hitStates.add(toAddHitState);
                return true;
            }
            return false;
        }
    }

    /**
     * Returns the hit number of the last added state, not the largest one: for states added as 1,
     * 2, 5 it returns 5, and for 3 then 1 it returns 1. Returns 0 when the list is null or empty.
     */
    public int getLastHitNumber() {
        if (getHitStates() == null || getHitStates().size() == 0) {
            return 0;
        }
        return getHitStates().get(getHitStates().size() - 1).getHitNumber();
    }

    /**
     * Same last-element rule as getLastHitNumber, with null instead of 0 when there are no hit
     * states.
     */
    public String getLastHitStartTime() {
        if (getHitStates() == null || getHitStates().size() == 0) {
            return null;
        }
        return getHitStates().get(getHitStates().size() - 1).getHitStartTime();
    }

    /**
     * Maps the snapshot's status strings to a BacktestStatus by comparing them with the enum
     * names' toString text. A null snapshot or null status gives RUNNING.
     */
    public BacktestStatus getBacktestStatus() {
        if (liveStrategySnapshot != null && liveStrategySnapshot.strategyStatus != null) {
            // REMOVED and STOPPED are handled alike; every other status, including values not
            // known here, falls to RUNNING below.
            if (liveStrategySnapshot.strategyStatus.equals(StrategyStatus.REMOVED.toString()) || liveStrategySnapshot.strategyStatus.equals(StrategyStatus.STOPPED.toString())) {
                // Only a stop subtype equal to BACK_TEST_COMPLETED counts as completed; a null or
                // any other subtype reports STOPPED.
                if (liveStrategySnapshot.stopSubType != null && liveStrategySnapshot.stopSubType.equals(StrategyStopSubType.BACK_TEST_COMPLETED.toString())) {
                    return BacktestStatus.COMPLETED;
                } else {
                    return BacktestStatus.STOPPED;
                }
            } else {
                return BacktestStatus.RUNNING;
            }
        }
        return BacktestStatus.RUNNING;

    }

    /**
     * True when the given status equals the snapshot's status, or when both are live statuses in
     * any mix of ENTER_LIVE and EXIT_LIVE. Example: snapshot EXIT_LIVE with status ENTER_LIVE
     * gives true; snapshot STOPPED with status ENTER_LIVE gives false. Any null input gives false.
     */
    public boolean isSameLiveStoppedStatus(String status) {
        if (liveStrategySnapshot != null && liveStrategySnapshot.strategyStatus != null && status != null) {
            if (liveStrategySnapshot.strategyStatus.equals(status)) {
                return true;
            }
            // both statuses are live ones (enter or exit)
            if (
                    (liveStrategySnapshot.strategyStatus.equals(StrategyStatus.EXIT_LIVE.toString()) ||
                            liveStrategySnapshot.strategyStatus.equals(StrategyStatus.ENTER_LIVE.toString())) &&
                                    (status.equals(StrategyStatus.EXIT_LIVE.toString()) || status.equals(StrategyStatus.ENTER_LIVE.toString()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns backtest progress as a whole percent, or -1 when not in backtest mode, when the
     * snapshot or its createdAt is missing or empty, when either backtest date is null, or when
     * the snapshot time lies outside the backtest range.
     */
    public int calculateBacktestProgress() {
        if (isBackTestMode() && liveStrategySnapshot != null && liveStrategySnapshot.createdAt != null && !liveStrategySnapshot.createdAt.isEmpty()) {

            if (backTestStartDate != null && backTestEndDate != null) {
                // All three times go through DateTimeParser.getTimeInMiliseconds, so they share
                // one time base before being compared.
                double startTime = DateTimeParser.getTimeInMiliseconds(backTestStartDate);
                double endTime = DateTimeParser.getTimeInMiliseconds(backTestEndDate);
                // Progress is measured by the snapshot's createdAt, not the top-level createdAt of
                // the strategy.
                double currentTime = DateTimeParser.getTimeInMiliseconds(liveStrategySnapshot.createdAt);

                // The range is inclusive at both ends, so a time equal to the end date still gives
                // 100.
                if (startTime <= currentTime && currentTime <= endTime) {
                    // Dividing by 1000 turns milliseconds into seconds; both values are scaled
                    // alike, so the ratio below is unchanged.
                    double finalResault = (endTime - startTime) / 1000;
                    double currentResault = (currentTime - startTime) / 1000;
                    // Returns 0 at the very start of the range and when start and end are equal,
                    // which also keeps the division below from dividing by zero.
                    if ((currentResault == 0) || (finalResault == 0)) {
                        return 0;
                    } else {
                        // Example: start 0 ms, end 10,000 ms, current 2,500 ms gives 2.5 / 10 =
                        // 0.25, which becomes 25.
                        double presentageResultLongValue = currentResault / finalResault;
                        // Math.round on a double returns a long, so the value is cast to double
                        // and then to int; 0.256 becomes 25.6 and rounds to 26.
                        return (int) (double) Math.round(presentageResultLongValue * 100);
                    }
                }
            }

        }
        return -1;
    }

    /**
     * Only while in backtest mode and getBacktestStatus reports RUNNING, scans the enter
     * algorithm's terms and then the exit algorithm's terms. The first term whose backtest
     * resolution and normal resolution are both set and differ decides the result, which is that
     * backtest resolution as readable text. Returns null when nothing differs or the preconditions
     * fail.
     */
    public String checkForResolutionInconsistency() {
        if (isBackTestMode() && getBacktestStatus() == BacktestStatus.RUNNING) {
            // Uses the enterAlgorithm field directly, so a pending enter algorithm is not scanned
            // here.
            if (enterAlgorithm != null && enterAlgorithm.getConditions() != null) {
                for (Condition condition:enterAlgorithm.getConditions()) {
                    if (condition.getTerms()!= null) {
                        for (Term term: condition.getTerms()) {
                            // Terms with either resolution null are skipped rather than counted as
                            // a mismatch.
                            if ((term.getBackTestResolution() != null && term.getResolution() != null)
                                    && !term.getBackTestResolution().equals(term.getResolution())) {
                                // Debug log under the tag "Resolution" with both values; the exit
                                // scan below returns without logging.
                                Log.d("Resolution", "getBackTestResolution:"+ term.getBackTestResolution() + " getResolution:" + term.getResolution());
                                // Can still return null when the backtest resolution code is not
                                // one of the labels known to getBacktestTermResolutionString.
                                return getBacktestTermResolutionString(term.getBackTestResolution());
                            }
                        }
                    }
                }
            }
            // Reached only when no enter term differs, so an enter mismatch always wins over an
            // exit one.
            if (exitAlgorithm != null && exitAlgorithm.getConditions() != null) {
                for (Condition condition:exitAlgorithm.getConditions()) {
                    if (condition.getTerms()!= null) {
                        for (Term term: condition.getTerms()) {
                            if ((term.getBackTestResolution() != null && term.getResolution() != null)
                                    && !term.getBackTestResolution().equals(term.getResolution())) {
                                return getBacktestTermResolutionString(term.getBackTestResolution());
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Turns the snapshot's stop subtype into a BacktestError by matching it against the toString
     * text of BacktestMissingData and then BacktestTechnicalIssue. Any other subtype, a null
     * subtype or a null snapshot gives NONE.
     */
    public BacktestError checkForBacktestErrorOnRerun() {
        if (liveStrategySnapshot != null && liveStrategySnapshot.stopSubType != null) {
            if (liveStrategySnapshot.stopSubType.equals(BacktestError.BacktestMissingData.toString())) {
                return BacktestError.BacktestMissingData;
            } else {
                if (liveStrategySnapshot.stopSubType.equals(BacktestError.BacktestTechnicalIssue.toString())) {
                    return BacktestError.BacktestTechnicalIssue;
                }
            }
        }
        return BacktestError.NONE;
    }

    /**
     * Turns a resolution code into display text, for example "Min5" into "5 minutes" and "Hour1"
     * into "1 hour"; "Day", "Week", "Month" and "NA" come back unchanged. Unknown codes fall
     * through the empty default and return null, and a null argument makes the String switch throw
     * a NullPointerException.
     */
    public String getBacktestTermResolutionString(String backtestResolution) {
        switch (backtestResolution) {
            case ("Sec1"): return "1 second";
            case ("Sec5"): return "5 seconds";
            case ("Sec10"): return "10 seconds";
            case ("Sec15"): return "15 seconds";
            case ("Sec30"): return "30 seconds";
            case ("Min1"): return "1 minute";
            case ("Min2"): return "2 minutes";
            case ("Min3"): return "3 minutes";
            case ("Min5"): return "5 minutes";
            case ("Min10"): return "10 minutes";
            case ("Min20"): return "20 minutes";
            case ("Min30"): return "30 minutes";
            case ("Hour1"): return "1 hour";
            case ("Hour2"): return "2 hours";
            case ("Hour3"): return "3 hours";
            case ("Hour4"): return "4 hours";
            case ("Hour8"): return "8 hours";
            case ("Day"): return "Day";
            case ("Week"): return "Week";
            case ("Month"): return "Month";
            case ("NA"): return "NA";
            default:
        }
        return null;
    }


    public String getAssetType() {
        return assetType;
    }

    public List<String> getAssets() {
        return assets;
    }

    public String getBackTestEndDate() {
        return backTestEndDate;
    }

    public String getBackTestStartDate() {
        return backTestStartDate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Double getCurrentHitAggregatedProfitPerUnit() {
        return currentHitAggregatedProfitPerUnit;
    }

    public String getDisplayUnits() {
        return displayUnits;
    }

    public Boolean getEnableRecurrentStrategy() {
        return enableRecurrentStrategy;
    }

    /**
     * Prefers the pending enter algorithm, so callers see it as soon as it is set, and the saved
     * one only when none is pending.
     */
    public EnterAlgorithm getEnterAlgorithm() {
        if (pendingEnterAlgorithm != null) return pendingEnterAlgorithm;
        else return enterAlgorithm;
    }

    public String getEnterAlgorithmSentence() {
        return enterAlgorithmSentence;
    }

    /**
     * Same preference as getEnterAlgorithm, for the exit side.
     */
    public ExitAlgorithm getExitAlgorithm() {
        if (pendingExitAlgorithm != null) return pendingExitAlgorithm;
        else return exitAlgorithm;
    }

    public String getExitAlgorithmSentence() {
        return exitAlgorithmSentence;
    }

    public ArrayList<HitReport> getHitReports() {
        return hitReports;
    }

    public ArrayList<HitState> getHitStates() {
        return hitStates;
    }

    public int getHitsCount() {
        return hitsCount;
    }

    public Integer getHitsLimit() {
        return hitsLimit;
    }

    public LiveStrategySnapshot getLiveStrategySnapshot() {
        return liveStrategySnapshot;
    }

    public boolean getNotifyOnFinish() {
        return notifyOnFinish;
    }

    public EnterAlgorithm getPendingEnterAlgorithm() {
        return pendingEnterAlgorithm;
    }

    public ExitAlgorithm getPendingExitAlgorithm() {
        return pendingExitAlgorithm;
    }

    public boolean getRecurrence() {
        return recurrence;
    }

    public String getSimplifiedText() {
        return simplifiedText;
    }

    public boolean getSimulationMode() {
        return simulationMode;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public Double getStopLoss() {
        return stopLoss;
    }

    public String getStoppedAt() {
        return stoppedAt;
    }

    /**
     * Never returns null: a missing id becomes an empty string.
     */
    public String getStrategyId() {
        return strategyId == null ? "" : strategyId;
    }

    public String getStrategyStatus() {
        return strategyStatus;
    }

    public String getStrategyType() {
        return this.strategyType;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Holds whatever int was passed to the constructor or setType; being transient, it is 0 after
     * deserialization.
     */
    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBackTestMode() {
        return backTestMode;
    }

    public boolean isDefaultUserAssetsUsed() {
        return defaultUserAssetsUsed;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isNotValidforUpdate() {
        return notValidforUpdate;
    }

    public boolean isShowProfit() {
        return showProfit;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setAssets(List<String> assets) {
        this.assets = assets;
    }

    public void setBackTestEndDate(String backTestEndDate) {
        this.backTestEndDate = backTestEndDate;
    }

    public void setBackTestMode(boolean backTestMode) {
        this.backTestMode = backTestMode;
    }

    public void setBackTestStartDate(String backTestStartDate) {
        this.backTestStartDate = backTestStartDate;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrentHitAggregatedProfitPerUnit(Double currentHitAggregatedProfitPerUnit) {
        this.currentHitAggregatedProfitPerUnit = currentHitAggregatedProfitPerUnit;
    }

    public void setDefaultUserAssetsUsed(boolean defaultUserAssetsUsed) {
        this.defaultUserAssetsUsed = defaultUserAssetsUsed;
    }

    public void setDisplayUnits(String displayUnits) {
        this.displayUnits = displayUnits;
    }

    public void setEnableRecurrentStrategy(Boolean enableRecurrentStrategy) {
        this.enableRecurrentStrategy = enableRecurrentStrategy;
    }

    public void setEnterAlgorithm(EnterAlgorithm enterAlgorithm) {
        this.enterAlgorithm = enterAlgorithm;
    }

    public void setEnterAlgorithmSentence(String enterAlgorithmSentence) {
        this.enterAlgorithmSentence = enterAlgorithmSentence;
    }

    /**
     * Setting null makes the next getExampleStrategyResult call build a fresh result.
     */
    public void setExampleStrategyResult(ExampleStrategyResult exampleStrategyResult) {
        this.exampleStrategyResult = exampleStrategyResult;
    }

    public void setExitAlgorithm(ExitAlgorithm exitAlgorithm) {
        this.exitAlgorithm = exitAlgorithm;
    }

    public void setExitAlgorithmSentence(String exitAlgorithmSentence) {
        this.exitAlgorithmSentence = exitAlgorithmSentence;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setHitReports(ArrayList<HitReport> hitReports) {
        this.hitReports = hitReports;
    }

    /**
     * Stores the given list object itself, so later addHitState calls append into the caller's
     * list.
     */
    public void setHitStates(ArrayList<HitState> hitStates) {
        this.hitStates = hitStates;
    }

    public void setHitsCount(int hitsCount) {
        this.hitsCount = hitsCount;
    }

    public void setHitsLimit(Integer hitsLimit) {
        this.hitsLimit = hitsLimit;
    }

    public void setLiveStrategySnapshot(LiveStrategySnapshot liveStrategySnapshot) {
        this.liveStrategySnapshot = liveStrategySnapshot;
    }

    /**
     * Changes only where new hits go; already queued hits stay in pendingMissingHits.
     */
    public void setNotValidforUpdate(boolean notValidforUpdate) {
        this.notValidforUpdate = notValidforUpdate;
    }

    public void setNotifyOnFinish(boolean notifyOnFinish) {
        this.notifyOnFinish = notifyOnFinish;
    }

    public void setPendingEnterAlgorithm(EnterAlgorithm pendingEnterAlgorithm) {
        this.pendingEnterAlgorithm = pendingEnterAlgorithm;
    }

    public void setPendingExitAlgorithm(ExitAlgorithm pendingExitAlgorithm) {
        this.pendingExitAlgorithm = pendingExitAlgorithm;
    }

    /**
     * Setting null is allowed; getPendingMissingHits creates a new empty list on next use.
     */
    public void setPendingMissingHits(ArrayList<HitState> pendingMissingHits) {
        this.pendingMissingHits = pendingMissingHits;
    }

    public void setRecurrence(boolean recurrence) {
        this.recurrence = recurrence;
    }

    public void setShowProfit(boolean showProfit) {
        this.showProfit = showProfit;
    }

    public void setSimplifiedText(String simplifiedText) {
        this.simplifiedText = simplifiedText;
    }

    public void setSimulationMode(boolean simulationMode) {
        this.simulationMode = simulationMode;
    }

    public void setStartedAt(String startedAt) {
        this.startedAt = startedAt;
    }

    public void setStopLoss(Double stopLoss) {
        this.stopLoss = stopLoss;
    }

    public void setStoppedAt(String stoppedAt) {
        this.stoppedAt = stoppedAt;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyStatus(String strategyStatus) {
        this.strategyStatus = strategyStatus;
    }

    public void setStrategyType(String strategyType) {
        this.strategyType = strategyType;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // Enter and Exit Algorithm classes


    public class ExitAlgorithm implements Serializable {
        /**
         * ExitAlgorithm and EnterAlgorithm have the same fields and accessors; each holds the
         * conditions scanned by checkForResolutionInconsistency and the actions of one side of the
         * strategy.
         */
        public String algorithmId;
        public String algorithmStatus;
        public ArrayList<Action> actions;
        public ArrayList<Condition> conditions;
        public String sentence;

        public ArrayList<Action> getActions() {
            return actions;
        }

        public String getAlgorithmId() {
            return algorithmId;
        }

        public String getAlgorithmStatus() {
            return algorithmStatus;
        }

        public ArrayList<Condition> getConditions() {
            return conditions;
        }

        public String getSentence() {
            return sentence;
        }

        public void setActions(ArrayList<Action> actions) {
            this.actions = actions;
        }

        public void setAlgorithmId(String algorithmId) {
            this.algorithmId = algorithmId;
        }

        public void setAlgorithmStatus(String algorithmStatus) {
            this.algorithmStatus = algorithmStatus;
        }

        public void setConditions(ArrayList<Condition> conditions) {
            this.conditions = conditions;
        }

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }
    }

    /**
     * Same shape as ExitAlgorithm; instances reach Strategy through enterAlgorithm and
     * pendingEnterAlgorithm.
     */
    public class EnterAlgorithm implements Serializable {
        public String algorithmId;
        public String algorithmStatus;
        public ArrayList<Action> actions;
        public ArrayList<Condition> conditions;
        public String sentence;

        public ArrayList<Action> getActions() {
            return actions;
        }

        public String getAlgorithmId() {
            return algorithmId;
        }

        public String getAlgorithmStatus() {
            return algorithmStatus;
        }

        public ArrayList<Condition> getConditions() {
            return conditions;
        }

        public String getSentence() {
            return sentence;
        }

        public void setActions(ArrayList<Action> actions) {
            this.actions = actions;
        }

        public void setAlgorithmId(String algorithmId) {
            this.algorithmId = algorithmId;
        }

        public void setAlgorithmStatus(String algorithmStatus) {
            this.algorithmStatus = algorithmStatus;
        }

        public void setConditions(ArrayList<Condition> conditions) {
            this.conditions = conditions;
        }

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }
    }


    //LiveStrategySnapshot

    public class LiveStrategySnapshot implements Serializable {
        /**
         * Live state of the strategy at one moment: status and stop subtype feed the status
         * helpers, createdAt feeds the progress calculation, and algorithms and pendingAlgorithms
         * feed the entry and exit checks.
         */
        public String id;
        public String userId;
        public String title;
        public String createdAt;
        public String stoppedAt;
        public String stopType;
        public String startedAt;
        public String strategyStatus;
        public String stopSubType;
        public String hitStartTime;
        public PnlState pnlState;
        public Algorithms algorithms;
        public Algorithms pendingAlgorithms;
        /**
         * Typed as a list of plain Object, so its elements carry no structure at this level.
         */
        public ArrayList<Object> termStates;
        public int hit;
        public boolean stopLossReached;
        public boolean hitsLimitReached;
        public double pipsPnl;
        public List<String> templateGroups;
        public BuyingPowerState buyingPowerState;

        public Algorithms getAlgorithms() {
            return algorithms;
        }


        public BuyingPowerState getBuyingPowerState() {
            return buyingPowerState;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        /**
         * Reads the hitStartTime field under a different accessor name; setCurrentHitStartTime
         * writes the same field.
         */
        public String getCurrentHitStartTime() {
            return hitStartTime;
        }

        public int getHit() {
            return hit;
        }

        public String getId() {
            return id;
        }

        public Algorithms getPendingAlgorithms() {
            return pendingAlgorithms;
        }

        public double getPipsPnl() {
            return pipsPnl;
        }

        public PnlState getPnlState() {
            return pnlState;
        }

        public String getStartedAt() {
            return startedAt;
        }

        public boolean getStopLossReached() {
            return stopLossReached;
        }

        public String getStopSubType() {
            return stopSubType;
        }

        /**
         * Returns an empty string instead of null, unlike getStopSubType which returns null as is.
         */
        public String getStopType() {
            return stopType == null ? "" : stopType;
        }

        public String getStoppedAt() {
            return stoppedAt;
        }

        public String getStrategyStatus() {
            return strategyStatus;
        }

        public List<String> getTemplateGroups() {
            return templateGroups;
        }

        public ArrayList<Object> getTermStates() {
            return termStates;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public void setAlgorithms(Algorithms algorithms) {
            this.algorithms = algorithms;
        }

        public void setBuyingPowerState(BuyingPowerState buyingPowerState) {
            this.buyingPowerState = buyingPowerState;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setCurrentHitStartTime(String hitStartTime) {
            this.hitStartTime = hitStartTime;
        }

        public void setHit(int hit) {
            this.hit = hit;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPendingAlgorithms(Algorithms pendingAlgorithms) {
            this.pendingAlgorithms = pendingAlgorithms;
        }

        public void setPipsPnl(double pipsPnl) {
            this.pipsPnl = pipsPnl;
        }

        public void setPnlState(PnlState pnlState) {
            this.pnlState = pnlState;
        }

        public void setStartedAt(String startedAt) {
            this.startedAt = startedAt;
        }

        public void setStopLossReached(boolean stopLossReached) {
            this.stopLossReached = stopLossReached;
        }

        public void setStopSubType(String stopSubType) {
            this.stopSubType = stopSubType;
        }

        public void setStopType(String stopType) {
            this.stopType = stopType;
        }

        public void setStoppedAt(String stoppedAt) {
            this.stoppedAt = stoppedAt;
        }

        public void setStrategyStatus(String strategyStatus) {
            this.strategyStatus = strategyStatus;
        }

        public void setTemplateGroups(List<String> templateGroups) {
            this.templateGroups = templateGroups;
        }

        public void setTermStates(ArrayList<Object> termStates) {
            this.termStates = termStates;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    //Enter

    public class Enter implements Serializable {
        /**
         * Enter part of a snapshot's Algorithms; hasEntryCondtions counts its conditions list.
         */
        public String algorithmId;
        public String algorithmStartTime;
        public String algorithmStatus;
        public ArrayList<Condition> conditions;
        /**
         * A condition-met flag for the algorithm as a whole, alongside the per-condition flags
         * kept on Condition.
         */
        public boolean isConditionMet;

        public String getAlgorithmId() {
            return algorithmId;
        }

        public String getAlgorithmStartTime() {
            return algorithmStartTime;
        }

        public String getAlgorithmStatus() {
            return algorithmStatus;
        }

        public ArrayList<Condition> getConditions() {
            return conditions;
        }

        public boolean getIsConditionMet() {
            return isConditionMet;
        }

        public void setAlgorithmId(String algorithmId) {
            this.algorithmId = algorithmId;
        }

        public void setAlgorithmStartTime(String algorithmStartTime) {
            this.algorithmStartTime = algorithmStartTime;
        }

        public void setAlgorithmStatus(String algorithmStatus) {
            this.algorithmStatus = algorithmStatus;
        }

        public void setConditions(ArrayList<Condition> conditions) {
            this.conditions = conditions;
        }

        public void setIsConditionMet(boolean isConditionMet) {
            this.isConditionMet = isConditionMet;
        }
    }

    //Exit

    public class Exit implements Serializable {
        /**
         * Exit part of a snapshot's Algorithms; hasExitAlgorithm checks only that an Exit object
         * exists, not its contents.
         */
        public String algorithmId;
        public String algorithmStatus;
        public ArrayList<Condition> conditions;
        public boolean isConditionMet;

        public String getAlgorithmId() {
            return algorithmId;
        }

        public String getAlgorithmStatus() {
            // Returns an empty string instead of null, so callers can compare it without a null
            // check.
            return algorithmStatus == null ? "" : algorithmStatus;
        }

        public ArrayList<Condition> getConditions() {
            return conditions;
        }

        public boolean getIsConditionMet() {
            return isConditionMet;
        }

        public void setAlgorithmId(String algorithmId) {
            this.algorithmId = algorithmId;
        }

        public void setAlgorithmStatus(String algorithmStatus) {
            this.algorithmStatus = algorithmStatus;
        }

        public void setConditions(ArrayList<Condition> conditions) {
            this.conditions = conditions;
        }

        public void setIsConditionMet(boolean isConditionMet) {
            this.isConditionMet = isConditionMet;
        }
    }

    //Condition

    public class Condition implements Serializable {
        /**
         * One condition inside an algorithm; checkForResolutionInconsistency reads only its terms,
         * while the other fields are stored as given.
         */
        public String conditionId;
        public String type;
        public String actualTitle;
        public String actualDescription;
        public boolean actualVisible;
        public String referenceTitle;
        public String referenceDescription;
        public boolean referenceVisible;
        public boolean isConditionMet;
        public ArrayList<Term> terms;
        public String equalityType;
        /**
         * Primitive doubles default to 0.0 when no value was set, so a missing reference or scale
         * bound reads as zero.
         */
        public double reference;
        public String interval;
        public double scaleMin;
        public double scaleMax;

        public String getActualDescription() {
            return actualDescription;
        }

        public String getActualTitle() {
            return actualTitle;
        }

        public boolean getActualVisible() {
            return actualVisible;
        }

        public String getConditionId() {
            return conditionId;
        }

        public String getEqualityType() {
            return equalityType;
        }

        public String getInterval() {
            return interval;
        }

        public double getReference() {
            return reference;
        }

        public String getReferenceDescription() {
            return referenceDescription;
        }

        public String getReferenceTitle() {
            return referenceTitle;
        }

        public boolean getReferenceVisible() {
            return referenceVisible;
        }

        public double getScaleMax() {
            return scaleMax;
        }

        public double getScaleMin() {
            return scaleMin;
        }

        public ArrayList<Term> getTerms() {
            return terms;
        }

        public String getType() {
            return type;
        }

        /**
         * The boolean getter and setConditionMet both work on the isConditionMet field.
         */
        public boolean isConditionMet() {
            return isConditionMet;
        }

        public void setActualDescription(String actualDescription) {
            this.actualDescription = actualDescription;
        }

        public void setActualTitle(String actualTitle) {
            this.actualTitle = actualTitle;
        }

        public void setActualVisible(boolean actualVisible) {
            this.actualVisible = actualVisible;
        }

        public void setConditionId(String conditionId) {
            this.conditionId = conditionId;
        }

        public void setConditionMet(boolean conditionMet) {
            isConditionMet = conditionMet;
        }

        public void setEqualityType(String equalityType) {
            this.equalityType = equalityType;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        public void setReference(double reference) {
            this.reference = reference;
        }

        public void setReferenceDescription(String referenceDescription) {
            this.referenceDescription = referenceDescription;
        }

        public void setReferenceTitle(String referenceTitle) {
            this.referenceTitle = referenceTitle;
        }

        public void setReferenceVisible(boolean referenceVisible) {
            this.referenceVisible = referenceVisible;
        }

        public void setScaleMax(double scaleMax) {
            this.scaleMax = scaleMax;
        }

        public void setScaleMin(double scaleMin) {
            this.scaleMin = scaleMin;
        }

        public void setTerms(ArrayList<Term> terms) {
            this.terms = terms;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    //Term

    public class Term implements Serializable {
        /**
         * One input of a condition; resolution and backTestResolution are compared in
         * checkForResolutionInconsistency, and a mismatch is reported using backTestResolution.
         */
        public String tradingViewSymbol;
        public String assetType;
        public String resolution;
        public String backTestResolution;
        public String study;

        public String getAssetType() {
            return assetType;
        }

        public String getBackTestResolution() {
            return backTestResolution;
        }

        public String getResolution() {
            return resolution;
        }

        public String getStudy() {
            return study;
        }

        public String getTradingViewSymbol() {
            return tradingViewSymbol;
        }

        public void setAssetType(String assetType) {
            this.assetType = assetType;
        }

        public void setBackTestResolution(String backTestResolution) {
            this.backTestResolution = backTestResolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setStudy(String study) {
            this.study = study;
        }

        public void setTradingViewSymbol(String tradingViewSymbol) {
            this.tradingViewSymbol = tradingViewSymbol;
        }
    }

    //Action

    public class Action implements Serializable {
        /**
         * One action of an algorithm; the fields are stored and returned without any checks.
         */
        public String tradingViewSymbol;
        public String assetType;
        public String executionProvider;
        public String accountId;

        public String getAccountId() {
            return accountId;
        }

        public String getAssetType() {
            return assetType;
        }

        public String getExecutionProvider() {
            return executionProvider;
        }

        public String getTradingViewSymbol() {
            return tradingViewSymbol;
        }


        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAssetType(String assetType) {
            this.assetType = assetType;
        }

        public void setExecutionProvider(String executionProvider) {
            this.executionProvider = executionProvider;
        }

        public void setTradingViewSymbol(String tradingViewSymbol) {
            this.tradingViewSymbol = tradingViewSymbol;
        }
    }

    //Algorithms
    public class Algorithms implements Serializable {
        /**
         * Pairs an Enter and an Exit; a snapshot keeps one instance for current algorithms and one
         * for pending ones.
         */
        public Enter enter;
        public Exit exit;

        public Enter getEnter() {
            return enter;
        }

        public Exit getExit() {
            return exit;
        }

        public void setEnter(Enter enter) {
            this.enter = enter;
        }

        public void setExit(Exit exit) {
            this.exit = exit;
        }
    }

    /**
     * Profit-and-loss figures of a snapshot. Primitive fields default to 0.0 or 0, while the boxed
     * Double fields can be null and only currentHitAggregatedProfitPerUnit gets a guard.
     */
    public class PnlState implements Serializable {

        public int winningHitsCount;
        public int losingHitsCount;
        public double winningHitsAveragePnl;
        public double losingHitsAveragePnl;

        public double winningHitsTotalPnl;
        public double losingHitsTotalPnl;

        public double currentHitEntryVolume;



        public double currentHitPipsPnl;
        public double currentHitPnl;

        /**
         * Boxed so that a missing value is null; its getter turns null and NaN into 0.0.
         */
        public Double currentHitAggregatedProfitPerUnit;
        public double currentHitPercentagePnl;
        public double totalPercentagePnl;

        public double currentHitPercentagePnlHigh;
        public double currentHitPercentagePnlLow;
        public double currentHitPercentagePnlOpen;
        /**
         * Boxed like the aggregated profit, but their getters return null as is.
         */
        public Double currentHitPnlOpen;
        public Double currentHitPnlClose;
        public double currentHitPnlHigh;
        public double currentHitPnlLow;
        public double totalPnl;

        /**
         * Returns 0.0 for null or NaN, so a stored NaN reads as 0.0 while a real value such as
         * 1.25 comes back unchanged.
         */
        public Double getCurrentHitAggregatedProfitPerUnit() {
            if (currentHitAggregatedProfitPerUnit == null || currentHitAggregatedProfitPerUnit.isNaN())
                return 0.0;
            return currentHitAggregatedProfitPerUnit;
        }

        /**
         * Takes a primitive double that is boxed on storing, so this setter can never store null,
         * though it can store NaN.
         */
        public void setCurrentHitAggregatedProfitPerUnit(double currentHitAggregatedProfitPerUnit) {
            this.currentHitAggregatedProfitPerUnit = currentHitAggregatedProfitPerUnit;
        }

        public double getCurrentHitEntryVolume() {
            return currentHitEntryVolume;
        }

        public double getCurrentHitPercentagePnl() {
            return currentHitPercentagePnl;
        }

        public double getCurrentHitPercentagePnlHigh() {
            return currentHitPercentagePnlHigh;
        }

        public double getCurrentHitPercentagePnlLow() {
            return currentHitPercentagePnlLow;
        }

        public double getCurrentHitPercentagePnlOpen() {
            return currentHitPercentagePnlOpen;
        }

        public double getCurrentHitPipsPnl() {
            return currentHitPipsPnl;
        }

        public double getCurrentHitPnl() {
            return currentHitPnl;
        }

        public Double getCurrentHitPnlClose() {
            return currentHitPnlClose;
        }

        public double getCurrentHitPnlHigh() {
            return currentHitPnlHigh;
        }

        public double getCurrentHitPnlLow() {
            return currentHitPnlLow;
        }

        public Double getCurrentHitPnlOpen() {
            return currentHitPnlOpen;
        }

        public double getLosingHitsAveragePnl() {
            return losingHitsAveragePnl;
        }

        public int getLosingHitsCount() {
            return losingHitsCount;
        }

        public double getLosingHitsTotalPnl() {
            return losingHitsTotalPnl;
        }

        public double getTotalPercentagePnl() {
            return totalPercentagePnl;
        }

        public double getTotalPnl() {
            return totalPnl;
        }

        public double getWinningHitsAveragePnl() {
            return winningHitsAveragePnl;
        }

        public int getWinningHitsCount() {
            return winningHitsCount;
        }

        public double getWinningHitsTotalPnl() {
            return winningHitsTotalPnl;
        }

        public void setCurrentHitEntryVolume(double currentHitEntryVolume) {
            this.currentHitEntryVolume = currentHitEntryVolume;
        }

        public void setCurrentHitPercentagePnl(double currentHitPercentagePnl) {
            this.currentHitPercentagePnl = currentHitPercentagePnl;
        }

        public void setCurrentHitPercentagePnlHigh(double currentHitPercentagePnlHigh) {
            this.currentHitPercentagePnlHigh = currentHitPercentagePnlHigh;
        }

        public void setCurrentHitPercentagePnlLow(double currentHitPercentagePnlLow) {
            this.currentHitPercentagePnlLow = currentHitPercentagePnlLow;
        }

        public void setCurrentHitPercentagePnlOpen(double currentHitPercentagePnlOpen) {
            this.currentHitPercentagePnlOpen = currentHitPercentagePnlOpen;
        }

        public void setCurrentHitPipsPnl(double currentHitPipsPnl) {
            this.currentHitPipsPnl = currentHitPipsPnl;
        }

        public void setCurrentHitPnl(double currentHitPnl) {
            this.currentHitPnl = currentHitPnl;
        }

        public void setCurrentHitPnlClose(Double currentHitPnlClose) {
            this.currentHitPnlClose = currentHitPnlClose;
        }

        public void setCurrentHitPnlHigh(double currentHitPnlHigh) {
            this.currentHitPnlHigh = currentHitPnlHigh;
        }

        public void setCurrentHitPnlLow(double currentHitPnlLow) {
            this.currentHitPnlLow = currentHitPnlLow;
        }

        public void setCurrentHitPnlOpen(Double currentHitPnlOpen) {
            this.currentHitPnlOpen = currentHitPnlOpen;
        }

        public void setLosingHitsAveragePnl(double losingHitsAveragePnl) {
            this.losingHitsAveragePnl = losingHitsAveragePnl;
        }

        public void setLosingHitsCount(int losingHitsCount) {
            this.losingHitsCount = losingHitsCount;
        }

        public void setLosingHitsTotalPnl(double losingHitsTotalPnl) {
            this.losingHitsTotalPnl = losingHitsTotalPnl;
        }

        public void setTotalPercentagePnl(double totalPercentagePnl) {
            this.totalPercentagePnl = totalPercentagePnl;
        }

        public void setTotalPnl(double totalPnl) {
            this.totalPnl = totalPnl;
        }

        public void setWinningHitsAveragePnl(double winningHitsAveragePnl) {
            this.winningHitsAveragePnl = winningHitsAveragePnl;
        }

        public void setWinningHitsCount(int winningHitsCount) {
            this.winningHitsCount = winningHitsCount;
        }

        public void setWinningHitsTotalPnl(double winningHitsTotalPnl) {
            this.winningHitsTotalPnl = winningHitsTotalPnl;
        }
    }

    /**
     * Buying power in use and in total as plain doubles; no ratio or check is derived here.
     */
    public class BuyingPowerState implements Serializable {
        public double buyingPowerInUse;
        public double buyingPowerTotal;

        public double getBuyingPowerInUse() {
            return buyingPowerInUse;
        }

        public double getBuyingPowerTotal() {
            return buyingPowerTotal;
        }

        public void setBuyingPowerInUse(double buyingPowerInUse) {
            this.buyingPowerInUse = buyingPowerInUse;
        }

        public void setBuyingPowerTotal(double buyingPowerTotal) {
            this.buyingPowerTotal = buyingPowerTotal;
        }
    }

    /**
     * Static nested, so unlike the other nested classes it can be created and serialized without
     * an enclosing Strategy. Holds the result of one hit.
     */
    public static class HitReport implements Serializable {

        public String id;
        public int hit;
        public String strategyId;
        public String creationTime;
        public String hitStartTime;
        public double pnl;
        public double pnlOpen;
        public double pnlHigh;
        public double pnlLow;
        public double pnlClose;
        public double percentagePnl;
        public double entryVolumeInPnlCurrency;

        /**
         * Returns 0 instead of NaN and logs at debug level under "ROI", so sums over reports are
         * not turned into NaN by one bad value; a report with NaN pnl adds 0.
         */
        public double getPnl() {
            if (Double.isNaN(pnl)) {
                Log.d("ROI", "pnl is nan");
                return 0;
            } else {
                return pnl;
            }
        }

        /**
         * Same NaN guard and log as getPnl; the other numeric getters, percentagePnl included,
         * return the raw value even when it is NaN.
         */
        public double getEntryVolumeInPnlCurrency() {
            if (Double.isNaN(entryVolumeInPnlCurrency)) {
                Log.d("ROI", "entryVolumeInPnlCurrency is nan");
                return 0;
            } else {
                return entryVolumeInPnlCurrency;
            }
        }

        public String getCreationTime() {
            return creationTime;
        }

        public int getHit() {
            return hit;
        }

        public String getHitStartTime() {
            return hitStartTime;
        }

        public String getId() {
            return id;
        }

        public double getPercentagePnl() {
            return percentagePnl;
        }

        public double getPnlClose() {
            return pnlClose;
        }

        public double getPnlHigh() {
            return pnlHigh;
        }

        public double getPnlLow() {
            return pnlLow;
        }

        public double getPnlOpen() {
            return pnlOpen;
        }

        public String getStrategyId() {
            return strategyId;
        }

        public void setCreationTime(String creationTime) {
            this.creationTime = creationTime;
        }

        public void setEntryVolumeInPnlCurrency(double entryVolumeInPnlCurrency) {
            this.entryVolumeInPnlCurrency = entryVolumeInPnlCurrency;
        }

        public void setHit(int hit) {
            this.hit = hit;
        }

        public void setHitStartTime(String hitStartTime) {
            this.hitStartTime = hitStartTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPercentagePnl(double percentagePnl) {
            this.percentagePnl = percentagePnl;
        }

        public void setPnl(double pnl) {
            this.pnl = pnl;
        }

        public void setPnlClose(double pnlClose) {
            this.pnlClose = pnlClose;
        }

        public void setPnlHigh(double pnlHigh) {
            this.pnlHigh = pnlHigh;
        }

        public void setPnlLow(double pnlLow) {
            this.pnlLow = pnlLow;
        }

        public void setPnlOpen(double pnlOpen) {
            this.pnlOpen = pnlOpen;
        }

        public void setStrategyId(String strategyId) {
            this.strategyId = strategyId;
        }
    }



}
