/*
 * Describes one service record whose pic, audio and video fields hold JSON arrays that the getters
 * decode into item lists. getPics feeds getServiceContent, which pairs note with RichImage entries
 * built from each picture's picid and file. Static twins do the same for strings passed in. Only
 * some fields cross a Parcel, through writeToParcel and the matching constructor used by
 * MyServiceCreator.
 */
package com.lordalor.chatbar.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.weight.RichContent;
import com.lordalor.chatbar.weight.RichImage;

import java.util.ArrayList;
import java.util.List;

public class MyService implements Parcelable {
	public int id;
	public int serviceid;
	public int uid;
	public double price;
	public String title;// 服务标题
	public String note; // 服务内容
	public String audio;
	public String pic;
	public String video;
	public int status; // 1-开启；0-关闭
	public int edit = 1; // Integer 服务是否可编辑
	public String service; // "1\u8BED\u97F3,2\u89C6\u9891,3\u7F51\u7EDC"
	public String servicenode; // 服务的关联枢纽
	public String positive; // 好评率
	public String negative; // 差评率
	public String click_6; // 一周点击次数
	public MyService() {
	}

	/**
	 * Reads nine fields in the order writeToParcel writes them; audio, pic, video, positive,
	 * negative and click_6 stay null and edit keeps its initial 1.
	 */
	public MyService(Parcel in) {
		id = in.readInt();
		serviceid = in.readInt();
		uid = in.readInt();
		price = in.readDouble();
		title = in.readString();
		note = in.readString(); // 服务内容
		status = in.readInt(); // 1-开启；0-关闭
		service = in.readString(); // "1\u8BED\u97F3,2\u89C6\u9891,3\u7F51\u7EDC"
		servicenode = in.readString(); // 服务的关联枢纽
	}
	
	private List<MyServicePictureItem> pics;
	/**
	 * Reuses one cached list, clearing and refilling it from pic on each call, so a list returned
	 * earlier changes too; an empty pic gives an empty list.
	 */
	public List<MyServicePictureItem> getPics() {
		if (pics==null) {
			pics = new ArrayList<MyServicePictureItem>();
		}
		pics.clear();
		if (!TextUtils.isEmpty(pic)) {
			MyServicePictureItem[] picArray=JsonUtil.fromJsonArray(pic, MyServicePictureItem.class);
			for (MyServicePictureItem myServicePictureItem : picArray) {
				pics.add(myServicePictureItem);
			}
		}
		return pics;
	}
	
	/**
	 * Builds a fresh list on each call, so the result is independent of any MyService instance.
	 */
	public static List<MyServicePictureItem> getPics(String pic) {
		List<MyServicePictureItem> pics = new ArrayList<MyServicePictureItem>();
		pics.clear();
		if (!TextUtils.isEmpty(pic)) {
			MyServicePictureItem[] picArray=JsonUtil.fromJsonArray(pic, MyServicePictureItem.class);
			for (MyServicePictureItem myServicePictureItem : picArray) {
				pics.add(myServicePictureItem);
			}
		}
		return pics;
	}
	
	/**
	 * Each picid must parse as an int, or Integer.parseInt throws NumberFormatException and no
	 * content is returned.
	 */
	public RichContent getServiceContent() {
		RichContent content=new RichContent();
		List<RichImage> richImage=new ArrayList<RichImage>();
		List<MyServicePictureItem> picList = getPics();
		for(MyServicePictureItem id:picList){
			RichImage rich=new RichImage();
			rich.id=Integer.parseInt(id.picid);
			rich.uri= Uri.parse(id.file);
			richImage.add(rich);
		}
		content.text=note;
		content.images=richImage;
		return content;
	};
	
	public static RichContent getServiceContent(String note,String pic) {
		RichContent content=new RichContent();
		List<RichImage> richImage=new ArrayList<RichImage>();
		List<MyServicePictureItem> picList = getPics(pic);
		for(MyServicePictureItem id:picList){
			RichImage rich=new RichImage();
			rich.id=Integer.parseInt(id.picid);
			rich.uri= Uri.parse(id.file);
			richImage.add(rich);
		}
		content.text=note;
		content.images=richImage;
		return content;
	};
	
	private List<MyServiceAudioItem> audios;
	/**
	 * Follows the same cached clear-and-refill pattern as getPics, reading the audio field.
	 */
	public List<MyServiceAudioItem> getAudios() {
		if (audios==null) {
			audios = new ArrayList<MyServiceAudioItem>();
		}
		audios.clear();
		if (!TextUtils.isEmpty(audio)) {
			MyServiceAudioItem[] audioArray=JsonUtil.fromJsonArray(audio, MyServiceAudioItem.class);
			for (MyServiceAudioItem myServiceAudioItem : audioArray) {
				audios.add(myServiceAudioItem);
			}
		}
		return audios;
	}
	
	private List<MyServiceVideoItem> videos;
	/**
	 * Same pattern again, reading the video field.
	 */
	public List<MyServiceVideoItem> getVideos() {
		if (videos==null) {
			videos = new ArrayList<MyServiceVideoItem>();
		}
		videos.clear();
		if (!TextUtils.isEmpty(video)) {
			MyServiceVideoItem[] videoArray=JsonUtil.fromJsonArray(video, MyServiceVideoItem.class);
			for (MyServiceVideoItem myServiceVideoItem : videoArray) {
				videos.add(myServiceVideoItem);
			}
		}
		return videos;
	}
	
	/**此服务是否可用*/
	public boolean isAvailable() {
		// Any nonzero status counts as available, not only 1.
		return 0!=status;
	}

	/**
	 * True only when edit is 0; the default of 1 means a new service is not basic.
	 */
	public boolean isBaseService() {
		return 0==edit;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order must match the Parcel constructor field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(serviceid);
		dest.writeInt(uid);
		dest.writeDouble(price);
		dest.writeString(title);
		dest.writeString(note); // 服务内容
		dest.writeInt(status); // 1-开启；0-关闭
		dest.writeString(service); // "1\u8BED\u97F3,2\u89C6\u9891,3\u7F51\u7EDC"
		dest.writeString(servicenode); // 服务的关联枢纽
	}
	
	public static final Parcelable.Creator<MyService> CREATOR = new MyServiceCreator();
}
