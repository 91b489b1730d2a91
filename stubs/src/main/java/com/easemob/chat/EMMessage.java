// Local replacement of the chat SDK: a chat message with its body, attributes and delivery state.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class EMMessage implements Parcelable {
	public enum ChatType { Chat, GroupChat }

	public enum Direct { SEND, RECEIVE }

	public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

	public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

	public Direct direct;
	public Status status = Status.CREATE;
	public boolean isAcked, isDelivered, unread;
	public int progress;
	Type type;
	ChatType chatType = ChatType.Chat;
	String msgId, from, to;
	long msgTime;
	boolean listened;
	MessageBody body;
	JSONObject attributes = new JSONObject();

	EMMessage(Type type) {
		this.type = type;
		msgId = UUID.randomUUID().toString().replace("-", "");
		msgTime = System.currentTimeMillis();
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage m = new EMMessage(type);
		m.direct = Direct.SEND;
		m.from = EMChatManager.getInstance().getCurrentUser();
		return m;
	}

	public static EMMessage createReceiveMessage(Type type) {
		EMMessage m = new EMMessage(type);
		m.direct = Direct.RECEIVE;
		m.unread = true;
		m.to = EMChatManager.getInstance().getCurrentUser();
		return m;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	/** The other side of the conversation: the group, the receiver of a sent message or the sender of a received one. */
	public String getUserName() {
		return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public Type getType() {
		return type;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public MessageBody getBody() {
		return body;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public boolean isAcked() {
		return isAcked;
	}

	public void setAcked(boolean acked) {
		isAcked = acked;
	}

	public boolean isDelivered() {
		return isDelivered;
	}

	public void setDelivered(boolean delivered) {
		isDelivered = delivered;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public boolean isListened() {
		return listened;
	}

	public void setListened(boolean listened) {
		this.listened = listened;
	}

	public void setAttribute(String key, String value) {
		put(key, value);
	}

	public void setAttribute(String key, boolean value) {
		put(key, value);
	}

	public void setAttribute(String key, int value) {
		put(key, value);
	}

	private void put(String key, Object value) {
		try {
			attributes.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getStringAttribute(String key) throws EaseMobException {
		Object v = attribute(key);
		return v instanceof String ? (String) v : String.valueOf(v);
	}

	public String getStringAttribute(String key, String defaultValue) {
		Object v = attributes.opt(key);
		return v == null ? defaultValue : v instanceof String ? (String) v : String.valueOf(v);
	}

	public int getIntAttribute(String key) throws EaseMobException {
		Object v = attribute(key);
		try {
			return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			throw new EaseMobException("attribute " + key + " is not a number");
		}
	}

	public int getIntAttribute(String key, int defaultValue) {
		try {
			return attributes.has(key) ? getIntAttribute(key) : defaultValue;
		} catch (EaseMobException e) {
			return defaultValue;
		}
	}

	public boolean getBooleanAttribute(String key) throws EaseMobException {
		Object v = attribute(key);
		if (v instanceof Boolean)
			return (Boolean) v;
		if ("true".equalsIgnoreCase(String.valueOf(v)) || "false".equalsIgnoreCase(String.valueOf(v)))
			return Boolean.parseBoolean(String.valueOf(v));
		throw new EaseMobException("attribute " + key + " is not a boolean");
	}

	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		try {
			return attributes.has(key) ? getBooleanAttribute(key) : defaultValue;
		} catch (EaseMobException e) {
			return defaultValue;
		}
	}

	private Object attribute(String key) throws EaseMobException {
		Object v = attributes.opt(key);
		if (v == null || v == JSONObject.NULL)
			throw new EaseMobException("attribute " + key + " not found");
		return v;
	}

	JSONObject toJson() {
		try {
			JSONObject b = new JSONObject();
			if (body != null)
				body.write(b);
			return new JSONObject().put("id", msgId).put("type", type.name()).put("chatType", chatType.name())
					.put("direct", direct == null ? Direct.SEND.name() : direct.name()).put("status", status.name()).put("from", from)
					.put("to", to).put("time", msgTime).put("acked", isAcked).put("delivered", isDelivered)
					.put("listened", listened).put("unread", unread).put("body", b).put("attrs", attributes);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static EMMessage fromJson(JSONObject o) {
		EMMessage m = new EMMessage(Type.valueOf(o.optString("type", "TXT")));
		m.msgId = o.optString("id", m.msgId);
		m.chatType = ChatType.valueOf(o.optString("chatType", "Chat"));
		m.direct = Direct.valueOf(o.optString("direct", "SEND"));
		m.status = Status.valueOf(o.optString("status", "CREATE"));
		m.from = o.optString("from", null);
		m.to = o.optString("to", null);
		m.msgTime = o.optLong("time", m.msgTime);
		m.isAcked = o.optBoolean("acked");
		m.isDelivered = o.optBoolean("delivered");
		m.listened = o.optBoolean("listened");
		m.unread = o.optBoolean("unread");
		m.body = MessageBody.create(m.type);
		m.body.read(o.optJSONObject("body") == null ? new JSONObject() : o.optJSONObject("body"));
		JSONObject a = o.optJSONObject("attrs");
		m.attributes = a == null ? new JSONObject() : a;
		return m;
	}

	EMMessage copy() {
		return fromJson(toJson());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(toJson().toString());
	}

	public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
		public EMMessage createFromParcel(Parcel in) {
			try {
				return fromJson(new JSONObject(in.readString()));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}

		public EMMessage[] newArray(int size) {
			return new EMMessage[size];
		}
	};

	@Override
	public String toString() {
		return "msg{" + msgId + " " + type + " " + from + "->" + to + "}";
	}
}
