/*
 * Grid adapter over a list of SceneryImage, pairing each image with a bitmap slot that is filled
 * asynchronously. BannerImageTask calls setImage with the position under which the url was cached.
 * The bitmap is stored, and notifyDataSetChanged makes the grid redraw. getView shows the slot's
 * bitmap, or no picture while it is still null.
 */
package com.belsario.schoolscenery.business.schoolscenery.view.adapter;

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
import com.belsario.schoolscenery.business.schoolscenery.model.SceneryImage;

import java.util.List;

/**
 * 校园风景网格：每项一张图片和它的标题，图片由 BannerImageTask 下载后设置
 */
public class SceneryImageAdapter extends BaseAdapter implements BannerImageTask.ImageTarget {

	private final Context context;
	private final List images;
	private final Bitmap[] bitmaps;

	public SceneryImageAdapter(Context context, List images) {
		this.context = context;
		this.images = images;
		// Sized once from the list, so the list must not grow afterwards and every setImage
		// position must be below this size.
		this.bitmaps = new Bitmap[images.size()];
	}

	@Override
	public void setImage(int position, Bitmap image) {
		bitmaps[position] = image;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused as they are, and both image and title are reset on every call
		// so no stale content carries over.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sceneryimage, parent, false);
		((ImageView) convertView.findViewById(R.id.iv_sceneryImage)).setImageBitmap(bitmaps[position]);
		((TextView) convertView.findViewById(R.id.tv_sceneryTitle)).setText(((SceneryImage) images.get(position)).getTitle());
		return convertView;
	}
}
