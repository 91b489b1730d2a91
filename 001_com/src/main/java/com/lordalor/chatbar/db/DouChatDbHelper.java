/*
 * Defines the schema of the per-user chat database, with a contacts table, an invitation and
 * notice table, a group info table and a settings table, and hands out one shared open helper for
 * it. The file name is built from the chat SDK's current username when that single instance is
 * first made, so release must be called before getInstance can open another user's file. onCreate
 * builds all four tables on a new file, and onUpgrade adds the group info and settings tables to
 * files stored at older versions. The DAOs in this package use these column constants, and
 * tableExists is reused by them and by JsonDatabase.
 */
package com.lordalor.chatbar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordalor.chatbar.app.helper.ChatSdkHelper;

/**
 * 聊吧数据库
 * 
 * 
 */
public final class DouChatDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version on next open;
	 * onUpgrade has steps only for stored versions below 2 and below 3.
	 */
	private static final int DATABASE_VERSION = 4;
	/**
	 * Built lazily by getInstance and cleared by release.
	 */
	private static DouChatDbHelper instance;

	/**
	 * 好友表
	 */
	public static final String TABLE_UERS = "uers";
	public static final String USER_NICK = "nick";
	public static final String USER_NAME = "username";

	/**
	 * 申请与通知 表
	 */
	public static final String TABLE_NEW_FRIENDS_MSGS = "new_friends_msgs";
	public static final String NEW_FRIENDS_ID = "id";
	public static final String NEW_FRIENDS_USERNAME = "username";
	public static final String NEW_FRIENDS_GROUP_ID = "groupid";
	public static final String NEW_FRIENDS_GROUP_NAME = "groupname";
	public static final String NEW_FRIENDS_GROUP_REASON = "reason";
	public static final String NEW_FRIENDS_STATUS = "status";
	public static final String NEW_FRIENDS_USERID = "userid";
	private static final String NEW_FRIENDS_INVITE = "isInviteFromMe";
	public static final String NEW_FRIENDS_TIME = "time";

	/**
	 * 圈子信息表
	 */
	public static final String TABLE_GROUP_INFO = "group_info";
	public static final String GROUP_USERID = "userid"; // 圈子所属的用户id
	public static final String GROUP_TAGID = "tagid";
	public static final String GROUP_GROUPID = "groupid";
	public static final String GROUP_TAGNAME = "tagname";
	public static final String GROUP_SITE = "site";
	public static final String GROUP_HXGROUPID = "hxgroupid";
	public static final String GROUP_ANNOUNCEMENT = "announcement";
	public static final String GROUP_DOINGNOTE = "doingnote";
	public static final String GROUP_TAGUSER = "taguser";
	public static final String GROUP_MEMBERNUM = "membernum"; // 成员数量
	public static final String GROUP_MTGINFOL = "mtginfol"; // 圈子成员头像
	public static final String GROUP_TAGBG = "tagbg"; // 聊吧背景图片
	public static final String GROUP_ISSHOW = "isshow";
	public static final String GROUP_MSGALERT = "msgalert";
	public static final String GROUP_TAGNICK = "tagnick";
	public static final String GROUP_GRADE = "grade";
	public static final String GROUP_CHATBG = "chatbg";
	public static final String GROUP_LEVEL = "level";
	public static final String GROUP_SET_LEVEL = "setlevel";
	public static final String GROUP_LEVELNAME = "levelname";
	public static final String GROUP_PIC = "pic";

	/**
	 * 设置表
	 */
	public static final String TABLE_PREF = "pref";
	// 不接受消息的圈子
	public static final String PREF_DISABLED_GROUPS = "disabled_groups";
	// 不接受消息的好友
	public static final String PREF_DISABLED_IDS = "disabled_ids";

	private Context context;

	/**
	 * The username is read only here, so the file name stays fixed for this instance's whole life;
	 * switching users needs release first.
	 */
	private DouChatDbHelper(Context context) {
		// 数据库名称以当前用户开头，每个用户使用自己的数据库。
		super(context, ChatSdkHelper.getInstance().getUsername()+"_douchat.db", null,
				DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Keeps the application context so no Activity is held; once an instance exists, the context
	 * passed on later calls is ignored.
	 */
	public static DouChatDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DouChatDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Closes the database and drops the instance, so the next getInstance builds a helper for
	 * whichever username is current then.
	 */
	public static void release() {
		if (instance != null) {
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Cleared even when opening or closing failed, since such errors are only printed.
			instance = null;
		}
	}

	/**
	 * Runs only for a file with no schema yet and creates all four tables at the current layout.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 好友表
		db.execSQL("CREATE TABLE " + TABLE_UERS + " (" + USER_NICK + " TEXT, "
				+ USER_NAME + " TEXT PRIMARY KEY);");
		// 申请与通知
		db.execSQL("CREATE TABLE " + TABLE_NEW_FRIENDS_MSGS + " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ NEW_FRIENDS_USERNAME + " TEXT, " + NEW_FRIENDS_GROUP_ID
				+ " TEXT, " + NEW_FRIENDS_GROUP_NAME + " TEXT, "
				+ NEW_FRIENDS_GROUP_REASON + " TEXT, " + NEW_FRIENDS_USERID
				+ " TEXT, " + NEW_FRIENDS_STATUS + " INTEGER, " + NEW_FRIENDS_INVITE
				+ " INTEGER, " + NEW_FRIENDS_TIME + " TEXT); ");
		// 圈子信息
		db.execSQL("CREATE TABLE " + TABLE_GROUP_INFO + " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, " + GROUP_USERID
				+ " TEXT, " + GROUP_TAGID + " INTEGER, " + GROUP_GROUPID
				+ " TEXT, " + GROUP_TAGNAME + " TEXT, " + GROUP_SITE + " TEXT, "
				+ GROUP_HXGROUPID + " TEXT, " + GROUP_ANNOUNCEMENT + " TEXT, "
				+ GROUP_DOINGNOTE + " TEXT, " + GROUP_TAGUSER + " TEXT, "
				+ GROUP_MEMBERNUM + " INTEGER, " + GROUP_MTGINFOL + " TEXT, "
				+ GROUP_TAGBG + " TEXT, " + GROUP_ISSHOW + " INTEGER, "
				+ GROUP_MSGALERT + " INTEGER, " + GROUP_TAGNICK + " TEXT, "
				+ GROUP_GRADE + " TEXT, " + GROUP_CHATBG + " TEXT, "
				+ GROUP_LEVEL + " INTEGER, " + GROUP_SET_LEVEL + " INTEGER, "
				+ GROUP_LEVELNAME + " TEXT, " + GROUP_PIC + " TEXT); ");

		// 设置表
		db.execSQL("CREATE TABLE " + TABLE_PREF + " (" + PREF_DISABLED_GROUPS
				+ " TEXT, " + PREF_DISABLED_IDS + " TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Files from version 1 lack group info; the table is built only when tableExists
			// reports it absent, so a copy GroupDao already made is kept.
			if (oldVersion < 2) {
				String sql = "CREATE TABLE " + TABLE_GROUP_INFO + " ("
						+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ GROUP_USERID + " TEXT, " + GROUP_TAGID + " INTEGER, "
						+ GROUP_GROUPID + " TEXT, " + GROUP_TAGNAME + " TEXT, "
						+ GROUP_SITE + " TEXT, " + GROUP_HXGROUPID + " TEXT, "
						+ GROUP_ANNOUNCEMENT + " TEXT, " + GROUP_DOINGNOTE
						+ " TEXT, " + GROUP_TAGUSER + " TEXT, "
						+ GROUP_MEMBERNUM + " INTEGER, " + GROUP_MTGINFOL
						+ " TEXT, " + GROUP_TAGBG + " TEXT, " + GROUP_ISSHOW
						+ " INTEGER, " + GROUP_MSGALERT + " INTEGER, "
						+ GROUP_TAGNICK + " TEXT, " + GROUP_GRADE + " TEXT, "
						+ GROUP_CHATBG + " TEXT, " + GROUP_LEVEL + " INTEGER, "
						+ GROUP_SET_LEVEL + " INTEGER, " + GROUP_LEVELNAME
						+ " TEXT, " + GROUP_PIC + " TEXT); ";
				if (!tableExists(TABLE_GROUP_INFO, db)) {
					db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUP_INFO);
					db.execSQL(sql);
				}
			}
		} catch (Exception e) {
			// An error in the version 2 step is printed and the upgrade goes on to the version 3
			// step.
			e.printStackTrace();
		}
		// This step has no existence check and sits outside the try, so an error here propagates
		// out of onUpgrade.
		if (oldVersion < 3) {
			db.execSQL("CREATE TABLE " + TABLE_PREF + " (" + PREF_DISABLED_GROUPS
					+ " TEXT, " + PREF_DISABLED_IDS + " TEXT);");
		}

	}

	/**
	 * Counts sqlite_master entries of type table with the trimmed name, so " uers " is looked up
	 * as "uers".
	 */
	public static boolean tableExists(String table, SQLiteDatabase database) {
		boolean exist = false;
		try {
			String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
			Cursor cursor = database.rawQuery(sql, new String[] { table.trim() });
			try {
				if (cursor.moveToNext()) {
					int count = cursor.getInt(0);
					if (count > 0) {
						exist = true;
					}
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
		}
		// false comes back both when the table is absent and when the query failed, so callers
		// cannot tell the two apart.
		return exist;
	}
}
