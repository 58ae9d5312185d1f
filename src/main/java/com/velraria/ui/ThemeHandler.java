package com.velraria.ui;

import android.os.Handler;

/**
 * 主题消息处理器（ActivityElectrical 的 themeHandler）。
 */
class ThemeHandler extends Handler {

    final ActivityElectrical activity;

    ThemeHandler(ActivityElectrical activity) {
        this.activity = activity;
    }
}
