/*
 * Opens the settings screen for the list's device type when a row is tapped. The tapped device's
 * id goes into the extras, and the screen starts for a result with request code 0. The target
 * class is chosen from activity.deviceType. IP cameras also consult cameraDao, opening the camera
 * settings screen when a camera record exists for the device, and a screen for entering camera
 * details again when none does.
 */
package com.velraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torvelin.model.Device2;

class DeviceListItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySetDevice_DeviceList activity;

    DeviceListItemClickListener(ActivitySetDevice_DeviceList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent();
        // The type comes from the activity, not from the tapped device, so every row of one list
        // leads to the same kind of screen.
        switch (activity.deviceType) {
            case LightGeneral:
                intent.setClass(activity, ActivitySetDeviceSwitch.class);
                break;
            case Curtain:
                intent.setClass(activity, ActivitySetDeviceCurtain.class);
                break;
            case IRPartner:
                intent.setClass(activity, ActivitySetDeviceIrRemote.class);
                break;
            /*安防类*/
            case SecuritySmoke:
                intent.setClass(activity, ActivitySetDeviceSmoke.class);
                break;
            case SecurityGas:
                intent.setClass(activity, ActivitySetDeviceGas.class);
                break;
            case SecurityDoor:
                intent.setClass(activity, ActivitySetDeviceMenci.class);
                break;
            case SecurityInfrared:
                intent.setClass(activity, ActivitySetDeviceHongwai.class);
                break;
            /*传感器*/
            case SensorWD:
                intent.setClass(activity, ActivitySetDeviceTemperature.class);
                break;
            case SensorSD:
                intent.setClass(activity, ActivitySetDeviceHumidity.class);
                break;
            case Outlet:
                intent.setClass(activity, ActivitySetDeviceOutlet.class);
                break;
            case LED:
                intent.setClass(activity, ActivitySetDeviceLed.class);
                break;
            case IPCamera: {
                // The lookup result is kept on activity.camera. A null result means cameraDao has
                // no camera for this device id, and the tap leads to
                // ActivityNewIpCameraDetailAgain.
                activity.camera = activity.cameraDao.findByDeviceId(((Device2) activity.devices.get(position)).getId());
                if (activity.camera != null) {
                    intent.setClass(activity, ActivitySetDeviceIpCamera.class);
                } else {
                    intent.setClass(activity, ActivityNewIpCameraDetailAgain.class);
                }
                break;
            }
            default:
                break;
        }

        Bundle bundle = new Bundle();
        // The position indexes activity.devices, so that list must be in the same order as the rows
        // shown. Target screens read the id under "devid".
        bundle.putInt("devid", ((Device2) activity.devices.get(position)).getId());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }
}
