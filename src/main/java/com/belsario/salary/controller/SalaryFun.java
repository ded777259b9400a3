/*
 * Base activity for the salary screen, linking two web requests to the abstract show methods that
 * subclasses implement. loadSalary stores a yyyy-MM month in date and starts a SalaryInfoTask.
 * When onInfoLoaded receives a record whose getSfje() is non-empty, it starts an OtherAmountTask
 * for the same month and passes the record to showInfo. onListLoaded hands the returned list to a
 * single reused OtherAmountAdapter, then calls showOtherAdapter. Both requests read the shared
 * date field, so loadOtherAmounts only gets the right month after loadSalary has set it.
 */
package com.belsario.salary.controller;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.Logger;
import com.belsario.salary.R;
import com.belsario.salary.adapter.OtherAmountAdapter;
import com.belsario.salary.adapter.SalaryItem;
import com.belsario.salary.model.SalaryInfo;
import com.belsario.salary.service.SalaryInfoListener;
import com.belsario.salary.service.SalaryListListener;
import com.belsario.salary.service.task.OtherAmountTask;
import com.belsario.salary.service.task.SalaryInfoTask;

import java.util.Calendar;
import java.util.List;

public abstract class SalaryFun extends AppBaseActivity implements SalaryListListener,
		SalaryInfoListener {

	private boolean loading = false;

	private int year = 0;
	private int month = 0;
	private String date = "";
	private SalaryInfo salaryInfo = null;
	private SalaryItem detailItem = null;

	/**
	 * Created on the first successful list load and reused for later months; only its data is
	 * replaced.
	 */
	private OtherAmountAdapter otherAdapter = null;
	private List otherAmounts = null;

	public SalaryFun() {
		super();
		addView(this);
	}


	/**
	 * @param adapter
	 */
	public abstract void showOtherAdapter(OtherAmountAdapter adapter);


	/**
	 * @param amount
	 */
	public abstract void showInfo(SalaryInfo amount);

	/**
	 * @param message
	 */
	public abstract void showMessage(String message);

	/**
	 * @param message
	 * @param isLoading
	 */
	public abstract void showLoading(String message, boolean isLoading);

	public abstract void showContent();

	public abstract void showEmpty();

	public abstract void showLoadError();

	@Override
	public void onListLoaded(List orders) {
		loading = false;
		if (orders == null)
		{
			Logger.info("otherAmountResponse", " size = " + null);
			// A null list means the list could not be produced, so the load-error view replaces
			// any content.
			showLoadError();
		} else
		{
			showContent();

			// 已加载，存下来
			this.otherAmounts = orders;

			// 如果之前没有适配器，则新建一个适配器
			if (otherAdapter == null)
			{
				otherAdapter = new OtherAmountAdapter(this);

			}
			// setData runs on every load, so switching months replaces the previous month's rows
			// in the same adapter.
			otherAdapter.setData(otherAmounts);

			showOtherAdapter(otherAdapter);// 显示列表
		}
	}

	@Override
	public void onInfoLoaded(SalaryInfo amount) {
		loading = false;

		if (amount == null)
		{
			Logger.info("infoResponse", " size = " + null);
			// 为空，则显示加载失败
			showLoadError();
		} else
		{
			// An empty getSfje() is treated as no salary record for that month, so no item list is
			// requested. A null value does not match "" and takes the else branch.
			if ("".equals(amount.getSfje()))
			{
				// 没有找到条目数据
				showEmpty();
			} else
			{
				// 自动加载明细
				loadOtherAmounts();
				// The list request starts before the record is stored, but both use the month
				// already held in date.
				salaryInfo = amount;
				showInfo(salaryInfo);
			}

		}

	}

	/**
	 * 加载指定月份的工资信息，月份为空时取当前月份
	 * 
	 * @param date
	 */
	public void loadSalary(String date) {
		this.date = date;
		Calendar cal = Calendar.getInstance();
		// Only an empty argument falls back to the current month. Any other string is sent as
		// given, and year and month are left unchanged.
		if ("".equals(date))
		{
			year = cal.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so index 2 becomes month 3, and the branch below pads
			// it to "-03". Month 11 gives "-11".
			month = cal.get(Calendar.MONTH) + 1;

			if (month < 10)
			{
				this.date = new StringBuilder().append(year).append("-").append("0").append(month).toString();
			} else
			{
				this.date = new StringBuilder().append(year).append("-").append(month).toString(); 
			}
		}
		Logger.info("getSalaryInfo", "mDate = " + this.date);
		showLoading(getResources().getString(R.string.str_salary_loadingword), true);		
		// The task starts its request in its constructor and is not kept. The reply arrives
		// through onInfoLoaded or onInfoError on this object.
		SalaryInfoTask orderItemTask = new SalaryInfoTask(this, this,this.date);
		}

	@Override
	public void onInfoError(String errorMessage) {
		showMessage(errorMessage);

	}

	/**
	 * 加载条目列表
	 */
	public void loadOtherAmounts() {
		// Uses the date stored by the last loadSalary call. The list arrives through onListLoaded
		// or onListError.
		OtherAmountTask otherAmountTask = new OtherAmountTask(this, this,date);
	}

	@Override
	public void onListError(String errorMessage) {
		showMessage(errorMessage);

	}


	/**
	 * True only when Double.parseDouble accepts the text, for example "-12.5" or " 3 "
	 * (parseDouble trims surrounding whitespace). The empty string returns false without parsing.
	 */
	public static boolean isNumeric(String str) {
		boolean result = false;
		if (!"".equals(str))
		{
			try {
				Double.parseDouble(str);
				result = true;
			} catch (NumberFormatException nfe) {
				result = false;
			}

		}
		return result;
	}

}
