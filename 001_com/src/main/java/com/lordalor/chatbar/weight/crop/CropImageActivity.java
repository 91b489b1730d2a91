package com.lordalor.chatbar.weight.crop;

import java.io.InputStream;
import java.io.OutputStream;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lordalor.chatbar.util.Const;

/** Crop screen: cuts the centre of the source image to the asked aspect, scales it to the crop size and writes a JPEG to the output Uri. */
public class CropImageActivity extends LifecycleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri source = intent.getData();
		Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try {
			Bitmap bitmap = decode(source);
			int aspectX = intent.getIntExtra(CropHelper.EXTRA_ASPECT_X, 0), aspectY = intent.getIntExtra(CropHelper.EXTRA_ASPECT_Y, 0);
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			if (aspectX > 0 && aspectY > 0) {
				if (w * aspectY > h * aspectX)
					w = h * aspectX / aspectY;
				else
					h = w * aspectY / aspectX;
			}
			Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
			if (w > Const.CROP_WIDTH || h > Const.CROP_HEIGHT) {
				float scale = Math.min((float) Const.CROP_WIDTH / w, (float) Const.CROP_HEIGHT / h);
				cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
			}
			OutputStream out = getContentResolver().openOutputStream(output);
			try {
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
		} catch (Exception e) {
			setResult(CropHelper.RESULT_ERROR, new Intent().putExtra(CropHelper.EXTRA_ERROR, "图片裁剪失败"));
		}
		finish();
	}

	/** Decodes the source, sampled down so that its longer side stays near twice the crop size. */
	private Bitmap decode(Uri source) throws Exception {
		BitmapFactory.Options options = FileUtil.getImageOptions(this, source);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= Const.CROP_WIDTH * 2)
			sample *= 2;
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = sample;
		InputStream in = getContentResolver().openInputStream(source);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
			if (bitmap == null)
				throw new IllegalArgumentException("not an image: " + source);
			return bitmap;
		} finally {
			in.close();
		}
	}
}
