/*
 * Passes the Integer in the tapped view's tag to the page's openAttachment; a tag that is not an
 * Integer throws ClassCastException.
 */
package com.belsario.notice.business.notice.view;

import android.view.View;

/**
 * 办公附件的点击：按附件id打开或下载，列表项的tag是附件序号
 */
class OaAttachmentClickListener implements View.OnClickListener
{
    final NoticeDetailPage page;
    
    OaAttachmentClickListener(NoticeDetailPage page)
    {
        this.page = page;
    }
    
    @Override
    public void onClick(View v)
    {
        page.openAttachment(((Integer) v.getTag()).intValue());
    }
}
