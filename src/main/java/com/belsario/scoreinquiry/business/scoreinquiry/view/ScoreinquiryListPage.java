/*
 * List activity built on the ScoreinquiryListFun base. Through overridden hooks it fills two
 * areas: a course section in coursesLayout and the term-grouped score list in listLayout. It
 * filters the list as the search text changes. loaded turns true the first time hideLoading runs,
 * and only then are filtering and the no-data message allowed. shownCount counts the courses
 * currently in listLayout. One shared panel shows loading, error or no data, and a tap retries
 * only while the list has never arrived and the spinner is hidden.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.scoreinquiry.R;
import com.belsario.scoreinquiry.business.scoreinquiry.controller.ScoreinquiryListFun;
import com.belsario.scoreinquiry.business.scoreinquiry.model.ScoreinquiryResult;

/**
 * 成绩查询列表页：本学期课程，按学年学期分组的成绩，按课程名称筛选，点击课程进入详情
 */
public class ScoreinquiryListPage extends ScoreinquiryListFun implements View.OnClickListener,
		TextWatcher, TextView.OnEditorActionListener {

	private LinearLayout coursesLayout = null;
	private LinearLayout listLayout = null;
	private EditText searchText = null;
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	private TextView loadingText = null;
	// 列表是否已到达（之前不筛选）
	private boolean loaded = false;
	// 当前显示的成绩数
	private int shownCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.page_scoreinquiry_list);
		findViewById(R.id.b_back).setOnClickListener(this);
		coursesLayout = (LinearLayout) findViewById(R.id.ll_scoreinquiry);
		listLayout = (LinearLayout) findViewById(R.id.ll_scoreinquiry_list);
		searchText = (EditText) findViewById(R.id.zctv_addcontact_search);
		searchText.addTextChangedListener(this);
		searchText.setOnEditorActionListener(this);
		findViewById(R.id.ib_search_delete).setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView) findViewById(R.id.iv_page_inner_loading);
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		this.loadScores();
	}

	@Override
	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.VISIBLE);
		((AnimationDrawable) loadingImage.getBackground()).start();
		loadingText.setText(R.string.str_tv_loading_text);
	}

	@Override
	public void hideLoading() {
		// Set first so later text changes can filter; in the shown code it is never reset to
		// false.
		loaded = true;
		((AnimationDrawable) loadingImage.getBackground()).stop();
		loadingLayout.setVisibility(View.GONE);
		// If no course was added before loading finished, the panel switches to the no-data
		// message.
		if (shownCount == 0)
			this.showEmpty();
	}

	@Override
	public void onListError(String msg) {
		((AnimationDrawable) loadingImage.getBackground()).stop();
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.GONE);
		// loaded stays false here, which is what lets a tap on the panel retry.
		loadingText.setText(R.string.str_tv_get_data_err_text);
	}

	@Override
	public void showEmpty() {
		// Also clears the list, so the no-data panel never sits above stale rows.
		listLayout.removeAllViews();
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.GONE);
		loadingText.setText(R.string.str_tv_get_nodata_err_text);
	}

	@Override
	public void clearItems() {
		// Reset so that later addCourse calls count only the rows shown now.
		shownCount = 0;
		listLayout.removeAllViews();
		// Before the first load the panel is left alone, so a loading or error state stays
		// visible.
		if (loaded)
			loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void clearHeaders() {
		coursesLayout.removeAllViews();
	}

	private TextView header(String text) {
		TextView header = new TextView(this);
		header.setText(text);
		header.setTextColor(getResources().getColor(R.color.core_view_blue));
		// Padding values are in pixels, not density-independent units.
		header.setPadding(12, 8, 12, 8);
		return header;
	}

	@Override
	public void addSectionHeader(String header) {
		coursesLayout.addView(header(header));
	}

	@Override
	public void addCourseItem(int position, boolean isLast) {
		View view = LayoutInflater.from(this).inflate(R.layout.item_gradescoreinquiry_list, coursesLayout, false);
		((TextView) view.findViewById(R.id.tv_gradeScoreName)).setText(getSelectedCourseName(position));
		((TextView) view.findViewById(R.id.tv_gradeScoreInquiryXN)).setText(getTermLabel(position));
		((TextView) view.findViewById(R.id.tv_gradeScore)).setText(getSelectedNameLabel(position));
		coursesLayout.addView(view);
	}

	@Override
	public void addTermHeader(String termId) {
		listLayout.addView(header(termId));
	}

	@Override
	public void addCourse(final ScoreinquiryResult course, boolean isLast) {
		// hideLoading and afterTextChanged read this count to decide on the empty state.
		shownCount++;
		View view = LayoutInflater.from(this).inflate(R.layout.item_scoreinquiry_list, listLayout, false);
		((TextView) view.findViewById(R.id.tv_courseName)).setText(course.getCourseName());
		((TextView) view.findViewById(R.id.tv_scoreinquiry)).setText(course.getScore() + "  "
				+ getString(R.string.str_tv_scoreinquiry_search_creditHour) + course.getCreditHour());
		// The final course is captured by the listener, so a tap opens the detail by that course's
		// id.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDetail(course.getId());
			}
		});
		listLayout.addView(view);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.b_back) {
			goBack();
		} else if (v.getId() == R.id.ib_search_delete) {
			// Clearing the box fires afterTextChanged, which refilters with an empty key.
			searchText.setText("");
		} else if (v.getId() == R.id.ll_page_inner_loading) {
			// 仅在失败状态（加载图已隐藏且尚无列表）时重新加载
			if (!loaded && loadingImage.getVisibility() != View.VISIBLE)
				reloadScores();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Before the list arrives, typing only edits the box and nothing is filtered.
		if (!loaded)
			return;
		String key = s.toString().trim();
		this.filterItems(key);
		// If the local filter finds nothing for a non-empty key, the key is passed to
		// onSearchTextChanged. An empty key with no matches is not passed on.
		if (shownCount == 0 && !"".equals(key))
			this.onSearchTextChanged(key);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action submits the trimmed text. Other actions return false
		// so the default handling continues.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			this.onSearchSubmitted(v.getText().toString().trim());
			return true;
		}
		return false;
	}
}
