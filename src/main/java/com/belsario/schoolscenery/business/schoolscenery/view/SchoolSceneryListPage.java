/*
 * Two-stage loader for scenery: first the type list is fetched, then each type gets a ViewPager
 * page whose grid is filled only when that page is selected. The lists types and pageViews and the
 * nav items share one index, so indexOf(typeId) maps an asynchronous reply back to its page. Each
 * page's loading panel doubles as a retry button. loadImages skips pages that already have an
 * adapter or are still loading. Tapping a grid item opens SceneryDetailPage with that image's
 * title and url.
 */
package com.belsario.schoolscenery.business.schoolscenery.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.homepage.view.task.BannerImageTask;
import com.belsario.core.util.ImageCache;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.NavItemClickListener;
import com.belsario.core.view.NavItemView;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.news.business.news.view.adapter.NewsPagerAdapter;
import com.belsario.schoolscenery.business.schoolscenery.model.SceneryImage;
import com.belsario.schoolscenery.business.schoolscenery.model.SceneryType;
import com.belsario.schoolscenery.business.schoolscenery.service.SceneryCallback;
import com.belsario.schoolscenery.business.schoolscenery.service.impl.SceneryRequest;
import com.belsario.schoolscenery.business.schoolscenery.view.adapter.SceneryImageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 校园风景：风景类型做成导航栏，每个类型一页图片网格（图片和标题），点击图片看大图。
 * 类型和各类型的图片在各自的加载面板里显示加载中、无数据或失败，失败和无数据时点击面板重新读取。
 */
