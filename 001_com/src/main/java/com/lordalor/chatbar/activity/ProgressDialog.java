/*
 * Wraps a fixed-size loading Dialog that shows either a percentage with a bar or a message alone,
 * and implements a loading-view listener so other code can drive it. The constructors chain to the
 * three-argument one, which sizes the window, inflates the layout and caches its views. The
 * publishProgress variants show the progress views and cap the value at 100. The publishMessage
 * variants hide those views, so the most recent call decides which mode is visible.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.DensityUtil;
import com.lordalor.chatbar.weight.ILoadingViewListener;

/**进度条(原始文字类型)
 */
public class ProgressDialog implements ILoadingViewListener {
	private Dialog creatingProgress;
	Context mContext;
	private RelativeLayout progressLayout;
	private TextView progress;
	private TextView textMessage;
	private ProgressBar bar;

	public ProgressDialog(Context c) {
		this(c, false);
	}

	public ProgressDialog(Context c, boolean canceledOnTouchOutside) {
		this(c, canceledOnTouchOutside, false);
	}

	public ProgressDialog(Context c, boolean canceledOnTouchOutside, boolean isSystemDialog) {
		mContext = c;
		creatingProgress = new Dialog(c, R.style.Dialog_loading_noDim);
		Window dialogWindow = creatingProgress.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Multiplying by density converts dp to pixels; e.g. density 2.0 gives 480x160 px.
		lp.width = (int) (240 * c.getResources().getDisplayMetrics().density);
		lp.height = (int) (80 * c.getResources().getDisplayMetrics().density);
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		creatingProgress.setCanceledOnTouchOutside(canceledOnTouchOutside);
		creatingProgress.setContentView(R.layout.activity_recorder_progress);
		progressLayout = (RelativeLayout) creatingProgress.findViewById(R.id.progressLyout);
		progress = (TextView) creatingProgress.findViewById(R.id.recorder_progress_progresstext);
		textMessage = (TextView) creatingProgress.findViewById(R.id.recorder_progress_text_message);
		bar = (ProgressBar) creatingProgress.findViewById(R.id.recorder_progress_progressbar);
		// A system-alert window type lets the dialog appear above other apps' windows, which
		// Android allows only with the overlay permission.
		if (isSystemDialog) {
			creatingProgress.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
	}

	/**
	 * Replaces the constructor's size with raw pixel values; the height argument comes first.
	 */
	public void setDensityForPX(int height, int widhth) {
		Window dialogWindow = creatingProgress.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = widhth;
		lp.height = height;
		dialogWindow.setAttributes(lp);
	}

	public void setDensityForDP(int height, int widhth) {
		setDensityForPX(DensityUtil.dip2px(mContext, height), DensityUtil.dip2px(mContext, widhth));
	}

	/**
	 * Uses a default message, and gree is read as a percent.
	 */
	public void publishProgress(int gree) {
		publishProgress("努力施工中...", gree);
	}

	@Override
	public void publishProgress(String text, int gree) {
		progressLayout.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		bar.setVisibility(View.VISIBLE);
		// Only the upper bound is clamped, so a negative value reaches the text and the bar
		// unchanged.
		if (gree > 100) {
			gree = 100;
		}
		// E.g. 150 is clamped to 100 and displays "100%".
		progress.setText(new StringBuilder(String.valueOf(gree)).append("%").toString());
		textMessage.setText(text);
		bar.setProgress(gree);

	}

	/**
	 * 显示文字
	 *
	 * @param text
	 */
	public void publishMessage(String text) {
		textMessage.setText(text);
		// This hides the percentage text and the bar. The publishProgress methods make
		// progressLayout and these two views visible again.
		progressLayout.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
		bar.setVisibility(View.GONE);

	}

	/**
	 * 使用字节方式更新进度，
	 *
	 * @param total full
	 * @param current now
	 */
	public void publishProgress(long total, long current) {
		publishProgress("努力施工中...", total, current);
	}

	public void show() {
		// Each show() resets touch-outside cancelling to false, overriding the constructor flag;
		// call setCanceledOnTouchOutside after show() to enable it.
		creatingProgress.setCanceledOnTouchOutside(false);
		creatingProgress.show();
	}

	public void dismiss() {
		creatingProgress.dismiss();
	}

	public void setCanceledOnTouchOutside(boolean is) {
		creatingProgress.setCanceledOnTouchOutside(is);
	}

	/**
	 * 进度条是否显示
	 */
	public boolean isShow() {
		return creatingProgress.isShowing();
	}

	@Override
	public void dissmis() {
		creatingProgress.dismiss();

	}

	@Override
	public void publishMessage(int resid) {
		// Hides the same views as the String overload, but takes the text from a string resource
		// id.
		progressLayout.setVisibility(View.GONE);
		textMessage.setText(resid);
		progress.setVisibility(View.GONE);
		bar.setVisibility(View.GONE);


	}

	@Override
	public void publishProgress(String text, long total, long current) {
		progressLayout.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		bar.setVisibility(View.VISIBLE);
		// Byte-based percent: a total of 0 or 1 counts as complete. E.g. current 512 of total 2048
		// gives 25.0, and a current above total is capped below.
		double gree =   Double.valueOf(total > 1 ? (double) current / total * 100 : 100);
		if (gree > 100) {
			gree = 100;
		}
		// %2.0f rounds to a whole number at least two characters wide, so 7.6 displays " 8%",
		// while the bar gets the truncated int 7.
		progress.setText(String.format("%2.0f%%",gree));
		textMessage.setText(text);
		bar.setProgress((int) gree);
	}
}
