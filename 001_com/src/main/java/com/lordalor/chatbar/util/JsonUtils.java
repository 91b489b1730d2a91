package com.lordalor.chatbar.util;

/** The name under which some callers reach JsonUtil. */
public class JsonUtils extends JsonUtil {
}
