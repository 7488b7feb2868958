package ad.util;

import java.util.Calendar;

/**
 * Calendar-day stamps for once-a-day ad limits.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Today as yyyyMMdd in local time, e.g. 20261216.
     */
    public static long currentDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000L + (c.get(Calendar.MONTH) + 1) * 100L + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The day stamp that daily frequency counters are kept under; the same value as
     * {@link #currentDay()}.
     */
    public static long currentTime() {
        return currentDay();
    }
}
