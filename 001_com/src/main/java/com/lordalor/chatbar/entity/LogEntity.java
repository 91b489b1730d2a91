/*
 * Holds one log entry's id, title, text, image and audio references and timestamps, mapped to the
 * log_entity table, and passes it between components through Parcel. Loading the class registers
 * the parameter key lists for its list and create endpoints in the inherited REQUEST_PARAMS_KEY
 * map.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Table;
import com.lordalor.chatbar.util.annotation.Configurable;

@Configurable(enabled = true)
@Table(name = "log_entity")
public class LogEntity extends BaseRequestParams implements Parcelable {
	public int id;

	public String title;
	public String content;

	public String images;

	public String audios;

	public String createtime;
	public String lasttime;

	public static String LOG_LISTS = "chatbar_space.php?do=doing&view=friend";

	public static final String[] LOG_LISTS_PARAMS_KEY = { "page" };

	public static String LOG_CREATE = "journal/create";
	public static final String[] LOG_CREATE_PARAMS_KEY = { "session_key",
			"content", "images", "audios" };

	public LogEntity() {

	}

	static {
		// Runs once at class initialization and keys each entry by the endpoint string's value at
		// that moment; reassigning LOG_LISTS later would not move its entry.
		REQUEST_PARAMS_KEY.put(LOG_LISTS, LOG_LISTS_PARAMS_KEY);
		REQUEST_PARAMS_KEY.put(LOG_CREATE, LOG_CREATE_PARAMS_KEY);
	}

	public static final Parcelable.Creator<LogEntity> CREATOR = new Parcelable.Creator<LogEntity>() {
		public LogEntity createFromParcel(Parcel in) {
			return new LogEntity(in);
		}

		public LogEntity[] newArray(int size) {
			return new LogEntity[size];
		}
	};

	/**
	 * The read order must match writeToParcel exactly.
	 */
	public LogEntity(Parcel in) {
		this.id = in.readInt();
		this.title = in.readString();
		this.content = in.readString();
		this.images = in.readString();
		this.audios = in.readString();
		this.createtime = in.readString();
		this.lasttime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.title);
		dest.writeString(this.content);
		dest.writeString(this.images);
		dest.writeString(this.audios);
		dest.writeString(this.createtime);
		dest.writeString(this.lasttime);
	}

}
