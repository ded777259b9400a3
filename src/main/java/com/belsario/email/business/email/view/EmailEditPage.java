/*
 * One activity with two modes, chosen by the eid extra in onCreate: reading a mail loaded by
 * MailInfoTask, or composing through the inherited EmailEditFun. In reading mode it shows the
 * detail and, for reply, reply all or forward, starts itself again in compose mode with the mail's
 * type set. A RESULT_OK from that child is passed on as this page's own result. Compose mode
 * redraws recipient chips from EmailEditFun's name vectors; leaving goes through handleExit, and
 * confirmExit asks whether to save a draft. onError and onKeyDown repeat the eid check to keep the
 * two modes apart.
 */
package com.belsario.email.business.email.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.util.AppState;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.StringUtil2;
import com.belsario.core.view.MessageDialog;
import com.belsario.core.view.MessageDialogListener;
import com.belsario.email.R;
import com.belsario.email.business.email.callback.MailInfoListener;
import com.belsario.email.business.email.callback.task.MailInfoTask;
import com.belsario.email.business.email.controller.EmailEditFun;
import com.belsario.email.business.email.entity.EmailData;

import java.util.Vector;

/**
 * 邮件的阅读与编写页：带 "eid" 打开时显示邮件详情（可回复、回复全部、转发），
 * 否则按 EmailEditFun 的动作写新邮件、回复、转发或编辑草稿
 */
