// Replacement for the cloud-storage client's completion handler.
package com.b.a.b;

import com.b.a.a.f;

import org.json.JSONObject;

public interface h {
	void complete(String key, f info, JSONObject response);
}
