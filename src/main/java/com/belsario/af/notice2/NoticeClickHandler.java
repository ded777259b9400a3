/*
 * Routes clicks on the fragment's top type bar, loading view and back button to opening the type
 * popup, retrying the type load, or finishing the host activity.
 */
package com.belsario.af.notice2;

import android.view.View;

class NoticeClickHandler implements View.OnClickListener{

	final NoticeFragment owner;
	
	NoticeClickHandler(NoticeFragment fragment) {
		super();
		this.owner = fragment;
	}

	@Override
	public void onClick(View switcher) {
		// 栏目切换
		if (switcher.getId() == owner.topTypeLayout.getId()) {
			owner.showPopup();
		} 
		// 重试
		else if (switcher.getId() == owner.loadingView.getId()) {
			owner.loadTypes();
		} 
		else if(switcher.getId() == owner.backButton.getId())
		{
			owner.getActivity().finish();
		}
	}

}
