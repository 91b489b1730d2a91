/*
 * Status panel that reacts to recording callbacks by switching among a spinner, a message line and
 * a refresh label, and makes itself visible on every callback except onCancel, which hides the
 * panel and all its parts. onStart shows the spinner with the default waiting text; onProgress and
 * onDuration show only the message; onComplete, onVolume and showSpannableMessage show the message
 * together with the refresh label.
 */
package com.lordalor.chatbar.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordalor.chatbar.R;

public class WaitingLayout extends LinearLayout implements RecordCallback {
	private LinearLayout contentLayout;
	private ProgressBar progressBar;
	private TextView messageText;
	private TextView refreshText;

	public WaitingLayout(Context context) {
		this(context, null);
	}

	public WaitingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@SuppressLint("NewApi")
	public WaitingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		// In the layout editor nothing is inflated, so the child view fields stay null there.
		if (!isInEditMode()) {
			View mainView = inflate(getContext(), R.layout.waiting_layout, this);
			progressBar = (ProgressBar) mainView.findViewById(R.id.waiting_progress);
			messageText = (TextView) mainView.findViewById(R.id.waiting_text);
			refreshText = (TextView) mainView.findViewById(R.id.resfresh_text);
			contentLayout = (LinearLayout) mainView.findViewById(R.id.waiting_layout);
		}
	}

	@Override
	public final void onStart() {
		progressBar.setVisibility(VISIBLE);
		messageText.setVisibility(VISIBLE);
		contentLayout.setVisibility(VISIBLE);
		refreshText.setVisibility(GONE);
		messageText.setText(R.string.waiting_text);
		setVisibility(VISIBLE);
	}

	public final void showSpannableMessage(SpannableString ss) {
		progressBar.setVisibility(GONE);
		messageText.setVisibility(VISIBLE);
		contentLayout.setVisibility(VISIBLE);
		refreshText.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
		messageText.setText(ss);
		// LinkMovementMethod lets clickable spans in the message respond to taps.
		messageText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public final void onComplete(String message) {
		progressBar.setVisibility(GONE);
		messageText.setVisibility(VISIBLE);
		contentLayout.setVisibility(VISIBLE);
		refreshText.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
		messageText.setText(message);
	}

	/**
	 * The progress value is not used; only the message text is shown.
	 */
	@Override
	public final void onProgress(String message, int progress) {
		progressBar.setVisibility(GONE);
		messageText.setVisibility(VISIBLE);
		contentLayout.setVisibility(VISIBLE);
		refreshText.setVisibility(GONE);
		setVisibility(VISIBLE);
		messageText.setText(message);
	}

	/**
	 * Shows only the message; duration and length are not used.
	 */
	@Override
	public final void onDuration(String message, long duration, long length) {
		progressBar.setVisibility(GONE);
		messageText.setVisibility(VISIBLE);
		contentLayout.setVisibility(VISIBLE);
		refreshText.setVisibility(GONE);
		setVisibility(VISIBLE);
		messageText.setText(message);
	}

	/**
	 * resId is a string resource shown as the message, with the refresh label also visible.
	 */
	@Override
	public final void onVolume(int resId) {
		progressBar.setVisibility(GONE);
		messageText.setVisibility(VISIBLE);
		contentLayout.setVisibility(VISIBLE);
		refreshText.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
		messageText.setText(resId);
	}

	@Override
	public final void onCancel() {
		progressBar.setVisibility(GONE);
		messageText.setVisibility(GONE);
		contentLayout.setVisibility(GONE);
		refreshText.setVisibility(GONE);
		setVisibility(GONE);
	}

	/**
	 * Exposes the refresh label, which is visible only after onComplete, onVolume or
	 * showSpannableMessage.
	 */
	public TextView getRefreshTxt() {
		return refreshText;
	}
}
