package com.lordalor.chatbar.util;

import com.loopj.android.http.RequestParams;

import java.util.Map;
import java.util.TreeMap;

/** Body parameters from a map, which sign() completes with "sign", the MD5 of the parameters in key order. */
public class MyRequestParams extends RequestParams {
	@SuppressWarnings("unchecked")
	private final Map<String, String> sorted = new TreeMap<String, String>(new ParamsKeyComparator(this));

	public MyRequestParams(Map<String, ?> params) {
		if (params != null)
			for (Map.Entry<String, ?> e : params.entrySet())
				if (e.getValue() != null) {
					sorted.put(e.getKey(), String.valueOf(e.getValue()));
					put(e.getKey(), String.valueOf(e.getValue()));
				}
	}

	public void sign() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		put("sign", HashUtil.md5(sb.toString()));
	}

	public void prepare() {
		sign();
	}

	public void applySignature() {
		sign();
	}
}
