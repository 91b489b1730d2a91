/*
 * Reacts to the feedback submission response. A ret of 1 closes the feedback screen and thanks the
 * user; any other value leaves the screen open with a failure toast.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class FeedbackResultHandler extends ResultResponseHandler {
    final FeedbackActivity feedbackActivity;

    FeedbackResultHandler(FeedbackActivity activity) {
        feedbackActivity = activity;
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        try {
            if (result.ret == 1) {
                feedbackActivity.finish();
                // The application context is used so the toast can still show after the activity
                // has finished.
                ToastUtils.showToast(feedbackActivity.getApplicationContext(),
                        "谢谢您的宝贵意见,我们会及时处理!", Toast.LENGTH_SHORT);
            } else
                ToastUtils.showToast(feedbackActivity.getApplicationContext(),
                        "反馈失败", Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true in every case, including when showing the result throws.
        return true;
    }
}
