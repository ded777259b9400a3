/*
 * Keeps its own list, separate from any list passed in. addNotices copies the entries into it, so
 * callers append later pages with it and empty it with clear.
 */
package com.belsario.newsnotice.business.mhnewsnotice.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeItem;
import com.belsario.newsnotice.business.mhnewsnotice.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 门户新闻通知列表适配器：每行显示标题（置顶加前缀）、来源和时间
 */
public class NoticeListAdapter extends BaseAdapter {

	private Context context;
	private List items = new ArrayList();

	public NoticeListAdapter(Context context) {
		this.context = context;
	}

	public NoticeListAdapter(Context context, List notices) {
		this(context);
		addNotices(notices);
	}

	public void addNotices(List notices) {
		// A null list is ignored.
		if (notices != null)
			items.addAll(notices);
	}

	public void clear() {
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
		// A row is inflated only when no recycled view is given; a recycled view is reused and all
		// three fields are set again.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.mhnewsnotice_adapter_list, null);
		// Every entry must be a NoticeItem. A top notice's title gets the str_tv_notice_istop text
		// in front of it.
		NoticeItem item = (NoticeItem) items.get(position);
		((TextView) convertView.findViewById(R.id.tv_notice_item_title))
				.setText(item.isTop() ? context.getString(R.string.str_tv_notice_istop) + item.getTitle() : item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_notice_item_source_detail)).setText(item.getSource());
		((TextView) convertView.findViewById(R.id.tv_notice_item_sendDate)).setText(item.getReceiveTime());
		return convertView;
	}
}
