/*
 * Caches the views of one member row and the member currently bound to it, so listeners reading
 * the container's tag get that row's current member.
 */
package com.lordalor.chatbar.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalor.chatbar.entity.ChatroomMember;

final class MemberViewHolder {
	ChatroomMember member;

	ViewGroup container;
	ImageView avatar;
	TextView nameView;
	TextView descriptionView;
	
	final ChatroomMemberAdapter adapter;

    MemberViewHolder(ChatroomMemberAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
