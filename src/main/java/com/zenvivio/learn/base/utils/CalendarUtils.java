/*
 * DAY_IN_MS is one day in milliseconds: 24*60*60*1000 = 86,400,000, which fits in an int.
 */
package com.zenvivio.learn.base.utils;

public class CalendarUtils {

    public static final int DAY_IN_MS = 24 * 60 * 60 * 1000;
}
