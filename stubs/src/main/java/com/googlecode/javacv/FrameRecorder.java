// Replacement for javacv's FrameRecorder (audio only): writes the 16-bit PCM samples it is given to a WAV file.
package com.googlecode.javacv;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ShortBuffer;

public abstract class FrameRecorder {
	/** javacv's recorder error. */
	public static class Exception extends java.lang.Exception {
		private static final long serialVersionUID = 1L;

		public Exception(String message) { super(message); }

		public Exception(String message, Throwable cause) { super(message, cause); }
	}

	protected String filename;
	protected int sampleRate = 44100, audioChannels = 1, audioCodec, audioBitrate;
	protected double audioQuality = -1;
	private RandomAccessFile out;
	private long dataBytes;

	protected FrameRecorder(String filename) { this.filename = filename; }

	public void setOutputFile(String filename) throws Exception {
		if (out != null) throw new Exception("recording already started to " + this.filename);
		this.filename = filename;
	}

	public String getOutputFile() { return filename; }

	public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }

	public int getSampleRate() { return sampleRate; }

	public void setAudioChannels(int channels) { audioChannels = channels; }

	public void setAudioCodec(int codec) { audioCodec = codec; }

	public void setAudioBitrate(int bitrate) { audioBitrate = bitrate; }

	public void setAudioQuality(double quality) { audioQuality = quality; }

	public synchronized void start() throws Exception {
		if (out != null) return;
		try {
			out = new RandomAccessFile(filename, "rw");
			out.setLength(0);
			out.write(new byte[44]);
			dataBytes = 0;
		} catch (IOException e) {
			throw new Exception("cannot open " + filename, e);
		}
	}

	/** Appends the samples (ShortBuffers of 16-bit PCM); a sampleRate of 0 keeps the recorder's own. */
	public synchronized boolean record(int sampleRate, Buffer... samples) throws Exception {
		if (out == null) start();
		if (sampleRate > 0 && dataBytes == 0) this.sampleRate = sampleRate;
		try {
			for (Buffer b : samples) {
				if (!(b instanceof ShortBuffer)) throw new Exception("only 16-bit samples are supported");
				ShortBuffer s = ((ShortBuffer) b).duplicate();
				byte[] bytes = new byte[s.remaining() * 2];
				for (int i = 0; s.hasRemaining(); i += 2) {
					short v = s.get();
					bytes[i] = (byte) v;
					bytes[i + 1] = (byte) (v >> 8);
				}
				out.write(bytes);
				dataBytes += bytes.length;
			}
			return true;
		} catch (IOException e) {
			throw new Exception("write failed", e);
		}
	}

	public boolean record(Buffer... samples) throws Exception { return record(0, samples); }

	/** Finishes the WAV header and closes the file. */
	public synchronized void stop() throws Exception {
		if (out == null) return;
		try {
			int byteRate = sampleRate * audioChannels * 2;
			java.nio.ByteBuffer h = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
			h.put("RIFF".getBytes("US-ASCII")).putInt((int) (36 + dataBytes)).put("WAVEfmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1)
					.putShort((short) audioChannels).putInt(sampleRate).putInt(byteRate).putShort((short) (audioChannels * 2)).putShort((short) 16)
					.put("data".getBytes("US-ASCII")).putInt((int) dataBytes);
			out.seek(0);
			out.write(h.array());
			out.close();
		} catch (IOException e) {
			throw new Exception("cannot finish " + filename, e);
		} finally {
			out = null;
		}
	}

	public void release() throws Exception { stop(); }
}
