/*
 * Holds shared run-time state in one eagerly created instance: public fields for the mail service
 * Intent, notification and lists, and private flags behind accessors. Session is a HashMap with a
 * getObject alias for get.
 */
package com.belsario.core.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用运行状态（单例），在各页面与后台服务之间共享
 */
public class AppState {

	/**
	 * Built when the class loads, so getInstance needs no lock and always returns this one object.
	 */
	private static final AppState INSTANCE = new AppState();

	/** 后台新邮件服务的 Intent */
	public Intent intent;
	/** 新邮件通知 */
	public Notification notification;
	public NotificationManager notificationManager;
	/** 共享对象，如 "logic" -> 主界面 */
	public final Session session = new Session();
	/** 当前是否使用 WiFi */
	public boolean active;
	/** 事务列表需要刷新 */
	public boolean visible;
	/** 屏幕高度 */
	public int notificationCount;
	/** 邮件列表待更新项、已读记录 */
	public List items = new ArrayList();
	public List records = new ArrayList();

	/** 屏幕宽度 */
	private int progress;
	/** 版本检查完成，可以进入 */
	private boolean ready;
	/** 按返回键退出的状态 */
	private boolean restored;
	/** 查询条件已选定 */
	private boolean verified;
	/** 请求标识 */
	private String title = "";

	private AppState() {
	}

	public static AppState getInstance() {
		return INSTANCE;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isRestored() {
		return restored;
	}

	public void setRestored(boolean restored) {
		this.restored = restored;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 页面间共享的对象表
	 */
	public static class Session extends HashMap<String, Object> {

		/**
		 * Returns null both for a missing key and for a key stored with a null value.
		 */
		public Object getObject(String key) {
			return get(key);
		}
	}
}
