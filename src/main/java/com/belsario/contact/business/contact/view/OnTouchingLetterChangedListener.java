/*
 * A single callback that receives the letter chosen on the index bar.
 */
package com.belsario.contact.business.contact.view;

/**
 * 索引栏字母选中事件
 */
public interface OnTouchingLetterChangedListener {
	void onLetterSelected(String letter);
}
