/*
 * Host contract that gives a personal-data view its UserInfo, relationship flags, a change notice
 * and a refresh.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.bean.UserInfo;

public interface PersonalDataHost {
    UserInfo getUserInfo();

    boolean isFriend();

    boolean isSelf();

    void onDataChanged();

    void refresh();
}
