// Replacement for image-chooser's ImageChooserManager: opens the system picker (291) or camera (294) and hands back the picture's file paths.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {
	public static final int REQUEST_PICK_PICTURE = 291, REQUEST_CAPTURE_PICTURE = 294;
	private final Activity activity;
	private final int type;
	private final File folder;
	private final boolean thumbnails;
	private ImageChooserListener listener;
	private String captureTarget;

	public ImageChooserManager(Activity activity, int type, String folderName, boolean shouldCreateThumbnails) {
		this.activity = activity;
		this.type = type;
		File f = new File(folderName);
		folder = f.isAbsolute() ? f : new File(Environment.getExternalStorageDirectory(), folderName);
		thumbnails = shouldCreateThumbnails;
	}

	public void setImageChooserListener(ImageChooserListener listener) { this.listener = listener; }

	/** Starts the picker or the camera. For the camera it returns where the picture will land; keep it for reinitialize. */
	public String choose() {
		if (listener == null) throw new IllegalArgumentException("ImageChooserListener cannot be null");
		if (type == REQUEST_PICK_PICTURE) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
			activity.startActivityForResult(i, type);
			return null;
		}
		if (type != REQUEST_CAPTURE_PICTURE) throw new IllegalArgumentException("Cannot choose for type " + type);
		folder.mkdirs();
		Uri out = null;
		try {
			ContentValues cv = new ContentValues();
			cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			out = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
		} catch (Exception e) {
			out = null;
		}
		if (out == null) out = Uri.fromFile(new File(folder, System.currentTimeMillis() + ".jpg"));
		captureTarget = out.toString();
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, out), type);
		return captureTarget;
	}

	/** Restores the capture target that choose() returned, after the activity was recreated. */
	public void reinitialize(String path) { captureTarget = path; }

	/** Hands the result of the picker or camera over; the listener is called from a worker thread. */
	public void submit(int requestCode, final Intent data) {
		if (requestCode != type) return;
		new Thread("ImageChooser") {
			@Override
			public void run() {
				try {
					Uri src = type == REQUEST_PICK_PICTURE ? (data == null ? null : data.getData())
							: captureTarget != null ? Uri.parse(captureTarget) : data == null ? null : data.getData();
					if (src == null) throw new IllegalStateException("No image was returned");
					File file = "file".equals(src.getScheme()) && src.getPath().startsWith(folder.getAbsolutePath()) ? new File(src.getPath()) : copy(src);
					if (!file.isFile() || file.length() == 0) throw new IllegalStateException("Image file is empty: " + file);
					String t = null, ts = null;
					if (thumbnails) {
						t = thumb(file, 4, "_thumb");
						ts = thumb(file, 8, "_thumb_small");
					}
					listener.onImageChosen(new ChosenImage(file.getAbsolutePath(), t, ts));
				} catch (Exception e) {
					if (listener != null) listener.onError(String.valueOf(e.getMessage()));
				}
			}
		}.start();
	}

	private File copy(Uri src) throws Exception {
		folder.mkdirs();
		File dst = new File(folder, System.currentTimeMillis() + ".jpg");
		InputStream in = activity.getContentResolver().openInputStream(src);
		if (in == null) throw new IllegalStateException("Cannot read " + src);
		OutputStream os = new FileOutputStream(dst);
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) os.write(buf, 0, n);
		} finally {
			in.close();
			os.close();
		}
		return dst;
	}

	private static String thumb(File file, int sample, String suffix) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inSampleSize = sample;
			Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), o);
			if (bm == null) return file.getAbsolutePath();
			String name = file.getName();
			int dot = name.lastIndexOf('.');
			File out = new File(file.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + suffix + ".jpg");
			OutputStream os = new FileOutputStream(out);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, os);
			os.close();
			bm.recycle();
			return out.getAbsolutePath();
		} catch (Exception e) {
			return file.getAbsolutePath();
		}
	}
}
