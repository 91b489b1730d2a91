package com.lordalor.chatbar.entity;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Base of the request entities: each registers its request URLs with their parameter names, which turn positional values into named parameters. */
public class BaseRequestParams {
	protected static final Map<String, String[]> REQUEST_PARAMS_KEY = new HashMap<String, String[]>();

	/** Pairs the names registered for the URL with the values in order (or takes a lone map's entries as they are); null values are left out. */
	public static Map<String, String> getMapParamsByUrl(String url, Object... params) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (params != null && params.length == 1 && params[0] instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) params[0]).entrySet())
				if (e.getValue() != null) map.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			return map;
		}
		String[] keys = REQUEST_PARAMS_KEY.get(url);
		if (keys == null || params == null) return map;
		for (int i = 0; i < keys.length && i < params.length; i++)
			if (params[i] != null) map.put(keys[i], String.valueOf(params[i]));
		return map;
	}

	public static RequestParams getReqParamsByUrl(String url, Object... params) {
		RequestParams rp = new RequestParams();
		String[] keys = REQUEST_PARAMS_KEY.get(url);
		if (keys == null || params == null) return rp;
		for (int i = 0; i < keys.length && i < params.length; i++) {
			if (params[i] instanceof File) {
				try {
					rp.put(keys[i], (File) params[i]);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} else if (params[i] != null) {
				rp.put(keys[i], String.valueOf(params[i]));
			}
		}
		return rp;
	}

	public static com.lidroid.xutils.http.RequestParams getXutilsReqParamsByUrl(String url, Object... params) {
		com.lidroid.xutils.http.RequestParams rp = new com.lidroid.xutils.http.RequestParams();
		String[] keys = REQUEST_PARAMS_KEY.get(url);
		if (keys == null || params == null) return rp;
		for (int i = 0; i < keys.length && i < params.length; i++) {
			if (params[i] instanceof File) rp.addBodyParameter(keys[i], (File) params[i]);
			else if (params[i] != null) rp.addBodyParameter(keys[i], String.valueOf(params[i]));
		}
		return rp;
	}
}
