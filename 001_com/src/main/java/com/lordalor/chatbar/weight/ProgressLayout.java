/*
 * A waiting panel, inflated from waiting_layout, that implements RecordCallback: each callback
 * sets the visibility of the spinner, the status text, the refresh text and their container, and
 * also of this view. onStart shows the spinner with the default waiting text. onComplete shows
 * everything, with the given text. onProgress and onDuration hide the spinner and show the file
 * name. onCancel hides all of it, this view included.
 */
package com.lordalor.chatbar.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordalor.chatbar.R;

/**
 * @ClassName ProgressLayout.java
 * @Description 进度显示View
 */
public class ProgressLayout extends LinearLayout implements RecordCallback {

	private LinearLayout waitingLayout;
	private ProgressBar progressBar;
	private TextView waitingText;
	private TextView refreshText;

	public ProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@SuppressLint("NewApi")
	public ProgressLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// In the layout editor nothing is inflated, so the child fields stay null.
		if (isInEditMode()) {
			return;
		}
		// With this as the root the layout is attached here, and the lookups below find the
		// children under this view.
		View layout = inflate(getContext(), R.layout.waiting_layout, this);
		progressBar = (ProgressBar) layout.findViewById(R.id.waiting_progress);
		waitingText = (TextView) layout.findViewById(R.id.waiting_text);
		refreshText = (TextView) layout.findViewById(R.id.resfresh_text);
		waitingLayout = (LinearLayout) layout.findViewById(R.id.waiting_layout);
	}

	@Override
	public final void onStart() {
		progressBar.setVisibility(View.VISIBLE);
		waitingText.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.VISIBLE);
		// The refresh text is hidden at the start, and only onComplete and onVolume show it.
		refreshText.setVisibility(View.GONE);
		waitingText.setText(R.string.waiting_text);
		setVisibility(View.VISIBLE);
	}

	@Override
	public final void onComplete(String text) {
		progressBar.setVisibility(View.VISIBLE);
		waitingText.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.VISIBLE);
		refreshText.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		waitingText.setText(text);
	}

	@Override
	public final void onProgress(String file, int bytes) {
		// While progress is reported only the text is shown, set to the file name; the spinner is
		// hidden.
		progressBar.setVisibility(View.GONE);
		waitingText.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.VISIBLE);
		refreshText.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		waitingText.setText(file);
	}

	@Override
	public final void onDuration(String file, long current, long total) {
		progressBar.setVisibility(View.GONE);
		waitingText.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.VISIBLE);
		refreshText.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		waitingText.setText(file);
	}

	@Override
	public final void onVolume(int volume) {
		progressBar.setVisibility(View.VISIBLE);
		waitingText.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.VISIBLE);
		refreshText.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		waitingText.setText(volume);
	}

	@Override
	public final void onCancel() {
		progressBar.setVisibility(View.GONE);
		waitingText.setVisibility(View.GONE);
		waitingLayout.setVisibility(View.GONE);
		refreshText.setVisibility(View.GONE);
		// This view is hidden too, so the panel takes no space after a cancel.
		setVisibility(View.GONE);
	}

	/**
	 * Returns the refresh text view; it is null if the view was built in the layout editor.
	 */
	public TextView getRefreshTxt(){
		return refreshText;
	}
}
