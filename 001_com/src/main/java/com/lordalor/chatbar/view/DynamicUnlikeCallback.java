/*
 * Applies a successful unlike: it clears the liked flag, lowers the count by one and restores the
 * normal icon; errors show the server message.
 */
package com.lordalor.chatbar.view;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class DynamicUnlikeCallback extends ResultResponseHandler {
    final DynamicDetailView parent;

    DynamicUnlikeCallback(DynamicDetailView parent) {
        this.parent = parent;
    }

    @Override
    public boolean onSuccess(ResultEntity result) {
        parent.entity.isclick = 0;
        parent.entity.good--;
        // A count that drops to 0 or below shows the text label instead of a number; for example,
        // good going from 1 to 0 brings the label back.
        parent.upCountView.setText(parent.entity.good > 0 ? String.valueOf(parent.entity.good) : "点赞 ");
        parent.upIcon.setImageResource(R.drawable.up_dynamic);
        return true;
    }

    @Override
    public boolean onError(ResultEntity result) {
        ToastUtils.showToast(parent.getContext(), result.msg + "", Toast.LENGTH_SHORT);
        return true;
    }

}
