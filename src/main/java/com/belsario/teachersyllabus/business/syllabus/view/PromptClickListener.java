/*
 * Hides whichever view was clicked, so attaching it to a prompt dismisses that prompt on tap.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.view.View;

class PromptClickListener implements View.OnClickListener{

	final SyllabusDetailPage page;
	
	PromptClickListener(SyllabusDetailPage page){
		
		this.page = page;
		
	}

	@Override
	public void onClick(View v) {
		
		v.setVisibility(View.GONE);
		
	}
	
}
