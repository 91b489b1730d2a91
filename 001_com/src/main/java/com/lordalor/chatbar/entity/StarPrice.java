package com.lordalor.chatbar.entity;

import java.io.Serializable;

/** A price of the star list: how many hours and what it costs. */
public class StarPrice implements Serializable {
	public int timelength;
	public String price;
}
