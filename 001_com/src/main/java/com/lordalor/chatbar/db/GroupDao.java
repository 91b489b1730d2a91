/*
 * Stores and reads group info rows in the group_info table of the per-user database from
 * DouChatDbHelper. Each of its three methods first asks tableExists whether the table is there; if
 * not, that call only creates the table, so a first save stores nothing and returns -1, a first
 * load returns an empty list and a first delete removes nothing. Otherwise saveGroup inserts a new
 * row per call and returns its row id, loadGroups returns one user's rows newest first, optionally
 * narrowed to one tag id, and deleteGroup removes all rows with a tag id. The column layout is
 * repeated in each method and in DouChatDbHelper, so a column change has to be made in every copy.
 */
package com.lordalor.chatbar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.GroupEnttiy;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子信息 保存在数据库
 * 
 * 
 */
public final class GroupDao {
	/**
	 * Shared helper taken from DouChatDbHelper.getInstance, so this DAO uses the same file as the
	 * other DAOs.
	 */
	private DouChatDbHelper db;

	public GroupDao(Context context) {
		db = DouChatDbHelper.getInstance(context);
	}

	/**
	 * 保存圈子信息
	 */
	public synchronized Integer saveGroup(GroupEnttiy group) {
		// Despite its name this holds the full table name, used for creation, insert and the row
		// id query.
		String tablePrefix = DouChatDbHelper.TABLE_GROUP_INFO;
		// Stays -1 when the table had to be created, when the database is not open, or when the
		// row id query returns no row.
		int res = -1;
		String createTableSql = "CREATE TABLE "
				+ tablePrefix
				+ " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DouChatDbHelper.GROUP_USERID
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_TAGID
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_GROUPID
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_TAGNAME
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_SITE
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_HXGROUPID
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_ANNOUNCEMENT
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_DOINGNOTE
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_TAGUSER
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_MEMBERNUM
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_MTGINFOL
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_TAGBG
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_ISSHOW
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_MSGALERT
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_TAGNICK
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_GRADE
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_CHATBG
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_LEVEL
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_SET_LEVEL
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_LEVELNAME
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_PIC
				+ " TEXT); ";
		// Opening for writing can run DouChatDbHelper's onCreate or onUpgrade first.
		SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
		// On a missing table the group passed in is not written; only the empty table is made.
		if (!DouChatDbHelper.tableExists(tablePrefix, sqLiteDatabase)) {
			sqLiteDatabase.execSQL(createTableSql);
		} else {
			if (sqLiteDatabase.isOpen()) {
				ContentValues values = new ContentValues();
				// A group with no owner is saved under the signed-in user's uid from the app's
				// preferences helper, and that uid is also written back into the object.
				if (group.userid == null) {
					group.userid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
				}
				values.put(DouChatDbHelper.GROUP_USERID, group.userid);
				values.put(DouChatDbHelper.GROUP_TAGID, group.tagid);
				values.put(DouChatDbHelper.GROUP_GROUPID, group.groupid);
				values.put(DouChatDbHelper.GROUP_TAGNAME, group.tagname);
				values.put(DouChatDbHelper.GROUP_SITE, group.site);
				values.put(DouChatDbHelper.GROUP_HXGROUPID, group.hxgroupid);
				values.put(DouChatDbHelper.GROUP_ANNOUNCEMENT, group.announcement);
				values.put(DouChatDbHelper.GROUP_DOINGNOTE, group.doingnote);
				values.put(DouChatDbHelper.GROUP_PIC, group.pic);
				values.put(DouChatDbHelper.GROUP_TAGUSER, group.taguser);
				values.put(DouChatDbHelper.GROUP_MEMBERNUM, group.membernum);
				values.put(DouChatDbHelper.GROUP_MTGINFOL, group.mtginfol);
				values.put(DouChatDbHelper.GROUP_TAGBG, group.tagbg);
				values.put(DouChatDbHelper.GROUP_ISSHOW, group.isshow);
				values.put(DouChatDbHelper.GROUP_MSGALERT, group.msgalert);
				values.put(DouChatDbHelper.GROUP_TAGNICK, group.tagnick);
				values.put(DouChatDbHelper.GROUP_GRADE, group.grade);
				values.put(DouChatDbHelper.GROUP_CHATBG, group.chatbg);
				values.put(DouChatDbHelper.GROUP_LEVEL, group.level);
				values.put(DouChatDbHelper.GROUP_SET_LEVEL, group.setlevel);
				values.put(DouChatDbHelper.GROUP_LEVELNAME, group.levelname);
				// No column but id is unique, so saving the same group twice leaves two rows.
				sqLiteDatabase.insert(tablePrefix, null, values);

				// last_insert_rowid() repeats the same value on every row of this select, so only
				// the first row is read; synchronized keeps a second saveGroup on this object from
				// inserting in between.
				Cursor cursor = sqLiteDatabase.rawQuery(
						"select last_insert_rowid() from "
								+ tablePrefix, null);
				if (cursor.moveToFirst()) {
					res = cursor.getInt(0);
				}
				cursor.close();
			}
		}
		return res;
	}

