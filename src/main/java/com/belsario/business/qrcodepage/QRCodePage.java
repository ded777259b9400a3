/*
 * Shows a QR code for an address fetched from the server, with a loading view standing in while
 * the request runs or after it fails. onCreate fakes a click on the loading view, which switches
 * to the loading state and starts a QrCodeUrlTask. The task reports back through onUrlReceived,
 * which either draws the code or puts an error message into the loading view. Tapping that view
 * retries, but only while it is not loading. At most one task is live, because starting a new one
 * or destroying the page cancels the old one so its result is dropped.
 */
package com.belsario.business.qrcodepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsario.AppBaseActivity;
import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.util.CommonUtil;
import com.belsario.util.QrCodeUtil;

/**
 * 二维码地址页面
 *
 */
public class QRCodePage extends AppBaseActivity implements View.OnClickListener, QRCodeCallback {
	/** 二维码图片 **/
	private ImageView qrCodeImage = null;
	/** 二维码内容区域 **/
	private RelativeLayout contentLayout = null;
	private PageInnerLoadingView loadingView = null;
	private QrCodeUrlTask urlTask = null;
	private String qrCodeUrl = "";

	/**
	 * 初始化组件
	 */
	private void initViews() {
		CommonTopBackBar ctb_qrcode = (CommonTopBackBar) findViewById(ViewIds.ctb_qrcode);
		ctb_qrcode.setBackClickListener(this);
		contentLayout = (RelativeLayout) findViewById(ViewIds.rl_qrcode);
		qrCodeImage = (ImageView) findViewById(ViewIds.ewm);
		loadingView = (PageInnerLoadingView) findViewById(ViewIds.download_url_loading);
		loadingView.setOnClickListener(this);
	}

	/**
	 * 显示加载页面
	 * @param msg 错误信息
	 */
	private void showLoading(String msg, boolean showMsg) {
		// The guard stops a repeat call from resetting a view that is already loading.
		// onUrlReceived relies on hideLoadingView stopping the load first, so that its error
		// message can pass this check.
		if (!loadingView.isLoading()) {
			contentLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showMessage(msg, false, showMsg);
		}
	}

	/**
	 * 下载二维码地址
	 */
	private void requestUrl() {
		// Cancelling marks the old task finished, so a late reply cannot overwrite the result of
		// the new request.
		if (urlTask != null) {
			urlTask.cancelTask();
		}
		urlTask = new QrCodeUrlTask(this, this);
	}

	/**
	 * 显示二维码
	 * @param url - 二维码地址
	 */
	private void showQrCode(String url) {
		Bitmap bitmap = QrCodeUtil.createQrBitmap(this, url);
		qrCodeImage.setImageBitmap(bitmap);
	}

	/**
	 * 隐藏加载页面
	 */
	private void hideLoadingView() {
		loadingView.stopLoading();
		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onUrlReceived(String url) {
		hideLoadingView();
		qrCodeUrl = url;
		if (CommonUtil.isEmpty(qrCodeUrl)) {
			showLoading(getString(ResourceIds.str_qrcode_err), false);
		} else {
			showQrCode(qrCodeUrl);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == loadingView.getId()) {
			if (!loadingView.isLoading()) {
				showLoading("", true);
				requestUrl();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.page_qrcode);
		initViews();
		onClick(loadingView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancel before the views are cleared below, so that no callback reaches the nulled
		// fields.
		if (urlTask != null) {
			urlTask.cancelTask();
		}
		urlTask = null;
		qrCodeImage = null;
		contentLayout = null;
		loadingView = null;
	}
}
