package com.lordalor.chatbar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 图片处理工具类
 * Static helpers that show images through Universal Image Loader, write downscaled, rotated
 * JPEG copies of images, and build image addresses and upload keys.
 */
public class ImageUtils {

	/**
	 * Size limits in pixels. SIZE_LARGE and SIZE_SMALL also set the sample-size break point and
	 * the 640x960 cap in the compress methods.
	 */
	public static final int SIZE_LARGE = 1500;
	public static final int SIZE_MEDIUM = 1024;
	public static final int SIZE_SMALL = 640;

	/**
	 * Highest JPEG quality, 100. compressAndSaveImage falls back to it when the caller gives no
	 * positive quality.
	 */
	public static final int COMPRESSOR_QUALITY = 100;

	/**
	 * 加载网络图片（圆角ImageView）
	 * 
	 * @param imgPath
	 *            图片路径
	 * @param loading
	 *            正在加载图片
	 * @param error
	 *            加载错误图片
	 * @param imgView
	 *            容器
	 */
	public static void loadRoundedImage(String imgPath, final int loading,
			final int error, final ImageView imgView) {
		// A negative id selects the default loading or failure drawable. The rounded displayer
		// clips the corners with a radius of 10, and RGB_565 uses 2 bytes per pixel against 4 for
		// ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loading < 0 ? R.drawable.loading_background : loading)
				.showImageForEmptyUri(error < 0 ? R.drawable.loading_failure_background : error)
				.showImageOnFail(error < 0 ? R.drawable.loading_failure_background : error)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		loadImg(imgPath, loading, error, imgView, options);
	}

