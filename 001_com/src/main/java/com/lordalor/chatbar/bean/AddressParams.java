package com.lordalor.chatbar.bean;

import java.io.Serializable;

/** A picked place for a post: its address text and coordinates. */
public class AddressParams implements Serializable {
	public String address;
	public double latitude;
	public double longitude;
}
