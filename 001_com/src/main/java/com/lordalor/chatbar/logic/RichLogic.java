/*
 * Requests a paged list through the inherited getRequest, sending any page number of zero or below
 * as 1, e.g. -2 becomes 1.
 */
package com.lordalor.chatbar.logic;

import com.lordalor.chatbar.entity.RichEntity;

public final class RichLogic extends RequestLogic {

    public static void getRichList(com.loopj.android.http.AsyncHttpResponseHandler callback, int pageFlag, String type, String desc) {
        getRequest(RichEntity.GET_RICH, callback, pageFlag <= 0 ? "1"
                : String.valueOf(pageFlag), type, desc);
    }
    
    
}
