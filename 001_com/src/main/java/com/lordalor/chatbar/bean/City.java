package com.lordalor.chatbar.bean;

import java.io.Serializable;

/** A city of the city list: id and name. */
public class City implements Serializable {
	public String id;
	public String name;

	public City() {
	}

	public City(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
