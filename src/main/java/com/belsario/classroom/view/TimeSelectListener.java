/*
 * Shows the chosen period name in the time label and closes the popup. No index is kept, because
 * startQuery sends the label text itself.
 */
package com.belsario.classroom.view;

import com.belsario.core.view.SelectListener;

class TimeSelectListener implements SelectListener {

	final ClassroomActivity activity;

	TimeSelectListener(ClassroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int selection) {

		activity.timeText.setText((CharSequence) activity.timeItems.get(selection));
		activity.timePopup.dismiss();
	}

	@Override
	public void onCancel() {
	}
}
