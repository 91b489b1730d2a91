/*
 * Orders camera sizes by height, breaking ties by width, so ascending sorts put the smallest sizes
 * first; both arguments must be Camera.Size.
 */
package com.cb.recorder;

import android.hardware.Camera;

import java.util.Comparator;

public final class PreviewSizeComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		Camera.Size p1 = (Camera.Size) lhs;
    	Camera.Size p2 = (Camera.Size) rhs;
    	
    	return (p1.height != p2.height) ? p1.height - p2.height : p1.width-p2.width;
	}

}
