/*
 * Feeds a news list view from two parallel lists. addItem grows them together and clearItems
 * empties them together, so title i stays matched with time i.
 */
package com.belsario.news.business.news.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表适配器：每行显示标题和时间
 */
public class NewsListAdapter extends BaseAdapter {

	private Context context;
	private List titles = new ArrayList();
	private List times = new ArrayList();

	public NewsListAdapter(Context context) {
		this.context = context;
	}

	public void addItem(String title, String time) {
		titles.add(title);
		times.add(time);
	}

	public void clearItems() {
		titles.clear();
		times.clear();
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the title. The adapter stores no ids, and getItemId is just the position.
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated. A recycled row is reused and both of its texts are
		// overwritten.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_news_list, null);
		((TextView) convertView.findViewById(R.id.tv_title)).setText((String) titles.get(position));
		((TextView) convertView.findViewById(R.id.tv_date)).setText((String) times.get(position));
		return convertView;
	}
}
