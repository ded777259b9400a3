/*
 * Builds the views and fills them in as the overridden callbacks of MH_MsgpubFun are called. Type
 * tabs are added one at a time, then the first type's notices are restored and shown, with a
 * footer row that loads further pages when it is clicked or scrolled to. The first time a list is
 * shown, each notice with a picture address starts a PicConnection, and each Base64 image that
 * arrives is appended to the picture row.
 */
package com.belsario.newsnotice.business.mhnewsnotice.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsario.newsnotice.business.mhnewsnotice.controller.MH_MsgpubFun;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeItem;
import com.belsario.newsnotice.business.mhnewsnotice.protocol.impl.PicConnection;

import java.util.List;

/**
 * 校园新闻页：按用户类别的类型标签、新闻列表（分页，末尾加载更多）、列表第一页各条新闻的
 * 图片（getPic，Base64）排成一行，点击新闻进入详情。
 */
public class MH_MsgpubPage extends MH_MsgpubFun implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private RadioGroup typeGroup;
	private LinearLayout pictures;
	private ListView listView;
	private View footer;
	private TextView footerText;
	private View stateView;
	private TextView stateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepagenewsnotice_list);
		findViewById(R.id.b_back).setOnClickListener(this);
		typeGroup = (RadioGroup) findViewById(R.id.rg_notice_type1);
		pictures = (LinearLayout) findViewById(R.id.ll_sceneryList);
		listView = (ListView) findViewById(R.id.lv_newslist);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		// The footer is added once here, before any adapter is set, which older Android versions
		// require for footer views.
		footer = LayoutInflater.from(this).inflate(R.layout.mhnewsnotice_item_more, null);
		footerText = (TextView) footer.findViewById(R.id.tv_more);
		footer.setOnClickListener(this);
		listView.addFooterView(footer);
		stateView = findViewById(R.id.ll_page_inner_loading1);
		stateView.setOnClickListener(this);
		stateText = (TextView) stateView.findViewById(R.id.tv_page_inner_loading_text);
		// Called only after every view is found, since later callbacks such as addTypeTab use
		// them.
		initNoticeTypes();
	}

	private void showState(int textId) {
		listView.setVisibility(View.GONE);
		stateView.setVisibility(View.VISIBLE);
		stateText.setText(textId);
	}

	private void refreshFooter(int textId) {
		footer.setVisibility(isHasMore() ? View.VISIBLE : View.GONE);
		footerText.setText(textId);
	}

	@Override
	public void addTypeTab(int type, String title) {
		RadioButton tab = (RadioButton) LayoutInflater.from(this).inflate(R.layout.mhnewsnotice_item_class, typeGroup, false);
		// The tab's view id is the type number, so checkedId in onCheckedChanged and the child ids
		// read later are type numbers.
		tab.setId(type);
		tab.setText(title);
		typeGroup.addView(tab);
	}

	@Override
	public void showNoticeList() {
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAllTypesAdded() {
		// Needs at least one tab. The first tab is checked before the listener is attached, so
		// this initial check does not trigger onCheckedChanged.
		typeGroup.check(typeGroup.getChildAt(0).getId());
		typeGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onSingleTypeLoaded() {
		typeGroup.setVisibility(View.GONE);
	}

	/** 类型标签建好：读取（或从缓存恢复）第一个类型的新闻列表 */
	@Override
	public void onTypeTabsReady() {
		setNoticeType(typeGroup.getChildAt(0).getId());
		restoreNotices();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The type is set first, so the calls after it work on the newly chosen type.
		setNoticeType(checkedId);
		markRefreshing();
		restoreNotices();
	}

	@Override
	public void onNoticesRefreshed() {
		// Here showLoading hides the state message and shows the list before the adapter is set.
		showLoading();
		listView.setAdapter(getAdapter());
		refreshFooter(R.string.str_tv_more);
		List notices = getNotices();
		// Pictures are fetched only while the row is still empty, so later refreshes or type
		// changes add no duplicates.
		if (pictures.getChildCount() == 0 && notices != null) {
			for (int i = 0; i < notices.size(); i++) {
				String url = ((NoticeItem) notices.get(i)).getPicUrl();
				if (url != null && !"".equals(url)) {
					new PicConnection(this, url);
				}
			}
		}
	}

	@Override
	public void showList(com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeListResult result) {
		super.showList(result);
		if (getNotices() != null && !isEmptyResult()) {
			refreshFooter(R.string.str_tv_more);
		}
	}

	@Override
	public void onSuccess(String base64) {
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		// decodeByteArray returns null for bytes that are not an image, and such a reply adds
		// nothing.
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap != null && pictures != null) {
			ImageView image = new ImageView(this);
			image.setImageBitmap(bitmap);
			pictures.addView(image);
			pictures.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A failed picture is simply left out of the row.
	 */
	@Override
	public void onFailure() {
	}

	/** 请求失败或无结果：首页时整页提示，否则在列表末尾提示 */
	@Override
	public void onEmptyResult() {
		// With no notices yet, the whole page shows the retry message; otherwise the message goes
		// in the footer and the list stays.
		if (getNotices() == null) {
			showState(R.string.str_tv_get_data_err_clickrefresh_text);
		} else {
			footerText.setText(R.string.str_tv_get_data_err_clickrefresh_text);
		}
	}

	@Override
	public void onNoNotices() {
		if (getNotices() == null) {
			showState(R.string.str_tv_no_news_data_text);
		} else {
			// With notices already shown, an empty page only ends paging.
			setHasMore(false);
			refreshFooter(R.string.str_tv_more);
		}
	}

	@Override
	public void onNoCachedData() {
		listView.setAdapter(null);
		showState(R.string.str_tv_loading_text);
	}

	/** 隐藏提示，显示列表 */
	@Override
	public void showLoading() {
		// Does nothing if called before onCreate has found the state view.
		if (stateView != null) {
			stateView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReloadStarted() {
		// Scrolls the list back to its first row when a reload starts.
		listView.setSelection(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.b_back) {
			goBack();
		} else if (v == stateView) {
			reloadIfEmpty();
		} else if (v == footer) {
			loadMore();
		}
	}

	/** 列表末尾：失败后重试，否则读下一页 */
	private void loadMore() {
		// Both branches put the loading text in the footer first. An empty last reply takes
		// priority over further pages, and when neither applies nothing happens.
		if (isEmptyResult()) {
			footerText.setText(R.string.str_tv_loading_text);
			loadNextPageIfIdle();
		} else if (isHasMore()) {
			footerText.setText(R.string.str_tv_loading_text);
			loadMoreNotices();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row sits at position getCount(), so this check keeps it from opening a
		// detail.
		if (position < getAdapter().getCount()) {
			openNoticeDetail(position);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer: with 10 notices the count is 11, and seeing row 10 when
		// scrolling stops calls loadMore.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
