/*
 * Plain bean for one app center entry; AppCategory finds entries by comparing key, and
 * AppGridAdapter shows the name with iconId as the top drawable and reports key as the item id.
 */
package com.belsario.business.mh.appcenter.data;

/**
 * 应用中心的一个应用：编号（AppCenterRegistry 的键）、名称、图标和角色代码
 */
public class AppItem {

	private int key;
	private String name;
	private int iconId;
	private String actionName;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
}
