package com.zaltatro.ultimatetv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting in the server's "yyyy-MM-dd HH:mm:ss" form.
 */
public final class DateUtil {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the local time zone.
     */
    public static String getDateString(long timeMs) {
        return formatTime(timeMs, DEFAULT_PATTERN);
    }

    public static String formatTime(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" date into epoch milliseconds; an empty or unreadable date
     * gives 0.
     */
    public static long getDateMs(String date) {
        if (date == null || date.isEmpty()) {
            return 0L;
        }
        try {
            Date parsed = new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(date);
            return parsed == null ? 0L : parsed.getTime();
        } catch (ParseException e) {
            KGLog.e("DateUtil", "getDateMs, bad date: " + date);
            return 0L;
        }
    }
}
