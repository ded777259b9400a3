/*
 * Reports whether a string is null or holds only whitespace as String.trim sees it, and the
 * negation of that.
 */
package com.belsario.core.util;

/**
 * 字符串判空
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
