/*
 * Stores an incoming group invitation for the logged-in user after deleting earlier invitations
 * from the same sender to the same group, and returns how many were deleted. The duplicate check
 * and the saved content both use one layout: "group", sender uid, pic, userface and nickname,
 * joined by Const.separator.
 */
package com.lordalor.chatbar.util;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.HX.domain.InviteMessage;
import com.lordalor.chatbar.HX.domain.InviteMessage.InviteMesageStatus;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.InviteMessageDao;

import java.util.List;

public final class InviteMessageUtils {
	
	public static int saveGroupInvite(EMMessage message,Context context)
	{
		InviteMessageDao dao = new InviteMessageDao(context);
		InviteMessage msg = new InviteMessage();
		String loginuid = MobileApplication.getInstance().getUserManager().getUserInfo(false).getUid();
		int count = 0;
		List<InviteMessage> list = dao.loadMessages(loginuid);
		for (InviteMessage u : list) {
			String from = null;
			try {
				// Index 1 of the split content is the sender uid. A stored entry without it stops
				// the scan, leaving later entries unchecked; String.split treats the separator as
				// a regular expression.
				from = u.content.split(Const.separator)[1].toString();
			} catch (Exception e) {
				break;
			}
			if (from != null) {
				try {
					// Matches on the tagid and uid attributes; a null groupId or a missing
					// attribute is ignored silently.
					if(u.groupId.equals(message.getStringAttribute("tagid"))
							&&from.equals(message.getStringAttribute("uid")))
					{
						count++;
						dao.deleteMessage(from,u.groupId);
						continue;
					}
				} catch (Exception e) {
				}
			}
		}
		// If an attribute is missing, fields set before it keep their values and the rest stay
		// unset, but the message is still saved below.
		try {
			String _uid = message.getStringAttribute("uid");
			msg.groupId = message.getStringAttribute("tagid");
			msg.time = message.getMsgTime();
			msg.groupName = message.getStringAttribute("tagname");
			msg.content = "group"+Const.separator+_uid + Const.separator
					+ message.getStringAttribute("pic") + Const.separator
					+ message.getStringAttribute("userface") + Const.separator
					+ message.getStringAttribute("nickname");
			msg.from = _uid;
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		msg.ownerUid = loginuid;
		msg.status = InviteMesageStatus.BEAPPLYED;
		//  存入数据库
		dao.saveMessage(msg);
		return count;
	}

}
