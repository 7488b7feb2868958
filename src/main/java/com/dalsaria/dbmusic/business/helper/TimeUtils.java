/*
 * Formats durations and dates as strings and reads fields of the current time from Calendar in the
 * default time zone. Several methods share the static builder, decimalFormat and dateFormat, and
 * some replace builder with a new instance, so calls must not run concurrently on different
 * threads. Durations are taken in milliseconds, except in formatMinutesSeconds, whose argument is
 * split as seconds.
 */
package com.dalsaria.dbmusic.business.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    /**
     * Shared scratch buffer: formatDuration and formatMinutesSeconds clear it with setLength(0),
     * and other methods assign a new one.
     */
    public static StringBuilder builder = new StringBuilder();
    public static DecimalFormat decimalFormat = new DecimalFormat();
    public static String datePattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Locale.CHINA fixes the formatting locale; the time zone is still the device default.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.CHINA);

    /**
     * 毫秒转 00:00
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long duration) {
        // Worked example: 3,725,000 ms is 3725 s, or 62 min, which splits into 1 h 2 min 5 s and
        // prints "01:02:05". 65,000 ms gives "01:05". Hours are not wrapped at 24.
        long second = duration / 1000;
        long minute = second / 60;
        long hour = minute / 60;
        minute = minute % 60;
        second = second % 60;

        builder.setLength(0);
        // The pattern is applied on each call because decimalFormat is shared. "00" pads to at
        // least two digits but never cuts, so 100 hours prints as "100".
        decimalFormat.applyPattern("00");
        if (hour != 0) {
            builder.append(decimalFormat.format(hour))
                    .append(":")
                    .append(decimalFormat.format(minute))
                    .append(":")
                    .append(decimalFormat.format(second));
        } else {
            builder.append(decimalFormat.format(minute))
                    .append(":")
                    .append(decimalFormat.format(second));
        }
        return builder.toString();
    }

    /**
     * 获取小时
     *
     * @return 12 小时制
     */
    public static int getHour12() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR runs from 0 to 11, so noon and midnight both give 0.
        return calendar.get(Calendar.HOUR);
    }

    /**
     * 获取小时
     *
     * @return 24 小时制
     */
    public static int getHour24() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取天
     */
    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取分钟
     */
    public static int getMinute() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MINUTE);
    }

    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the + 1: January gives 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static String formatDurationShort(long duration) {
        // Zero returns early. Other input yields the same text as formatDuration, but with a new
        // builder and a local DecimalFormat, so the shared formatter is left untouched.
        if (duration == 0) {
            return "00:00";
        }
        builder = new StringBuilder();
        long second = duration / 1000;
        long minute = second / 60;
        long hour = minute / 60;
        minute = minute % 60;
        second = second % 60;

        DecimalFormat format = new DecimalFormat();
        format.applyPattern("00");
        String minuteHour = format.format(hour);
        // Hours are tested through their formatted text: "00" means under one hour.
        if (TextUtils.equals(minuteHour, "00")) {
            return builder
                    .append(format.format(minute))
                    .append(":")
                    .append(format.format(second))
                    .toString();
        } else {
            return builder
                    .append(minuteHour)
                    .append(":")
                    .append(format.format(minute))
                    .append(":")
                    .append(format.format(second))
                    .toString();
        }
    }

    /**
     * 00分00秒显示
     */
    public static String formatMinutesSeconds(long millisecond) {

        if (millisecond == 0) {
            return "关闭";
        }
        builder.setLength(0);
        // The argument is split as seconds, not milliseconds. 125 gives 2 minutes 5 seconds,
        // printed "2分钟5秒"; 60 gives "1分钟"; 45 gives "45秒".
        long second = millisecond % 60;
        long minute = millisecond / 60;

        // From 60 minutes on there is no hour unit, and both parts always print: 3600 gives
        // "60分钟0秒".
        if (minute < 60) {
            if (minute == 0) {
                return builder
                        .append(second)
                        .append("秒")
                        .toString();
            } else if (second == 0) {
                return builder
                        .append(minute)
                        .append("分钟")
                        .toString();
            } else {
                return builder
                        .append(minute)
                        .append("分钟")
                        .append(second)
                        .append("秒")
                        .toString();
            }
        } else {
            return builder
                    .append(minute)
                    .append("分钟")
                    .append(second)
                    .append("秒")
                    .toString();
        }
    }

    /**
     * 获得当前秒
     */
    public static int getSecond() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.SECOND);
    }


    /**
     * 获取当前时间段；0=凌晨; 1=上午; 2=中午; 3=下午; 4=晚上; 5=深夜
     *
     * @return 0, 1, 2, 3, 4, 5
     */
    public static int getTimeSlot() {
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        final int hour = cal.get(Calendar.HOUR_OF_DAY);
        // Boundaries: hours 0-5 give 0, 6-10 give 1, 11-12 give 2, 13-17 give 3, 18-21 give 4, and
        // 22-23 give 5. A time of 12:59 is still 2.
        if (hour < 6) {
            return 0;
        }
        if (hour < 11) {
            return 1;
        }
        if (hour < 13) {
            return 2;
        }
        if (hour < 18) {
            return 3;
        }
        if (hour < 22) {
            return 4;
        }
        return 5;
    }

    /**
     * 获取当天星期几 0, 1, 2, 3, 4, 5, 6
     *
     * @return 0=周日, 1=周一, 2=周二, 3=周三, 4=周四, 5=周五, 6=周六
     */
    public static int getWeekDay() {
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }


    public static String formatDateTime(long time) {
        Date date = new Date();
        date.setTime(time);
        return dateFormat.format(date);
    }

    /**
     * 获取当前年
     */
    public static int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }


    /**
     * 判断是否为同一天
     *
     * @param nowtime      现在时间
     * @param lastViewTime 上次查看时间
     */
    public static boolean isSameDay(long nowtime, long lastViewTime) {
        // Compares the year-month-day text from formatDate in the default time zone, so 23:59 and
        // 00:01 of the next day count as different days.
        return TextUtils.equals(formatDate(new Date(nowtime)), formatDate(new Date(lastViewTime)));
    }

    public static String formatDateFromSeconds(String pubDate) {
        if (TextUtils.isEmpty(pubDate)) {
            return "";
        }
        builder = new StringBuilder();
        // Appending "000" turns a seconds string into milliseconds, so "12" becomes 12000.
        // Non-numeric text throws NumberFormatException from parseLong.
        pubDate = builder.append(pubDate).append("000").toString();
        Date date = new Date(Long.parseLong(pubDate));
        return formatDate(date);
    }

    public static String formatDate(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int year = instance.get(Calendar.YEAR);
        int mouth = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DATE);
        int hour = instance.get(Calendar.HOUR);
        int minute = instance.get(Calendar.MINUTE);
        int second = instance.get(Calendar.SECOND);

        builder = new StringBuilder();
        // The text holds year, month and day only, none zero-padded: month 3, day 5 gives "3月5日"
        // after the year.
        return builder.append(year)
                .append("年")
                .append(mouth)
                .append("月")
                .append(day)
                .append("日")
                .toString();
    }

    public static String formatDateTimeWithHour(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int year = instance.get(Calendar.YEAR);
        int mouth = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DATE);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        int second = instance.get(Calendar.SECOND);

        builder = new StringBuilder();
        // The hour is in 24-hour form and unpadded, while the minute is padded to two digits, so
        // 9:05 prints as " 9:05" after the date.
        return builder.append(year)
                .append("年")
                .append(mouth)
                .append("月")
                .append(day)
                .append("日")
                .append(" ")
                .append(hour)
                .append(":")
                .append(minute < 10 ? "0" : "")
                .append(minute)
                .toString();
    }

}
