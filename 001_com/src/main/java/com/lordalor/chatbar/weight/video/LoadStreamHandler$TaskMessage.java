/*
 * Holds one download task's addresses, flags, byte counts and progress, and writes them to an
 * Android Parcel and reads them back field by field.
 */
package com.lordalor.chatbar.weight.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务文件下载模型
 */
final class LoadStreamHandler$TaskMessage implements Parcelable {

    /**
     * Parcelable requires this static CREATOR field; Android uses it to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<LoadStreamHandler$TaskMessage> CREATOR = new TaskMessageCreator();

    public String url;// 文件在服务器的地址
    public String localPath;// 文件保存在本地的地址
    public boolean completed = false;// 任务是否已经结束
    public boolean success = false;// 任务文件是否已经下载成功
    public boolean paused = false;
    public int errorCode = 0;// 下载完成后的返回代码
    public long totalBytes = 0;// 当前下载任务文件总大小(单位：字节)
    public long downloadedBytes = 0;// 当前下载任务已下载文件大小(单位：字节)
    public int state =0;// 任务状态
    /**
     * Defaults to 0.1, not 0, both here and in the no-argument constructor.
     */
    public double progress = 0.1;// 任务下载进度

    public LoadStreamHandler$TaskMessage() {
        url = null;
        localPath = null;
        completed = false;
        success = false;
        paused = false;
        errorCode = 0;
        totalBytes = 0;
        downloadedBytes = 0;
        state = 0;
        progress = 0.1;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with booleans stored as
     * ints where 1 means true. Changing the order on only one side shifts every later field.
     */
    public LoadStreamHandler$TaskMessage(Parcel in) {
        url = in.readString();
        localPath = in.readString();
        completed = in.readInt()==1?true:false;
        success = in.readInt()==1?true:false;
        paused = in.readInt()==1?true:false;
        errorCode = in.readInt();
        totalBytes = in.readLong();
        downloadedBytes = in.readLong();
        state = in.readInt();
        progress = in.readDouble();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.localPath);
        dest.writeInt(this.completed?1:0);
        dest.writeInt(this.success?1:0);
        dest.writeInt(this.paused?1:0);
        dest.writeInt(this.errorCode);
        dest.writeLong(this.totalBytes);
        dest.writeLong(this.downloadedBytes);
        dest.writeInt(this.state);
        dest.writeDouble(this.progress);
    }
}
