/*
 * Stores the gift-list response in its cache file, then parses it with
 * WelcomeActivity.parseGiftList and passes the gifts to the optional listener.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.Const.FileNames;

final class GiftListCallback extends ResultResponseHandler {
    private final GiftListListener listener;

    GiftListCallback(GiftListListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onSuccess(ResultEntity result) {
        try {
            MobileApplication.writeCacheFile(Const.getCacheFileName(FileNames.FILENAME_GIFTLIST),
                    result.data,
                    false);

            if (listener != null) {
                listener.onGiftsLoaded(WelcomeActivity.parseGiftList(result.data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

}
