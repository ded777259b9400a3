/*
 * Timer task that posts message 1 to the detail page's handler, so the handler does the hiding on
 * its own thread.
 */
package com.belsario.classsyllabus.business.classsyllabus.view;

import android.os.Message;

import java.util.TimerTask;

class HideMoreTextTask extends TimerTask
{
	final ClassSyllabusDetailPage page;
	
	HideMoreTextTask(ClassSyllabusDetailPage page)
	{
		this.page = page;
	}
	
	@Override
	public void run()
	{
		Message m = new Message();
		m.what = 1;
		
		this.page.handler.sendMessage(m);
	}
}
