/*
 * Lets Android rebuild ResultEntity objects from a Parcel through their Parcel constructor and
 * create arrays of them.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

class ResultEntityCreator implements Parcelable.Creator<ResultEntity>{

    @Override
    public ResultEntity createFromParcel(Parcel source) {
        return new ResultEntity(source);
    }

    @Override
    public ResultEntity[] newArray(int size) {
        return new ResultEntity[size];
    }
}
