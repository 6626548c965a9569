/*
 * Static formatters for the fixed date patterns used by the app, plus parse helpers that fall back
 * instead of throwing. parse and parseDatetime give the current date on failure, parseFacebookDate
 * gives null, and format gives "". The shared SimpleDateFormat objects keep mutable state, so
 * concurrent use from several threads needs outside locking. initDateFormats rebuilds them all so
 * they pick up the current default locale and time zone.
 */
package com.evdavia.calciolibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    //------------------------------------------------------------------------------------------
    // formats
    //------------------------------------------------------------------------------------------
    static final String FACEBOOK_LONG_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    static SimpleDateFormat SERVER_FORMAT = new SimpleDateFormat("yyyyMMdd");
    static SimpleDateFormat PARSE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Date and time have no separator between them, matching the string parseDatetime builds.
     */
    static SimpleDateFormat DATETIME_PARSE_FORMAT = new SimpleDateFormat("yyyy-MM-ddHH:mmZ");
    static SimpleDateFormat LONG_FORMAT = new SimpleDateFormat("EEEE dd MMMM yyyy");
    static SimpleDateFormat SHORT_WEEKDAY_FORMAT = new SimpleDateFormat("EE");
    static SimpleDateFormat SHORT_FORMAT = new SimpleDateFormat("dd MMM");
    static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    static SimpleDateFormat SHORT_FULL_FORMAT = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Any exception, such as a null date, gives "" instead of propagating.
     */
    public static String format(Date date) {
        try {
            return PARSE_FORMAT.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "2020-05-17" gives midnight of that day in the default time zone; unparsable input gives the
     * current time, which callers cannot tell apart from a real result.
     */
    public static Date parse(String date) {
        try {
            return PARSE_FORMAT.parse(date);
        } catch (Exception e) {
            return new Date();
        }
    }
    public static Date parseDatetime(String date, String time, String tzOffset) {
        try {
            // Offsets come as "+01:00" or "+0100"; anything else falls back to "+02:00".
            // Date, time and offset are joined with no separator and the offset's colon dropped,
            // e.g. "2020-05-1720:45+0100", as "Z" reads it on every Android version.
            if ((tzOffset == null) || (tzOffset.replace(":", "").length() != 5))
                tzOffset = "+02:00";
            // An offset such as "1" fails the length check and becomes "+02:00"; a bad date or
            // time still falls through to the current date.
            return DATETIME_PARSE_FORMAT.parse(date + time + tzOffset.replace(":", ""));
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * Unlike the other parse helpers, this one returns null on failure.
     */
    public static Date parseFacebookDate(String date) {
        try {
            return new SimpleDateFormat(FACEBOOK_LONG_DATE_FORMAT).parse(date);
        } catch (Exception e) {
            return null;
        }
    }
    //------------------------------------------------------------------------------------------
    public static String formatLong(Date date) {
        return LONG_FORMAT.format(date);
    }

    /**
     * Weekday abbreviation, a space, then day and short month, e.g. "Sun 17 May" in an English
     * locale.
     */
    public static String formatShort(Date date) {
        return SHORT_WEEKDAY_FORMAT.format(date) + ' ' + SHORT_FORMAT.format(date);
    }

    public static String formatShortFull(Date date) {
        return SHORT_FULL_FORMAT.format(date);
    }

    public static String formatTime(Date date) {
        return TIME_FORMAT.format(date);
    }

    /**
     * The span is measured from the current system time by Android's DateUtils, which needs the
     * full name because this class has the same simple name.
     */
    public static String prettyDate(Date date, Date now) {
        if (date == null) return "";
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime()).toString();
    }

    public static String prettyDate(Date date) {
        return prettyDate(date, new Date());
    }
    public static String prettyDay(Date date) {
        return prettyDate(date);
    }

    public static void main(){


    }
    /**
     * Each SimpleDateFormat fixes the default locale and time zone when it is built, so recreating
     * them applies later changes; the set must match the field initializers above.
     */
    public static void initDateFormats(){
        SERVER_FORMAT = new SimpleDateFormat("yyyyMMdd");
        PARSE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
        DATETIME_PARSE_FORMAT = new SimpleDateFormat("yyyy-MM-ddHH:mmZ");
        LONG_FORMAT = new SimpleDateFormat("EEEE dd MMMM yyyy");
        SHORT_WEEKDAY_FORMAT = new SimpleDateFormat("EE");
        SHORT_FORMAT = new SimpleDateFormat("dd MMM");
        TIME_FORMAT = new SimpleDateFormat("HH:mm");
        SHORT_FULL_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
    }
}
