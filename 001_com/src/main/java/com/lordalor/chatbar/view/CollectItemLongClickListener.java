/*
 * Opens the page's shared long-press menu for one collect, first recording the row index on the
 * page so later menu actions know which item is selected.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.lordalor.chatbar.bean.CollectBean;
import com.lordalor.chatbar.dialog.LongClickMenuDialog;

final class CollectItemLongClickListener implements OnLongClickListener {
    private final CollectBean bean;

    private final int position;

    final CollectAdapter adapter;

    CollectItemLongClickListener(CollectAdapter adapter,
            CollectBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.parent.selectedIndex = position;
        CollectListPage page = adapter.parent;
        // 菜单对话框只创建一次
        if (page.menuDialog == null) {
            String[] items = {"分享给好友", "分享到动态", "删除"};
            page.menuDialog = new LongClickMenuDialog(page.activity, items);
        }
        // The dialog is reused, so its callback is replaced on each long press to point at this
        // row's bean; otherwise the menu would act on an earlier row.
        page.menuDialog.callback = new CollectShareOptionCallback(page, bean);
        page.menuDialog.show();
        // Returning true consumes the press, so no normal click follows it.
        return true;
    }

}
