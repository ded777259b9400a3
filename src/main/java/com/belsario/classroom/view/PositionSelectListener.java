/*
 * Records the chosen position index in the activity, shows that position's name, and closes the
 * popup. startQuery later uses the index to pick the PositionItem's id and name.
 */
package com.belsario.classroom.view;

import com.belsario.core.view.SelectListener;

class PositionSelectListener implements SelectListener {

	final ClassroomActivity activity;

	PositionSelectListener(ClassroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int selection) {

		activity.selectedPosition = selection;
		activity.positionText.setText((CharSequence) activity.positionNames.get(activity.selectedPosition));
		activity.positionPopup.dismiss();
	}

	@Override
	public void onCancel() {
	}
}
