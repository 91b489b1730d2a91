/*
 * Receives Baidu location notifications with the current location and distance; onNotify has an
 * empty body, so nothing happens.
 */
package com.lordalor.chatbar.activity.HX;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

/**
 * Notify listener from Baidu Map.
 */
public final class BaiduNotifyListener extends BDNotifyListener {

    @Override
    public final void onNotify(BDLocation currentLocation, float distance) {
    }
}
