/*
 * On long press, shows a ContextMenuDialog with the CMD type ordinal for the row position, wired
 * to the adapter's uiHandler, with both boolean flags false.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

final class MenuLongClickListener implements View.OnLongClickListener {
    private final int position; // 长按条目索引位置
    // 所属Adapter对象
    final MessageListAdapter owner;

    MenuLongClickListener(MessageListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // 显示长按菜单
        new ContextMenuDialog(owner.context, EMMessage.Type.CMD.ordinal(), owner.uiHandler, position, false, false).show();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
