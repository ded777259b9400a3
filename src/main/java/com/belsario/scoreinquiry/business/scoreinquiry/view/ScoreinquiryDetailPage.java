/*
 * Activity view for one score detail, built on the ScoreinquiryDetailFun base. onCreate shows the
 * spinner and calls loadDetail(0). The overridden hooks add field rows, fill the header fields,
 * switch loading states and update the title and the previous and next buttons. One loading panel
 * has three states: spinning image with loading text, hidden panel, or visible panel with the
 * image gone and the error text. Every button tap shows the spinner before asking the base to move
 * or reload.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.scoreinquiry.R;
import com.belsario.scoreinquiry.business.scoreinquiry.controller.ScoreinquiryDetailFun;

/**
 * 成绩详情页：课程名称、学年学期、课程代码、性质、教师，各项成绩两项一行；上一门、下一门
 */
public class ScoreinquiryDetailPage extends ScoreinquiryDetailFun implements View.OnClickListener {

	private TextView titleText = null;
	private Button upwardButton = null;
	private Button nextButton = null;
	private LinearLayout detailLayout = null;
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	private TextView loadingText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android only accepts window features before the
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.page_scoreinquiry_detail);
		findViewById(R.id.b_scoreinquiry_detail_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_scoreinquiry_detail_title);
		upwardButton = (Button) findViewById(R.id.bt_scoreinquiry_detail_upward);
		upwardButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.bt_scoreinquiry_detail_next);
		nextButton.setOnClickListener(this);
		detailLayout = (LinearLayout) findViewById(R.id.ll_scoreinquiry_detail);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView) findViewById(R.id.iv_page_inner_loading);
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		this.showProgress();
		this.loadDetail(0);
	}

	@Override
	public void addDetailRow(String strItem1, String strValue1, String strItem2,
			String strValue2, boolean displaySecond) {
		// Inflated against detailLayout without attaching, so the row gets suitable layout params
		// and is then added explicitly.
		View row = LayoutInflater.from(this).inflate(R.layout.item_scoreinquiry_detail, detailLayout, false);
		String colon = getString(R.string.str_tv_scoreinquiry_colon);
		((TextView) row.findViewById(R.id.tv_colum01)).setText(strItem1 + colon + strValue1);
		TextView second = (TextView) row.findViewById(R.id.tv_colum02);
		// Without a second item, the second column is made INVISIBLE rather than GONE, so it still
		// takes up its space in the row.
		if (displaySecond)
			second.setText(strItem2 + colon + strValue2);
		else
			second.setVisibility(View.INVISIBLE);
		detailLayout.addView(row);
	}

	@Override
	public void clearDetails() {
		detailLayout.removeAllViews();
	}

	/**
	 * Puts the panel into the error state: animation stopped, image hidden, error text shown.
	 * onClick checks the hidden image to allow a retry.
	 */
	@Override
	public void refreshView() {
		((AnimationDrawable) loadingImage.getBackground()).stop();
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.GONE);
		loadingText.setText(R.string.str_tv_get_data_err_text);
	}

	@Override
	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showErrorMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showProgress() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.VISIBLE);
		((AnimationDrawable) loadingImage.getBackground()).start();
		loadingText.setText(R.string.str_tv_loading_text);
	}

	@Override
	public void hideProgress() {
		((AnimationDrawable) loadingImage.getBackground()).stop();
		// Once loading ends, the header fields are filled from the base's getters for the current
		// course.
		loadingLayout.setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_scoreinquiry_mc)).setText(getCourseName());
		((TextView) findViewById(R.id.tv_scoreinquiry_xn)).setText(getAcademicTerm());
		((TextView) findViewById(R.id.tv_scoreinquiry_kcdm2)).setText(getCourseNumber());
		((TextView) findViewById(R.id.tv_scoreinquiry_xz)).setText(getCourseCharacter());
		((TextView) findViewById(R.id.tv_scoreinquiry_js)).setText(getCourseTeacher());
	}

	@Override
	public void updateNavigation() {
		titleText.setText(getPositionText());
		// The buttons are enabled only where a neighbouring record exists, as reported by the
		// base.
		upwardButton.setEnabled(!isFirst());
		nextButton.setEnabled(!isLast());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.b_scoreinquiry_detail_back) {
			goBack();
		} else if (v.getId() == R.id.bt_scoreinquiry_detail_upward) {
			showProgress();
			showPrevious();
		} else if (v.getId() == R.id.bt_scoreinquiry_detail_next) {
			showProgress();
			showNext();
		} else if (v.getId() == R.id.ll_page_inner_loading) {
			// 失败状态（加载图已隐藏）时点击重新加载当前课程
			if (loadingImage.getVisibility() != View.VISIBLE) {
				showProgress();
				reloadCurrent();
			}
		}
	}
}
