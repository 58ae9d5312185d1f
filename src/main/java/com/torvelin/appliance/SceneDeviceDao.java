/*
 * Lists the SceneDetail rows of one scene as SceneDevice objects in row-ID order, opening the
 * shared database for the read and closing it afterwards.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.SceneDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the SceneDetail table: the devices of a scene and the action (0 close, 1 open) each gets.
 */
public class SceneDeviceDao {
	private Context context = null;

	public SceneDeviceDao(Context context) {
		this.context = context;
	}

	/**
	 * Returns an empty list when the scene has no rows. An exception during the read is printed,
	 * and the rows read before it are kept.
	 */
	public List getSceneDevices(int sceneId) {
		ArrayList list = new ArrayList();
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select * from SceneDetail where SceneID=? order by ID",
					new String[] { sceneId + "" });
			while (cursor.moveToNext()) {
				SceneDevice item = new SceneDevice();
				item.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				item.setSceneId(cursor.getInt(cursor.getColumnIndex("SceneID")));
				item.setDeviceId(cursor.getInt(cursor.getColumnIndex("DeviceID")));
				// The Action value goes into the state field as stored, so 0 and 1 pass through
				// unchanged.
				item.setState(cursor.getInt(cursor.getColumnIndex("Action")));
				list.add(item);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return list;
	}
}
