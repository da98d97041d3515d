/*
 * Number helpers: one rounds a float to at most two decimals by way of text, the other joins two
 * bytes into a signed 16-bit value.
 */
package com.minevia.modus.time;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数字相关的实用方法。
 */
public final class NumberUtils
{
	/**
	 * 获取带有2个小数位的浮点数。
	 */
	public static float roundTwoDecimals(float f) {
		// 固定使用'.'作为小数点，以便Float.valueOf能够解析
		DecimalFormat twoDecimals = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

		return Float.valueOf(twoDecimals.format(f));
	}

	/**
	 * 将传入的2个字节转为short数。
	 */
	public static int bytesToShort(byte b0, byte b1)
	{
		// b0 is the high byte; the short cast sign-extends, so (0xFF, 0xFE) gives -2.
		return (short) ((b0 & 0xff) << 8 | b1 & 0xff);
	}
}
