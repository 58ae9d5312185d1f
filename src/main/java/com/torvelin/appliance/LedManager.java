/*
 * Reads LED themes and per-LED details and writes an LED's theme choice. Theme lookups all pass
 * through query, which maps LEDTheme rows to LedTheme objects; the in-use check, the delay lookup
 * and the update each open their own handle. Every method closes the database in finally, so no
 * handle outlives a call.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.LedDetail;
import com.torvelin.model.LedTheme;
import com.torvelin.model.LogLevel;
import com.torvelin.util.Logger;

import java.util.ArrayList;

/**
 * Reads the LEDTheme table and the theme each LED uses (LEDDetail.ThemeID, 0 for none).
 */
public class LedManager {
	private Context context = null;

	public LedManager(Context context) {
		this.context = context;
	}

	/**
	 * The statement must return the LEDTheme columns ID, Name, IsDefault and SolidColor; a failure
	 * is printed and the rows read so far are returned.
	 */
	private ArrayList query(String sql, String[] args) {
		ArrayList list = new ArrayList();
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				LedTheme theme = new LedTheme();
				theme.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				theme.setName(cursor.getString(cursor.getColumnIndex("Name")));
				theme.setDefault(cursor.getInt(cursor.getColumnIndex("IsDefault")) == 1);
				theme.setColor(cursor.getString(cursor.getColumnIndex("SolidColor")));
				list.add(theme);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return list;
	}

	public ArrayList getThemes() {
		return query("select * from LEDTheme order by ID", null);
	}

	/**
	 * The theme of the LED; null when it has none.
	 */
	public LedTheme findByDeviceId(int deviceId) {
		// Only LEDTheme columns are selected so query can map them; when several LEDDetail rows
		// share the DeviceID, the first result wins.
		ArrayList list = query("select LEDTheme.* from LEDTheme INNER JOIN LEDDetail ON LEDDetail.ThemeID = LEDTheme.ID where LEDDetail.DeviceID=?",
				new String[] { deviceId + "" });
		return list.isEmpty() ? null : (LedTheme) list.get(0);
	}

	public boolean containsName(String name) {
		// Loads every matching theme only to test for emptiness.
		return !query("select * from LEDTheme where Name=?", new String[] { name }).isEmpty();
	}

	/**
	 * Whether any LED uses the theme.
	 */
	public boolean isThemeInUse(int themeId) {
		boolean result = false;
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select ID from LEDDetail where ThemeID=?", new String[] { themeId + "" });
			// getCount runs the query over all matching rows; any count above 0 means the theme is
			// referenced.
			result = cursor.getCount() > 0;
			cursor.close();
		} finally {
			db.close();
		}
		return result;
	}

	/**
	 * The LED's delays; null when it has no LEDDetail row.
	 */
	public LedDetail findDetail(int deviceId) {
		LedDetail detail = null;
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select OpenDelay, CloseDelay from LEDDetail where DeviceID=?", new String[] { deviceId + "" });
			if (cursor.moveToFirst()) {
				detail = new LedDetail();
				// Read by position in the select list: column 0 is OpenDelay, column 1 CloseDelay.
				detail.setOpenDelay(cursor.getInt(0));
				detail.setCloseDelay(cursor.getInt(1));
			}
			cursor.close();
		} finally {
			db.close();
		}
		return detail;
	}

	/**
	 * Writes the LED's theme locally (0 = none). A failure is only logged.
	 */
	public void updateTheme(int deviceId, int themeId) {
		SQLiteDatabase db = DbHelper.getInstance(this.context).getWritableDatabase();
		try {
			// Bound arguments keep the ids out of the SQL text; if no LEDDetail row has the
			// DeviceID, nothing changes and no error is raised.
			db.execSQL("update LEDDetail set ThemeID=? where DeviceID=?", new Object[] { themeId, deviceId });
		} catch (Exception e) {
			Logger.log(LogLevel.ERROR, "LedManager", "updateTheme", e.toString());
		} finally {
			db.close();
		}
	}
}
