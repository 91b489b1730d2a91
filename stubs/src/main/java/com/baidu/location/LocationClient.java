// Stand-in for Baidu's LocationClient (a device): on start/requestLocation it reports the location in system properties stub.location.lat/lng (and .province/.city/.district/.street), default central Beijing, to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final List<BDNotifyListener> notifies = new ArrayList<BDNotifyListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private BDLocation last;
	private boolean started;

	public LocationClient(Context context) { this.context = context; }
	public LocationClient(Context context, LocationClientOption option) { this(context); setLocOption(option); }

	public void registerLocationListener(BDLocationListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
	public void unRegisterLocationListener(BDLocationListener l) { listeners.remove(l); }
	public void registerNotify(BDNotifyListener l) { if (l != null) notifies.add(l); }
	public void removeNotifyEvent(BDNotifyListener l) { notifies.remove(l); }
	public void setLocOption(LocationClientOption o) { if (o != null) option = o; }
	public LocationClientOption getLocOption() { return option; }
	public boolean isStarted() { return started; }
	public BDLocation getLastKnownLocation() { return last; }
	public void start() { started = true; report(); }
	public void stop() { started = false; }
	public int requestLocation() { if (!started) return 6; report(); return 0; }

	private void report() {
		handler.post(new Runnable() {
			@Override public void run() {
				if (!started) return;
				BDLocation loc = read();
				last = loc;
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(loc);
				for (BDNotifyListener n : new ArrayList<BDNotifyListener>(notifies)) {
					float d = (float) DistanceUtil.getDistance(new LatLng(n.mLatitude, n.mLongitude), new LatLng(loc.getLatitude(), loc.getLongitude()));
					if (d <= n.mRadius) n.onNotify(loc, d);
				}
			}
		});
	}

	static BDLocation read() {
		BDLocation loc = new BDLocation();
		loc.setLatitude(Double.parseDouble(System.getProperty("stub.location.lat", "39.9087")));
		loc.setLongitude(Double.parseDouble(System.getProperty("stub.location.lng", "116.3975")));
		loc.setRadius(30f);
		loc.setLocType(BDLocation.TypeNetWorkLocation);
		loc.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		loc.setAddress(System.getProperty("stub.location.province", "北京市"), System.getProperty("stub.location.city", "北京市"),
				System.getProperty("stub.location.district", "东城区"), System.getProperty("stub.location.street", "东长安街"), System.getProperty("stub.location.streetNumber", ""));
		return loc;
	}
}
