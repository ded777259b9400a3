/*
 * Abstract activity base that registers itself through addView and sends goBack to backView.
 */
package com.belsario.business.individual.zjjt.controller;

import com.belsario.AppBaseActivity;

public abstract class BuildFun extends AppBaseActivity{
	public BuildFun(){
		super();
		addView(this);
	}
	
	public void goBack() {		
		backView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
