/*
 * String keys shared across the chat code: identifiers for the new friends and group list entries,
 * an account removed flag, and message attribute names for voice calls, video calls, system
 * messages and invitations.
 */
package com.lordalor.chatbar.HX;

public class Constant {
    //新的朋友
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    //群
    public static final String GROUP_USERNAME = "item_groups";
    
    public static final String ACCOUNT_REMOVED = "account_removed";
    
    //消息类型
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    /** 系统消息*/
    public static final String MESSAGE_SYSTEM="message_system";
    /**申请好友或群组*/
    public static final String MESSAGE_Invitation="message_invitation";
}
