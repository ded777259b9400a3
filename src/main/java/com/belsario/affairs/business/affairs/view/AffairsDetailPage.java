/*
 * Shows one affair's form and attachments and starts its submit, rollback, flow-history and
 * attachment actions. onCreate wires the buttons and calls loadAffairDetail. The overrides below
 * are display callbacks: showAffairDetail fills the views, and clearAppStatus and resumeService
 * swap the loading view and the content. The submit and rollback buttons are disabled together
 * when tapped and enabled again by showEmptyState, onBackBeforeFailed and onRestart.
 */
package com.belsario.affairs.business.affairs.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairDetailFun;
import com.belsario.affairs.business.affairs.model.AffairDetail;
import com.belsario.core.view.ConfirmDialog;
import com.belsario.core.view.DialogConfirmListener;
import com.belsario.core.view.PageInnerLoadingView;

import java.util.List;

/**
 * 事务详情页：表单字段与附件，查看流转，提交或回退
 */
public class AffairsDetailPage extends AffairDetailFun implements View.OnClickListener {
	private PageInnerLoadingView loadingView = null;
	private View contentView = null;
	private View submitButton = null;
	private View backButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_affairs_detail);
		findViewById(R.id.bt_affairs_detail_back).setOnClickListener(this);
		findViewById(R.id.bt_affairs_flow).setOnClickListener(this);
		submitButton = findViewById(R.id.bt_affairs_submit);
		submitButton.setOnClickListener(this);
		backButton = findViewById(R.id.bt_affairs_back);
		backButton.setOnClickListener(this);
		loadingView = (PageInnerLoadingView) findViewById(R.id.affairs_loading);
		contentView = findViewById(R.id.sv_affairs_detail);
		loadAffairDetail();
		((TextView) findViewById(R.id.tv_affairs_detail_title)).setText(getAffairTitle());
	}

	@Override
	public void onClick(View v) {
		// Fixed buttons are matched first; a view that carries an Integer tag is an attachment
		// row, and its tag is its index into the attachment arrays.
		if (v.getId() == R.id.bt_affairs_detail_back) {
			backView();
		} else if (v.getId() == R.id.bt_affairs_flow) {
			openFlowPage();
		} else if (v == submitButton) {
			// Both action buttons are disabled before the request, so further taps are ignored
			// until one of the re-enable paths runs.
			enableActions(false);
			showLoading();
			saveAffairsUnreadCount(1);
		} else if (v == backButton) {
			enableActions(false);
			loadAffairFlow();
		} else if (v.getTag() instanceof Integer) {
			saveAppStatus((Integer) v.getTag());
		}
	}

	/**
	 * Submit and rollback always change together; there is no state in which only one of them is
	 * enabled.
	 */
	private void enableActions(boolean enabled) {
		submitButton.setEnabled(enabled);
		backButton.setEnabled(enabled);
	}

	@Override
	public void showAffairDetail(AffairDetail detail) {
		((TextView) findViewById(R.id.tv_affair_detail_title)).setText(detail.getTitle());
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout fields = (LinearLayout) findViewById(R.id.ll_affairs_detail_list);
		// Rows are removed first, so a repeated call replaces the form instead of appending a
		// second copy.
		fields.removeAllViews();
		for (Object o : detail.getFields()) {
			String[] field = (String[]) o;
			View item = inflater.inflate(R.layout.item_affairs_detail_info_horizontal, fields, false);
			((TextView) item.findViewById(R.id.tv_affairs_column_name)).setText(field[0]);
			((TextView) item.findViewById(R.id.wv_affairs_column_value)).setText(field[1]);
			fields.addView(item);
		}
		// 附件：正文与其他附件分两栏，位置与 attachmentIds 等数组一致
		List files = detail.getAttachments();
		// The three arrays are rebuilt at the file count, so position i in each array describes
		// the same attachment as tag i on its row.
		attachmentIds = new String[files.size()];
		attachmentNames = new String[files.size()];
		attachmentSizes = new String[files.size()];
		ViewGroup mainList = (ViewGroup) findViewById(R.id.ll_affairs_att_zw_list);
		ViewGroup attList = (ViewGroup) findViewById(R.id.ll_affairs_att_list);
		mainList.removeAllViews();
		attList.removeAllViews();
		for (int i = 0; i < files.size(); i++) {
			String[] file = (String[]) files.get(i);
			attachmentIds[i] = file[0];
			attachmentNames[i] = file[1];
			attachmentSizes[i] = file[2];
			TextView item = (TextView) inflater.inflate(R.layout.item_affairs_flow_horizontal, null);
			// For name "a.doc" and size "12KB" the row reads "a.doc (12KB)"; a null size leaves
			// just the name.
			item.setText(file[1] + (file[2] == null ? "" : " (" + file[2] + ")"));
			item.setTag(i);
			item.setOnClickListener(this);
			(isMainDocument(i) ? mainList : attList).addView(item);
		}
		// Each section heading is shown only when its section received at least one row.
		findViewById(R.id.tv_affair_att_zw_tip).setVisibility(mainList.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.tv_affair_att_tip).setVisibility(attList.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/** 附件较大时先确认再下载 */
	@Override
	public void saveEmailUnreadCount(final int position) {
		// The dialog is dismissed only on confirm, and confirming downloads the attachment at this
		// position with 0 as the second argument.
		final ConfirmDialog dialog = new ConfirmDialog(this, R.style.MyDialog);
		dialog.setConfirmListener(new DialogConfirmListener() {
			@Override
			public void onConfirm() {
				dialog.dismissDialog();
				downloadAttachment(position, 0);
			}
		});
		dialog.setPrompt(getString(R.string.msg_affairs_attachment_downlaod_alert_text));
	}

	/** hide 为 false 时显示加载提示，为 true 时收起 */
	@Override
	public void showProgress(boolean hide) {
		if (hide) {
			loadingView.stopLoading();
		} else {
			loadingView.showMessage(getString(R.string.str_tv_loading_text), false, true);
		}
	}

	@Override
	public void clearAppStatus() {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void resumeService() {
		loadingView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	/** 提交前查询失败：可再次提交或回退 */
	@Override
	public void showEmptyState() {
		enableActions(true);
	}

	@Override
	public void showErrorState() {
		// The flag pair (true, false) is the one these pages use for failure and empty messages,
		// while (false, true) goes with the loading text.
		loadingView.showMessage(getString(R.string.str_tv_get_data_err_text), true, false);
	}

	@Override
	public void onBackBeforeFailed(String msg) {
		// The inherited handling runs first, and only then are the buttons enabled again.
		super.onBackBeforeFailed(msg);
		enableActions(true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// This runs each time the activity restarts after being stopped, so the buttons are usable
		// again on return from another screen.
		enableActions(true);
	}
}
