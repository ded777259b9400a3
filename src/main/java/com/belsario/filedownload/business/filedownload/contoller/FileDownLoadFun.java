/*
 * Base activity for the download screen, which reads the request from the launching intent. With a
 * URL it starts a DownloadTask directly; without one it starts a FileRequestThread for the file
 * id, whose results arrive through onFileModelResult or onFileModelError and are moved onto the UI
 * thread. Progress posted by showProgress passes through a Handler to the subclass's
 * updateProgress. finishWithResult sets the finished flag that the task's copy loop polls, so
 * leaving the page also stops the copy. Subclasses supply the view methods showFileName,
 * showFileIcon and updateProgress.
 */
package com.belsario.filedownload.business.filedownload.contoller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.filedownload.R;
import com.belsario.filedownload.business.filedownload.model.FileDownloadConfig;
import com.belsario.filedownload.business.filedownload.service.FileDownLoadCallback;

import java.io.File;

/**
 * <p>
 * FileDownLoad:文件下载页面的公共函数实现
 * </p>
 */
public abstract class FileDownLoadFun extends AppBaseActivity implements
		FileDownLoadCallback {

	private String fileId;// 文件id
	private String downloadUrl;// 文件下载地址
	String fileName;// 文件名称
	String fileType;// 文件类型
	/**
	 * Guards FileRequestThread so the file-info request runs only once; loadIntentData resets it
	 * to false.
	 */
	boolean downloading;
	private int fileSize;// 文件大小
	private boolean finished = false;
	/**
	 * Set from the "downloadmode" extra (default 0) and copied into every config by startDownload;
	 * 1 forces a fresh download even if the file exists.
	 */
	private int downloadMode = 0;

	/**
	 * A no-argument Handler binds to the looper of the thread constructing the activity, so
	 * updateProgress runs there rather than on the task's worker thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == R.id.pb_tv_file_download_progress) {
				Bundle data = msg.getData();
				int progress = data.getInt("progress");
				int totalSize = data.getInt("totalSize");
				updateProgress(progress, totalSize);
			}
		}

	};

	/**
	 * 
	 * [概述] 显示下载进度
	 */
	final void showProgress(int progress, int totalSize) {
		Bundle bundle = new Bundle();
		bundle.putInt("progress", progress);
		bundle.putInt("totalSize", totalSize);
		Message message = handler.obtainMessage();
		message.what = R.id.pb_tv_file_download_progress;
		message.setData(bundle);
		handler.sendMessage(message);
		Logger.log("", "sendDownLoadProgressMessage");
	}

	void showDownloadFailed() {
		contextUtil.showToast(this, "文件下载失败!");
	}

	void showEmptyFileError() {
		contextUtil.showToast(this, "文件大小为0!");
	}

	public abstract void showFileName();

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public abstract void updateProgress(int progress, int totalSize);

	@Override
	public void startDownload(final FileDownloadConfig downloadConfig) {
		stopDialog();
		// Overwrites whatever mode the config carries, including configs built from a file-info
		// result.
		downloadConfig.setDownloadMode(downloadMode);
		// 执行下载任务
		new DownloadTask(this).execute(downloadConfig);
	}

	/**
	 * 
	 * [打开文件]
	 */
	public void openFile(String filePath) {
		File file = new File(filePath);
		Intent intent = ServerConfig.getOpenFileIntent(this, file);
		try {
			startActivity(intent);
			// After the viewer starts, the page closes and sets finished.
			finishWithResult();
		} catch (Exception e) {
			// 无法按文件类型打开时，改为以任意类型打开
			intent.setDataAndType(Uri.fromFile(file), "*/*");
			Logger.log("打开文件", "打开任意类型文件！");
			try {
				startActivity(intent);
				finishWithResult();
			} catch (Exception ex) {
				Logger.log("打开文件", "无法打开文件！");
				contextUtil.showToast(this, "无法打开文件!");
			}
		}
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public abstract void showFileIcon();

	public void loadIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			downloadUrl = intent.getStringExtra("url");
			fileId = intent.getStringExtra("id");
			fileName = intent.getStringExtra("name");
			String filetype = intent.getStringExtra("type");
			// A missing type defaults to "1", which FileRequestThread sends to the email
			// attachment service.
			if (null == filetype) {
				fileType = "1";
			} else {
				fileType = filetype;
			}
			downloadMode = intent.getIntExtra("downloadmode", 0);
			showFileIcon();
			showFileName();
			showLoading();
			downloading = false;
			// 若传递过来文件地址
			if (downloadUrl != null && !"".equals(downloadUrl)) {
				FileDownloadConfig downloadFile = new FileDownloadConfig();
				downloadFile.setFileId(fileId);
				downloadFile.setUrl(downloadUrl);
				downloadFile.setFileName(fileName);
				try {
					startDownload(downloadFile);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Without a URL, file info must be requested by id, which needs the network.
				if (isNet(this)) {
					new FileRequestThread(this, fileId).start();
				} else {
					stopDialog();
					showDownloadFailed();
				}
			}
		}
	}

	/**
	 * 文件信息在请求线程里返回，下载任务要在界面线程启动
	 */
	@Override
	public void onFileModelResult(final FileDownloadConfig downloadConfig) {
		runOnUiThread(new Runnable() {
			public void run() {
				startDownload(downloadConfig);
			}
		});
	}

	@Override
	public void onFileModelError() {
		runOnUiThread(new Runnable() {
			public void run() {
				onDownloadFailed();
			}
		});
	}

	@Override
	public void onDownloadFailed() {
		stopDialog();
		this.showDownloadFailed();
	}

	public String getFileName() {
		return fileName;
	}

	public int getFileSize() {
		return fileSize;
	}

	public boolean isFinished() {
		return finished;
	}

	public void finishWithResult() {
		setFinished(true);
		finish();
	}

	@Override
	protected void onDestroy() {
		fileId = null;
		fileName = null;
		super.onDestroy();
	}

}
