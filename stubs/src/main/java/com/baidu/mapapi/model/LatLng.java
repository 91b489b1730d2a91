// Stand-in for Baidu's LatLng: a point in degrees.
package com.baidu.mapapi.model;

public class LatLng {
	public final double latitude, longitude;
	public LatLng(double latitude, double longitude) { this.latitude = latitude; this.longitude = longitude; }
	@Override public String toString() { return "latitude: " + latitude + ", longitude: " + longitude; }
}
