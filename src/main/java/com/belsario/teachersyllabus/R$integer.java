package com.belsario.teachersyllabus;

/**
 * Integer resource IDs.
 */
public final class R$integer {
	/**
	 * 2131361792 is 0x7F0A0000, entry 0 of type 0x0A. This is the ID of the resource, not the
	 * number itself. Read the actual value with Resources.getInteger(num_cols).
	 */
	public static final int num_cols = 2131361792;
}
