/*
 * Handles the server's reply to a collect, uncollect or like request for one row. The click
 * listener sets requestType before sending, and that type decides how a reply with ret 1 is
 * applied. On success the entry's fields and the captured row views are updated, and the entry is
 * stored back into the adapter's list at its position. Any other ret shows the server's message.
 * Any exception is printed and the reply is dropped.
 */
package com.lordalor.chatbar.activity.friends;

import android.text.TextUtils;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONObject;

final class ServiceActionCallback extends ResultResponseHandler {

    final FriendsServiceAdapter adapter;
    /**
     * 344 means add collect, 3454 means cancel collect and 123 means like. With the default 0 no
     * case matches, so a success reply changes nothing.
     */
    int requestType = 0;
    int position = -1;
    ServiceForUserinfoBean service;
    ServiceViewHolder holder;

    public ServiceActionCallback(FriendsServiceAdapter friendsServiceAdapter, ServiceViewHolder serviceViewHolder, ServiceForUserinfoBean serviceBean, int position) {
        adapter = friendsServiceAdapter;
        service = serviceBean;
        holder = serviceViewHolder;
        this.position = position;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        return false;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        try {
            ResultEntity resultEntity = JsonUtil.fromJson(response, ResultEntity.class);
            if (resultEntity.ret == 1) {
                switch (requestType) {
                    case 344: // add collect
                        holder.collectIcon.setImageResource(R.drawable.star_small);
                        service.setIscollect("1");
                        try {
                            // The new collect id comes from the top-level "id" field of the raw
                            // reply. If it is missing, the exception is swallowed and collectid
                            // keeps its old empty or "0" value, so the next click adds again.
                            String id = new JSONObject(response).getString("id");
                            service.collectid = id;
                        } catch (Exception e) {
                        }
                        // Needs position to still be within the list. If the list has since
                        // shrunk, set throws and the outer catch only prints it.
                        adapter.serviceList.set(position, service);
                        break;
                    case 3454: // cancel collect
                        holder.collectIcon.setImageResource(R.drawable.star_small_invalid);
                        service.setIscollect("0");
                        service.collectid = "";
                        adapter.serviceList.set(position, service);
                        break;
                    case 123: // like
                        int upCount = 0;
                        String count = service.getPraise();
                        if (!TextUtils.isEmpty(count)) {
                            // A non-numeric praise throws here, before anything changes, and the
                            // outer catch prints it. Example: "4" becomes "5" and the row shows 5.
                            upCount = Integer.parseInt(count);
                        }
                        upCount += 1;
                        count = upCount + "";
                        service.setPraise(count);
                        service.ispraise = "1";
                        holder.likeText.setText(upCount + "");
                        holder.likeIcon.setImageResource(R.drawable.up_dynamic2);
                        holder.likeText.setTextColor(this.adapter.activity.getResources().getColor(
                                R.color.is_enabled));
                        holder.likeText.postInvalidate();
                        adapter.serviceList.set(position, service);
                        break;
                }
            } else {
                // Any ret other than 1 shows the server's msg as a short toast and leaves the row
                // unchanged.
                ToastUtils.showToast(adapter.activity, resultEntity.msg, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
