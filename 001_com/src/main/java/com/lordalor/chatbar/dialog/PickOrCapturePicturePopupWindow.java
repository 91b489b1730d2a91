/*
 * Bottom popup with two entries that trigger the caller's capture and pick callbacks and a third
 * that only closes it. getInstance inflates upload_pop and passes it to the private constructor.
 * The constructor looks up the three views and registers this object as their click handler. Every
 * click ends by dismissing the popup.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lordalor.chatbar.R;

public class PickOrCapturePicturePopupWindow extends MyPopupWindow implements
		View.OnClickListener {
	private CallBack mCallBack;
	private View rootView;
	private View tv_paiz;
	private View tv_xiangce;
	private View tv_clear;

	private PickOrCapturePicturePopupWindow(Activity context, View contentView,
			CallBack callBack) {
		super(context, contentView);
		this.rootView = contentView;
		this.mCallBack = callBack;
		// findViews must run first, since setListeners uses the views it stores.
		findViews();
		setListeners();
	}

	public static PickOrCapturePicturePopupWindow getInstance(
			Activity context, CallBack callBack) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.upload_pop, null);
		return new PickOrCapturePicturePopupWindow(context, contentView,	callBack);
	}

	/********************************* 接口：CallBack 调用者实现该接口以处理 选择、拍照后的操作 ********************************************************/

	/** 请调用者实现该接口以处理 选择、拍照后的操作 */
	public static interface CallBack {
		public void onStartPickPictureActivity();

		public void onStartCapturePictureActivity();
	}

	/********************************* findViews ********************************************************/

	/**
	 * 找控件
	 */
	private void findViews() {
		tv_paiz = rootView.findViewById(R.id.tv_paiz);
		tv_xiangce = rootView.findViewById(R.id.tv_xiangce);
		tv_clear = rootView.findViewById(R.id.tv_clear);
	}

	/********************************* setListeners ********************************************************/

	/**
	 * 设置事件监听
	 */
	private void setListeners() {
		tv_paiz.setOnClickListener(this);
		tv_xiangce.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
	}

	/********************************* onClick ********************************************************/

	@Override
	public void onClick(View v) {
		// tv_paiz calls onStartCapturePictureActivity and tv_xiangce calls
		// onStartPickPictureActivity. tv_clear has no case and falls through to dismiss.
		switch (v.getId()) {
		case R.id.tv_paiz: {
			// With a null CallBack, both entries act like tv_clear and only close the popup.
			if (mCallBack != null) {
				mCallBack.onStartCapturePictureActivity();
			}
		}
			break;
		case R.id.tv_xiangce: {
			if (mCallBack != null) {
				mCallBack.onStartPickPictureActivity();
			}
		}
			break;
		}
		// Runs for every click, after any callback returns.
		dismiss();
	}
}
