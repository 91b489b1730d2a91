/*
 * Keeps JSON-serialized objects in a separate json.db file, one table per caller-chosen name with
 * an id column and a json text column. save creates the table and a unique index on id the first
 * time a name is used, then replaces any row with the same id, so each id holds one object.
 * loadAll turns every row of a table back into objects of the given class, and deleteById removes
 * one row. All three catch and print errors, so failures show up only as missing or unchanged
 * data.
 */
package com.lordalor.chatbar.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public final class JsonDatabase extends SQLiteOpenHelper {
	private static JsonDatabase instance;

	/**
	 * Version 1 with empty onCreate and onUpgrade: tables come into being only when save first
	 * creates them.
	 */
	private JsonDatabase() {
		super(MobileApplication.getInstance()
				.getApplicationContext(), "json.db", null, 1);
	}

	private static JsonDatabase getInstance() {
		if (instance == null) {
			instance = new JsonDatabase();
		}
		return instance;
	}

	public static <T> List<T> loadAll(String table, Class<T> type) {
		Cursor cursor = null;
		List<T> results = new ArrayList<T>();
		try {
			SQLiteDatabase database = getInstance().getReadableDatabase();
			// A table never saved to yields an empty list rather than an error.
			if (DouChatDbHelper.tableExists(table, database)) {
				cursor = database.rawQuery("SELECT * FROM " + table + ";", null);
				while (cursor.moveToNext()) {
					// Each row is parsed on its own with JsonUtil, so one class is assumed for a
					// whole table.
					T result = JsonUtil.fromJson(cursor.getString(cursor.getColumnIndex("json")), type);
					results.add(result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return results;
	}

	public static void deleteById(String table, String id) {
		try {
			SQLiteDatabase database = JsonDatabase.getInstance().getWritableDatabase();
			if (DouChatDbHelper.tableExists(table, database)) {
				database.delete(table, "id = ?", new String[] { id });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void save(String table, String id, Object bean) {
		try {
			SQLiteDatabase database = JsonDatabase.getInstance().getWritableDatabase();
			if (!DouChatDbHelper.tableExists(table, database)) {
				database.execSQL("CREATE TABLE " + table + " (id TEXT, json TEXT);");
				// The unique index on id is what lets replace below overwrite the earlier row for
				// that id instead of adding a second one.
				database.execSQL("CREATE UNIQUE INDEX " + table + "_unique ON " + table + " (id)");
			}
			ContentValues values = new ContentValues();
			values.put("id", id);
			values.put("json",
					JsonUtil.toJson(bean.getClass(), bean));
			database.replace(table, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	

}