public class EmailEditPage extends EmailEditFun implements MailInfoListener, View.OnClickListener,
		MessageDialogListener {

	/** 阅读时显示的邮件 */
	private EmailData shownMail = null;
	private MessageDialog exitDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which throws otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String eid = getIntent().getStringExtra("eid");
		// The eid's presence selects the reading layout; the list sends eid only for mails outside
		// the drafts mailbox.
		if (eid != null) {
			setContentView(R.layout.page_email_detail);
			for (int id : new int[] { R.id.b_back, R.id.btn_reply, R.id.btn_replyAll, R.id.btn_forward })
				findViewById(id).setOnClickListener(this);
			showInnerLoading(getString(R.string.str_tv_loading_text));
			// The task reports to onDataLoaded or onError.
			new MailInfoTask(this, eid, this,
					ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
			// Returning skips the compose layout and initView, so the compose views do not exist
			// in reading mode.
			return;
		}
		setContentView(R.layout.page_email_edit);
		for (int id : new int[] { R.id.b_emaileditcancel, R.id.b_emaileditsend, R.id.b_emailrecipientsadd,
				R.id.b_emailcopytoadd })
			findViewById(id).setOnClickListener(this);
		initView();
	}

	private TextView text(int id) {
		return (TextView) findViewById(id);
	}

	private void showInnerLoading(String message) {
		findViewById(R.id.ll_page_inner_loading).setVisibility(View.VISIBLE);
		// Also used with the error text when loading fails.
		text(R.id.tv_page_inner_loading_text).setText(message);
	}

	// ---- 阅读 ----

	@Override
	public void onDataLoaded(EmailData mail) {
		shownMail = mail;
		// Records the mail id in the app-wide AppState items list.
		AppState.getInstance().items.add(mail.getId());
		findViewById(R.id.ll_page_inner_loading).setVisibility(View.GONE);
		text(R.id.tv_detail_theme).setText(mail.getSubject());
		text(R.id.tv_detail_sender).setText(mail.getSenderName());
		text(R.id.tv_detail_receiver).setText(StringUtil2.joinArray(mail.getToNames()));
		text(R.id.tv_detail_cc).setText(StringUtil2.joinArray(mail.getCcNames()));
		text(R.id.tv_detail_receiver_date).setText(mail.getTime());
		String content = mail.getContent();
		// HTML content is rendered with Html.fromHtml; plain text is shown as is.
		text(R.id.tv_detail_content).setText(StringUtil2.isHtml(content) ? Html.fromHtml(content) : content);
	}

	@Override
	public void onError(String errmsg) {
		// super.onError runs first; the reading-mode error text replaces the spinner only if no
		// mail has been shown yet.
		super.onError(errmsg);
		if (getIntent().getStringExtra("eid") != null && shownMail == null)
			showInnerLoading(getString(R.string.str_tv_get_data_err_text));
	}

	/** 以读到的邮件回复（1）、回复全部（2）或转发（3） */
	private void answer(int type) {
		if (shownMail == null)
			return;
		// The type is written on shownMail itself; each button sets it again, so an earlier choice
		// does not carry over.
		shownMail.setType(type);
		Intent intent = new Intent(this, EmailEditPage.class);
		intent.putExtra("email", shownMail);
		// email_type is passed on unchanged from this page's own intent.
		intent.putExtra("email_type", getIntent().getStringExtra("email_type"));
		// Request code 2 marks a reply or forward, whose RESULT_OK onActivityResult passes upward.
		startActivityForResult(intent, 2);
	}

	// ---- 编写 ----

	private void showRecipients(int containerId, Vector names, final boolean cc) {
		LinearLayout container = (LinearLayout) findViewById(containerId);
		// Chips are rebuilt from scratch on each call, so a removal shows at once.
		container.removeAllViews();
		for (int i = 0; names != null && i < names.size(); i++) {
			// The receiver id is read at the same index as the name, so EmailEditFun's id and name
			// lists have to stay aligned; it is captured per chip, so a tap removes that
			// recipient.
			final String id = cc ? getCcReceiverId(i) : getReceiverId(i);
			TextView item = new TextView(this);
			item.setText(names.get(i) + " ×");
			item.setPadding(8, 4, 8, 4);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cc) {
						removeCcReceiver(id);
						refreshCcList();
					} else {
						removeToReceiver(id);
						refreshToList();
					}
				}
			});
			container.addView(item);
		}
	}

	@Override
	public void refreshToList() {
		showRecipients(R.id.ll_emailedit_inner_recipients, getToNames(), false);
	}

	@Override
	public void refreshCcList() {
		showRecipients(R.id.ll_emailedit_copyto, getCcNames(), true);
	}

	@Override
	public void refreshRecipientLists() {
		refreshToList();
		refreshCcList();
	}

	@Override
	public void clearCcReceivers() {
		getCcNames().clear();
		refreshCcList();
	}

	@Override
	public void setSubject(String subject) {
		text(R.id.tv_emailedittitle).setText(subject);
	}

	@Override
	public void showEditor(String subject, String content, boolean fromDraft, boolean isHtml) {
		text(R.id.et_emailtitle).setText(subject);
		if (fromDraft) {
			// 草稿的正文（含引用）直接编辑
			text(R.id.et_emailcontent).setText(stripHtml(content));
		} else {
			// 回复、转发：原邮件作为引用显示在输入框下方，发送时附在正文后
			text(R.id.tv_edit_detail_content).setText(isHtml ? Html.fromHtml(content) : content);
		}
	}

	@Override
	public String getSubject() {
		return ((EditText) findViewById(R.id.et_emailtitle)).getText().toString().trim();
	}

	@Override
	public String getBody() {
		// Unlike the subject, the body is not trimmed, so leading and trailing blank lines are
		// kept.
		return ((EditText) findViewById(R.id.et_emailcontent)).getText().toString();
	}

	@Override
	public void resetForm() {
		dismissLoading();
		text(R.id.et_emailtitle).setText("");
		text(R.id.et_emailcontent).setText("");
		text(R.id.tv_edit_detail_content).setText("");
	}

	@Override
	public void showLoading() {
		showInnerLoading(getString(R.string.str_tv_loading_text));
	}

	@Override
	public void dismissLoading() {
		findViewById(R.id.ll_page_inner_loading).setVisibility(View.GONE);
	}

	@Override
	public void finishEditor() {
		finish();
	}

	/** 离开未保存的邮件：确定保存为草稿，取消则直接离开 */
	@Override
	public void confirmExit() {
		// A new dialog is built on each call and kept in exitDialog so that the confirm and cancel
		// callbacks can dismiss it.
		exitDialog = new MessageDialog(this, R.style.MyDialog, getString(R.string.msg_email_save));
		exitDialog.setListener(this);
		exitDialog.show();
	}

	@Override
	public void onDialogConfirm() {
		// Dismissed first, so the dialog is gone before the draft save or close goes on.
		exitDialog.dismiss();
		saveDraft();
	}

	@Override
	public void onDialogCancelled() {
		exitDialog.dismiss();
		close();
	}

	@Override
	public void onClick(View v) {
		// One handler for both layouts; only the current layout's buttons were given this listener
		// in onCreate.
		int id = v.getId();
		if (id == R.id.b_back) {
			finish();
		} else if (id == R.id.btn_reply) {
			answer(1);
		} else if (id == R.id.btn_replyAll) {
			answer(2);
		} else if (id == R.id.btn_forward) {
			answer(3);
		} else if (id == R.id.b_emaileditcancel) {
			handleExit();
		} else if (id == R.id.b_emaileditsend) {
			sendEmail();
		} else if (id == R.id.b_emailrecipientsadd) {
			openToPicker();
		} else if (id == R.id.b_emailcopytoadd) {
			openCcPicker();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only compose mode intercepts back and runs handleExit; in reading mode back behaves as
		// usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getStringExtra("eid") == null) {
			handleExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// OK results with codes below 2 go to onReceiverPicked with their data; code 2 is a reply
		// or forward started by answer, and its OK becomes this page's result, so the mail list
		// reloads in turn.
		if (resultCode == RESULT_OK && data != null && requestCode < 2)
			onReceiverPicked(requestCode, resultCode, data);
		else if (resultCode == RESULT_OK && requestCode == 2)
			setResult(RESULT_OK, data);
	}
}
