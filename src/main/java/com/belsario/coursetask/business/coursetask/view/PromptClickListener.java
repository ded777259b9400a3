/*
 * Click listener that hides the page's prompt image with GONE, so the image also stops taking
 * layout space.
 */
package com.belsario.coursetask.business.coursetask.view;

import android.view.View;

/**
 * 首次进入详情页时的操作提示：点击后隐藏
 */
class PromptClickListener implements View.OnClickListener {

	private final CoursetaskDetailPage page;

	PromptClickListener(CoursetaskDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.promptImage.setVisibility(View.GONE);
	}
}
