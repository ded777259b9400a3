/*
 * A two-button prompt that carries an arbitrary data object for the page to read back. OK always
 * dismisses before calling its listener. Cancel only notifies its listener, and the cancel
 * listener also gets the first chance at key presses.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 带“确定/取消”的提示框，可附带一个数据对象（如附件序号），确定时由页面取回。
 */
public class MyAlertDialog extends Dialog implements View.OnClickListener {
	private TextView contentView = null;
	private Button okButton = null;
	private Button cancelButton = null;
	private MyAlertDialogOkListener okListener = null;
	private MyAlertDialogCancelListener cancelListener = null;
	/**
	 * Kept after dismissal and replaced only by setData, so a reused dialog returns the last value
	 * set.
	 */
	private Object data = null;

	public MyAlertDialog(Context context) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.alert_base_dialog);
		contentView = (TextView) findViewById(R.id.tv_alert_base_content);
		okButton = (Button) findViewById(R.id.bt_alert_base_dialog_ok);
		cancelButton = (Button) findViewById(R.id.bt_alert_base_dialog_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setMessage(int resId) {
		contentView.setText(resId);
	}

	public void setOkListener(MyAlertDialogOkListener listener) {
		this.okListener = listener;
	}

	public void setCancelListener(MyAlertDialogCancelListener listener) {
		this.cancelListener = listener;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			// 确定后提示框随即关闭，数据仍可由 getData 取回
			dismiss();
			if (okListener != null) {
				okListener.onMyAlertDialogOkClick(v);
			}
		} else if (v == cancelButton && cancelListener != null) {
			// Cancel does not dismiss; the listener must close the dialog if that is wanted.
			cancelListener.onMyAlertDialogCancelClick(v);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true from onMyAlertDialogKeyDown consumes the key, such as back; with no
		// cancel listener, default handling applies.
		if (cancelListener != null && cancelListener.onMyAlertDialogKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
