/*
 * Switches the price field between an editing form and a display form as it gains and loses focus.
 * The price is kept in editedService in tenths. On focus, the whole units are shown for typing. On
 * blur, the typed whole number is stored times ten and the field shows the formatted price with
 * the per-minute unit.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.DistanceFormatter;
import com.lordalor.chatbar.util.InputMethodUtil;

/**
 * 监听焦点变化，调整字号、颜色以及重新设置提示文本
 */
final class PriceFocusListener implements View.OnFocusChangeListener {
    final EditMyService activity;

    PriceFocusListener(EditMyService activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (view == activity.priceEditText) {
            if (focused) {
                // The watcher is attached only while editing. It is removed before the unit text
                // is written on blur, so that text never reaches it.
                activity.priceEditText.addTextChangedListener(activity.priceWatcher);
                activity.priceEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.getResources().getDimensionPixelSize(R.dimen.text_large_s));
                activity.priceEditText.setTextColor(activity.getResources().getColor(R.color.base_yellow));
                // Integer division drops the tenths, so a stored 155 shows as 15.
                String showPrice = new StringBuilder().append(Double.valueOf(activity.editedService.price).intValue() / 10).toString();
                activity.priceEditText.setText(showPrice);
                activity.priceEditText.setSelection(showPrice.length());
                InputMethodUtil.showSoftInput(activity.priceEditText);
            } else {
                activity.priceEditText.removeTextChangedListener(activity.priceWatcher);
                activity.priceEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.getResources().getDimensionPixelSize(R.dimen.text_size));
                activity.priceEditText.setTextColor(activity.getResources().getColor(R.color.hint_text_color));
                // 获取已输入内容，显示带单位信息
                String val = activity.priceEditText.getText().toString();
                // Empty input keeps the stored price unchanged.
                if (!TextUtils.isEmpty(val)) {
                    int inputPrice = Integer.parseInt(val);
                    // infoChanged is set only when the new value differs, so typing 20 over a
                    // stored 200 leaves it alone.
                    if (inputPrice * 10 != activity.editedService.price) {
                        activity.infoChanged = true;
                    }
                    activity.editedService.price = inputPrice * 10;
                }
                activity.priceEditText.setText(new StringBuilder().append(DistanceFormatter.formatTenth(activity.editedService.price))
                                              .append("元/分钟")
                                              .toString());
                InputMethodUtil.hideSoftInput(activity.priceEditText);
            }
        }
    }
}
