/*
 * Three loan states, which BookCardAdapter maps to row icons.
 */
package com.belsario.book.model;

/** 借阅状态：超期未还、即将到期（7天内）、尚未到期 */
public enum LoanState {
	CQWH, JJDQ, SWDQ
}
