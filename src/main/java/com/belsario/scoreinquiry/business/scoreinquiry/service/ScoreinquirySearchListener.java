/*
 * Callbacks for the score list's search box: one when a search is submitted, one as the text
 * changes.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.service;

/**
 * 成绩列表搜索框：提交搜索、输入变化
 */
public interface ScoreinquirySearchListener {

	public void onSearchSubmitted(String key);

	public void onSearchTextChanged(String key);
}
