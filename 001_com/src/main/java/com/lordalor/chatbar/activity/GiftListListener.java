/*
 * Receives the parsed gift list once GiftListCallback has cached and parsed it.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.bean.Gift;

import java.util.List;

public interface GiftListListener {
    void onGiftsLoaded(List<Gift> gifts);
}
