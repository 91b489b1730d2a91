package com.lordalor.chatbar.util;

/** The name under which some callbacks read one field of a JSON answer through JsonFactory. */
public final class ContentParser {

	public static String getField(String json, String name) {
		return JsonFactory.parseJson(json, name);
	}
}
