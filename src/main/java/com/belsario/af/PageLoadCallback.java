package com.belsario.af;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * 分页加载列表视图事件回调接口
 * @remark 本部件所有接口都必须在UI线程中调用。
 */
public interface PageLoadCallback {
	/**
	 * 分页加载列表通知应用程序加载指定页面的数据。
	 * @param pageLoadListView 事件源。
	 * @param adapter 列表视图使用的适配器。
	 * @param page 要加载的页面索引（从0开始）。
	 */
	void onPageLoad(PageLoadListView pageLoadListView, BaseAdapter adapter, int page);
	
	/**
	 * 列表项目被点击通知应用程序进行处理。
	 * @param myListView 事件源。
	 * @param adapter 列表视图使用的适配器。
	 * @param parent 发生点击的列表视图。
	 * @param view 被点击的项目视图。
	 * @param position 项目位置。
	 * @param id 项目标识。
	 */
	void onItemClicked(PageLoadListView myListView,
			 BaseAdapter adapter,
			 AdapterView<?> parent, View view,
			 int position, long id);

}
