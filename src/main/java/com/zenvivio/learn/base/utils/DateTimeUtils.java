/*
 * Formats durations and dates as text. The two getPlayTime forms and getTotalTime first reduce
 * their input to whole, non-negative seconds, then format them with formatSeconds or as minutes.
 */
package com.zenvivio.learn.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /** A player position in milliseconds as mm:ss, or H:mm:ss from one hour on. */
    public static String getPlayTime(int millis) {
        // A negative position shows as 00:00, and milliseconds are truncated, so 61999 gives
        // 01:01.
        return formatSeconds(Math.max(0, millis) / 1000);
    }

    /** A catalog file's length (FileShowTime, in seconds) as getPlayTime(int) shows it. */
    public static String getPlayTime(String seconds) {
        return formatSeconds(parseSeconds(seconds));
    }

    /** A book's whole length (FileShowTime, in seconds) in minutes, rounded up. */
    public static String getTotalTime(String seconds) {
        long total = parseSeconds(seconds);
        // Adding 59 before dividing rounds up: 61 seconds gives 2 minutes, 60 gives 1, and 0 gives
        // 0.
        return "共" + ((total + 59) / 60) + "分钟";
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static long parseSeconds(String seconds) {
        try {
            // Decimals are truncated, so "90.7" reads as 90; empty text, unparsable text and
            // negative values all read as 0.
            return StringUtils.isEmpty(seconds) ? 0 : Math.max(0, (long) Double.parseDouble(seconds));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatSeconds(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // 3725 seconds gives 1:02:05 and 125 gives 02:05; Locale.US keeps the digits in ASCII.
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
