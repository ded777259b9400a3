/*
 * Defines one callback that receives the view clicked as a dialog's confirm button.
 */
package com.belsario.core.view;

import android.view.View;

/**
 * MyAlertDialog 确定按钮回调。
 */
public interface MyAlertDialogOkListener {

	void onMyAlertDialogOkClick(View v);
}
