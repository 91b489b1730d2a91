// Stand-in for Baidu's BDNotifyListener: told when a fix comes within the radius of the point set here.
package com.baidu.location;

public abstract class BDNotifyListener {
	public double mLatitude, mLongitude;
	public float mRadius;
	public String mCoorType;

	public void SetNotifyLocation(double latitude, double longitude, float radius, String coorType) {
		mLatitude = latitude; mLongitude = longitude; mRadius = radius; mCoorType = coorType;
	}

	public void onNotify(BDLocation location, float distance) {}
}
