/*
 * Shows the free classrooms matching the search passed in its launching Intent. initViews reads
 * the extras and turns missing position and type values into empty strings, then loadData hands
 * everything to FreeClassroomQuery. The answer arrives either through onRoomsLoaded, which fills
 * the adapter, or through onRoomsFailed, which shows the message in the loading view. Tapping that
 * view while it is idle repeats the request.
 */
package com.belsario.classroom.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.belsario.classroom.R;
import com.belsario.classroom.adapter.ClassroomAdapter;
import com.belsario.classroom.controller.DetailFun;
import com.belsario.classroom.data.FreeClassroomQuery;
import com.belsario.classroom.model.ClassroomInfo;
import com.belsario.core.view.PageInnerLoadingView;

import java.util.List;

public class DetailActivity extends DetailFun implements View.OnClickListener {
	private Button backButton = null;
	private PageInnerLoadingView loadingView = null;
	private ListView listView = null;
	private ClassroomAdapter adapter = null;
	
	private String date = "";
	private String positionId = "";
	private String positionName = "";
	private String typeId = "";
	private String typeName = "";
	private String weekday = "";
	private String year = "";
	private String month = "";
	private String day = "";

	public void initViews() {
		backButton = (Button) findViewById(R.id.b_back);
		backButton.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.lv_classroom_detail_list);
		adapter = new ClassroomAdapter(this);
		listView.setAdapter(adapter);
		
		loadingView=(PageInnerLoadingView) findViewById(R.id.detail_loading);
		loadingView.setOnClickListener(this);
		
		Intent data = getIntent();
		
		// Holds the period text from the search page, which is passed on as the start section.
		date = data.getStringExtra("sd");
		
		positionId = data.getStringExtra("posID");
		if (positionId == null) {
			positionId = "";
		}
		
		positionName = data.getStringExtra("pos");
		if (positionName == null) {
			positionName = "";
		}
		
		typeId = data.getStringExtra("typeID");
		if (typeId == null) {
			typeId = "";
		}
		
		typeName = data.getStringExtra("typeName");
		if (typeName == null) {
			typeName = "";
		}
		
		// These four are not defaulted. FreeClassroomQuery parses month and day as integers, so
		// both must be present.
		weekday = data.getStringExtra("xqj");
		year = data.getStringExtra("year");
		month = data.getStringExtra("month");
		day = data.getStringExtra("day");
	}
	
	private void showLoading(String message, boolean loading) {
		if (loadingView != null) {
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showMessage(message, false, loading);
		}
	}

	private void hideLoadingView() {
		if (loadingView != null) {
			listView.setVisibility(View.VISIBLE);
			loadingView.stopLoading();
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.classroom_detail_page);
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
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
		// Arguments map in order: date becomes startSection, positionId becomes campusCode, typeId
		// becomes roomTypeCode, and so on. A retry made while a request is still pending starts
		// nothing new.
		FreeClassroomQuery.getInstance(this, this, date, positionId, positionName, typeId, typeName,weekday,year,month,day);
	}

	@Override
	public void onRoomsFailed(int code, String message) {
		this.showLoading(message, false);
	}

	@Override
	public void onRoomsLoaded(List list) {
		// A null or empty list is reported as no data with code -1.
		if (list != null && list.size() > 0) {
			this.hideLoadingView();
			// Clearing first keeps a retry from duplicating rows.
			adapter.clear();
			for (int i = 0; i < list.size(); i++) {
				adapter.addItem((ClassroomInfo) list.get(i));
			}
			adapter.notifyDataSetChanged();
		} else {
			this.onRoomsFailed(-1,this.getString(R.string.str_tv_common_no_data_text));
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.b_back) {
			this.backView();
		} else if (view.getId() == R.id.detail_loading) {
			if (!loadingView.isLoading()) {
				loadData();
			}
		}
	}

}
