/*
 * Shows one schedule at a time with previous and next buttons, plus a loading overlay that covers
 * the content while data is fetched. The superclass ScheduleDetailFun supplies the data through
 * getters such as getThemeText, getDate, getLocation, getNotice, getPageLabel, isFirst and isLast,
 * and calls the update hooks here to copy that data into the views. showLoading, hideLoading and
 * onLoadFailed switch between the content and the overlay, and tapping the overlay calls reload.
 * The views and listeners are bound before initFromIntent runs, so any hook it triggers finds them
 * ready.
 */
package com.belsario.schedule.business.schedule.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.schedule.R;
import com.belsario.schedule.business.schedule.controller.ScheduleDetailFun;

/**
 * 类名：ScheduleDetailPage.java<br>
 * 包名：com.belsario.schedule.business.schedule.view<br>
 * 类描述：日程具体信息<br>
 */
public class ScheduleDetailPage extends ScheduleDetailFun implements
		OnClickListener {
	
	private Button backButton = null;
	private ImageButton nextButton = null;
	private ImageButton upButton = null;
	private TextView countText = null;
	private TextView themeText = null;
	private TextView startTimeText = null;
	private TextView endTimeText = null;
	private TextView contentText = null;

	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;
	private RelativeLayout backTopLayout = null;


	/**
	 * 方法描述：onCreate
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, as Android rejects them once
		// content exists.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.page_schedule_detail);

		// 初始化控件
		bindCurrentSchedule();

		// 初始化事件监听
		bindListeners();

		initFromIntent();
	}

	/**
	 * 方法描述：初始化控件及加载效果
	 */
	private void bindCurrentSchedule()
	{
		backTopLayout = (RelativeLayout) findViewById(R.id.rl_schedule_backtop);
		
		backButton = (Button) findViewById(R.id.bt_schedule_detail_back);

		nextButton = (ImageButton) findViewById(R.id.bt_schedule_detail_next);
		upButton = (ImageButton) findViewById(R.id.bt_schedule_detail_upward);

		countText = (TextView) findViewById(R.id.tv_schedule_detail_count_text);
		themeText = (TextView) findViewById(R.id.tv_schedule_detial_theme);
		startTimeText = (TextView) findViewById(R.id.tv_schedule_detail_start_time);
		endTimeText = (TextView) findViewById(R.id.tv_schedule_detail_end_time);
		contentText = (TextView) findViewById(R.id.tv_schedule_detail_content);

		// 加载效果
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView) loadingLayout
				.findViewById(R.id.iv_page_inner_loading);
		// Measuring with a zero spec, which is unspecified, yields the image's natural height
		// before layout; the text is then given the same height so the two line up.
		loadingImage.measure(0, 0);
		int height = loadingImage.getMeasuredHeight();
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(height);
		// The layout must give this image an animation-list background, otherwise this cast fails.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
	}

	/**
	 * 方法描述：绑定监听事件
	 */
	private void bindListeners() {
		backTopLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		upButton.setOnClickListener(this);
		loadingLayout.setOnClickListener(this);
	}

	/**
	 * 方法描述：更新Theme
	 */
	@Override
	public void updateTheme() {
		themeText.setText(getThemeText());
	}

	/**
	 * 方法描述：更新开始、结束时间
	 */
	@Override
	public void updateDate() {
		startTimeText.setText(getDate());
		// The end time view is filled from getLocation, not from a separate end-time getter.
		endTimeText.setText(getLocation());
	}

	/**
	 * 方法描述：更新body
	 */
	@Override
	public void updateNotice() {
		contentText.setText(getNotice());
	}

	/**
	 * 方法描述：更新导航
	 */
	@Override
	public void updateNavigation() {
		countText.setText(getPageLabel());
	}

	/**
	 * 方法描述：更新上一条、下一条按钮
	 */
	@Override
	public void updateLocation() {
		// At either end of the list, the matching button gets a fixed icon instead of its
		// pressable selector drawable.
		if (isFirst()) {
			upButton.setBackgroundResource(R.drawable.mail_ico_upward02);
		} else {
			upButton.setBackgroundResource(R.drawable.email_detail_upward_button_selector);
		}

		if (isLast()) {
			nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
		} else {
			nextButton.setBackgroundResource(R.drawable.email_detail_next_button_selector);
		}
	}

	@Override
	public void showLoading() {
		if (loadingLayout != null) {

			// INVISIBLE keeps the content's space in the layout while the overlay is shown on top.
			contentText.setVisibility(View.INVISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_loading_text));
			loadingAnimation.start();
		}
	}

	@Override
	public void hideLoading() {

		if (contentText != null && loadingLayout != null) {
			contentText.setVisibility(View.VISIBLE);
			// GONE removes the overlay from the layout entirely, so the content takes its place
			// again.
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}

	@Override
	public void onLoadFailed() {

		// On failure the overlay stays visible with its image hidden and an error message shown,
		// so a tap on it reaches onClick and calls reload.
		if (loadingLayout.isShown()) {
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_get_data_err_text));
		}
	}

	/**
	 * 方法描述：销毁方法
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
		nextButton = null;
		upButton = null;
		countText = null;
		themeText = null;
		startTimeText = null;
		endTimeText = null;
		contentText = null;
		backTopLayout = null;
	}

	/**
	 * 方法描述：实现OnClickListener接口
	 * 
	 * @param pV
	 * @see OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View pV) {

		if (pV.getId() == R.id.bt_schedule_detail_back) {
			goBack();
		} else if (pV.getId() == R.id.bt_schedule_detail_next) {
			showNext();
		} else if (pV.getId() == R.id.bt_schedule_detail_upward) {
			showPrevious();
		} else if (pV.getId() == R.id.ll_page_inner_loading) {
			reload();
		}
	}

	/**
	 * 方法描述：按键监听
	 * 
	 * @param pKeyCode
	 * @param pEvent
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			// Back runs goBack first, and the key event still continues to the superclass
			// afterwards.
			goBack();
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	@Override
	public void onWindowFocusChanged(boolean pHasFocus) {
		super.onWindowFocusChanged(pHasFocus);
		// The animation runs only once the window has focus. If it is already running, stopping
		// and starting it rewinds it to the first frame.
		if (pHasFocus && loadingLayout.isShown()) {
			// 启动或重新启动 动画
			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
				loadingAnimation.start();
			} else {
				loadingAnimation.start();
			}
		}
	}

}
