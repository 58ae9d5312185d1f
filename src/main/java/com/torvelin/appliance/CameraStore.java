/*
 * Fetches the IP camera connection data stored for a device, copying UID, host, user name and
 * password from its first matching IPCameraDetail row into a CameraDevice.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.CameraDevice;

/**
 * Reads the IPCameraDetail table: the connection data of the IP camera that a Device row stands for.
 */
public class CameraStore {
	private Context context = null;

	public CameraStore(Context context) {
		this.context = context;
	}

	/**
	 * Null when the device has no camera record.
	 */
	public CameraDevice findByDeviceId(int deviceId) {
		CameraDevice camera = null;
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select * from IPCameraDetail where DeviceID=?", new String[] { deviceId + "" });
			if (cursor.moveToFirst()) {
				camera = new CameraDevice();
				// Column names must match the table exactly; getColumnIndex gives -1 for a missing
				// one and the read then fails into the catch below.
				camera.setUid(cursor.getString(cursor.getColumnIndex("UID")));
				camera.setHost(cursor.getString(cursor.getColumnIndex("Host")));
				camera.setUser(cursor.getString(cursor.getColumnIndex("UserName")));
				camera.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
			}
			cursor.close();
		} catch (Exception e) {
			// Errors are printed, not thrown, so the caller only ever sees a CameraDevice or null.
			e.printStackTrace();
		} finally {
			db.close();
		}
		return camera;
	}
}
