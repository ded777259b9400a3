/*
 * Feeds a grid with one cell per app from a caller-owned list, which the adapter reads but never
 * changes. Each cell shows the app name with its icon above it. The unread mail badge is decided
 * again on every getView from shared preferences, so a stored count change shows on the next
 * redraw.
 */
package com.belsario.business.mh.appcenter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.LayoutResources;
import com.belsario.ViewIds;
import com.belsario.business.mh.appcenter.data.AppItem;

import java.util.List;

/**
 * 应用中心一类应用的格子：图标和名称；条目编号为应用的键，邮件系统显示未读数
 */
public class AppGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<AppItem> apps;

	public AppGridAdapter(Context context, List<AppItem> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returning the key instead of the position hands click handlers the app key directly as
		// the id.
		return apps.get(position).getKey();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(LayoutResources.adapter_appcenter_grid, parent, false);
		AppItem app = apps.get(position);
		TextView name = (TextView) convertView.findViewById(ViewIds.tv_appname);
		name.setText(app.getName());
		// The icon is drawn above the text; an iconId of 0 means no drawable.
		name.setCompoundDrawablesWithIntrinsicBounds(0, app.getIconId(), 0, 0);
		TextView unread = (TextView) convertView.findViewById(ViewIds.tv_unread_count);
		int count = context.getSharedPreferences("emailUnreadCount", Context.MODE_PRIVATE).getInt("emailUnreadCount", 0);
		// The badge shows only when the name contains 邮件 and the stored count is above 0; e.g.
		// count 5 shows 5 on that app, and every other app hides it.
		unread.setVisibility(app.getName() != null && app.getName().contains("邮件") && count > 0 ? View.VISIBLE : View.GONE);
		unread.setText(String.valueOf(count));
		return convertView;
	}
}
