/*
 * Handles the server reply to a delete started from DeleteConfirmDialog. On success it shows a
 * short toast, removes the row with the matching id from the adapter of the page the ViewPager
 * shows now, and may refetch that page.
 */
package com.lordalor.chatbar.fragment;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class DeleteCallback extends ResultResponseHandler {

    private final String itemId;

    final DeleteConfirmDialog deleteDialog;

    DeleteCallback(DeleteConfirmDialog deleteDialog, String itemId) {
        super();
        this.deleteDialog = deleteDialog;
        this.itemId = itemId;
    }

    @Override
    public final boolean onSuccess(ResultEntity res) {
        ToastUtils.showToast(
                deleteDialog.fragment.getActivity(), "删除成功",
                Toast.LENGTH_SHORT);
        deleteDialog.fragment.adapters[deleteDialog.fragment.viewPager
                .getCurrentItem()].removeByDoid(itemId);
        // A page left with no entries is reloaded, so the list is not left blank.
        if (deleteDialog.fragment.entityLists[deleteDialog.fragment.viewPager
                .getCurrentItem()].size() == 0) {
            deleteDialog.fragment.reloadCurrent();
        }
        return true;
    }

}
