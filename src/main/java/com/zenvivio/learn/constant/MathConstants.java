/*
 * Shares one exact BigDecimal of 100,000,000, built from a string so no binary rounding is
 * involved.
 */
package com.zenvivio.learn.constant;

import java.math.BigDecimal;

public class MathConstants {
	public static final BigDecimal TENEIGHT = new BigDecimal("100000000");
}
