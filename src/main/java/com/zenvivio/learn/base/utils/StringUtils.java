/*
 * A null-tolerant emptiness test for any CharSequence.
 */
package com.zenvivio.learn.base.utils;

public class StringUtils {

    /** True for null and "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
