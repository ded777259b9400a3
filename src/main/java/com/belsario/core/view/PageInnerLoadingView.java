/*
 * Inflates its layout into itself and keeps the tip icon, the animated image and the text. The
 * animation is the loading image's background drawable. startLoading and stopLoading switch that
 * image and the loading flag together, and showMessage and reset both go through them.
 */
package com.belsario.core.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 页面内的加载/状态视图：一行里依次是提示图标、加载动画和文字。
 * 页面用它显示“正在加载”、加载失败或无数据的提示，并通常给它设置点击监听来重新加载。
 */
public class PageInnerLoadingView extends LinearLayout {
	private ImageView tipIcon = null;
	private ImageView loadingImage = null;
	/**
	 * Taken from the image background in initViews. The layout must give that image an animation
	 * drawable background, or the cast fails.
	 */
	private AnimationDrawable loadingAnimation = null;
	private TextView textView = null;
	/**
	 * Mirrors the last startLoading or stopLoading call, and isLoading reports it.
	 */
	private boolean loading = false;

	public PageInnerLoadingView(Context context) {
		super(context);
		initViews(context);
	}

	public PageInnerLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.page_inner_loading, this, true);
		tipIcon = (ImageView) findViewById(R.id.iv_page_inner_loading_bg);
		loadingImage = (ImageView) findViewById(R.id.iv_page_inner_loading);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		textView = (TextView) findViewById(R.id.tv_page_inner_loading_text);
	}

	/**
	 * 显示一条状态。
	 * @param text 显示的文字，可为空串
	 * @param showIcon 是否在文字前显示提示图标
	 * @param isLoading 是否显示并播放加载动画；为 false 时停止动画
	 */
	public void showMessage(String text, boolean showIcon, boolean isLoading) {
		textView.setText(text);
		// GONE, not INVISIBLE, so the row closes up when the icon is hidden.
		tipIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
		if (isLoading) {
			startLoading();
		} else {
			stopLoading();
		}
	}


	/**
	 * 显示并播放加载动画。
	 */
	public void startLoading() {
		loading = true;
		loadingImage.setVisibility(View.VISIBLE);
		loadingAnimation.start();
	}

	/**
	 * 停止并隐藏加载动画，文字保持不变。
	 */
	public void stopLoading() {
		loading = false;
		// The animation is stopped as well as hidden, so it does not keep running in a view that
		// is gone.
		loadingAnimation.stop();
		loadingImage.setVisibility(View.GONE);
	}


	/**
	 * 是否正在加载（动画在播放）。
	 */
	public boolean isLoading() {
		return loading;
	}


	/**
	 * 还原到初始状态：停止动画，清空文字，隐藏图标。
	 */
	public void reset() {
		// Leaves empty text, no icon and a stopped animation. The view itself stays visible.
		showMessage("", false, false);
	}
}
