/*
 * Holds news rows as title, time and source triples, each paired with an optional thumbnail at the
 * same index. Rows are added first with no image. BannerImageTask later delivers thumbnails by
 * position through setImage, and each delivery refreshes the list so the picture appears.
 */
package com.belsario.business.mh.homepage.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.homepage.view.task.BannerImageTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页新闻列表：标题、时间、来源和缩略图
 */
public class HomeListAdapter extends BaseAdapter implements BannerImageTask.ImageTarget {

	private final Context context;
	/**
	 * items and images are parallel lists: index i in one matches index i in the other.
	 */
	private final List<String[]> items = new ArrayList<String[]>();
	private final List<Bitmap> images = new ArrayList<Bitmap>();

	public HomeListAdapter(Context context) {
		this.context = context;
	}

	public void addItem(String title, String time, String source) {
		items.add(new String[] { title, time, source });
		// The null placeholder keeps both lists the same length, so a later setImage at that
		// position has a slot.
		images.add(null);
	}

	/** 第 position 条的缩略图（BannerImageTask 下载后设置） */
	public void setImage(int position, Bitmap image) {
		// A position at or past the end is dropped, but the list is still refreshed.
		if (position < images.size())
			images.set(position, image);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.business_home_news_item, parent, false);
		// Array order is title, time, source, as stored by addItem.
		String[] item = items.get(position);
		((TextView) convertView.findViewById(R.id.business_news_title)).setText(item[0]);
		((TextView) convertView.findViewById(R.id.business_news_time)).setText(item[1]);
		((TextView) convertView.findViewById(R.id.business_news_source)).setText(item[2]);
		ImageView image = (ImageView) convertView.findViewById(R.id.business_news_image);
		image.setImageBitmap(images.get(position));
		// Rows without a thumbnail hide the image view, and a recycled row is reset here, so it
		// never keeps the previous row's picture.
		image.setVisibility(images.get(position) == null ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
