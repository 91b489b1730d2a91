/*
 * Mirrors LikeCallback for removing a like. On success it clears isclick, lowers the like count by
 * one, rewrites both like labels, switches the icon back to up_dynamic and resets the adapter to
 * the like data type. Errors show the server message as a toast.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class UnlikeCallback extends ResultResponseHandler {
    final FriendsDynamicDetailClickListener holder;

    UnlikeCallback(FriendsDynamicDetailClickListener friendsdynamicdetailactivitynew$likeclicklistener)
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
        holder.activity.dynamic.isclick = 0;
        // After the decrement, for example when good goes from 1 to 0, the labels lose their
        // number and show only the prefix. Any count of zero or less is shown that way.
        holder.activity.dynamic.good--;
        holder.activity.headerLikeText.setText((new StringBuilder("\u70B9\u8D5E ")).append(holder.activity.dynamic.good <= 0 ? "" : Integer.valueOf(holder.activity.dynamic.good)).toString());
        holder.activity.hoverLikeText.setText((new StringBuilder("\u70B9\u8D5E ")).append(holder.activity.dynamic.good <= 0 ? "" : Integer.valueOf(holder.activity.dynamic.good)).toString());
        holder.activity.upIcon.setImageResource(R.drawable.up_dynamic);
        holder.activity.adapter.setDataType(com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew.DataType.DATA_TYPE_LIKE);
        return true;
    }
}
