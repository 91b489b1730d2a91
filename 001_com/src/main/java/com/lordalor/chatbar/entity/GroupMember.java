/*
 * Represents one member of a group chat and also sends the group-member HTTP requests. Instances
 * pass between Android components through Parcel, and the constructor reads fields in exactly the
 * order writeToParcel writes them. Helper methods turn the numeric codes in grade, sex and iscall
 * into booleans, and turn the raw distance and lastactivity strings into display text and a Date.
 * Each static request method builds a POST to the server address held by MobileApplication, adds
 * the current user's uid as lbuid, and hands the reply to the caller's AsyncHttpResponseHandler.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.location.BDLocation;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.DistanceFormatter;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 群成员实体类
 */
public class GroupMember implements Parcelable {
    
    public int uid;
    public String tagnick;//群聊中的昵称
    
    public String nickname;//昵称
    /**
     * isAdmin, isOwner and isNormalMember compare against these codes, and requestAddAdmin and
     * requestRevokeAdmin send 8 and 0; any other value makes all three predicates false.
     */
    public int grade;//群级别：0 普通成员，8 管理员，9 群主
    
    public String bigface;
    public String middleface;
    public String smallface;
    /**
     * isMale treats 1 as male and isFemale treats 2 as female; any other value, such as 0, makes
     * both false.
     */
    public int sex;
    
    public String longitude;
    public String latitude;
    /**
     * Seconds since the epoch as decimal text; getLastActivityDate turns it into a Date.
     */
    public String lastactivity;
    public int birthyear;
    public int birthmonth;
    public int birthday;
    
    public int iscall;//能否语聊，1为是
    
    public int age;
    public int price;//价格
    
    /**
     * Kept as raw numeric text; getDistanceCalculated parses it before formatting it for display.
     */
    public String distance;//距离
    
    public String note;//备注
    
    
    /**
     * Android uses CREATOR to rebuild GroupMember objects from a Parcel.
     */
    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
        public GroupMember createFromParcel(Parcel in) {
            return new GroupMember(in);
        }
        
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
    
    /**
     * Reads fields in the same order writeToParcel writes them; adding or moving a field in only
     * one of the two methods shifts every later value.
     */
    public GroupMember(Parcel in) {
        this.uid = in.readInt();
        this.tagnick = in.readString();
        
        this.nickname = in.readString();
        this.grade = in.readInt();
        
        this.bigface = in.readString();
        this.middleface = in.readString();
        this.smallface = in.readString();
        
        this.sex = in.readInt();
        
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.lastactivity = in.readString();
        this.birthyear = in.readInt();
        this.birthmonth = in.readInt();
        this.birthday = in.readInt();
        
        this.iscall = in.readInt();
        
        this.age = in.readInt();
        this.price = in.readInt();
        
        this.distance = in.readString();
        
        this.note = in.readString();
    }
    
    public GroupMember() {
    }
    
    public boolean isAdmin() {
        return 8 == grade;
    }
    
    public boolean isNormalMember() {
        return 0 == grade;
    }
    
    
    public boolean isOwner() {
        return 9 == grade;
    }
    
    public boolean isCall() {
        return 1 == iscall;
    }
    
    public boolean isMale() {
        return 1 == sex;
    }
    
    public boolean isFemale() {
        return 2 == sex;
    }
    
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(tagnick);
        
        dest.writeString(nickname);
        dest.writeInt(grade);
        
        dest.writeString(bigface);
        dest.writeString(middleface);
        dest.writeString(smallface);
        dest.writeInt(sex);
        
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(lastactivity);
        dest.writeInt(birthyear);
        dest.writeInt(birthmonth);
        dest.writeInt(birthday);
        
        dest.writeInt(this.iscall);
        
        dest.writeInt(this.age);
        dest.writeInt(this.price);
        
        dest.writeString(this.distance);
        
