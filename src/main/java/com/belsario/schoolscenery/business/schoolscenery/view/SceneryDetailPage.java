/*
 * Shows one scenery picture with its title in the top bar, both taken from the launching Intent's
 * title and url extras. The image is fetched by putting the url into a fresh ImageCache at
 * position 0 and running BannerImageTask with this page as the target. The task later hands the
 * bitmap to setImage.
 */
package com.belsario.schoolscenery.business.schoolscenery.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.homepage.view.task.BannerImageTask;
import com.belsario.core.util.ImageCache;
import com.belsario.core.view.CommonTopBackBar;

/**
 * 校园风景大图：标题栏显示图片标题（Intent 的 "title"），其下是图片（"url"）
 */
public class SceneryDetailPage extends AppBaseActivity implements BannerImageTask.ImageTarget {

	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addView(this);
		setContentView(R.layout.page_scenery_detail);
		CommonTopBackBar topBar = (CommonTopBackBar) findViewById(R.id.ctb_school_scenery_list_top_bar);
		topBar.setBackClickListener(this);
		topBar.setTitle(getIntent().getStringExtra("title"));
		imageView = (ImageView) findViewById(R.id.tiv_scenerydetail);
		ImageCache imageCache = new ImageCache(this);
		// The single url sits at position 0, and setImage ignores the position because only one
		// image is shown.
		imageCache.put(getIntent().getStringExtra("url"), 0);
		new BannerImageTask(imageCache, this).execute();
	}

	@Override
	public void setImage(int position, Bitmap image) {
		imageView.setImageBitmap(image);
	}
}
