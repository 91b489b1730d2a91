package com.lordalor.chatbar.entity;

import java.io.Serializable;

/** One paid call in the call list: who called whom, for which service, when, the money and the comment state. */
public class CallDetail implements Serializable {
	public int callid;
	public int uid;
	public int calluid;
	public String nickname;
	public String bigface;
	public String servicename;
	public long dateline;
	public double money;
	public int type;
	public int status;
	public int edit;
	public int replystatus;
}
