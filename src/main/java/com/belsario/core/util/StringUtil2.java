/*
 * Static helpers that turn null or malformed input into defaults instead of throwing: null becomes
 * empty text or zero, and a null array or vector joins to empty text. Both join methods put the
 * shared comma separator between items, never before the first or after the last.
 */
package com.belsario.core.util;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil2 {

	/** 拼接多个值时使用的分隔符 */
	public static final String SEPARATOR = ",";

	/**
	 * Matches an opening, closing or self-closing tag whose name starts with a letter, with
	 * optional attributes; find() needs only one such tag anywhere, so "a <b> c" counts but "a <
	 * 3" does not.
	 */
	private static final Pattern HTML_TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][a-zA-Z0-9]*(\\s[^>]*)?/?\\s*>");

	private StringUtil2() {
	}

	/** null 转为空串 */
	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	/** 转为整数，空值或非数字时为 0 */
	public static int toInt(String str) {
		if (str == null) {
			return 0;
		}
		try {
			// Trims first, so " 42 " gives 42, while "4.2", "" or a value past Integer.MAX_VALUE
			// throws NumberFormatException and yields 0.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 是否包含 HTML 标签 */
	public static boolean isHtml(String str) {
		return str != null && HTML_TAG.matcher(str).find();
	}

	/** 用 "," 拼接数组，null 为 "" */
	public static String joinArray(String[] values) {
		StringBuilder builder = new StringBuilder();
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				if (i > 0) {
					builder.append(SEPARATOR);
				}
				// A null element is appended as the text null, so {"a", null} joins to "a,null";
				// joinVector behaves the same.
				builder.append(values[i]);
			}
		}
		return builder.toString();
	}

	/** 用 "," 拼接 Vector 的各项，null 为 "" */
	public static String joinVector(Vector values) {
		StringBuilder builder = new StringBuilder();
		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				if (i > 0) {
					builder.append(SEPARATOR);
				}
				builder.append(values.get(i));
			}
		}
		return builder.toString();
	}

}
