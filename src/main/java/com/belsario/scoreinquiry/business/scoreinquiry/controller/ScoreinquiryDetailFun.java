/*
 * Base activity for a score-detail screen that pages through score records handed over by the list
 * screen. The intent extras carry three parallel string arrays, idList, nameList and xnList, plus
 * a starting index pos; they become the id, name and term vectors and the position pointer that
 * every other method reads. loadDetail reads the extras on its first call, checks the current id
 * and then constructs a ScoreinquiryDetailRequest for it. onDetailLoaded stores the returned
 * result and lays its fields out two per row. showPrevious and showNext move the pointer and
 * reload, and the getters build header text from the vectors and the stored result.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.controller;

import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.usercache.UserDatabase;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.scoreinquiry.R;
import com.belsario.scoreinquiry.business.scoreinquiry.model.ScoreinquiryField;
import com.belsario.scoreinquiry.business.scoreinquiry.model.ScoreinquiryResult;
import com.belsario.scoreinquiry.business.scoreinquiry.service.ScoreinquiryDetailView;
import com.belsario.scoreinquiry.business.scoreinquiry.service.impl.ScoreinquiryDetailRequest;

import java.util.Vector;

public abstract class ScoreinquiryDetailFun extends AppBaseActivity
		implements ScoreinquiryDetailView {

	public ScoreinquiryDetailFun() {
		// Passes this activity to the inherited addView at construction; goBack later calls the
		// inherited backView.
		this.addView(this);
	}

	// ==========================View====================================
	public abstract void addDetailRow(String strItem1, String strValue1,
			String strItem2, String strValue2, boolean displaySecond);

	public abstract void clearDetails();

	public abstract void refreshView();

	public abstract void showMessage(String msg);

	public abstract void showProgress();

	public abstract void showErrorMessage(String msg);

	public abstract void hideProgress();

	/**
	 * Called after the first load and after every showPrevious or showNext, whether or not the
	 * pointer moved, so implementations can read isFirst, isLast and getPositionText there.
	 */
	public abstract void updateNavigation();

	// 成绩id查询集合
	private Vector scoreinquiryIds = null;
	// 课程名称集合
	private Vector courseNames = null;
	// 学年集合
	private Vector academicTerms = null;
	// 当前成绩id位置指针
	private int position = -1;
	// 当前详细成绩信息
	private ScoreinquiryResult result = null;

	// ==========================Method==================================
	public void readIntentExtras() {
		// Without extras the vectors stay null and position stays -1. nameList and xnList must
		// each hold at least as many entries as idList, because the loop indexes all three with
		// the same i up to idList's length.
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			scoreinquiryIds = new Vector();
			courseNames = new Vector();
			academicTerms = new Vector();
			String tmpId[] = bundle.getStringArray("idList");
			String tmpName[] = bundle.getStringArray("nameList");
			String tmpXn[] = bundle.getStringArray("xnList");
			Logger.log("initBundle", "size = " + scoreinquiryIds.size());
			for (int i = 0; i < tmpId.length; i++) {
				scoreinquiryIds.add(tmpId[i]);
				courseNames.add(tmpName[i]);
				academicTerms.add(tmpXn[i]);
				Logger.log("initBundle", "id = " + tmpId[i]);
			}
			// pos indexes all three vectors, and the log right after reads the id at that index,
			// so pos must be within idList's range.
			position = bundle.getInt("pos");
			Logger.log("initBundle", "AcoreinquiryDetailFun scoreinquiryIdList["
					+ position + "]=" + (String) scoreinquiryIds.get(position)
					+ "pos = " + position);
		}
	}

	// 按当前位置指针 position 加载，参数 i 不参与取值
	protected void loadDetail(int i) {
		// 清除原有数据
		this.clearDetails();
		// A null id vector marks the first load: the extras are read once here, and later calls
		// reuse the vectors with only position changing.
		if (scoreinquiryIds == null) {
			// 初始化数据
			this.readIntentExtras();
			int position = this.position;
			Logger.log("getScoreinquiryDetail", "size = " + scoreinquiryIds.size());
			this.updateNavigation();

		} else if ("".equals(scoreinquiryIds.get(position))) {
			// An empty id at the current position stops the load with the no-data message before
			// any request is built. openDetail writes such empty ids for ids that contain '*'.
			this.showMessage(getResources().getString(
					R.string.str_tv_get_nodata_err_text));
			this.hideProgress();
			return;
		}
		// The user cache is loaded before the request is built.
		UserDatabase ud = UserDatabase.getInstance(this);
		ud.loadUsers();
		// loadDetail
		String id = (String) scoreinquiryIds.get(position);
		// This check covers the first-load path, which skips the empty check above. A null, blank
		// or whitespace-only id shows the error instead of building a request.
		if (scoreinquiryIds.get(position) == null || "".equals(id.trim())) {
			this.hideProgress();
			this.showErrorMessage(getResources().getString(
					R.string.str_tv_get_nodata_err_text));
			return;
		}

		// The request gets this activity twice, the id and the service URL built from the
		// configured server address; this class handles the outcome in onDetailLoaded and
		// onDetailError.
		ScoreinquiryDetailRequest sqr = new ScoreinquiryDetailRequest(this, this,
				id, ServerConfig.getServerUrl(this)
						+ "/zfmobile_port/webservice/jw/EducationalPortXMLService");
	}

	@Override
	public void onDetailLoaded(ScoreinquiryResult result) {
		this.showProgress();
		if (result != null) {
			// result is stored before the field check, so the header getters still work when the
			// result has no fields.
			this.result = result;
			this.hideProgress();
			if (result.getFields() == null || result.getFields().size() <= 0) {
				return;
			}
			// Fields are paired. Each odd index i emits a row from fields i-1 and i, and a last
			// field at an even index gets a row of its own with an empty, hidden second half. With
			// five fields the rows are (0,1), (2,3) and (4); with four fields they are (0,1) and
			// (2,3).
			for (int i = 0; i < result.getFields().size(); i++) {
				Logger.log("getScoreinquiryDetailResponse", "item = "
						+ ((ScoreinquiryField) result.getFields().get(i)).getItem()
						+ "value = "
						+ ((ScoreinquiryField) result.getFields().get(i)).getValue());
				if (i % 2 == 1) {
					this.addDetailRow(
							((ScoreinquiryField) result.getFields().get(i - 1)).getItem(),
							((ScoreinquiryField) result.getFields().get(i - 1)).getValue(),
							((ScoreinquiryField) result.getFields().get(i)).getItem(),
							((ScoreinquiryField) result.getFields().get(i)).getValue(), true);
				} else if (i + 1 == result.getFields().size()) {
					this.addDetailRow(
							((ScoreinquiryField) result.getFields().get(i)).getItem(),
							((ScoreinquiryField) result.getFields().get(i)).getValue(), "", "",
							false);
				}
			}
		}

	}

	@Override
	public void onDetailError(String msg) {
		// Only refreshView runs on error; msg is not shown here.
		this.refreshView();

	}

	public void goBack() {
		this.backView();
	}

	/**
	 * At the first record the pointer stays put, but updateNavigation still runs. loadDetail
	 * ignores its argument, so the pointer must already be moved when it is called, which the
	 * prefix decrement does.
	 */
	public void showPrevious() {
		if (position > 0)
			this.loadDetail(--position);
		this.updateNavigation();
	}

	public void showNext() {
		// Needs the vectors loaded, and moves forward only while a later record exists.
		if (position < (scoreinquiryIds.size() - 1)) {
			this.loadDetail(++position);
		}
		this.updateNavigation();
	}

	public void reloadCurrent() {
		this.loadDetail(position);
	}

	public boolean isFirst() {
		return position <= 0;
	}

	public boolean isLast() {
		return position >= (scoreinquiryIds.size() - 1);
	}

	public String getPositionText() {
		// position is zero-based, so index 2 of five records reads "3/5".
		return (position + 1) + "/" + scoreinquiryIds.size();
	}

	public String getCourseName() {
		String nc = "";
		// Name and term stay empty until a detail result has arrived, even though they come from
		// the vectors and not from the result.
		if (result != null) {
			Logger.log("getScorequiryName()", "nc = " + (String) courseNames.get(position));
			nc = (String) courseNames.get(position);
		}
		return nc;
	}

	public String getAcademicTerm() {
		String xq = "";
		if (result != null) {
			Logger.log("getScorequiryXn()", "xn = " + (String) academicTerms.get(position));
			String xn = (String) academicTerms.get(position);
			// The term string must contain '-' and is split at the last one. For example, "A-B-2"
			// becomes "A-B", then the year label, then "2", then the term label.
			String temp = xn.substring(0, xn.lastIndexOf("-"));
			String temp2 = xn.substring(xn.lastIndexOf("-") + 1);
			xq = temp + this.getResources().getString(R.string.str_tv_scoreinquiry_search_xnStr) + temp2
					+ this.getResources().getString(R.string.str_tv_scoreinquiry_search_xqStr);
		}

		return xq;
	}

	public String getCourseNumber() {
		// Each of these three getters puts a label resource before a result field, or returns ""
		// before any result has arrived.
		return result != null ? this.getResources().getString(R.string.str_tv_curriculum_number) + result.getCurriculumNumber() : "";
	}

	public String getCourseCharacter() {
		return result != null ? this.getResources().getString(R.string.str_tv_curriculum_character) + result.getCurriculumCharacter() : "";
	}

	public String getCourseTeacher() {
		return result != null ? this.getResources().getString(R.string.str_tv_curriculum_teacher) + result.getCurriculumTeacher() : "";
	}

}
