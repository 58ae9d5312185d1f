/*
 * Supplies a ViewPager with a fixed list of prebuilt page views and their titles. A page's view is
 * added to the pager when the page is instantiated and removed when it is destroyed. The view
 * itself serves as the page key.
 */
package com.velraria.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class IntroPagerAdapter extends PagerAdapter {
    final android.app.Activity activity;
    private final ArrayList pageViews;
    private final ArrayList pageTitles;

    IntroPagerAdapter(android.app.Activity activityintroduce, ArrayList pages, ArrayList titles) {
        activity = activityintroduce;
        pageViews = pages;
        pageTitles = titles;
    }

    public int getCount() {
        return pageViews.size();
    }

    public boolean isViewFromObject(View view, Object obj) {
        // An identity comparison works because instantiateItem returns the very View object it
        // added to the pager.
        return view == obj;
    }

    public CharSequence getPageTitle(int i) {
        return (CharSequence) pageTitles.get(i);
    }

    public Object instantiateItem(View view, int i) {
        ((ViewPager) view).addView((View) pageViews.get(i));
        return pageViews.get(i);
    }

    public void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView((View) pageViews.get(i));
    }
}
