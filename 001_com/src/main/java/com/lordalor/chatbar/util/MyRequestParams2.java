package com.lordalor.chatbar.util;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.util.Map;

/** Request parameters from two maps: the first goes into the query string of the given URL buffer, the second into the body (File values as file parts). */
public class MyRequestParams2 extends RequestParams {

	public MyRequestParams2(Appendable url, Map<String, ?> queryParams, Map<String, ?> bodyParams) {
		if (url != null && queryParams != null) {
			try {
				boolean hasQuery = url.toString().indexOf('?') >= 0;
				for (Map.Entry<String, ?> e : queryParams.entrySet()) {
					if (e.getValue() == null) continue;
					String sep = hasQuery ? "&" : "?";
					hasQuery = true;
					url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bodyParams != null) {
			for (Map.Entry<String, ?> e : bodyParams.entrySet()) {
				Object v = e.getValue();
				if (v instanceof File) {
					try {
						put(e.getKey(), (File) v);
					} catch (FileNotFoundException ex) {
						ex.printStackTrace();
					}
				} else if (v != null) {
					put(e.getKey(), String.valueOf(v));
				}
			}
		}
	}
}
