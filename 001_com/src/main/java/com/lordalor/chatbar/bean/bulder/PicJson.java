/*
 * Static helpers that turn a single JSON object, or each object in a JSON array, into Pic beans by
 * delegating every object to a PicBuilder.
 */
package com.lordalor.chatbar.bean.bulder;

import com.lordalor.chatbar.bean.Pic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicJson {
	public static Pic getPic(JSONObject json) throws JSONException {
		Pic pic = null;
		if (json == null) {
			return pic;
		}
		pic = new Pic();
		PicBuilder builder = new PicBuilder();
		return builder.build(json);
	}
	public static ArrayList<Pic> getPic(JSONArray array) throws JSONException {
		ArrayList<Pic> picList = null;
		if (array != null) {
			int len = array.length();
			// An empty array returns null, the same as a null array, not an empty list.
			if (len == 0) return picList;
			picList = new ArrayList<Pic>();
			PicBuilder builder = new PicBuilder();
			// The list keeps array order, and a non-object element makes getJSONObject throw, so
			// no partial list is returned.
			for (int i = 0; i < len; i++) {
				Pic pic = builder.build(array.getJSONObject(i));
				picList.add(pic);
			}
		}
		return picList;
	}
}
