/*
 * Lets Android rebuild Taguser objects from a Parcel through their constructor and create arrays
 * of them.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

class TaguserCreator implements Parcelable.Creator<Taguser>{

    @Override
    public Taguser createFromParcel(Parcel source) {
        return new Taguser(source);
    }

    @Override
    public Taguser[] newArray(int size) {
        return new Taguser[size];
    }
}
