/*
 * Answers questions about the home-page favourites: their count, highest id and position, the full
 * ordered list, and whether a given content item is already a favourite. Scalar queries go through
 * queryInt, which closes the database after every call.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.ContentType;
import com.torvelin.model.Favorite;

import java.util.ArrayList;

/**
 * Reads the Favorite table: the items on the home page, ordered by Sequence.
 */
public class FavoriteManager {
	private Context context = null;

	public FavoriteManager(Context context) {
		this.context = context;
	}

	/**
	 * The first column of the first row as an int; -1 when the value is null.
	 */
	private int queryInt(String sql, String[] args) {
		int value = -1;
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			// max() over an empty table yields one row with a null value, which this check turns
			// into -1.
			if (cursor.moveToFirst() && !cursor.isNull(0))
				value = cursor.getInt(0);
			cursor.close();
		} finally {
			db.close();
		}
		return value;
	}

	/**
	 * -1 when there is no favourite.
	 */
	public int getMaxId() {
		return queryInt("select max(ID) from Favorite", null);
	}

	public int getFavoriteCount() {
		// count(*) always returns a row, so an empty table gives 0, never -1.
		return queryInt("select count(*) from Favorite", null);
	}

	/**
	 * The highest Sequence, -1 when there is no favourite.
	 */
	public int getMaxPosition() {
		return queryInt("select max(Sequence) from Favorite", null);
	}

	/**
	 * Every favourite, ordered by Sequence.
	 */
	public ArrayList<Favorite> getFavorites() {
		ArrayList<Favorite> list = new ArrayList<Favorite>();
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select ID, ContentID, ContentType, Sequence from Favorite order by Sequence", null);
			while (cursor.moveToNext()) {
				Favorite favorite = new Favorite();
				favorite.setId(cursor.getInt(0));
				favorite.setContentId(cursor.getInt(1));
				// Columns are read by position, matching the select list; valueOf fails on a
				// stored type name that is not a ContentType constant, and with no catch the error
				// reaches the caller.
				favorite.setContentType(ContentType.valueOf(cursor.getString(2)));
				favorite.setSequence(cursor.getInt(3));
				list.add(favorite);
			}
			cursor.close();
		} finally {
			db.close();
		}
		return list;
	}

	/**
	 * Matches on ContentID and ContentType.
	 */
	public boolean isFavorite(Favorite favorite) {
		// Example: contentId 12 of a given type is a favourite when count(*) is 1 or more.
		return queryInt("select count(*) from Favorite where ContentID=? and ContentType=?",
				new String[] { favorite.getContentId() + "", favorite.getContentType().toString() }) > 0;
	}
}
