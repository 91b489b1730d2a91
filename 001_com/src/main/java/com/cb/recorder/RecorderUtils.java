/*
 * Gathers static helpers for a recording screen: camera preview rotation, toasts, encoder
 * settings, timestamped output paths and a two-button dialog. The dialog reports the user's choice
 * through a Handler. The two prepare methods share buildOutputPath. Each stores its ContentValues
 * in a public static field that its next call overwrites, so callers must read that field before
 * preparing another output.
 */
package com.cb.recorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cb.R;

import java.io.File;
import java.util.List;

public final class RecorderUtils {

	
	/**
	 * Returns the clockwise degrees that align the camera preview with the screen; on SDK 8 or
	 * lower it returns 0 without querying the camera.
	 */
	public static int getCameraDisplayOrientation(Activity activity, int cameraID) {
		int result = 0;
		int degrees = 0;
		if(android.os.Build.VERSION.SDK_INT > 8) {
			CameraInfo cameraInfo = new CameraInfo();
			Camera.getCameraInfo(cameraID, cameraInfo);
			
			int rotation = activity.getWindowManager().getDefaultDisplay().getRotation(); 
			switch (rotation) { 
			case Surface.ROTATION_0: 
				degrees = 0; 
				break; 
			case Surface.ROTATION_90: 
				degrees = 90; 
				break; 
			case Surface.ROTATION_180: 
				degrees = 180; 
				break; 
			case Surface.ROTATION_270: 
				degrees = 270; 
				break; 
			}

			// The front camera is mirrored, so the sum is negated: sensor 270 with screen at 90
			// gives (270+90)%360 = 0, then (360-0)%360 = 0.
			if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
				result = (cameraInfo.orientation + degrees) % 360;
				result = (360 - result) % 360;
			} else {
				// Adding 360 keeps the value non-negative: sensor 90 with screen at 270 gives
				// (90-270+360)%360 = 180.
				result = (cameraInfo.orientation - degrees + 360) % 360;
			}
		}
		
