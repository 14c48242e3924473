/*
 * Shared date formats. The fields are non-final, so reassigning one changes it for every user.
 */
package com.zenvivio.learn.constant;

public final class DateTimePattern {
	/** yyyy.MM.dd */
	public static String Date     = "yyyy.MM.dd";

	/** yyyy.MM.dd HH:mm:ss */
	public static String DateTime = "yyyy.MM.dd HH:mm:ss";
}
