/*
 * Handler that hides the detail page's prompt image when it receives message 1, as long as that
 * image still exists.
 */
package com.belsario.classsyllabus.business.classsyllabus.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideMoreTextHandler extends Handler
{
	final ClassSyllabusDetailPage page;
	
	HideMoreTextHandler(ClassSyllabusDetailPage page)
	{
		this.page = page;
	}
	
	@Override
	public void handleMessage(Message m)
	{
		super.handleMessage(m);
		
		if(m.what == 1 && this.page.promptImage != null)
		{
			this.page.promptImage.setVisibility(View.GONE);
		}
	}
}
