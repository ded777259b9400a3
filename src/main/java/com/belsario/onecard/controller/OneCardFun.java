/*
 * Abstract card activity that runs balance and transaction queries and leaves all display to
 * subclasses through the show methods. loadBalance and queryConsumeRecords start the loaders with
 * this activity as both the result callback and the error callback. Results return through
 * onBalanceResult, onConsumeResult, onLoadingMessage and onLoadFailure. queryConsumeRecords stores
 * the date range that filterByDateRange reads later, so it must run before a consume result
 * arrives. The result is filtered to that range, handed to a reused adapter and shown.
 */
package com.belsario.onecard.controller;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.Logger;
import com.belsario.core.view.MessageDialog;
import com.belsario.onecard.R;
import com.belsario.onecard.adapter.OneCardAdapter;
import com.belsario.onecard.service.OneCardErrorCallback;
import com.belsario.onecard.service.OneCardQueryCallback;
import com.belsario.onecard.service.loader.BalanceLoader;
import com.belsario.onecard.service.loader.ConsumeLoader;
import com.belsario.onecard.model.OneCardBalance;
import com.belsario.onecard.model.OneCardConsumeInfo;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public abstract class OneCardFun extends AppBaseActivity implements
		OneCardQueryCallback, OneCardErrorCallback {

	private Serializable balance;// 用户的信息

	private String startDate = null;// 查询的起始日期

	private String endDate = null;// 查询的结束日期

	private boolean loading = false;// 标志是否在加载消费记录

	private List consumeList = null;// 消费记录列表

	private OneCardAdapter adapter = null;// 构造消费记录适配器

	public OneCardFun() {
		addView(this);
	}

	/**
	 * <br>
	 * 功能简述:日期选择添加天数 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param dateStr
	 * @param days
	 * @return
	 */
	public static String addDays(String dateStr, int days) {
		// Returns an empty string if dateStr does not parse as yyyy-MM-dd. Calendar rolls across
		// month ends, so adding 3 to the 30th of a 31-day month gives the 2nd of the next month.
		// Negative days go backwards.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		String ret = "";
		try {
			date = sdf.parse(dateStr);
			Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(date);
			rightNow.add(Calendar.DAY_OF_MONTH, days);
			ret = sdf.format(rightNow.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public abstract void showContent();

	public abstract void showAdapter(OneCardAdapter adapter);

	@Override
	public void onBalanceResult(OneCardBalance balance) {
		this.balance = balance;
		showBalance(balance.getBalance());
	}

	public abstract void showBalance(String balance);

	/**
	 * Stores the range for the later filter, clears any previous list and sets the loading flag
	 * before starting the load.
	 */
	public void queryConsumeRecords(String start, String end) {
		Logger.log("", "begin = " + start + " end = " + end);
		this.startDate = start;
		this.endDate = end;
		consumeList = null;
		loading = true;
		showProgress("正在加载数据", true);
		// 一卡通交易信息加载
		ConsumeLoader.load(this, this, start, end);
	}

	public abstract void showProgress(String message, boolean isFixedProgress);

	@Override
	public void onConsumeResult(List infoResponse) {
		loading = false;
		if (infoResponse == null) {
			Logger.log("infoResponse", " size = null");
			showError();
		} else if (infoResponse.size() == 0) {
			Logger.log("infoResponse", " size = 0");
			showEmpty();
		} else {
			Logger.log("infoResponse", " size = " + infoResponse.size());
			if (adapter == null) {
				adapter = new OneCardAdapter(this);
			} else {
				adapter.clearItems();
			}
			consumeList = filterByDateRange(infoResponse);
			Logger.log("", "cardInfoList.size = " + consumeList.size());
			if (consumeList.size() == 0) {
				showEmpty();
			} else {
				showContent();
			}
			adapter.setItems(consumeList);
			showAdapter(adapter);
			// After the adapter takes the filtered list, consumeList is pointed at the full
			// unfiltered response.
			consumeList = infoResponse;
		}
	}

	/**
	 * <br>
	 * 功能简述:判断日期是否在范围内 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param targetDate
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public boolean isDateInRange(String targetDate, String startDate,
			String endDate) {
		// Both ends are inclusive, so a target equal to start or end counts as in range.
		// DateFormat.parse reads only as much text as the yyyy-MM-dd pattern needs, so a trailing
		// time is ignored. Any parse failure returns false.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// 起始日期与结束日期判断
			Date start = format.parse(startDate);
			Date end = format.parse(endDate);
			Date target = format.parse(targetDate);
			boolean isAfterStartDate = false;
			if (target.getTime() > start.getTime()
					|| target.getTime() == start.getTime()) {
				isAfterStartDate = true;
			} else if (target.getTime() < start.getTime()) {
				isAfterStartDate = false;
			}
			boolean isBeforeEndDate = false;
			if (target.getTime() > end.getTime()) {
				isBeforeEndDate = false;
			} else if (target.getTime() < end.getTime()
					|| target.getTime() == end.getTime()) {
				isBeforeEndDate = true;
			}
			Logger.log("", "beforeStart = " + isAfterStartDate + " AfterEnd = "
					+ isBeforeEndDate);
			if (isAfterStartDate && isBeforeEndDate) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * <br>
	 * 功能简述:根据指定的起始日期与结束日期过滤出相应的数据 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param returnDatas
	 *            一卡通返回的数据集
	 * @return
	 */
	public List filterByDateRange(List returnDatas) {
		List filterData = new ArrayList();
		for (Iterator i = returnDatas.iterator(); i.hasNext();) {
			OneCardConsumeInfo consumeInfo = (OneCardConsumeInfo) i.next();
			// Each bound is cut after its first space and " 00:00" is appended. With no space,
			// indexOf gives -1 and substring(0, 0) leaves only " 00:00", which does not parse, so
			// isDateInRange returns false for every record.
			String start = startDate.substring(0, startDate.indexOf(" ") + 1)
					+ " 00:00";
			String end = endDate.substring(0, endDate.indexOf(" ") + 1)
					+ " 00:00";
			Logger.log("", "startDate = " + start + " endDate = " + end);
			if (this.isDateInRange(consumeInfo.getTransTime(), start, end)) {
				filterData.add(consumeInfo);
			}
		}
		return filterData;
	}

	public abstract void showError();

	@Override
	public void onLoadingMessage(String message) {
		showProgress(message, false);
	}

	/**
	 * <br>
	 * 功能简述:检测起始日期与结束日期是否有效 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public boolean isValidDateRange(String beginDate, String endDate) {
		boolean result = true;
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// 起始日期与结束日期判断
			Date begin = format.parse(beginDate);
			Date end = format.parse(endDate);

			// Together the two conditions mean begin is strictly before end, and that case returns
			// false. Equal dates, or a begin after the end, return true, and an unparseable date
			// returns false.
			if (begin.getTime() <= end.getTime() && begin.getTime() < end.getTime()) {
				result = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public abstract void showEmpty();

	@Override
	public void onLoadFailure(String message) {
		// The message passed in is not shown; the dialog always displays the generic data-error
		// string.
		new MessageDialog(this).show(
				OneCardFun.this,
				getResources().getString(R.string.str_tv_get_data_err));
	}

	public void loadBalance() {
		BalanceLoader.load(this, this);
	}
}
