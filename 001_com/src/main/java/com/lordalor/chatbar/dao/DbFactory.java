/*
 * Keeps one lazily created DbUtils for the "liaoba" database at version 2 in a static field, and
 * destory closes it and clears the field so the next getInstance opens a fresh one.
 */
package com.lordalor.chatbar.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lordalor.chatbar.app.MobileApplication;

public class DbFactory {

	static DbUtils db =null;
	
	 public static  DbUtils  getInstance(){
		 if(db == null){
			  db = create(MobileApplication.getInstance());
		 }
		 return db;
	 }
	 
	 public static DbUtils create(Context c){
		 if(db == null){
			  db = DbUtils.create(MobileApplication.getInstance(),
			      "liaoba",
			      2,
			      null);
		 }
		 return db;
	 }
	 
	 public static void close(DbUtils db){
	 }
	 
	 public static void destory(){
		 if(db != null){
			 db.close();
			 db = null;
		 }
	 }
}
