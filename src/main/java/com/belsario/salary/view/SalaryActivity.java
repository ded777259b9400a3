/*
 * Screen that shows one month's salary slip. onCreate sets the layout and runs initViews, which
 * wires the buttons, title and loading view, puts a header of amount fields on the list and loads
 * the current month. The shown month is held in year2 and month2, with offset running from 1 to
 * 15, where 15 is the current month. The prev/next buttons and the date picker change these and
 * call loadSalary with a yyyy-MM string. Results come back from SalaryFun through showInfo, which
 * fills the header fields, and showOtherAdapter, which attaches the item list below it.
 */
package com.belsario.salary.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.core.util.Logger;
import com.belsario.core.view.MessageDialog;
import com.belsario.core.view.DatePickerDialog;
import com.belsario.core.view.DatePickerListener;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.salary.R;
import com.belsario.salary.adapter.OtherAmountAdapter;
import com.belsario.salary.controller.SalaryFun;
import com.belsario.salary.model.SalaryInfo;
import com.belsario.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 显示工资条主页面
 */
public class SalaryActivity extends SalaryFun implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Button backButton = null;

	Button prevButton = null;
	Button nextButton = null;
	TextView titleView = null;

	private DatePickerDialog datePickerDialog = null;
	private PageInnerLoadingView loadingView = null;

	/**
	 * Position within a 15-month window: 15 is the current month and 1 is fourteen months earlier.
	 * nextMonth and prevMonth keep it in that range.
	 */
	int offset = 15;
	private final int MAX_OFFSET = 15;
	/**
	 * One-based year and month shown in the title and used for every reload.
	 */
	int year2;
	int month2;
	int day;
	private TextView xjText = null;
	private TextView skText = null;
	private TextView fubuText = null;
	private TextView wjText = null;
	private TextView zbText = null;
	private TextView shbText = null;
	private TextView gwText = null;
	private TextView syysText = null;
	private TextView sfjeText = null;
	private TextView jghText = null;
	private TextView sfText = null;
	private TextView yfhjText = null;
	private TextView fbText = null;
	private TextView sybxText = null;
	private TextView tzText = null;
	private TextView dfText = null;
	private TextView kkhjText = null;
	private TextView qtkkText = null;
	private TextView blText = null;
	private TextView fgfText = null;
	private TextView gtText = null;
	private TextView gjjText = null;


	private TextView addAmountText = null;
	private TextView deductAmountText = null;
	private TextView taxText = null;
	private TextView realAmountText = null;

	private ListView otherListView = null;
	/**
	 * The adapter currently on the list; onItemClick reads its items by position.
	 */
	private OtherAmountAdapter otherAdapter2 = null;
	DatePickerListener datePickerListener = new DateChangeListener(this);


	/**
	 * 格式化为 yyyy-MM 形式的月份字串
	 */
	private String formatMonth(int year, int month) {
		// Takes a one-based month and pads single digits, so (Y, 3) gives "Y-03" and (Y, 12) gives
		// "Y-12".
		if (month < 10) {
			return new StringBuilder().append(year).append("-").append("0")
					.append(month).toString();
		}
		return new StringBuilder().append(year).append("-")
				.append(month).toString();
		
	}

	/**
	 * Lets DateChangeListener reach the private formatMonth from outside the class.
	 */
	static String formatMonthOf(SalaryActivity activity, int year, int month) {
		return activity.formatMonth(year, month);
	}

	/**
	 * Takes a one-based month and passes month - 1 to the dialog's zero-based updateDate. The
	 * dialog is built on the first call only; later calls just move its date.
	 */
	private void updatePicker(int year, int month, int day) {

		if (datePickerDialog == null) {
			datePickerDialog = new DatePickerDialog(this, datePickerListener,
					year, month - 1, day);
			datePickerDialog.setIcon(R.drawable.time_icon);
			datePickerDialog.setMode(4);

			datePickerDialog.setDisplayDate(year, month, day);
			datePickerDialog.updateDate(year, month - 1, day);

		} else {
			datePickerDialog.updateDate(year, month - 1, day);
		}

	}

	/**
	 * 格式化日期字串
	 * 
	 * @return
	 */
	private String formatChineseMonth(int year, int month) {

		// Takes a zero-based month and adds one, so index 2 becomes "Y年3月".
		return new StringBuilder().append(year).append("年").append(month + 1)
				.append("月").toString();

	}

	private void showPicker(int year, int month, int day) {
		updatePicker(year, month + 1, day);
		// updatePicker always creates the dialog on first use, so it is non-null here.
		datePickerDialog.show();
	}

	/**
	 * 计算所选年月与当前年月相差的月数
	 * 
	 * @return 相差的月数，获取失败时返回 -1
	 */
	final int monthsBetween(int year, int month, int day) {
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		int days = -1;
		try {
			final Date now = new Date();
			final Calendar nowcal = Calendar.getInstance();
			nowcal.setTime(now);
			int nowyear = nowcal.get(Calendar.YEAR);
			int nowmonth = nowcal.get(Calendar.MONTH) + 1;
			int nowday = nowcal.get(Calendar.DATE);
			int selectmonth = nowyear - year;
			days = selectmonth * 12 + (nowmonth - month);

		} catch (Exception e) {
			Logger.info("", "获取相差月数失败");
		}
		return days;
	}

	/**
	 * 格式化日期字串
	 * 
	 * @return
	 */
	final String formatDateTitle(int year, int month, int day) {

		long time = CommonUtil.toTimeMillis(year, month, day, 23, 59, 59);
		CommonUtil.formatTime(time, "yyyy年MM月");
		// The returned title comes from formatChineseMonth alone, so month here must be
		// zero-based.
		return formatChineseMonth(year, month);
	}

	/**
	 * 初始化列表及其表头
	 */
	private void initOtherList() {
		this.otherListView = (ListView) findViewById(R.id.lv_OtherAmount);
		// The header holds all the amount fields and is added before any setAdapter call, as older
		// ListView versions require.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.salary_listheader_total, null);
		// The header occupies list position 0, which is why onItemClick subtracts one to get an
		// item index.
		otherListView.addHeaderView(headerView);

		xjText = (TextView) headerView.findViewById(R.id.tv_val_xj);
		skText = (TextView) headerView.findViewById(R.id.tv_val_sk);
		fubuText = (TextView) headerView.findViewById(R.id.tv_val_fubu);
		wjText = (TextView) headerView.findViewById(R.id.tv_val_wj);
		zbText = (TextView) headerView.findViewById(R.id.tv_val_zb);
		shbText = (TextView) headerView.findViewById(R.id.tv_val_shb);
		gwText = (TextView) headerView.findViewById(R.id.tv_val_gw);
		syysText = (TextView) headerView.findViewById(R.id.tv_val_syys);
		sfjeText = (TextView) headerView.findViewById(R.id.tv_val_sfje);
		jghText = (TextView) headerView.findViewById(R.id.tv_val_jgh);
		sfText = (TextView) headerView.findViewById(R.id.tv_val_sf);
		yfhjText = (TextView) headerView.findViewById(R.id.tv_val_yfhj);
		fbText = (TextView) headerView.findViewById(R.id.tv_val_fb);
		sybxText = (TextView) headerView.findViewById(R.id.tv_val_sybx);
		tzText = (TextView) headerView.findViewById(R.id.tv_val_tz);
		dfText = (TextView) headerView.findViewById(R.id.tv_val_df);
		kkhjText = (TextView) headerView.findViewById(R.id.tv_val_kkhj);
		qtkkText = (TextView) headerView.findViewById(R.id.tv_val_qtkk);
		blText = (TextView) headerView.findViewById(R.id.tv_val_bl);
		fgfText = (TextView) headerView.findViewById(R.id.tv_val_fgf);
		gtText = (TextView) headerView.findViewById(R.id.tv_val_gt);
		gjjText = (TextView) headerView.findViewById(R.id.tv_val_gjj);

		
		addAmountText= (TextView) headerView
				.findViewById(R.id.tv_salarytotal_addamount_val);
		deductAmountText = (TextView) headerView
				.findViewById(R.id.tv_salarytotal_deductamount_val);
		taxText = (TextView) headerView
				.findViewById(R.id.tv_salarytotal_tax_val);
		realAmountText = (TextView) headerView
				.findViewById(R.id.tv_salarytotal_realamount_val);
		// Placeholder adapter so the header can be shown before any data arrives; showOtherAdapter
		// replaces it.
		otherAdapter2 = new OtherAmountAdapter(SalaryActivity.this);
		this.otherListView.setAdapter(otherAdapter2);
	}

	private void initPageButtons() {
		// Starts at the current month, so next is disabled and prev is enabled until the user
		// moves back.
		offset = 15;
		prevButton = (Button) findViewById(R.id.b_prev);
		prevButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.b_next);
		nextButton.setOnClickListener(this);
		prevButton.setBackgroundResource(R.drawable.mail_ico_upward);
		prevButton.setEnabled(true);
		nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
		nextButton.setEnabled(false);
	}

	

	private void nextMonth() {
		// Stepping from offset 14 to 15 reaches the current month, so next is disabled on that
		// step.
		if (offset < MAX_OFFSET) {
			if (offset == (MAX_OFFSET - 1)) {
				nextButton.setEnabled(false);
				nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
			} else {
				nextButton.setEnabled(true);
				nextButton.setBackgroundResource(R.drawable.mail_ico_next);
			}
			prevButton.setBackgroundResource(R.drawable.mail_ico_upward);
			prevButton.setEnabled(true);

			offset++;
			month2++;
			// Month 12 rolls over to month 1 of the following year.
			if (month2 > 12) {
				month2 = 1;
				year2++;
			}
			titleView.setText(new StringBuilder().append(year2).append("年")
					.append(month2).append("月").toString());
		}
	}

	private void prevMonth() {
		// Stepping from offset 2 to 1 reaches the oldest allowed month, so prev is disabled on
		// that step.
		if (offset > 1) {
			if (offset == 2) {
				prevButton.setBackgroundResource(R.drawable.mail_ico_upward02);
				prevButton.setEnabled(false);
			} else {
				prevButton.setBackgroundResource(R.drawable.mail_ico_upward);
				prevButton.setEnabled(true);
			}
			nextButton.setBackgroundResource(R.drawable.mail_ico_next);
			nextButton.setEnabled(true);

			offset--;
			month2--;
			// For example, offset 15 in month 1 becomes offset 14, month 12 of the previous year.
			if (month2 < 1) {
				month2 = 12;
				year2--;
			}
			titleView.setText(new StringBuilder().append(year2).append("年")
					.append(month2).append("月").toString());
		}
	}

	@Override
	public void showLoadError() {
		loadingView.showMessage(getResources().getString(
				R.string.str_tv_get_data_err_text), true, false);

	}

	/**
	 * Numeric values above zero are shown green, and zero or negative values yellow. Non-numeric
	 * text is shown unchanged and keeps whatever colour the view had from the previous month.
	 */
	public void setAmount(TextView textView, String text){
		if (isNumeric(text)) {
			Double dd = Double.valueOf(Double.parseDouble(text));
			if (dd > 0)
				textView.setTextColor(getResources().getColor(
						R.color.color_text_green));
			else
				textView.setTextColor(getResources().getColor(
						R.color.color_text_yellow));

		}
		textView.setText(text);
	}
	@Override
	public void showOtherAdapter(OtherAmountAdapter adapter) {
		// 列表可能已被清空
		if (this.otherListView == null) {
			return;
		}
		this.otherAdapter2 = adapter;
		this.otherListView.setDivider(getResources().getDrawable(
				R.drawable.mail_window_line));
		// A cache colour hint of 0 keeps the list background transparent while scrolling.
		this.otherListView.setCacheColorHint(0);
		this.otherListView.setAdapter(adapter);
		// Item clicks are only handled once a list has loaded, because the listener is installed
		// here.
		this.otherListView.setOnItemClickListener(this);
	}

	@Override
	public void showInfo(SalaryInfo amount) {
		String xj  = amount.getXj();
		setAmount(xjText,xj);
		String sk  = amount.getSk();
		setAmount(skText,sk);
		String fubu  = amount.getFubu();
		setAmount(fubuText,fubu);
		String zb  = amount.getZb();
		setAmount(zbText,zb);
		String shb  = amount.getShb();
		setAmount(shbText,shb);
		String wj  = amount.getWj();
		setAmount(wjText,wj);
		String gw  = amount.getGw();
		setAmount(this.gwText,gw);
		String syys  = amount.getSyys();
		setAmount(syysText,syys);
		String sfje  = amount.getSfje();
		setAmount(sfjeText,sfje);
		String jgh  = amount.getJgh();
		setAmount(jghText,jgh);
		String sf  = amount.getSf();
		setAmount(sfText,sf);
		String yfhj  = amount.getYfhj();
		setAmount(yfhjText,yfhj);
		
		String fb  = amount.getFb();
		setAmount(fbText,fb);
		
		String sybx  = amount.getSybx();
		setAmount(sybxText,sybx);
		String tz  = amount.getTz();
		setAmount(tzText,tz);
		String df  = amount.getDf();
		setAmount(dfText,df);
		String kkhj  = amount.getKkhj();
		setAmount(kkhjText,kkhj);
		String qtkk  = amount.getQtkk();
		setAmount(qtkkText,qtkk);
		String bl  = amount.getBl();
		setAmount(blText,bl);
		String fgf  = amount.getFgf();
		setAmount(fgfText,fgf);
		String gt  = amount.getGt();
		setAmount(gtText,gt);
		String gjj  = amount.getGjj();
		setAmount(gjjText,gjj);
		// 合计栏
		addAmountText .setText(amount.getYfhj());
		String mKKhj = amount.getKkhj();
		double h = 0d;
		if (isNumeric(amount.getKkhj()))
			h = Math.abs(Double.parseDouble(mKKhj));
		deductAmountText .setText(new StringBuilder().append(h).toString());
		String sk1 = amount.getSk();
		double s = 0d;
		if (isNumeric(amount.getSk()))
			s = Math.abs(Double.parseDouble(sk1));
		taxText .setText(new StringBuilder().append(s).toString());
		realAmountText .setText(amount.getSfje());

	}


	@Override
	public void showMessage(String message) {
		this.loadingView.showMessage(message, true, false);
	}

	/**
	 * 显示正在加载...字样
	 */
	@Override
	public void showLoading(String text,boolean isLoading) {
		// Hides the list while loading; showContent reverses this after the list request succeeds.
		this.loadingView.reset();
		this.loadingView.setVisibility(View.VISIBLE);
		otherListView.setVisibility(View.GONE);
		this.loadingView.showMessage(text, true, isLoading);

	}

	/**
	 * 显示为空
	 */
	@Override
	public void showEmpty() {
		// The message invites a tap on the loading view, which reloads the current month through
		// onClick.
		this.loadingView.showMessage("暂无数据，点击重新加载", true, false);

	}

	@Override
	public void showContent() {
		this.loadingView.stopLoading();
		this.loadingView.setVisibility(View.GONE);
		otherListView.setVisibility(View.VISIBLE);

	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.b_back);
		backButton.setOnClickListener(this);
		Calendar cal = Calendar.getInstance();
		year2 = cal.get(Calendar.YEAR);
		month2 = cal.get(Calendar.MONTH) + 1;


		titleView = (TextView) findViewById(R.id.tv_title); // 显示当前月份
		// The title stores the month in the year-年-month-月 form that DateChangeListener parses
		// back.
		titleView.setText(new StringBuilder().append(year2).append("年")
				.append(month2).append("月").toString());
		titleView.setOnClickListener(this);

		loadingView = (PageInnerLoadingView) findViewById(R.id.salary_loading);
		loadingView.setOnClickListener(this);

		otherListView = (ListView) findViewById(R.id.lv_OtherAmount);
		initPageButtons();

		initOtherList();
		// An empty argument makes SalaryFun use the current month, which matches the year2 and
		// month2 just set.
		loadSalary("");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.b_back) {
			finish();
		} else if (v.getId() == R.id.b_next) {
			nextMonth();
			// If nextMonth changed nothing at the upper bound, the same month is simply reloaded.
			loadSalary(formatMonth(year2, month2));
		} else if (v.getId() == R.id.b_prev) {
			prevMonth();
			loadSalary(formatMonth(year2, month2));
		} else if (v.getId() == loadingView.getId()) {
			// Taps during a request are ignored, so only one reload starts until the loading view
			// stops loading.
			if (!loadingView.isLoading()) {
				loadSalary(formatMonth(year2, month2));
			}
		} else if (v.getId() == R.id.tv_title) {
			showPicker(year2, month2, 0);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_page);
		this.initViews();
	}


	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header; list items start at position 1.
		if (position - 1 >= 0) {
			MessageDialog dialog = new MessageDialog(this);
			dialog.show(this, this.otherAdapter2.getOtherAmount(position - 1));
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Restarts the loading view's loading state when the window regains focus while a request
		// is still pending.
		if (hasFocus && loadingView.isLoading()) {
			loadingView.startLoading();
		}

	}

}
