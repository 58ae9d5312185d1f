/*
 * Looks up one IR remote brand by id and returns it with only its name filled in.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.Brand;

/**
 * Reads the Brand table, the makers of IR remotes (Device.BrandID).
 */
public class BrandDao {
	private Context context = null;

	public BrandDao(Context context) {
		this.context = context;
	}

	/**
	 * Null when no row has this id.
	 */
	public Brand getById(int id) {
		Brand brand = null;
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select * from Brand where ID=?", new String[] { id + "" });
			if (cursor.moveToFirst()) {
				brand = new Brand();
				// Only the name is copied; the id field of the returned Brand is left unset.
				brand.setName(cursor.getString(cursor.getColumnIndex("Name")));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return brand;
	}
}
