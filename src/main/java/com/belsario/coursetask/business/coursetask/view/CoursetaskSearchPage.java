/*
 * An activity page that builds the condition spinners, requests their option lists on create, and
 * reacts to the option lists and failures the parent class reports back. Selected positions are
 * stored through the parent's setters and drive dependent lists. An institute change clears majors
 * and classes and requests majors for that institute, and some other changes request classes
 * again. One shared loading row shows progress, shows failure text, or is hidden. Clicking it
 * after a failure requests again every list whose count is still zero.
 */
package com.belsario.coursetask.business.coursetask.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsario.core.view.CommonTopBackBar;
import com.belsario.coursetask.R;
import com.belsario.coursetask.business.coursetask.controller.CoursetaskSearchFun;
import com.belsario.coursetask.business.coursetask.view.adapter.OptionAdapter;

/**
 * 课程任务查询条件页：学院、专业、专业方向、年级、学期，选好后查询
 */
public class CoursetaskSearchPage extends CoursetaskSearchFun implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	private Spinner instituteSpinner = null;
	private Spinner majorSpinner = null;
	private Spinner majorFieldSpinner = null;
	private Spinner gradeSpinner = null;
	private Spinner termSpinner = null;
	/**
	 * The loading row shared by all lists. loadingImage visible means loading, gone means the
	 * failure text is showing, and onClick relies on this to retry only after a failure.
	 */
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	private TextView loadingText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or the window rejects the feature request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_coursetask_search);
		// Stored in the inherited title field and shown in the top bar.
		title = getString(R.string.str_tv_coursetask_title);
		CommonTopBackBar topBar = (CommonTopBackBar) findViewById(R.id.ctb_coursetask_top_bar);
		topBar.setTitle(title);
		topBar.setBackClickListener(this);
		instituteSpinner = spinner(R.id.ll_coursetask_search_college);
		majorSpinner = spinner(R.id.ll_coursetask_search_specialty);
		majorFieldSpinner = spinner(R.id.ll_coursetask_search_zyfx);
		gradeSpinner = spinner(R.id.ll_coursetask_search_term);
		termSpinner = spinner(R.id.ll_coursetask_search_semester);
		findViewById(R.id.bt_coursetask_search).setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView) findViewById(R.id.iv_page_inner_loading);
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		// The spinner and loading fields are assigned first, because the show and failure
		// callbacks write to them. Majors start with an empty institute name.
		loadInstitutes();
		loadMajors("");
		loadGrades();
		loadTerms();
	}

	/** 条件行中的下拉框 */
	private Spinner spinner(int rowId) {
		// Every condition row holds a spinner with the same child id, so the lookup is scoped to
		// the row.
		Spinner spinner = (Spinner) findViewById(rowId).findViewById(R.id.tv_coursetask_search_condition_value);
		spinner.setOnItemSelectedListener(this);
		return spinner;
	}

	private static void show(Spinner spinner, OptionAdapter adapter, int selection) {
		// A spinner reports its selection to onItemSelected after its adapter changes, so filling
		// one list can start the dependent requests in onItemSelected.
		spinner.setAdapter(adapter);
		// Restores the stored position only if it fits the new list. For example, a stored 3 with
		// a 2-item list keeps the spinner's default.
		if (selection < adapter.getCount())
			spinner.setSelection(selection);
	}

	@Override
	public void showInstitutes(OptionAdapter mAdaptor) {
		show(instituteSpinner, mAdaptor, getInstituteSelection());
	}

	@Override
	public void showMajors(OptionAdapter mAdaptor) {
		show(majorSpinner, mAdaptor, getMajorSelection());
	}

	@Override
	public void showClasses(OptionAdapter cAdaptor) {
		show(majorFieldSpinner, cAdaptor, getClassSelection());
	}

	@Override
	public void showGrades(OptionAdapter mAdaptor) {
		show(gradeSpinner, mAdaptor, getGradeSelection());
	}

	@Override
	public void showTerms(OptionAdapter mAdaptor) {
		show(termSpinner, mAdaptor, getTermSelection());
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Matched by identity, because all five spinners share this listener.
		if (parent == instituteSpinner) {
			setInstituteIndex(position);
			// Dependent lists are cleared before new majors are requested, so entries for the
			// previous institute are not kept.
			clearMajors();
			clearClasses();
			loadMajors(getInstituteName(position));
		} else if (parent == majorSpinner) {
			setMajorIndex(position);
			// A major change leaves the institute as it is and only clears and requests classes.
			clearClasses();
			loadClasses();
		} else if (parent == majorFieldSpinner) {
			setGradeIndex(position);
		} else if (parent == gradeSpinner) {
			setClassIndex(position);
			clearClasses();
			loadClasses();
		} else if (parent == termSpinner) {
			setTermIndex(position);
		}
	}

	/**
	 * Nothing to do when a spinner loses its selection.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void showLoading() {
		// Shows the row with the spinning image and the loading text. The image background must be
		// an animation drawable.
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.VISIBLE);
		((AnimationDrawable) loadingImage.getBackground()).start();
		loadingText.setText(R.string.str_tv_loading_text);
	}

	/** 选项已到达：收起加载提示 */
	@Override
	public void prepareResult() {
		((AnimationDrawable) loadingImage.getBackground()).stop();
		// Hidden entirely once the options arrive.
		loadingLayout.setVisibility(View.GONE);
	}

	/** 年级列表失败 */
	@Override
	public void hideLoading() {
		showFailed();
	}

	/** 专业方向列表失败 */
	@Override
	public void showError() {
		showFailed();
	}

	/** 专业列表失败 */
	@Override
	public void showError2() {
		showFailed();
	}

	/** 学院列表失败 */
	@Override
	public void showError3() {
		showFailed();
	}

	/**
	 * Failure state: the row is visible, the animation is stopped and the image is gone. onClick
	 * treats a gone image as this state.
	 */
	private void showFailed() {
		((AnimationDrawable) loadingImage.getBackground()).stop();
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.GONE);
		loadingText.setText(R.string.str_tv_get_data_err_text);
	}

	@Override
	public void onClick(View v) {
		// The search button and the loading row both come here and are told apart by id.
		if (v.getId() == R.id.bt_coursetask_search) {
			searchResults();
		} else if (v.getId() == R.id.ll_page_inner_loading) {
			// 失败后点击重新加载未到达的选项
			if (loadingImage.getVisibility() != View.VISIBLE) {
				// Each list with a zero count is requested again. Majors are retried for the
				// stored institute position only when institutes exist; otherwise classes are
				// retried when grades exist.
				if (getInstituteCount() == 0)
					loadInstitutes();
				if (getGradeCount() == 0)
					loadGrades();
				if (getInstituteCount() != 0 && getMajorCount() == 0)
					loadMajors(getInstituteName(getInstituteIndex()));
				else if (getGradeCount() != 0 && getClassCount() == 0)
					loadClasses();
			}
		}
	}
}
