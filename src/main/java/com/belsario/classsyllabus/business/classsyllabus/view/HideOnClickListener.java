/*
 * Click listener that hides whichever view was clicked; the page passed to the constructor is only
 * stored.
 */
package com.belsario.classsyllabus.business.classsyllabus.view;

import android.view.View;
import android.view.View.OnClickListener;

class HideOnClickListener implements OnClickListener
{
	final ClassSyllabusDetailPage page;
	
	HideOnClickListener(ClassSyllabusDetailPage page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View view)
	{
		view.setVisibility(View.GONE);
	}
}
