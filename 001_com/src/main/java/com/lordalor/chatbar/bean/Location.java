package com.lordalor.chatbar.bean;

/**
 * All values are kept as strings, and this class offers no accessors for them.
 */
public class Location {
	
	private String latitude;//纬度
	private String lontitude;//经度
	private String radius;//精度
	private String time;//时间
}
