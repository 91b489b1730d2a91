/*
 * Builds and starts Intents for taking a photo into a given file, picking an image from the
 * gallery and cropping an image to a square, and resolves a returned Uri to a file path. The start
 * methods pass the caller's requestCode to startActivityForResult, so the result arrives in that
 * Activity's onActivityResult. The capture variant that makes its own file returns that file's
 * Uri, since the camera writes there. getFilePathFromUri reads a file Uri's path directly and
 * looks content Uris up in MediaStore.
 */
package com.lordalor.chatbar.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lordalor.chatbar.app.MobileApplication;

import java.io.File;
import java.io.IOException;

/**
 * Intent意图工具
 * 
 */
public class IntentUtil {

	/**
	 * 获取拍照Intent
	 * 
	 * @param file
	 *            文件
	 * @return Intent 不为null表示成功
	 */
	public static Intent getCapturePictureIntent(File file) {
		Intent result = null;
		// A null file gives a null Intent. A missing file is created empty first, and a failed
		// create also gives null.
		if (file != null) {
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return result;
				}
			}
			// EXTRA_OUTPUT tells the camera app to write the full picture to this file Uri.
			Uri uri = Uri.fromFile(file);
			result = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			result.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}
		return result;
	}

	/**
	 * 开启拍照Intent
	 * 
	 * @param activity
	 *            开启拍照界面的Activity
	 * @param requestCode
	 *            请求码
	 * @return Uri 预存的文件路径，失败时为null
	 */
	public static Uri startCapturePictureIntent(Activity activity,
			int requestCode) {
		Uri result = null;
		// The file is named after the current time in milliseconds under the app's image path. The
		// returned Uri is the caller's only record of where the photo goes.
		File file = new File(MobileApplication.getInstance().getImage_path(),
				System.currentTimeMillis() + ".jpeg");
		Intent intent = getCapturePictureIntent(file);
		if (intent != null) {
			activity.startActivityForResult(intent, requestCode);
			result = Uri.fromFile(file);
		}
		return result;
	}

	/**
	 * 开启拍照Intent
	 * 
	 * @param activity
	 *            开启拍照界面的Activity
	 * @param file
	 *            文件
	 * @param requestCode
	 *            请求码
	 */
	public static void startCapturePictureIntent(Activity activity, File file,
			int requestCode) {
		Intent intent = getCapturePictureIntent(file);
		if (intent != null) {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 获取图库选图Intent
	 * 
	 * @return Intent
	 */
	public static Intent getPickImageIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * 开启图库选图Intent
	 * 
	 * @param activity
	 *            Activity
	 * @param requestCode
	 *            请求码
	 */
	public static void startPickPictureIntent(Activity activity, int requestCode) {
		activity.startActivityForResult(getPickImageIntent(), requestCode);
	}

	/**
	 * 获取裁剪Intent（输出大小为默认大小320*320，通过extra方式传输数据）
	 * 
	 * @param uri
	 *            输入的uri
	 * @return Intent
	 */
	public static Intent getCropIntent(Uri uri) {
		return getCropIntent(uri, 320, 320, null);
	}

	/**
	 * 启动裁剪Intent
	 * 
	 * @param activity
	 *            开启裁剪页面Activity
	 * @param uri
	 *            输入的Uri
	 * @param cutUri
	 *            输出的Uri
	 * @param width
	 *            输出宽
	 * @param height
	 *            输出高
	 * @param requestCode
	 *            请求码
	 */
	public static void startCropPictureIntent(Activity activity, Uri uri,
			Uri cutUri, int width, int height, int requestCode) {
		Intent intent = getCropIntent(uri, width, height, cutUri);
		if (intent != null) {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 获取裁剪Intent（指定输出大小）
	 * 
	 * @param uri
	 *            输入的uri
	 * @param outputWidth
	 *            输出的宽
	 * @param outputHeight
	 *            输出的高
	 * @param outputUri
	 *            输出的uri
	 * @return Intent
	 */
	public static Intent getCropIntent(Uri uri, int outputWidth,
			int outputHeight, Uri outputUri) {
		// aspectX and aspectY of 1 fix a square crop box, and outputX and outputY set the result
		// size in pixels.
		Intent result = new Intent("com.android.camera.action.CROP");
		result.setDataAndType(uri, "image/*");
		result.putExtra("crop", "true");
		result.putExtra("aspectX", 1);
		result.putExtra("aspectY", 1);
		result.putExtra("outputX", outputWidth);
		result.putExtra("outputY", outputHeight);
		// By default the cropped bitmap comes back in the result extras. When outputUri is given,
		// return-data is switched to false and the crop is written to that Uri instead.
		result.putExtra("return-data", true);
		result.putExtra("scaleUpIfNeeded", true);
		if (outputUri != null) {
			result.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
			result.putExtra("return-data", false);
		}
		return result;
	}
	/**
	 * 获取图片绝对路径
	 * @param context
	 * @param uri
	 * @return 图片路径，获取不到时为null
	 */
	public static  String getFilePathFromUri(Context context, Uri uri) {
		String filePath = null;
		String uriSchema = uri.getScheme();
		// A file Uri already holds the path.
		if (uriSchema.compareTo("file") == 0) {
			filePath = uri.getPath();

		} else if (uriSchema.compareTo("content") == 0) {
			// (该uri是一个MediaStore的uri)
			ContentResolver cn = context.getContentResolver();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// First try: the DATA column of the content Uri's own row.
			Cursor cursor = cn.query(uri, null, null, null, null);
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (columnIndex != -1)
					filePath = cursor.getString(columnIndex);
			}
			cursor.close();
			if (filePath != null) {
				return filePath;
			}
			// Second try, for document Uris: document_id such as "image:42" is cut after the colon
			// to "42" and looked up by _ID among MediaStore images.
			cursor = cn.query(uri, null, null, null, null);
			if (cursor.moveToFirst()) {
				int idIndex = cursor.getColumnIndex("document_id");
				String id = idIndex != -1 ? cursor.getString(idIndex) : null;
				cursor.close();
				if (id != null) {
					id = id.substring(id.indexOf(":") + 1, id.length());
					cursor = cn.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
									  null,
							          MediaStore.Images.Media._ID + " = ?", 
							          new String[] { id },
							          null);
					if (cursor.moveToNext()) {
						
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (columnIndex != -1)
							filePath = cursor.getString(columnIndex);
					} else {
						// The internal table is queried only when the external one has no row for
						// that id.
						cursor.close();
						cursor = cn.query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, 
										  null, 
										  MediaStore.Images.Media._ID + " = ?", 
										  new String[] { id }, 
										  null);
						if (cursor.moveToNext()) {
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							if (columnIndex != -1)
								filePath = cursor.getString(columnIndex);
						}
					}
					cursor.close();
				}

			}

		}
		// Null when the scheme is neither file nor content, or when no lookup finds a path.
		return filePath;
	}
}
