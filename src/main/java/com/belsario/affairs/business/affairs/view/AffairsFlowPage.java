/*
 * Shows the recorded steps of one affair. onCreate wires the back button and calls loadAffairFlow.
 * The overrides are its display callbacks: clearAppStatus hides the step list behind a loading
 * message, resumeService stops the loading and reveals the list, showEmptyState shows a no-data
 * message, and showFlow renders one row per AffairFlowNode.
 */
package com.belsario.affairs.business.affairs.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairFlowFun;
import com.belsario.affairs.business.affairs.model.AffairFlowNode;
import com.belsario.core.view.PageInnerLoadingView;

import java.util.List;

/**
 * 事务流转页：每一步的环节、经办人、时间、状态与意见
 */
public class AffairsFlowPage extends AffairFlowFun implements View.OnClickListener {
	private PageInnerLoadingView loadingView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_affairs_flow);
		((TextView) findViewById(R.id.tv_affairs_flow_title)).setText(R.string.str_tv_affairs_flow);
		findViewById(R.id.bt_affairs_flow_back).setOnClickListener(this);
		loadingView = (PageInnerLoadingView) findViewById(R.id.affairs_loading);
		loadAffairFlow();
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so every click leaves the page.
		backView();
	}

	@Override
	public void clearAppStatus() {
		findViewById(R.id.sv_affairs_flow).setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.showMessage(getString(R.string.str_tv_loading_text), false, true);
	}

	@Override
	public void resumeService() {
		loadingView.stopLoading();
		loadingView.setVisibility(View.GONE);
		findViewById(R.id.sv_affairs_flow).setVisibility(View.VISIBLE);
	}

	@Override
	public void showEmptyState() {
		loadingView.showMessage(getString(R.string.str_tv_no_data_text), true, false);
	}

	@Override
	public void showFlow(List list) {
		LinearLayout steps = (LinearLayout) findViewById(R.id.ll_affairs_flow);
		// Cleared first, so calling showFlow again redraws the steps rather than appending to
		// them.
		steps.removeAllViews();
		for (Object o : list) {
			AffairFlowNode step = (AffairFlowNode) o;
			// Inflated against steps with attachToRoot false so the row keeps its layout params;
			// addView below attaches it.
			View item = LayoutInflater.from(this).inflate(R.layout.item_affairs_flow_vertical, steps, false);
			((TextView) item.findViewById(R.id.tv_affairs_column_name)).setText(step.getLabel());
			((TextView) item.findViewById(R.id.tv_affairs_column_value_person)).setText(step.getOperatorNames());
			((TextView) item.findViewById(R.id.tv_affairs_column_value_person_time)).setText(step.getTime());
			((TextView) item.findViewById(R.id.tv_affairs_column_value_person_state)).setText(step.getStatus());
			((TextView) item.findViewById(R.id.tv_affairs_column_value_person_opinion)).setText(step.getComment());
			steps.addView(item);
		}
	}
}
