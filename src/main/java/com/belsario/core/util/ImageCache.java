/*
 * Records image URLs with their list positions in order and downloads them on request into a
 * static map that all instances share. A URL already fetched is served from memory, while a failed
 * load stays uncached and is retried on the next call.
 */
package com.belsario.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表图片：put 记下每个位置的图片地址（可为 null），load 在后台线程下载，已下载的留在内存中
 */
public class ImageCache {

	/**
	 * Keyed by URL and shared by all instances; entries are never removed.
	 */
	private static final Map<String, Bitmap> loaded = new HashMap<String, Bitmap>();

	private final List<String> urls = new ArrayList<String>();
	/**
	 * Parallel to urls: index i holds the position given with the i-th put.
	 */
	private final List<Integer> positions = new ArrayList<Integer>();

	public ImageCache(Context context) {
	}

	public void put(String url, int position) {
		urls.add(url);
		positions.add(position);
	}

	public int size() {
		return urls.size();
	}

	public int getPosition(int index) {
		return positions.get(index);
	}

	/** 第 index 个地址的图片；没有地址或下载失败时为 null。须在后台线程调用 */
	public Bitmap load(int index) {
		String url = urls.get(index);
		if (url == null || url.length() == 0)
			return null;
		// The lock is held only around map access, so the network read does not block other
		// threads.
		synchronized (loaded) {
			if (loaded.containsKey(url))
				return loaded.get(url);
		}
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			try (InputStream in = conn.getInputStream()) {
				bitmap = BitmapFactory.decodeStream(in);
			}
		} catch (Exception e) {
			Logger.log("ImageCache", "load " + url + ": " + e);
		}
		// A null bitmap, from a failed download or undecodable data, is not stored.
		if (bitmap != null) {
			synchronized (loaded) {
				loaded.put(url, bitmap);
			}
		}
		return bitmap;
	}
}
