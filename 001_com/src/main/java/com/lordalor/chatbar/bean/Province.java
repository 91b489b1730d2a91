package com.lordalor.chatbar.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A province of the city list with its cities. */
public class Province implements Serializable {
	public String id;
	public String name;
	public List<City> cities = new ArrayList<City>();

	public String getName() {
		return name;
	}

	public List<City> getCities() {
		return cities;
	}
}
