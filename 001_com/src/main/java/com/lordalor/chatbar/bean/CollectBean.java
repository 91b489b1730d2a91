/*
 * Serializable record whose pic field holds JSON text, decoded on request into a list of
 * FriendsDynamicEntity.Pic objects.
 */
package com.lordalor.chatbar.bean;

import android.text.TextUtils;

import com.lordalor.chatbar.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CollectBean implements Serializable {
	private static final long	serialVersionUID= 1L;
	
	public String id;
	public String collid;
	public String dateline;
	public String uid;
	public String unickname;
	public String colluid;
	public String conickname;
	public String title;
	public String price;
	public String count;
	public String service;
	public String servicenode;
	public String shareurl;
	public String note;
	public String bigface;
	public String middleface;
	public String smallface;
	public String pic;//图片
	
	private List<FriendsDynamicEntity.Pic> pics;
	/**
	 * Returns pics when it is set; otherwise parses pic again on every call without storing the
	 * result.
	 */
	public List<FriendsDynamicEntity.Pic> getPicList() {
        return pics == null ? getList(pic, FriendsDynamicEntity.Pic.class) : pics;
    }
    
	@SuppressWarnings("unchecked")
	public <T> List<T> getList(String json, Class<T> cls) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<T> list = null;
		try {
			list = (ArrayList<T>) JsonUtil.fromJson(json, ArrayList.class, (Class) cls);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
