/*
 * Holds one posted item with its author, message, face image URLs and pic, audio and video
 * references, plus optional nested Pic, Audio and Video objects that have their own ids and local
 * paths. Parcel support copies the scalar fields from localPath through video in one fixed order,
 * shared by the constructor and writeToParcel. The _id field and the nested picEntitys,
 * audioEntity and videoEntity are not written, so a copy made through a Parcel has them as 0 or
 * null.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;

import java.util.List;

/**
 * 附件实体类
 */
public class MediaEntity implements Parcelable {
	public String localPath;
	@Id
	public int _id;// primary key
	public int doid;
	public int uid;
	public String username;
	public String nickname;
	public String from;
	public String dateline;
	public String message;
	public String ip;
	public int mood;
	public int doingtype;
	public String bigface;
	public String middleface;
	public String smallface;
	public String pic;
	public String audio;
	public String video;

	/**
	* 图片
	*/
	public static class Pic {
		@Id
		public int _id;//primary key
		public String file;
		public String thumb;
		public String craeteTime;
		
		public String localPath;
	}
	
	/**图片集合*/
	public List<Pic> picEntitys;
	
	/**声音*/
	public Audio audioEntity;
	
	/**
	* 声音
	*/
	public static class Audio {
		@Id
		public int _id;//primary key
		public String file;
		public String craeteTime;
		public String duration;
		
		public String localPath;
	}
	
	/**
	* 视频
	*/
	public static class Video {
		@Id
		public int _id;//primary key
		public String file;
		public String craeteTime;
		public String thumb;
		
		public String localPath;
	}
	
	/**视频*/
	public Video videoEntity;
	
    public static final Parcelable.Creator<MediaEntity> CREATOR = new Parcelable.Creator<MediaEntity>() {
        public MediaEntity createFromParcel(Parcel in) {
            return new MediaEntity(in);
        }

        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };

    /**
     * localPath is read first, before doid, matching writeToParcel; the reads must stay aligned
     * with the writes.
     */
    public MediaEntity(Parcel in) {
        this.localPath = in.readString();
        
        this.doid = in.readInt();
        this.uid = in.readInt();
        this.username = in.readString();
        this.nickname = in.readString();
        this.from = in.readString();
        this.dateline = in.readString();
        this.message = in.readString();
        this.ip = in.readString();
        
        this.mood = in.readInt() ;
        this.doingtype =  in.readInt();
        
        this.bigface = in.readString();
        this.middleface = in.readString();
        this.smallface = in.readString();
        
        this.pic = in.readString();
        this.audio =  in.readString();
        this.video =  in.readString();
    }
    
	public MediaEntity() {
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes localPath first; any new field must be added at the same position in the
		// constructor above.
		dest.writeString(this.localPath);
		
		dest.writeInt(this.doid);
        dest.writeInt(this.uid);
        dest.writeString(this.username);
        dest.writeString(this.nickname);
        dest.writeString(this.from);
        dest.writeString(this.dateline);
        dest.writeString(this.message);
        dest.writeString(this.ip);
        
        dest.writeInt(this.mood);
        dest.writeInt(this.doingtype);
        
        dest.writeString(this.bigface);
        dest.writeString(this.middleface);
        dest.writeString(this.smallface);
        
        dest.writeString(this.pic);
        dest.writeString(this.audio);
        dest.writeString(this.video);
	}
	
}