	/**
	 * 获取群信息
	 */
	public List<GroupEnttiy> loadGroups(String userid, String tagid) {
		// Starts with an empty list, which is what returns on a missing table or a closed
		// database.
		SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();
		List<GroupEnttiy> list = new ArrayList<GroupEnttiy>();
		String tablePrefix = DouChatDbHelper.TABLE_GROUP_INFO;
		String createTableSql = "CREATE TABLE "
				+ tablePrefix
				+ " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DouChatDbHelper.GROUP_USERID
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_TAGID
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_GROUPID
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_TAGNAME
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_SITE
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_HXGROUPID
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_ANNOUNCEMENT
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_DOINGNOTE
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_TAGUSER
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_MEMBERNUM
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_MTGINFOL
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_TAGBG
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_ISSHOW
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_MSGALERT
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_TAGNICK
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_GRADE
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_CHATBG
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_LEVEL
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_SET_LEVEL
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_LEVELNAME
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_PIC
				+ " TEXT); ";
		// On a missing table the table is made and the empty list comes back.
		if (!DouChatDbHelper.tableExists(tablePrefix, sqLiteDatabase)) {
			sqLiteDatabase.execSQL(createTableSql);
		} else {
			if (sqLiteDatabase.isOpen()) {
				Cursor cursor = null;
				// Without a tag id every row of the user is returned.
				if (tagid == null) {
					// String.valueOf binds a null userid as the text null instead of failing;
					// order by id desc puts the latest saved rows first, e.g. ids 7, 5, 2.
					cursor = sqLiteDatabase.rawQuery(
							"select * from "
									+ tablePrefix + " where "
									+ DouChatDbHelper.GROUP_USERID
									+ " = ?"
									+ " order by id  desc",
							new String[] { String.valueOf(userid) });
				} else {
					cursor = sqLiteDatabase.rawQuery("select * from "
							+ tablePrefix + " where "
							+ DouChatDbHelper.GROUP_USERID + " = ? and "
							+ DouChatDbHelper.GROUP_TAGID + " = ?"
							+ " order by id  desc",
							new String[] { String.valueOf(userid), tagid });
				}
				// Columns are looked up by name for each row, so their order in the table does not
				// matter.
				while (cursor.moveToNext()) {
					GroupEnttiy enttiy = new GroupEnttiy();
					enttiy.userid = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_USERID)));
					enttiy.tagid = (cursor.getInt(cursor.getColumnIndex(DouChatDbHelper.GROUP_TAGID)));
					enttiy.groupid = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_GROUPID)));
					enttiy.tagname = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_TAGNAME)));
					enttiy.site = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_SITE)));
					enttiy.hxgroupid = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_HXGROUPID)));
					enttiy.announcement = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_ANNOUNCEMENT)));
					enttiy.doingnote = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_DOINGNOTE)));
					// The row's own id column is not copied into the entity.
					enttiy.pic = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_PIC)));
					enttiy.taguser = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_TAGUSER)));
					enttiy.membernum = (cursor.getInt(cursor.getColumnIndex(DouChatDbHelper.GROUP_MEMBERNUM)));
					enttiy.mtginfol = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_MTGINFOL)));
					enttiy.tagbg = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_TAGBG)));
					enttiy.isshow = (cursor.getInt(cursor.getColumnIndex(DouChatDbHelper.GROUP_ISSHOW)));
					enttiy.msgalert = (cursor.getInt(cursor.getColumnIndex(DouChatDbHelper.GROUP_MSGALERT)));
					enttiy.tagnick = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_TAGNICK)));
					enttiy.grade = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_GRADE)));
					enttiy.chatbg = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_CHATBG)));
					enttiy.level = (cursor.getInt(cursor.getColumnIndex(DouChatDbHelper.GROUP_LEVEL)));
					enttiy.setlevel = (cursor.getInt(cursor.getColumnIndex(DouChatDbHelper.GROUP_SET_LEVEL)));
					enttiy.levelname = (cursor.getString(cursor.getColumnIndex(DouChatDbHelper.GROUP_LEVELNAME)));
					list.add(enttiy);

				}
				cursor.close();
				return list;
			}
		}
		return list;
	}

	// 删除圈子
	public void deleteGroup(String tagid) {
		// Fetches a writable handle first because the missing-table path has to create the table.
		SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
		String tablePrefix = DouChatDbHelper.TABLE_GROUP_INFO;
		String createTableSql = "CREATE TABLE "
				+ tablePrefix
				+ " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DouChatDbHelper.GROUP_USERID
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_TAGID
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_GROUPID
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_TAGNAME
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_SITE
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_HXGROUPID
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_ANNOUNCEMENT
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_DOINGNOTE
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_TAGUSER
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_MEMBERNUM
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_MTGINFOL
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_TAGBG
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_ISSHOW
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_MSGALERT
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_TAGNICK
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_GRADE
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_CHATBG
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_LEVEL
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_SET_LEVEL
				+ " INTEGER, "
				+ DouChatDbHelper.GROUP_LEVELNAME
				+ " TEXT, "
				+ DouChatDbHelper.GROUP_PIC
				+ " TEXT); ";
		// 删除圈子
		if (!DouChatDbHelper.tableExists(tablePrefix, sqLiteDatabase)) {
			sqLiteDatabase.execSQL(createTableSql);
		} else {
			if (sqLiteDatabase.isOpen()) {
				// Matches on tag id alone, so rows of every user with that tag id go; a tag id
				// with no rows deletes nothing.
				sqLiteDatabase.delete(tablePrefix,
						DouChatDbHelper.GROUP_TAGID + " = ?",
						new String[] { tagid });
			}
		}
	}
}
