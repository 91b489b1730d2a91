/*
 * Applies a successful like to the detail view: it plays a short animation on the overlay view,
 * marks the entity as liked, raises its count and swaps the icon. Errors show the server message.
 */
package com.lordalor.chatbar.view;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class DynamicLikeCallback extends ResultResponseHandler {
    final DynamicDetailView parent;

    DynamicLikeCallback(DynamicDetailView parent) {
        this.parent = parent;
    }

    @Override
    public boolean onSuccess(ResultEntity result) {
        if (parent.oneView != null) {
            parent.oneView.setVisibility(View.VISIBLE);
            parent.oneView.setAnimation(AnimationUtils.loadAnimation(parent.hostActivity, R.anim.nn));
            // The overlay is hidden again one second later by DynamicLikeAnimationTask; the
            // Handler is created here, so this must run on a thread with a Looper.
            new Handler().postDelayed(new DynamicLikeAnimationTask(this), 1000);
        }
        //点赞数量
        parent.entity.isclick = 1;
        parent.entity.good++;
        // A positive count is shown as a number, otherwise a text label; for example, good going
        // from 0 to 1 shows "1".
        parent.upCountView.setText(parent.entity.good > 0 ? String.valueOf(parent.entity.good) : "点赞 ");
        parent.upIcon.setImageResource(R.drawable.up_dynamic2);
        return true;
    }

    @Override
    public boolean onError(ResultEntity result) {
        // Appending "" turns a null msg into the text "null" instead of failing.
        ToastUtils.showToast(parent.getContext(), result.msg + "", Toast.LENGTH_SHORT);
        return true;
    }

}
