/*
 * Caches the three text views of one exam list row so ExamListAdapter can rebind recycled rows
 * without looking them up again.
 */
package com.belsario.examquery.business.examquery.view.adapter;

import android.widget.TextView;

public final class ExamListItemHolder{
	public TextView title = null;
	public TextView time = null;
	public TextView position = null;
	final ExamListAdapter adapter;
	
	public ExamListItemHolder(ExamListAdapter adapter){
		this.adapter = adapter;
	}
}
