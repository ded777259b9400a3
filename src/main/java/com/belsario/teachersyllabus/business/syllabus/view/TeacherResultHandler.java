/*
 * Applies a teacher list result to the query page. Failures and empty results show a no-data
 * prompt, while a non-empty list replaces the adapter's rows and refreshes the view.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import com.belsario.teachersyllabus.R;

import java.util.List;

class TeacherResultHandler implements TeacherListCallback{

	final TeacherSyllabusQueryPage page;
	
	TeacherResultHandler(TeacherSyllabusQueryPage page){
		
		this.page = page;
		
	}

	@Override
	public void onMessage(String message) {
		
		page.showLoading(page.getString(R.string.str_no_data),false);
		
	}

	@Override
	public void onLoaded(List<TeacherItem> list) {
		
		if(list == null || list.isEmpty()){
			
			page.showLoading(page.getString(R.string.str_no_data_xx),false);
			
			return;
			
		}
		
		// Without an adapter the result is dropped, and the loading state stays on screen.
		if(page.resultAdapter == null){
			
			return;
			
		}
		
		page.hideLoading();
		
		page.resultAdapter.clear();
		
		for(int i=0;i<list.size();i++){
			
			page.resultAdapter.addItem(list.get(i));
			
		}
		
		page.resultAdapter.notifyDataSetChanged();
		
	}
	
}