	/**
	 * Shared by every load method. Besides what the options show, the listener sets the
	 * placeholder itself on start, on failure and on cancel.
	 */
	private static void loadImg(String imgPath, final int loading,
			final int error, final ImageView imgView,
			DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(imgPath, imgView, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The listener tests for an id greater than 0, unlike the options'
						// negative test, so an id of 0 or less shows loading_failure_background
						// even while loading.
						if (loading > 0)
							imgView.setImageResource(loading);
						else
							imgView.setImageResource(R.drawable.loading_failure_background);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						if (error > 0)
							imgView.setImageResource(error);
						else
							imgView.setImageResource(R.drawable.loading_failure_background);
					}

					// Nothing extra happens on success, because the library's displayer has
					// already put the bitmap in the view.
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap bm) {
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						// A cancelled load always ends on the failure drawable, whatever ids were
						// passed.
						imgView.setImageResource(R.drawable.loading_failure_background);
					}
				});
	}

	/**
	 * 加载网络图片
	 * 
	 * @param imgPath
	 *            图片路径
	 * @param loading
	 *            正在加载图片
	 * @param error
	 *            加载错误图片
	 * @param imgView
	 *            容器
	 */
	public static void loadImage(String imgPath, final int loading,
			final int error, final ImageView imgView) {
		// Same options as loadRoundedImage but without the rounded displayer, so the bitmap is
		// shown as decoded.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loading < 0 ? R.drawable.loading_background : loading)
				.showImageForEmptyUri(error < 0 ? R.drawable.loading_failure_background : error)
				.showImageOnFail(error < 0 ? R.drawable.loading_failure_background : error)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		loadImg(imgPath, loading, error, imgView, options);
	}

	/**
	 * Built on the first loadProtogenesisImage call and reused afterwards. The loading and error
	 * ids of later calls therefore change only the listener's placeholders, not those in the
	 * options.
	 */
	static DisplayImageOptions options;

	/**
	 * 原生加载
	 * 
	 * @param imgPath
	 *            图片路径
	 * @param loading
	 *            正在加载图片
	 * @param error
	 *            加载错误图片
	 * @param imgView
	 *            容器
	 */
	public static void loadProtogenesisImage(String imgPath, final int loading,
			final int error, final ImageView imgView) {
		// Memory caching is off here, so each display decodes again from the disc cache or the
		// network.
		if (options == null)
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(loading < 0 ? R.drawable.loading_background : loading)
					.showImageForEmptyUri(error < 0? R.drawable.loading_failure_background : error)
					.showImageOnFail(error < 0? R.drawable.loading_failure_background : error)
					.cacheInMemory(false).cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		loadImg(imgPath, loading, error, imgView, options);
	}

	/**
	 * 获取截图bitmap
	 * 
	 * @param oriImg
	 *            原图
	 * @param vw
	 *            限制宽
	 * @param vh
	 *            限制高
	 */
	public static Bitmap cutterBitmap(Bitmap oriImg, int vw, int vh) {

		// One side of the source is kept and the other is taken from the vw:vh ratio. For example,
		// a 1000x1000 source with vw=100 and vh=200 gives vs 0.5 < ts 1, so outY=1000 and
		// outX=100/(200/1000)=500.
		float outX;
		float outY;

		float w = oriImg.getWidth();
		float h = oriImg.getHeight();
		float vs = (float) vw / vh;
		float ts = w / h;
		if (vs > ts) {// 以宽为基准
			outX = w;
			outY = vh / (vw / w);
		} else {
			outY = h;
			outX = vw / (vh / h);
		}
		// The source is drawn unscaled at the origin, so the result holds its top-left part, and
		// any area past the source stays transparent in ARGB_8888.
		Bitmap clipBm = Bitmap.createBitmap((int) outX, (int) outY,
				Bitmap.Config.ARGB_8888);

		Canvas mcanvas = new Canvas(clipBm);
		mcanvas.drawBitmap(oriImg, 0, 0, new Paint());
		return clipBm;
	}

	/**
	 * 压缩并保存图片
	 * 
	 * @param filePath
	 *            图片路径
	 * @param image
	 *            图片路径为null时使用的图片
	 * @param quality
	 *            压缩质量 0就是不压缩
	 * @param maxPixelSize
	 *            图片最大宽高限制 0不限制
	 * @return 返回保存后的图片路径
	 */
	public static String compressAndSaveImage(String filePath, Bitmap image,
			int quality, int maxPixelSize) {
		String returnPath = null;
		OutputStream outstream = null;
		DataOutputStream dataoutstream = null;
		Matrix m = null;
		Bitmap bm = null;
		if (filePath != null) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The sample size starts from maxPixelSize. For example, 1024 gives 3, which is
				// then lowered while the decoded longer side would fall below maxPixelSize.
				if (maxPixelSize > SIZE_LARGE) {
					options.inSampleSize = 4;
				} else if (maxPixelSize > 1000 && maxPixelSize <= SIZE_LARGE) {
					options.inSampleSize = 3;
				} else if (maxPixelSize > 400 && maxPixelSize <= 1000) {
					options.inSampleSize = 2;
				} else {
					options.inSampleSize = 1;
				}
				// Reads only the dimensions without allocating pixels, so the sample size can be
				// checked against the real longest side.
				BitmapFactory.Options bounds = new BitmapFactory.Options();
				bounds.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, bounds);
				int longest = Math.max(bounds.outWidth, bounds.outHeight);
				// Worked example: with maxPixelSize 1024, a 4000-pixel side keeps 3, since
				// 4000/3=1333 is not below 1024. A 2000-pixel side drops 3 to 2 to 1, because 666
				// and 1000 are both below 1024, so the full image is decoded.
				while (options.inSampleSize > 1
						&& longest / options.inSampleSize < maxPixelSize) {
					options.inSampleSize--;
				}
				bm = BitmapFactory.decodeFile(filePath, options);
				// A file that cannot be decoded returns null before any output file is opened.
				if (bm == null) {
					return null;
				}
				if (maxPixelSize > 0) {
					// Scales the longer side down to maxPixelSize and keeps the ratio using
					// integer division, while a square bitmap matches neither branch and keeps its
					// decoded size. For example, 1333x1000 with 1024 becomes 1024x768, since
					// 1024*1000/1333 truncates to 768.
					if (bm.getWidth() > bm.getHeight()&& bm.getWidth() > maxPixelSize) {
						bm = Bitmap.createScaledBitmap(
								bm,
								maxPixelSize,
								maxPixelSize * bm.getHeight()
										/ bm.getWidth(), false);
					} else if (bm.getHeight() > bm.getWidth()&& bm.getHeight() > maxPixelSize) {
						bm = Bitmap.createScaledBitmap(
								bm,
								maxPixelSize * bm.getWidth()
										/ bm.getHeight(), maxPixelSize,
								false);
					}
				}
			} catch (OutOfMemoryError e) {
				LogUtils.e("cropImage error", e);
				// Running out of memory during decoding or scaling logs the error, frees any
				// bitmap made so far and returns null.
				if (bm != null) {
					bm.recycle();
				}
				return null;
			}
		} else if (image != null) {
			bm = image;
		}
		try {
			if (filePath != null) {// 处理IEII改变方向问题
				ExifInterface exif = new ExifInterface(filePath);
				// EXIF orientations 6, 3 and 8 are turned by 90, 180 and 270 degrees, and any
				// other value leaves the identity matrix.
				int angle = exif.getAttributeInt("Orientation", 0);
				m = new Matrix();
				if (angle == 6) {
					m.postRotate(90);
				} else if (angle == 3) {
					m.postRotate(180);
				} else if (angle == 8) {
					m.postRotate(270);
				}
				// Filtering smooths the transformed pixels, and this copy is the one compressed
				// below.
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), m, true);
			}
			try {
				File returnFile = new File(filePath);
				// The copy sits beside the source, with every dot in the name replaced by
				// "_fact_<maxPixelSize>.". For example, /sdcard/a.jpg with 1024 gives
				// /sdcard/a_fact_1024.jpg.
				returnPath = returnFile.getParent() + File.separator
						+ returnFile.getName().replace(".", "_fact_"
								+ maxPixelSize + ".");
				returnFile = new File(returnPath);
				outstream = new FileOutputStream(returnFile);
				// With quality 0 or less the image is written at COMPRESSOR_QUALITY.
				if (quality <= 0) {
					quality = COMPRESSOR_QUALITY;
				}
				dataoutstream = new DataOutputStream(outstream);
				// A false result from compress makes the method return null instead of the path.
				if (!bm.compress(Bitmap.CompressFormat.JPEG, quality, dataoutstream)) {
					returnPath = null;
				}
				dataoutstream.flush();
			} catch (Exception e2) {
				LogUtils.e("cropImage Compress error", e2);
				returnPath = null;
			} finally {
				// The streams are closed whether or not compression succeeded, and a failed close
				// reaches the outer catch, which nulls the path.
				if (dataoutstream != null) {
					dataoutstream.close();
					dataoutstream = null;
				}
				if (outstream != null) {
					outstream.close();
					outstream = null;
				}
			}
		} catch (Exception e) {
			LogUtils.e("cropImage deal Compress error", e);
			returnPath = null;
		}
		// bm is recycled on every path, but a bitmap passed in as image stays the caller's.
		if (bm != null && bm != image) {
			bm.recycle();
		}
		return returnPath;
	}

	/**
	 * Big copy: the decode target is divided by 1.
	 */
	public static String compressAndSaveBigImage(String imageFilePath,
			String imageCacheDir) throws Exception {
		return compressAndSaveImage(imageFilePath, imageCacheDir, 1);
	}

	/**
	 * Middle copy: the target is divided by 2, so 640x960 becomes 320x480.
	 */
	public static String compressAndSaveMiddleImage(String imageFilePath,
			String imageCacheDir) throws Exception {
		return compressAndSaveImage(imageFilePath, imageCacheDir, 2);
	}

	/**
	 * Small copy: the target is divided by 3, so 640x960 becomes 213x320.
	 */
	public static String compressAndSaveSmallImage(String imageFilePath,
			String imageCacheDir) throws Exception {
		return compressAndSaveImage(imageFilePath, imageCacheDir, 3);
	}

	/**
	 * @param imageFilePath
	 * @param imageCacheDir
	 * @param sizeFactor
	 *            （1，2，3）1大图，2中图，3小图
	 * @return 保存后的图片路径
	 * @throws Exception
	 */

	public static String compressAndSaveImage(String imageFilePath,
			String imageCacheDir, int sizeFactor) throws Exception {
		Bitmap sourceBitmap = null;
		String pathToSave = null;
		FileOutputStream foStream = null;
		boolean recycle = false;
		try {
			// The EXIF width and length are preferred over the decoded bounds. A non-numeric tag
			// makes parseInt throw, and the generic catch turns that into the "Corrupt or deleted
			// file???" exception.
			ExifInterface exif = new ExifInterface(imageFilePath);
			String widthFromExif = exif
					.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
			String heightFromExif = exif
					.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// The switch has only a default branch, so every orientation value takes the same
			// path.
			switch (orientation) {
			default:
				// 图片实际宽高
				BitmapFactory.Options bounds = new BitmapFactory.Options();
				bounds.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imageFilePath, bounds);
				int width = widthFromExif != null ? Integer.parseInt(widthFromExif) : bounds.outWidth;
				int height = heightFromExif != null ? Integer.parseInt(heightFromExif) : bounds.outHeight;

				int biggestWidthOrHeight = width > height ? width : height;

				// 2.调用EaseMob的ImageUtils的方法压缩图片
				BitmapFactory.Options options = new BitmapFactory.Options();
				if (biggestWidthOrHeight > ImageUtils.SIZE_LARGE) {
					options.inSampleSize = 4;
				} else if (biggestWidthOrHeight > 1000
						&& biggestWidthOrHeight <= ImageUtils.SIZE_LARGE) {
					options.inSampleSize = 3;
				} else if (biggestWidthOrHeight > 400
						&& biggestWidthOrHeight <= 1000) {
					options.inSampleSize = 2;
				} else {
					options.inSampleSize = 1;
				}
				options.inSampleSize = options.inSampleSize * sizeFactor;
				// When the source exceeds 640 wide and 960 high, the decode target becomes 640x960
				// whatever the source aspect, divided by sizeFactor. For example, 3000x4000 targets
				// 640x960 for the big image and 320x480 for the middle one.
				if (width > ImageUtils.SIZE_SMALL && height > ImageUtils.SIZE_SMALL*3/2) {
					width = ImageUtils.SIZE_SMALL;
					height = ImageUtils.SIZE_SMALL*3/2;
				}
				try {
					sourceBitmap = com.easemob.util.ImageUtils.decodeScaleImage(imageFilePath,
							width / sizeFactor, height / sizeFactor);
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
					if (recycle && !sourceBitmap.isRecycled()) {
						sourceBitmap.recycle();
						sourceBitmap = null;
					}
					// If the first decode runs out of memory, a second try uses a fixed 360x600
					// target, and an error there reaches the outer OutOfMemoryError catch and is
					// rethrown.
					sourceBitmap = com.easemob.util.ImageUtils.decodeScaleImage(imageFilePath,
							360, 600);
				}

				// 3.保存图片到本地imageCacheDir指定的文件夹下
				File cacheFile = null;
				// The copy goes into imageCacheDir with "_fact_<sizeFactor>" at every dot. For example,
				// img.png with sizeFactor=2 becomes img_fact_2.png, though the content is JPEG at quality
				// 80.
				cacheFile = new File(imageCacheDir
						+ File.separator
						+ new File(imageFilePath).getName().replace(".",
								"_fact_" + sizeFactor + "."));

				foStream = new FileOutputStream(cacheFile);
				// Written as JPEG at quality 80, overwriting any earlier copy with the same name.
				sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 80, foStream);
				foStream.flush();
				foStream.close();
				// The absolute path is set only after the stream is flushed and closed, so any
				// failure leaves it null and throws.
				pathToSave = cacheFile.getAbsolutePath();
				break;
			}

		} catch (IOException e) {
			// IO and memory errors reach the caller unchanged, while any other exception is
			// replaced by a plain Exception without the original as its cause.
			e.printStackTrace();
			throw e;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("Corrupt or deleted file???");
		} finally {
			// The decoded bitmap is recycled on every exit, so callers get only the saved path.
			// Closing the already closed stream again has any error ignored.
			if (sourceBitmap != null) {
				sourceBitmap.recycle();
				sourceBitmap = null;
				LogUtils.d("sourceBitmap.recycle() ");
			}
			if (foStream != null) {
				try {
					foStream.close();
				} catch (Exception e2) {
				}
			}
			LogUtils.d("compressAndSaveImage is over");
		}

		return pathToSave;
	}

	/**
	 * Writes a copy of the given bitmap into imageCacheDir as a JPEG at quality 100 and returns
	 * its absolute path. IO errors are rethrown, and other exceptions become a plain Exception.
	 */
	public static String compressAndSaveImageWithBitmap(Bitmap bitmap,
			String imageCacheDir, int sizeFactor) throws Exception {
		FileOutputStream foStream = null;
		try {

			// The name is "<millis>save_bmp_fact_<sizeFactor>.jpg", so two calls in the same millisecond
			// with the same sizeFactor share one file.
			File cacheFile = new File(imageCacheDir + File.separator
					+ System.currentTimeMillis()
					+ "save_bmp.jpg".replace(".", "_fact_" + sizeFactor + "."));
			// Any existing file with the same name is deleted and recreated empty before writing.
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
			cacheFile.createNewFile();
			foStream = new FileOutputStream(cacheFile);
			// From here bitmap refers to a copy in the same config, or in ARGB_8888 when the
			// config is null, so the finally block recycles that copy and the caller's bitmap
			// stays usable.
			bitmap = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig()
					: Bitmap.Config.ARGB_8888, false);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, foStream);
			foStream.flush();
			foStream.close();

			String pathToSave = cacheFile.getAbsolutePath();

			return pathToSave;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("Corrupt or deleted file???");
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}

		}

	}
	
	/**
	 * Upload token. While it is non-null, uploadFile skips the token request.
	 */
	static String cachedToken;
	
	/**
	 * 上传用的文件key：<br/>&nbsp;
	 * &nbsp;com.b.a.c.d.a(file)_文件名（超过6个字符时取末尾5个字符）
	 * 
	 * @param file 要生成key的文件
	 * @return 文件key，出错时为随机UUID
	 */
	public static String cacheKey(File file) {
		String key;
		try {
			// Example: photo_1234.jpg has 14 characters, so its last 5, "4.jpg", are used, while a
			// name of 6 or fewer characters is kept whole.
			String name = file.getName();
			int nameLen = name.length();
			if (nameLen > 6) {
				name = name.substring(nameLen - 5);
			}
			key = new StringBuilder(String.valueOf(com.b.a.c.d.a(file))).append("_")
					.append(name).toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one from a null file, falls back to a random UUID, so the
			// key is never null.
			key = new StringBuilder().append(UUID.randomUUID()).toString();
		}
		return key;
	}

	/**
	 * 拼接为服务器绝对地址
	 * 
	 * @param url 相对地址
	 * @return 服务器绝对地址
	 */
	public static String toAbsoluteUrl(String url) {
		// Example: a/b.jpg becomes <serverAddress>files/a/b.jpg, and null gives "" rather than
		// null.
		if (TextUtils.isEmpty(url)) {
			url = "";
		}
		// 已是完整地址，直接返回
		else if (url.startsWith("http://") || url.startsWith("file://")) {
			;
		}
		// 不包含http://，则拼接为服务器地址
		else {
			url = MobileApplication.getInstance().serverAddress + "files/" + url;
		}
		return url;
	}

	/**
	 * 缩略图<br/>&nbsp;
	 * <li>w、h 都不大于0时不指定尺寸
	 * 
	 * @param url
	 * @param w 宽，传0表示不指定
	 * @param h 高，传0表示不指定
	 * 
	 * @return 访问服务器的完整图片地址
	 */
	public static String getThumbnailUrl(String url, int w, int h) {
		// Examples: 75,75 gives "75x75"; 100,0 gives "100x"; 0,50 gives "x50"; if both are 0 or
		// less, the size is empty.
		String wh = "";
		if (w > 0) {
			wh = wh + w + "x";
			if (h > 0) {
				wh = wh + h;
			}
		} else if (h > 0) {
			wh = wh + "x" + h;
		}

		return buildImageUrl(url, wh);
	}

	/**
	 * 返回包含绝对路径的图片地址
	 * 
	 * @param url
	 * @param parameters
	 *            (imageMogr2/auto-orient/thumbnail/w...)
	 */
	public static String buildImageUrl(String url, String parameters) {
		// A null url, or one already holding imageMogr2, is returned as it is without being made
		// absolute, so parameters are never appended twice. Otherwise a.jpg with 75x75 becomes
		// <serverAddress>files/a.jpg?imageMogr2/auto-orient/thumbnail/75x75.
		if (url != null && !url.contains("imageMogr2")) {
			String kAdd = "?imageMogr2/auto-orient/thumbnail/" + parameters;
			String fullUrl = toAbsoluteUrl(url);
			url = fullUrl + kAdd;
		}
		return url;
	}

	/**
	 * 获取上传Token
	 * 
	 * @param handler 响应处理
	 */
	public static void fetchUploadToken(com.loopj.android.http.AsyncHttpResponseHandler handler) {
		// Posts to serverAddress + "a.php" with the current user's uid under lbuid, and the
		// response goes straight to the given handler.
		StringBuffer sb = new StringBuffer();
		String serverAddress = MobileApplication.getInstance().serverAddress;
		sb.append(new StringBuilder(String.valueOf(serverAddress)).append("a.php").toString());
		String identifyCode = MobileApplication.getInstance()
				.getPrefsHelper().getUserInfo(false).getUid();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("lbuid", identifyCode);
		MyRequestParams2 httpParams;
		httpParams = new MyRequestParams2(sb, null, map);
		HttpUtils2.sendPostRequest(sb.toString(), httpParams, handler);
	}

	/**
	 * 上传文件<br/>
	 * <li>1. onUploadSuccess(File, String)：<br/>
	 * &nbsp;参数：File对象，上传使用的key
	 * <li>2. onUploadFailed()
	 * <br/>Token获取后会被缓存
	 * 
	 * @param file 待上传文件
	 * @param callback 上传结果回调接口
	 */
	public static void uploadFile(File file, UploadCallback callback) {
		// With no cached token, TokenResponseHandler receives the token response together with the
		// callback and file. Otherwise the upload starts at once.
		if (cachedToken== null) {
			fetchUploadToken(new TokenResponseHandler(callback, file));
		} else {
			uploadFileWithToken(file, cachedToken, callback);
		}
	}

	static void uploadFileWithToken(File file, String token, final UploadCallback callback) {
		// The file, its cacheKey, the token and an UploadCompleteListener wrapping the callback
		// and file go to com.b.a.b.j's a method, with null as the last argument.
		new com.b.a.b.j().a(file, cacheKey(file), token,
				new UploadCompleteListener(callback, file), null);
	}
	
	/**
	 * 缩略图75*75
	 */
	public static String getSmallThumbnail(String url){
		// Yields the size "75x75", for example
		// <serverAddress>files/a.jpg?imageMogr2/auto-orient/thumbnail/75x75.
		return getThumbnailUrl(url, 75, 75);
	}
	
	/**
	 * 缩略图120*120
	 */
	public static String getMediumThumbnail(String url){
		return getThumbnailUrl(url, 120, 120);
	}

}
