/*
 * Carries one parse outcome: an accumulated item count, a page count from text or an int, and a
 * copy of the item list.
 */
package com.belsario.af.parse;

import com.belsario.core.util.StringUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告消息体
 * 
 */
class NoticeResult {
	
	/**公告消息总数
	 * 
	 */
	private int count;
	
	/**公告消息页数
	 * 
	 */
	private int pages;
	
	/**
	 * 公告项目列表
	 */
	private List items;
    public List getItems() {
		return items;
	}
	//累加公告消息数量
    public void addCount(int size){
    	count += size;
    }
    public void setPages(String pages){
    	this.pages = StringUtil2.toInt(pages);
    }
    //设置公告项目列表（复制一份）
    public void setItems(List items) {
    	if(items!=null){
    		// A null argument leaves the previous list untouched.
    		this.items = new ArrayList(items);
    	}
	}
    public void setPages(int size) {
    	this.pages = size;
	}
}
