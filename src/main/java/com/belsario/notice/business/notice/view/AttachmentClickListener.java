/*
 * Passes the Integer in the tapped view's tag to the page's downloadAttachment; a tag that is not
 * an Integer throws ClassCastException.
 */
package com.belsario.notice.business.notice.view;

import android.view.View;

/**
 * 教务附件（没有id）的点击：按附件名下载，列表项的tag是附件序号
 */
class AttachmentClickListener implements View.OnClickListener
{
    final NoticeDetailPage page;
    
    AttachmentClickListener(NoticeDetailPage page)
    {
        this.page = page;
    }
    
    @Override
    public void onClick(View v)
    {
        page.downloadAttachment(((Integer) v.getTag()).intValue());
    }
}
