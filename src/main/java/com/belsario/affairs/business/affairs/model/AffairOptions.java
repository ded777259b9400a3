/*
 * Wraps the list of common comment strings that LdcyyjbParser appends to through getOptions.
 */
package com.belsario.affairs.business.affairs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用意见
 */
public class AffairOptions {
	private List options = new ArrayList(); // 意见文字

	public List getOptions() {
		return options;
	}

	public void setOptions(List options) {
		this.options = options;
	}
}
