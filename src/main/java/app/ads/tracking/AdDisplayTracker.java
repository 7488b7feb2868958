/*
 * Records an ad's lifecycle as one int state plus a SystemClock.elapsedRealtime timestamp per
 * state, so later code can ask where the ad is and how long it was shown. Each mark method
 * overwrites the state and stamps its own time without checking the current state, so transitions
 * are not enforced here. The range checks compare state numbers, so they rely on the constants'
 * order, and getDisplayDurationSeconds combines the display time with the time of whichever end
 * state is current.
 */
package app.ads.tracking;

import android.os.SystemClock;

import java.io.Serializable;
import java.util.UUID;

/**
 * Track the state transition of an ad
 *
 */
public class AdDisplayTracker implements Serializable {
    /**
     * Values run from 13088 to 13097 in declaration order, and the before and after checks compare
     * these numbers, so inserting or renumbering a state changes what those checks return.
     */
    public static final int
            STATE_INITIALIZED = 13088,
            STATE_FETCHED = 13089,
            STATE_CONVERTED = 13090,
            STATE_DISPLAYED = 13091,
            STATE_FAILED = 13092,
            STATE_FINISHED = 13093,
            STATE_CLOSED = 13094,
            STATE_TERMINATED = 13095,
            STATE_SKIPPED = 13096,
            STATE_TRIGGERED = 13097;

    public static final String TAG = AdDisplayTracker.class.getSimpleName();
    public int status = STATE_INITIALIZED;

    /**
     * Random UUID string assigned once in the constructor, which tells tracker instances apart.
     */
    public String uuid;
    /**
     * Each time field holds milliseconds since boot from elapsedRealtime and stays 0 until its
     * mark method runs; values taken in different boots cannot be compared.
     */
    public long initializeTime;
    public long fetchTime;
    public long convertTime;
    public long displayTime;
    public long failedTime;
    public long finishTime;
    public long closedTime;
    public long terminatedTime;
    public long skippedTime;
    public long triggeredTime;

    public AdDisplayTracker() {
        uuid = UUID.randomUUID().toString();
    }

    public void markInitialized() {
        status = STATE_INITIALIZED;
        initializeTime = SystemClock.elapsedRealtime();
    }

    public void markFetched() {
        status = STATE_FETCHED;
        fetchTime = SystemClock.elapsedRealtime();
    }

    public void markConverted() {
        status = STATE_CONVERTED;
        convertTime = SystemClock.elapsedRealtime();
    }

    public void markDisplayed() {
        status = STATE_DISPLAYED;
        displayTime = SystemClock.elapsedRealtime();
    }

    public void markFailed() {
        status = STATE_FAILED;
        failedTime = SystemClock.elapsedRealtime();
    }
    public void markFinished() {
        status = STATE_FINISHED;
        finishTime = SystemClock.elapsedRealtime();
    }

    public void markTriggered() {
        status = STATE_TRIGGERED;
        triggeredTime = SystemClock.elapsedRealtime();
    }

    public void markClosed() {
        status = STATE_CLOSED;
        closedTime = SystemClock.elapsedRealtime();
    }

    public void markTerminated() {
        status = STATE_TERMINATED;
        terminatedTime = SystemClock.elapsedRealtime();
    }

    public void markSkipped() {
        status = STATE_SKIPPED;
        skippedTime = SystemClock.elapsedRealtime();
    }


    public int getStatus() {
        return status;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * These getters box the primitive fields, so they never return null; an unset time reads as 0.
     */
    public Long getInitializeTime() {
        return initializeTime;
    }

    public Long getFetchTime() {
        return fetchTime;
    }

    public Long getConvertTime() {
        return convertTime;
    }

    public Long getDisplayTime() {
        return displayTime;
    }

    public Long getFailedTime() {
        return failedTime;
    }

    public Long getFinishTime() {
        return finishTime;
    }

    public Long getTriggeredTime() {
        return triggeredTime;
    }

    public Long getClosedTime() {
        return closedTime;
    }

    public Long getTerminatedTime() {
        return terminatedTime;
    }

    public Long getSkippedTime() {
        return skippedTime;
    }

    /**
     * Picks the end time that matches the current state. DISPLAYED, and through the default branch
     * every other state such as FETCHED or FAILED, uses displayTime itself, so the result is 0.
     * For example, displayTime 10000 and closedTime 25500 in state CLOSED give 15500 / 1000 = 15
     * seconds, with integer division dropping the remainder.
     */
    public int getDisplayDurationSeconds() {
        try{
            long nt;
            switch (status) {
                default:
                case STATE_DISPLAYED:
                    nt = displayTime;
                    break;
                case STATE_FINISHED:
                    nt = finishTime;
                    break;
                case STATE_CLOSED:
                    nt = closedTime;
                    break;
                case STATE_TERMINATED:
                    nt = terminatedTime;
                    break;
                case STATE_SKIPPED:
                    nt = skippedTime;
                    break;
                case STATE_TRIGGERED:
                    nt = triggeredTime;
                    break;
            }
            int ds = (int) ((nt - displayTime) / 1000);
            // Any result above 200 seconds is replaced by 5, so a computed 300 seconds reports 5.
            if (ds > 200) {
                ds = 5;
            }
            return ds;

        }catch (Throwable e){

        }
        return 0;

    }
    /**
     * True for INITIALIZED, FETCHED, CONVERTED and DISPLAYED; isBeforeDisplayed excludes DISPLAYED
     * itself.
     */
    public boolean isDisplayedOrEarlier(){
        return status<=STATE_DISPLAYED;
    }
    public boolean isBeforeDisplayed(){
        return status<STATE_DISPLAYED;
    }

    /**
     * True for FAILED as well as the ending states, since FAILED is numbered above DISPLAYED.
     */
    public boolean isAfterDisplayed(){
        return status>STATE_DISPLAYED;
    }

    public boolean isClosed(){
        return STATE_CLOSED==status;
    }

    public boolean isSkipped(){
        return STATE_SKIPPED==status;
    }

    public boolean isDisplayed(){
        return STATE_DISPLAYED==status;
    }

    public boolean isFailed(){
        return STATE_FAILED==status;
    }

    public boolean isConverted(){
        return STATE_CONVERTED==status;
    }

    public boolean isInitialized(){
        return STATE_INITIALIZED==status;
    }

    public boolean isFetched(){
        return STATE_FETCHED==status;
    }

    public boolean isFinished(){
        return STATE_FINISHED==status;
    }

    public boolean isTerminated(){
        return STATE_TERMINATED==status;
    }

    public boolean isTriggered(){
        return STATE_TRIGGERED==status;
    }

    /**
     * Sets any int without validation and without touching the timestamps; a value outside the
     * constants makes every equality check false, but the range checks still compare it
     * numerically.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AdDisplay{" +
                "uuid='" + uuid + '\'' +
                ", status=" + status +
                ", initializeTm=" + initializeTime +
                ", fetchTm=" + fetchTime +
                ", convertTm=" + convertTime +
                ", displayTm=" + displayTime +
                ", failedTm=" + failedTime +
                ", finishTm=" + finishTime +
                ", closedTm=" + closedTime +
                ", terminatedTm=" + terminatedTime +
                ", skippedTm=" + skippedTime +
                ", triggeredTm=" + triggeredTime +
                '}';
    }
}
