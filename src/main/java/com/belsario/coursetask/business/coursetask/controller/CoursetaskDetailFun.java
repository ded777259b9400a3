/*
 * Drives a detail screen that pages through course-task ids handed over in the launching Intent
 * and fetches one record at a time from the web service. readExtras fills the index-aligned ids
 * and names vectors and the current position, and loadDetail calls it lazily on first use.
 * loadDetail then calls prepareLoad and issues a CourseTaskInfoRequest, whose callbacks reach the
 * subclass through onDetailReady or showError. moveToPrevious and moveToNext shift position within
 * bounds and reload, and returnResult hands the final position back to the list screen.
 */
package com.belsario.coursetask.business.coursetask.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.core.common.ErrorListener;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.AppState;
import com.belsario.coursetask.business.coursetask.data.CourseTask;
import com.belsario.coursetask.business.coursetask.protocol.CourseTaskListener;
import com.belsario.coursetask.business.coursetask.protocol.impl.CourseTaskInfoRequest;
import com.belsario.coursetask.business.coursetask.view.CoursetaskResultPage;
import com.belsario.coursetask.business.coursetask.view.CoursetaskSearchPage;

import java.util.Stack;
import java.util.Vector;

public abstract class CoursetaskDetailFun extends AppBaseActivity
		implements ErrorListener, CourseTaskListener {

	private int pendingIndex = -1;

	/**
	 * Ids from the "idList" extra; loadDetail treats null here as "extras not read yet".
	 */
	private Vector ids = null;

	/**
	 * Names from "nameList", read by the same index as ids.
	 */
	private Vector names = null;

	private String emptyText = "";

	/**
	 * Record from the last onCourseTask; while null, every field getter below returns an empty
	 * string.
	 */
	protected CourseTask detail = null;

	/**
	 * Zero-based index into ids of the shown record; -1 until "idPos" is read.
	 */
	private int position = -1;

	public CoursetaskDetailFun() {
		super();
		addView(this);
	}

	public abstract void prepareLoad();

	/**
	 * On the first call the extras are read and the incoming "idPos" replaces the argument, so a
	 * fresh screen launched with idPos 3 fetches ids[3] whatever idPos is passed; the launching
	 * Intent must carry the extras for ids to be set.
	 */
	protected void loadDetail(final int idPos) {
		int index = idPos;
		// 判断list是否已经初始化
		if (ids == null) {
			readExtras();
			// Lets the subclass set its previous/next state as soon as position is known, before
			// any response arrives.
			updateNavigation();
			index = position;
		}
		prepareLoad();
		Logger.log("getCoursetaskDetail", "id = " + ids.get(index));
		// Nothing keeps the request object; the result comes back through onCourseTask or
		// onCourseTaskError on this activity.
		new CourseTaskInfoRequest((CourseTaskListener) this, (String) ids
				.get(index), ServerConfig
				.getServerUrl(this)
				+ "/zfmobile_port/webservice/jw/EducationalPortXMLService");
	}

	public abstract void showLoading();

	@Override
	public void onCourseTask(CourseTask detail) {
		showLoading();

		// Stored before onDetailReady so the getters below already read the new record.
		this.detail = detail;
		onDetailReady();
	}

	public abstract void onDetailReady();

	public abstract void showError();

	@Override
	public void onCourseTaskError(String message) {
		showError();
	}

	public abstract void updateNavigation();

	/**
	 * nameList must be at least as long as idList, because both arrays are read with the same
	 * index; with no extras at all the fields keep their earlier values.
	 */
	public void readExtras() {
		Bundle exInten = getIntent().getExtras();
		if (exInten != null) {

			// 设置所选行
			position = exInten.getInt("idPos");

			String[] idArray = exInten.getStringArray("idList");
			String[] nameArray = exInten.getStringArray("nameList");

			ids = new Vector();
			names = new Vector();
			for (int i = 0; i < idArray.length; i++) {

				ids.add(idArray[i]);
				names.add(nameArray[i]);
			}
		}
	}

	/**
	 * The position goes back as a string under "coursetaskDetailPos" with RESULT_OK;
	 * CoursetaskResultFun.onActivityResult parses it to highlight that row.
	 */
	public void returnResult() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("coursetaskDetailPos", position + "");
		setResult(RESULT_OK, returnIntent);
		backView();
	}

	public void moveToPrevious() {
		Logger.log("upwardCoursetaskDetail", "coursetaskDetailPos = "
				+ position);
		// 位置递减
		if (position > 0) {
			// Pre-decrement updates the field before loadDetail reads it; at position 0 nothing
			// loads, but updateNavigation still runs.
			loadDetail(--position);
		}
		updateNavigation();
	}

	public void moveToNext() {
		Logger
				.log("nextCoursetaskDetail", "coursetaskDetailPos = "
						+ position);
		// 位置递增
		if (position < ids.size() - 1) {
			loadDetail(++position);
		}
		updateNavigation();
	}

	public String getNameAt(int pos) {
		return (String) names.get(pos);
	}

	public String getPositionText() {
		// One-based counter: position 2 of 5 ids gives "3/5".
		return String.valueOf((position + 1)) + "/" + ids.size();
	}

	public boolean isFirst() {

		// True for any position up to 0, including the unset -1.
		return position > 0 ? false : true;
	}

	public boolean isLast() {

		return position < ids.size() - 1 ? false : true;
	}

	/**
	 * Clears the verified flag; the search page is opened backward only when cleanForwardActivity
	 * returns false.
	 */
	public void backToSearch() {
		AppState.getInstance().setVerified(false);
		if (!cleanForwardActivity(this)) {
			openPageBackward(CoursetaskSearchPage.class, null, true);
		}
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Each accessor below returns the CourseTask field its code reads, which the view shows under
	 * this accessor's label.
	 */
	public String getCourseName() {
		return detail != null ? detail.getCourseCode() : "";
	}

	public String getTeacherName() {
		return detail != null ? detail.getCredit() : "";
	}

	public String getClassRoom() {
		return detail != null ? detail.getHours() : "";
	}

	public String getTimeText() {
		return detail != null ? detail.getWeeks() : "";
	}

	public String getCredit() {
		return detail != null ? detail.getCollege() : "";
	}

	public String getCourseCode() {
		return detail != null ? detail.getOptionalFlag() : "";
	}

	public String getWeek() {
		return detail != null ? detail.getTotalHours() : "";
	}

	public String getSection() {
		return detail != null ? detail.getExamMethod() : "";
	}

	public String getCapacity() {
		return detail != null ? detail.getCourseNature() : "";
	}

	/**
	 * Requires readExtras to have set ids and names.
	 */
	public void clearDetail() {
		ids.clear();
		names.clear();
		detail = null;
	}

	@Override
	public boolean finishDetailStack(Stack stack) {

		// 结束当前页
		if (stack.size() - 1 >= 0) {
			((Activity) stack.get(stack.size() - 1)).finish();
			stack.remove(stack.size() - 1);
			// 是否结束结果页
			if (stack.size() - 1 >= 0
					&& stack.get(stack.size() - 1) instanceof CoursetaskResultPage) {
				((Activity) stack.get(stack.size() - 1)).finish();
				stack.remove(stack.size() - 1);

				return true;
			}
		}
		return false;
	}
}
