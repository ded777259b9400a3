/*
 * Holds one borrowed book's name, start and end date strings and a LoanState. calcLoanState
 * compares the end date with the shared static serverDate to choose overdue, due soon or later.
 * The setters and extractDate turn date-time text into the "yyyy-MM-dd" form that calcLoanState
 * parses.
 */
package com.belsario.book.model;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

//图书借阅信息
public class BookLoanInfo {
	/**
	 * This field is static, so a value set here, including the fallback below, is shared by every
	 * instance and kept for later calls.
	 */
	public static String serverDate = "";
	public String bookName;
	public String startDate;
	public String endDate;
	public LoanState loanState;
	
	public BookLoanInfo() {
		this.bookName = "hongloumeng";
		this.startDate = "2013-07-01";
		this.endDate = "2013-08-01";
		// If a date later fails to parse, calcLoanState returns early, so this default state is
		// the one that stays.
		this.loanState = LoanState.JJDQ;
	}
	
	public void calcLoanState() {
		SimpleDateFormat dFmt = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		if(serverDate == null || serverDate.equals("")) {
			Log.e("== xh ==", "=== BookInfo calBookLoanState() wrong server date ===");
			Calendar cal = Calendar.getInstance();
			// This fallback uses today's date from the device clock, with month and day not
			// zero-padded.
			serverDate = cal.get(Calendar.YEAR)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.DATE);
		}
				
		long startTimeMillis = 0,endTimeMillis = 0,serverTimeMillis = 0;
		try {
			startTimeMillis = dFmt.parse(startDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			endTimeMillis = dFmt.parse(endDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			serverTimeMillis = dFmt.parse(serverDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A ParseException leaves the value at 0, so the state is left unchanged rather than
		// judged against the epoch.
		if(endTimeMillis == 0) {
			return;
		}
		if(serverTimeMillis == 0) 
			return;
		// For example, an end date 10 days after the server date gives 864000000 / 86400000 = 10,
		// which is above 7, so the state is SWDQ. At exactly 7 days the state is JJDQ, and an end
		// date before the server date gives CQWH.
		if(endTimeMillis < serverTimeMillis) {
			/*设置图书当前状态*/
			this.loanState = LoanState.CQWH;
		}else if(((endTimeMillis - serverTimeMillis) / (1000 * 3600 * 24)) <= 7){
			this.loanState = LoanState.JJDQ;
		}else{
			this.loanState = LoanState.SWDQ;
		}
	}
		
	public void setBookName(String bookName){
		this.bookName = bookName;
	}
	
	public void setStartDate(String startDate){
		if(startDate.length()>=10){
			this.startDate = startDate;
		}else{
			this.startDate = extractDate(startDate);
		}
	}
	
	public void setEndDate(String endDate){
		if(startDate.length()>=10){
			this.endDate = endDate;
		}else{
			SimpleDateFormat dFmt = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
			this.endDate = extractDate(endDate);
		}
	}
	
	/**
	 * Returns "" for null, "" or "null". Otherwise it keeps text up to and including the first
	 * space, so "date time" becomes "date " with a trailing space. Text with no space gives
	 * indexOf of -1 and substring(0, 0), which is "".
	 */
	public String extractDate(String dateStr) {
		if("".equals(dateStr) || dateStr == null || "null".equals(dateStr)) {
			return "";
		}
		int spaceP = dateStr.indexOf(" ");
		return dateStr.substring(0, spaceP+1);
	}
}
