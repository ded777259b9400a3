package com.belsario.teachersyllabus.business.syllabus.view;

import android.view.View;

class HideClickListener implements View.OnClickListener{

	final SyllabusDetailPage page;
	
	HideClickListener(SyllabusDetailPage page){
		
		this.page = page;
		
	}

	@Override
	public void onClick(View v) {
		
		// Hides whichever view was clicked, not a fixed view of the page.
		v.setVisibility(View.GONE);
		
	}
	
}
