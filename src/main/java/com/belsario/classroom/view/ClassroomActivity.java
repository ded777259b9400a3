/*
 * Search form for free classrooms: the user picks a date, a period, a campus position and a room
 * type, then DetailActivity opens with those choices. loadData starts three queries at once. Each
 * callback fills a name list and sets its flag, and checkAllLoaded builds the three select popups
 * only after all three flags are set, or shows a no-data message if any list is empty. The popup
 * listeners and DateSetListener write back into package-visible fields. startQuery turns the
 * chosen date into strings plus a Monday-first weekday number.
 */
package com.belsario.classroom.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.classroom.R;
import com.belsario.classroom.controller.ClassroomFun;
import com.belsario.classroom.data.ClassroomTypeQuery;
import com.belsario.classroom.data.PeriodTimeQuery;
import com.belsario.classroom.data.PositionQuery;
import com.belsario.classroom.model.PeriodItem;
import com.belsario.classroom.model.PositionItem;
import com.belsario.classroom.model.TypeItem;
import com.belsario.core.view.DatePickerDialog;
import com.belsario.core.view.DatePickerListener;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.core.view.SelectListener;
import com.belsario.core.view.SelectPopup;
import com.belsario.util.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 空教室查询主界面
 */
public class ClassroomActivity extends ClassroomFun implements View.OnClickListener {
	private Button backButton = null;
	private Button queryButton = null;
	private PageInnerLoadingView loadingView = null;

	private View dateView = null;
	private View timeView = null;
	private View positionView = null;
	private View typeView = null;
	private View queryInputLayout = null;

	TextView dateText = null;
	TextView timeText = null;
	TextView positionText = null;
	TextView typeText = null;

	private DatePickerDialog dateDialog = null;
	/**
	 * These hold Calendar values, so month is zero-based (0 is January) until startQuery adds one.
	 */
	int year = 0;
	int month = 0;
	int day = 0;

	SelectPopup timePopup = null;
	SelectPopup positionPopup = null;
	SelectPopup typePopup = null;

	/**
	 * The name lists hold display strings. positions and types hold the full items in the same
	 * order, so an index chosen in a popup picks the matching item.
	 */
	List timeItems = null;
	List positionNames = null;
	private List positions = null;
	/**
	 * -1 means nothing has been chosen yet; startQuery then leaves out the position or type
	 * extras.
	 */
	int selectedPosition = -1;
	List typeNames = null;
	private List types = null;
	int selectedType = -1;

	/**
	 * Success and failure callbacks both set these flags, so checkAllLoaded acts once all three
	 * queries have answered.
	 */
	private boolean periodLoaded = false;
	private boolean roomLoaded = false;
	private boolean typeLoaded = false;

	DatePickerListener dateListener = new DateSetListener(this);
	
	public void initViews() {
		backButton = (Button) findViewById(R.id.b_back);
		backButton.setOnClickListener(this);

		queryButton = (Button) findViewById(R.id.btn_classroom_query);
		queryButton.setOnClickListener(this);

		loadingView = (PageInnerLoadingView) findViewById(R.id.classroom_info_loading);
		loadingView.setOnClickListener(this);

		dateView = findViewById(R.id.classroom_query_date);
		dateView.setOnClickListener(this);

		timeView = findViewById(R.id.classroom_query_time);
		timeView.setOnClickListener(this);

		positionView = findViewById(R.id.classroom_position);
		positionView.setOnClickListener(this);

		typeView = findViewById(R.id.classroom_type);
		typeView.setOnClickListener(this);

		queryInputLayout = findViewById(R.id.classroom_info_query_input);

		dateText = (TextView) findViewById(R.id.classroom_query_tv_date);
		timeText = (TextView) findViewById(R.id.classroom_query_tv_time);
		positionText = (TextView) findViewById(R.id.classroom_query_tv_position);
		typeText = (TextView) findViewById(R.id.classroom_query_tv_type);

		loadCurrentDate();
		dateText.setText(formatDate(year, month, day));

		// The lists must exist before loadData clears them, which is why onCreate calls initViews
		// first.
		this.timeItems = new ArrayList();
		this.positionNames = new ArrayList();
		this.typeNames = new ArrayList();
	}

