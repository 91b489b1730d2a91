/*
 * Handles the response to a star price request for TodaySuperstarActivity. On success it parses
 * the raw JSON into a ResultEntity, lets MobileApplication redirect to login first, then reads the
 * first three entries of the data's "list" array and writes each timelength and price into the
 * six, twelve and twenty-four hour buttons before making them visible. On a network failure the
 * three buttons are hidden and a short toast is shown instead.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.StarPrice;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StarPriceCallback extends ResultResponseHandler {
    final TodaySuperstarActivity activity;

    StarPriceCallback(TodaySuperstarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // All three purchase buttons are hidden, so none is shown without a price title filled in
        // by a successful request.
        activity.sixHourButton.setVisibility(View.GONE);
        activity.twelveHourButton.setVisibility(View.GONE);
        activity.twentyFourHourButton.setVisibility(View.GONE);
        ToastUtils.showToast(activity.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        try {
            ResultEntity entity = JsonUtil.parseObject(content, ResultEntity.class);
            if (MobileApplication.getInstance().handleLoginRedirect(activity, entity.error_code)) {
                return;
            }

            // Only ret 1 fills the buttons; any other ret leaves them as they were and shows no
            // message.
            if (entity.ret == 1) {
                JSONObject object = new JSONObject(entity.data);
                JSONArray prices = object.getJSONArray("list");
                StarPrice[] starPrices = JsonUtil.parseArray(prices, StarPrice.class);

                // Entries are mapped to buttons by index 0, 1 and 2, not by timelength, so the
                // server's list order decides which button gets which price and the list must hold
                // at least three entries.
                activity.sixHourButton.setText(TodaySuperstarActivity.formatButtonTitle(starPrices[0].timelength, starPrices[0].price));
                activity.twelveHourButton.setText(TodaySuperstarActivity.formatButtonTitle(starPrices[1].timelength, starPrices[1].price));
                activity.twentyFourHourButton.setText(TodaySuperstarActivity.formatButtonTitle(starPrices[2].timelength,
                        starPrices[2].price));

                activity.sixHourButton.setVisibility(View.VISIBLE);
                activity.twelveHourButton.setVisibility(View.VISIBLE);
                activity.twentyFourHourButton.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload does no work of its own; all handling happens in onSuccess(int, String) above.
     */
    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        return true;
    }
}
