package com.b.a.b;

import com.b.a.a.f;

import org.json.JSONObject;

/** Replacement for the cloud-storage client's completion handler. */
public interface h {
	void complete(String key, f info, JSONObject response);
}
