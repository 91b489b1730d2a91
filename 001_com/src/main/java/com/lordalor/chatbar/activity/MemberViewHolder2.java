/*
 * Holds the views of one group-member row and the member it shows. ContainerLongClickListener
 * reads it from the row's tag to learn which member was pressed.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalor.chatbar.entity.GroupMember;

final class MemberViewHolder2 {
    final GroupMemberAdapter owner;

    GroupMember member;
    View itemContainer;
    View contentContainer;
    ImageView faceView;
    ImageView roleIconView;
    TextView roleView;
    TextView nicknameView;
    TextView dateView;
    TextView infoView;
    TextView levelView;
    ImageView arrowView;

    MemberViewHolder2(GroupMemberAdapter groupMemberAdapter) {
        this.owner = groupMemberAdapter;
    }
}
