/*
 * A dialog whose two buttons either close it or report to a listener. Without a listener, either
 * button dismisses it. With one, the dialog stays open and the listener decides what happens, so
 * dismissing becomes the listener's job.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 消息对话框。带监听器时是“确定/取消”的确认框，按钮结果交给 MessageDialogListener；
 * 用 show(Context, String) 显示时是只有“确定”的消息框，点确定即关闭。
 */
public class MessageDialog extends Dialog implements View.OnClickListener {
	private TextView contentView = null;
	private Button okButton = null;
	private Button cancelButton = null;
	private MessageDialogListener listener = null;

	public MessageDialog(Context context) {
		// Starts with an empty message, which show(Context, String) fills in later.
		this(context, R.style.MyDialog, "");
	}

	public MessageDialog(Context context, int theme, String message) {
		super(context, theme);
		setContentView(R.layout.exit_dialog);
		contentView = (TextView) findViewById(R.id.tv_exit_dialog_content);
		contentView.setText(message);
		okButton = (Button) findViewById(R.id.bt_exit_dialog_ok);
		cancelButton = (Button) findViewById(R.id.bt_exit_dialog_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setListener(MessageDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * 显示只有“确定”按钮的消息框。
	 * @param context 显示对话框的页面
	 * @param message 消息文字
	 */
	public void show(Context context, String message) {
		contentView.setText(message);
		// Nothing makes the cancel button visible again, so this instance stays a one-button box
		// afterwards.
		cancelButton.setVisibility(View.GONE);
		show();
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			dismiss();
		} else if (v == okButton) {
			listener.onDialogConfirmed();
		} else if (v == cancelButton) {
			listener.onDialogCancelled();
		}
	}
}
