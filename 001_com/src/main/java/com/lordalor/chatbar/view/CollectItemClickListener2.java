/*
 * Handles a tap on a collect row: when the page holds a collect to share it asks for confirmation,
 * otherwise it opens the collect's detail screen.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.lordalor.chatbar.activity.ServiceInfoActivity;
import com.lordalor.chatbar.bean.CollectBean;

final class CollectItemClickListener2 implements OnClickListener {
    private final int position;

    final CollectAdapter adapter;

    CollectItemClickListener2(CollectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The bean is fetched by position when tapped, so it reflects the list as it is at that
        // moment.
        final CollectBean bean = adapter.parent.collectList.get(position);
        if (adapter.parent.shareCollect != null) {
            adapter.parent.showShareConfirmDialog(adapter.parent.shareCollect, bean);
        } else {
            ServiceInfoActivity.startCollect(adapter.parent.activity,
                    bean.collid, bean.uid, bean.conickname);
        }
    }
}
