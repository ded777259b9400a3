/*
 * Hides the detail page's prompt image on a message whose what is 1, the code PromptTimerTask
 * sends. Other codes do nothing, and a null image is skipped.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PromptHandler extends Handler{

	final SyllabusDetailPage page;
	
	PromptHandler(SyllabusDetailPage page){
		
		this.page = page;
		
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		
		switch(msg.what){
		
		case 1:
			
			if(page.promptImage != null){
				
				page.promptImage.setVisibility(View.GONE);
				
			}
			
			break;
			
		}
		
	}
	
}
