/*
 * Concrete download screen with a file icon, name, size text and progress bar. onCreate binds the
 * views before loadIntentData, because loadIntentData immediately calls showFileIcon and
 * showFileName. The back button and the back key both go through finishWithResult, which also
 * stops a running copy.
 */
package com.belsario.filedownload.business.filedownload.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsario.core.util.ServerConfig;
import com.belsario.filedownload.R;
import com.belsario.filedownload.business.filedownload.contoller.FileDownLoadFun;

import java.text.DecimalFormat;

/**
 * <p>
 * FileDownLoad:文件下载页面
 * </p>
 */
public class FileDownLoadPage extends FileDownLoadFun implements
		View.OnClickListener{

	private Button backButton;
	private ImageButton iconButton;
	private ImageView iconView;
	private TextView fileNameView;
	private TextView sizeView;
	private ProgressBar progressBar;

	private void initViews() {
		backButton = (Button) findViewById(R.id.bt_file_download_back);
		iconButton = (ImageButton) findViewById(R.id.imgbtn_file_download_ico);
		iconView = (ImageView) findViewById(R.id.iv_file_download_ico);
		fileNameView = (TextView) findViewById(R.id.tv_file_download_filename);
		sizeView = (TextView) findViewById(R.id.tv_file_download_size_text);
		progressBar = (ProgressBar) findViewById(R.id.pb_tv_file_download_progress);
		setListeners();
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		iconButton.setOnClickListener(this);
	}

	@Override
	public void showFileName() {
		fileNameView.setText(getFileName());
	}

	@Override
	public void updateProgress(int progress, int totalSize) {
		double realSize;
		String unit;
		if (progress < 1024) {
			realSize = (progress + 0.0) / 1024;
			unit = "K/";
		} else {
			realSize = (progress + 0.0) / (1024 * 1024);
			unit = "M/";
		}
		double realFileSize;
		realFileSize = (totalSize + 0.0) / (1024 * 1024);
		DecimalFormat format = new DecimalFormat("0.000");
		// onDestroy nulls these views, so progress messages delivered afterwards are ignored.
		if (sizeView != null && progressBar != null) {
			sizeView.setText(format.format(realSize) + unit
					+ format.format(realFileSize) + "M");
			progressBar.setMax(totalSize);
			progressBar.setProgress(progress);
		}
	}

	@Override
	public void showFileIcon() {
		iconView.setImageResource(ServerConfig.getFileIconResId(getFileName()));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_file_download_back) {
			finishWithResult();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_file_download);
		initViews();
		loadIntentData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
		iconButton = null;
		iconView = null;
		fileNameView = null;
		sizeView = null;
		progressBar = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
