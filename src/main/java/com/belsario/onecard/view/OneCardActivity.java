/*
 * Shows the card balance and a list of consumption records for a chosen date range. It starts the
 * requests with loadBalance and queryConsumeRecords from OneCardFun, and the overridden show
 * methods update the screen. onCreate fills the date buttons with a 30-day range ending today,
 * then starts both requests. The buttons hold yyyy-MM-dd text that query and pickDate read back,
 * so that format must be kept. The list and the loading view swap places: progress, error and
 * empty states hide the list, and showContent brings it back.
 */
package com.belsario.onecard.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.core.view.DatePickerDialog;
import com.belsario.core.view.DatePickerListener;
import com.belsario.core.view.MessageDialog;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.onecard.R;
import com.belsario.onecard.adapter.OneCardAdapter;
import com.belsario.onecard.controller.OneCardFun;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 一卡通页面：余额，以及所选起止日期内的消费记录
 */
public class OneCardActivity extends OneCardFun implements View.OnClickListener {
	private TextView balanceView = null;
	private Button beginButton = null;
	private Button endButton = null;
	private PageInnerLoadingView loadingView = null;
	private ListView listView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onecard_page);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.str_tv_onecard);
		findViewById(R.id.b_back).setOnClickListener(this);
		balanceView = (TextView) findViewById(R.id.tv_card_ye);
		beginButton = (Button) findViewById(R.id.btn_onecard_query_begin_date);
		endButton = (Button) findViewById(R.id.btn_onecard_query_end_date);
		beginButton.setOnClickListener(this);
		endButton.setOnClickListener(this);
		findViewById(R.id.btn_onecard_query).setOnClickListener(this);
		loadingView = (PageInnerLoadingView) findViewById(R.id.onecard_info_loading);
		loadingView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_onecard_info);
		// 默认查询最近30天
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		endButton.setText(today);
		beginButton.setText(addDays(today, -30));
		loadBalance();
		query();
	}

	/** 按按钮上的起止日期查询；起始日期不早于结束日期时只给出提示 */
	private void query() {
		String begin = beginButton.getText().toString();
		String end = endButton.getText().toString();
		// A true result from isValidDateRange stops the query and shows the date tip instead.
		if (isValidDateRange(begin, end)) {
			new MessageDialog(this).show(this, getResources().getString(R.string.str_tv_onecard_tips_date));
			return;
		}
		// Widens the dates to whole days: the range runs from the start of begin to the last
		// second of end.
		queryConsumeRecords(begin + " 00:00:00", end + " 23:59:59");
	}

	private void pickDate(final Button button) {
		// Expects exactly yyyy-MM-dd; other text makes parseInt or the index into date throw.
		String[] date = button.getText().toString().split("-");
		new DatePickerDialog(this, new DatePickerListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// Picker months are zero-based, so the month is passed as MM - 1 when the dialog
				// opens and written back as month + 1, zero-padded. Month 2 and day 5 become
				// -03-05 after the year.
				button.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
			}
		}, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2])).show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.b_back) {
			finish();
		} else if (v == beginButton || v == endButton) {
			pickDate((Button) v);
		} else if (v.getId() == R.id.btn_onecard_query) {
			query();
		} else if (v == loadingView && !loadingView.isLoading()) {
			// A tap on the loading area retries the record query, but only while isLoading reports
			// false.
			query();
		}
	}

	@Override
	public void showBalance(String balance) {
		balanceView.setText(getResources().getString(R.string.str_tv_ye) + balance);
	}

	@Override
	public void showProgress(String message, boolean isFixedProgress) {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.showMessage(message, !isFixedProgress, isFixedProgress);
	}

	@Override
	public void showContent() {
		loadingView.stopLoading();
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showAdapter(OneCardAdapter adapter) {
		listView.setAdapter(adapter);
	}

	@Override
	public void showError() {
		showProgress(getResources().getString(R.string.oc_str_tv_get_data_err_text), false);
	}

	@Override
	public void showEmpty() {
		showProgress(getResources().getString(R.string.oc_str_tv_no_data_text), false);
	}
}
