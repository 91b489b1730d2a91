/*
 * Collects a free-text report and hands it to a listener. onPositive trims the text, rejects
 * anything shorter than 4 characters with a toast and keeps the dialog open; otherwise it passes
 * the text on and dismisses. dismissOnClick is set false in the constructor, and both buttons call
 * dismiss() themselves.
 */
package com.lordalor.chatbar.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.ToastUtils;

public class WhistleBlowingDialog extends BaseDialog {

    private OnWhistleBlowingListener mOnWhistleBlowingListener;
    private TextView et_blacklist;

    private Context context;

    public WhistleBlowingDialog(Context context, OnWhistleBlowingListener onWhistleBlowingListener) {
        super(context);
        this.context = context;
        mOnWhistleBlowingListener = onWhistleBlowingListener;
        // Cleared here because each button handler below decides for itself when to dismiss.
        dismissOnClick = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dialog_whisle_blowing);
        findViews();
    }

    private void findViews() {
        et_blacklist = (TextView) findViewById(R.id.et_blacklist);
    }

    @Override
    public void onPositive() {
        String resuseBlacklistText = et_blacklist.getText().toString()
                .trim();
        // Length is counted after trimming, so "  abc " is rejected while "spam" passes.
        if (TextUtils.isEmpty(resuseBlacklistText) || resuseBlacklistText.length() < 4) {
            ToastUtils.showShort(context, "举报少于4个字");
            return;
        }
        if (mOnWhistleBlowingListener != null) {
            mOnWhistleBlowingListener.onWhistleBlowing(resuseBlacklistText);
        }
        // Dismisses even when no listener was given, so the text is simply dropped.
        dismiss();
    }

    @Override
    public void onNegative() {
        dismiss();
    }

    public interface OnWhistleBlowingListener {
        void onWhistleBlowing(String reason);
    }
}
