/*
 * Shows each introduction's title in one row, reading straight from the list it was given. That
 * list is held, not copied, so the owner's additions appear after notifyDataSetChanged. Positions
 * serve as item ids.
 */
package com.belsario.introduce.business.introduce.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.LayoutResources;
import com.belsario.ViewIds;
import com.belsario.introduce.business.introduce.entity.IntroduceItem;

import java.util.List;

/** 学校介绍列表适配器：每行一条的标题 */
public class IntroduceListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<IntroduceItem> items;

	public IntroduceListAdapter(Context context, List<IntroduceItem> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent for its layout params but not attached; the ListView
			// attaches it.
			convertView = inflater.inflate(LayoutResources.adapter_introduce_list, parent, false);
		}
		((TextView) convertView.findViewById(ViewIds.tv_introduce_title)).setText(items.get(position).getTitle());
		return convertView;
	}
}
