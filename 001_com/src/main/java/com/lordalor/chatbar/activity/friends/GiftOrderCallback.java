/*
 * Handles the reply to a gift order from GiftAcitvity. It passes the raw response text, with the
 * gift and its grid position, to GiftAcitvity.onPresentResult. Network failures toast the
 * unknown-host string.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.Gift;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class GiftOrderCallback extends ResultResponseHandler {
    final GiftAcitvity activity;
    private final Gift gift;
    private final int position;
    GiftOrderCallback(GiftAcitvity acitvity, Gift gift, int position) {
        
        this.activity = acitvity;
        this.gift = gift;
        this.position = position;
    }
    @Override
    public final void onFailure(int statusCode, Throwable error, String content) {

        ToastUtils.showToastRes(activity.getApplication(), R.string.unknown_host);
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        // Errors while applying the result are only logged.
        try {
            GiftAcitvity.onPresentResult(activity, content, gift, position);
        } catch (Exception e1) {

            e1.printStackTrace();
        }
    }

    @Override
    public final boolean onSuccess(ResultEntity entity) {
        return false;
    }
}
