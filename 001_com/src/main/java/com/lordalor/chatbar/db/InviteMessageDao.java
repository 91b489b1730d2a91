/*
 * Persists friend and group invitation notices in the new_friends_msgs table of the per-user
 * database from DouChatDbHelper. saveMessage writes one row per call and returns its new row id,
 * loadMessages reads rows back ordered by time descending, and three delete methods remove rows by
 * sender and group, by sender alone or by group alone. Saving and loading both probe through
 * columnExists whether the userid column is present: when it is, rows carry the owner uid and
 * loads are limited to one owner, and when it is not, the uid is dropped and every row loads. The
 * status is stored as its enum ordinal and mapped back on load.
 */
package com.lordalor.chatbar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lordalor.chatbar.HX.domain.InviteMessage;
import com.lordalor.chatbar.HX.domain.InviteMessage.InviteMesageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请与通知信息
 * 
 * 
 */
public final class InviteMessageDao {
	/**
	 * Shared helper, so this DAO works on the same file and connection as the other DAOs.
	 */
	public DouChatDbHelper helper;

	public InviteMessageDao(Context context) {
		helper = DouChatDbHelper.getInstance(context);
	}

	/**
	 * 检测 是否存在字段
	 */
	private boolean columnExists(SQLiteDatabase db, String tableName,
			String columnName) {
		boolean empty = false;
		// LIMIT 0 returns no rows but still exposes the column names, which is all the check
		// needs.
		String strSql = "SELECT * FROM " + tableName + " LIMIT 0";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(strSql, null);
			// Despite its name, empty turns true when the column is present; a query error is
			// logged and counts as absent.
			if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
				empty = true;
			}
		} catch (Exception ex) {
			Log.e(this.getClass().getName(), "checkColumnExists1..."
					+ ex.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return empty;
	}

	public synchronized Integer saveMessage(InviteMessage message) {
		SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
		Integer res = -1;
		if (sqLiteDatabase.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(DouChatDbHelper.NEW_FRIENDS_USERNAME, message.from);
			values.put(DouChatDbHelper.NEW_FRIENDS_GROUP_ID, message.groupId);
			values.put(DouChatDbHelper.NEW_FRIENDS_GROUP_NAME, message.groupName);
			values.put(DouChatDbHelper.NEW_FRIENDS_GROUP_REASON, message.reason);
			values.put(DouChatDbHelper.NEW_FRIENDS_TIME, message.time);
			// Stored as the ordinal, so reordering or inserting constants in InviteMesageStatus
			// changes what the stored numbers mean.
			values.put(DouChatDbHelper.NEW_FRIENDS_STATUS,
					message.status.ordinal());
			// The owner uid is written only when the table has that column, so the insert does not
			// name a column the table lacks.
			if (columnExists(sqLiteDatabase,
					DouChatDbHelper.TABLE_NEW_FRIENDS_MSGS,
					DouChatDbHelper.NEW_FRIENDS_USERID)) {
				values.put(DouChatDbHelper.NEW_FRIENDS_USERID,
						message.ownerUid);
			}
			sqLiteDatabase.insert(DouChatDbHelper.TABLE_NEW_FRIENDS_MSGS,
					null, values);

			// As in GroupDao, last_insert_rowid() repeats on each table row and only the first is
			// read; synchronized keeps another saveMessage on this object from inserting in
			// between.
			Cursor cursor = sqLiteDatabase.rawQuery(
					"select last_insert_rowid() from "
							+ DouChatDbHelper.TABLE_NEW_FRIENDS_MSGS, null);
			if (cursor.moveToFirst()) {
				res = cursor.getInt(0);
			}
			cursor.close();
		}
		return res;
	}

	public List<InviteMessage> loadMessages(String userid) {
		SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
		List<InviteMessage> list = new ArrayList<InviteMessage>();
		if (sqLiteDatabase.isOpen()) {
			Cursor cursor = null;
			// With the column present only this owner's rows return; String.valueOf binds a null
			// userid as the text null.
			if (columnExists(sqLiteDatabase,
					DouChatDbHelper.TABLE_NEW_FRIENDS_MSGS,
					DouChatDbHelper.NEW_FRIENDS_USERID)) {
				cursor = sqLiteDatabase.rawQuery("select * from "
						+ DouChatDbHelper.TABLE_NEW_FRIENDS_MSGS + " where "
						+ DouChatDbHelper.NEW_FRIENDS_USERID
						+ " = ? order by "
						+ DouChatDbHelper.NEW_FRIENDS_TIME + "  desc",
						new String[] { String.valueOf(userid) });
			} else {
				// Without the column there is no owner filter, so every stored notice is returned.
				cursor = sqLiteDatabase.rawQuery("select * from "
						+ DouChatDbHelper.TABLE_NEW_FRIENDS_MSGS
						+ " order by " + DouChatDbHelper.NEW_FRIENDS_TIME
						+ "  desc", null);
			}

			while (cursor.moveToNext()) {
				InviteMessage msg = new InviteMessage();
				int id = cursor.getInt(cursor
						.getColumnIndex(DouChatDbHelper.NEW_FRIENDS_ID));
				String username = cursor.getString(cursor
						.getColumnIndex(DouChatDbHelper.NEW_FRIENDS_USERNAME));
				String groupid = cursor.getString(cursor
						.getColumnIndex(DouChatDbHelper.NEW_FRIENDS_GROUP_ID));
				String groupname = cursor
						.getString(cursor
								.getColumnIndex(DouChatDbHelper.NEW_FRIENDS_GROUP_NAME));
				String reason = cursor.getString(cursor
						.getColumnIndex(DouChatDbHelper.NEW_FRIENDS_GROUP_REASON));
				long time = cursor.getLong(cursor
						.getColumnIndex(DouChatDbHelper.NEW_FRIENDS_TIME));
				int status = cursor.getInt(cursor
						.getColumnIndex(DouChatDbHelper.NEW_FRIENDS_STATUS));

				msg.id = id;
				msg.from = username;
				msg.groupId = groupid;
				msg.groupName = groupname;
				msg.reason = reason;
				msg.time = time;
				// Turns the stored number back into a status by comparing it with each listed
				// constant's ordinal; a number matching none of them leaves status unassigned
				// here.
				if (status == InviteMesageStatus.BEINVITEED.ordinal())
					msg.status = InviteMesageStatus.BEINVITEED;
				else if (status == InviteMesageStatus.BEAGREED.ordinal())
					msg.status = InviteMesageStatus.BEAGREED;
				else if (status == InviteMesageStatus.BEREFUSED.ordinal())
					msg.status = InviteMesageStatus.BEREFUSED;
				else if (status == InviteMesageStatus.AGREED.ordinal())
					msg.status = InviteMesageStatus.AGREED;
				else if (status == InviteMesageStatus.REFUSED.ordinal())
					msg.status = InviteMesageStatus.REFUSED;
				else if (status == InviteMesageStatus.BEAPPLYED.ordinal())
					msg.status = InviteMesageStatus.BEAPPLYED;
				else if (status == InviteMesageStatus.Dissolution.ordinal())
					msg.status = InviteMesageStatus.Dissolution;
				else if (status == InviteMesageStatus.Miscellaneous.ordinal())
					msg.status = InviteMesageStatus.Miscellaneous;
				list.add(msg);
			}
			cursor.close();
			return list;
		}
		return list;
	}

	/**
	 * A row goes only when both the sender and the group id match.
	 */
	public void deleteMessage(String username, String groupId) {
		SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
		if (sqLiteDatabase.isOpen()) {
			sqLiteDatabase.delete(DouChatDbHelper.TABLE_NEW_FRIENDS_MSGS,
					DouChatDbHelper.NEW_FRIENDS_USERNAME + " = ? and " + DouChatDbHelper.NEW_FRIENDS_GROUP_ID
							+ "=?", new String[] { username, groupId });
		}
	}

	/**
	 * Removes every notice from this sender whatever its group.
	 */
	public void deleteByUsername(String username) {
		SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
		if (sqLiteDatabase.isOpen()) {
			sqLiteDatabase.delete(DouChatDbHelper.TABLE_NEW_FRIENDS_MSGS,
					DouChatDbHelper.NEW_FRIENDS_USERNAME + " = ?",
					new String[] { username });
		}
	}

	/**
	 * Removes every notice for this group whatever its sender.
	 */
	public void deleteByGroupId(String groupId) {
		SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
		if (sqLiteDatabase.isOpen()) {
			sqLiteDatabase.delete(DouChatDbHelper.TABLE_NEW_FRIENDS_MSGS,
					DouChatDbHelper.NEW_FRIENDS_GROUP_ID + "=?", new String[] { groupId });
		}
	}
	/**
	 * Sets the owner on the caller's message object before saving, so it keeps the new ownerUid;
	 * the uid reaches the table only if the column exists.
	 */
	public Integer saveMessage(InviteMessage message, String userid) {
		message.ownerUid = userid;
		return saveMessage(message);
	}

}
