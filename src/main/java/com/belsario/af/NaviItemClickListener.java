/*
 * Turns a tap on a navigation item back into its index by parsing the numeric string tag set
 * during populateItems.
 */
package com.belsario.af;

import android.view.View;

class NaviItemClickListener implements View.OnClickListener {
	final HorizontalNaviBar naviBar;
	
	NaviItemClickListener(HorizontalNaviBar naviBar) {
		this.naviBar = naviBar;
	}
	
	@Override
	public void onClick(View v) {
		String str = (String) v.getTag();
		
		naviBar.handleItemClick(v, Integer.parseInt(str));
	}
}
