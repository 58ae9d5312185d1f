/*
 * Returns the solid colours saved for themes as ColorItem objects, split by the IsLike flag: false
 * gives the history list, true the liked list.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.ColorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ThemeSolidColor table: the colour history (IsLike 0) and the liked colours (IsLike 1).
 */
public class ColorDao {
	private Context context = null;

	public ColorDao(Context context) {
		this.context = context;
	}

	/**
	 * Oldest first, so callers that keep the last 8 delete from the front.
	 */
	public List<ColorItem> loadColors(boolean isLike) {
		List<ColorItem> list = new ArrayList<ColorItem>();
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select * from ThemeSolidColor where IsLike=? order by ID",
					new String[] { isLike ? "1" : "0" });
			while (cursor.moveToNext()) {
				ColorItem item = new ColorItem();
				item.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				item.setColor(cursor.getString(cursor.getColumnIndex("Color")));
				list.add(item);
			}
			// On an error the stack trace is printed and the list holds whatever rows were read
			// before it, possibly none.
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return list;
	}
}
