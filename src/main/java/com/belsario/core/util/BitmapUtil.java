/*
 * Draws a copy of an image scaled to a given width, with a translucent caption bar at the bottom
 * and one dot per slide.
 */
package com.belsario.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 轮播图：把图片缩放到屏幕宽度，底部加一条标题栏和表示第几张的圆点
 */
public class BitmapUtil {

	private static BitmapUtil instance;

	public static BitmapUtil getInstance() {
		if (instance == null)
			instance = new BitmapUtil();
		return instance;
	}

	public static Bitmap createTitledBitmap(Context context, String title, Bitmap image, int width, int position, int count) {
		if (width <= 0)
			width = image.getWidth();
		// Height keeps the aspect ratio: a 400×300 image at width 800 gives 600, and max(1, …)
		// avoids dividing by zero or making an empty bitmap.
		int height = Math.max(1, image.getHeight() * width / Math.max(1, image.getWidth()));
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(Bitmap.createScaledBitmap(image, width, height, true), 0, 0, null);
		float density = context.getResources().getDisplayMetrics().density;
		float bar = 28 * density;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0x99000000);
		canvas.drawRect(0, height - bar, width, height, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(14 * density);
		canvas.drawText(title == null ? "" : title, 8 * density, height - bar / 3, paint);
		for (int i = 0; i < count; i++) {
			paint.setColor(i == position ? Color.WHITE : Color.GRAY);
			// Dots are spaced 12 dp from the right edge: with count 3 and density 2 they sit 72,
			// 48 and 24 px from it, and the one at position is white.
			canvas.drawCircle(width - (count - i) * 12 * density, height - bar / 2, 3 * density, paint);
		}
		return result;
	}
}
