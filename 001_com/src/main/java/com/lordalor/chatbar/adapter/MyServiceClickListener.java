/*
 * Routes every click from MyServiceAdapter rows by view id: edit, add, whole-row and delete. Edit
 * and delete read the row position from the view's tag, whole-row clicks read the holder, and all
 * but delete forward to the adapter's action listener when one is set.
 */
package com.lordalor.chatbar.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.dialog.CallPriceDialog;

/**
 * 我的服务点击事件监听器
 * 
 */
final class MyServiceClickListener implements View.OnClickListener {
    final MyServiceAdapter adapter;

    MyServiceClickListener(MyServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_edit_my_service:
            int position = (Integer) view.getTag();
            // 编辑按钮
            MyService service = adapter.services.get(position);
            // Base services are not edited through the listener; they open CallPriceDialog
            // instead.
            if (service.isBaseService()) {
                CallPriceDialog dialog = new CallPriceDialog(adapter.activity);
                dialog.show();
                break;
            }
            if (adapter.listener != null) {
                adapter.listener.onServiceEdit(position);
            }
            break;
        case R.id.ll_add_my_service:
            if (adapter.listener != null) {
                adapter.listener.onAddService();
            }
            break;
        case R.id.ll_container:
            if (adapter.listener != null) {
                // The row's tag is the MyServiceViewHolder set by getView, whose service field is
                // updated on each bind.
                MyServiceViewHolder holder = (MyServiceViewHolder) view
                        .getTag();
                adapter.listener.onServiceClick(holder.service);
            }
            break;
        case R.id.btn_del_my_service:
            position = (Integer) view.getTag();
            String message = "确定要删除该服务吗?";
            String hint = "(不可恢复)";
            StringBuilder builder = new StringBuilder(message);
            builder.append(hint);
            // 设置字体
            SpannableString span = new SpannableString(builder.toString());
            // The hint after the message gets its own color and size: with a 10-character message
            // and a 6-character hint the spans cover characters 10 to 16.
            int start = message.length();
            int end = builder.length();
            span.setSpan(new ForegroundColorSpan(adapter.activity
                    .getResources().getColor(R.color.hint_text_color)),
                    start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(
                    new AbsoluteSizeSpan(
                            adapter.activity.getResources()
                                    .getDimensionPixelSize(R.dimen.hint_text_size)),
                    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The dialog keeps the position and this listener, through which it reaches the
            // adapter's list when confirmed.
            DeleteServiceDialog dialog = new DeleteServiceDialog(this,
                    adapter.activity, span, position);
            dialog.show();
            break;
        }
    }
}
