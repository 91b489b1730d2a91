/*
 * Customizes the ShareSDK authorization page by hiding its logo right after the base class creates
 * it.
 */
package com.lordalor.chatbar.adapter;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class ShareSDKTAdapter extends AuthorizeAdapter {


    @Override
    public void onCreate() {
        super.onCreate();
        hideShareSDKLogo();
    }
}
