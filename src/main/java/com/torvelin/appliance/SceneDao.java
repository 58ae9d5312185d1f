/*
 * Turns rows of the Scene table into Scene objects through one shared query helper that every
 * lookup uses. findAll returns the whole ordered list, and the lookups by id and by name keep only
 * the first row. Each call opens the shared database, reads it and closes it.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.DeviceState;
import com.torvelin.model.Scene;

import java.util.ArrayList;

/**
 * Reads the Scene table. Status holds a DeviceState name.
 */
public class SceneDao {
	private Context context = null;

	public SceneDao(Context context) {
		this.context = context;
	}

	/**
	 * Columns are looked up by name, so the select must return ID, Name, Status and IsDefault. Any
	 * exception, such as a Status that names no DeviceState constant, ends the read and returns
	 * the scenes gathered so far, which may be none.
	 */
	private ArrayList query(String sql, String[] args) {
		ArrayList list = new ArrayList();
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				Scene scene = new Scene();
				scene.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				scene.setName(cursor.getString(cursor.getColumnIndex("Name")));
				scene.setState(DeviceState.valueOf(cursor.getString(cursor.getColumnIndex("Status"))));
				// True only for a stored 1; 0 or any other number reads as false.
				scene.setDefault(cursor.getInt(cursor.getColumnIndex("IsDefault")) == 1);
				list.add(scene);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return list;
	}

	public ArrayList findAll() {
		return query("select * from Scene order by ID", null);
	}

	public Scene getSceneById(int id) {
		// The int is bound as text, e.g. 7 becomes "7"; an empty result gives null.
		ArrayList list = query("select * from Scene where ID=?", new String[] { id + "" });
		return list.isEmpty() ? null : (Scene) list.get(0);
	}

	public Scene getSceneByName(String name) {
		ArrayList list = query("select * from Scene where Name=?", new String[] { name });
		return list.isEmpty() ? null : (Scene) list.get(0);
	}

	public boolean nameExists(String name) {
		// True when at least one row's Name equals name; the whole Scene is still read and mapped.
		return getSceneByName(name) != null;
	}
}
