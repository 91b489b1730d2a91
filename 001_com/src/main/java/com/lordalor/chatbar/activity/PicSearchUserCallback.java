/*
 * Handles the user-search reply for PicSearchActivity. An error shows the server message and
 * closes the activity. When ret is 1, it parses data's "list" array into UserInfo objects and adds
 * them all to the users list. While starName is set, it also fills the matching foundIds image
 * slots and makes each one clickable. The batch size then picks loadCount and the centre image.
 */
package com.lordalor.chatbar.activity;

import android.widget.ImageView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PicSearchUserCallback extends ResultResponseHandler {

    final PicSearchActivity activity;

    PicSearchUserCallback(PicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(ResultEntity result) {
        // Returning true after finishing the activity ends the error handling here.
        ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
        activity.finish();
        return true;
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        try {
            if (result.ret == 1) {
                UserInfo[] userInfos = JsonUtil.fromJsonArray(new JSONObject(result.data).getJSONArray("list"),
                        UserInfo.class);
                for (int index = 0; index < userInfos.length; index++) {
                    // Slot index follows list order, so foundIds must have at least as many
                    // entries as there are users. Otherwise findViewById is reached with an
                    // out-of-range index.
                    if (activity.starName != null) {
                        // A final local is captured, so each slot's click listener keeps its own
                        // user.
                        final UserInfo userInfo = userInfos[index];
                        activity.imageLoader.displayImage(userInfos[index].getBigface(),
                                (ImageView) activity.findViewById(activity.foundIds[index]), activity.imageOptions);
                        ImageView iv = (ImageView) activity.findViewById(activity.foundIds[index]);
                        PicSearchActivity.showFoundImage(iv);
                        activity.findViewById(activity.foundIds[index])
                                .setOnClickListener(new PicSearchItemClickListener(this, userInfo));
                    }
                    // Every user is added to the list, whether or not starName is set.
                    activity.users.add(userInfos[index]);
                }
                activity.adapter.notifyDataSetChanged();
                // More than five users sets loadCount to 2 and shows the "huanyizu" image. Five or
                // fewer set 1 and show "res": six users give 2, and five give 1.
                if (userInfos.length > 5) {
                    activity.loadCount = 2;
                    activity.centerImage.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.picsearch_huanyizu));
                } else {
                    activity.loadCount = 1;
                    activity.centerImage.setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.picsearch_res));
                }
            }
        } catch (JSONException e) {
            // A JSON failure falls back to the same state as a small batch, with loadCount 1 and
            // the res image.
            activity.loadCount = 1;
            activity.centerImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.picsearch_res));
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

}
