/*
 * Does not touch the view from the timer thread. Instead it posts message code 1 to the page's
 * handler, which then hides the prompt image.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.os.Message;

import java.util.TimerTask;

class PromptTimerTask extends TimerTask{

	final SyllabusDetailPage page;
	
	PromptTimerTask(SyllabusDetailPage page){
		
		this.page = page;
		
	}

	@Override
	public void run() {
		
		Message m = new Message();
		
		m.what = 1;
		
		page.handler.sendMessage(m);
		
	}
	
}
