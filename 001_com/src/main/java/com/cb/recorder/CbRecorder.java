package com.cb.recorder;

import com.googlecode.javacv.FrameRecorder;

/** Audio recorder on the FrameRecorder base; the output file may be set later through setOutputFile. */
public class CbRecorder extends FrameRecorder {
	public CbRecorder(String filename) {
		super(filename);
	}
}
