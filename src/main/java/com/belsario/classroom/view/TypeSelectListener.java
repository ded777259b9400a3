/*
 * Records the chosen room type index, shows its name in the type label, and closes the popup.
 * startQuery uses the index to pick the TypeItem's id and name.
 */
package com.belsario.classroom.view;

import com.belsario.core.view.SelectListener;

class TypeSelectListener implements SelectListener {

	final ClassroomActivity activity;

	TypeSelectListener(ClassroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int selection) {
		activity.selectedType = selection;
		activity.typeText.setText((CharSequence) activity.typeNames.get(activity.selectedType));
		activity.typePopup.dismiss();
	}

	@Override
	public void onCancel() {
	}
}
