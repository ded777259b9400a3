/*
 * A single-line marquee that repeats forever and reports itself as always focused. The framework
 * runs a marquee only on a focused or selected view.
 */
package com.belsario.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行滚动显示的文字（跑马灯），不需要获得焦点就一直滚动。
 */
public class RollTextView extends TextView {

	public RollTextView(Context context) {
		super(context);
		init();
	}

	public RollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A value of -1 makes the marquee repeat without limit.
		setMarqueeRepeatLimit(-1);
	}

	/**
	 * 跑马灯只在有焦点时滚动，这里总是当作有焦点。
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
