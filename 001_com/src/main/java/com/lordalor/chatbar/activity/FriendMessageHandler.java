/*
 * Main-thread handler that forwards an existing chat message to a chosen user. A 1366 message
 * carries the target user id. The original message is looked up by the activity's forwardMsgId and
 * copied into a new outgoing text or image message tagged with sender and receiver display
 * attributes. The copy is added to the conversation with that user and then sent. The activity
 * finishes after every 1366 message, whether or not anything was sent.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.HX.cache.ChatFileCache;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

final class FriendMessageHandler extends Handler {
    final FriendAndFansActivity friendAndFansActivity;

    FriendMessageHandler(FriendAndFansActivity activity) {
        friendAndFansActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only code 1366 is handled; any other code is ignored and the activity stays open.
        switch (msg.what) {
            case 1366:
                int userId = (Integer) msg.obj;
                // The static sortModel supplies the receiver's avatar and name attributes; without
                // it nothing is sent, but the screen still closes.
                if (FriendAndFansActivity.sortModel != null) {
                    EMMessage messsage = EMChatManager.getInstance().getMessage(friendAndFansActivity.forwardMsgId);
                    EMMessage.Type type = messsage.getType();
                    // The conversation id is the target user id as a string, so the forwarded copy
                    // appears in that user's chat history.
                    friendAndFansActivity.conversation = EMChatManager.getInstance().getConversation(new StringBuilder(String.valueOf(userId)).toString());

                    switch (type) {
                        case TXT:
                            String sendMessage = ((TextMessageBody) messsage.getBody()).getMessage();
                            // An empty text body is not forwarded.
                            if (sendMessage.length() > 0) {
                                EMMessage sendMsg = EMMessage.createSendMessage(EMMessage.Type.TXT);
                                // img and nickname describe the sender, userimg and unickname
                                // describe the receiver, and isreadfinsh starts as false.
                                sendMsg.setAttribute("img", friendAndFansActivity.currentUser.getBigface());
                                sendMsg.setAttribute("nickname", friendAndFansActivity.currentUser.getNickname());
                                sendMsg.setAttribute("userimg", FriendAndFansActivity.sortModel.avatarUrl);
                                sendMsg.setAttribute("unickname", FriendAndFansActivity.sortModel.name);
                                sendMsg.setAttribute("isreadfinsh", false);
                                sendMsg.addBody(new TextMessageBody(sendMessage));
                                sendMsg.setReceipt(new StringBuilder(String.valueOf(userId)).toString());
                                friendAndFansActivity.conversation.addMessage(sendMsg);
                                try {
                                    EMChatManager.getInstance().sendMessage(sendMsg);
                                    // A send error is only logged. No toast is shown, and the
                                    // message remains in the conversation because it was added
                                    // before sending.
                                    ToastUtils.showToast(friendAndFansActivity.getApplicationContext(), "已发送", Toast.LENGTH_LONG);
                                } catch (EaseMobException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case IMAGE:
                            String localUrl = ((ImageMessageBody) messsage.getBody()).getLocalUrl();
                            File file;
                            EMMessage chatMessage;

                            // An image with no local path is skipped.
                            if (localUrl != null) {
                                file = new File(localUrl);
                                // If the local file is gone, the cached copy's path is used
                                // instead.
                                if (!file.exists())
                                    localUrl = ChatFileCache.getCachedPath(localUrl);

                                chatMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
                                chatMessage.setAttribute("img", friendAndFansActivity.currentUser.getBigface());
                                chatMessage.setAttribute("nickname", friendAndFansActivity.currentUser.getNickname());
                                chatMessage.setAttribute("userimg", FriendAndFansActivity.sortModel.avatarUrl);
                                chatMessage.setAttribute("unickname", FriendAndFansActivity.sortModel.name);
                                chatMessage.setAttribute("isreadfinsh", false);
                                chatMessage.setReceipt(new StringBuilder(String.valueOf(userId)).toString());
                                // The body is built from the resolved path, so a cached copy is
                                // sent when the original file is missing.
                                chatMessage.addBody(new ImageMessageBody(new File(localUrl)));
                                friendAndFansActivity.conversation.addMessage(chatMessage);

                                try {
                                    EMChatManager.getInstance().sendMessage(chatMessage);
                                    ToastUtils.showToast(friendAndFansActivity.getApplicationContext(), "已发送", Toast.LENGTH_LONG);
                                } catch (EaseMobException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Reached after both branches and when sortModel is null.
                friendAndFansActivity.finish();
                break;
        }
    }
}
