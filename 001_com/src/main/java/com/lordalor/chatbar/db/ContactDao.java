/*
 * Reads and writes the contacts table of the per-user database that DouChatDbHelper opens, where
 * each row is a username with an optional nick. Every call gets its database from the one shared
 * helper, so all instances of this DAO work on the same connection. saveUsers replaces the whole
 * table with a list, saveContact inserts or overwrites a single row, and getContactList reads all
 * rows back as a map keyed by username.
 */
package com.lordalor.chatbar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordalor.chatbar.HX.domain.User;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ContactDao {
	 public DouChatDbHelper helper;
	
	 public ContactDao(Context context) {
	   helper = DouChatDbHelper.getInstance(context);
	 }
	 
	 public final void deleteUser(String username) {
	 SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
	 if (sqLiteDatabase.isOpen()) {
	   sqLiteDatabase.delete(DouChatDbHelper.TABLE_UERS,
	     DouChatDbHelper.USER_NAME + " = ?",
	     new String[] { username });
	   }
	 }
	 
	 public final void saveUsers(List<User> users) {
	 SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
	 if (sqLiteDatabase.isOpen()) {
	   // Clearing first makes the list the table's full contents: users missing from it are gone
	   // afterwards, and an empty list leaves the table empty.
	   sqLiteDatabase.delete(DouChatDbHelper.TABLE_UERS, null, null);
	   Iterator<User> iterator = users.iterator();
	   while (true) {
	     if (!iterator.hasNext())
	       return;
	    	User user = iterator.next();
	     ContentValues values = new ContentValues();
	     values.put(DouChatDbHelper.USER_NAME, user.getUsername());
	     // A null nick is left out of the values, so the replaced row stores NULL in that column.
	     if (user.getNick() != null) {
	    	 values.put(DouChatDbHelper.USER_NICK, user.getNick());
	   }
	    // replace works on the username primary key, so a username appearing twice in the list
	    // keeps only its last entry.
	    sqLiteDatabase.replace(DouChatDbHelper.TABLE_UERS, null, values);
	   }
	  }
	 }
	 
	 /**
	  * Unlike saveUsers this skips the isOpen check and leaves other rows alone; an existing row
	  * with the same username is replaced whole.
	  */
	 public final void saveContact(User user) {
		 ContentValues values = new ContentValues();
		 values.put(DouChatDbHelper.USER_NAME, user.getUsername());
		 if (user.getNick() != null)
			 values.put(DouChatDbHelper.USER_NICK, user.getNick());
		 helper.getWritableDatabase().replace(DouChatDbHelper.TABLE_UERS, null, values);
	 }

	 /**
	  * Each row becomes one map entry under its username, and the HashMap keeps no row order.
	  */
	 public final Map<String, User> getContactList() {
		 Map<String, User> users = new HashMap<String, User>();
		 Cursor c = helper.getReadableDatabase().rawQuery("select * from " + DouChatDbHelper.TABLE_UERS, null);
		 while (c.moveToNext()) {
			 User user = new User(c.getString(c.getColumnIndex(DouChatDbHelper.USER_NAME)));
			 user.setNick(c.getString(c.getColumnIndex(DouChatDbHelper.USER_NICK)));
			 users.put(user.getUsername(), user);
		 }
		 c.close();
		 return users;
	 }
}
