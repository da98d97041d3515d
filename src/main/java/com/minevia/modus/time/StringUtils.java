/*
 * Null-or-empty checks on Strings; whitespace counts as content, so " " is not empty.
 */
package com.minevia.modus.time;

public final class StringUtils
{
	/**
	 * 判断字符串不为空。
	 */
	public static boolean isNotEmpty(String s)
	{
		return !anyNullOrEmpty(s);
	}

	/**
	 * 检查传入的字符串数组中是否有任一为null或空字符串。
	 */
	public static boolean anyNullOrEmpty(String... s)
	{
		// With no arguments the loop never runs and the result is false.
		boolean result = false;

		for (String item : s)
			if (item == null || "".equals(item))
			{
				result = true;
				break;
			}

		return result;
	}
}
