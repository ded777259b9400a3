package com.belsario.af.notice3;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.belsario.af.NaviBarViewPager;
import com.belsario.af.NaviBarViewPagerCallback;
import com.belsario.af.PageLoadCallback;
import com.belsario.af.PageLoadListView;
import com.belsario.af.notice.TabInfo;
import com.belsario.af.noticetype.NoticeTypeCallback;
import com.belsario.af.noticetype.NoticeTypeTask;
import com.belsario.core.R;
import com.belsario.core.webservice.WebServiceClient;

import java.util.List;

/**
 * 管理通知信息一级页和二级通知类型的视图和数据
 * <p>实现通知信息一级页视图中二级导航栏对应的ViewPager适配器{@code NoticePagerAdapter}
 * 和导航栏项目切换事件、页内分页列表视图填充数据事件的响应，以及两个级别通知类型的网络访问</p>
 * <p>将二级导航栏项目与页内分页列表一一对应</p>
 * */
public class NoticeViewPagerDelegate implements NoticeTypeCallback, 
	NaviBarViewPagerCallback, PageLoadCallback{

	/**
	 * Bridges the navigation bar, its pages and notice loading; each tab index maps to the list at
	 * the same index in the adapter.
	 */
	private Context context = null;
	/**
	 * 当前二级导航栏项目索引
	 * */
	private int currentPage = 0;
	/**
	 * 二级导航栏类
	 * */
	private NaviBarViewPager pager = null;
	/**
	 * 二级通知类型列表
	 * */
	private List dataList = null;
	/**
	 * 一级页面和对应的二级导航栏的通知类型
	 * */
	private TabInfo topType = null;
	/**
	 * 页内列表的点击跳转事件
	 * */
	private AdapterView.OnItemClickListener itemClickListener = null; 
	
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param pager 二级导航栏
	 * @param itemClickListener 页内列表的点击事件
	 * */
	public NoticeViewPagerDelegate(Context context, NaviBarViewPager pager, 
			AdapterView.OnItemClickListener itemClickListener) {
		this.context = context;
		this.pager = pager;
		this.itemClickListener = itemClickListener;
	}
	
	/**
	 * 构造适配器
	 * */
	private NoticePagerAdapter buildPagerAdapter() {
		// Called only after dataList was set with at least one type, so the null return is not
		// reached from onTypesLoaded.
		int viewNum = dataList.size();
		if(viewNum > 0) {
			NoticePagerAdapter adapter = new NoticePagerAdapter();
			
			//构建分页列表视图
			for(int counter=0; counter<viewNum; counter++) {
				View dynamicView = LayoutInflater.from(context).inflate(
						R.layout.af_notice_fragment_viewpager_child, null, false);
				
				PageLoadListView listView = (PageLoadListView)(dynamicView.findViewById(R.id.af_notice_vp_child));
				listView.setListViewAdapter(new NoticeListAdapter(context));
				// Every page list reports to this delegate, which uses currentPage to pick the
				// type to load.
				listView.setCallback(this);
				
				adapter.addView2(dynamicView);
			}
			
			return adapter;
		}
		else {
			return null;
		}
	}
	
	/**
	 * 加载通知信息二级分类数据
	 * */
	private void loadTopType() {
		// setTopType must be called before a retry, or only an error is logged and the bar stays
		// empty.
		if(topType != null) {
			String requestInfo = topType.type;
			new NoticeTypeTask(context, this, requestInfo);
		}
		else {
			Log.e("== ViewPagerDelegate.java ==", 
					"getSecondLevelType().  No top type!");
		}
	}

	@Override
	public void onRetry(NaviBarViewPager pager) {
		loadTopType();
	}

	@Override
	public void onItemSelected(NaviBarViewPager pager, int pageIndex) {
		// Recorded first because onPageLoad and onItemClicked read currentPage to choose the
		// second-level type.
		currentPage = pageIndex;

		final NoticePagerAdapter adapter = 
				(NoticePagerAdapter)(pager.getViewPagerAdapter());
		// Assumes the pager adapter is the one built here and pageIndex is within its views.
		PageLoadListView listView = (PageLoadListView)(adapter.getViewAt(pageIndex).findViewById(R.id.af_notice_vp_child));
		listView.startLoading();
	}

	@Override
	public void onPageLoad(PageLoadListView listView, BaseAdapter adapter, int dataIndex) {
		// A new loader per page request, tied to the requesting list view.
		new NoticeLoader(context, listView).loadNotices(
				topType, TabInfo.getTabAt(dataList, currentPage), dataIndex);
	}

	@Override
	public void onItemClicked(final PageLoadListView listView,
			final BaseAdapter adapter, final AdapterView parent, 
			final View view, final int position, final long id) {

		if(itemClickListener != null) {
			NoticeListAdapter listAdapter = (NoticeListAdapter)adapter;

			// Passes both type codes and the full item list to the click listener through view
			// tags on the parent.
			parent.setTag(R.id.tag_notice_list_itemclick_0, topType.type);
			parent.setTag(R.id.tag_notice_list_itemclick_1, 
					((TabInfo)dataList.get(currentPage)).type);
			parent.setTag(R.id.tag_notice_list_itemclick_2, listAdapter.getItems());
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}
	
	/**
	 * 设置一级页和二级分页对应的通知类型
	 * @param type 通知类型
	 * */
	public void setTopType(TabInfo type) {
		this.topType = type;
	}

	@Override
	public void onError(WebServiceClient requester, String errorMsg) {
		// Null names and adapter put the bar into its error state, from which onRetry can reload.
		pager.setData(null, null, 0);
	}

	@Override
	public void onTypesLoaded(WebServiceClient requester, List types) {
		// An empty type list is handled as an error so no pager is built without pages.
		if(types == null || types.size() <= 0) {
			onError(requester, "");
		}
		else {
			dataList = types;
			
			//获得要填充的视图数组
			NoticePagerAdapter adapter = this.buildPagerAdapter();
			// Opens tab 0 after the names and views are installed, one view per name.
			pager.setData(TabInfo.getNames(dataList), adapter, 0);
		}
	}

}
