package com.lordalor.chatbar.entity;

import java.io.Serializable;

/** A user of the glamour ranking, listed page by page for a gender. */
public class BeautyEntity extends BaseRequestParams implements Serializable {
	public static String GET_BEAUTY = "chatbar_space.php?do=beauty";
	public static final String[] GET_BEAUTY_PARAMS_KEY = new String[] { "gender", "row", "page" };

	static {
		REQUEST_PARAMS_KEY.put(GET_BEAUTY, GET_BEAUTY_PARAMS_KEY);
	}

	public int uid;
	public String username;
	public String nickname;
	public String chatbarnum;
	public String allnum;
	public String mobile;
	public int sex;
	public String note;
	public int birthyear;
	public int birthmonth;
	public int birthday;
	public int avatar;
	public String latitude;
	public String longtude;
	public int age;
	public String bigface;
	public String middleface;
	public String smallface;
	public String distance;
	public int attentionnum;
}
