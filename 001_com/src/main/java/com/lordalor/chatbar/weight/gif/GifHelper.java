package com.lordalor.chatbar.weight.gif;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

/** Reads a GIF into still frames with their display times, sampling the animation every 50 ms and joining equal frames. */
@SuppressWarnings("deprecation")
public class GifHelper {
	private static final int STEP = 50;
	private final List<GifFrame> frames = new ArrayList<GifFrame>();

	/** One still picture of the animation and how long it stays, in ms. */
	public static class GifFrame {
		public Bitmap image;
		public int delay;

		GifFrame(Bitmap image, int delay) {
			this.image = image;
			this.delay = delay;
		}
	}

	/** Decodes the stream; a stream that is no readable GIF gives no frames. */
	public void read(InputStream in) {
		frames.clear();
		Movie movie = in == null ? null : Movie.decodeStream(in);
		if (movie == null || movie.width() <= 0 || movie.height() <= 0)
			return;
		int duration = Math.max(movie.duration(), 1);
		for (int time = 0; time < duration; time += STEP) {
			Bitmap image = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
			movie.setTime(time);
			movie.draw(new Canvas(image), 0, 0);
			GifFrame last = frames.isEmpty() ? null : frames.get(frames.size() - 1);
			if (last != null && last.image.sameAs(image)) {
				last.delay += STEP;
				image.recycle();
			} else {
				frames.add(new GifFrame(image, Math.min(STEP, duration - time)));
			}
		}
	}

	public int getFrameCount() {
		return frames.size();
	}

	public GifFrame getGifFrame(int index) {
		return frames.get(index);
	}

	/** The first frame. */
	public Bitmap getImage() {
		return frames.isEmpty() ? null : frames.get(0).image;
	}
}
