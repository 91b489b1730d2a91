/*
 * Flattens a ChatRoom or a GroupEnttiy into the common fields ChatRoomAdapter displays. The
 * original object is kept in source, so the adapter can tell the two kinds apart and match items
 * by their hxgroupid. The constructor dispatches to bindChatRoom or bindGroup by runtime type, and
 * those binders are also called directly to refresh an existing item in place.
 */
package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.ImageUtils;

public final class ChatRoomItem
{
    public Object source;
    public String groupId;
    public String groupName;
    public String avatarUrl;
    public String description;
    public boolean joined;
    public int memberCount;
    public int newMessages;
    public boolean creator;
    
    /**
     * A null source, or one of any other type, leaves every field at its default: null strings, 0
     * and false.
     */
    public ChatRoomItem(final Object source) {
        this.source = source;
        if (this.source == null) {
            return;
        }
        if (this.isChatRoom()) {
            this.bindChatRoom((ChatRoom)this.source);
        }
        else if (this.isGroup()) {
            this.bindGroup((GroupEnttiy)this.source);
        }
    }
    
    public final void bindChatRoom(final ChatRoom chatRoom) {
        this.groupId = chatRoom.hxgroupid;
        this.avatarUrl = ImageUtils.getSmallThumbnail(chatRoom.pic);
        this.groupName = chatRoom.getCgname();
        this.description = chatRoom.introduction;
        this.memberCount = chatRoom.membernum;
        this.newMessages = 0;
        this.joined = chatRoom.isChatroomMember();
        this.creator = chatRoom.isFounder();
        this.source = chatRoom;
    }
    
    public final void bindGroup(final GroupEnttiy group) {
        this.groupId = group.hxgroupid;
        this.avatarUrl = ImageUtils.getSmallThumbnail(group.pic);
        this.groupName = group.getTagname();
        this.description = group.announcement;
        this.memberCount = group.membernum;
        this.newMessages = 0;
        // A group counts as joined for its owner as well as for members, but creator is set only
        // for the owner.
        this.joined = (group.isOwner() || group.isMember());
        this.creator = group.isOwner();
        this.source = group;
    }
    
    public final boolean isChatRoom() {
        return (this.source == null) ? false : (this.source instanceof ChatRoom);
    }
    
    public final boolean isGroup() {
        return (this.source == null) ? false : (this.source instanceof GroupEnttiy);
    }
}
