/*
 * Lets the user type a classroom name, starts a ClassroomListRequest with that text, and covers
 * the result list with a loading panel until hideLoading is called. A tapped row is handled in one
 * of two ways, chosen by the int extra "lqpsf". Normally it opens SyllabusListPage for that
 * classroom. When the extra is 2, the page acts as a picker: it hands the classroom's id and name
 * back to its caller and finishes. The adapter, the items list and both loading methods are not
 * private, so other classes in the package can reach them.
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

public class ClassroomSyllabusQueryPage extends AppBaseActivity implements
		OnClickListener, OnItemClickListener {

	private Button backButton = null;
	private TextView titleView = null;
	private TextView queryNameView = null;
	private EditText nameInput = null;
	private Button queryButton = null;

	private ListView resultList = null;
	ClassroomListAdapter resultAdapter = null;

	private PageInnerLoadingView loadingView = null;
	/**
	 * Raw list that onItemClick indexes by row position. Each entry is cast to ClassroomItem, so
	 * any other type stored here throws ClassCastException on tap.
	 */
	List items = null;
	private TextView moreView = null;

	/**
	 * Copied from the "lqpsf" extra in initViews and -1 when that extra is absent. Only the value
	 * 2 turns on picker mode.
	 */
	private int fromMode = -1;

	private void initViews() {
		items = new ArrayList();
		items.clear();
		titleView = (TextView) findViewById(R.id.tv_classroom_syllabus_query_title);
		queryNameView = (TextView) findViewById(R.id.tv_classroom_syllabus_name_query);
		backButton = (Button) findViewById(R.id.bt_classroom_syllabus_query_back);
		backButton.setOnClickListener(this);

		nameInput = (EditText) findViewById(R.id.et_classroom_name_input);
		queryButton = (Button) findViewById(R.id.bt_classroom_syllabus_query);
		queryButton.setOnClickListener(this);
		resultList = (ListView) findViewById(R.id.lv_classroom_syllabus_query_result_list);
		resultList.setOnItemClickListener(this);
		resultAdapter = new ClassroomListAdapter(this, this);
		resultList.setAdapter(resultAdapter);

		loadingView = (PageInnerLoadingView) findViewById(R.id.classroom_syllabus_loading);

		loadingView.setOnClickListener(this);
		moreView = (TextView) findViewById(R.id.tv_more);
		moreView.setOnClickListener(this);

		// The bottom bar shows only when the current user type has more than one module. For
		// example, a count of 1 hides it and a count of 3 shows it.
		if (SyllabusConfig.countModules(this,
				UserInfo.getInstance().getUserType()) <= 1) {
			findViewById(R.id.ll_bottom_item).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_bottom_item).setVisibility(View.VISIBLE);
		}

		// Must stay after the module check, because in picker mode (2) it hides the bottom bar
		// whatever the count decided. It also swaps the title for the name-query heading.
		fromMode = getIntent().getIntExtra("lqpsf", -1);
		if (fromMode == 2) {
			findViewById(R.id.ll_bottom_item).setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			queryNameView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			queryNameView.setVisibility(View.GONE);
		}

	}

	/**
	 * INVISIBLE keeps the list's layout space while the loading view shows. Once onDestroy has
	 * nulled the views, the method returns quietly, so late callers change nothing.
	 */
	final void showLoading(String strMessage, boolean isClickToRetry) {
		if (loadingView == null || resultList == null)
			return;
		resultList.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.showMessage(strMessage, false, isClickToRetry);
	}

	private void doQuery() {
		// While isLoading() is true, a further tap on the query button starts no second request.
		if (!loadingView.isLoading()) {

			showLoading("", true);

			// The request gets this page, the callback and the raw typed text. Empty input is
			// passed on as an empty string, with no check here.
			ClassroomSyllabusCallback mcallback = new ClassroomSyllabusCallback(
					this);
			new ClassroomListRequest(this, this, mcallback, nameInput.getText()
					.toString());

		}
	}

	private void goBack() {
		this.finish();
	}

	/**
	 * Reverses showLoading: the list comes back, the loading animation stops and the panel leaves
	 * the layout. Like showLoading, it does nothing after onDestroy.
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
		if (clickedView.getId() == R.id.bt_classroom_syllabus_query_back) {
			goBack();
		} else if (clickedView.getId() == R.id.bt_classroom_syllabus_query) {
			doQuery();
			// The keyboard is dismissed only after the query has started. imm is inherited from
			// AppBaseActivity.
			this.imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
		} else if (clickedView.getId() != R.id.classroom_syllabus_loading
				&& clickedView.getId() == R.id.tv_more) {
			SyllabusManager.openMorePage(this);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.page_classroom_syllabus_query);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
		titleView = null;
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

		// position indexes items directly, so items must match the adapter's rows one for one.
		ClassroomItem model = (ClassroomItem) items.get(position);

		if (fromMode != 2) {
			// Normal mode opens the classroom's syllabus list, passing model type "1" together
			// with the classroom id and name.
			Intent intent = new Intent(this, SyllabusListPage.class);

			// 根据课表来源的不同，跳到不同的课表列表页
			intent.putExtra("_syllabus_model_type", "1");
			intent.putExtra("strClassroomID", model.id);
			intent.putExtra("strClassroomName", model.name);
			startActivity(intent);
		} else {
			// Picker mode sends result code 2, with the id under "lqpbrid" and the name under
			// "lqpbrn", then closes this page.
			Intent intent = new Intent();
			intent.putExtra("lqpbrid", model.id);
			intent.putExtra("lqpbrn", model.name);

			this.setResult(2, intent);
			this.finish();
		}
	}

	/**
	 * Back finishes the page through goBack before the default key handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

}
