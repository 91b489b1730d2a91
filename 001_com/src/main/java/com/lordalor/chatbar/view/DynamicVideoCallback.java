/*
 * Video request handler that only logs the returned data on success and returns true on errors
 * with no other effect.
 */
package com.lordalor.chatbar.view;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

/**
 * 视频处理
 */
final class DynamicVideoCallback extends ResultResponseHandler {
    final DynamicDetailView parent;

    DynamicVideoCallback(DynamicDetailView parent) {
        this.parent = parent;
    }

    @Override
    public boolean onError(ResultEntity result) {
        // No toast or view change happens on error.
        return true;
    }

    @Override
    public boolean onSuccess(ResultEntity result) {
        LogUtils.d("rel_dynamic_videoParent send requestDynamicDetail:" + result.data);
        return true;
    }
}
