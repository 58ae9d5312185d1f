/*
 * Builds the countdown display inside the time window's container: a full grey ring, a blue
 * progress arc over it that starts at zero, and a large centred number. It needs containerWidth
 * and containerHeight to be measured already. It stores the arc and the text view on the window so
 * CountdownTask can update them. Its last step posts countdownRunnable, which starts the count.
 */
package com.velraria.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.util.DisplayUtil;

/**
 * 倒计时视图构造事件。
 */
class CountdownViewBuilder implements Runnable {

    final ActivityDeviceRegisterTimeWindow window;

    CountdownViewBuilder(ActivityDeviceRegisterTimeWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        //调色板：rgb(56,56,58),rgb(118,215,248)
        ArcProgressView circleBackground = new ArcProgressView(window);
        // A 360-degree sweep makes this ring a closed circle, which serves as the track behind the
        // progress arc.
        circleBackground.setSweepAngle((float) 360.0);
        circleBackground.setRadius(DisplayUtil.dipToPx(window, 130.0F));
        // The centre is half the measured container size, so a 720×1280 container puts the rings
        // at (360, 640). Sizes of 0 would put them at the corner.
        circleBackground.setCenter(window.containerWidth / 2, window.containerHeight / 2);
        circleBackground.setStrokeWidth(DisplayUtil.dipToPx(window, 35.0F));
        circleBackground.setColor(56, 56, 58);
        circleBackground.invalidate();

        window.container.addView(circleBackground);


        // This arc uses the same radius, centre and stroke as the background, so it lies exactly
        // over the ring; being added after the ring, it draws on top.
        window.arcView = new ArcProgressView(window);
        //0-360
        window.arcView.setSweepAngle((float) 0.0);
        window.arcView.setRadius(DisplayUtil.dipToPx(window, 130.0F));
        window.arcView.setCenter(window.containerWidth / 2, window.containerHeight / 2);
        window.arcView.setStrokeWidth(DisplayUtil.dipToPx(window, 35.0F));
        window.arcView.setColor(118, 215, 248);
        window.arcView.invalidate();


        window.container.addView(window.arcView);

        TextView countdownView = new TextView(window);
        // The number fills the container and is centred over the rings. It
        // is added last, so it draws above both.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        countdownView.setLayoutParams(params);
        countdownView.setText("0");
        countdownView.setTextSize((float) 160);
        countdownView.setGravity(Gravity.CENTER);
        countdownView.setTextColor(Color.rgb(255, 255, 255));
        countdownView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        window.container.addView(countdownView);
        // CountdownTask writes the current second into this view.
        window.countdownText = countdownView;

        //启动计数计时展现
        Log.e(ActivityDeviceRegisterTimeWindow.TAG, "倒计时 启动");
        // The post comes only after arcView and countdownText are assigned, because CountdownTask
        // uses both.
        window.countdownHandler.postDelayed(window.countdownRunnable, 0);
    }

}
