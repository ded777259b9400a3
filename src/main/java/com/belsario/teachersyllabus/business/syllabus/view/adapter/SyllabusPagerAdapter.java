/*
 * Supplies a ViewPager with pages that are prebuilt views held in a list, replaced as a whole by
 * setItems. Each page view is its own key: instantiateItem adds it to the pager and returns it,
 * isViewFromObject compares by identity, and destroyItem removes it, so each item must be a
 * RelativeLayout. No paging state is saved or restored.
 */
package com.belsario.teachersyllabus.business.syllabus.view.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SyllabusPagerAdapter extends PagerAdapter {

    List items = new ArrayList();

    public void setItems(List items) {

        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((RelativeLayout) object);
    }

    @Override
    public void finishUpdate(View container) {}

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager)container).addView((View)this.items.get(position), 0);
        return this.items.get(position);
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        return container == ((RelativeLayout)object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {}


}
