package com.lordalor.chatbar.view;

import com.lordalor.chatbar.bean.FriendsDynamicEntity;

/**
 * Receives a loaded dynamic, an updated dynamic with a flag for upload failure, or an error
 * message.
 */
public interface DynamicDetailCallback {
    void onDynamicLoaded(FriendsDynamicEntity entity);

    void onDynamicUpdated(FriendsDynamicEntity data, boolean uploadFailure);

    void onDynamicError(String message);
}
