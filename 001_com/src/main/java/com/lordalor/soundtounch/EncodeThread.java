/*
 * Consumer half of the recording pipeline, started by SoundTouchRecorder.start: it prepares the
 * output file and whichever encoder the recorder holds, then takes PCM blocks off sampleQueue,
 * passes them through SoundTouch and writes the result to the CbRecorder if present, else to the
 * MediaCodec encoder with hand-built ADTS headers, else to the AACEncoder. RecordThread fills the
 * queue; once stopRequested is set and the queue is empty, the encoders are closed and the thread
 * ends. Every frame write happens under recorder.lock.
 */
package com.lordalor.soundtounch;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.cb.recorder.EncoderProfile;
import com.cb.recorder.RecorderUtils;
import com.googlecode.javacv.FrameRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.concurrent.TimeUnit;

/**
 * 编码线程
 */
public final class EncodeThread extends Thread {

	final SoundTouchRecorder recorder;
	/**
	 * Set from another thread by SoundTouchRecorder.start or stop; volatile so the loop sees the
	 * change without locking.
	 */
	volatile boolean stopRequested = false;
	
	public EncodeThread(SoundTouchRecorder recorder) {
		this.recorder = recorder;
	}

	public final void run() {
		// outputPath and videoFile are assigned here, on this thread, so getFilePath returns the
		// new path only after this has run.
		recorder.outputPath = RecorderUtils.prepareAudioOutput(recorder.context);
		recorder.videoFile = new File(recorder.outputPath);

		if (recorder.recorder != null) {
			try {
				// If the CbRecorder cannot take the file it is dropped, and frames fall through to
				// whichever other encoder exists.
				recorder.recorder.setOutputFile(recorder.outputPath);
			} catch (FrameRecorder.Exception e) {
				e.printStackTrace();
				recorder.recorder = null;
			}
		}
		if (recorder.audioEncoder != null) {
			AudioEncoder encoder = recorder.audioEncoder;
			String path = recorder.outputPath;
			Log.d("AudioEncoderFromBuffer", "videofile: " + path);
			try {
				// A null path falls back to a name built from startTimeNs, which is assigned only
				// further down, so the name uses the value it held before this run.
				String fileName = path == null ? "/sdcard/Movies/h264" + File.separator + "AAC"
						+ encoder.startTimeNs + ".aac" : path;
				encoder.outputStream = new FileOutputStream(fileName);
			} catch (IOException e) {
				System.out.println(e);
				// Without an output file nothing can be written, so this thread ends here.
				return;
			} catch (Exception e) {
				System.out.println(e);
				return;
			}
			encoder.bufferInfo = new MediaCodec.BufferInfo();
			MediaCodecInfo codecInfo = AudioEncoder.selectCodec("audio/mp4a-latm");
			if (codecInfo == null) {
				Log.e("AudioEncoderFromBuffer", "Unable to find an appropriate codec for audio/mp4a-latm");
			} else {
				Log.d("AudioEncoderFromBuffer", "found codec: " + codecInfo.getName());
				MediaFormat format = new MediaFormat();
				format.setString("mime", "audio/mp4a-latm");
				format.setInteger("bitrate", 96000);
				format.setInteger("channel-count", 1);
				format.setInteger("sample-rate", 44100);
				format.setInteger("aac-profile", 2); // AAC LC
				Log.d("AudioEncoderFromBuffer", "format: " + format);
				try {
					encoder.mediaCodec = MediaCodec.createByCodecName(codecInfo.getName());
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
				encoder.mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				encoder.startTimeNs = System.nanoTime();
			}
			encoder.mediaCodec.start();
		}

		if (recorder.aacEncoder != null) {
			EncoderProfile encProfile = RecorderUtils
					.getEncoderProfile(1);

			recorder.aacEncoder.init(encProfile.bitRate, 1,
					recorder.sampleRate, 16, recorder.outputPath);
		}

		// The body normally runs once: an exception escaping the drain loop restarts it with
		// continue, while a normal exit falls through to closing the encoders and return.
		for (;;) {
			try {
				// 直到请求停止且队列已取空
				do {
					// The 100 ms timeout makes the loop recheck stopRequested at least that often;
					// inside a do-while, continue on a null poll jumps straight to that condition.
					short[] oneFrame = recorder.sampleQueue.poll(100L,
							TimeUnit.MILLISECONDS);
					if (oneFrame == null) {
						continue;
					}

					int len = oneFrame.length;

					// Each input block is pushed once, then receiveSamples is called repeatedly
					// until it returns an empty array, so processed output is written in as many
					// pieces as SoundTouch hands back.
					recorder.soundTouch.putSamples(oneFrame, len);
					while (true) {
						oneFrame = recorder.soundTouch.receiveSamples();

						try {
							synchronized (recorder.lock) {
								// Only one path is used per frame, in this order: CbRecorder, then
								// the MediaCodec encoder, then AACEncoder.
								if (null != recorder.recorder) {
									recorder.recorder.record(
											0,
											ShortBuffer.wrap(oneFrame, 0,
													oneFrame.length));
								} else if (null != recorder.audioEncoder) {
									AudioEncoder encoder = recorder.audioEncoder;
									if (null != oneFrame && oneFrame.length > 0) {
										Log.i("AudioEncoderFromBuffer", "start encode()");
										// Each 16-bit sample becomes two little-endian bytes, so a
										// 1024-sample block gives 2048 input bytes.
										byte[] bytesInput = new byte[oneFrame.length * 2];
										ByteBuffer.wrap(bytesInput)
												.order(ByteOrder.LITTLE_ENDIAN)
												.asShortBuffer().put(oneFrame);
										ByteBuffer[] inputBuffers = encoder.mediaCodec.getInputBuffers();
										// Input goes in buffer-sized chunks: 2048 bytes against a
										// 1024-byte buffer limit are queued as two buffers of
										// 1024. A negative index after the 10 ms wait just
										// retries, so this loop runs until the codec has taken
										// every byte. Presentation time is always 0.
										int readSize = 0;
										int written = 0;
										// 把PCM数据分块送入编码器
										while (written < bytesInput.length) {
											int inputIndex = encoder.mediaCodec.dequeueInputBuffer(10000L);
											if (inputIndex >= 0) {
												ByteBuffer inputBuffer = inputBuffers[inputIndex];
												readSize = bytesInput.length - written;
												if (readSize > inputBuffer.limit()) {
													readSize = inputBuffer.limit();
												}
												inputBuffer.clear();
												inputBuffer.put(bytesInput, written, readSize);
												encoder.mediaCodec.queueInputBuffer(inputIndex, 0, readSize, 0L, 0);
												written += readSize;
												Log.i("AudioEncoderFromBuffer",
														"resentationTime: inputBuffer size:" + inputBuffer.capacity()
																+ ",bytesInput.length=" + bytesInput.length
																+ ",aready size:" + written + ",read size:" + readSize);
												continue;
											}
											Log.i("AudioEncoderFromBuffer", "bytesInput.length=" + bytesInput.length
													+ ",aready size:" + written + ",read size:" + readSize);
										}

										// 取出编码后的数据，加上ADTS头写入文件
										ByteBuffer[] outputBuffers = encoder.mediaCodec.getOutputBuffers();
										// One dequeue with a 10 ms wait starts the drain; the
										// do-while keeps going only while the next index is a real
										// buffer, so a status code on a later pass ends it.
										int outputIndex = encoder.mediaCodec.dequeueOutputBuffer(encoder.bufferInfo, 10000L);
										do {
											if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
												Log.d("AudioEncoderFromBuffer", "no output from encoder available");
											} else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
												outputBuffers = encoder.mediaCodec.getOutputBuffers();
												Log.d("AudioEncoderFromBuffer", "encoder output buffers changed");
											} else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
												Log.d("AudioEncoderFromBuffer",
														"encoder output format changed: " + encoder.mediaCodec.getOutputFormat());
											} else if (outputIndex < 0) {
												Log.w("AudioEncoderFromBuffer",
														"unexpected result from encoder.dequeueOutputBuffer: " + outputIndex);
											} else {
												Log.d("AudioEncoderFromBuffer", "perform encoding");
												ByteBuffer outputBuffer = outputBuffers[outputIndex];
												if (outputBuffer == null) {
													throw new RuntimeException("encoderOutputBuffer " + outputIndex
															+ " was null");
												}
												// Codec-config output is not written: its size is
												// zeroed, yet the buffer is still released below.
												if ((encoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
													Log.d("AudioEncoderFromBuffer", "ignoring BUFFER_FLAG_CODEC_CONFIG");
													encoder.bufferInfo.size = 0;
												}
												if (encoder.bufferInfo.size != 0) {
													outputBuffer.position(encoder.bufferInfo.offset);
													outputBuffer.limit(encoder.bufferInfo.offset + encoder.bufferInfo.size);
													try {
														int outBitsSize = encoder.bufferInfo.size;
														// Each packet is the encoded payload plus a 7-byte
														// header in which outData[3] to outData[5] carry
														// outPacketSize.
														int outPacketSize = outBitsSize + 7;
														ByteBuffer outBuf = outputBuffers[outputIndex];
														outBuf.position(encoder.bufferInfo.offset);
														outBuf.limit(encoder.bufferInfo.offset + outBitsSize);
														try {
															byte[] outData = new byte[outPacketSize];
															// 7字节ADTS头
															outData[0] = -1;
															outData[1] = -7;
															outData[2] = 80;
															// The length is split into the bits above 11, the
															// middle eight bits and the low three bits; for a
															// 200-byte payload outPacketSize is 207, giving 0 +
															// 128, 207 >> 3 = 25 and (7 << 5) + 31 = 255.
															outData[3] = (byte) ((outPacketSize >> 11) + 128);
															outData[4] = (byte) ((outPacketSize & 0x7ff) >> 3);
															outData[5] = (byte) (((outPacketSize & 7) << 5) + 31);
															outData[6] = -4;
															outBuf.get(outData, 7, outBitsSize);
															outBuf.position(encoder.bufferInfo.offset);
															encoder.outputStream.write(outData);
															Log.d("AudioEncoderFromBuffer", "  wrote outBitsSize=" + outBitsSize
																	+ ",outPacketSize=" + outPacketSize + " bytes into output file.");
														} catch (Exception e) {
															Log.e("AudioEncoderFromBuffer", "failed writing bitstream data to file");
															e.printStackTrace();
														}
														outBuf.clear();
														Log.d("AudioEncoderFromBuffer", "sent " + encoder.bufferInfo.size + " bytes to muxer");
													} catch (Exception e) {
														Log.w("AudioEncoderFromBuffer", "failed writing debug data to file");
														throw new RuntimeException(e);
													}
												}
												encoder.mediaCodec.releaseOutputBuffer(outputIndex, false);
											}
											outputIndex = encoder.mediaCodec.dequeueOutputBuffer(encoder.bufferInfo, 10000L);
										} while (outputIndex >= 0);
										Log.i("AudioEncoderFromBuffer", "end encode()");
									}
									
								} else if (null != recorder.aacEncoder) {
									if (null != oneFrame && oneFrame.length > 0) {
										byte[] s = new byte[oneFrame.length * 2];
										ByteBuffer.wrap(s)
												.order(ByteOrder.LITTLE_ENDIAN)
												.asShortBuffer().put(oneFrame);
										recorder.aacEncoder.encode(s);
									}

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// An empty result from receiveSamples means SoundTouch has nothing more
						// for now, so the next queued block is taken.
						if (oneFrame.length <= 0) {
							break;
						}

					}

				} while (!stopRequested || recorder.sampleQueue.size() != 0);

			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}

			// Reached only after stop was requested and the queue emptied; the codec and file are
			// closed here, on the thread that wrote them, and the fields are nulled afterwards.
			if (recorder.audioEncoder != null) {
				AudioEncoder encoder = recorder.audioEncoder;
				try {
					if (encoder.mediaCodec != null) {
						encoder.mediaCodec.stop();
						encoder.mediaCodec.release();
						encoder.mediaCodec = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (encoder.outputStream != null) {
					try {
						encoder.outputStream.close();
						encoder.outputStream = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if (recorder.aacEncoder != null) {
				recorder.aacEncoder.uninit();
			}

			if (recorder.recorder != null) {
				try {
					recorder.recorder.stop();
				} catch (FrameRecorder.Exception e) {
					e.printStackTrace();
					recorder.recorder = null;
				}
			}
			return;
		}

	}
}
