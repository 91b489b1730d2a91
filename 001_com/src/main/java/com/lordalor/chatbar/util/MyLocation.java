package com.lordalor.chatbar.util;

/** The name under which the rank views read the coordinates of LocationUtils. */
public final class MyLocation {

	/** [longitude, latitude] of the last known location, empty texts without one. */
	public static String[] getLocation() {
		return LocationUtils.getLocationCoordinates();
	}
}
