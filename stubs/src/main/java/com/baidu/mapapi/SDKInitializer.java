// Stand-in for Baidu's SDKInitializer: nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context c) {}
}
