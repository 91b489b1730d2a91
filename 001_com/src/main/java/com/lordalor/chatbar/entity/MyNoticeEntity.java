/*
 * Holds one notice with its sender, type, status, text, dateline and count, plus an optional magic
 * name and picture, and passes it between components through Parcel. It extends BaseRequestParams
 * but registers no endpoint keys of its own.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的消息实体类
 */
public class MyNoticeEntity extends BaseRequestParams implements Parcelable {

    public int msgid;
    public String bigface;
    public int uid;
    public int type;
    public int status;

    public String nickname;
    public String message;
    public String title;
    /**
     * Stored as a long and written with writeLong, so the constructor must read it with readLong
     * at the same position.
     */
    public long dateline;

    public String magicname;
    public String magicpic;
    public int count;
    public static final Parcelable.Creator<MyNoticeEntity> CREATOR = new Parcelable.Creator<MyNoticeEntity>() {
        public MyNoticeEntity createFromParcel(Parcel in) {
            return new MyNoticeEntity(in);
        }

        public MyNoticeEntity[] newArray(int size) {
            return new MyNoticeEntity[size];
        }
    };

    public MyNoticeEntity(Parcel in) {
        this.msgid = in.readInt();
        this.bigface = in.readString();
        this.uid = in.readInt();
        this.type = in.readInt();

        this.status = in.readInt();
        this.nickname = in.readString();
        this.message = in.readString();
        this.title = in.readString();

        this.dateline = in.readLong();

        // count is read before magicname and magicpic, unlike the declaration order, because
        // writeToParcel writes it there; the two methods must change together.
        this.count = in.readInt();
        this.magicname = in.readString();
        this.magicpic = in.readString();
    }

    public MyNoticeEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgid);
        dest.writeString(this.bigface);
        dest.writeInt(this.uid);
        dest.writeInt(this.type);

        dest.writeInt(this.status);
        dest.writeString(this.nickname);
        dest.writeString(this.message);
        dest.writeString(this.title);

        dest.writeLong(this.dateline);

        // Keeps the constructor's order: count, then magicname, then magicpic.
        dest.writeInt(this.count);
        dest.writeString(this.magicname);
        dest.writeString(this.magicpic);
    }

}
