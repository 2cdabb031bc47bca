package com.cytevik.customer.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date text in the user's time zone (Preferences "time_zone", the device zone until one is stored).
 * The zone is read once and kept until clearCache().
 */
public class DateUtils {

    private static TimeZone timeZone;

    private static TimeZone getTimeZone() {
        if (timeZone == null) {
            String id = Preferences.getString("time_zone", "");
            timeZone = TextUtils.isEmpty(id) ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
        }
        return timeZone;
    }

    public static void clearCache() {
        timeZone = null;
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(getTimeZone());
        return format;
    }

    /**
     * Null when the text is null or does not match the pattern.
     */
    public static Date parseDate(String value, String pattern) {
        if (value == null) {
            return null;
        }
        try {
            return format(pattern).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        return format(pattern).format(date);
    }

    public static String formatDate(Calendar calendar, String pattern) {
        return formatDate(calendar.getTime(), pattern);
    }

    /**
     * Rewrites the text from one pattern into another, e.g. "1990-04-05T00:00" to "05-04-1990".
     * Text that does not match fromPattern is returned as it is.
     */
    public static String convertDateFormat(String value, String fromPattern, String toPattern) {
        Date date = parseDate(value, fromPattern);
        return date == null ? value : formatDate(date, toPattern);
    }

    /**
     * Hour of day (0-23) of a "yyyy-MM-dd'T'HH:mm:ss" text, or -1 for any other text.
     */
    public static int getHour(String dateTime) {
        Date date = parseDate(dateTime, "yyyy-MM-dd'T'HH:mm:ss");
        if (date == null) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance(getTimeZone());
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
