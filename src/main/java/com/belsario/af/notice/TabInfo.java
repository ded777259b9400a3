/*
 * Describes one display tab by its type, shown name and parsing-method name, with static helpers
 * for bounds-checked lookup and name extraction over a raw List of TabInfo.
 */
package com.belsario.af.notice;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个tab标签的数据结构
 *
 */
public class TabInfo {
	
	public String type ="";//标签type
	public String name="";//标签的名字，在界面中显示，如“通知公告”
	public String dataParseMethod = "";//标签解析数据使用的解析方法
	
	public TabInfo(String type, String name, String dataParseMethod) {
		this.setValues(type, name, dataParseMethod);
	}
	/**
	 * 安全的从TabInfo List中获取一个TabInfo，不会发生数组越界异常
	 * @param list
	 * @param position
	 * @return 参数无效，返回 null
	 */
	public static TabInfo getTabAt(List list, int position){
		if(list!=null && position >= 0 && position < list.size()){
			return (TabInfo)list.get(position);
		}
		return null;
	}
	
	/**
	 * 获取tab标签的名字
	 * @param list
	 * @return
	 */
	public static List getNames(List list){
		if(list!=null){
			List nameList = new ArrayList();
			nameList.clear();
			TabInfo one;
			for(int i=0;i<list.size();i++){
				one = (TabInfo)list.get(i);
				// Assumes every element is a non-null TabInfo; names keep list order, so index i
				// here matches getTabAt(list, i).
				nameList.add(one.name);
			}
			return nameList;
		}
		return null;
	}
	public void setValues(String type, String name, String dataParseMethod){
		// Nulls become empty strings, so the public fields are never null after construction or
		// setValues.
		if(name== null) name = "";
		if(dataParseMethod== null) dataParseMethod = "";	
		
		
		if(type == null) type = "";
		this.type = type;
		this.name = name;
		this.dataParseMethod = dataParseMethod;
	}
}
