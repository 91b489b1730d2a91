package com.lordalor.chatbar.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Blurs a face picture (box blur on a scaled copy) and shows it as the card background. */
public final class BlurUtil {

	/** Box blur of a copy of the bitmap scaled to width x height. */
	public static Bitmap blur(Bitmap src, int width, int height, int radius) {
		Bitmap b = Bitmap.createScaledBitmap(src, Math.max(1, width), Math.max(1, height), true).copy(Bitmap.Config.ARGB_8888, true);
		int w = b.getWidth(), h = b.getHeight(), r = Math.max(1, radius);
		int[] px = new int[w * h], out = new int[w * h];
		b.getPixels(px, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			boolean horiz = pass == 0;
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++) {
					int a = 0, rr = 0, g = 0, bb = 0, n = 0;
					for (int k = -r; k <= r; k += Math.max(1, r / 4)) {
						int xx = horiz ? Math.min(w - 1, Math.max(0, x + k)) : x;
						int yy = horiz ? y : Math.min(h - 1, Math.max(0, y + k));
						int c = px[yy * w + xx];
						a += c >>> 24; rr += (c >> 16) & 0xff; g += (c >> 8) & 0xff; bb += c & 0xff; n++;
					}
					out[y * w + x] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (bb / n);
				}
			int[] t = px; px = out; out = t;
		}
		b.setPixels(px, 0, w, 0, 0, w, h);
		return b;
	}

	public static void displayBlurImage(ImageView image, ImageView background, Bitmap face, int width, int height, int radius) {
		if (face == null) return;
		Bitmap b = blur(face, width / 4, height / 4, Math.max(1, radius / 4));
		image.setImageBitmap(b);
		background.setImageBitmap(b);
	}

	/** Blurs the card face into the two background views, at a tenth of the swipe area. */
	public static void loadBlurred(ImageView image, ImageView background, Bitmap face, int thresholdX, int thresholdY, int minSwipe) {
		if (face == null) return;
		displayBlurImage(image, background, face, Math.max(minSwipe, thresholdX), Math.max(minSwipe, thresholdY), 20);
	}
}
