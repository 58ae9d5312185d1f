/*
 * Maps Room rows to House objects for listing, lookup by id, name checks and a test for devices
 * placed in a room.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.House;

import java.util.ArrayList;

/**
 * Reads the Room table: the rooms ("positions") that devices are placed in.
 */
public class RoomDao {
	private Context context = null;

	public RoomDao(Context context) {
		this.context = context;
	}

	/**
	 * Shared by the Room lookups; the select must return ID, Name and IsDefault, and a failure is
	 * printed, returning the rows read so far.
	 */
	private ArrayList query(String sql, String[] args) {
		ArrayList list = new ArrayList();
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				House house = new House();
				house.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				house.setName(cursor.getString(cursor.getColumnIndex("Name")));
				house.setDefault(cursor.getInt(cursor.getColumnIndex("IsDefault")) == 1);
				list.add(house);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return list;
	}

	public ArrayList getRoomList() {
		return query("select * from Room order by ID", null);
	}

	/**
	 * Null when no room has this id.
	 */
	public House getHouse(int id) {
		ArrayList list = query("select * from Room where ID=?", new String[] { id + "" });
		return list.isEmpty() ? null : (House) list.get(0);
	}

	public boolean exists(String name) {
		// Builds the matching list only to test whether it is empty.
		return !query("select * from Room where Name=?", new String[] { name }).isEmpty();
	}

	/**
	 * Whether any device is placed in the room.
	 */
	public boolean hasDevices(House house) {
		boolean result = false;
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			// Only the id of the passed House is used, so a House built with just an id works; a
			// null house throws before the query, and finally still closes the handle.
			Cursor cursor = db.rawQuery("select ID from Device where RoomID=?", new String[] { house.getId() + "" });
			result = cursor.getCount() > 0;
			cursor.close();
		} finally {
			db.close();
		}
		return result;
	}
}
