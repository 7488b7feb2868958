/*
 * Turns a millisecond count into clock text, either mm:ss or hh:mm:ss, and picks the longer form
 * once the value reaches one hour.
 */
package app.util;

import android.text.TextUtils;

public class TimeFormatter {
    public static final long HOUR_SECONDS = 60 * 60;
    public static final String MINUTE_SECOND_FORMAT = "%02d:%02d";
    public static final String HOUR_MINUTE_SECOND_FORMAT = "%02d:%02d:%02d";

    /**
     * Negative input counts as zero and fractions of a second are dropped. For example, 3,725,000
     * ms is 3725 s, giving hour 1, minute 2 and second 5, so "01:02:05", or "02:05" with the
     * minute pattern, which drops the hours. Any other pattern receives hour, minute and second,
     * and a null or empty pattern falls back to hh:mm:ss.
     */
    public static String formatWithPattern(String pattern, long millis) {
        if (millis <= 0) {
            millis = 0;
        }
        int seconds = (int) (millis / 1000);
        int second = seconds % 60;
        int minute = (seconds / 60) % 60;
        int hour = seconds / 3600;

        if (MINUTE_SECOND_FORMAT.equals(pattern)) {
            return String.format(pattern, minute, second);
        } else if (HOUR_MINUTE_SECOND_FORMAT.equals(pattern)) {
            return String.format(pattern, hour, minute, second);
        } else {
            return String.format(TextUtils.isEmpty(pattern) ? HOUR_MINUTE_SECOND_FORMAT : pattern,
                    hour, minute, second);
        }

    }

    public static String formatDuration(long millis) {
        int seconds = (int) (millis / 1000);
        if (seconds >= HOUR_SECONDS) {
            return formatHours(millis);
        } else {
            return formatMinutes(millis);
        }
    }

    public static String getPattern(long millis) {
        int seconds = (int) (millis / 1000);
        if (seconds >= HOUR_SECONDS) {
            return HOUR_MINUTE_SECOND_FORMAT;
        } else {
            return MINUTE_SECOND_FORMAT;
        }
    }

    public static String formatMinutes(long millis) {
        return formatWithPattern(MINUTE_SECOND_FORMAT, millis);
    }

    public static String formatHours(long millis) {
        return formatWithPattern(HOUR_MINUTE_SECOND_FORMAT, millis);
    }
}
