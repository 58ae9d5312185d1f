/*
 * Loads the alarm settings of one device by reading the first AlarmSetting row whose DeviceID
 * matches, turning each 0/1 column into a boolean.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.AlarmSetting;

/**
 * Reads the AlarmSetting table: alarm sound, SMS reminder and auto power off of a security device.
 */
public class AlarmSettingDao {
	private Context context = null;

	public AlarmSettingDao(Context context) {
		this.context = context;
	}

	/**
	 * Null when the device has no row yet.
	 */
	public AlarmSetting findByDeviceId(int deviceId) {
		AlarmSetting setting = null;
		// A fresh database handle per call, closed in finally, so the returned object holds no
		// open cursor or connection.
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select * from AlarmSetting where DeviceID=?", new String[] { deviceId + "" });
			if (cursor.moveToFirst()) {
				setting = new AlarmSetting();
				// Only 1 counts as enabled; any other stored number, such as 0 or 2, gives false.
				setting.setAlarmSoundEnabled(cursor.getInt(cursor.getColumnIndex("AlarmSound")) == 1);
				setting.setAlarmSmsEnabled(cursor.getInt(cursor.getColumnIndex("AlarmSms")) == 1);
				setting.setAutoPowerOffEnabled(cursor.getInt(cursor.getColumnIndex("AutoPowerOff")) == 1);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return setting;
	}
}
