/*
 * Persists pending file uploads as rows of upload_request_entity through the DbUtils instance from
 * DbUtilsProvider, and turns a stored row back into a d object for the upload library. The
 * parameter map and file list are kept as JSON strings in the parameters and files columns and
 * parsed lazily into mapParams and listFiles, which act as caches. The static save and update
 * helpers that take a map and a list serialize them to JSON before writing. The two update
 * helpers, updateStatus, the single-row finder and deleteUploadid all match rows by upload_id.
 * getError maps known failure messages to user-facing text.
 */
package com.lordalor.chatbar.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alexbbb.uploadservice.FileToUpload;
import com.alexbbb.uploadservice.NameValue;
import com.alexbbb.uploadservice.d;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.db.DbUtilsProvider;
import com.lordalor.chatbar.util.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Table(name = "upload_request_entity")
public class UploadRequestEntity implements Parcelable{
	
	/**
	 * Status values stored in the status column; save() starts a row at STAUTS_CODE_INIT, while a
	 * field never set stays 0, the same value as STAUTS_CODE_ERROR.
	 */
	public static final int STAUTS_CODE_INIT=1;
	public static final int STAUTS_CODE_ERROR=0;
	public static final int STAUTS_CODE_UPLOADING=2;
	
	// 声音
	public static final int TYPE_COM_DNM=0;//IM 对等模式
	public static final int TYPE_VOI_WALL=1;//语音墙
	
	// 照片 
	public static final int TYPE_PIC_WALL=3;//照片墙
	public static final int TYPE_AYS_DNM=4;//IM 对等模式 //匿名的
	public static final int TYPE_AYS_HEAD=5;//头像
	
	// 视频
	public static final int TYPE_VIDEO_WALL=6;//视频
	public static final int TYPE_CHANEL_HEAD=7;//直播间头像

	
	public int id;
	
	@Column(column = "type")
	public int type;
	
	@Column(column = "upload_id") 
	public String uploadId;
	
	@Column(column = "url") 
	public String url;
	
	@Column(column = "files") 
	public String files;
	
	@Column(column = "parameters") 
	public String parameters;
	
	/**
	 * Parsed cache of parameters, filled on the first getMapParams() call or by setParams;
	 * setParams does not write it back to the parameters column.
	 */
	private Map<String, String> mapParams;
	
	private List<String> listFiles;
	
	@Column(column = "status") 
	public int status;
	
	
	public UploadRequestEntity() {
	
	}
	
	/**
	 * Reads id, uploadId, url, parameters and status in the order writeToParcel writes them; type
	 * and files are not carried, so a received copy has type 0 and files null, and its
	 * getListFiles() returns null.
	 */
	public UploadRequestEntity(Parcel in) {
		id=in.readInt();
		uploadId=in.readString();
		url=in.readString();
		parameters=in.readString();
		status=in.readInt();
	}
	
	
	
