/*
 * A status panel that inflates a waiting layout into itself and answers recording callbacks by
 * switching the visibility of its spinner, message text and refresh text. Every callback except
 * onCancel makes the panel visible, hides the refresh text and sets the message. onCancel hides
 * the whole panel. Numeric progress and durations passed to the callbacks are not displayed.
 */
package com.lordalor.chatbar.weight.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.weight.RecordCallback;

public class ProgressLayout extends LinearLayout implements RecordCallback {

	private ProgressBar progressBar;
	private TextView waitingText;
	private TextView refreshText;
	private LinearLayout waitingLayout;

	@SuppressLint("NewApi")
	public ProgressLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ProgressLayout(Context context) {
		this(context, null);
	}


	/**
	 * 初始化
	 */
	private void initView() {
		// In the layout editor nothing is inflated, so every view field stays null.
		if (isInEditMode()) {
			return;
		} else {
			// Inflating with this view as root attaches the layout's children directly to it, so
			// findViewById searches them.
			View view = View.inflate(getContext(), R.layout.waiting_layout, this);
			progressBar = (ProgressBar) view.findViewById(R.id.waiting_progress);
			waitingText = (TextView) view.findViewById(R.id.waiting_text);
			refreshText = (TextView) view.findViewById(R.id.resfresh_text);
			waitingLayout = (LinearLayout) view.findViewById(R.id.waiting_layout);
		}
	}

	@Override
	public final void onStart() {
		// Shows the spinner together with the default waiting text from resources.
		progressBar.setVisibility(View.VISIBLE);
		waitingText.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.VISIBLE);
		refreshText.setVisibility(View.GONE);
		waitingText.setText(R.string.waiting_text);
		setVisibility(View.VISIBLE);
	}

	@Override
	public final void onComplete(String result) {
		// Completion hides the spinner and shows the result string as the message.
		progressBar.setVisibility(View.GONE);
		waitingText.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.VISIBLE);
		refreshText.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		waitingText.setText(result);
	}

	@Override
	public final void onProgress(String data, int progress) {
		// The progress value is unused; only data is shown.
		progressBar.setVisibility(View.VISIBLE);
		waitingText.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.VISIBLE);
		refreshText.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		waitingText.setText(data);
	}

	@Override
	public final void onDuration(String data, long duration, long overDuration) {
		// Both durations are ignored; data is shown next to the spinner.
		progressBar.setVisibility(View.VISIBLE);
		waitingText.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.VISIBLE);
		refreshText.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		waitingText.setText(data);
	}

	@Override
	public final void onVolume(int volume) {
		progressBar.setVisibility(View.GONE);
		waitingText.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.VISIBLE);
		refreshText.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		waitingText.setText(volume);
	}

	@Override
	public final void onCancel() {
		// Cancel hides every part, including the panel itself.
		progressBar.setVisibility(View.GONE);
		waitingText.setVisibility(View.GONE);
		waitingLayout.setVisibility(View.GONE);
		refreshText.setVisibility(View.GONE);
		setVisibility(View.GONE);
	}

	/**
	 * Every callback hides this view, so a caller that wants it visible must show it after the
	 * callback.
	 */
	public TextView getRefreshTxt() {
		return refreshText;
	}
}
