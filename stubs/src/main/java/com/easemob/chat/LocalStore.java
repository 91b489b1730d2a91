// Local replacement of the chat SDK: the one SQLite store of accounts, messages, groups, per-account lists and pending events.
package com.easemob.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class LocalStore extends SQLiteOpenHelper {
	LocalStore(Context context) {
		super(context, "easemob_local.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE account(name TEXT PRIMARY KEY, password TEXT)");
		db.execSQL("CREATE TABLE msg(owner TEXT, id TEXT, conv TEXT, grp INTEGER, time INTEGER, unread INTEGER, pending INTEGER, data TEXT, PRIMARY KEY(owner, id))");
		db.execSQL("CREATE TABLE grp(id TEXT PRIMARY KEY, data TEXT)");
		db.execSQL("CREATE TABLE list(owner TEXT, kind TEXT, name TEXT, PRIMARY KEY(owner, kind, name))");
		db.execSQL("CREATE TABLE event(seq INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, kind TEXT, args TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	boolean addAccount(String name, String password) {
		ContentValues v = new ContentValues();
		v.put("name", name);
		v.put("password", password);
		return getWritableDatabase().insertWithOnConflict("account", null, v, SQLiteDatabase.CONFLICT_IGNORE) != -1;
	}

	String password(String name) {
		List<String> r = strings("SELECT password FROM account WHERE name=?", name);
		return r.isEmpty() ? null : r.get(0);
	}

	void saveMessage(String owner, String conv, EMMessage m, boolean pending) {
		ContentValues v = new ContentValues();
		v.put("owner", owner);
		v.put("id", m.msgId);
		v.put("conv", conv);
		v.put("grp", m.chatType == EMMessage.ChatType.GroupChat ? 1 : 0);
		v.put("time", m.msgTime);
		v.put("unread", m.unread ? 1 : 0);
		v.put("pending", pending ? 1 : 0);
		v.put("data", m.toJson().toString());
		getWritableDatabase().insertWithOnConflict("msg", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	boolean updateMessage(String owner, EMMessage m) {
		ContentValues v = new ContentValues();
		v.put("unread", m.unread ? 1 : 0);
		v.put("data", m.toJson().toString());
		return getWritableDatabase().update("msg", v, "owner=? AND id=?", new String[] { owner, m.msgId }) > 0;
	}

	EMMessage message(String owner, String id) {
		List<EMMessage> r = messages("SELECT data, unread FROM msg WHERE owner=? AND id=?", owner, id);
		return r.isEmpty() ? null : r.get(0);
	}

	/** Up to limit messages of a conversation older than the given time, oldest first. */
	List<EMMessage> messages(String owner, String conv, long before, int limit) {
		List<EMMessage> r = messages("SELECT data, unread FROM msg WHERE owner=? AND conv=? AND time<? ORDER BY time DESC, rowid DESC LIMIT ?",
				owner, conv, String.valueOf(before), String.valueOf(limit));
		java.util.Collections.reverse(r);
		return r;
	}

	List<EMMessage> pending(String owner) {
		return messages("SELECT data, unread FROM msg WHERE owner=? AND pending=1 ORDER BY time, rowid", owner);
	}

	void clearPending(String owner, String id) {
		getWritableDatabase().execSQL("UPDATE msg SET pending=0 WHERE owner=? AND id=?", new Object[] { owner, id });
	}

	int count(String owner, String conv, boolean unreadOnly) {
		return Integer.parseInt(strings("SELECT COUNT(*) FROM msg WHERE owner=? AND conv=? AND unread>=?", owner, conv, unreadOnly ? "1" : "0").get(0));
	}

	void markRead(String owner, String conv) {
		getWritableDatabase().execSQL("UPDATE msg SET unread=0 WHERE owner=? AND conv=?", new Object[] { owner, conv });
	}

	void deleteMessage(String owner, String id) {
		getWritableDatabase().delete("msg", "owner=? AND id=?", new String[] { owner, id });
	}

	void deleteConversation(String owner, String conv) {
		getWritableDatabase().delete("msg", "owner=? AND conv=?", new String[] { owner, conv });
	}

	/** Conversation ids of an account with 1 for group conversations. */
	List<String[]> conversations(String owner) {
		List<String[]> r = new ArrayList<String[]>();
		Cursor c = getReadableDatabase().rawQuery("SELECT conv, MAX(grp) FROM msg WHERE owner=? AND conv<>'' GROUP BY conv", new String[] { owner });
		try {
			while (c.moveToNext())
				r.add(new String[] { c.getString(0), c.getString(1) });
		} finally {
			c.close();
		}
		return r;
	}

	void saveGroup(EMGroup g) {
		ContentValues v = new ContentValues();
		v.put("id", g.groupId);
		v.put("data", g.toJson().toString());
		getWritableDatabase().insertWithOnConflict("grp", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	EMGroup group(String id) {
		List<String> r = strings("SELECT data FROM grp WHERE id=?", id);
		return r.isEmpty() ? null : EMGroup.fromJson(r.get(0));
	}

	List<EMGroup> groupsOf(String member) {
		List<EMGroup> r = new ArrayList<EMGroup>();
		for (String s : strings("SELECT data FROM grp")) {
			EMGroup g = EMGroup.fromJson(s);
			if (g.members.contains(member))
				r.add(g);
		}
		return r;
	}

	void deleteGroup(String id) {
		getWritableDatabase().delete("grp", "id=?", new String[] { id });
	}

	void setListed(String owner, String kind, String name, boolean listed) {
		if (listed)
			getWritableDatabase().execSQL("INSERT OR IGNORE INTO list(owner, kind, name) VALUES(?,?,?)", new Object[] { owner, kind, name });
		else
			getWritableDatabase().delete("list", "owner=? AND kind=? AND name=?", new String[] { owner, kind, name });
	}

	boolean listed(String owner, String kind, String name) {
		return !strings("SELECT name FROM list WHERE owner=? AND kind=? AND name=?", owner, kind, name).isEmpty();
	}

	List<String> list(String owner, String kind) {
		return strings("SELECT name FROM list WHERE owner=? AND kind=? ORDER BY name", owner, kind);
	}

	void addEvent(String owner, String kind, String... args) {
		getWritableDatabase().execSQL("INSERT INTO event(owner, kind, args) VALUES(?,?,?)", new Object[] { owner, kind, new JSONArray(java.util.Arrays.asList(args)).toString() });
	}

	/** Removes and returns the stored events of an account, each as kind followed by its arguments. */
	synchronized List<String[]> takeEvents(String owner) {
		List<String[]> r = new ArrayList<String[]>();
		Cursor c = getReadableDatabase().rawQuery("SELECT kind, args FROM event WHERE owner=? ORDER BY seq", new String[] { owner });
		try {
			while (c.moveToNext()) {
				JSONArray a = new JSONArray(c.getString(1));
				String[] e = new String[a.length() + 1];
				e[0] = c.getString(0);
				for (int i = 0; i < a.length(); i++)
					e[i + 1] = a.isNull(i) ? null : a.getString(i);
				r.add(e);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		getWritableDatabase().delete("event", "owner=?", new String[] { owner });
		return r;
	}

	private List<String> strings(String sql, String... args) {
		List<String> r = new ArrayList<String>();
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		try {
			while (c.moveToNext())
				r.add(c.getString(0));
		} finally {
			c.close();
		}
		return r;
	}

	private List<EMMessage> messages(String sql, String... args) {
		List<EMMessage> r = new ArrayList<EMMessage>();
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				EMMessage m = EMMessage.fromJson(new JSONObject(c.getString(0)));
				m.unread = c.getInt(1) == 1;
				r.add(m);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return r;
	}
}