	private void loadCurrentDate() {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	final String formatDate(int year, int month, int day) {
		// The time is pinned to 23:59:59 on the chosen day, and the pattern appends the weekday
		// name after the date.
		return CommonUtil.formatTime(
				CommonUtil.toTimeMillis(year, month, day, 23, 59, 59),
				"yyyy-MM-dd E");
	}

	private void showDatePicker(int year, int month, int day) {
		initDatePicker(year, month, day);
		dateDialog.show();
	}

	private void showLoading(String message, boolean loading) {
		if (loadingView != null) {
			// While the loading view shows, the form and the query button are hidden.
			queryInputLayout.setVisibility(View.GONE);
			queryButton.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showMessage(message, false, loading);
		}
	}

	private void hideLoadingView() {
		if (loadingView != null) {
			queryInputLayout.setVisibility(View.VISIBLE);
			queryButton.setVisibility(View.VISIBLE);
			loadingView.stopLoading();
			loadingView.setVisibility(View.GONE);
		}
	}

	// 时段、位置、类型三项都返回后再初始化选择框
	private void checkAllLoaded() {
		if (this.periodLoaded && this.roomLoaded && this.typeLoaded) {
			// Any empty list keeps the page on the message; tapping the loading view while idle
			// reloads everything.
			if (timeItems.isEmpty() || positionNames.isEmpty()
					|| typeNames.isEmpty()) {
				showLoading(getString(R.string.str_tv_common_no_data_text),false);
			} else {
				hideLoadingView();
				setupPopups();
			}
		}
	}

	private void initDatePicker(int year, int month, int day) {
		if (dateDialog == null) {
			dateDialog = new DatePickerDialog(this, dateListener, year, month,
					day);
			dateDialog.setIcon(R.drawable.time_icon);
			dateDialog.setMode(0);
			// The earliest selectable day is the one passed when the dialog is first created.
			// Later calls only move the selection.
			long min_date = dateDialog.getTimeInMillis(year, month, day);
			long max_date = 4133951999067L;
			dateDialog.setDateRange(min_date, max_date);
		}

		dateDialog.updateDate(year, month, day);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.classroom_query_page);
		this.initViews();
		this.loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
		queryButton = null;
		loadingView.stopLoading();
		loadingView = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.backView();
		}

