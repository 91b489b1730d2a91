/*
 * A fixed-size dialog that shows a message, a percent label and a progress bar, and implements
 * RecordCallback so a recording flow can drive it. onStart shows the dialog, and onDuration and
 * onProgress update the percent. onComplete and onVolume hide the progress parts and leave only
 * the message, and onCancel dismisses the dialog. The extra setters let other callers use the same
 * dialog as a general loading indicator. The view fields are bound in the constructor, so every
 * callback assumes the layout supplied those ids.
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
import com.lordalor.chatbar.weight.RecordCallback;

public class LoadingDialog implements RecordCallback {

    Context context;

    Dialog dialog;

    private TextView messageText;

    private TextView progressText;

    private ProgressBar progressBar;

    private RelativeLayout progressLayout;

    public LoadingDialog(Context context) {
        this(context, false);
    }

    /**
     * canceledOnTouchOutside decides whether a touch outside cancels the dialog. onStart turns
     * this off again.
     */
    public LoadingDialog(Context context, boolean canceledOnTouchOutside) {
        this.context = context;
        // Dialog_loading_noDim is the style applied to the window; the size and gravity set below
        // override its layout attributes.
        dialog = new Dialog(context, R.style.Dialog_loading_noDim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        // The size is given in dp and turned into pixels. At density 2.0 the dialog is 480 by 160
        // px, and at density 1.5 it is 360 by 120 px.
        layoutparams.width = (int) (240F * context.getResources().getDisplayMetrics().density);
        layoutparams.height = (int) (80F * context.getResources().getDisplayMetrics().density);
        // Gravity.CENTER centres the dialog both ways.
        layoutparams.gravity = Gravity.CENTER;
        window.setAttributes(layoutparams);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(R.layout.activity_recorder_progress);
        // All four views come from activity_recorder_progress. A missing id would leave a null
        // field and fail on the first callback that touches it.
        progressLayout = (RelativeLayout) dialog.findViewById(R.id.progressLyout);
        progressText = (TextView) dialog.findViewById(R.id.recorder_progress_progresstext);
        messageText = (TextView) dialog.findViewById(R.id.recorder_progress_text_message);
        progressBar = (ProgressBar) dialog.findViewById(R.id.recorder_progress_progressbar);
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

    @Override
    public final void onComplete(String message) {
        messageText.setText(message);
        // This hides the progress layout and also the text and bar inside it. onDuration and
        // onProgress later make only the layout visible again and do not restore the text or the
        // bar.
        progressLayout.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /*
     * 录制的时间，及完成的进度
     */
    @Override
    public void onDuration(String message, long current, long total) {
        progressLayout.setVisibility(View.VISIBLE);
        // The percent is total divided by current, times 100, or 100 when current is 0 or 1. For
        // example, current 200 and total 100 give 50, and current 50 and total 100 give 200, which
        // the next line caps at 100.
        double temp = ((current > 1L) ? ((double) total * 1.0D / (double) current) : 1.0D) * 100D;
        temp = (temp > 100D) ? 100D : temp;
        // The format rounds to whole numbers in a field at least two wide, so 50.0 becomes "50%"
        // and 7.4 becomes " 7%".
        progressText.setText(String.format("%2.0f%%", temp));
        messageText.setText(message);
        // The cast truncates the fraction, so 66.7 sets the bar to 66 while the label reads "67%".
        progressBar.setProgress((int) temp);
    }

    @Override
    public final void onProgress(String message, int progress) {
        progressLayout.setVisibility(View.VISIBLE);
        // Only the upper bound is clamped: 150 becomes 100, but a negative value is passed on as
        // it is.
        progress = (progress > 100) ? 100 : progress;
        progressText.setText((new StringBuilder(String.valueOf(progress))).append("%").toString());
        messageText.setText(message);
        progressBar.setProgress(progress);
    }

    @Override
    public final void onStart() {
        // Outside-touch cancelling is turned off before showing, so whatever the constructor set
        // does not hold after onStart.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public final void onVolume(int resId) {
        progressLayout.setVisibility(View.GONE);
        // setText(int) treats resId as a string resource id, not as a number to display.
        messageText.setText(resId);
        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public final void setProgress(int progress) {
        progressLayout.setVisibility(View.VISIBLE);
        progress = (progress > 100) ? 100 : progress;
        progressText.setText((new StringBuilder(String.valueOf(progress))).append("%").toString());
        // The message is always this fixed text, whatever the caller is loading.
        messageText.setText("努力施工中...");
        progressBar.setProgress(progress);
    }

    public final void setCancelableOnTouchOutside(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Any exception thrown by dismiss is swallowed, so callers can use this when the dialog's
     * state is uncertain.
     */
    public final void dismissSafely() {
        try {
            dialog.dismiss();
        } catch (Exception exception) {
        }
    }

    public final void setMessage(String text) {
        messageText.setText(text);
    }

    public final void show() {
        dialog.show();
    }

    public final void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

}
