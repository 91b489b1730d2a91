/*
 * Callback that receives the Background the user picked from the group list.
 */
package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.bean.Background;

public interface BackgroundClickListener {

    void onBackgroundSelected(Background bg);
}
