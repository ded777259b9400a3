/*
 * Keeps an appendable list of NoticeDetail rows and binds each one into a recycled row view. Pages
 * of notices are added with addItems and dropped with clearItems. Neither method calls
 * notifyDataSetChanged, so the owner must notify the list after changing it.
 */
package com.belsario.notice.business.notice.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.notice.R;
import com.belsario.notice.business.notice.entity.NoticeDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表适配器：每行显示标题（置顶加前缀）、新通知标记、来源和时间
 */
public class NoticeListAdapter extends BaseAdapter {

	private Context context;
	private List items = new ArrayList();

	public NoticeListAdapter(Context context) {
		this.context = context;
	}

	public void addItems(List newItems) {
		if (newItems != null)
			items.addAll(newItems);
	}

	public void clearItems() {
		items.clear();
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
		// Rows are inflated without a parent, so the layout parameters of the layout's root view
		// are not applied.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.notice_adapter_list, null);
		// Every element must be a NoticeDetail, or this cast throws ClassCastException.
		NoticeDetail item = (NoticeDetail) items.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.tv_notice_item_title);
		TextView source = (TextView) convertView.findViewById(R.id.tv_notice_item_source_detail);
		TextView date = (TextView) convertView.findViewById(R.id.tv_notice_item_sendDate);
		ImageView newIcon = (ImageView) convertView.findViewById(R.id.iv_notice_item_isNew);
		title.setText(item.isTop() ? "[置顶] " + item.getTitle() : item.getTitle());
		source.setText(item.getSource());
		date.setText(item.getReceiveTime());
		// Both visibility states are set on each bind because a recycled row may still show the
		// icon from an earlier notice.
		newIcon.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
