/*
 * Holds the views of one team chat row so getView and the click listener skip findViewById; fields
 * a layout does not have stay null.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class TeamChatViewHolder {
    final TeamChatAdapter adapter;

    View container;
    ImageView avatar;
    TextView name;
    TextView description;
    TextView content;
    TextView timestamp;
    View errorIcon;
    View loadingIcon;
    // 视图对应的数据项
    TeamChatItem item;

    TeamChatViewHolder(TeamChatAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
