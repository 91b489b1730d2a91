/*
 * Host contract with two calls: supply the UserInfo and refresh.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.bean.UserInfo;

public interface PersonalDataView2Host {
    UserInfo getUserInfo();

    void refresh();
}
