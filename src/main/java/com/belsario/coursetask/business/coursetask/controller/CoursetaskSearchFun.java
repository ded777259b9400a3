/*
 * Backs the search form. It fills option lists for institute, major, major field (held as
 * classes), grade and term, then launches CoursetaskResultPage with the picked values. Each load
 * method either rebuilds an OptionAdapter from the OptionCache it already holds or sends a
 * request. The matching callback stores the cache and hands a new adapter to the subclass's show
 * hook. The view records picks through the setters, and searchResults reads those indices back
 * through the position accessors. The selection methods choose initial picks by matching strings
 * from UserInfo.
 */
package com.belsario.coursetask.business.coursetask.controller;

import android.content.Intent;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.AppState;
import com.belsario.core.util.UserInfo;
import com.belsario.coursetask.R;
import com.belsario.coursetask.business.coursetask.data.CodeNamePair;
import com.belsario.coursetask.business.coursetask.data.OptionCache;
import com.belsario.coursetask.business.coursetask.protocol.CollegeListener;
import com.belsario.coursetask.business.coursetask.protocol.GradeListener;
import com.belsario.coursetask.business.coursetask.protocol.MajorFieldListener;
import com.belsario.coursetask.business.coursetask.protocol.MajorListener;
import com.belsario.coursetask.business.coursetask.protocol.impl.GradeListRequest;
import com.belsario.coursetask.business.coursetask.protocol.impl.InstituteListRequest;
import com.belsario.coursetask.business.coursetask.protocol.impl.MajorFieldListRequest;
import com.belsario.coursetask.business.coursetask.protocol.impl.MajorListRequest;
import com.belsario.coursetask.business.coursetask.view.CoursetaskResultPage;
import com.belsario.coursetask.business.coursetask.view.adapter.OptionAdapter;

import java.util.Arrays;
import java.util.List;

