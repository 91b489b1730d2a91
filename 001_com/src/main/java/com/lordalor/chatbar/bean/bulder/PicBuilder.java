package com.lordalor.chatbar.bean.bulder;

import com.lordalor.chatbar.bean.Pic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps one JSON object onto a Pic; keys that are missing or JSON null leave the field unset.
 */
public class PicBuilder extends JSONBuilder<Pic> {

	@Override
	public Pic build(JSONObject obj) throws JSONException {
		Pic pic = null;
		if (obj == null) {
			return pic;
		}
		pic = new Pic();
		if (!obj.isNull("picid")) {
			pic.setPicid(obj.getString("picid"));
		}
		if (!obj.isNull("uid")) {
			pic.setUid(obj.getString("uid"));
		}
		if (!obj.isNull("filepath")) {
			pic.setFilepath(obj.getString("filepath"));
		}
		return pic;
	}

}
