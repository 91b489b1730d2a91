/*
 * Handles the paged member-list reply for the activity's second page (index 1 in its arrays). Each
 * page is appended to the shared member list, the list's load-more switch is set, the page counter
 * is advanced, and the adapter is told to redraw. Server errors show the returned message and
 * network failures show the unknown-host string.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ChatroomMember;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.Collection;

import org.apache.http.Header;

final class AssistantMemberResponseHandler extends ResultResponseHandler {
    final ChatroomAssistantActivity activity;

    AssistantMemberResponseHandler(ChatroomAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(ResultEntity result) {
        ToastUtils.showToast(this.activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtils.showToastRes(this.activity.getApplicationContext(), R.string.unknown_host);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    /**
     * Page 1 means a fresh load or a refresh, so the old members are dropped before the new ones
     * are added.
     */
    @Override
    public final boolean onSuccess(ResultEntity result) {
        if (this.activity.pageNumbers[1] == 1) {
            this.activity.members.clear();
        }
        ResultList list = result.getResultListEntity();
        Collection members = list.getList(ChatroomMember.class);
        if (members != null && members.size() > 0) {
            this.activity.members.addAll(members);
            // The hint view is hidden once any member arrives. A lookup or cast failure is only
            // logged, so the list still updates.
            try {
                ((TextView) this.activity.findViewById(R.id.chatroom_assistant_tishi)).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A short page means no more data. With perpage 20, a reply of 7 turns load-more off and
        // leaves the page at 1. A reply of 20 turns it on and moves the page from 1 to 2, so the
        // next load asks for page 2.
        if (members == null || members.size() == 0 || members.size() < list.perpage) {
            this.activity.listViews[1].setCanLoadMore(false);
        } else {
            this.activity.listViews[1].setCanLoadMore(true);
            this.activity.pageNumbers[1] = this.activity.pageNumbers[1] + 1;
        }
        this.activity.adapters[1].notifyDataSetChanged();
        return true;
    }
}
