package com.belsario.core.common;

import java.util.Stack;

/**
 * 详情页关闭时结束页面栈：结束当前页，必要时连同其下的结果页一起结束
 */
public interface ErrorListener {

	/** 结束栈顶页面（及其下的结果页）；两页都结束时返回 true */
	boolean finishDetailStack(Stack stack);
}
