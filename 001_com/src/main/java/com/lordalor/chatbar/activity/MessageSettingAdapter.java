/*
 * Adapter for MessageSetting that shows one row per MsgAlertEntity, each with a toggle for whether
 * that entry's messages show in the message list. A row stands for a chat group when tagid is
 * empty or "0", and for a tag otherwise; getView picks the icon and name from that choice and
 * toggleAlert posts the flipped setting to the matching server action. The busy flag lets only one
 * toggle request run at a time, and ToggleResultCallback clears it and, on success only, flips the
 * entity's stored state.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.MsgAlertEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.HashMap;
import java.util.List;

final class MessageSettingAdapter extends BaseAdapter {
    /**
     * The list MessageSetting held at construction; MessageSettingCallback adds to that same list,
     * so its items appear here after notifyDataSetChanged.
     */
    private List<MsgAlertEntity> alerts;
    final MessageSetting messageSetting;
    private View.OnClickListener toggleListener = new ToggleClickListener(this);
    /**
     * True from sending a toggle request until ToggleResultCallback.onFinish; taps in between are
     * dropped.
     */
    boolean busy = false;

    public MessageSettingAdapter(MessageSetting messageSetting) {
        this.messageSetting = messageSetting;
        this.alerts = messageSetting.alerts;
    }

    /**
     * Sends the opposite of the entity's current state to the server and saves that opposite
     * locally under hxgroupid right away, without waiting for the answer; the entity itself
     * changes only in ToggleResultCallback.onSuccess.
     */
    void toggleAlert(ToggleViewHolder holder)
    {
        if (this.busy) {
            return;
        }
        ResultResponseHandler callback = new ToggleResultCallback(this, holder);
        // A tagid that is empty or "0" means the row is a chat group, matching the choice made in
        // getView.
        if (TextUtils.isEmpty(holder.alert.tagid) || "0".equals(holder.alert.tagid)) {
            // An entry with neither a usable tagid nor cgid sends nothing and leaves busy false,
            // so the next tap is still handled.
            if (TextUtils.isEmpty(holder.alert.cgid) || "0".equals(holder.alert.cgid)){
                return;
            }
            this.busy = true;
            String cgid = new StringBuilder(String.valueOf(holder.alert.cgid)).toString();
            // Built from the negation of the current state, so the request carries the state being
            // asked for, not the one shown.
            String isMsgAlter = holder.alert.getMsgAlert(!holder.alert.isMsgAlert());
            StringBuffer url = new StringBuffer();
            url.append(new StringBuilder(String.valueOf(MobileApplication.getInstance().serverAddress)).append("chatbar_cp.php").toString());
            HashMap hashMap = new HashMap();
            hashMap.put("ac", "chatgroups");
            hashMap.put("op", "updatecgifo");
            hashMap.put("lbuid", new StringBuilder(String.valueOf(this.messageSetting.currentUser.getUid())).toString());
            hashMap.put("cgid", cgid);
            // The group action takes this value under the key msgalter; the tag action below uses
            // msgalert.
            hashMap.put("msgalter", isMsgAlter);

            MyRequestParams2 params = new MyRequestParams2(url, null, hashMap);
            HttpUtils2.sendPostRequest(url.toString(), params, callback);
            // isMsgAlert still holds the old state here, so the preference gets the new one: an
            // entry that is on is saved as false.
            if (holder.alert.isMsgAlert()) {
                MobileApplication.getInstance().getPrefsHelper().saveBoolean(false, new StringBuilder(String.valueOf(holder.alert.hxgroupid)).toString());
                return;
            } else {
                MobileApplication.getInstance().getPrefsHelper().saveBoolean(true, new StringBuilder(String.valueOf(holder.alert.hxgroupid)).toString());
                return;
            }
        }
        // Tag rows post the mtag setuserdata action with tagid in place of cgid; the rest mirrors
        // the chat-group path.
        this.busy = true;
        String tagid = new StringBuilder(String.valueOf(holder.alert.tagid)).toString();
        String isMsgAlter = holder.alert.getMsgAlert(!holder.alert.isMsgAlert());
        StringBuffer url = new StringBuffer();
        url.append(new StringBuilder(String.valueOf(MobileApplication.getInstance().serverAddress)).append("chatbar_cp.php").toString());
        HashMap hashMap = new HashMap();
        hashMap.put("ac", "mtag");
        hashMap.put("op", "setuserdata");
        hashMap.put("lbuid", new StringBuilder(String.valueOf(this.messageSetting.currentUser.getUid())).toString());
        hashMap.put("tagid", tagid);
        hashMap.put("msgalert", isMsgAlter);

        MyRequestParams2 params = new MyRequestParams2(url, null, hashMap);
        HttpUtils2.sendPostRequest(url.toString(), params, callback);
        if (holder.alert.isMsgAlert()) {
            MobileApplication.getInstance().getPrefsHelper().saveBoolean(false, new StringBuilder(String.valueOf(holder.alert.hxgroupid)).toString());
        } else {
            MobileApplication.getInstance().getPrefsHelper().saveBoolean(true, new StringBuilder(String.valueOf(holder.alert.hxgroupid)).toString());
        }
    }

    public int getCount() {
        return this.alerts.size();
    }

    public Object getItem(int pos) {
        return this.alerts.get(pos);
    }

    public long getItemId(int pos) {
        // Positions double as ids, so ids are stable only while the list is unchanged.
        return pos;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ToggleViewHolder holder;
        // New rows are inflated and their views cached in a ToggleViewHolder; recycled rows reuse
        // the holder from their tag, and the one shared toggle listener is attached only at
        // inflation.
        if (convertView == null) {
            ToggleViewHolder viewHolder = new ToggleViewHolder(this);
            convertView = LayoutInflater.from(this.messageSetting).inflate(R.layout.adapter_messagesettingbyactivitiy, parent, false);
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.msg_img_head);
            viewHolder.headImageSmall = (ImageView) convertView.findViewById(R.id.msg_tv_head2);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.msg_tv_name);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_messagesetting);
            viewHolder.toggleButton = (ToggleButton) convertView.findViewById(R.id.message_mTogBtn);
            viewHolder.toggleButton.setOnClickListener(this.toggleListener);
            convertView.setTag(viewHolder);
            holder = viewHolder;
        } else {
            holder = (ToggleViewHolder) convertView.getTag();
        }
        holder.alert = (MsgAlertEntity) getItem(position);
        // Refreshed on every bind so that a click on a recycled row's button reaches the alert now
        // shown in it.
        holder.toggleButton.setTag(holder);
        if (TextUtils.isEmpty(holder.alert.pic)) {
            holder.headImage.setImageDrawable(this.messageSetting.getResources().getDrawable(R.drawable.icon_group_face_default));
        } else {
            this.messageSetting.imageLoader.displayImage(holder.alert.pic, holder.headImage, this.messageSetting.defaultOptions);
        }
        if (TextUtils.isEmpty(holder.alert.tagid)||"0".equals(holder.alert.tagid)) {
            holder.headImageSmall.setImageDrawable(this.messageSetting.getResources().getDrawable(R.drawable.icon_chatroom));
            holder.nameText.setText(holder.alert.cgname);
            holder.statusText.setText("显示在消息列表");
            holder.toggleButton.setChecked(holder.alert.isMsgAlert());
        } else {
            holder.headImageSmall.setImageDrawable(this.messageSetting.getResources().getDrawable(R.drawable.icon_group2));
            holder.nameText.setText(holder.alert.tagname);
            holder.statusText.setText("显示在消息列表");
            holder.toggleButton.setChecked(holder.alert.isMsgAlert());
        }
        return convertView;
    }
}
