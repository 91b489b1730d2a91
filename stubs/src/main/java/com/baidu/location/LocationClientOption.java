// Stand-in for Baidu's LocationClientOption: the settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

	public LocationMode mode = LocationMode.Hight_Accuracy;
	public String coorType = "gcj02";
	public int scanSpan;
	public boolean needAddress, openGps;

	public void setLocationMode(LocationMode m) { mode = m; }
	public void setCoorType(String t) { coorType = t; }
	public String getCoorType() { return coorType; }
	public void setScanSpan(int ms) { scanSpan = ms; }
	public int getScanSpan() { return scanSpan; }
	public void setIsNeedAddress(boolean b) { needAddress = b; }
	public void setOpenGps(boolean b) { openGps = b; }
}
