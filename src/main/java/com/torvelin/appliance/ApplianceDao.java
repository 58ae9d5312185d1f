/*
 * Reads rows of the Appliances table from the database shared through DbHelper and maps each row
 * into a Device. Each query method takes a reference from DbHelper.getReadableDatabase(), which
 * acquires an extra reference, runs one rawQuery and then closes only that reference, so other
 * callers keep the database open. toAppliance holds the column-to-field mapping for the lookups,
 * and listSorted repeats it inline with one extra joined column. The list methods return null only
 * when the helper gives no database; errors inside their try blocks are printed, and the list
 * keeps the rows read before the error.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.Device;
import com.torvelin.model.DeviceType;

import java.util.ArrayList;

public class ApplianceDao {
	private Context context = null;

	public ApplianceDao(Context context) {
		this.context = context;
	}
	/**
	 * Maps the cursor's current row. The Type text must equal a DeviceType constant name exactly,
	 * because valueOf throws IllegalArgumentException for any other text. The IRPartnerID column
	 * is stored through setRoomId.
	 */
	private Device toAppliance(Cursor cursor) {
		Device appliance = new Device();
		appliance.setId(cursor.getInt(cursor.getColumnIndex("ID")));
		appliance.setName(cursor.getString(cursor.getColumnIndex("Name")));
		appliance.setType(DeviceType.valueOf(cursor.getString(cursor.getColumnIndex("Type"))));
		appliance.setRoomId(cursor.getInt(cursor.getColumnIndex("IRPartnerID")));
		return appliance;
	}
	/**
	 * The int is bound as its decimal string, so partner 7 is matched as "7".
	 */
	public ArrayList listByPartnerId(int partnerId) {
		ArrayList list = new ArrayList();
		SQLiteDatabase db = DbHelper.getInstance(this.context)
				.getReadableDatabase();
		if (db != null) {
			try {
				Cursor cursor = db.rawQuery(
						"select * from Appliances where IRPartnerID=?",
						new String[] { partnerId + "" });
				while (cursor.moveToNext()) {
					Device appliance = toAppliance(cursor);
					list.add(appliance);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Releases this caller's reference to the helper's database.
				db.close();
			}
		} else
			list = null;
		return list;
	}

	/**
	 * Joins each appliance to the Device row whose ID equals its IRPartnerID. Because the join is
	 * INNER, appliances with no such Device row are left out of the result.
	 */
	public ArrayList listSorted(SortField sortField) {
		ArrayList appliances = new ArrayList();
		SQLiteDatabase db = DbHelper.getInstance(this.context)
				.getReadableDatabase();
		if (db != null) {
			try {
				// a column name cannot be bound as a parameter; the enum name is safe to concatenate
				Cursor cursor = db
						.rawQuery(
								"select Appliances.*, Device.RoomID as RoomID from Appliances INNER JOIN Device ON Appliances.IRPartnerID = Device.ID order by Appliances." + sortField.name(),
								null);
				while (cursor.moveToNext()) {
					Device appliance = new Device();
					// The joined Device's RoomID is stored through setState, and the appliance's
					// IRPartnerID through setRoomId below.
					appliance.setState(cursor.getInt(cursor.getColumnIndex("RoomID")));
					// Only Appliances.* and the RoomID alias are selected, so "ID" here is the
					// appliance's own ID.
					appliance.setId(cursor.getInt(cursor.getColumnIndex("ID")));
					appliance.setName(cursor.getString(cursor.getColumnIndex("Name")));
					appliance.setType(DeviceType.valueOf(cursor.getString(cursor.getColumnIndex("Type"))));
					appliance.setRoomId(cursor.getInt(cursor.getColumnIndex("IRPartnerID")));
					appliances.add(appliance);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		} else
			appliances = null;
		return appliances;
	}

	/**
	 * If several rows match, the loop keeps the last one. Returns null when no row matches, when
	 * there is no database or when the query fails.
	 */
	public Device findById(int id) {
		Device appliance = null;
		SQLiteDatabase db = DbHelper.getInstance(this.context)
				.getReadableDatabase();
		if (db != null) {
			try {
				Cursor cursor = db.rawQuery(
						"select * from Appliances where ID=?",
						new String[] { id + "" });
				while (cursor.moveToNext()) {
					appliance = this.toAppliance(cursor);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return appliance;
	}

	/**
	 * Has no try block, so unlike the list methods an exception from the query reaches the caller.
	 */
	public boolean existsByPartnerAndName(int partnerId, String name) {
		boolean result = false;
		SQLiteDatabase db = DbHelper.getInstance(this.context)
				.getReadableDatabase();
		if (db != null) {
			Cursor cursor = db
					.rawQuery(
							"select ID from Appliances where IRPartnerID=? and Name= ?",
							new String[] { partnerId+"", name });
			result = cursor.getCount() > 0 ? true : false;
			cursor.close();
			db.close();
		}
		return result;
	}
	/**
	 * Uses the same match as existsByPartnerAndName but returns the last matching row, or null.
	 * SQLite column names ignore case, so "name" matches the Name column.
	 */
	public Device findByPartnerAndName(int partnerId, String name) {
		Device appliance = null;
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		if (db != null) {
			Cursor cursor = db
					.rawQuery(
							"select * from Appliances where IRPartnerID=? and name =?",
							new String[] { partnerId+"", name });
			while(cursor.moveToNext()) {
				appliance = this.toAppliance(cursor);
			}
			cursor.close();
			db.close();
		}
		return appliance;
	}
}
