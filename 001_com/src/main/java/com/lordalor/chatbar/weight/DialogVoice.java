/*
 * Shows a full-screen, untitled recording dialog whose one icon is swapped among fourteen
 * drawables by the integer level passed to setDialogVoiceImage. The constructor inflates the
 * layout and caches the icon view, so the setter relies on construction having finished. Touching
 * outside does not cancel the dialog.
 */
package com.lordalor.chatbar.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lordalor.chatbar.R;

public class DialogVoice extends Dialog {

	private ImageView ivVoiceIcon;

	public DialogVoice(Context context) {
		super(context, R.style.Dialog_loading_noDim);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature is requested before setContentView because Android rejects
		// requestWindowFeature once content has been set.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dialog_record_voice);
		ivVoiceIcon = (ImageView) findViewById(R.id.ivVoiceIcon);
		this.setCanceledOnTouchOutside(false);
	}

	/**
	 * Picks the drawable by comparing the level against rising thresholds. For example, 300 falls
	 * between 200 and 400 and shows record_animate_02. Anything under 200, negatives included,
	 * shows the first frame, and anything over 28000 shows the last. The method is
	 * package-private, so callers must be in this package.
	 */
	void setDialogVoiceImage(int voiceValue) {
		if (voiceValue < 200.0) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_01);
		} else if (voiceValue > 200.0 && voiceValue < 400) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_02);
		} else if (voiceValue > 400.0 && voiceValue < 800) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_03);
		} else if (voiceValue > 800.0 && voiceValue < 1600) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_04);
		} else if (voiceValue > 1600.0 && voiceValue < 3200) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_05);
		} else if (voiceValue > 3200.0 && voiceValue < 5000) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_06);
		} else if (voiceValue > 5000.0 && voiceValue < 7000) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_07);
		} else if (voiceValue > 7000.0 && voiceValue < 10000.0) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_08);
		} else if (voiceValue > 10000.0 && voiceValue < 14000.0) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_09);
		} else if (voiceValue > 14000.0 && voiceValue < 17000.0) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_10);
		} else if (voiceValue > 17000.0 && voiceValue < 20000.0) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_11);
		} else if (voiceValue > 20000.0 && voiceValue < 24000.0) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_12);
		} else if (voiceValue > 24000.0 && voiceValue < 28000.0) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_13);
		} else if (voiceValue > 28000.0) {
			ivVoiceIcon.setImageResource(R.drawable.record_animate_14);
		}
	}
}
