/*
 * A dialog that shows an animated spinner while it is visible; the animation runs from onStart to
 * onStop, and touches outside do not close it.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.belsario.core.R;

/**
 * 模态的加载对话框：居中的加载动画和“正在加载…”文字。
 */
public class LoadingDialog extends Dialog {
	private AnimationDrawable spinner = null;

	public LoadingDialog(Context context) {
		super(context, R.style.ProgressHUD);
		setContentView(R.layout.progress_hud);
		setCanceledOnTouchOutside(false);
		ImageView spinnerImage = (ImageView) findViewById(R.id.spinnerImageView);
		// The image's background must be an AnimationDrawable, or this cast throws.
		spinner = (AnimationDrawable) spinnerImage.getBackground();
	}

	@Override
	protected void onStart() {
		super.onStart();
		spinner.start();
	}

	@Override
	protected void onStop() {
		spinner.stop();
		super.onStop();
	}
}
