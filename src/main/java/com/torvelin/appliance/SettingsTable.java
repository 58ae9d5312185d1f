/*
 * Looks up single values by key in the Setting table; hasKey is a lookup whose result is tested
 * for null.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;

/**
 * Reads the Setting table of Key/Value pairs (the platform addresses and ports).
 */
public class SettingsTable {
	private Context context = null;

	public SettingsTable(Context context) {
		this.context = context;
	}

	public boolean hasKey(String key) {
		return getValue(key) != null;
	}

	/**
	 * Null when the key is absent.
	 */
	public String getValue(String key) {
		String value = null;
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			// Only the first matching row is read, and a stored NULL Value also gives null, so
			// hasKey reports false for it. A failing query is not caught.
			Cursor cursor = db.rawQuery("select Value from Setting where Key=?", new String[] { key });
			if (cursor.moveToFirst())
				value = cursor.getString(0);
			cursor.close();
		} finally {
			db.close();
		}
		return value;
	}
}
