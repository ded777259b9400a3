/*
 * Carries the settings of one file download as plain fields with getters and setters. Buffer size
 * and timeout have no setters, so they always keep their declared defaults.
 */
package com.belsario.filedownload.business.filedownload.model;

public class FileDownloadConfig {

	/**
	 * 下载路径
	 */
	private String url;
	/**
	 * 文件id（无id的附件为空串）
	 */
	private String fileId = "";

	/**
	 * 文件名
	 */
	private String fileName;

	/**
	 * 保存路径
	 */
	private String savePath;

	/**
	 * 下载重试次数
	 */
	private int retryCount = 1;

	/**
	 * 下载方式
	 */
	private int mode = 0;

	/**
	 * 缓冲空间
	 */
	private int bufferSize = 1024 * 8;
	
	/**
	 * 连接超时时间
	 */
	private int timeout = 30 * 1000;

	/**
	 * getter/setter
	 */

	public String getUrl() {
		return url;
	}
	/**
	 * Stored as given with no range check; the default is 1.
	 */
	public void setRetryCount(int mRetryCount) {
		retryCount = mRetryCount;
	}

	public void setUrl(String url) {
		this.url = url;
	}



	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public int getDownloadMode() {
		return mode;
	}

	/**
	 * 1：即使本地已有同名文件也重新下载
	 */
	public void setDownloadMode(int mode) {
		this.mode = mode;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public int getRetryCount() {
		return retryCount;
	}

	/**
	 * Always 30 * 1000 = 30000, the value from the field declaration.
	 */
	public int getTimeout() {
		return timeout;
	}


	/**
	 * Always 1024 * 8 = 8192, the value from the field declaration.
	 */
	public int getBufferSize() {
		return bufferSize;
	}
}
