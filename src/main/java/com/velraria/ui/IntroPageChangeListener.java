/*
 * Keeps the five page dots of the introduction screen in step with its ViewPager. Only
 * onPageSelected acts. Each case marks the selected page's dot with i_page_now and resets the dots
 * directly beside it to i_page.
 */
package com.velraria.ui;

import android.support.v4.view.ViewPager;

import smarthome.linxee.com.R;

public class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityIntroduce activity;

    public IntroPageChangeListener(ActivityIntroduce activityintroduce) {
        activity = activityintroduce;
    }

    /**
     * This callback and onPageScrollStateChanged are required by the interface and are left empty.
     */
    public void onPageScrolled(int i, float f, int j) {
    }

    /**
     * Example: selecting page 2 sets pageDot3 to i_page_now and pageDot2 and pageDot4 to i_page.
     * Dots two or more away are not touched. An index outside 0 to 4 changes nothing.
     */
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                activity.pageDot1.setBackgroundResource(R.drawable.i_page_now);
                activity.pageDot2.setBackgroundResource(R.drawable.i_page);
                break;
            case 1:
                activity.pageDot2.setBackgroundResource(R.drawable.i_page_now);
                activity.pageDot1.setBackgroundResource(R.drawable.i_page);
                activity.pageDot3.setBackgroundResource(R.drawable.i_page);
                break;
            case 2:
                activity.pageDot3.setBackgroundResource(R.drawable.i_page_now);
                activity.pageDot2.setBackgroundResource(R.drawable.i_page);
                activity.pageDot4.setBackgroundResource(R.drawable.i_page);
                break;
            case 3:
                activity.pageDot4.setBackgroundResource(R.drawable.i_page_now);
                activity.pageDot3.setBackgroundResource(R.drawable.i_page);
                activity.pageDot5.setBackgroundResource(R.drawable.i_page);
                break;
            case 4:
                activity.pageDot5.setBackgroundResource(R.drawable.i_page_now);
                activity.pageDot4.setBackgroundResource(R.drawable.i_page);
                break;
        }
    }

    public void onPageScrollStateChanged(int i) {
    }
}
