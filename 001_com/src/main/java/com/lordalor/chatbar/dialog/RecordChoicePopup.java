/*
 * Full-width popup offering four choices: take a picture, pick one from the gallery, record a
 * video, or pick a local video. create inflates the layout, and the constructor wires all four
 * entries to one PhotoMenuClickListener built with this popup, keeping the caller's DialogCallback
 * in listener. On dismiss the popup sets the activity window's alpha and dim amount back to 1.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordalor.chatbar.R;

/**
 * 出现录像选项
 * 
 */
public final class RecordChoicePopup extends PopupWindow implements PopupWindow.OnDismissListener {

	private RecordChoicePopup(Activity activity, View root, DialogCallback callback) {
		// The final true makes the popup focusable, so it takes touch and key input while shown.
		super(root, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		listener = callback;
		super.setAnimationStyle(R.style.popuStyle);
		super.setBackgroundDrawable(new ColorDrawable(0));
		super.setOnDismissListener(this);
		TextView pictureCaptureText = (TextView)root.findViewById(R.id.tv_image_capture);
		TextView pictuerLocalText = (TextView)root.findViewById(R.id.tv_pick_picture_from_gallary);
		TextView videoCaptureText = (TextView)root.findViewById(R.id.tv_video_capture);
		TextView videoLocalText = (TextView)root.findViewById(R.id.tv_video_local);
		// clickListener is a field initializer, so it already exists here, and all four entries
		// share it.
		pictureCaptureText.setOnClickListener(clickListener);
		pictuerLocalText.setOnClickListener(clickListener);
		videoCaptureText.setOnClickListener(clickListener);
		videoLocalText.setOnClickListener(clickListener);
	}
	
	public static RecordChoicePopup create(Activity activity, DialogCallback callback) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// A null parent is enough here because the popup constructor sets the width and height
		// itself.
		View root = inflater.inflate(R.layout.popup_window_choice_type_by_record, null);
		return new RecordChoicePopup(activity, root, callback);
	}
	
	/**
	 * 对话框退出处理函数
	 */
	@Override
	public final void onDismiss() {
		// Runs on every dismissal, setting the activity window's alpha and dimAmount to 1 no
		// matter what values they had while the popup was open.
		WindowManager.LayoutParams params=activity.getWindow().getAttributes();  
        params.alpha=1f;  
        params.dimAmount=1f;  
        activity.getWindow().setAttributes(params);  		
	}
	
	/**
	 * 类成员
	 */
	public Activity activity;
	DialogCallback listener;
	
	private View.OnClickListener clickListener = new PhotoMenuClickListener(this);
	
}
