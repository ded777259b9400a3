/*
 * Forwards a click to the detail page's openAttachment, using the clicked view's Integer tag as
 * the attachment index.
 */
package com.belsario.notice.business.notice.view;

import android.view.View;

class NoticeDetailClickListener implements View.OnClickListener
{
    final NoticeDetailPage page;
    
    NoticeDetailClickListener(NoticeDetailPage page)
    {
        this.page = page;
    }
    
    @Override
    public void onClick(View v)
    {
        int index = ((Integer) v.getTag()).intValue();
        page.openAttachment(index);
    }
}
