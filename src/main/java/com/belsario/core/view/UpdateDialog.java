/*
 * Fills a shared base dialog layout: it sets the title, inflates the message body into its
 * ViewStub and relabels the layout's confirm and cancel buttons. Both buttons go to onClick, which
 * dismisses first and then calls the update listener. Key presses go to the key listener before
 * default handling. release dismisses the dialog and drops both listeners, so later clicks and
 * keys only get default behavior.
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
 * 版本更新对话框：显示更新说明，“立即更新”与“以后再说”两个按钮。设置说明文字时对话框即显示出来。
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
	private TextView messageView = null;
	private Button updateButton = null;
	private Button laterButton = null;
	private UpdateDialogListener updateListener = null;
	private DialogKeyListener keyListener = null;

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.base_dialog);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		((TextView) findViewById(R.id.tv_base_dialog_title)).setText(R.string.core_view_update_title);
		ViewStub body = (ViewStub) findViewById(R.id.vs_base_dialog_body);
		body.setLayoutResource(R.layout.update_dialog);
		// ViewStub.inflate swaps the stub for the update layout and returns its root, where the
		// message view is found.
		messageView = (TextView) body.inflate().findViewById(R.id.message);
		updateButton = (Button) findViewById(R.id.bt_base_dialog_ok);
		updateButton.setText(R.string.str_btn_update);
		laterButton = (Button) findViewById(R.id.bt_base_dialog_cancel);
		laterButton.setText(R.string.core_view_update_later);
		updateButton.setOnClickListener(this);
		laterButton.setOnClickListener(this);
	}

	public void setUpdateListener(UpdateDialogListener listener) {
		this.updateListener = listener;
	}

	public void setKeyListener(DialogKeyListener listener) {
		this.keyListener = listener;
	}

	/**
	 * 设置更新说明并显示对话框。
	 */
	public void setMessage(String message) {
		messageView.setText(message);
		// Calling again while the dialog is shown only updates the text.
		if (!isShowing()) {
			show();
		}
	}

	/**
	 * 关闭对话框并不再回调任何监听器。
	 */
	public void release() {
		if (isShowing()) {
			dismiss();
		}
		updateListener = null;
		keyListener = null;
	}

	@Override
	public void onClick(View v) {
		// 先关闭对话框，再交给页面处理
		UpdateDialogListener listener = updateListener;
		// The local copy keeps the listener for this click even if something run during dismiss
		// clears the field.
		if (isShowing()) {
			dismiss();
		}
		// After release, a click only closes the dialog.
		if (listener == null) {
			return;
		}
		if (v == updateButton) {
			listener.downloadUpdate();
		} else if (v == laterButton) {
			listener.onUpdateDeclined();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true from the key listener consumes the key, so the default handling, including back,
		// is skipped.
		if (keyListener != null && keyListener.onUpdateDialogKey(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
