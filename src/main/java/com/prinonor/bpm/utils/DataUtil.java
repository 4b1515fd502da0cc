package com.prinonor.bpm.utils;

import java.util.List;

/**
 * 集合工具
 */
public class DataUtil {

	/**
	 * Adds the item once: a null list or item, or an item already in the list, is skipped.
	 */
	public static void listAdd(List list, Object item) {
		if (list != null && item != null && !list.contains(item)) {
			list.add(item);
		}
	}
}
