/*
 * Carries a tagged user's id, tag nickname and three face image addresses as a Parcelable, with no
 * other logic.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Taguser extends BaseRequestParams implements Parcelable{

    public String uid;
    public String tagnick;
    public String bigface;
    public String middleface;
    public String smallface;
    public Taguser(){}

    public Taguser(Parcel source){
        // All five fields are strings, including uid, so both sides use the string methods in the
        // same order as writeToParcel.
        uid = source.readString();
        tagnick = source.readString();
        bigface = source.readString();
        middleface = source.readString();
        smallface = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(tagnick);
        dest.writeString(bigface);
        dest.writeString(middleface);
        dest.writeString(smallface);
    }

    //parcel对象
    public static final Creator<Taguser> CREATOR = new TaguserCreator();
}