	public UploadRequestEntity(String uploadId,String url) {
		this.uploadId =uploadId;
		this.url=url;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Parses parameters on first use and caches the map; when parsing throws, the stack trace is
	 * printed, mapParams stays null and the parse is tried again on the next call. Once a map is
	 * cached, later changes to parameters are not seen.
	 */
	public Map<String,String> getMapParams(){
		if(mapParams==null){
			try {
				mapParams = JsonUtil.fromJson(parameters, HashMap.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mapParams;
	}
	
	/**
	 * 获取上传文件路径
	 */
	public List<String> getListFiles(){
		// Skips parsing when files is null or empty, which is what save() leaves for a null or
		// empty list, so the result is null then; a failed parse also leaves null and is retried
		// on the next call.
		if(listFiles==null&&!TextUtils.isEmpty(files)){
			try {
				listFiles = JsonUtil.fromJson(files, List.class,String.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return listFiles;
	}
	
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(uploadId);
		out.writeString(url);
		out.writeString(parameters);
		out.writeInt(status);
	}

 
	public static final Parcelable.Creator<UploadRequestEntity> CREATOR = new Parcelable.Creator<UploadRequestEntity>() {

		@Override
		public UploadRequestEntity createFromParcel(Parcel source) {
			return new UploadRequestEntity(source);
		}

		@Override
		public UploadRequestEntity[] newArray(int size) {
			return new UploadRequestEntity[size];
		}
	
	};
	
	
	/**
	 * Returns null when no parameter map can be obtained. Example: a map holding "a" -> "1" and
	 * files [x.mp3, y.jpg] give one NameValue("a","1") added to uploadRequest.i and two
	 * FileToUpload objects added to uploadRequest.g, built with file0 and file1 as their second
	 * argument.
	 */
	public d getUploadRequest(Context context){
		if(mapParams==null){
			getMapParams();
		}
		if(mapParams!=null){
			if(listFiles==null){
				getListFiles();
			} 
			
			d uploadRequest = new d(context,uploadId,url);
			//组合参数
			for (HashMap.Entry<String, String> entry : mapParams.entrySet()) { 
				String key=entry.getKey();
				String value=entry.getValue();
				NameValue nameValue = new NameValue(key,value);
				uploadRequest.i.add(nameValue);
			}  
			// 组合文件地址
			if(listFiles!=null&&listFiles.size()>0)
			for(int i=0;i<listFiles.size();i++){
				String path=listFiles.get(i);
				FileToUpload fileToUpload = new FileToUpload(path,"file"+i,"","");
				uploadRequest.g.add(fileToUpload);
			}
			return uploadRequest;
		}
		
		return null;
	}
	
	/**
	 * Returns null when the map lacks the key, and an empty string only when the map itself could
	 * not be obtained.
	 */
	public String get(String key){
		if(mapParams==null){
			getMapParams();
		}
		return mapParams!=null?mapParams.get(key):"";
	}
	
	
	/**
	 * setParams and setFiles only replace the in-memory caches; the parameters and files columns
	 * keep their old JSON until a static save or update that takes a map and a list serializes new
	 * values.
	 */
	public void setParams(Map<String, String> mapParams) {
		this.mapParams = mapParams;
	}

	public void setFiles(List<String> listFiles) {
		this.listFiles = listFiles;
	}
	
	
	/**
	 * Inserts the whole entity and lets DbException propagate, unlike the finders and deletes
	 * below, which log the error and return null, 0 or nothing.
	 */
	public static void save(Context context,UploadRequestEntity entity) throws DbException{
		DbUtils db = DbUtilsProvider.getDbUtils();
		db.save(entity);
	}
	
	
	public static void deleteUploadid(Context context,String uploadId){
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			db.delete(UploadRequestEntity.class, WhereBuilder.b("upload_id", "=", uploadId));
		} catch (DbException e) {
			LogUtils.e("save UploadRequestEntity error", e);
		}
	}
	
	public static UploadRequestEntity findAllByUploadid(Context context,String uploadId){
		UploadRequestEntity entit = null;
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			entit = db.findFirst(Selector.from(UploadRequestEntity.class).where("upload_id", "=", uploadId));
		} catch (DbException e) {
			LogUtils.e("save UploadRequestEntity error", e);
		}
		return entit;
	}
	
	public static void deleteUploadAll(Context context){
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			db.deleteAll(UploadRequestEntity.class);
		} catch (DbException e) {
			LogUtils.e("save UploadRequestEntity error", e);
		}
	}
	
	public static List<UploadRequestEntity> findAll(Context context){
		List<UploadRequestEntity> list = null;
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			// orderBy with true sets the descending flag, so the highest id comes first;
			// findAllByType and findAllByStatus use the same ordering. On a DbException null is
			// returned, not an empty list.
			list = db.findAll(Selector.from(UploadRequestEntity.class).orderBy("id",true));
		} catch (DbException e) {
			LogUtils.e("save UploadRequestEntity error", e);
		}
		return list;
	}
	
	public static List<UploadRequestEntity> findAllByType(Context context,int type){
		List<UploadRequestEntity> list = null;
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			list = db.findAll(Selector.from(UploadRequestEntity.class).where("type", "=", type).orderBy("id",true));
		} catch (DbException e) {
			LogUtils.e("save UploadRequestEntity error", e);
		}
		return list;
	}
	
	
	public static List<UploadRequestEntity> findAllByStatus(Context context,int status){
		List<UploadRequestEntity> list = null;
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			list = db.findAll(Selector.from(UploadRequestEntity.class).where("status", "=", status).orderBy("id",true));
		} catch (DbException e) {
			LogUtils.e("save UploadRequestEntity error", e);
		}
		return list;
	}
	
	
	/**
	 * Returns 0 both when no row has the status and when the count query fails.
	 */
	public static long countByStatus(Context context,int status){
		 long count = 0;
		try {
			DbUtils db = DbUtilsProvider.getDbUtils();
			count = db.count(Selector.from(UploadRequestEntity.class).where("status", "=", status));
		} catch (DbException e) {
			LogUtils.e("save UploadRequestEntity error", e);
		}
		return count;
	}
	
