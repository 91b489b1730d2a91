/*
 * Holds one chat group's permission switches as int fields, identified by id and tagid, and
 * carries them between components through Parcel.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群权限
 */
public class Privilege  extends BaseRequestParams implements Parcelable{
    /**
     * Both ids go first in the parcel, ahead of the permission flags.
     */
    public int id;
    public int tagid;
    
    public int addin;//加入聊吧
    public int cryptonym;//匿名发言
    public int showsite;//显示所在区域
    
    public int setpic;//设置聊吧图片
    public int settalkpic;//设置消息缩略图
    public int setgrouppic;//设置照片墙图片
    
    public int kick;//踢成员
    public int approveadd;//审核加入
    
    public int alternick;//修改聊吧成员昵称
    public int setlevel;//设置等级
    
    /**
     * Android uses CREATOR to rebuild Privilege objects from a Parcel.
     */
    public static final Parcelable.Creator<Privilege> CREATOR = new Parcelable.Creator<Privilege>() {
        public Privilege createFromParcel(Parcel in) {
            return new Privilege(in);
        }

        public Privilege[] newArray(int size) {
            return new Privilege[size];
        }
    };

    /**
     * Every field is written and read here. The order here
     * differs from the declaration order and must match writeToParcel field for field.
     */
    public Privilege(Parcel in) {
    	this.id = in.readInt();
    	this.tagid = in.readInt();
        this.addin = in.readInt();
        this.cryptonym = in.readInt();
        // kick is read fifth, right after cryptonym, mirroring writeToParcel.
        this.kick = in.readInt();
        
        this.approveadd = in.readInt();
        this.settalkpic = in.readInt();
        this.setgrouppic = in.readInt();
        this.alternick = in.readInt();
        
    	this.showsite = in.readInt();
    	this.setlevel = in.readInt();
    	this.setpic = in.readInt();
    }
    
    public Privilege() {
        
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// Writes twelve ints in this sequence. If one is added, moved or dropped without the same
    	// change in the constructor, later flags land in the wrong fields; for example, showsite's
    	// value would be read into setlevel.
    	dest.writeInt(this.id) ;
    	dest.writeInt(this.tagid) ;
        dest.writeInt(this.addin) ;
        dest.writeInt(this.cryptonym) ;
        dest.writeInt(this.kick) ;
        
        dest.writeInt(this.approveadd) ;
        dest.writeInt(this.settalkpic) ;
        dest.writeInt(this.setgrouppic) ;
        dest.writeInt(this.alternick) ;
        
    	dest.writeInt(this.showsite) ;
        dest.writeInt(this.setlevel) ;
        dest.writeInt(this.setpic) ;
    }

}
