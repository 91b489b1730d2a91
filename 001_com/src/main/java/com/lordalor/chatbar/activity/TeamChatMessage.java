/*
 * Team chat message stored in JsonDatabase in a per-user table, keyed by its time in milliseconds
 * written as a decimal string.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.JsonDatabase;

import java.util.List;

public class TeamChatMessage {

    public int type;
    public String content;
    public long time;
    public String url;
    // 0: 发送中 1: 发送成功 2: 发送失败
    public int status;

    public TeamChatMessage() {
    }

    // 构造发出的消息
    public TeamChatMessage(String content, long time) {
        this.type = 1;
        this.content = content;
        this.time = time;
        this.url = null;
        this.status = 0;
    }

    /**
     * The table is team_chat_msg_ plus the uid, or plain team_chat_msg when the uid is empty, so
     * each account keeps its own history.
     */
    public static String getTableName() {
        String uid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
        return TextUtils.isEmpty(uid) ? "team_chat_msg" : ("team_chat_msg_" + uid);
    }

    public static List<TeamChatMessage> loadAll() {
        return JsonDatabase.loadAll(getTableName(), TeamChatMessage.class);
    }

    /**
     * The key comes from Long.toString(time), so a message with time 42 is stored under "42", and
     * saving it again uses the same key.
     */
    public void save() {
        JsonDatabase.save(getTableName(), Long.toString(this.time), this);
    }
}
