/*
 * Builds a styled dialog from a fixed layout, sizes its width from the stored screen width and
 * fills its two text views; the caller must still show it.
 */
package com.lordalor.chatbar.util;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

public final class DialogUtils
{
    /**
     * 创建通用Dialog
     * 
     * @param context 上下文
     * @param type 对替类型
     * @return Dialog
     */
    public static Dialog createDialog(Context context, String type, String tishi)
    {
        Dialog loadingDialog = new Dialog(context, R.style.Dialog);// 创建自定义样式dialog
        loadingDialog.setContentView(R.layout.chat_dialog_view);// 设置布局
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        // The width is 80% of the window width kept by the prefs helper, truncated to an int, so
        // 1080 gives 864.
        params.width = (int) (0.8 * MobileApplication.getInstance().getPrefsHelper().getWindowWidth());
        TextView tvLoad = (TextView) loadingDialog.findViewById(R.id.tvLoad);
        TextView tv_chat_tishi = (TextView) loadingDialog.findViewById(R.id.tv_chat_tishi);
        tvLoad.setText(type);
        tv_chat_tishi.setText(tishi);
        return loadingDialog;
    }
}
