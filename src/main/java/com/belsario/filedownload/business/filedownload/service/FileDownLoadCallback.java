/*
 * Four callbacks of a file download: two carry a FileDownloadConfig, and two report failure
 * without details.
 */
package com.belsario.filedownload.business.filedownload.service;

import com.belsario.filedownload.business.filedownload.model.FileDownloadConfig;

/**
 * 文件下载回调：取到文件信息后开始下载，失败时通知页面
 */
public interface FileDownLoadCallback {

	/** 取到文件信息（下载地址、文件名） */
	public void onFileModelResult(FileDownloadConfig downloadConfig);

	/** 取文件信息失败 */
	public void onFileModelError();

	public void startDownload(FileDownloadConfig downloadConfig);

	public void onDownloadFailed();
}
