/*
 * Image decoder for Universal Image Loader that keeps the base decoding steps but recovers from
 * running out of memory. decode reads the size and EXIF rotation, rewinds the stream, decodes with
 * the prepared options, then scales and rotates. On OutOfMemoryError it frees the partial bitmap.
 * For file Uris it then retries with a scaled decode; for other Uris it clears the loader's memory
 * cache and returns null.
 */
package com.lordalor.chatbar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.easemob.util.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class ImageDecoder extends BaseImageDecoder
{
    public ImageDecoder()
    {
        super(false);
    }

    @Override
    public final Bitmap decode(ImageDecodingInfo imageDecodingInfo) {
		try {
		InputStream imageStream = getImageStream(imageDecodingInfo);
		Bitmap decodedBitmap = null;
		ImageFileInfo imageInfo;
		try {
			try {
				imageInfo = defineImageSizeAndRotation(imageStream, imageDecodingInfo);
				// Reading the header consumes the stream, so it is reset or reopened before the
				// real decode.
				imageStream = resetStream(imageStream, imageDecodingInfo);
				BitmapFactory.Options decodingOptions = prepareDecodingOptions(imageInfo.imageSize, imageDecodingInfo);
				decodedBitmap = BitmapFactory.decodeStream(imageStream, null, decodingOptions);
				if (decodedBitmap == null) {
					L.e("Image can't be decoded [%s]", imageDecodingInfo.getImageKey());
				} else {
					decodedBitmap = considerExactScaleAndOrientatiton(decodedBitmap, imageDecodingInfo,
							imageInfo.exif.rotation, imageInfo.exif.flipHorizontal);
				}
			} catch (OutOfMemoryError e) {
				if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
					decodedBitmap.recycle();
					decodedBitmap = null;
				}

				switch (Scheme.ofUri(imageDecodingInfo.getImageUri())) {
					case FILE:
						//如果是本地文件和sd卡文件尝试利用其他库再读一次
						File declaredSizeFile = new File(Scheme.FILE.crop(imageDecodingInfo.getImageUri()));
						if (declaredSizeFile.exists()) {
							try {
								// The second attempt targets 360 by 600 through the easemob
								// helper. If that also runs out of memory, the cache is cleared
								// and null is returned.
								decodedBitmap = ImageUtils.decodeScaleImage(declaredSizeFile.getAbsolutePath(), 360, 600);
							} catch (OutOfMemoryError e1) {
								if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
									decodedBitmap.recycle();
									decodedBitmap = null;
								}
								ImageLoader.getInstance().clearMemoryCache();
								System.gc();
								e1.printStackTrace();
							}
						}
						break;
					default:
						ImageLoader.getInstance().clearMemoryCache();
						System.gc();
						e.printStackTrace();
						break;
				}

			}
		} finally {
			// The stream is closed on every path, including the out-of-memory ones.
			IoUtils.closeSilently(imageStream);
		}

		return decodedBitmap;
		} catch (IOException ioe) {
			// An IOException from opening or rewinding the stream is rethrown unchecked.
			throw ImageDecoder.<RuntimeException>sneakyThrow(ioe);
		}
	}

    /**
     * 不声明受检异常，原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
