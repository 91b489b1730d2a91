/*
 * Caches a successful response body under the given key, then parses it into WelcomeActivity's
 * shared province and city tables.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import java.util.Map;

final class ConfigSaveCallback extends ResultResponseHandler {
        private final String key;
        private final ResultListener listener;

        ConfigSaveCallback(String key, ResultListener listener) {
            this.key = key;
            this.listener = listener;
        }

        @Override
        public boolean onSuccess(ResultEntity result) {
            try {
                MobileApplication.writeCacheFile(key, result.data, false);

                WelcomeActivity.parseProvinceCities(result.data);
                if (listener != null) {
                    Map provinceCities = WelcomeActivity.provinceCities;
                }
            } catch (Exception e) {
                e.printStackTrace();

                // If caching or parsing throws, both shared tables are emptied so no partial
                // result remains in them; the method still returns true.
                WelcomeActivity.clearProvinceCities();
                WelcomeActivity.clearCityById();
            }
            return true;
        }

    }
