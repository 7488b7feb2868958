/*
 * Predicate accepting an AdPlacement only while the current wall-clock time lies between its
 * configured start and end times, both inclusive.
 */
package app.schedule;

import app.ad.model.AdPlacement;
import util.predicate.Predicate;

public class TimeWindowChecker extends Predicate<AdPlacement>{

    @Override
    public boolean test(AdPlacement myAdWrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis >= myAdWrapper.getTimeConfig().getStartTime(0L)
                && currentTimeMillis <= myAdWrapper.getTimeConfig().getEndTime(0L);
    }
}
