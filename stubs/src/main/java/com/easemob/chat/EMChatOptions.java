// Local replacement of the chat SDK: chat options (invitations, acks, notification style).
package com.easemob.chat;

public class EMChatOptions {
	boolean acceptInvitationAlways = true, useRoster, notifyBySoundAndVibrate = true, noticeBySound = true, noticedByVibrate = true,
			useSpeaker = true, requireAck = true, requireDeliveryAck;

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public void setUseRoster(boolean value) {
		useRoster = value;
	}

	public void setNotifyBySoundAndVibrate(boolean value) {
		notifyBySoundAndVibrate = value;
	}

	public void setNoticeBySound(boolean value) {
		noticeBySound = value;
	}

	public void setNoticedByVibrate(boolean value) {
		noticedByVibrate = value;
	}

	public void setUseSpeaker(boolean value) {
		useSpeaker = value;
	}

	public void setRequireAck(boolean value) {
		requireAck = value;
	}

	public void setRequireDeliveryAck(boolean value) {
		requireDeliveryAck = value;
	}
}