		return super.onKeyDown(keyCode, event);
	}

	public void loadData() {
		this.showLoading("", true);
		// Clearing the lists and resetting the flags keeps a retry from appending to the names of
		// an earlier load.
		timeItems.clear();
		positionNames.clear();
		typeNames.clear();
		periodLoaded = false;
		roomLoaded = false;
		typeLoaded = false;
		PeriodTimeQuery.getInstance(this, this);
		// If a query is still busy from an earlier call, it starts nothing new, and its pending
		// result goes to this page.
		PositionQuery.getInstance(this, this);
		ClassroomTypeQuery.getInstance(this, this);
	}

	private void setupPopups() {
		// Each popup is given a fresh, unattached TextView. Selecting index 0 right away fills the
		// label with the first entry and sets the selected index to 0.
		TextView timeAnchor = new TextView(this);;
		timePopup = new SelectPopup(timeAnchor, this, timeListener);
		this.timePopup.setItems(timeItems);
		this.timePopup.setTitle(this
				.getString(R.string.str_tv_classroom_time_selection));
		timeListener.onItemSelected(0);
		
		TextView positionAnchor = new TextView(this);
		positionPopup = new SelectPopup(positionAnchor, this, positionListener);
		this.positionPopup.setItems(positionNames);
		this.positionPopup.setTitle(this
				.getString(R.string.str_tv_classroom_positon_selection));
		positionListener.onItemSelected(0);
		
		TextView typeAnchor = new TextView(this);
		typePopup = new SelectPopup(typeAnchor, this, typeListener);
		this.typePopup.setItems(typeNames);
		this.typePopup.setTitle(this
				.getString(R.string.str_tv_classroom_type_selection));
		typeListener.onItemSelected(0);
	}

	private void startQuery() {
		Intent intent = new Intent();

		// set keeps the current time of day. DAY_OF_WEEK runs from Sunday=1 to Saturday=7 and is
		// mapped to 1–7 starting on Monday, e.g. Monday 2 becomes 1 and Sunday 1 becomes 7. The
		// local day shadows the field, hence this.day below.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		int weekday = day == Calendar.SUNDAY ? 7 : day - 1;

		// The displayed period text is sent rather than an index; DetailActivity passes it on as
		// the start section.
		intent.putExtra("sd", this.timeText.getText());

		if (this.selectedPosition >= 0) {
			intent.putExtra("posID",
					((PositionItem) positions.get(selectedPosition)).id);
			intent.putExtra("pos",
					((PositionItem) positions.get(selectedPosition)).name);
		}

		if (this.selectedType >= 0) {
			intent.putExtra("typeID", ((TypeItem) types.get(selectedType)).id);
			intent.putExtra("typeName",
					((TypeItem) types.get(selectedType)).name);
		}

		intent.putExtra("year", CommonUtil.intToString(year));
		// Converts to a one-based month, e.g. Calendar month 2 becomes "3".
		intent.putExtra("month", CommonUtil.intToString(month + 1));
		intent.putExtra("day", CommonUtil.intToString(this.day));
		intent.putExtra("xqj", CommonUtil.intToString(weekday));

		intent.setClass(this, DetailActivity.class);
		startActivity(intent);
	}

	/**
	 * No names are added, so positionNames stays empty and checkAllLoaded shows the no-data
	 * message.
	 */
	@Override
	public void onPositionsFailed(int code, String message) {
		this.roomLoaded = true;
		checkAllLoaded();
	}

	@Override
	public void onPeriodsLoaded(List list) {
		this.periodLoaded = true;
		// A null or empty list leaves timeItems empty.
		if (list != null) {
			int i;
			if (list.size() > 0) {
				for (i = 0; i < list.size(); i++) {
					this.timeItems.add(((PeriodItem) list.get(i)).name);
				}
			}
		}
		checkAllLoaded();
	}

	@Override
	public void onTypesFailed(int code, String message) {
		this.typeLoaded = true;
		checkAllLoaded();
	}

	@Override
	public void onPositionsLoaded(List list) {
		this.roomLoaded = true;
		if (list != null)
			if (list.size() > 0) {
				// The item list is kept only when it has entries, so that popup indices map onto
				// it.
				this.positions = list;
				for (int i = 0; i < list.size(); i++) {
					this.positionNames.add(((PositionItem) list.get(i)).name);
				}
			}
		checkAllLoaded();
	}

	@Override
	public void onTypesLoaded(List list) {
		this.typeLoaded = true;
		if (list != null)
			if (list.size() > 0) {
				this.types = list;
				for (int i = 0; i < list.size(); i++) {
					this.typeNames.add(((TypeItem) list.get(i)).name);
				}
			}

		checkAllLoaded();
	}

	/**
	 * These listeners are built with the activity and are wired into the popups in setupPopups.
	 */
	private SelectListener timeListener = new TimeSelectListener(this);

	private SelectListener positionListener = new PositionSelectListener(this);

	private SelectListener typeListener = new TypeSelectListener(this);

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.b_back) {
			this.backView();
		} else if (view.getId() == R.id.btn_classroom_query) {
			this.startQuery();
		} else if (view.getId() == R.id.classroom_query_date) {
			showDatePicker(year, month, day);

		} else if (view.getId() == R.id.classroom_query_time) {
			TextView anchor = new TextView(this);
			timePopup.showAt(anchor);

		} else if (view.getId() == R.id.classroom_position) {
			TextView anchor = new TextView(this);
			positionPopup.showAt(anchor);

		} else if (view.getId() == R.id.classroom_type) {
			TextView anchor = new TextView(this);
			typePopup.showAt(anchor);

		} else if (view.getId() == loadingView.getId()) {
			if (!loadingView.isLoading()) {
				loadData();
			}
		}
	}

}
