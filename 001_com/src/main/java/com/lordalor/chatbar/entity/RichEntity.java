/*
 * Describes one user entry from the list fetched by page and coordinates, and registers that
 * request address with its three parameter keys when the class loads. Its nineteen fields travel
 * through a Parcel. The Parcel constructor and writeToParcel list them in the same order, so a
 * field added to one must go in at the same position in the other, or every later value is read
 * from the wrong slot.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RichEntity extends BaseRequestParams implements Parcelable {
    /**
     * 按页和经纬度获取列表
     */
    public static String GET_RICH = "chatbar_space.php?do=rich";
    public static final String[] GET_RICH_PARAMS_KEY = new String[]{"page", "longitude", "latitude"};

    static{
        REQUEST_PARAMS_KEY.put(GET_RICH, GET_RICH_PARAMS_KEY);

    }
    /**
     * uid, sex, the three birth fields, avatar and age are ints; the rest, including latitude and
     * longtude, are strings.
     */
    public int uid;
    public String username;
    public String nickname;
    public String chatbarnum;
    public String allnum;
    public String mobile;
    public int sex;
    public String note;
    public int birthyear;
    public int birthmonth;
    public int birthday;
    public int avatar;
    public String latitude;
    public String longtude;
    public int age;
    public String bigface;
    public String middleface;
    public String smallface;
    public String distance;

    //存在parcel里面，取出来的时候，按照存入的(顺序)取。
    public RichEntity(Parcel source){
        uid = source.readInt();
        username =  source.readString();
        nickname =  source.readString();
        chatbarnum =  source.readString();
        allnum=  source.readString();
        mobile =  source.readString();
        sex = source.readInt();
        note =  source.readString();
        birthyear = source.readInt();
        birthmonth = source.readInt();
        birthday = source.readInt();
        avatar = source.readInt();
        latitude =  source.readString();
        longtude =  source.readString();
        age =  source.readInt();
        bigface =  source.readString();
        middleface =  source.readString();
        smallface =  source.readString();
        distance = source.readString();
    }

    public  RichEntity(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings are mixed in a fixed sequence. For example, uid goes first with
        // writeInt and username next with writeString, so the reader must call readInt and then
        // readString.
        dest.writeInt(uid);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(chatbarnum);
        dest.writeString(allnum);
        dest.writeString(mobile);
        dest.writeInt(sex);
        dest.writeString(note);
        dest.writeInt(birthyear);
        dest.writeInt(birthmonth);
        dest.writeInt(birthday);
        dest.writeInt(avatar);
        dest.writeString(latitude);
        dest.writeString(longtude);
        dest.writeInt(age);
        dest.writeString(bigface);
        dest.writeString(middleface);
        dest.writeString(smallface);
        dest.writeString(distance);
    }
    //parcel对象
    public static final Creator<RichEntity> CREATOR = new RichEntityCreator();
}