	/**
	 * Overwrites only url, files and parameters of rows with the same upload_id; type and status
	 * keep their stored values. updateStatus below writes status alone under the same match.
	 */
	public static void update(Context context,UploadRequestEntity entivty) throws DbException{
		DbUtils db = DbUtilsProvider.getDbUtils();
		db.update(entivty, WhereBuilder.b("upload_id", "=", entivty.uploadId),  new String[]{ "url","files","parameters"});
	}
	
	public static void updateStatus(Context context,UploadRequestEntity entivty) throws DbException{
		DbUtils db = DbUtilsProvider.getDbUtils();
		db.update(entivty, WhereBuilder.b("upload_id", "=", entivty.uploadId),  new String[]{ "status"});
	}
	
	/**
	 * Saves with type TYPE_COM_DNM.
	 */
	public static UploadRequestEntity save(Context context,String uploadId,String url,List<String> files,Map<String, String> paramsMap){
		return save(context, TYPE_COM_DNM, uploadId, url, files, paramsMap);
	}
	
	/**
	 * Builds and inserts a new row at STAUTS_CODE_INIT; files is serialized only for a non-empty
	 * list, so an empty list leaves the column null. Any exception, including one from save(), is
	 * logged and the entity is still returned, so the caller cannot tell whether the row was
	 * written.
	 */
	public static UploadRequestEntity save(Context context,int type,String uploadId,String url,List<String> files,Map<String, String> paramsMap){
		UploadRequestEntity entity=new UploadRequestEntity(uploadId,url);
		try {
			entity.type =type;
			entity.mapParams = paramsMap;
			entity.listFiles = files;
			if(files!=null&&files.size()>0)
			entity.files = JsonUtil.toJson(files);
			entity.parameters = JsonUtil.toJson(paramsMap);
			entity.status=STAUTS_CODE_INIT;
			save(context, entity);
		} catch (Exception e) {
			LogUtils.e("save UploadRequestEntity error", e);
		}
		return entity;
	}
	
	/**
	 * Updates url, files and parameters of an existing row. With no row for uploadId it inserts
	 * through save(), and type and status stay 0, which equal TYPE_COM_DNM and STAUTS_CODE_ERROR.
	 */
	public static UploadRequestEntity update(Context context,String uploadId,String url,List<String> files,Map<String, String> paramsMap){
		UploadRequestEntity entity=new UploadRequestEntity(uploadId,url);
		try {
			entity.mapParams = paramsMap;
			entity.listFiles = files;
			// Unlike save(), files is serialized even when the list is null or empty.
			entity.files = JsonUtil.toJson(files);
			entity.parameters = JsonUtil.toJson(paramsMap);
			// findAllByUploadid returns null on a DbException as well as on no match, so a failed
			// lookup leads to an insert.
			if(findAllByUploadid(context, uploadId)==null){
				save(context, entity);
			}else{
				update(context, entity);
			}
		} catch (Exception e) {
			LogUtils.e("save UploadRequestEntity error", e);
		}
		return entity;
	}

	
	/**
	 * Falls back to the general failure text when the exception or its message is null, or the
	 * message is not a key of UPLOAD_ERROR_MAP.
	 */
	public static String getError(Exception e){
		String error=e!=null?e.getMessage():null;
		if(e!=null&&error!=null&&UPLOAD_ERROR_MAP.containsKey(error)){
			return UPLOAD_ERROR_MAP.get(error);
		}
		return "意外错误,上传失败,请检查网络";
	} 
	
	
	/**
	 * Same lookup for a raw message string; a null or unknown key gives the general failure text.
	 */
	public static String getError(String error){
		error = UPLOAD_ERROR_MAP.get(error);
		if(error==null){
			error ="意外错误,上传失败,请检查网络";
		}
		return error;
	}
	
	/**
	 * Keys must equal the exception message exactly; a message differing in any character falls
	 * back to the general text.
	 */
	public static final HashMap<String,String> UPLOAD_ERROR_MAP  =new  HashMap<String, String>() {
		private static final long serialVersionUID = -2563182056271063604L;
		{
			put("no exsits file", "上传的文件都不在了,删除后重新上传吧");
			put("max 5 task", "只能同时允许5个上传任务,请等待上传完毕之后再点击上传");
			put("aready run", "文件已经在上传了哦");
		}
	};

}
