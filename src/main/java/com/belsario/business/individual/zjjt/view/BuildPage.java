/*
 * Static build page with a single back button. A tap on that button and the hardware Back key both
 * call goBack, which uses backView from the shared base instead of the default finish.
 */
package com.belsario.business.individual.zjjt.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.belsario.LayoutResources;
import com.belsario.ViewIds;
import com.belsario.business.individual.zjjt.controller.BuildFun;

public class BuildPage extends BuildFun implements OnClickListener{
	private Button backButton = null;
	
	private void initViews() {
		backButton = ((Button)findViewById(ViewIds.btn_build_back));
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId() == ViewIds.btn_build_back){
			goBack();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutResources.page_build);
		initViews();
	}

	@Override
	protected void onDestroy() {	
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean finished = false;
		// Back is consumed by returning true after goBack. All other keys are left to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			finished = true;
		} else {
			finished = super.onKeyDown(keyCode, event);
		}
		return finished;
	}
}
