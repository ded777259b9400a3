/*
 * Plain holder for one version check result, filled by VersionParser. The three string fields
 * start as empty strings and type starts at 0, which the field comment counts as no update.
 */
package com.belsario.business.loading.entity;

/**
 * 版本检查结果
 */
public class VersionInfo {

	/** 更新类型：1 强制更新，2 选择更新，其它 不更新 */
	private int type;
	/** 服务器地址，有则保存到配置中 */
	private String url = "";
	/** 更新说明，换行写作 $$ */
	private String message = "";
	/** 安装包下载地址 */
	private String data = "";

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
