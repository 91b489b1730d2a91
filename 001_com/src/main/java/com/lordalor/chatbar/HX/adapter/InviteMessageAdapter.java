package com.lordalor.chatbar.HX.adapter;

import java.util.Date;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.lordalor.chatbar.HX.domain.InviteMessage;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.db.InviteMessageDao;
import com.lordalor.chatbar.util.Const;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Rows of the stored invitations and notices of the signed-in user: avatar, chat room or sender name, text and time. */
public class InviteMessageAdapter extends ArrayAdapter<InviteMessage> {
	public InviteMessageAdapter(Context context, List<InviteMessage> messages, UserInfo currentUser) {
		super(context, R.layout.row_receive_invitation, messages);
	}

	/** An adapter over the invitations stored for the signed-in user. */
	public static InviteMessageAdapter create(Context context) {
		UserInfo user = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		return new InviteMessageAdapter(context, new InviteMessageDao(context).loadMessages(user.getUid()), user);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_receive_invitation, parent, false);
		InviteMessage message = getItem(position);
		// reason is stored as text, chat room name, avatar url and chat room picture joined by Const.separator for an
		// invitation, or as nickname, avatar url and time joined by "-ztkj-" for a friend request
		boolean friend = message.reason != null && message.reason.contains("-ztkj-");
		String[] parts = message.reason == null ? new String[0] : message.reason.split(friend ? "-ztkj-" : Const.separator, -1);
		int at = friend ? 0 : 1;
		String text = friend || parts.length == 0 ? "" : parts[0];
		String name = parts.length > at && parts[at].length() > 0 ? parts[at] : message.groupName != null ? message.groupName : message.from;
		((TextView) convertView.findViewById(R.id.tv_userid)).setText(name);
		((TextView) convertView.findViewById(R.id.tv_chatcontents)).setText(text);
		((TextView) convertView.findViewById(R.id.timestamp)).setText(DateUtils.getTimestampString(new Date(message.time)));
		ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
		if (parts.length > at + 1 && parts[at + 1].length() > 0)
			ImageLoader.getInstance().displayImage(parts[at + 1], avatar, Const.getAvatarOptions());
		else
			avatar.setImageResource(R.drawable.default_avatar);
		return convertView;
	}
}
