/*
 * Writes a successful response's data string to the cache under the given key, then hands the same
 * string to the optional StringCallback; it always reports true.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

final class SaveUserDataCallback extends ResultResponseHandler {
        private final String key;
        private final StringCallback callback;

        SaveUserDataCallback(String key, StringCallback callback) {
            this.key = key;
            this.callback = callback;
        }

        @Override
        public boolean onSuccess(ResultEntity result) {
            // Caching comes first, so the file is written even when callback is null.
            MobileApplication.writeCacheFile(key, result.data, false);

            if (callback != null) {
                callback.onStringLoaded(result.data);
            }

            return true;
        }

    }
