/*
 * Holds one static check for blank strings.
 */
package com.alnerel.jxsb.utils;

public class HxStringUtils {

	/** 为null、空串或只有空白 **/
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
