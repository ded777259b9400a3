/*
 * Handles a tap in the notice list by opening NoticeDetailPage with everything needed to move
 * between notices. The category, type and notice list are read from three tags stored on the list
 * view, so whatever fills the list must set those tags first. Each Notice is copied into a
 * serializable NoticeDetail and placed in a Bundle keyed by its position.
 */
package com.belsario.notice.business.notice.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belsario.af.notice.Notice;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.entity.NoticeDetail;

import java.util.List;

class NoticeItemClickListener implements AdapterView.OnItemClickListener
{
    final TheNoticePage page;
    
    NoticeItemClickListener(TheNoticePage page)
    {
        this.page = page;
    }
    
    /**
     * Keys are list positions as strings ("0", "1", ...), and isNew and isTop become 1 or 0. A
     * null list yields an empty Bundle.
     */
    private Bundle buildNoticeBundle(List noticeList)
    {
        Bundle bundle = new Bundle();
        if (noticeList != null)
        {
            int length = noticeList.size();
            for (int i = 0; i < length; i++)
            {
                Notice notice = (Notice)noticeList.get(i);
                NoticeDetail noticeDetail = new NoticeDetail(notice.getTitle(),
                                                             notice.getDept(),
                                                             notice.getTime(),
                                                             notice.getLink(),
                                                             notice.isNew() ? 1 : 0,
                                                             notice.isTop() ? 1 : 0,
                                                             notice.getAttachNames(),
                                                             notice.getAttachUrls(),
                                                             notice.getAttachSizes());
                bundle.putSerializable(String.valueOf(i), noticeDetail);
            }
        }
        
        return bundle;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String noticeCategory = (String) parent.getTag(R.id.tag_notice_list_itemclick_0);
        String noticeType = (String) parent.getTag(R.id.tag_notice_list_itemclick_1);
        List noticeList = (List) parent.getTag(R.id.tag_notice_list_itemclick_2);
        
        String[] ids = Notice.getIds(noticeList);
        
        // The position is reduced by one and clamped at 0, so positions 0 and 1 both give index 0,
        // and position 3 gives index 2.
        int idIndex = position - 1;
        
        if (idIndex < 0)
        {
            idIndex = 0;
        }
        
        Intent intent = new Intent(page, NoticeDetailPage.class);
        intent.putExtra("n_index", idIndex);
        intent.putExtra("n_id", ids);
        intent.putExtra("n_type", noticeType);
        intent.putExtra("noticeBundles", buildNoticeBundle(noticeList));
        intent.putExtra("type", noticeCategory);
        page.startActivity(intent);
        
    }
    
}
