/*
 * Second static build page. It shows its layout and sends the hardware Back key, and clicks on the
 * back button id, to goBack.
 */
package com.belsario.business.individual.zjjt.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.belsario.LayoutResources;
import com.belsario.ViewIds;
import com.belsario.business.individual.zjjt.controller.BuildFun;

public class BuildPage1 extends BuildFun implements OnClickListener{
	@Override
	public void onClick(View view) {
		if(view.getId() == ViewIds.btn_build_back){
			goBack();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must stay before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResources.page_build1);
	}

	@Override
	protected void onDestroy() {	
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean finished = false;
		// Returning true stops the default Back handling from also finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			finished = true;
		} else {
			finished = super.onKeyDown(keyCode, event);
		}
		return finished;
	}
}
