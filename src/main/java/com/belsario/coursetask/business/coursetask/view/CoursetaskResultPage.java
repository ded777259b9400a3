/*
 * Lists the course-task search results beneath a header that repeats the search conditions:
 * institute, major, zyfx, grade and semester. onCreate builds the layout, and initViews sets the
 * title from the "title" extra, wires the loading panel and calls loadDetailList from the
 * CoursetaskResultFun superclass. That superclass drives the overridden hooks: prepareLoad shows
 * the spinner, showResults fills the list, showLoading hides the panel, hideLoading shows the
 * load-error text and showEmpty shows the no-data text. After an error or an empty result, a tap
 * on the loading panel starts the load again.
 */
package com.belsario.coursetask.business.coursetask.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.NavItemClickListener;
import com.belsario.coursetask.R;
import com.belsario.coursetask.business.coursetask.controller.CoursetaskResultFun;
import com.belsario.coursetask.business.coursetask.view.adapter.ResultAdapter;

/**
 * 课表搜索结果界面
 *
 */

public class CoursetaskResultPage extends CoursetaskResultFun implements OnClickListener, OnItemClickListener,
		NavItemClickListener {

	private ListView resultList = null;		//结果列表
	private LinearLayout loadingLayout = null;	
	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;

	/**
	 * ListView keeps every header added to it, so this flag makes sure only the header from the
	 * first showResults call is attached.
	 */
	private boolean headerAdded = false;

	@Override
	//初始化界面
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_coursetask_result);

		initViews();

	}
	//初始化控件
	private void initViews() {

		CommonTopBackBar topBar = (CommonTopBackBar) findViewById(R.id.ctb_coursetask_search_result_top_bar);

		// With no "title" extra, the layout's default title is kept.
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			topBar.setTitle(title);
		}

		topBar.setBackClickListener(this);
		resultList = (ListView) findViewById(R.id.lv_coursetask_result);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// Measures the image's natural height so that the loading text can be set to the same
		// height and line up with it.
		loadingImage.measure(0, 0);
		int height = loadingImage.getMeasuredHeight();

		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(height);

		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

		loadDetailList();
	}

	//准备加载
	@Override
	public void prepareLoad() {

		if (loadingLayout != null) {
			// The image stays disabled while a load runs; hideLoading and showEmpty enable it
			// again.
			loadingImage.setEnabled(false);

			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(R.string.str_tv_loading_text));

		}

	}
	//显示结果列表
	@Override
	public void showResults(ResultAdapter adapter) {

		resultList.setVisibility(View.VISIBLE);

		LayoutInflater inflater = getLayoutInflater();

		// A fresh header is built on each call, but only the first one is attached to the list.
		View headerView = inflater.inflate(R.layout.item_coursetask_condition, null);
		
		TextView instituteView = (TextView) headerView.findViewById(R.id.tv_institute);
		TextView majorView = (TextView) headerView.findViewById(R.id.tv_major);
		TextView zyfxView = (TextView) headerView.findViewById(R.id.tv_zyfx);
		TextView gradeView = (TextView) headerView.findViewById(R.id.tv_grade);
		TextView semesterView = (TextView) headerView.findViewById(R.id.tv_semester);
		instituteView.setText(getString(R.string.str_tv_college_text) + ": " + getInstituteName());
		majorView.setText(getString(R.string.str_tv_specialty_text) + ": " + getMajorName());
		zyfxView.setText(getString(R.string.str_tv_zyfx_text) + ": " + getZyfxmc());
		gradeView.setText(getString(R.string.str_tv_term_text) + ": " + getGrade());
		semesterView.setText(getString(R.string.str_tv_semester_text) + ": " + getSemester());

		if (resultList != null) {

			if (!headerAdded) {
				// Added before setAdapter, because older ListView versions reject headers that are
				// added after an adapter is set.
				resultList.addHeaderView(headerView);
				headerAdded = true;
			}

			resultList.setAdapter(adapter);
			// A transparent cache hint stops the list from drawing a solid background behind its
			// rows while scrolling.
			resultList.setCacheColorHint(0);
			resultList.setDividerHeight(0);
			resultList.setOnItemClickListener(this);

		}

	}

	@Override
	public void showLoading() {
		if (loadingLayout != null) {

			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.ll_page_inner_loading) {
			// The image is hidden only in the error and empty states, so taps during a running
			// load are ignored.
			if (!loadingImage.isShown()) {

				loadDetailList();
			}

		}

	}

	@Override
	public void hideLoading() {

		// Only updates the panel while it is on screen, so an error that arrives after the list is
		// shown does not bring the panel back.
		if (loadingLayout.isShown()) {
			loadingImage.setEnabled(true);
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
		
	}

	@Override
	public void showEmpty() {
		loadingImage.setEnabled(true);
		loadingText.setText(getResources().getString(R.string.str_tv_no_coursetask_data_text));
		loadingText.setVisibility(View.VISIBLE);
		// The spinner stops and its image is hidden, which also allows a tap on the panel to
		// reload.
		loadingAnimation.stop();
		loadingImage.setVisibility(View.GONE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		resultList = null;
		loadingLayout = null;
		loadingImage = null;
		loadingAnimation = null;
		loadingText = null;	
		// Clears the superclass's state after this class's own view references are dropped.
		clearFields();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表含一个头部视图，数据下标需减一
		refreshItem(position - 1);
		// openDetail gets the raw list position with the header included. For example, tapping the
		// first result passes 1 here and 0 to refreshItem.
		openDetail(position);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backToSearch();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);

	}

	@Override
	public void onBackClick(View btn) {
		backToSearch();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			// Restarts the spinner once the window has focus, since a start issued before the
			// window was attached may not animate.
			if (loadingLayout.isShown()) {
				if (loadingAnimation.isRunning()) {
					loadingAnimation.stop();
					loadingAnimation.start();
				} else {
					loadingAnimation.start();
				}
			}

		}

	}

}
