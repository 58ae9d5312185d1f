/*
 * Provides a single process-wide SQLiteOpenHelper for the database named AppConstants.DB_NAME, at
 * schema version 1. getInstance creates that instance lazily and keeps the first caller's context
 * for reading assets. Both database getters acquire an extra reference before they return, so each
 * caller's close() releases only its own reference. onCreate copies a prebuilt database file from
 * assets when none exists at DB_DIR, and onUpgrade runs the statements from the upgrade.sql asset
 * inside one transaction.
 */
package com.torvelin.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvelin.util.AppConstants;
import com.torvelin.util.AssetCopier;
import com.torvelin.util.Logger;
import com.torvelin.model.LogLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
	private Context context = null;
	private static DbHelper instance = null;

	private DbHelper(Context context) {
		super(context, AppConstants.DB_NAME, null, 1);
		this.context = context;
	}
	/**
	 * Synchronized so that two threads cannot build two helpers. The context passed on later calls
	 * is ignored.
	 */
	public static synchronized DbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbHelper(context);
		}
		return instance;
	}
	/**
	 * Joins lines with no separator until a line ends with ";". For example, "create table T ("
	 * followed by "id int);" gives "create table T (id int);". Any trailing text without a ";" is
	 * dropped, and the method returns null if the asset cannot be read.
	 */
	private String[] readStatements(String file) {
		try {
			AssetManager am = context.getResources().getAssets();
			InputStream is = am.open(file);
			InputStreamReader ir = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(ir);
			List<String> statements = new ArrayList<String>();
			StringBuffer sb = new StringBuffer();
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
				if (line.endsWith(";")) {
					Log.v(file, sb.toString());
					statements.add(sb.toString());
					sb.delete(0, sb.length());
				}
			}
			br.close();
			ir.close();
			is.close();
			return statements.toArray(new String[statements.size()]);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Each caller gets a reference of its own, so a DAO's close() on one thread does not close
	 * the database that the receiving thread or another screen is using.
	 */
	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db = super.getReadableDatabase();
		db.acquireReference();
		return db;
	}
	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = super.getWritableDatabase();
		db.acquireReference();
		return db;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Copies only when no file exists at DB_DIR/DB_NAME. The db argument is not used here.
		File file = new File(AppConstants.DB_DIR, AppConstants.DB_NAME);
		if (!file.exists()) {
			AssetCopier copier = new AssetCopier(context);
			try {
				copier.copy(AppConstants.DB_DIR, AppConstants.DB_NAME, AppConstants.DB_NAME);
				Logger.log(LogLevel.INFO, "DbHelperSQLite","onCreate","拷贝数据库完成");
			} catch (IOException e) {
				e.printStackTrace();
				Logger.log(LogLevel.ERROR, "DbHelperSQLite","onCreate","拷贝数据库失败");
			}
		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String[] statements = readStatements("upgrade.sql");
		// If execSQL throws, setTransactionSuccessful is skipped, so endTransaction rolls back
		// every statement of the upgrade.
		db.beginTransaction();
		try {
			for (String statement:statements) {
				db.execSQL(statement);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
