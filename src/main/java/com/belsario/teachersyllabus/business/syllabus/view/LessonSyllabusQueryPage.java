/*
 * Lets the user search courses by name and starts a CourseListLoader with the typed text, swapping
 * the result list for a loading panel until hideLoading runs. A tapped row either opens
 * SyllabusDetailPage for that course or, when the int extra "lqpsf" is 0, returns the course code
 * and name to the caller and finishes. The page keeps two pieces of state: the fromMode value read
 * once at creation, and the items list, whose order must match the adapter's rows. The adapter,
 * items and the loading methods are package-visible or public, so other classes in the package can
 * reach them.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.af.af_syllabus.SyllabusConfig;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.core.util.UserInfo;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.teachersyllabus.R;

import java.util.ArrayList;
import java.util.List;

public class LessonSyllabusQueryPage extends AppBaseActivity implements
		OnClickListener, OnItemClickListener {

	private Button backButton = null;
	private TextView titleView = null;
	private TextView queryNameView = null;
	private EditText nameInput = null;
	private Button queryButton = null;

	private ListView resultList = null;
	CourseListAdapter resultAdapter = null;

	private PageInnerLoadingView loadingView = null;
	/**
	 * onItemClick casts each entry to CourseItem by row position, so only CourseItem objects in
	 * row order belong here.
	 */
	List items = null;
	private TextView moreView = null;

	/**
	 * Read from "lqpsf" in initViews, with -1 as the default. Only 0 selects picker mode, unlike
	 * the classroom page, which uses 2.
	 */
	private int fromMode = -1;

	private void initViews() {
		items = new ArrayList();
		items.clear();
		titleView = (TextView) findViewById(R.id.tv_lesson_syllabus_query_title);
		queryNameView = (TextView) findViewById(R.id.tv_lesson_name_query_title);
		backButton = (Button) findViewById(R.id.bt_lesson_syllabus_query_back);
		backButton.setOnClickListener(this);

		nameInput = (EditText) findViewById(R.id.et_lesson_name_input);
		queryButton = (Button) findViewById(R.id.bt_lesson_syllabus_query);
		queryButton.setOnClickListener(this);
		resultList = (ListView) findViewById(R.id.lv_lesson_syllabus_query_result_list);
		resultList.setOnItemClickListener(this);
		resultAdapter = new CourseListAdapter(this, this);
		resultList.setAdapter(resultAdapter);

		loadingView = (PageInnerLoadingView) findViewById(R.id.lesson_syllabus_loading);

		loadingView.setOnClickListener(this);
		moreView = (TextView) findViewById(R.id.tv_more);
		moreView.setOnClickListener(this);

		// A module count of 0 or 1 for the current user type hides the bottom bar; 2 or more shows
		// it.
		if (SyllabusConfig.countModules(this,
				UserInfo.getInstance().getUserType()) <= 1) {
			findViewById(R.id.ll_bottom_item).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_bottom_item).setVisibility(View.VISIBLE);
		}

		// Has to follow the module check, since picker mode (0) hides the bar regardless of the
		// count. It also shows the name-query heading instead of the title.
		fromMode = getIntent().getIntExtra("lqpsf", -1);
		if (fromMode == 0) {
			findViewById(R.id.ll_bottom_item).setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			queryNameView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			queryNameView.setVisibility(View.GONE);
		}

	}

	/**
	 * GONE removes the list from layout entirely while the loading panel shows. The null check
	 * turns calls made after onDestroy into no-ops.
	 */
	final void showLoading(String strMessage, boolean isClickToRetry) {
		if (loadingView == null || resultList == null)
			return;
		resultList.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.showMessage(strMessage, false, isClickToRetry);
	}

	private void doQuery() {
		// A running load blocks a new one, so repeated taps do not stack requests.
		if (!loadingView.isLoading()) {

			showLoading("", true);

			// The loader receives the callback and the typed text as is. Empty text is not
			// rejected here.
			LessonSyllabusCallback mcallback = new LessonSyllabusCallback(this);
			new CourseListLoader(this, this, mcallback, nameInput.getText()
					.toString());

		}
	}

	private void goBack() {
		this.finish();
	}

	/**
	 * Undoes showLoading: list visible, loading stopped and the panel gone. It is also guarded
	 * against the fields nulled in onDestroy.
	 */
	public final void hideLoading() {

		if (loadingView == null || resultList == null)
			return;

		resultList.setVisibility(View.VISIBLE);
		loadingView.stopLoading();
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View clickedView) {
		if (clickedView.getId() == R.id.bt_lesson_syllabus_query_back) {
			goBack();
		} else if (clickedView.getId() == R.id.bt_lesson_syllabus_query) {
			doQuery();
			// The soft keyboard closes after the query has been issued, using the imm inherited
			// from AppBaseActivity.
			this.imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
		} else if (clickedView.getId() != R.id.lesson_syllabus_loading
				&& clickedView.getId() == R.id.tv_more) {
			SyllabusManager.openMorePage(this);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.page_lesson_syllabus_query);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
		titleView = null;
		queryNameView = null;
		nameInput = null;
		queryButton = null;
		resultList = null;
		resultAdapter = null;
		loadingView = null;
		items = null;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The row position doubles as the index into items.
		CourseItem model = (CourseItem) items.get(position);

		if (fromMode != 0) {
			// Normal mode opens the detail page with source "1", passing the course code as
			// "lessonid" and the course name as "lessonname".
			Intent intent = new Intent(this, SyllabusDetailPage.class);

			intent.putExtra("syllabus_detail_from", "1");
			intent.putExtra("lessonid", model.courseCode);
			intent.putExtra("lessonname", model.courseName);
			startActivity(intent);
		} else {
			// Picker mode returns the course code and name under "lqpbrid"/"lqpbrn" with result
			// code 0, then finishes.
			Intent intent = new Intent();
			intent.putExtra("lqpbrid", model.courseCode);
			intent.putExtra("lqpbrn", model.courseName);

			this.setResult(0, intent);
			this.finish();
		}
	}

	/**
	 * goBack finishes the page, then the key event still goes to the default handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

}
