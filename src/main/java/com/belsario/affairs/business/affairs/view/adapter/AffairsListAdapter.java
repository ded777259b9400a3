/*
 * Adapter over its own list of AffairDetail rows. addItems appends a page and clearItems empties
 * the list, and each one notifies the ListView so it redraws.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.model.AffairDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办事务列表：标题、类型、拟稿人与拟稿时间
 */
public class AffairsListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * Owned by the adapter: addItems copies the elements in, so later changes to the caller's list
	 * are not seen here.
	 */
	private final List items = new ArrayList();

	public AffairsListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void addItems(List affairs) {
		items.addAll(affairs);
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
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
		// The position doubles as the id, so ids shift when the items are cleared and refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its four texts are overwritten, so every field must be
		// set on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_affairs_list, null);
		}
		AffairDetail affair = (AffairDetail) items.get(position);
		((TextView) convertView.findViewById(R.id.tv_affairs_item_title)).setText(affair.getTitle());
		((TextView) convertView.findViewById(R.id.tv_affairs_item_type_detail)).setText(affair.getType());
		((TextView) convertView.findViewById(R.id.tv_affairs_item_wirter)).setText(affair.getWriter());
		((TextView) convertView.findViewById(R.id.tv_affairs_item_draft_time_detail)).setText(affair.getTime());
		return convertView;
	}
}
