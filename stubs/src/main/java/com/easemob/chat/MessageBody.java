// Local replacement of the chat SDK: base of message bodies; a body is stored as JSON and can travel in an Intent.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageBody implements Parcelable {
	abstract void write(JSONObject o) throws JSONException;

	abstract void read(JSONObject o);

	static MessageBody create(EMMessage.Type type) {
		switch (type) {
		case TXT: return new TextMessageBody("");
		case IMAGE: return new ImageMessageBody();
		case VOICE: return new VoiceMessageBody();
		case VIDEO: return new VideoMessageBody();
		case FILE: return new NormalFileMessageBody();
		case LOCATION: return new LocationMessageBody("", 0, 0);
		default: return new CmdMessageBody("");
		}
	}

	private EMMessage.Type type() {
		return this instanceof TextMessageBody ? EMMessage.Type.TXT : this instanceof ImageMessageBody ? EMMessage.Type.IMAGE
				: this instanceof VoiceMessageBody ? EMMessage.Type.VOICE : this instanceof VideoMessageBody ? EMMessage.Type.VIDEO
				: this instanceof NormalFileMessageBody ? EMMessage.Type.FILE : this instanceof LocationMessageBody ? EMMessage.Type.LOCATION
				: EMMessage.Type.CMD;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JSONObject o = new JSONObject();
		try {
			write(o);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		dest.writeString(type().name());
		dest.writeString(o.toString());
	}

	public static final Creator<MessageBody> CREATOR = new Creator<MessageBody>() {
		public MessageBody createFromParcel(Parcel in) {
			MessageBody body = create(EMMessage.Type.valueOf(in.readString()));
			try {
				body.read(new JSONObject(in.readString()));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			return body;
		}

		public MessageBody[] newArray(int size) {
			return new MessageBody[size];
		}
	};
}
