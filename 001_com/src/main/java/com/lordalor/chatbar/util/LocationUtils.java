package com.lordalor.chatbar.util;

import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.lordalor.chatbar.app.MobileApplication;

public final class LocationUtils {

	/**
	 * 判断GPS和网络定位是否可用
	 * 
	 * @param locationManager
	 * @return {@code true} 可用 <br/>
	 *         {@code false} 不可用
	 */
	public static boolean isLocationEnabled(LocationManager locationManager) {
		try {
			boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (gpsEnabled || networkEnabled) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * 获取坐标(经纬度)
	 * 
	 * @return [longitude,latitude]
	 */
	public static String[] getLocationCoordinates() {
		String lng = "";
		String lat = "";
		MobileApplication instance = MobileApplication.getInstance();
		BDLocation location = instance.getLocation();
		if (location != null) {
			lng = String.valueOf(location.getLongitude());
			lat = String.valueOf(location.getLatitude());
		}
		return new String[] { lng, lat };
	}
}
