package com.lordalor.chatbar;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Shadows that every Robolectric run of the app gets (listed in robolectric.properties): Robolectric's own TabHost shadow keeps
 * tabs out of the TabWidget; these let the real TabHost and TabSpec run.
 */
public class HostShadows {
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
