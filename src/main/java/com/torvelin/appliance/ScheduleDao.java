/*
 * Builds Schedule objects from Schedule rows. The open and close times are parsed from text, and
 * every on/off column goes through one helper that treats 1 as true. Both public lookups share one
 * query routine, which opens the shared database, maps every row and closes the database.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.Schedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Schedule table. Times are stored as "yyyy-MM-dd HH:mm:ss", flags as 1 or 0.
 */
public class ScheduleDao {
	private Context context = null;

	public ScheduleDao(Context context) {
		this.context = context;
	}

	/**
	 * Any stored value other than 1, including 0 and 2, gives false.
	 */
	private boolean flag(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndex(column)) == 1;
	}

	private ArrayList query(String sql, String[] args) {
		ArrayList list = new ArrayList();
		// A new formatter is made per call, since SimpleDateFormat keeps parse state and is not
		// meant to be shared between threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				Schedule schedule = new Schedule();
				schedule.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				// A stored time that does not match the pattern, for example one without the clock
				// part, makes parse throw. That ends the loop, and the schedules read before it
				// are still returned.
				schedule.setOpenTime(format.parse(cursor.getString(cursor.getColumnIndex("OpenTime"))));
				schedule.setOpenTimeEnabled(flag(cursor, "OpenTimeIsPen"));
				schedule.setCloseTime(format.parse(cursor.getString(cursor.getColumnIndex("CloseTime"))));
				schedule.setCloseTimeEnabled(flag(cursor, "CloseTimeIsPen"));
				schedule.setMonday(flag(cursor, "IsMondayOpen"));
				schedule.setTuesday(flag(cursor, "IsTuesdayOpen"));
				schedule.setWednesday(flag(cursor, "IsWednesdayOpen"));
				schedule.setThursday(flag(cursor, "IsThursdayOpen"));
				schedule.setFriday(flag(cursor, "IsFridayOpen"));
				schedule.setSaturday(flag(cursor, "IsSaturdayOpen"));
				schedule.setSunday(flag(cursor, "IsSundayOpen"));
				schedule.setOpen(flag(cursor, "IsScheduleOpen"));
				list.add(schedule);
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
	 * The schedules of one device, oldest first.
	 */
	public List loadSchedules(int deviceId) {
		return query("select * from Schedule where DeviceID=? order by ID", new String[] { deviceId + "" });
	}

	/**
	 * Null when no row has this id.
	 */
	public Schedule findSchedule(int id) {
		// Binds the id as text; only the first matching row is kept.
		ArrayList list = query("select * from Schedule where ID=?", new String[] { id + "" });
		return list.isEmpty() ? null : (Schedule) list.get(0);
	}
}