public class SchoolSceneryListPage extends AppBaseActivity implements SceneryCallback, NavItemClickListener,
		ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private PageInnerLoadingView typeLoading;
	private LinearLayout navContainer;
	private ViewPager viewPager;
	/**
	 * Null until onTypesLoaded receives a non-empty list; indexOf and loadImages must not run
	 * before then.
	 */
	private List types;
	/** 每个类型一页（item_scenerylayout），与 types 和导航项同序 */
	private final List pageViews = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addView(this);
		setContentView(R.layout.page_schoolscenerylist);
		((CommonTopBackBar) findViewById(R.id.ctb_school_scenery_list_top_bar)).setBackClickListener(this);
		navContainer = (LinearLayout) findViewById(R.id.ll_common_horizontal_slide_nav_container);
		viewPager = (ViewPager) findViewById(R.id.vp_sceneryTypeList);
		viewPager.setOnPageChangeListener(this);
		typeLoading = (PageInnerLoadingView) findViewById(R.id.ll_scenerytype_page_inner_loading);
		typeLoading.setOnClickListener(this);
		loadTypes();
	}

	private void loadTypes() {
		typeLoading.showMessage(getString(R.string.str_tv_loading_text), false, true);
		SceneryRequest.loadTypes(this, this);
	}

	private PageInnerLoadingView listLoading(int index) {
		// Finds the loading panel inside the index-th page; index must lie within pageViews.
		return (PageInnerLoadingView) ((View) pageViews.get(index)).findViewById(R.id.ll_scenerylist_page_inner_loading);
	}

	private GridView grid(int index) {
		return (GridView) ((View) pageViews.get(index)).findViewById(R.id.gv_scenery);
	}

	private int indexOf(String typeId) {
		// Linear scan by id, returning -1 when no type matches. Callers pass ids that came from
		// types.
		for (int i = 0; i < types.size(); i++)
			if (((SceneryType) types.get(i)).getId().equals(typeId))
				return i;
		return -1;
	}

	/** 读取第 index 类的图片：已显示或正在读取时不再读取 */
	private void loadImages(int index) {
		PageInnerLoadingView loading = listLoading(index);
		// An adapter means the grid is already filled. isLoading stops a second request while the
		// first is in flight, for example when the user swipes back to the page during loading.
		if (grid(index).getAdapter() != null || loading.isLoading())
			return;
		loading.showMessage(getString(R.string.str_tv_loading_text), false, true);
		SceneryRequest.loadImages(this, ((SceneryType) types.get(index)).getId(), this);
	}

	@Override
	public void onTypesLoaded(List types) {
		// On an empty list no pages are built and types stays null. The panel keeps the no-data
		// message, and a tap on it can request the list again.
		if (types.isEmpty()) {
			typeLoading.showMessage(getString(R.string.str_tv_no_schoolscenery_data_text), false, false);
			return;
		}
		this.types = types;
		typeLoading.stopLoading();
		typeLoading.setVisibility(View.GONE);
		// For each type, one nav item and one page are appended in the same order, which keeps
		// index i aligned across types, navContainer and pageViews.
		for (int i = 0; i < types.size(); i++) {
			NavItemView navItem = new NavItemView(this);
			navItem.setOnNavItemClickListener(this);
			navItem.setText(((SceneryType) types.get(i)).getName());
			navContainer.addView(navItem);
			View page = LayoutInflater.from(this).inflate(R.layout.item_scenerylayout, null);
			// The page's panel and grid report to this activity. onClick treats any view other
			// than typeLoading as a page panel.
			page.findViewById(R.id.ll_scenerylist_page_inner_loading).setOnClickListener(this);
			((GridView) page.findViewById(R.id.gv_scenery)).setOnItemClickListener(this);
			pageViews.add(page);
		}
		viewPager.setAdapter(new NewsPagerAdapter(pageViews));
		viewPager.setVisibility(View.VISIBLE);
		// Called by hand because setting the adapter does not report the first page as selected.
		// This highlights the first nav item and starts its image load.
		onPageSelected(0);
	}

	@Override
	public void onImagesLoaded(String typeId, List images) {
		// The reply carries its own typeId, so it lands on the right page even if the user has
		// swiped elsewhere in the meantime.
		int index = indexOf(typeId);
		PageInnerLoadingView loading = listLoading(index);
		// The grid keeps no adapter here, so loadImages will not treat this page as filled.
		if (images.isEmpty()) {
			loading.showMessage(getString(R.string.str_tv_no_schoolscenery_data_text), false, false);
			return;
		}
		loading.stopLoading();
		loading.setVisibility(View.GONE);
		SceneryImageAdapter adapter = new SceneryImageAdapter(this, images);
		grid(index).setAdapter(adapter);
		grid(index).setVisibility(View.VISIBLE);
		// Each url is stored under its list position, so BannerImageTask can report each download
		// through adapter.setImage for the matching grid cell.
		ImageCache imageCache = new ImageCache(this);
		for (int i = 0; i < images.size(); i++)
			imageCache.put(((SceneryImage) images.get(i)).getUrl(), i);
		new BannerImageTask(imageCache, adapter).execute();
	}

	@Override
	public void onLoadFailed(String typeId, String message) {
		contextUtil.showToast(this, message);
		// A null typeId marks a type-list failure. Otherwise the error shows on the failing type's
		// own page panel.
		PageInnerLoadingView loading = typeId == null ? typeLoading : listLoading(indexOf(typeId));
		loading.showMessage(getString(R.string.str_tv_get_data_err_text), false, false);
	}

	@Override
	public void onClick(View v) {
		if (v == typeLoading) {
			if (!typeLoading.isLoading())
				loadTypes();
		} else {
			// 类型页的加载面板：点中的总是当前页的
			loadImages(viewPager.getCurrentItem());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid's adapter is a SceneryImageAdapter, whose items are SceneryImage objects.
		SceneryImage image = (SceneryImage) parent.getAdapter().getItem(position);
		Map params = new HashMap();
		params.put("title", image.getTitle());
		params.put("url", image.getUrl());
		// The keys match the extras SceneryDetailPage reads.
		changeView(SceneryDetailPage.class, params, false);
	}

	@Override
	public void NavItemOnClick(View item) {
		// Nav items were added in type order, so the child index equals the page index.
		viewPager.setCurrentItem(navContainer.indexOfChild(item));
	}

	@Override
	public void onBackClick(View back) {
		backView();
	}

	@Override
	public void onPageSelected(int position) {
		// Every item is deselected before the chosen one is selected, so only one stays
		// highlighted.
		for (int i = 0; i < navContainer.getChildCount(); i++)
			((NavItemView) navContainer.getChildAt(i)).deselect();
		((NavItemView) navContainer.getChildAt(position)).select();
		// Selecting a page is what starts its image load; loadImages ignores repeat selections.
		loadImages(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
