/*
 * Formats a millisecond duration as zero-padded minutes and seconds.
 */
package format;

import java.util.Locale;

/**
 * 时间格式转换
 *
 */
public class TimeFormatter {
    public static String formatDuration(long totalMills) {
        // Minutes are not capped at 59; for example, 3,725,000 ms gives 62 minutes and 5 seconds,
        // so "62:05".
        int minutes = (int) (totalMills / (60 * 1000L));
        int seconds = (int) ((totalMills / 1000L) % 60L);
        String siminutes = String.format(Locale.getDefault(), "%02d", minutes);
        String sseconds = String.format(Locale.getDefault(), "%02d", seconds);
        return siminutes + ":" + sseconds;
    }
}
