/*
 * A two-button dialog whose message body is inflated from a ViewStub and whose buttons only report
 * to listeners. Clicks never dismiss it, so a listener must call dismissDialog or release.
 * setPrompt both updates the text and shows the dialog, and release detaches every listener so
 * later clicks do nothing and keys get default handling.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 带“确定/取消”两个按钮的提示对话框。设置提示文字时对话框即显示出来。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
	private TextView messageView = null;
	private Button okButton = null;
	private Button cancelButton = null;
	private DialogConfirmListener confirmListener = null;
	private DialogCancelListener cancelListener = null;
	private DialogKeyListener keyListener = null;

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.base_dialog);
		// Touches outside do not close it; only code or the default key handling can.
		setCanceledOnTouchOutside(false);
		ViewStub body = (ViewStub) findViewById(R.id.vs_base_dialog_body);
		body.setLayoutResource(R.layout.text_view_dialog_body);
		// inflate replaces the stub and returns the inflated root, which must be a TextView for
		// this cast to hold.
		messageView = (TextView) body.inflate();
		okButton = (Button) findViewById(R.id.bt_base_dialog_ok);
		cancelButton = (Button) findViewById(R.id.bt_base_dialog_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setConfirmListener(DialogConfirmListener listener) {
		this.confirmListener = listener;
	}

	public void setCancelListener(DialogCancelListener listener) {
		this.cancelListener = listener;
	}

	public void setKeyListener(DialogKeyListener listener) {
		this.keyListener = listener;
	}

	/**
	 * 设置两个按钮的文字。
	 */
	public void setButtonTexts(String okText, String cancelText) {
		okButton.setText(okText);
		cancelButton.setText(cancelText);
	}

	/**
	 * 设置提示文字并显示对话框。
	 */
	public void setPrompt(String message) {
		messageView.setText(message);
		// Calling this again while the dialog is showing only changes the text.
		if (!isShowing()) {
			show();
		}
	}


	/**
	 * 关闭对话框（未显示时什么也不做）。
	 */
	public void dismissDialog() {
		if (isShowing()) {
			dismiss();
		}
	}

	/**
	 * 关闭对话框并不再回调任何监听器。
	 */
	public void release() {
		dismissDialog();
		confirmListener = null;
		cancelListener = null;
		keyListener = null;
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			if (confirmListener != null) {
				confirmListener.onConfirm();
			}
		} else if (v == cancelButton) {
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key listener sees every key first; returning true stops the default handling, such
		// as back closing the dialog.
		if (keyListener != null && keyListener.onNetDialogKey(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
