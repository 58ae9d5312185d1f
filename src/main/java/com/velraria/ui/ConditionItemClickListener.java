/*
 * Opens the condition screen for the appliance stored in the clicked view's tag, passing that
 * appliance to ActivityCondition as a serializable extra.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvelin.model.Device;

/**
 * 条件选项点击的响应事件。
 */
class ConditionItemClickListener implements View.OnClickListener {

    final ActivityElectrical activity;

    ConditionItemClickListener(ActivityElectrical activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold a Device, or this cast throws ClassCastException.
        Device appliance = (Device) view.getTag();

        //跳转到条件添加界面，用于设置设备联动的条件
        Intent intent = new Intent();
        intent.setClass(activity, ActivityCondition.class);

        Bundle bundle = new Bundle();
        // The appliance travels under the key "com.ser.app", the same key TvItemClickListener uses
        // for its extra.
        bundle.putSerializable("com.ser.app", appliance);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }
}
