/*
 * Groups the apps of one category with its type id and name, and finds apps in the group by key
 * with a linear scan.
 */
package com.belsario.business.mh.appcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用中心的一类应用（assets 中的 AppItemType）：类型编号、名称和其中的应用
 */
public class AppCategory {

	private int typeId;
	private String typeName;
	private final List<AppItem> items = new ArrayList<AppItem>();

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getType() {
		return typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getName() {
		return typeName;
	}

	public List<AppItem> getItems() {
		// getItems and getApps return the same live list, so callers fill the category by adding
		// to it.
		return items;
	}

	public List<AppItem> getApps() {
		return items;
	}

	/** 编号为 key 的应用，没有时为 null */
	private AppItem find(int key) {
		// If two apps share a key, the first one in the list wins.
		for (AppItem item : items)
			if (item.getKey() == key)
				return item;
		return null;
	}

	public String getAppName(int key) {
		AppItem item = find(key);
		// Null when no app has the key, just as in getItemActionName.
		return item == null ? null : item.getName();
	}


	public String getItemActionName(int key) {
		AppItem item = find(key);
		return item == null ? null : item.getActionName();
	}
}
