// Stand-in for Baidu's BDLocation: one location fix with its address parts.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61, TypeNetWorkLocation = 161, TypeServerError = 167;
	private double latitude = Double.MIN_VALUE, longitude = Double.MIN_VALUE;
	private float radius;
	private int locType = TypeServerError;
	private String province, city, district, street, streetNumber, time;

	public double getLatitude() { return latitude; }
	public void setLatitude(double v) { latitude = v; }
	public double getLongitude() { return longitude; }
	public void setLongitude(double v) { longitude = v; }
	public float getRadius() { return radius; }
	public void setRadius(float v) { radius = v; }
	public int getLocType() { return locType; }
	public void setLocType(int v) { locType = v; }
	public String getTime() { return time; }
	public void setTime(String v) { time = v; }
	public String getProvince() { return province; }
	public String getCity() { return city; }
	public String getDistrict() { return district; }
	public String getStreet() { return street; }
	public String getStreetNumber() { return streetNumber; }
	public String getAddrStr() { return (province == null ? "" : province) + (city == null ? "" : city) + (district == null ? "" : district) + (street == null ? "" : street) + (streetNumber == null ? "" : streetNumber); }
	public boolean hasAddr() { return province != null || city != null; }

	public void setAddress(String province, String city, String district, String street, String streetNumber) {
		this.province = province; this.city = city; this.district = district; this.street = street; this.streetNumber = streetNumber;
	}
}
