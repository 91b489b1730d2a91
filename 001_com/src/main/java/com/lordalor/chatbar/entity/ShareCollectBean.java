/*
 * Holds a shared or collected item as a type code plus a JSON string, and getShareToObject turns
 * the string into the matching object.
 */
package com.lordalor.chatbar.entity;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;

public class ShareCollectBean implements Serializable{
    public int type;
    public String content;

    public ShareCollectBean(){}

    public ShareCollectBean(int type, String content){
        this.type = type;
        this.content = content;
    }

    public Object getShareToObject(){
        try {
        // type 1 gives a UserInfo, 2 a GroupEnttiy and 3 a ChatRoom. Any other type, or a
        // JSONException while parsing, returns null.
        switch (type){
            case 1: return JsonUtil.fromJson(content,UserInfo.class);
            case 3: return JsonUtil.fromJson(content,ChatRoom.class);
            case 2: return JsonUtil.fromJson(content,GroupEnttiy.class);
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
        return null;
    }

}
