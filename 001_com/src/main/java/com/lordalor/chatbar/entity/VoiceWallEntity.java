/*
 * Holds one voice wall item from the server and passes it between components as a Parcelable. Its
 * static block registers the parameter names for the list, upload and like paths in
 * REQUEST_PARAMS_KEY, inherited from BaseRequestParams, keyed by the path string. The Parcel
 * constructor and writeToParcel move the same 26 fields in the same order.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;

public class VoiceWallEntity extends BaseRequestParams implements Parcelable{
	
	@Id
	public String _id;// 数据库
	/**
	 * 列表地址
	 * 参数--"page","longitude","latitude"
	 */
	public static String VOICE_LIST = "chatbar_space.php?do=audio&view=all";
	public static final String VOICE_LIST_PARAMS_KEY[] = new String[] {
		"page" ,"longitude", "latitude"
	};
	// 上传文件地址
	public static String VOICE_UP_FILE = "chatbar_cp.php?ac=upload&yyy=97";
	public static final String VOICE_UP_FILE_PARAMS_KEY[] = new String[] {
		"audiowall","uploadaudiowallsubmit"
	};
	// 点赞
	public static String VOICE_UP = "chatbar_cp.php?ac=click&op=add&clickid=6&idtype=audioid&id=24&kkkk=103";
	public static final String VOICE_UP_PARAMS_KEY[] = new String[] {
		"id" ,"uploadaudiowallsubmit"	
	};

	// 注册各请求地址对应的参数名
	static {
		// Entries are keyed by the path strings as they are when the class initializes, and the
		// path fields are not final, so a later assignment to VOICE_LIST, VOICE_UP_FILE or
		// VOICE_UP leaves the entries under the old key. The entries exist only once this class
		// has been initialized.
		REQUEST_PARAMS_KEY.put(VOICE_LIST, VOICE_LIST_PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(VOICE_UP_FILE, VOICE_UP_FILE_PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(VOICE_UP, VOICE_UP_PARAMS_KEY);
	}


	public static final Parcelable.Creator<VoiceWallEntity> CREATOR = new Parcelable.Creator<VoiceWallEntity>() {
		@Override
		public VoiceWallEntity createFromParcel(Parcel source) {
			return new VoiceWallEntity(source);
		}
		@Override
		public VoiceWallEntity[] newArray(int size) {
			return new VoiceWallEntity[size];
		}
	};

	public VoiceWallEntity() {

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a field added to one must be
	 * added at the same position in the other, or every later value shifts. _id and isPlay are not
	 * carried.
	 */
	public VoiceWallEntity(Parcel in) {
		lasttime = in.readString();  
		count= in.readString();//次数
		uid= in.readString();//id
		username = in.readString();//username
		nickname= in.readString();
		mobile= in.readString();
		sex= in.readString();
		birthyear= in.readString();
		birthmonth= in.readString();
		birthday= in.readString();
		iscall= in.readString();
		baiduuserid= in.readString();
		baiduchannelid= in.readString();
		latitude= in.readString();
		longitude= in.readString();
		dateline= in.readString();
		click_6 = in.readString();
		filepath= in.readString();
		audioid= in.readString();
		age= in.readString();
		bigface= in.readString();
		middleface= in.readString();
		smallface= in.readString();
		length= in.readLong();
		isclick= in.readInt();
		distance = in.readString();// 距离
	}

	/**
	 * Not parceled, so a received copy starts with isPlay false.
	 */
	public boolean isPlay;
	
	public String count;
	public String lasttime; //	发表时间
	public String uid ; //	id
	public String username ; //	用户名
	public String nickname ; //	昵称
	public String mobile;
	public String sex ;
	public String birthyear ;
	public String birthmonth ;
	public String birthday ;
	public String iscall ;
	public String baiduuserid ;
	public String baiduchannelid ;
	public String latitude ;
	public String longitude ;
	public String dateline ;
	public String click_6 ;
	public String filepath ; //	地址
	public String audioid ;
	public String age ; //	年龄
	public String bigface ;
	public String middleface ;
	public String smallface ;
	
	public long length ; //	多长时间
	public int isclick; //是否点赞了
	
	public String distance;// 距离

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(lasttime);
		out.writeString(count);
		out.writeString(uid);
		out.writeString(username);
		out.writeString(nickname);
		out.writeString(mobile);
		out.writeString(sex);
		out.writeString(birthyear);
		out.writeString(birthmonth);
		out.writeString(birthday);
		out.writeString(iscall);
		out.writeString(baiduuserid);
		out.writeString(baiduchannelid);
		out.writeString(latitude);
		out.writeString(longitude);
		out.writeString(dateline);
		out.writeString(click_6);
		out.writeString(filepath);
		out.writeString(audioid);
		out.writeString(age);
		out.writeString(bigface);
		out.writeString(middleface);
		out.writeString(smallface);
		out.writeLong(length);
		out.writeInt(isclick);
		out.writeString(distance);
	}


}
