/*
 * Base popup that spans the screen width, opens at the bottom of a view, and dims the host
 * activity's window while it is visible. show dims the window, hides the soft keyboard and
 * displays the popup. The internal dismiss listener restores brightness and then forwards to any
 * listener the caller set, so the dimming is undone on every dismiss.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.InputTools;

public class MyPopupWindow extends PopupWindow {
	private Activity context;

	public MyPopupWindow(Activity context, View contentView) {
		// The true flag makes the popup focusable, so it receives touch and key input such as
		// Back.
		super(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		setAnimationStyle(R.style.popuStyle);
		// A background drawable lets the popup close on an outside touch; the colour is fully
		// transparent.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		// The listener is registered through super because the override below only stores the
		// caller's listener.
		super.setOnDismissListener(onDismissListener);
	}

	/******************************* 覆盖DismissListener设置以实现内部的DismissListener *********************************/

	private OnDismissListener callerDismissListener;
	private OnDismissListener onDismissListener = new OnDismissListener() {
		@Override
		public void onDismiss() {
			lighten();
			if (callerDismissListener != null) {
				callerDismissListener.onDismiss();
			}
		}
	};

	@Override
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.callerDismissListener = onDismissListener;
	}

	/******************************* 显示在屏幕底部 *********************************/

	public void show() {
		dim();
		InputTools.HideKeyboard(context.getWindow().getDecorView());
		showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public void show(View container) {
		dim();
		InputTools.HideKeyboard(container);
		showAtLocation(container, Gravity.BOTTOM, 0, 0);
	}

	/******************************* 背景变暗 *********************************/

	/** 背景变暗 */
	protected void dim() {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// Alpha 0.5 draws the whole activity window half transparent while the popup is open.
		lp.alpha = 0.5f;
		lp.dimAmount = 0.5f;
		context.getWindow().setAttributes(lp);
	}

	/** 背景恢复原亮度 */
	protected void lighten() {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// Sets the window alpha back to fully opaque.
		lp.alpha = 1.0f;
		lp.dimAmount = 1.0f;
		context.getWindow().setAttributes(lp);
	}
}
