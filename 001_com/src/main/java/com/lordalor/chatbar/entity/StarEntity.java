/*
 * Carries one star record (an id, a name, sex and two file paths) and moves between Android
 * components as a Parcelable.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StarEntity extends BaseRequestParams  implements Parcelable{

    public int id;
    public String starname;
    public int sex;
    public String filepath;
    public String thumb;

    public StarEntity(){}
    public StarEntity(Parcel source){
        // Reads id, starname, sex, filepath and thumb in the same order writeToParcel writes them;
        // any mismatch would shift every later value.
        id = source.readInt();
        starname = source.readString();
        sex = source.readInt();
        filepath = source.readString();
        thumb = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(starname);
        dest.writeInt(sex);
        dest.writeString(filepath);
        dest.writeString(thumb);
    }
    //parcel对象
    public static final Creator<StarEntity> CREATOR = new StarEntityCreator();
}
