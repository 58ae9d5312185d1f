/*
 * Turns Device rows, joined with their DeviceType name, into Device2 objects. All lookups share
 * the SELECT join and the query helper, which maps rows through toDevice; countByType runs its own
 * count over the same join. Each call opens the database through DbHelper and closes it in
 * finally.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.Device2;
import com.torvelin.model.DeviceState;
import com.torvelin.model.DeviceType2;

import java.util.ArrayList;

/**
 * Reads the Device table. The type comes from the DeviceType row named by DeviceTypeID, whose Name
 * is a DeviceType2 constant name.
 */
public class DeviceDao {
	/**
	 * The inner join drops any Device whose DeviceTypeID has no DeviceType row, so such devices
	 * are never returned or counted.
	 */
	private static final String SELECT = "select Device.*, DeviceType.Name as TypeName from Device INNER JOIN DeviceType ON Device.DeviceTypeID = DeviceType.ID";
	private Context context = null;

	public DeviceDao(Context context) {
		this.context = context;
	}

	private Device2 toDevice(Cursor cursor) {
		Device2 device = new Device2();
		device.setId(cursor.getInt(cursor.getColumnIndex("ID")));
		device.setName(cursor.getString(cursor.getColumnIndex("Name")));
		// valueOf throws when TypeName or Status is not an exact constant name; inside query that
		// lands in the catch, ending the list at that row.
		device.setType(DeviceType2.valueOf(cursor.getString(cursor.getColumnIndex("TypeName"))));
		device.setState(DeviceState.valueOf(cursor.getString(cursor.getColumnIndex("Status"))));
		device.setRoomId(cursor.getInt(cursor.getColumnIndex("RoomID")));
		device.setIconPath(cursor.getString(cursor.getColumnIndex("IconPath")));
		device.setBrandId(cursor.getInt(cursor.getColumnIndex("BrandID")));
		return device;
	}

	/**
	 * Rows read before a failure stay in the returned list; the failure itself is only printed.
	 */
	private ArrayList query(String sql, String[] args) {
		ArrayList list = new ArrayList();
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				list.add(toDevice(cursor));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return list;
	}

	/**
	 * All devices, ordered by the column the field names.
	 */
	public ArrayList findAllOrderedBy(DeviceField field) {
		// a column name cannot be bound as a parameter; the enum name is safe to concatenate
		return query(SELECT + " order by Device." + field.name(), null);
	}

	/**
	 * No catch here: a database error reaches the caller, though the handle is still closed.
	 */
	public int countByType(DeviceType2 type) {
		int count = 0;
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select count(*) from Device INNER JOIN DeviceType ON Device.DeviceTypeID = DeviceType.ID where DeviceType.Name=?",
					new String[] { type.name() });
			if (cursor.moveToFirst())
				count = cursor.getInt(0);
			cursor.close();
		} finally {
			db.close();
		}
		return count;
	}

	/**
	 * Null when no row has this id.
	 */
	public Device2 getDevice(int id) {
		ArrayList list = query(SELECT + " where Device.ID=?", new String[] { id + "" });
		return list.isEmpty() ? null : (Device2) list.get(0);
	}

	/**
	 * The row with the highest id, i.e. the device inserted last.
	 */
	public Device2 getLatestDevice() {
		ArrayList list = query(SELECT + " order by Device.ID desc limit 1", null);
		return list.isEmpty() ? null : (Device2) list.get(0);
	}
}
