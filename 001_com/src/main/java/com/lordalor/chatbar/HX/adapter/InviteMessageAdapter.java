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
		// content is stored as content, chat room name, avatar url and chat room picture joined by Const.separator
		String[] parts = message.content == null ? new String[0] : message.content.split(Const.separator, -1);
		String text = parts.length > 0 ? parts[0] : message.reason;
		String name = parts.length > 1 && parts[1].length() > 0 ? parts[1] : message.groupName != null ? message.groupName : message.from;
		((TextView) convertView.findViewById(R.id.tv_userid)).setText(name);
		((TextView) convertView.findViewById(R.id.tv_chatcontents)).setText(text);
		((TextView) convertView.findViewById(R.id.timestamp)).setText(DateUtils.getTimestampString(new Date(message.time)));
		ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
		if (parts.length > 2 && parts[2].length() > 0)
			ImageLoader.getInstance().displayImage(parts[2], avatar, Const.getAvatarOptions());
		else
			avatar.setImageResource(R.drawable.default_avatar);
		return convertView;
	}
}
