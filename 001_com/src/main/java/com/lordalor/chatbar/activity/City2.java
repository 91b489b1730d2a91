package com.lordalor.chatbar.activity;

/** A city of the province/city list that WelcomeActivity loads: id, name and its province. */
public class City2 {
	public int id;
	public String cityName;
	public String provinceName;

	public City2(int id, String cityName, String provinceName) {
		this.id = id;
		this.cityName = cityName;
		this.provinceName = provinceName;
	}

	@Override
	public String toString() {
		return provinceName + " " + cityName;
	}
}
