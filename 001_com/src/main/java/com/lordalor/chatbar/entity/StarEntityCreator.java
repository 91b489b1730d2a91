/*
 * Lets Android rebuild StarEntity objects from a Parcel through their Parcel constructor and
 * create arrays of them.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

class StarEntityCreator implements Parcelable.Creator<StarEntity>{
    @Override
    public StarEntity createFromParcel(Parcel source) {
        return new StarEntity(source);
    }

    @Override
    public StarEntity[] newArray(int size) {
        return new StarEntity[size];
    }
}
