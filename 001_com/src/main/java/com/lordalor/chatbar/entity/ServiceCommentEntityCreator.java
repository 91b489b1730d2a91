/*
 * Lets Android rebuild ServiceCommentEntity objects from a Parcel through their Parcel constructor
 * and create typed arrays of them.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

class ServiceCommentEntityCreator implements Parcelable.Creator<ServiceCommentEntity>{

    @Override
    public ServiceCommentEntity createFromParcel(Parcel source) {
        return new ServiceCommentEntity(source);
    }

    @Override
    public ServiceCommentEntity[] newArray(int size) {
        return new ServiceCommentEntity[size];
    }
}
