/*
 * Lets Android rebuild RichEntity objects from a Parcel through their Parcel constructor and
 * create arrays of them.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

class RichEntityCreator implements Parcelable.Creator<RichEntity>{

    @Override
    public RichEntity createFromParcel(Parcel source) {
        return new RichEntity(source);
    }

    @Override
    public RichEntity[] newArray(int size) {
        return new RichEntity[size];
    }
}
