/*
 * Answers two questions about a scene's SceneSchedule links: which schedules it has and whether
 * each is switched on, and whether a given scene and schedule pair is stored. Each method opens
 * the shared database and closes it in finally.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.ToggleState;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the SceneSchedule table: whether a scene runs on a schedule.
 */
public class SceneScheduleDao {
	private Context context = null;

	public SceneScheduleDao(Context context) {
		this.context = context;
	}

	/**
	 * Gives one ToggleState per row, in whatever order the database returns, since the query has
	 * no order by. IsScheduleOpen of 1 means enabled; anything else means disabled.
	 */
	public List getStates(int sceneId) {
		ArrayList list = new ArrayList();
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select * from SceneSchedule where SceneID=?", new String[] { sceneId + "" });
			while (cursor.moveToNext()) {
				ToggleState state = new ToggleState();
				state.setScheduleId(cursor.getInt(cursor.getColumnIndex("ScheduleID")));
				state.setEnabled(cursor.getInt(cursor.getColumnIndex("IsScheduleOpen")) == 1);
				list.add(state);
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
	 * Only the row count matters. Unlike getStates, a failing query is not caught here and reaches
	 * the caller after the database is closed.
	 */
	public boolean exists(int sceneId, int scheduleId) {
		boolean result = false;
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select ID from SceneSchedule where SceneID=? and ScheduleID=?",
					new String[] { sceneId + "", scheduleId + "" });
			result = cursor.getCount() > 0;
			cursor.close();
		} finally {
			db.close();
		}
		return result;
	}
}
