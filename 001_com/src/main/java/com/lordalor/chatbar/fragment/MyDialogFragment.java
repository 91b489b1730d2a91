/*
 * Shows a confirmation dialog with a title row, a message and OK and Cancel buttons, and reports
 * which button was pressed to the hosting activity. The views are inflated in onCreate and handed
 * out by onCreateView, so the setters and getters work only after the fragment has been created;
 * before that their fields are null. Either button reports its choice through OnOkClickListener
 * and then dismisses the dialog.
 */
package com.lordalor.chatbar.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordalor.chatbar.R;

@SuppressLint("NewApi")  
public class MyDialogFragment extends DialogFragment implements android.view.View.OnClickListener  {
	View view;
	Button btn_deleteDialog_ok,btn_deleteDialog_cancel;
	LinearLayout lin_myDialog_title;
	TextView txt_myDialog_title, txt_myDialog_content;
	/**
	 * Replaced in onAttach by the hosting activity, so a listener set earlier through
	 * setOnOKListener does not survive attaching.
	 */
	OnOkClickListener onOkListener; // 接口回调
	Activity activity;

	public static MyDialogFragment newInstance() {
		return new MyDialogFragment();
	}

	public interface OnOkClickListener {
		public void isOKAction(boolean isOk);
	}

	public void setOnOKListener(OnOkClickListener onOkListener) {
		this.onOkListener = onOkListener;
	}

	public LinearLayout getTitleParent() {
		return lin_myDialog_title;
	}

	/**
	 * 设置标题显示或隐藏
	 * 
	 * @param isShow
	 */
	public void setTitleParentVisbleState(boolean isShow) {
		lin_myDialog_title.setVisibility(isShow == true ? View.VISIBLE : View.GONE);
	}

	public TextView getTitleTxt() {
		return txt_myDialog_title;
	}

	/**
	 * 设置标题内容
	 * 
	 * @param content
	 * @param gravity
	 */
	public void setTitleTxt(String content, int gravity) {
		txt_myDialog_title.setText(content);
		txt_myDialog_title.setGravity(Gravity.TOP);
	}

	public TextView getContentTxt() {
		return txt_myDialog_content;
	}

	/**
	 * 设置内容
	 * @param context
	 */
	public void setContextTxt(String context) {
		txt_myDialog_content.setText(context);
	}

	public Button getOKBtn() {
		return btn_deleteDialog_ok;
	}

	/**
	 * 设置OK按钮String
	 * 
	 * @param context
	 */
	public void setOkBtnTxt(String context) {
		btn_deleteDialog_ok.setText(context);
	}

	public Button getCancelBtn() {
		return btn_deleteDialog_cancel;
	}

	/**
	 * 设置Cancel按钮String
	 * 
	 * @param context
	 */
	public void setCancelBtnTxt(String context) {
		btn_deleteDialog_cancel.setText(context);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement OnOkClickListener, otherwise this cast throws
		// ClassCastException.
		onOkListener = (OnOkClickListener) activity;
	}

	@SuppressLint("NewApi")  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// Built here once per fragment instance, with no parent; onCreateView returns this same
		// tree.
		view = LayoutInflater.from(activity).inflate(R.layout.fragment_delete_dialog, null);
		btn_deleteDialog_ok = (Button) view.findViewById(R.id.btn_deleteDialog_ok);
		btn_deleteDialog_cancel = (Button) view.findViewById(R.id.btn_deleteDialog_cancel);
		btn_deleteDialog_ok.setOnClickListener(this);
		btn_deleteDialog_cancel.setOnClickListener(this);
		txt_myDialog_content =(TextView) view.findViewById(R.id.txt_myDialog_content);
		lin_myDialog_title = (LinearLayout) view.findViewById(R.id.lin_myDialog_title);
		txt_myDialog_title = (TextView) view.findViewById(R.id.txt_myDialog_title);
	}
 
	@SuppressLint("NewApi")  
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Drops the platform title bar; the layout supplies its own title row.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return view;

	}

	@Override
	public void onClick(View v) {
		// Reports true for OK and false for Cancel, then closes; a click from any other view only
		// closes.
		switch (v.getId()) {
		case R.id.btn_deleteDialog_ok:
			onOkListener.isOKAction(true);
			break;
		case R.id.btn_deleteDialog_cancel:
			onOkListener.isOKAction(false);
			break;
		}
		dismiss();
	}

}
