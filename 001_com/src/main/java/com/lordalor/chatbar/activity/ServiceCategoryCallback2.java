/*
 * Handles service categories at the raw byte level: the body is decoded, cached, parsed into
 * WelcomeActivity.serviceCategories and handed to the optional listener.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.Const.FileNames;

import org.apache.http.Header;

final class ServiceCategoryCallback2 extends ResultResponseHandler {
    private final Activity activity;

    private final ServiceCategoryCallback listener;

    ServiceCategoryCallback2(Activity activity, ServiceCategoryCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decodes with the platform default charset, which is UTF-8 on Android.
        final String response = new String(responseBody);
        MobileApplication.writeCacheFile(Const.getCacheFileName(FileNames.FILENAME_SERVICE_CATEGORY),
                response,
                false);

        try {
            WelcomeActivity.parseServiceCategories(response);

            if (listener != null) {
                listener.onServiceCategoriesLoaded(WelcomeActivity.serviceCategories);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A body that fails to parse, or a listener that throws, deletes the cache file just
            // written, so the bad copy does not stay on disk.
            MobileApplication.deleteCacheFile(Const.getCacheFileName(FileNames.FILENAME_SERVICE_CATEGORY));
        }
    }

    @Override
    public boolean onSuccess(ResultEntity result) {
        return true;
    }

}
