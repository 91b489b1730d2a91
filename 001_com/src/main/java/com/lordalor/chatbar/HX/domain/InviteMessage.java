package com.lordalor.chatbar.HX.domain;

/** A friend or group request kept in the local table: who sent it, for which group, why, when and its state. */
public class InviteMessage {
	public int id;
	public String from;
	public String ownerUid;
	public String groupId;
	public String groupName;
	public String reason;
	public String content;
	public long time;
	public InviteMesageStatus status;

	public enum InviteMesageStatus {
		BEINVITEED, BEAGREED, BEREFUSED, AGREED, REFUSED, BEAPPLYED, Dissolution, Miscellaneous
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setUserid(String userid) {
		this.ownerUid = userid;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}
}
