/*
 * Writes bitmaps to JPEG files and displays remote images through the shared Universal Image
 * Loader instance. saveBitmap writes a full-quality copy under a given root. compressImage decodes
 * a file at a bounded size, writes it at quality 80 into a temp folder and returns the new path.
 * The display helpers build loader options, either rounded and memory-cached, or disk-only and
 * built once, and attach an ImageLoadingPlaceholder.
 */
package com.lordalor.chatbar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.easemob.util.ImageUtils;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lordalor.chatbar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtil {
	/**
	 * Matched exactly against the text from the last dot on, so case counts: ".JPG" is not in the
	 * list.
	 */
	static final String imageSuffixes[] = new String[]{
		".gif", ".jpeg", ".bmp", ".png", ".jpg", ".pjpeg", ".x-png",
		".x-bmp", ".x-ms-bmp"
	};
	/**
	 * Built on the first displayImageCached call, then shared by all later calls.
	 */
	static DisplayImageOptions defaultOptions;

	public static String saveBitmap(Bitmap bitmap, String sdcardRoot)
		throws Exception
	{
		Bitmap copy = null;
		try
		{
			// Every "." in the name becomes "_fact_0.", so a root "/r" and time 123 give
			// "/r/123save_bmp_fact_0.jpg".
			File tmpF = new File((new StringBuilder(String.valueOf(sdcardRoot))).append(File.separator).append(System.currentTimeMillis()).append("save_bmp.jpg".replace(".", "_fact_0.")).toString());
			if(!tmpF.getParentFile().exists())
			{
				tmpF.getParentFile().mkdirs();
			}
			if(tmpF.exists())
			{
				tmpF.delete();
			}
			tmpF.createNewFile();
			FileOutputStream fos = new FileOutputStream(tmpF);
			// createBitmap can hand back the source itself for a full, untransformed region, so
			// the finally block recycles only a distinct copy and never the caller's bitmap.
			copy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), null, false);
			copy.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			return tmpF.getAbsolutePath();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			// An IOException is rethrown as is. Any other exception becomes a new Exception with a
			// fixed message, and the original is only printed.
			throw e;
		}
		catch(Exception e2)
		{
			e2.printStackTrace();
			throw new Exception("Corrupt or deleted file???");
		}
		finally
		{
			if(copy!=null && copy!=bitmap)
				copy.recycle();
		}
	}

	public static String compressImage(String fullLinkFileName, String fullLinkCompressTmpFolder)
	{
		int imgScale = 1;
		return compressAndSaveImage(fullLinkFileName, fullLinkCompressTmpFolder, imgScale);
	}

	private static String compressAndSaveImage(String fullFileName, String fullCompressTmpFolder, int imgScale)
	{
		Bitmap sourceBitmap = null;
		FileOutputStream fileOutputStream = null;
		try
		{
			// Size comes from EXIF tags. If a tag is missing, that side is taken as 0 and the
			// decode falls back to 640 or 960.
			ExifInterface exifInterface = new ExifInterface(fullFileName);
			String widthAttribute = exifInterface.getAttribute("ImageWidth");
			String lengthAttribute = exifInterface.getAttribute("ImageLength");
			exifInterface.getAttributeInt("Orientation", 1);
			int imageWidth = widthAttribute == null ? 0 : Integer.parseInt(widthAttribute);
			int imageHeight = lengthAttribute == null ? 0 : Integer.parseInt(lengthAttribute);
			int bitmapMaxdegree;
			if(imageWidth>imageHeight)
			{
				bitmapMaxdegree = imageWidth;
			} else
			{
				bitmapMaxdegree = imageHeight;
			}
			BitmapFactory.Options option = new BitmapFactory.Options();
			if(bitmapMaxdegree>1500)
			{
				option.inSampleSize = 4;
			} else
			{
				if(bitmapMaxdegree>1000 && bitmapMaxdegree<=1500)
				{
					option.inSampleSize = 3;
				} else
				{
					if(bitmapMaxdegree>400 && bitmapMaxdegree<=1000)
						option.inSampleSize = 2;
					else
						option.inSampleSize = 1;
				}
			}
			int desiredWidth = 640;
			int desiredHeight = 960;
			// Both sides must exceed the target for it to be clamped. 3000x4000 becomes 640x960,
			// but 3000x800 keeps 3000x800 as the target.
			if(imageWidth>desiredWidth && imageHeight>desiredHeight)
			{
				imageHeight = desiredHeight;
				imageWidth = desiredWidth;
			}
			try
			{
				sourceBitmap = ImageUtils.decodeScaleImage(fullFileName, imageWidth > 0 ? imageWidth : desiredWidth, imageHeight > 0 ? imageHeight : desiredHeight);
			}
			catch(OutOfMemoryError oome)
			{
				oome.printStackTrace();
				sourceBitmap = ImageUtils.decodeScaleImage(fullFileName, 360, 600);
			}
			File sourceFile = new File(fullFileName);
			// String.replace swaps every dot, so "photo.jpg" gives "photo_fact_1.jpg" and
			// "a.b.jpg" gives "a_fact_1.b_fact_1.jpg". A file of that name is overwritten.
			File compressedFile = new File((new StringBuilder(String.valueOf(fullCompressTmpFolder))).append(File.separator).append(sourceFile.getName().replace(".", (new StringBuilder("_fact_1")).append(".").toString())).toString());
			fileOutputStream = new FileOutputStream(compressedFile);
			sourceBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			return compressedFile.getAbsolutePath();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			// sneakyThrow lets the checked IOException leave a method that declares no throws
			// clause.
			throw sneakyThrow(e);
		}
		catch(OutOfMemoryError oome)
		{
			oome.printStackTrace();
			throw oome;
		}
		catch(Exception e2)
		{
			e2.printStackTrace();
			throw sneakyThrow(new Exception("Corrupt or deleted file???"));
		}
		finally
		{
			// The bitmap is recycled once it has been written, so callers get only the path. The
			// extra close after a success throws nothing that escapes.
			if(sourceBitmap!=null)
			{
				sourceBitmap.recycle();
				LogUtils.d("sourceBitmap.recycle() ");
			}
			if(fileOutputStream!=null)
			{
				try
				{
					fileOutputStream.close();
				}
				catch(Exception e)
				{
				}
			}
			LogUtils.d("compressAndSaveImage is over");
		}
	}

	/**
	 * Builds fresh options on every call: rounded corners of radius 500, memory and disk caching,
	 * and RGB_565.
	 */
	public static void displayImage3(String uri, ImageView imageView)
	{
		DisplayImageOptions options = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.loading_background).showImageForEmptyUri(R.drawable.loading_failure_background).showImageOnFail(R.drawable.loading_failure_background).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(500)).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
		displayImage2(uri, imageView, options);
	}

	private static void displayImage2(String uri, ImageView imageView, DisplayImageOptions options)
	{
		// The listener sets the same loading and failure drawables that the options name.
		ImageLoader.getInstance().displayImage(uri, imageView, options, new ImageLoadingPlaceholder(R.drawable.loading_background, imageView, R.drawable.loading_failure_background));
	}

	public static boolean isImageFile(String fileName)
	{
		boolean isImage = false;
		// A name with no dot returns false. "a.png" gives ".png" and returns true, and "x.tar.gz"
		// gives ".gz" and returns false.
		if(fileName.lastIndexOf(".")==-1)
		{
			return isImage;
		}
		String suffix = fileName.substring(fileName.lastIndexOf("."));
		for(String sf : imageSuffixes)
		{
			if(sf.equals(suffix))
			{
				isImage = true;
			}
		}
		return isImage;
	}

	public static void displayImageCached(String uri, ImageView imageView)
	{
		if(defaultOptions==null)
		{
			// Memory caching is off, so each display reads from the disk cache or the network.
			defaultOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.loading_background).showImageForEmptyUri(R.drawable.loading_failure_background).showImageOnFail(R.drawable.loading_failure_background).cacheInMemory(false).cacheOnDisc(true).considerExifParams(true).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
		}
		displayImage2(uri, imageView, defaultOptions);
	}

	// Rethrows any throwable, including checked exceptions, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast is erased, so any throwable passes through unchecked. The RuntimeException
		// return type lets callers write "throw sneakyThrow(e)", and the method never actually
		// returns.
		throw (T) thrown;
	}

}
