/*
 * Handles the reply to one sent team chat message. Success reads the first entry of the result
 * list, saves it as a new type 2 reply with its answer and url, and sets the sent message to
 * status 1; an error result, a transport failure or a parse exception set it to status 2. onFinish
 * then saves the sent message with that final status, refreshes the adapter and scrolls to the
 * last row.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class TeamChatAnswerCallback extends ResultResponseHandler {
    final TeamChatActivity activity;
    private final TeamChatMessage message;

    TeamChatAnswerCallback(TeamChatActivity activity, TeamChatMessage message) {
        super();
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        this.message.status = 2;
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {
        this.message.status = 2;
    }

    @Override
    public final void onFinish() {
        // Runs after success and failure alike, so whatever status was set above is what gets
        // persisted and displayed.
        this.message.save();
        activity.chatAdapter.notifyDataSetChanged();
        activity.listView.setSelection(activity.chatAdapter.getCount() - 1);
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        ResultList list = resultEntity.getResultListEntity();
        try {
            JSONArray array = new JSONArray(list.list);
            JSONObject object = array.getJSONObject(0);

            TeamChatMessage tcm = new TeamChatMessage();

            if (object.has("answer")) {
                tcm.content = object.getString("answer");
            }
            if (object.has("url")) {
                tcm.url = object.getString("url");
            }
            tcm.type = 2;
            // The reply's time is the local clock at receipt, so it sorts after the items already
            // in the chat.
            tcm.time = System.currentTimeMillis();
            tcm.save();

            this.message.status = 1;
            activity.chatItems.add(new TeamChatItem(tcm));
        } catch (Exception e) {
            e.printStackTrace();
            this.message.status = 2;
        }
        return true;
    }
}
