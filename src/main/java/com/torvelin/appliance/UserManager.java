/*
 * Maps User table rows to User objects through one shared query, used by both the ordered full
 * list and the lookup by name. Each call opens the shared database, reads it and closes it, and
 * the Password column is copied exactly as stored.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the User table. Password holds the PasswordHasher hash.
 */
public class UserManager {
	private Context context = null;

	public UserManager(Context context) {
		this.context = context;
	}

	/**
	 * The select must return ID, Name, Password, EMail, Phone1, Phone2 and IsFreeze, since each is
	 * found by name. An exception is printed and ends the read, returning the users read so far.
	 */
	private ArrayList query(String sql, String[] args) {
		ArrayList list = new ArrayList();
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				User user = new User();
				user.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				user.setName(cursor.getString(cursor.getColumnIndex("Name")));
				user.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
				user.setEmail(cursor.getString(cursor.getColumnIndex("EMail")));
				user.setPhone1(cursor.getString(cursor.getColumnIndex("Phone1")));
				user.setPhone2(cursor.getString(cursor.getColumnIndex("Phone2")));
				// Frozen only when IsFreeze is 1.
				user.setFreeze(cursor.getInt(cursor.getColumnIndex("IsFreeze")) == 1);
				list.add(user);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return list;
	}

	public List findAll() {
		return query("select * from User order by ID", null);
	}

	/**
	 * Null when no user has this name.
	 */
	public User getUserByName(String name) {
		// When several users share the name, this is the one the database returns first.
		ArrayList list = query("select * from User where Name=?", new String[] { name });
		return list.isEmpty() ? null : (User) list.get(0);
	}
}
