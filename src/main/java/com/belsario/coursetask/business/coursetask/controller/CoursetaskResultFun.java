/*
 * Runs the search-result list. loadDetailList reads the filter values from the launching Intent,
 * blanks any that contain the literal "全部", and sends a CourseTaskSearchRequest. onCourseList then
 * builds a ResultAdapter of name and credit for each CourseTask and passes it to showResults, or
 * calls showEmpty. openDetail packs every id and name into arrays and starts CoursetaskDetailPage
 * for a result. onActivityResult marks the position it returns as the selected row. The results
 * list and the adapter are shared by all these steps.
 */
package com.belsario.coursetask.business.coursetask.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.AppState;
import com.belsario.coursetask.business.coursetask.data.CourseTask;
import com.belsario.coursetask.business.coursetask.protocol.CourseListListener;
import com.belsario.coursetask.business.coursetask.protocol.impl.CourseTaskSearchRequest;
import com.belsario.coursetask.business.coursetask.view.CoursetaskDetailPage;
import com.belsario.coursetask.business.coursetask.view.adapter.ResultAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CoursetaskResultFun extends AppBaseActivity implements
		CourseListListener {

	/**
	 * Each filter below is "" when its extra is missing or equals the literal "请选择".
	 */
	private String instituteName = "";

	private String majorName = "";

	private String zyfxmc = "";

	private String majorValue = "";

	private String grade = "";

	private String semester = "";

	/**
	 * Response list from onCourseList; null until a non-empty response arrives, and again after
	 * clearFields.
	 */
	private List results = null;

	private ResultAdapter resultAdapter = null;

	public CoursetaskResultFun() {
		super();
		addView(this);
	}

	public abstract void prepareLoad();

	/**
	 * The extras are re-read on every call; local copies are blanked so the fields keep the
	 * original text for the getters.
	 */
	protected void loadDetailList() {
		readExtras();
		String tmp_major = majorValue;
		String tmp_grade = grade;
		String tmp_semester = semester;
		String ttemp_zyfxmc = zyfxmc;

		// Any value containing the literal "全部" is sent as an empty string.
		if (tmp_major.indexOf("全部") != -1)
			tmp_major = "";

		if (tmp_grade.indexOf("全部") != -1)
			tmp_grade = "";

		if (tmp_semester.indexOf("全部") != -1)
			tmp_semester = "";

		if (ttemp_zyfxmc.indexOf("全部") != -1)
			ttemp_zyfxmc = "";

		prepareLoad();

		// The second argument is always an empty string, so instituteName is not part of the
		// query.
		new CourseTaskSearchRequest(this, "", tmp_major, ttemp_zyfxmc,
				tmp_grade, tmp_semester,
				ServerConfig.getServerUrl(this)
						+ "/zfmobile_port/webservice/jw/EducationalPortXMLService");
	}

	public abstract void showLoading();

	public abstract void showEmpty();

	public abstract void showResults(ResultAdapter resultAdapter);

	@Override
	public void onCourseList(List courseTasksBd) {

		// Any exception while building the list is printed and swallowed, so neither showResults
		// nor showEmpty may run.
		try {

			// A null list and an empty list both lead to showEmpty.
			if (courseTasksBd != null && courseTasksBd.size() != 0) {
				Logger
						.log("getCoursetaskListResponse", "size = "
								+ courseTasksBd.size());
				showLoading();
				this.results = courseTasksBd;

				// The adapter is filled in list order, so adapter row i matches results index i,
				// which getItemId and openDetail rely on.
				resultAdapter = new ResultAdapter(this, courseTasksBd.size());
				for (int i = 0; i < results.size(); i++) {

					resultAdapter
							.add(((CourseTask) results.get(i)).getCourseName(),
									((CourseTask) results.get(i)).getCredit());
				}

				showResults(resultAdapter);
			} else {

				showEmpty();
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	public abstract void hideLoading();

	/**
	 * Returns "" before any results arrive; a position outside the list still throws.
	 */
	public String getItemId(int position) {
		return results != null ? ((CourseTask) results.get(position)).getId()
				: "";
	}

	public void refreshItem(int position) {

		// Ignored before an adapter exists or for negative positions.
		if (resultAdapter != null && position >= 0) {
			resultAdapter.setSelected(position);
			resultAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError1(String error) {
		hideLoading();
	}

	public String getItemName(int position) {

		return results != null ? ((CourseTask) results.get(position))
				.getCourseName() : "";
	}

	protected void openDetail(int selectedIndex) {

		// selectedIndex is shifted down by one: 0 is ignored, and 3 opens results index 2.
		if (results != null && selectedIndex != 0 && selectedIndex - 1 >= 0) {

			List idList = new ArrayList();
			List nameList = new ArrayList();
			// Only CourseTask entries are copied, read through getItemId and getItemName with the
			// same index i.
			for (int i = 0; i < results.size(); i++) {
				if (results.get(i) instanceof CourseTask) {
					idList.add(getItemId(i));
					nameList.add(getItemName(i));
				}
			}
			// Converted to String[] because CoursetaskDetailFun.readExtras reads them with
			// getStringArray.
			String[] idArray = new String[idList.size()];
			String[] nameArray = new String[nameList.size()];
			for (int i = 0; i < idList.size(); i++) {
				idArray[i] = (String) idList.get(i);
				nameArray[i] = (String) nameList.get(i);
			}

			Intent intent = new Intent(this, CoursetaskDetailPage.class);
			intent.putExtra("idList", idArray);
			intent.putExtra("nameList", nameArray);
			intent.putExtra("idPos", selectedIndex - 1);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Normalises each filter extra so that later code only sees real values or "".
	 */
	public void readExtras() {
		Bundle exInten = getIntent().getExtras();
		if (exInten != null) {

			instituteName = exInten.getString("instituteName");
			if (instituteName == null || instituteName.equals("请选择")) {
				instituteName = "";
			}

			zyfxmc = exInten.getString("zyfxmc");
			if (zyfxmc == null || zyfxmc.equals("请选择")) {
				zyfxmc = "";
			}

			majorName = exInten.getString("majorName");
			if (majorName == null || majorName.equals("请选择")) {
				majorName = "";
			}

			majorValue = exInten.getString("majorValue");
			if (majorValue == null || majorValue.equals("请选择")) {
				majorValue = "";
			}

			grade = exInten.getString("grade");
			if (grade == null || grade.equals("请选择")) {
				grade = "";
			}

			semester = exInten.getString("semester");
			if (semester == null || semester.equals("请选择")) {
				semester = "";
			}
		}
	}

	public void backToSearch() {
		// Clears the verified flag before leaving.
		AppState.getInstance().setVerified(false);
		backView();

	}

	// 以下页面回传数据
	public String getInstituteName() {
		return instituteName;
	}

	public String getMajorName() {
		return majorName;
	}

	public String getZyfxmc() {
		return zyfxmc;
	}

	public String getGrade() {
		return grade;
	}

	public String getSemester() {
		return semester;
	}

	/**
	 * After this, the getters for the listed filters return null rather than "".
	 */
	public void clearFields() {
		instituteName = null;
		majorName = null;
		majorValue = null;
		grade = null;
		semester = null;
		if (results != null) {
			results.clear();
			results = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("onActivityResult()",
				"onActivityResultonActivityResultonActivityResult resultCode ="
						+ resultCode);
		// Only RESULT_OK carries "coursetaskDetailPos", the string sent by
		// CoursetaskDetailFun.returnResult; "4", for example, selects adapter row 4.
		switch (resultCode) {
		case RESULT_OK:
			String coursetaskDetailPos = data.getExtras().getString(
					"coursetaskDetailPos");

			Logger.log("onActivityResult()", "coursetaskDetailPos = "
					+ coursetaskDetailPos);
			if (coursetaskDetailPos != null || !"".equals(coursetaskDetailPos)) {
				resultAdapter.setSelected(Integer.parseInt(coursetaskDetailPos));
				resultAdapter.notifyDataSetChanged();
			}
			break;

		case RESULT_CANCELED:
			break;

		}
	}

}