        dest.writeString(this.note);
    }
    
    /**
     * 格式化距离
     */
    public String getDistanceCalculated() {
        // Starts from the raw string, so null, empty or unparsable input is returned unchanged and
        // nothing is thrown.
        String result = distance;
        
        if (null != distance) {
            if (0 != distance.length()) {
                try {
                    // Text that is not a number, such as "12km", throws here; the catch below
                    // leaves result as the raw text.
                    result = DistanceFormatter.formatDistance(Double.valueOf(Double.parseDouble(distance)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return result;
    }
    
    /**
     * 转换成日期对象
     * 返回最后在线时间
     */
    public Date getLastActivityDate() {
        Date date = null;
        
        try {
            if (null != lastactivity) {
                // Strings shorter than six characters give null, so a value like "0" counts as no
                // time.
                if (6 <= lastactivity.length()) {
                    // lastactivity 以秒为单位，补成毫秒
                    long milliseconds = Long.parseLong(lastactivity + "000");
                    // Example: "123456" becomes "123456000", which is 123456000 ms. Non-digit text
                    // makes parseLong throw, and the catch leaves date null.
                    date = new Date(milliseconds);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return date;
    }
    
    /**
     * 请求群成员
     */
    public static void requestGroupMembers(String tagId, AsyncHttpResponseHandler handler) {
        // Posts do=mtag and op=groupuser for the given tag, together with the device's current
        // coordinates.
        StringBuffer sb = new StringBuffer();
        sb.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("do", "mtag");
        params.put("op", "groupuser");
        params.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
        params.put("tagid", tagId);
        
        // The location is read at call time, and its longitude and latitude are sent as decimal
        // strings built by concatenating with "".
        BDLocation location = MobileApplication.getInstance().getLocation();
        params.put("longitude", location.getLongitude() + "");
        params.put("latitude", location.getLatitude() + "");
        
        // MyRequestParams2 receives the URL buffer and the parameter map, and the finished URL and
        // parameters are then posted.
        MyRequestParams2 requestParams = new MyRequestParams2(sb, null, params);
        HttpUtils2.sendPostRequest(sb.toString(), requestParams, handler);
    }
    
    /**
     * 踢出群成员
     */
    public static void requestKickMember(String tagId, String uids, AsyncHttpResponseHandler handler) {
        // uids is sent unchanged under the key uid, with ac=mtag and op=kickuser; the grade
        // request below uses the key uids instead.
        StringBuffer sb = new StringBuffer();
        sb.append(MobileApplication.getInstance().serverAddress).append("chatbar_cp.php");
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ac", "mtag");
        params.put("op", "kickuser");
        params.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
        params.put("tagid", tagId);
        params.put("uid", uids);
        
        MyRequestParams2 requestParams = new MyRequestParams2(sb, null, params);
        HttpUtils2.sendPostRequest(sb.toString(), requestParams, handler);
    }
    
    /**
     * 添加管理员
     */
    public static void requestAddAdmin(String tagId, String uid, AsyncHttpResponseHandler handler) {
        // Grade 8 is the code that isAdmin checks for.
        requestSetMemberGrade(tagId, "8", uid, handler);
    }
    
    /**
     * 设置群成员角色级别
     */
    private static void requestSetMemberGrade(String tagId, String grade, String uids, AsyncHttpResponseHandler handler) {
        // Shared by requestAddAdmin and requestRevokeAdmin. grade is passed as a string and sent
        // with op=manage and subop=members.
        StringBuffer sb = new StringBuffer();
        sb.append(MobileApplication.getInstance().serverAddress).append("chatbar_cp.php");
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ac", "mtag");
        params.put("op", "manage");
        params.put("subop", "members");
        params.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
        params.put("tagid", tagId);
        params.put("uids", uids);
        params.put("grade", grade);
        
        MyRequestParams2 requestParams = new MyRequestParams2(sb, null, params);
        HttpUtils2.sendPostRequest(sb.toString(), requestParams, handler);
    }
    
    /**
     * 取消群管理员身份
     */
    public static void requestRevokeAdmin(String tagId, String uid, AsyncHttpResponseHandler handler) {
        // Grade 0 returns the member to the level that isNormalMember checks for.
        requestSetMemberGrade(tagId, "0", uid, handler);
    }
    
}
