/*
 * Merges events fetched from the server into the team chat, then loads locally stored messages.
 * onSuccess replaces any local event that has the same id with the fetched one, keeps the older
 * updateTime when it is set, and saves it. onFinish runs after success or failure: it appends
 * every saved TeamChatMessage, seeds two welcome replies if the chat is still empty, refreshes the
 * adapter, scrolls to the bottom and reveals the content view. Both the events list passed in and
 * activity.chatItems are changed here.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.TeamChatActivity.Event;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import java.util.List;

import org.apache.http.Header;

final class TeamChatHistoryCallback extends ResultResponseHandler {
    final TeamChatActivity activity;
    private final List events;

    TeamChatHistoryCallback(TeamChatActivity activity, List events) {
        super();
        this.activity = activity;
        this.events = events;
    }

    @Override
    public final void onFinish() {
        super.onFinish();

        List<TeamChatMessage> savedMessages = TeamChatMessage.loadAll();
        for (int i = 0; i < savedMessages.size(); i++) {
            TeamChatMessage tcm = savedMessages.get(i);
            // 仍处于发送中的自己发出的消息标记为发送失败
            if (tcm.type == 1 && tcm.status == 0) {
                tcm.status = 2;
                tcm.save();
            }

            // Messages are appended after the events in load order; the adapter's
            // notifyDataSetChanged below sorts everything by time.
            activity.chatItems.add(new TeamChatItem(tcm));
        }

        // 本地没有聊天记录时，显示欢迎消息和帮助提示
        if (activity.chatItems.size() == 0) {
            TeamChatMessage tcm = new TeamChatMessage();
            tcm.content = "欢迎来到示例团队";
            tcm.url = "";
            tcm.type = 2;
            tcm.time = System.currentTimeMillis();
            tcm.save();
            activity.chatItems.add(new TeamChatItem(tcm));

            tcm = new TeamChatMessage();
            tcm.content = "您可以向示例团队提各种您可能会遇到的问题，我们将会对您提出的问题进行检索后将答案呈现给您。"
                    + "您也可以直接点击<u><span><font color=\"#FFA500\">示例帮助</span></u>直接进行查看。";
            // The literal "url" tells the adapter to render this reply as HTML and open help when
            // tapped.
            tcm.url = "url";
            tcm.type = 2;
            tcm.time = System.currentTimeMillis();
            tcm.save();
            activity.chatItems.add(new TeamChatItem(tcm));
        }

        activity.chatAdapter.notifyDataSetChanged();
        activity.listView.setSelection(activity.chatAdapter.getCount() - 1);

        activity.hideLoading();
        activity.findViewById(R.id.ly_content).setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        return super.onError(resultEntity);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        @SuppressWarnings("unchecked")
        List<Event> remoteEvents = resultEntity.getResultListEntity().getList(Event.class);
        if (remoteEvents != null && remoteEvents.size() > 0) {
            for (int i = 0; i < remoteEvents.size(); i++) {
                Event re = remoteEvents.get(i);
                // A newly seen event gets the current time, which places it at the end of the
                // chat.
                re.updateTime = System.currentTimeMillis();
                // 替换本地列表中 id 相同的事件
                for (int j = 0; j < events.size(); j++) {
                    Event le = (Event) events.get(j);
                    if (le.id == re.id) {
                        // 沿用本地事件已有的更新时间
                        if (le.updateTime > 0) {
                            re.updateTime = le.updateTime;
                        }
                        events.remove(j);
                        // chatItems is removed at the same index j, so this step relies on
                        // chatItems holding the events at the same positions as the events list.
                        activity.chatItems.remove(j);
                        break;
                    }
                }
                activity.chatItems.add(new TeamChatItem(re));
                events.add(re);
                // Each fetched event is persisted, whether it is new or replaces a local one.
                re.save();
            }
            return true;
        }
        return true;
    }
}
