/*
 * Abstract base for the JSON-to-bean builders: each subclass implements build to map one JSON
 * object to its bean type.
 */
package com.lordalor.chatbar.bean.bulder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONBuilder<T> {

	protected String root = "";
	
	public abstract T build(JSONObject json) throws JSONException;
	
	public void setRoot(String root) {
		this.root = root;
	}
}
