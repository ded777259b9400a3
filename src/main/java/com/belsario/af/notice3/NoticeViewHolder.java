package com.belsario.af.notice3;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row's child views so a recycled row skips repeated lookups.
 */
class NoticeViewHolder {
	public TextView titleView = null; 
	public TextView sourceView = null; 
	public TextView dateView = null;
	public ImageView newIcon = null;
}
