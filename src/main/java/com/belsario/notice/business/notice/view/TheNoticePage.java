/*
 * Activity that hosts the notice list: onCreate hides the title bar, sets the layout, gets the
 * support FragmentManager and then shows the list fragment. showNoticeList adds the fragment to
 * R.id.content on its first call and only shows it after that, so calling it again never stacks a
 * second fragment. The item click listener given to the fragment opens the detail page.
 */
package com.belsario.notice.business.notice.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.AdapterView;

import com.belsario.af.notice2.NoticeFragment;
import com.belsario.af.notice2.TestNoticeFragment;
import com.belsario.notice.R;

public class TheNoticePage extends FragmentActivity
{
    private FragmentManager fragmentManager = null;
    
    private NoticeFragment noticeListFragment = null;
    
    private TestNoticeFragment pageHelper = null;
    
    /**
     * Created during field initialisation with this activity, so it already exists when
     * showNoticeList hands it to the fragment.
     */
    private AdapterView.OnItemClickListener itemClickListener = new NoticeItemClickListener(this);
    
    private void initFragmentManager()
    {
        fragmentManager = this.getSupportFragmentManager();
        
    }
    
    /**
     * <br>功能简述:显示通知公告列表
     * <br>功能详细描述:
     * <br>注意:
     */
    public void showNoticeList()
    {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        
        if (noticeListFragment == null)
        {
            noticeListFragment = new NoticeFragment();
            noticeListFragment.setItemClickListener(itemClickListener);
            fragmentTransaction.add(R.id.content, noticeListFragment);
        }
        else
        {
            fragmentTransaction.show(noticeListFragment);
        }
        
        fragmentTransaction.commit();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notice_main_page);
        // Must run before showNoticeList, which uses fragmentManager directly.
        initFragmentManager();
        showNoticeList();
    }
}
