/*
 * Turns one JSON object into a Pic bean by copying the picid, uid and filepath keys as strings. A
 * null object gives null, and missing or JSON-null keys are skipped.
 */
package com.lordalor.chatbar.bean.bulder;

import com.lordalor.chatbar.bean.Pic;

import org.json.JSONException;
import org.json.JSONObject;

public class PicBuilder extends JSONBuilder<Pic> {

	@Override
	public Pic build(JSONObject json) throws JSONException {
		Pic pic = null;
		if (json == null) {
			return pic;
		}
		pic = new Pic();
		if (!json.isNull("picid")) {
			pic.setPicid(json.getString("picid"));
		}
		if (!json.isNull("uid")) {
			pic.setUid(json.getString("uid"));
		}
		if (!json.isNull("filepath")) {
			pic.setFilepath(json.getString("filepath"));
		}
		return pic;
	}

}
