/*
 * Hashes text to lowercase hex MD5 of its UTF-8 bytes.
 */
package com.belsario.core.tools;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 摘要工具：请求签名用的 MD5（UTF-8 字节，小写十六进制）
 */
public class DigestUtil2 {

	private DigestUtil2() {
	}

	public static String digest(String text) {
		// String.valueOf turns null into "null", so a null input hashes those four characters and
		// does not throw.
		return DigestUtils.md5Hex(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
	}
}
