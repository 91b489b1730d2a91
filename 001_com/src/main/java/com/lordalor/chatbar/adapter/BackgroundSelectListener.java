/*
 * Receives the Background behind a tapped grid thumbnail.
 */
package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.bean.Background;

public interface BackgroundSelectListener {

    void onClick(Background bg);
}
