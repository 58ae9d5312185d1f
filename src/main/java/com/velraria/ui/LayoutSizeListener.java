/*
 * Waits for the time window's container to be laid out, records its width and height, and then
 * posts CountdownViewBuilder through layoutHandler.
 */
package com.velraria.ui;

import android.view.ViewTreeObserver;

/**
 * 构造倒计时的布局时，用于获取容器尺寸的布局事件。
 */
class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ActivityDeviceRegisterTimeWindow window;

    LayoutSizeListener(ActivityDeviceRegisterTimeWindow window) {
        this.window = window;
    }

    @Override
    public void onGlobalLayout() {
        //移除布局变化侦听器。
        window.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // The sizes are read here because they are 0 before layout. The listener is removed first,
        // so this runs once and later layouts add no extra rings.
        window.containerWidth = window.container.getWidth();
        window.containerHeight = window.container.getHeight();

        //启动倒计时视图的构造
        window.layoutHandler.postDelayed(window.builderRunnable, 0);
    }
}
