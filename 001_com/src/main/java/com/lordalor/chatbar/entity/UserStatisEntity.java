/*
 * Stores usage statistics rows in user_statis_entity through the DbUtils instance from
 * DbUtilsProvider, with static helpers to insert, find, count, update and delete them. update and
 * addOrUpdate match rows by tag, while deleteUploadid, findAllByUploadid and updateStatus match by
 * upload_id. The query, count and delete helpers log a DbException and return null, 0 or nothing,
 * while save, update, addOrUpdate and updateStatus throw it to the caller.
 */
package com.lordalor.chatbar.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.db.DbUtilsProvider;

import java.util.List;

@Table(name = "user_statis_entity")
public class UserStatisEntity implements Parcelable{
	
	public int id;
	
	@Column(column = "tag")
	public String tag;//标签  对应的是"二级分类/三级分类"
	
	@Column(column = "model_name")
	public String model_name;//模块  有模块名字 一级分类
	
	@Column(column = "mark")
	public String mark;//辅助标识
	
	@Column(column = "url")
	public String url;
	
	@Column(column = "count")
	public int count;
	
	@Column(column = "upload_id")
	public String uploadId;
	
	@Column(column = "status")
	public int status;
	
	@Column(column = "type")
	public int type;
	
	
	public UserStatisEntity() {
	}
	
	/**
	 * Reads id, tag, url, count and mark in the order writeToParcel writes them; model_name,
	 * uploadId, status and type are not carried and arrive as null or 0.
	 */
	public UserStatisEntity(Parcel in) {
		id=in.readInt();
		tag=in.readString();
		url=in.readString();
		count=in.readInt();
		mark=in.readString();
	}
	
	/**
	 * Leaves count at 0 and every other field null or 0 until set.
	 */
	public UserStatisEntity(String tag, String url) {
		this.tag=tag;
		this.url=url;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(tag);
		out.writeString(url);
		out.writeInt(count);
		out.writeString(mark);
	}
	
	public static final Parcelable.Creator<UserStatisEntity> CREATOR = new Parcelable.Creator<UserStatisEntity>() {

		@Override
		public UserStatisEntity createFromParcel(Parcel source) {
			return new UserStatisEntity(source);
		}

		@Override
		public UserStatisEntity[] newArray(int size) {
			return new UserStatisEntity[size];
		}
	};
	
	
	/**
	 * Inserts without looking at existing rows; addOrUpdate is the helper that checks the tag
	 * first.
	 */
	public static void save(Context context,UserStatisEntity entity) throws DbException{
		DbUtils db = DbUtilsProvider.getDbUtils();
		db.save(entity);
	}
	
	
	public static void deleteUploadid(Context context,String uploadId){
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			db.delete(UserStatisEntity.class, WhereBuilder.b("upload_id", "=", uploadId));
		} catch (DbException e) {
			LogUtils.e("save UserStatisEntity error", e);
		}
	}
	
	public static UserStatisEntity findAllByUploadid(Context context,String uploadId){
		UserStatisEntity entit = null;
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			entit = db.findFirst(Selector.from(UserStatisEntity.class).where("upload_id", "=", uploadId));
		} catch (DbException e) {
			LogUtils.e("save UserStatisEntity error", e);
		}
		return entit;
	}
	
	public static void deleteUploadAll(Context context){
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			db.deleteAll(UserStatisEntity.class);
		} catch (DbException e) {
			LogUtils.e("save UserStatisEntity error", e);
		}
	}
	
	public static List<UserStatisEntity> findAll(Context context){
		List<UserStatisEntity> list = null;
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			list = db.findAll(Selector.from(UserStatisEntity.class).orderBy("id",true));
		} catch (DbException e) {
			LogUtils.e("save UserStatisEntity error", e);
		}
		return list;
	}
	
	/**
	 * Sorts by id with the descending flag and takes the first, so when several rows share a tag
	 * the one with the highest id is returned; null when none matches or the query fails.
	 */
	public static UserStatisEntity findFirstByTag(Context context,String tag){
		UserStatisEntity userStatis = null;
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			userStatis = db.findFirst(Selector.from(UserStatisEntity.class).where("tag", "=", tag).orderBy("id",true));
		} catch (DbException e) {
			LogUtils.e("save UserStatisEntity error", e);
		}
		return userStatis;
	}
	
	public static List<UserStatisEntity> findAllByType(Context context,int type){
		List<UserStatisEntity> list = null;
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			list = db.findAll(Selector.from(UserStatisEntity.class).where("type", "=", type).orderBy("id",true));
		} catch (DbException e) {
			LogUtils.e("save UserStatisEntity error", e);
		}
		return list;
	}
	
	
	public static List<UserStatisEntity> findAllByTag(Context context,String tag){
		List<UserStatisEntity> list = null;
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			list = db.findAll(Selector.from(UserStatisEntity.class).where("tag", "=", tag).orderBy("id",true));
		} catch (DbException e) {
			LogUtils.e("save UserStatisEntity error", e);
		}
		return list;
	}
	
	
	/**
	 * Returns 0 both when no row matches and when the query fails.
	 */
	public static long countByStatus(Context context,int status){
		 long count = 0;
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			count = db.count(Selector.from(UserStatisEntity.class).where("status", "=", status));
		} catch (DbException e) {
			LogUtils.e("save UserStatisEntity error", e);
		}
		return count;
	}
	
	/**
	 * Writes url, count and mark onto every row whose tag equals entivty.tag; other columns,
	 * including status and type, keep their stored values.
	 */
	public static void update(Context context,UserStatisEntity entivty) throws DbException{
		DbUtils db = DbUtilsProvider.getDbUtils();
		db.update(entivty, WhereBuilder.b("tag", "=", entivty.tag),  new String[]{ "url","count","mark"});
	}
	
	/**
	 * Looks the tag up first. When no row has it, the entity is saved as a new row.
	 */
	public static void addOrUpdate(Context context,UserStatisEntity entivty) throws DbException{
		DbUtils db = DbUtilsProvider.getDbUtils();
		//查找是否有该数据
		UserStatisEntity userStatis = findFirstByTag(context, entivty.tag);
		if(userStatis!=null){
			// Only url, count and mark change, and count is replaced rather than added to; the
			// insert branch writes every column.
			db.update(entivty, WhereBuilder.b("tag", "=", entivty.tag),  new String[]{ "url","count","mark"});
		}else{
			db.save(entivty);
		}
	}
	
	/**
	 * Changes only status, on rows matched by upload_id rather than by tag.
	 */
	public static void updateStatus(Context context,UserStatisEntity entivty) throws DbException{
		DbUtils db = DbUtilsProvider.getDbUtils();
		db.update(entivty, WhereBuilder.b("upload_id", "=", entivty.uploadId),  new String[]{ "status"});
	}
	
}
