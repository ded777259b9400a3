/*
 * Holds string codes, mostly zero-padded three-digit numbers, plus one named code. They are
 * compared as strings, so "001" and "1" differ. Being static final String constants, they are
 * copied into classes that use them at compile time, so changing a value means recompiling those
 * callers.
 */
package com.belsario.core.util;

/**
 * Web 模块代码：WebModuleOaActivity 按此代码决定打开的模块
 */
public class RoleCodes {

	public static final String roleCode1 = "001";
	public static final String roleCode2 = "002";
	public static final String roleCode3 = "003";
	public static final String roleCode4 = "004";
	public static final String roleCode5 = "005";
	public static final String roleCode6 = "006";
	public static final String roleCode7 = "007";
	public static final String roleCode8 = "008";
	public static final String roleCode9 = "009";
	public static final String roleCode10 = "010";
	public static final String roleCode11 = "011";
	public static final String roleCode12 = "012";
	public static final String roleCode13 = "013";
	public static final String roleCode17 = "017";
	public static final String roleCode18 = "018";
	public static final String roleCode19 = "019";
	public static final String roleCode20 = "020";
	public static final String roleCode23 = "023";
	public static final String roleCode24 = "024";
	public static final String roleCode25 = "025";
	/**
	 * The name ends in Alt, but the value is the plain code "032".
	 */
	public static final String roleCode32Alt = "032";
	public static final String roleCode33Alt = "033";
	public static final String roleCode38 = "038";
	public static final String roleCode39 = "039";
	public static final String roleCode40 = "040";
	public static final String roleCode46 = "046";
	public static final String roleCode78 = "078";
	/** 最新公文 */
	public static final String roleCodeLatestDoc = "zxgw";

	private RoleCodes() {
	}
}
