/*
 * Callback that receives the list position the user tapped in a condition dialog.
 */
package com.belsario.classsyllabus.business.classsyllabus.view;

public interface OnConditionSelectedListener
{
	public void onItemSelected(int index);
}
