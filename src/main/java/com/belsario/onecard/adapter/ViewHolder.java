/*
 * Plain holder for four row text views; it has no behaviour.
 */
package com.belsario.onecard.adapter;

import android.widget.TextView;

/** 消费记录列表一行的控件 */
class ViewHolder {
	TextView areaText;
	TextView dateText;
	TextView balanceText;
	TextView billText;
}
