package com.lordalor.chatbar.util;

import android.widget.ListView;

/** The name under which some adapters size a list through ViewUtils2. */
public final class ViewUtil {

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ViewUtils2.setListViewHeightBasedOnChildren(listView);
	}
}
