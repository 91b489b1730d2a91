package com.cb.recorder;

import android.hardware.Camera;

import java.util.Comparator;

public final class PreviewSizeComparator implements Comparator {

	@Override
	public final int compare(Object arg1, Object arg2) {
		Camera.Size p1 = (Camera.Size) arg1;
    	Camera.Size p2 = (Camera.Size) arg2;
    	
    	// Sorts by height ascending, then by width. Any other type of argument throws
    	// ClassCastException.
    	return (p1.height != p2.height) ? p1.height - p2.height : p1.width-p2.width;
	}

}
