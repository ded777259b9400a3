/*
 * Narrows SelectPopup to a ListSelectListener callback and adds no behaviour of its own.
 */
package com.belsario.core.view;

import android.content.Context;
import android.view.View;

/**
 * 单选列表弹窗，与 SelectPopup 相同，用 show 显示。
 */
public class ListSelectPopup extends SelectPopup {

	public ListSelectPopup(View anchor, Context context, ListSelectListener listener) {
		super(anchor, context, listener);
	}

}
