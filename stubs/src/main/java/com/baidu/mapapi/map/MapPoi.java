// Stand-in for Baidu's MapPoi: a point of interest tapped on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
	String name, uid;
	LatLng position;
	public MapPoi(String name, String uid, LatLng position) { this.name = name; this.uid = uid; this.position = position; }
	public String getName() { return name; }
	public String getUid() { return uid; }
	public LatLng getPosition() { return position; }
}
