/*
 * Keeps the five page dots of ActivityDeviceRegister in step with the ViewPager. On each page
 * selection, the dot for that page gets i_page_now and its neighbouring dots get i_page. Scroll
 * progress and scroll-state changes are ignored.
 */
package com.velraria.ui;

import smarthome.linxee.com.R;

/**
 * 页面下标显示状态设置
 */
public class PageIndicatorListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final ActivityDeviceRegister register;

    public PageIndicatorListener(ActivityDeviceRegister register) {
        this.register = register;
    }

    @Override
    public void onPageScrolled(int pageIndex, float pageOffset, int pageOffsetPixel) {

    }

    @Override
    public void onPageSelected(int pageIndex) {

        // Only the dots beside the new page are cleared, which relies on selection moving one page
        // at a time. For example, moving from page 1 to page 2 lights dot 3 and clears dots 2 and
        // 4. Indices outside 0–4 change nothing.
        switch (pageIndex) {
            case 0:
                // Page 0 has no left neighbour, so only dot 2 is cleared.
                register.pageDot1.setBackgroundResource(R.drawable.i_page_now);
                register.pageDot2.setBackgroundResource(R.drawable.i_page);
                break;

            case 1:
                register.pageDot2.setBackgroundResource(R.drawable.i_page_now);
                register.pageDot1.setBackgroundResource(R.drawable.i_page);
                register.pageDot3.setBackgroundResource(R.drawable.i_page);
                break;

            case 2:
                register.pageDot3.setBackgroundResource(R.drawable.i_page_now);
                register.pageDot2.setBackgroundResource(R.drawable.i_page);
                register.pageDot4.setBackgroundResource(R.drawable.i_page);
                break;

            case 3:
                register.pageDot4.setBackgroundResource(R.drawable.i_page_now);
                register.pageDot3.setBackgroundResource(R.drawable.i_page);
                register.pageDot5.setBackgroundResource(R.drawable.i_page);
                break;

            // Page 4 is the last page, so only dot 4, to its left, is cleared.
            case 4:
                register.pageDot5.setBackgroundResource(R.drawable.i_page_now);
                register.pageDot4.setBackgroundResource(R.drawable.i_page);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
