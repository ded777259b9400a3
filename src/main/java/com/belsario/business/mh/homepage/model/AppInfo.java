/*
 * Bean describing one app (id, name, package, icon path, version, size, remark and time) on top of
 * LoginCredentials. Setters for id, name, package, icon path and version pass the value through
 * StringUtil2.nullToEmpty; size, remark and time are stored as given. Getters return the fields
 * unchanged, so anything never set reads as null.
 */
package com.belsario.business.mh.homepage.model;

import com.belsario.core.util.StringUtil2;
import com.belsario.core.util.LoginCredentials;

public class AppInfo extends LoginCredentials{
	/** 应用ID*/
	private String appId;
	/** 应用名称*/
	private String appName;
	/** 应用发布包名*/
	private String packageName;
	/** 应用图标文件路径*/
	private String iconUrl;
	/** 应用版本号*/
	private String version;
	/** 应用大小*/
	private String size;
	/** 备注*/
	private String remark;
	
	public String getAppName() {
		return appName;
	}
	public void setAppId(String appId) {
		this.appId = StringUtil2.nullToEmpty(appId);
	}
	public String getVersion() {
		return version;
	}
	public void setAppName(String appName) {
		this.appName = StringUtil2.nullToEmpty(appName);
	}
	public String getSize() {
		return size;
	}
	public void setPackageName(String packageName) {
		this.packageName = StringUtil2.nullToEmpty(packageName);
	}
	public String getRemark() {
		return remark;
	}
	
	public void setIconUrl(String iconUrl) {
		this.iconUrl = StringUtil2.nullToEmpty(iconUrl);
	}
	public void setVersion(String version) {
		this.version = StringUtil2.nullToEmpty(version);
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	private String time;

	public String getAppId() {
		return appId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
