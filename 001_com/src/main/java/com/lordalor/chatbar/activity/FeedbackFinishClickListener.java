/*
 * Closes the feedback screen by finishing its activity, with no confirmation and no check for
 * unsent feedback.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

final class FeedbackFinishClickListener implements View.OnClickListener {
    final FeedbackActivity feedbackActivity;

    FeedbackFinishClickListener(FeedbackActivity activity) {
        feedbackActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        feedbackActivity.finish();
    }
}