		return result;
	}
	
	/**
	 * Shows a long toast with the trimmed message; it shows nothing and returns null when context
	 * is null.
	 */
	public static Toast showToast(Context context, String message) {
		if(context != null) {
			message = message.trim();
			Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
			toast.show();
			return toast;
		}
		return null;
	}
	
	/**
	 * Works like the method above but takes a caller-chosen duration and replaces a null message
	 * with a fixed fallback text.
	 */
	public static Toast showToast(Context context, String message, int duration) {
		if(context != null) {
			if(message == null) {
				message = "Oops! ";
			} else {
				message = message.trim();
			}
			Toast toast = Toast.makeText(context, message, duration);
			toast.show();
			return toast;
		}
		return null;
	}
	
	/* Builds encoder settings for quality level 0, 1 or 2 */
	public static EncoderProfile getEncoderProfile(int quality) {
		// The mapping is inverted: input 2 gives profile quality 0, and input 0 gives 20 with a
		// lower bit rate. Other inputs leave the profile as its constructor built it.
		EncoderProfile ep = new EncoderProfile();
		if (quality == 2) {
			ep.quality = 0;
			ep.bitRate = 128000;
		} else if (quality == 1) {
			ep.quality = 5;
			ep.bitRate = 128000;
		} else if (quality == 0) {
			ep.bitRate = 96000;
			ep.quality = 20;
		}
		return ep;
	}
	
	public static String createImageFilePath(Context context) {
		// Returns a timestamped .jpg path in the app's video directory and creates that directory
		// if needed; the file itself is not created, and two calls in the same millisecond return
		// the same path.
		String imageTempName = "VMS_" + System.currentTimeMillis();
		 //保存图片文件  
		 String FILE_NAME = imageTempName + ".jpg";  
		 // 保存的图片目录  
		 String PATH = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/video";  
		
		 File dir = new File(PATH);   
		 if (!dir.exists() || !dir.isDirectory()) {  
		     dir.mkdirs();  
		 } 
		 String path = PATH + "/" + FILE_NAME; 
		 return path;
	}
	
	public static List<Camera.Size> getSupportedPreviewSizes2(Camera camera) {  
        return camera.getParameters().getSupportedPreviewSizes();
     }
	
	/**
	 * The confirm button posts what=1 and the cancel button posts what=0 to handler, skipping the
	 * post if handler is null, and each button then dismisses. Pressing back or touching outside
	 * dismisses the dialog without posting any message.
	 */
	public static void showConfirmDialog(Context context, String title, String message, Handler handler){
		final Dialog dialog;
		dialog = new Dialog(context, R.style.Dialog_loading);
		dialog.setCancelable(true);
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View v = inflater.inflate(R.layout.global_dialog_tpl, null);
		final Button oKBtn = (Button) v.findViewById(R.id.setting_account_bind_confirm);
		final Button cancelBtn = (Button) v.findViewById(R.id.setting_account_bind_cancel);
		final TextView titleTextView = (TextView) v.findViewById(R.id.global_dialog_title);
		final View line_hori_center = v.findViewById(R.id.line_hori_center);
		oKBtn.setVisibility(View.GONE);
		line_hori_center.setVisibility(View.GONE);
		final TextView body = (TextView) v.findViewById(R.id.setting_account_bind_text);
		
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
		// Converts 288 dp to pixels with the screen density; for example, density 2.0 gives 576
		// px.
		p.width = (int) (288 *context.getResources().getDisplayMetrics().density ); // 宽度为288dp
		dialogWindow.setAttributes(p);
		
		titleTextView.setText(title);
		body.setText(message);
		// Both buttons and the divider end up visible, which overrides the GONE settings above.
		oKBtn.setVisibility(View.VISIBLE);
		oKBtn.setOnClickListener(new ConfirmClickListener(handler, dialog));
		cancelBtn.setVisibility(View.VISIBLE);
		line_hori_center.setVisibility(View.VISIBLE);
		cancelBtn.setOnClickListener(new CancelClickListener(handler, dialog));
		dialog.addContentView(v, new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/** Scales a value by the factor 1 / 0.0441 */
	public static int convertDuration(int duration) {
		// The int cast truncates toward zero; for example, 100 gives 2267.57… and returns 2267.
		return (int)(duration / 0.0441);
	}

	/**
	 * Holds the values from the latest prepareVideoOutput call; it is null until the first call.
	 */
	public static ContentValues s3gpp2Video = null;
	
	
	public static String prepareVideoOutput(Context context){
		String path = null;
		long dateTaken = System.currentTimeMillis();
		//Generate output file name
		String filePrefix = "VMS_" + dateTaken;
		String fileName = filePrefix + ".mp4";
		
		path = buildOutputPath(context, fileName);
		// Five columns are filled: TITLE is the name without its extension, and DATA is the same
		// full path this method returns.
		ContentValues values = new ContentValues(7);
		
		values.put(MediaStore.Video.Media.TITLE, filePrefix);
		values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
		values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(dateTaken));
		values.put(MediaStore.Video.Media.MIME_TYPE, "video/3gpp");
		values.put(MediaStore.Video.Media.DATA, path);
		s3gpp2Video = values;
		return path;
	}
	
	
	/**
	 * Appends fileName to the app's external video directory and creates that directory if it is
	 * missing; video and audio outputs share it.
	 */
	private static String buildOutputPath(Context context, String fileName){
		
		String VIDEO_RECORDING_DIRECTORY_NAME = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/video";  
		File file = new File(VIDEO_RECORDING_DIRECTORY_NAME);
		
		if(!file.exists() || !file.isDirectory()){
			file.mkdirs();
		}
	
		String path = VIDEO_RECORDING_DIRECTORY_NAME + "/" + fileName;
		return path;
	}
	
	/**
	 * Holds the values from the latest prepareAudioOutput call; it is null until the first call.
	 */
	public static ContentValues sAudio = null;
	
	public static String prepareAudioOutput(Context context){
		long dateTaken = System.currentTimeMillis();
		//Generate output file name
		String filePrefix = "VMS_" + dateTaken;
		String fileName = filePrefix + ".aac";
		String path = null;
		
		String redInput = filePrefix;
		path = buildOutputPath(context, fileName);
		ContentValues values = new ContentValues(7);
		values.put(MediaStore.Video.Media.TITLE, redInput);
		values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
		values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(dateTaken));
		values.put(MediaStore.Video.Media.MIME_TYPE, "audio/aac");
		values.put(MediaStore.Video.Media.DATA, path);
		sAudio = values;
		return path;
	}
}
