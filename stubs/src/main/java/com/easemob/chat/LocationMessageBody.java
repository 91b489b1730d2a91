// Local replacement of the chat SDK: body of a location message.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationMessageBody extends MessageBody {
	String address;
	double latitude, longitude;

	public LocationMessageBody(String address, double latitude, double longitude) {
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	void write(JSONObject o) throws JSONException {
		o.put("address", address).put("lat", latitude).put("lng", longitude);
	}

	void read(JSONObject o) {
		address = o.optString("address");
		latitude = o.optDouble("lat", 0);
		longitude = o.optDouble("lng", 0);
	}
}
