/*
 * Wraps a shared two-button frame around any subclass layout. onCreate installs the frame, a
 * subclass's setContentView then inflates its own layout into the frame's container, and
 * findViewById searches only that container. Clicks on both buttons go through
 * BaseDialogClickListener, which calls onPositive or onNegative and the optional ConfirmListener,
 * then dismisses when dismissOnClick is set.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

public class BaseDialog extends Dialog {

	private ViewGroup contentContainer;
	private LayoutInflater inflater;
	private View positiveButton;
	private View negativeButton;
	/**
	 * Read by BaseDialogClickListener after either button's hook has run; false keeps the dialog
	 * open.
	 */
	boolean dismissOnClick = true;
	ConfirmListener confirmListener;
	
	
	private View.OnClickListener buttonClickListener = new BaseDialogClickListener(
			this);

	public BaseDialog(Context context) {
		super(context, R.style.Dialog);
		inflater = LayoutInflater.from(context);
	}

	public void onPositive() {

	}

	public void onNegative() {

	}

	@Override
	public void dismiss() {
		if (this.isShowing()) {
			super.dismiss();
		}
	}

	@Override
	public View findViewById(int viewId) {
		// contentContainer is only set in onCreate, so a lookup before that throws
		// NullPointerException; frame views such as the buttons are reached with
		// super.findViewById instead.
		return contentContainer.findViewById(viewId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_base);

		contentContainer = (ViewGroup) super.findViewById(R.id.dialog_container);

		positiveButton = super.findViewById(R.id.positive_button);
		negativeButton = super.findViewById(R.id.negative_button);
		positiveButton.setOnClickListener(buttonClickListener);
		negativeButton.setOnClickListener(buttonClickListener);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window takes 90% of the stored window width, e.g. 1080 gives 972.
		lp.width = (int) (MobileApplication.getInstance().getPrefsHelper()
				.getWindowWidth() * 0.9); // 宽度
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Adds to the frame rather than replacing it; subclasses must call this after
		// super.onCreate so the container exists.
		inflater.inflate(layoutResID, contentContainer);
	}

}
