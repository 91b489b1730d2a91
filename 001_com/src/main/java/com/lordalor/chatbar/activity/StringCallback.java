/*
 * Callback given loaded text; loadStarFaces passes its cached string here.
 */
package com.lordalor.chatbar.activity;

public interface StringCallback{
	void onStringLoaded(String data);
}