public abstract class CoursetaskSearchFun extends AppBaseActivity implements
		GradeListener, CollegeListener, MajorListener, MajorFieldListener {

	/**
	 * Colleges response; each entry is a CodeNamePair whose getCode() is the text shown in the
	 * list.
	 */
	private OptionCache institutes = null;

	private OptionCache majors = null;

	/**
	 * Major-field list, read through getMajorFields() and filled by onMajorFields.
	 */
	private OptionCache classes = null;

	private OptionCache grades = null;

	/**
	 * Built by loadTerms: index 0 holds the all-terms label, and indices 1 to 8 hold "1" to "8".
	 */
	private String[] termNames = null;

	/**
	 * Picked indices; -1 means nothing is picked, and each position accessor below turns -1 into
	 * "".
	 */
	private int instituteIndex = -1;

	private int majorIndex = -1;

	private int gradeIndex = -1;

	private int classIndex = -1;

	private int termIndex = -1;

	private int semesterIndex = -1;

	/**
	 * Sent to the result page as the "title" extra.
	 */
	protected String title = "";

	public int getClassIndex() {
		return classIndex;
	}

	public CoursetaskSearchFun() {
		super();
		addView(this);
	}
	
	/**
	 * Compares value with each entry's text, using getCode() for a CodeNamePair and the String
	 * itself otherwise; a null value counts as "". With no match it returns 0, or 1 when the first
	 * of several entries is "请选择". For ["请选择","A","B"], "B" gives 2 and "Z" gives 1.
	 */
	private static int indexOfValue(List list, String value) {
		int index = 0;
		if (value == null) {
			value = "";
		}
		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Object objectAt = list.get(i);
				String text = "";
				if (objectAt instanceof CodeNamePair) {
					text = ((CodeNamePair) objectAt).getCode();
				} else if (objectAt instanceof String) {
					text = ((String) objectAt);
				}
				
				if (text != null) {
					// 如果第一项是"请选择"，后面还有其它项，则跳过第一项
					if (i == 0 && size > 1 && text.equals("请选择")) {
						index++;	// 跳过第一项后，index的值一定是1
					}
					if (value.equals(text)) {
						index = i;
						break;
					}
				}
			}
		}
		return index;
	}

	public void goBack() {
		backView();
	}

	/**
	 * Returns the displayed code of the college at position, or "" when out of range.
	 */
	public String getInstituteName(int position) {
		return position != -1 && position < getInstituteCount() ? 
				((CodeNamePair) institutes.getColleges().get(position)).getCode()
				: "";
	}

	@Override
	public void onColleges(OptionCache colleges) {
		// prepareResult runs even for a null response; a null response leaves the held list
		// unchanged.
		prepareResult();
		if (colleges != null) {
			institutes = colleges;
			OptionAdapter mAdaptor = new OptionAdapter(this);
			for (int i = 0; i < colleges.getColleges().size(); i++) {
				mAdaptor
						.add(((CodeNamePair) colleges.getColleges().get(i))
								.getCode());
			}
			showInstitutes(mAdaptor);
		}

	}

	public abstract void showInstitutes(OptionAdapter mAdaptor);

	public int getInstituteCount() {
		return institutes != null && institutes.getColleges() != null ? institutes
				.getColleges().size()
				: 0;
	}

	/**
	 * Chooses one of three cases. An empty majCode shows a single all-option row. With no held
	 * list, it requests majors for majCode. If majCode equals getMajorName(instituteIndex), the
	 * held list is shown again, or it is dropped and an empty adapter shown when the all-option
	 * string ends with majCode. Any other majCode with a held list does nothing.
	 */
	protected void loadMajors(String majCode) {
		if ("".equals(majCode)) {
			OptionAdapter mAdaptor = new OptionAdapter(this);
			mAdaptor.add(getString(R.string.str_tv_all_text));
			showMajors(mAdaptor);

		} else if (majors == null) {
			new MajorListRequest(majCode, (MajorListener) this, ServerConfig
					.getServerUrl(this)
					+ "/zfmobile_port/webservice/jw/EducationalPortXMLService");
		} else if (majCode.equals(getMajorName(getInstituteIndex()))) {
			OptionAdapter mAdaptor = new OptionAdapter(this);
			if (!getString(R.string.str_tv_all_text).endsWith(majCode)) {
				for (int i = 0; i < majors.getMajors().size(); i++) {
				
					mAdaptor.add(((CodeNamePair) majors.getMajors().get(i))
							.getCode());

				}
				showMajors(mAdaptor);
			} else {
				majors = null;
				showMajors(mAdaptor);

			}
		}
	}

	/**
	 * Preselects the college whose code equals the string from UserInfo.getGender(); returns 0
	 * before colleges load.
	 */
	public int getInstituteSelection() {
		return institutes == null ? 0 : indexOfValue(
				institutes.getColleges(), UserInfo.getInstance(this)
						.getGender());
	}

	/**
	 * Matches UserInfo.getBirthday() against the major codes; returns 0 before majors load.
	 */
	public int getMajorSelection() {
		return majors == null ? 0 : indexOfValue(majors.getMajors(), UserInfo
				.getInstance(this).getBirthday());
	}

	/**
	 * Reads the institutes list, not majors, and returns getName() of the college at position;
	 * loadMajors compares its argument against this.
	 */
	public String getMajorName(int position) {
		return position != -1 && position < getInstituteCount() ? 
				((CodeNamePair) institutes.getColleges().get(position)).getName()
				: "";
	}

	public int getMajorCount() {
		return majors != null && majors.getMajors() != null ? majors.getMajors()
				.size()
				: 0;
	}

	@Override
	public void onMajors(OptionCache majors) {
		prepareResult();
		if (majors != null) {
			this.majors = majors;
			OptionAdapter mAdaptor = new OptionAdapter(this);
			for (int i = 0; i < majors.getMajors().size(); i++) {
				mAdaptor.add(((CodeNamePair)majors.getMajors().get(i)).getCode());
			}
			showMajors(mAdaptor);
		}
	}

	@Override
	public void onError3(String error) {
		showError3();
	}

	public abstract void showMajors(OptionAdapter mAdaptor);

	/**
	 * getName() of the major at position; searchResults sends it as "majorValue", and loadClasses
	 * passes it to its request.
	 */
	public String getMajorValue(int position) {
		int mCount = getMajorCount();
		return position != -1 && position < mCount ? ((CodeNamePair) majors
				.getMajors().get(position)).getName() : "";
	}

	public abstract void prepareResult();

	/**
	 * Reads the grades list, whose entries are plain Strings.
	 */
	public String getClassName(int position) {
		return position != -1 && position < getGradeCount() ? (String) grades
				.getGrades().get(position) : "";
	}

	public abstract void showError3();

	@Override
	public void onError2(String error) {
		showError2();
	}

	public int getClassCount() {
		return classes != null && classes.getMajorFields() != null ? classes
				.getMajorFields().size()
				: 0;
	}

	/**
	 * getCode() of the major at position; searchResults sends it as "majorName".
	 */
	public String getGradeName(int position) {
		int mCount = getMajorCount();
		return position != -1 && position < mCount ? ((CodeNamePair) majors
				.getMajors().get(position)).getCode() : "";
	}

	/**
	 * getCode() of the major field at position; searchResults sends it as "zyfxmc".
	 */
	public String getClassLabel(int position) {
		return position != -1 && position < getClassCount() ? ((CodeNamePair) classes
				.getMajorFields().get(position)).getCode()
				: "";
	}

	public abstract void showError2();

	/**
	 * Stays 0 unless a field list is held and UserInfo.getPhoto() is non-empty.
	 */
	public int getClassSelection() {
		int index = 0;
		if (classes != null) {
			String nickname = UserInfo.getInstance(this).getPhoto();
			if (nickname != null && !"".equals(nickname)) {
				index = indexOfValue(classes.getMajorFields(), nickname);
			}
		}
		return index;
	}

	@Override
	public void onMajorFields(OptionCache classes) {
		prepareResult();
		if (classes != null) {
			this.classes = classes;
			OptionAdapter cAdaptor = new OptionAdapter(this);
			List cla = classes.getMajorFields();
			// The null check in the loop condition lets a response without a field list show an
			// empty adapter.
			for (int i = 0; cla != null && i < cla.size(); i++) {
				cAdaptor.add(((CodeNamePair)cla.get(i)).getCode());
			}
			showClasses(cAdaptor);
		}
	}

	public abstract void showClasses(OptionAdapter cAdaptor);

	public void setInstituteIndex(int index) {
		this.instituteIndex = index;
	}

	public int getInstituteIndex() {
		return instituteIndex;
	}

	public void setMajorIndex(int index) {
		this.majorIndex = index;
	}

	public int getMajorIndex() {
		return majorIndex;
	}

	@Override
	public void onError(String error) {
		showError();
	}

	public abstract void showError();

	public int getGradeSelection() {
		return grades == null ? 0 : indexOfValue(grades.getGrades(), UserInfo
				.getInstance(this).getDepartment());
	}

	@Override
	public void onGrades(OptionCache grades) {
		prepareResult();
		if (grades != null) {
			this.grades = grades;
			OptionAdapter mAdaptor = new OptionAdapter(this);
			for (int i = 0; i < grades.getGrades().size(); i++) {
				mAdaptor.add((String)grades.getGrades().get(i));
			}
			showGrades(mAdaptor);
		}
	}

	public abstract void showGrades(OptionAdapter mAdaptor);

	@Override
	public void onError4(String error) {
		// Unlike the other error callbacks, this one only hides the loading state.
		hideLoading();
	}

	public int getGradeCount() {
		return grades != null && grades.getGrades() != null ? grades.getGrades()
				.size()
				: 0;
	}

	public void setGradeIndex(int index) {
		this.gradeIndex = index;
	}

	public int getTermCount() {
		return termNames != null ? termNames.length : 0;
	}

	public int getTermSelection() {
		// Matches UserInfo.getEmail() against termNames, so "3" gives 3; with no match the result
		// is 0.
		return termNames == null ? 0 : indexOfValue(Arrays.asList(termNames),
				UserInfo.getInstance(this).getEmail());
	}

	public abstract void showTerms(OptionAdapter mAdaptor);

	public String getTermValue(int position) {
		return position != -1 && position < getTermCount() ? termNames[position]
				: "";
	}

	public abstract void hideLoading();

	/**
	 * A held list is shown again without a request or a loading state; otherwise onColleges later
	 * receives the response.
	 */
	protected void loadInstitutes() {
		if (institutes != null) {
			OptionAdapter mAdaptor = new OptionAdapter(this);
			for (int i = 0; i < institutes.getColleges().size(); i++) {
				mAdaptor
						.add(((CodeNamePair) institutes.getColleges().get(i))
								.getCode());
			}
			showInstitutes(mAdaptor);
		} else {
			showLoading();
			new InstituteListRequest(this,
					ServerConfig
							.getServerUrl(this)
							+ "/zfmobile_port/webservice/jw/EducationalPortXMLService");
		}
	}

	public abstract void showLoading();

	protected void loadClasses() {
		// An empty adapter is shown first so stale fields vanish. The request takes the grades
		// entry at classIndex and the major name at majorIndex.
		if (classes == null) {
			showClasses(new OptionAdapter(this));
			String gName = getClassName(getClassIndex());
			String mValue = getMajorValue(getMajorIndex());
			new MajorFieldListRequest(this, this, gName, mValue);

		}
	}

	public void setSemesterIndex(int index) {
		this.semesterIndex = index;
	}

	public int getSemesterIndex() {
		return semesterIndex;
	}

	/**
	 * Drops both the shared OptionCache entry and the local reference, so the next loadMajors
	 * sends a new request.
	 */
	public void clearMajors() {
		OptionCache.getInstance().clearMajors();
		majors = null;
	}

	/**
	 * Drops both copies, so the next loadClasses requests again.
	 */
	public void clearClasses() {
		OptionCache.getInstance().clearMajorFields();
		classes = null;
	}

	public void setClassIndex(int index) {
		this.classIndex = index;
	}

	/**
	 * Same pattern as loadInstitutes: a cached list is reused, otherwise a GradeListRequest goes
	 * out.
	 */
	protected void loadGrades() {
		if (grades != null) {
			OptionAdapter mAdaptor = new OptionAdapter(this);
			for (int i = 0; i < grades.getGrades().size(); i++) {
				mAdaptor.add((String)grades.getGrades().get(i));
			}
			showGrades(mAdaptor);
		} else {

			showLoading();
			new GradeListRequest(this, ServerConfig
					.getServerUrl(this)
					+ "/zfmobile_port/webservice/jw/EducationalPortXMLService");
		}

	}

	protected void loadTerms() {
		// Nine rows: row 0 holds the all-terms label, and rows 1 to 8 show the formatted term
		// number.
		termNames = new String[9];
		OptionAdapter tAdaptor = new OptionAdapter(this);
		String format = getString(R.string.str_tv_format_term_text);
		for (int i = 0; i < termNames.length; i++) {
			if (i == 0) { // 全部
				String tag = getString(R.string.str_tv_all_term_text);
				tAdaptor.add(tag); // 全部
				termNames[i] = tag;
			} else {
				tAdaptor.add(String.format(format, new Object[] { Integer
						.valueOf(i) }));
				// Only the bare number is kept, so searchResults sends "3" rather than the
				// formatted label.
				termNames[i] = i + "";
			}
		}

		showTerms(tAdaptor);
	}

	public void setTermIndex(int index) {
		this.termIndex = index;
	}

	protected void searchResults() {

		// Verified is set first; every rejected path below sets it back to false and shows a
		// toast.
		AppState.getInstance().setVerified(true);
		// 创建意图

		Intent dIntent = new Intent(this, CoursetaskResultPage.class);

		// institute
		String insName = getInstituteName(instituteIndex);
		// zyfxmc comes from the major-field list by gradeIndex, and the grade comes from the
		// grades list by classIndex; these index/list pairings are what get sent.
		String major = getClassLabel(gradeIndex);
		String majorName = getGradeName(majorIndex);
		String majorValue = getMajorValue(majorIndex);
		String gName = getClassName(classIndex);
		String termName = getTermValue(termIndex);

		// Institute and major must both be picked before any other field is checked.
		if (insName != getString(R.string.str_tv_all_text) && majorName != "" && majorName != null)
		{
			dIntent.putExtra("instituteName", insName);
			

			if (majorName != null
					&& !majorName.equals(getString(R.string.str_tv_all_text))
					&& !majorName.equals("")) {
				dIntent.putExtra("majorName", majorName);
				if (major == null) {
					AppState.getInstance().setVerified(false);

					Toast.makeText(this,
							getString(R.string.str_tv_all_text_tips), 2000)
							.show();
				} else {
					dIntent.putExtra("zyfxmc", major);
					dIntent.putExtra("majorValue", majorValue);

					// A grade is required; without one the search stops here.
					if (gName != null
							&& !gName.equals(getString(R.string.str_tv_all_text))
							&& !gName.equals("")) {

						dIntent.putExtra("grade", gName);
					} else {
						AppState.getInstance().setVerified(false);

						Toast.makeText(this,
								getString(R.string.str_tv_all_text_tips), 2000)
								.show();

						return;
					}
					// A term is required as well; termIndex -1 gives "" and is rejected.
					if (termName != null
							&& !termName.equals(getString(R.string.str_tv_all_text))
							&& !termName.equals("")) {
						dIntent.putExtra("semester", termName);
					} else {
						AppState.getInstance().setVerified(false);

						Toast.makeText(this,
								getString(R.string.str_tv_all_text_tips), 2000)
								.show();
						return;
					}

					// The title is added, and the page started, only after every check has passed.
					dIntent.putExtra("title", title);
					startActivity(dIntent);
				}
			} else {
				AppState.getInstance().setVerified(false);
				Toast.makeText(this, getString(R.string.str_tv_all_text_tips),
						2000).show();
			}
		} else {
			AppState.getInstance().setVerified(false);

			Toast.makeText(this, getString(R.string.str_tv_all_text_tips), 2000)
					.show();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		institutes = null;
		majors = null;
		grades = null;
		termNames = null;
		// Resets the shared OptionCache, so a new search screen fetches every list again.
		OptionCache.getInstance().reset();
	}
}
