/*
 * Opens ActivityTv for the appliance held in the clicked view's tag, passing it as a serializable
 * extra.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvelin.model.Device;

/**
 * 家电点击后跳转到电视界面的事件。
 */
class TvItemClickListener implements android.view.View.OnClickListener {
    final ActivityElectrical activity;

    TvItemClickListener(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a Device, or the cast throws ClassCastException.
        Device appliance = (Device) view.getTag();

        //跳转到ActivityTv界面
        Intent intent = new Intent();
        intent.setClass(activity, ActivityTv.class);

        Bundle bundle = new Bundle();
        // The appliance is stored under the key "com.ser.app", the same key
        // ConditionItemClickListener uses.
        bundle.putSerializable("com.ser.app", appliance);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
