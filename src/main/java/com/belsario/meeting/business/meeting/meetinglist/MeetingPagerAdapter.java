/*
 * Feeds a ViewPager with pages from a list of MeetingListPageView objects. instantiateItem adds a
 * page's root view to the pager and returns the page object as that position's key.
 * isViewFromObject matches a view to a key by comparing it with that page's root view, and
 * destroyItem removes the view again. Saving state does nothing and returns null.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**   
 *   
 * ProjectName：Meeting   
 * ClassName：MeetingPagerAdapter   
 */
public class MeetingPagerAdapter extends PagerAdapter {
    /**
     * Elements are cast to MeetingListPageView in instantiateItem and isViewFromObject, so every
     * entry must be of that type.
     */
    List          pages;

    /**
     * 创建一个新的实例 MeetingPagerAdapter.
     * @param list
     */
    public MeetingPagerAdapter(List list) {
        pages = list;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((LinearLayout) arg2);
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(((MeetingListPageView) pages.get(arg1))
                .getRootView(), 0);
        // The page object, not its view, is the key. That is why isViewFromObject compares against
        // getRootView().
        return pages.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == ((MeetingListPageView) arg1).getRootView();
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means nothing about the pages is saved across a state restore.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

}
