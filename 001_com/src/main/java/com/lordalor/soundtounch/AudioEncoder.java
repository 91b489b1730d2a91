package com.lordalor.soundtounch;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.io.OutputStream;

/** State of the MediaCodec AAC encoder that EncodeThread feeds and writes as ADTS frames. */
public final class AudioEncoder {
	MediaCodec mediaCodec;
	MediaCodec.BufferInfo bufferInfo;
	OutputStream outputStream;
	long startTimeNs;

	static boolean isAvailable() {
		return Build.VERSION.SDK_INT >= 16 && selectCodec("audio/mp4a-latm") != null;
	}

	/** Returns the first encoder that handles mimeType, or null. */
	static MediaCodecInfo selectCodec(String mimeType) {
		for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
			MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
			if (!info.isEncoder()) {
				continue;
			}
			for (String type : info.getSupportedTypes()) {
				if (type.equalsIgnoreCase(mimeType)) {
					return info;
				}
			}
		}
		return null;
	}
}
