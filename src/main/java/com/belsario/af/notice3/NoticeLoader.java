package com.belsario.af.notice3;

import android.content.Context;

import com.belsario.af.PageLoadListView;
import com.belsario.af.notice.TabInfo;
import com.belsario.af.noticetype.NoticeTypeListener;
import com.belsario.af.noticetype.PagedNoticeTask;

/**
 * 分页加载通知信息列表
 * */
public class NoticeLoader {
	private Context context = null;
	PageLoadListView listView = null;
	private NoticeTypeListener callback = null;
	
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param listView 分页列表
	 * */
	public NoticeLoader(Context context, PageLoadListView listView) {
		super();
		
		this.context = context; 
		this.listView = listView;
		// The callback keeps this loader so that results reach this list view; one callback per
		// loader.
		callback = new NoticeLoadCallback(this);
	}
	
	/**
	 * 加载通知信息
	 * @param topType 顶级分类信息
	 * @param curType 次级分类信息
	 * @param dataIndex 分页索引
	 * */
	public void loadNotices(TabInfo topType, TabInfo curType, int dataIndex) {
		// Without both type levels there is nothing to request, so the list view gets no result
		// callback at all.
		if(topType == null || curType == null) {
			return;
		}
		
		//每页加载9条
		new PagedNoticeTask(context, callback, topType, 
				curType, dataIndex, 9);
	}
	
}
