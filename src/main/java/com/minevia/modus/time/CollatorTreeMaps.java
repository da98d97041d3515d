/*
 * Builds a TreeMap ordered by a Chinese-locale Collator, which compares keys as Strings, so other
 * key types fail with ClassCastException when put.
 */
package com.minevia.modus.time;

import java.text.Collator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 自定义排序规则的集合。
 */
public final class CollatorTreeMaps
{
	/**
	 * 创建一个使用中国国家的语言习惯进行排序的map。
	 *
	 * @return 返回新创建的map
	 */
	public static <K, V> Map<K, V> newCollatorTreeMap() {
		// 按中文排序的规则新建一个集合
		Collator cmp = Collator.getInstance(Locale.CHINA);
		return new TreeMap<K, V>(cmp);
	}
}
