/*
 * Builds the detail views and fills them as the overridden callbacks of NoticeDetailFun are
 * called. These show a state view for loading and errors, the notice's title, source, time and
 * HTML body, one row per attachment with confirmation before large downloads, and previous and
 * next buttons with a position such as 3/5. loadFromIntent is called only after every view is
 * found.
 */
package com.belsario.newsnotice.business.mhnewsnotice.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.newsnotice.business.mhnewsnotice.controller.NoticeDetailFun;

/**
 * 门户新闻通知详情页：标题、来源与时间、正文，附件列表（点击下载，大文件先确认），
 * 列表内的上一条、下一条。
 */
public class MhNewsNoticeDetailPage extends NoticeDetailFun implements View.OnClickListener {

	private TextView countText;
	private View upButton;
	private View nextButton;
	private TextView titleView;
	private TextView fromView;
	private TextView timeView;
	private WebView contentView;
	private TextView attachmentsTitle;
	private LinearLayout attachments;
	private View stateView;
	private TextView stateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_mhnewsnotice_detail);
		findViewById(R.id.bt_notice_back).setOnClickListener(this);
		countText = (TextView) findViewById(R.id.tv_notice_count_text);
		upButton = findViewById(R.id.bt_notice_detail_upward);
		upButton.setOnClickListener(this);
		nextButton = findViewById(R.id.bt_notice_detail_next);
		nextButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_notice_detial_title);
		fromView = (TextView) findViewById(R.id.tv_notice_detail_from);
		timeView = (TextView) findViewById(R.id.tv_notice_detail_time);
		contentView = (WebView) findViewById(R.id.wv_notice_detail_content);
		attachmentsTitle = (TextView) findViewById(R.id.tv_notice_check_attachments);
		attachments = (LinearLayout) findViewById(R.id.ll_notice_atts1);
		stateView = findViewById(R.id.ll_page_inner_loading);
		stateView.setOnClickListener(this);
		stateText = (TextView) stateView.findViewById(R.id.tv_page_inner_loading_text);
		loadFromIntent();
	}

	@Override
	public void showLoading() {
		stateView.setVisibility(View.VISIBLE);
		stateText.setText(R.string.str_tv_loading_text);
	}

	@Override
	public void onNoticeBound() {
		stateView.setVisibility(View.GONE);
	}

	@Override
	public void showMessage(String message) {
		// Messages are shown in the title view, not in a dialog.
		titleView.setText(message);
	}

	@Override
	public void showLoadError() {
		stateView.setVisibility(View.VISIBLE);
		stateText.setText(R.string.str_tv_get_data_err_clickrefresh_text);
	}

	@Override
	public void showNoticeInfo() {
		fromView.setText(getSource());
		timeView.setText(getReceiveTime());
	}

	@Override
	public void showNoticeContent() {
		contentView.loadDataWithBaseURL("", getContent(), "text/html", "UTF-8", "");
	}

	@Override
	public void showAttachments() {
		// Only the header's and the container's visibility depend on the ids; the rows are added
		// separately by addAttachmentRow. An array of empty ids still counts as having
		// attachments.
		boolean has = getIds() != null && getIds().length > 0;
		attachmentsTitle.setVisibility(has ? View.VISIBLE : View.GONE);
		attachments.setVisibility(has ? View.VISIBLE : View.GONE);
	}

	@Override
	public void prepareNavigation() {
		// Clears the old notice's text and attachment rows before another notice is loaded, so
		// nothing from the previous one remains.
		clearContent();
		resetAttachments();
	}

	@Override
	public void showNavigation() {
		String[] ids = getIntent().getStringArrayExtra("n_id");
		// The position is shown one-based against the ids passed in the n_id extra: index 2 of 5
		// ids gives 3/5. The extra must be present.
		countText.setText((getCurrentIndex() + 1) + "/" + ids.length);
	}

	@Override
	public void refreshNavigation() {
		upButton.setEnabled(!isFirstNotice());
		nextButton.setEnabled(!isLastNotice());
	}

	@Override
	public void clearContent() {
		titleView.setText("");
		fromView.setText("");
		timeView.setText("");
		// Loading an empty string clears the previous body from the web view.
		contentView.loadDataWithBaseURL("", "", "text/html", "UTF-8", "");
	}

	@Override
	public void resetAttachments() {
		attachments.removeAllViews();
	}

	@Override
	public void confirmLargeDownload(final int index) {
		// Only the OK button starts the download for the captured index; cancel just closes the
		// dialog.
		new AlertDialog.Builder(this).setMessage(R.string.msg_notice_attachment_downlaod_alert_text)
				.setPositiveButton(R.string.str_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openDownloadPage(index);
					}
				}).setNegativeButton(R.string.str_btn_cancel, null).show();
	}

	@Override
	public void addAttachmentRow(final int index, String id, String name, int resId, String fileSize) {
		// Inflated with the container as parent but not attached, so the row gets the container's
		// layout params before addView. The label joins the name and the size with no separator.
		View row = LayoutInflater.from(this).inflate(R.layout.item_mhnewsnotice_atts, attachments, false);
		((ImageView) row.findViewById(R.id.iv_postfixIcon)).setImageResource(resId);
		((TextView) row.findViewById(R.id.tv_detail_fujian)).setText(name + fileSize);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index is captured per row, so each row opens its own attachment.
				openAttachment(index);
			}
		});
		attachments.addView(row);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_notice_back) {
			goBack();
		} else if (v == upButton) {
			showPrevious();
		} else if (v == nextButton) {
			showNext();
		} else if (v == stateView) {
			// The state view doubles as a retry button for the current notice.
			reloadCurrent();
		}
	}
}
