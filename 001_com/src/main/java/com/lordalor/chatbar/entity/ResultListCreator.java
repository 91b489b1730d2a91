/*
 * Lets Android rebuild ResultList objects from a Parcel through their Parcel constructor and
 * create arrays of them.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

class ResultListCreator implements Parcelable.Creator<ResultList> {
    @Override
    public ResultList createFromParcel(Parcel source) {
        return new ResultList(source);
    }

    @Override
    public ResultList[] newArray(int size) {
        return new ResultList[size];
    }
}
