/*
 * Applies a successful like on the detail page: it marks the dynamic as liked, raises its like
 * count by one, rewrites both like labels and the icon, and resets the adapter to the like data
 * type. On error it shows the server message as a toast.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class LikeCallback extends ResultResponseHandler {
    final FriendsDynamicDetailClickListener holder;

    LikeCallback(FriendsDynamicDetailClickListener friendsdynamicdetailactivitynew$likeclicklistener)
    {
        super();
        holder = friendsdynamicdetailactivitynew$likeclicklistener;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity)
    {
        ToastUtils.showToast(holder.activity, (new StringBuilder(String.valueOf(resultEntity.msg))).toString(), Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity)
    {
        holder.activity.dynamic.isclick = 1;
        holder.activity.dynamic.good++;
        // The count is appended only when it is above zero. For example, good going from 0 to 1
        // shows the label prefix followed by 1, while a count of 0 would show the prefix alone.
        // The header and hover labels get the same text.
        holder.activity.headerLikeText.setText((new StringBuilder("\u70B9\u8D5E ")).append(holder.activity.dynamic.good <= 0 ? "" : Integer.valueOf(holder.activity.dynamic.good)).toString());
        holder.activity.hoverLikeText.setText((new StringBuilder("\u70B9\u8D5E ")).append(holder.activity.dynamic.good <= 0 ? "" : Integer.valueOf(holder.activity.dynamic.good)).toString());
        holder.activity.upIcon.setImageResource(R.drawable.up_dynamic2);
        holder.activity.adapter.setDataType(com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew.DataType.DATA_TYPE_LIKE);
        return true;
    }
}
