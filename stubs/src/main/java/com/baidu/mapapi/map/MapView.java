// Stand-in for Baidu's MapView (a renderer): an empty view holding its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();
	public MapView(Context c) { super(c); }
	public MapView(Context c, AttributeSet a) { super(c, a); }
	public BaiduMap getMap() { return map; }
	public void onResume() {}
	public void onPause() {}
	public void onDestroy() {}
}
