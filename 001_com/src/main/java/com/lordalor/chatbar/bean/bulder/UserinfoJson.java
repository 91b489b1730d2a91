/*
 * Static helpers that build UserInfo beans from a single JSON object or from each object in a JSON
 * array, delegating every object to UserinfoBuilder and so also building each user's nested media
 * lists.
 */
package com.lordalor.chatbar.bean.bulder;

import com.lordalor.chatbar.bean.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserinfoJson {
	public static UserInfo getUser(JSONObject json) throws JSONException {
		UserInfo userInfo = null;
		if (json == null) {
			return userInfo;
		}
		userInfo = new UserInfo();
		UserinfoBuilder builder = new UserinfoBuilder();
		return builder.build(json);
	}
	public static ArrayList<UserInfo> getUser(JSONArray array) throws JSONException {
		ArrayList<UserInfo> userList = null;
		if (array != null) {
			int len = array.length();
			// An empty array returns null, like a null array, rather than an empty list.
			if (len == 0) return userList;
			userList = new ArrayList<UserInfo>();
			UserinfoBuilder builder = new UserinfoBuilder();
			for (int i = 0; i < len; i++) {
				// One builder is reused for all elements; the list keeps array order, and any
				// element that is not an object throws, discarding the users already built.
				UserInfo userInfo = builder.build(array.getJSONObject(i));
				userList.add(userInfo);
			}
		}
		return userList;
	}
}
