/*
 * Stores app settings, the account profile and per-user and per-room values in one Android
 * SharedPreferences file, chosen by the tag given to the constructor. Each setter stages a value
 * on the instance's one editor and commits at once, so the change is written before the setter
 * returns. Each getter reads the key and falls back to a fixed default when the key is absent. The
 * profile travels as a whole: setUserInfo spreads a UserInfo over one key per field, and
 * getUserInfo rebuilds it into an object shared through a static field. The password and phone
 * number pass through AesCipher on the way in and out.
 */
package com.lordalor.chatbar.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;

/**
 * Instances built with different tags read different files, but all of them share the static
 * userinfo object.
 */
public class SharedPreferencesUtil {
	/**
	 * These four keys are public constants; every other key is a string literal inside its own
	 * getter and setter pair.
	 */
	public static final String MESSAGE_NOTIFY_KEY = "message_notify";
	public static final String MESSAGE_SOUND_KEY = "message_sound";
	public static final String PULLREFRESH_SOUND_KEY = "pullrefresh_sound";
	public static final String SHOW_HEAD_KEY = "show_head";
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	/**
	 * Shared by every instance: getUserInfo fills and returns this one object, so a caller who
	 * kept it sees its fields change when getUserInfo runs again.
	 */
	public static UserInfo userinfo;

	public SharedPreferencesUtil(Context context, String tag) {
		// MODE_PRIVATE limits the file to this app, and two instances built with the same tag name
		// the same file.
		this.sp = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
		// The one editor is kept for the life of this instance. Any commit writes every value
		// staged on it so far.
		this.editor = sp.edit();
	}

	/**
	 * 应用的百度推送的appid
	 * 
	 * @param appid
	 */
	public void setAppId(String appid) {
		editor.putString("appid", appid);
		editor.commit();
	}

	public String getAppId() {
		return sp.getString("appid", "");
	}

	/**
	 * 百度userId
	 * 
	 * @param userId
	 */
	public void setUserId(String userId) {
		editor.putString("userId", userId);
		editor.commit();
	}

	public String getUserId() {
		return sp.getString("userId", "");
	}

	/**
	 * 信道數據
	 * 
	 * @param ChannelId
	 */
	public void setChannelId(String ChannelId) {
		editor.putString("ChannelId", ChannelId);
		editor.commit();
	}

	public String getChannelId() {
		return sp.getString("ChannelId", "");
	}

	/**
	 * 用户昵称
	 * 
	 * @param nick
	 */
	public void setNick(String nick) {
		editor.putString("nick", nick);
		editor.commit();
	}

	public String getNick() {
		return sp.getString("nick", "");
	}

	/**
	 * 用户头像
	 */
	public int getHeadIcon() {
		// The head icon is stored as an int and reads as 0 until setHeadIcon has run.
		return sp.getInt("headIcon", 0);
	}

	public void setHeadIcon(int icon) {
		editor.putInt("headIcon", icon);
		editor.commit();
	}

	/**
	 * 用户属性标签
	 * 
	 * @param tag
	 */
	public void setTag(String tag) {
		editor.putString("tag", tag);
		editor.commit();
	}

	public String getTag() {
		return sp.getString("tag", "");
	}

	/**
	 * 信息提示 Checked 为true时提示 为false不提示
	 * */
	public boolean getMsgNotify() {
		// Message notification defaults to off, while message sound, pull-refresh sound and head
		// display below default to on.
		return sp.getBoolean(MESSAGE_NOTIFY_KEY, false);
	}

	public void setMsgNotify(boolean isChecked) {
		editor.putBoolean(MESSAGE_NOTIFY_KEY, isChecked);
		editor.commit();
	}

	/**
	 * 信息提示声音 Checked 为true时提示 为false不提示
	 * */
	public boolean getMsgSound() {
		return sp.getBoolean(MESSAGE_SOUND_KEY, true);
	}

	public void setMsgSound(boolean isChecked) {
		editor.putBoolean(MESSAGE_SOUND_KEY, isChecked);
		editor.commit();
	}

	/**
	 * 开启下拉刷新提示声音 Checked 为true时提示 为false不提示
	 * */
	public boolean getPullRefreshSound() {
		return sp.getBoolean(PULLREFRESH_SOUND_KEY, true);
	}

	public void setPullRefreshSound(boolean isChecked) {
		editor.putBoolean(PULLREFRESH_SOUND_KEY, isChecked);
		editor.commit();
	}

	/**
	 * 设置头像对话框显示 Checked 为true时显示 为false不提示
	 * */
	public boolean getShowHead() {
		return sp.getBoolean(SHOW_HEAD_KEY, true);
	}

	public void setShowHead(boolean isChecked) {
		editor.putBoolean(SHOW_HEAD_KEY, isChecked);
		editor.commit();
	}

	/**
	 * 对话框表情对应编号 默认3
	 * */
	public int getFaceEffect() {
		// The default of 3 is the same value setFaceEffect falls back to.
		return sp.getInt("face_effects", 3);
	}

	public void setFaceEffect(int effect) {
		// Only 0 to 11 are kept, and anything else becomes 3. For example, 12 or -1 is stored as
		// 3, while 11 is stored as 11.
		if (effect < 0 || effect > 11) {
			effect = 3;
		}
		editor.putInt("face_effects", effect);
		editor.commit();
	}

	/**
	 * 手机屏幕窗口大小
	 * 
	 * @param with
	 */
	public void setWindow(int with) {
		// The width is stored as given under "windowWith", and getWindow returns 0 until it is
		// set.
		editor.putInt("windowWith", with);
		editor.commit();
	}

	public int getWindow() {
		return sp.getInt("windowWith", 0);
	}

	/**
	 * 用户注册信息
	 * 
	 * @param userinfo
	 */
	public void setUserInfo(UserInfo userinfo) {
		// Each field goes under the same key name that getUserInfo reads back. Renaming a key on
		// one side only would make that field read as its default.
		editor.putString("uid", userinfo.getUid());
		editor.putString("username", userinfo.getUsername());
		editor.putString("friendnum", userinfo.getFriendnum());
		editor.putString("longitude", userinfo.getLongitude());
		editor.putString("latitude", userinfo.getLatitude());
		editor.putString("bigface", userinfo.getBigface());
		editor.putString("middleface", userinfo.getMiddleface());
		editor.putString("smallface", userinfo.getSmallface());
		editor.putString("chatbarnumber", userinfo.getChatbarnum());
		editor.putString("wallet", userinfo.getWallet());
		editor.putString("nickname", userinfo.getNickname());
		editor.putString("iscall", userinfo.getIscall());
		editor.putString("birthday", userinfo.getBirthday());
		editor.putString("sex", userinfo.getSex());
		editor.putString("baiduUserid", userinfo.getBaiduuserid());
		editor.putString("baiduchannelId", userinfo.getBaiduchannelid());
		editor.putString("age", userinfo.getAge());
		editor.putString("background", userinfo.getBackground());
		editor.putString("birthyear", userinfo.getBirthyear());
		editor.putString("birthmonth", userinfo.getBirthmonth());
		editor.putString("note", userinfo.getNote());
		editor.putString("work", userinfo.getWork());
		editor.putString("interest", userinfo.getInterest());
		// Recharge, earnings and allnum are turned into text by appending an empty string, and
		// getUserInfo reads them back with getString, not getInt.
		editor.putString("recharge", (userinfo.getRecharge()) + "");
		editor.putString("earnings", (userinfo.getEarnings()) + "");
		editor.putString("allnum", (userinfo.getAllnum()) + "");
		editor.putString("callstatus", userinfo.getCallstatus());
		// These int fields use putInt, and getUserInfo reads them with getInt. Reading a key
		// through a getter of another type throws ClassCastException, so the types on both sides
		// must match.
		editor.putInt("blood", userinfo.getBlood());
		editor.putInt("constellation", userinfo.getConstellation());
		editor.putInt("borntag", userinfo.getBorntag());
		editor.putInt("character", userinfo.getCharacter());
		editor.putInt("attentionnum", userinfo.getAttentionnum());
		editor.putInt("fans", userinfo.getFans());
		editor.putString("pic_wall", userinfo.getPic_wall());
		editor.putInt("birthcity", userinfo.getBirthcity());
		// This is the same "mobile" key that setMobile writes, so whichever call runs last wins.
		editor.putString("mobile", userinfo.getMobile());
		// "sessionid" is a different key from the "session" key used by SetSession and getSession.
		editor.putString("sessionid", userinfo.getSessionid());
		// setUserprivate stages its value and commits on the same editor, which writes every field
		// staged above in that one commit. The commit after it then writes whatever is still
		// staged.
		setUserprivate(userinfo.getUserprivate());
		editor.commit();
	}

	public void setUserprivate(String privateData) {
		editor.putString("userprivate", privateData);
		editor.commit();
	}

	public UserInfo getUserInfo() {
		// With false, the shared object is reused when it exists, and only its fields are
		// refreshed.
		return getUserInfo(false);
	}

	public UserInfo getUserInfo(boolean ifCreateNew) {
		// A new object replaces the shared one only when none exists or ifCreateNew is true.
		// Otherwise the existing object is refilled in place.
		if (userinfo == null || ifCreateNew) {
			userinfo = new UserInfo();
		}

		// Every field is overwritten from storage, so an absent key gives "" for text and 0 for
		// numbers, even on a reused object.
		userinfo.setUid(sp.getString("uid", ""));
		userinfo.setUsername(sp.getString("username", ""));
		userinfo.setFriendnum(sp.getString("friendnum", ""));
		userinfo.setLongitude(sp.getString("longitude", ""));
		userinfo.setLatitude(sp.getString("latitude", ""));
		userinfo.setBigface(sp.getString("bigface", ""));
		userinfo.setMiddleface(sp.getString("middleface", ""));
		userinfo.setSmallface(sp.getString("smallface", ""));
		userinfo.setChatbarnum(sp.getString("chatbarnumber", ""));
		userinfo.setWallet(sp.getString("wallet", ""));
		userinfo.setNickname(sp.getString("nickname", ""));
		userinfo.setIscall(sp.getString("iscall", ""));
		userinfo.setBirthday(sp.getString("birthday", ""));
		userinfo.setSex(sp.getString("sex", ""));
		userinfo.setBaiduuserid(sp.getString("baiduUserid", ""));
		userinfo.setBaiduchannelid(sp.getString("baiduchannelId", ""));
		userinfo.setAge(sp.getString("age", ""));
		userinfo.setBackground(sp.getString("background", ""));
		userinfo.setBirthyear(sp.getString("birthyear", ""));
		userinfo.setBirthmonth(sp.getString("birthmonth", ""));
		userinfo.setNote(sp.getString("note", ""));
		userinfo.setWork(sp.getString("work", ""));
		userinfo.setInterest(sp.getString("interest", ""));
		userinfo.setRecharge(sp.getString("recharge", ""));
		userinfo.setEarnings(sp.getString("earnings", ""));
		userinfo.setAllnum(sp.getString("allnum", ""));
		userinfo.setCallstatus(sp.getString("callstatus", ""));
		userinfo.setBlood(sp.getInt("blood", 0));
		userinfo.setConstellation(sp.getInt("constellation", 0));
		userinfo.setBorntag(sp.getInt("borntag", 0));
		userinfo.setCharacter(sp.getInt("character", 0));
		userinfo.setAttentionnum(sp.getInt("attentionnum", 0));
		userinfo.setFans(sp.getInt("fans", 0));
		userinfo.setPic_wall(sp.getString("pic_wall", ""));
		userinfo.setBirthcity(sp.getInt("birthcity", 0));
		// Here an absent mobile gives "", whereas getMobile gives "0" for the same missing key.
		userinfo.setMobile(sp.getString("mobile", ""));
		userinfo.setSessionid(sp.getString("sessionid", ""));
		userinfo.setUserprivate(getUserprivate());
		return userinfo;
	}

	public String getUserprivate() {
		return sp.getString("userprivate", "");
	}

	/**
	 * 手机号码
	 * 
	 * @param mobile
	 */
	public void setMobile(String mobile) {
		editor.putString("mobile", mobile);
		editor.commit();
	}

	public String getMobile() {
		// The default is the text "0", not an empty string.
		return sp.getString("mobile", "0");
	}

	/**
	 * 用户登录标記
	 * 
	 * @param Thirdtag
	 */
	public void setThirdtag(String Thirdtag) {
		editor.putString("thirdtag", Thirdtag);
		editor.commit();
	}

	public String getThirdtag() {
		// The third-party login tag also defaults to the text "0".
		return sp.getString("thirdtag", "0");
	}

	/**
	 * 用户密码，加密后保存
	 * 
	 * @param pwd
	 */
	public void setPwd(String pwd) {
		// The stored value is AesCipher's output under this fixed key string. getPwd must decrypt
		// with the same key string, so changing it on one side alone leaves stored values
		// unreadable.
		String pwdEnc = AesCipher.encrypt("AES_KEY_PLACEHOLDER", pwd);
		editor.putString("pwd", pwdEnc);
		editor.commit();
	}

	public String getPwd() {
		// When nothing has been stored, the empty string is what is passed to decrypt.
		String pwd = sp.getString("pwd", "");
		String pwdDecrypt = AesCipher.decrypt("AES_KEY_PLACEHOLDER", pwd);
		return pwdDecrypt;
	}

	/**
	 * 手机号，加密后保存
	 * 
	 * @param phoneNum
	 */
	public void setPhoneNum(String phoneNum) {
		// The phone number is encrypted the same way as the password, under the same key string,
		// and kept under "phoneNum", separate from "mobile".
		String phoneNumEnc = AesCipher.encrypt("AES_KEY_PLACEHOLDER", phoneNum);
		editor.putString("phoneNum", phoneNumEnc);
		editor.commit();
	}

	public String getPhoneNum() {
		String phoneNum = sp.getString("phoneNum", "");
		String phoneNumDecrypt = AesCipher.decrypt("AES_KEY_PLACEHOLDER", phoneNum);
		return phoneNumDecrypt;
	}

	/**
	 * 是否開啓消息提醒
	 * 
	 * @param mobile
	 */
	public void setMsgRemind(String mobile) {
		// MsgRemind and VoiceRemind are stored as text exactly as passed, and each reads as "0"
		// until set.
		editor.putString("MsgRemind", mobile);
		editor.commit();
	}

	public String getMsgRemind() {
		return sp.getString("MsgRemind", "0");
	}

	/**
	 * 是否開啓聲音提醒
	 * 
	 * @param VoiceRemind
	 */
	public void setVoiceRemind(String VoiceRemind) {
		editor.putString("VoiceRemind", VoiceRemind);
		editor.commit();
	}

	public String getVoiceRemind() {
		return sp.getString("VoiceRemind", "0");
	}

	/**
	 * 是否開啓振動
	 * 
	 * @param Vibration
	 */
	public void setVibration(boolean Vibration) {
		editor.putBoolean("Vibration", Vibration);
		editor.commit();
	}

	public boolean getVibration() {
		// Vibration defaults to on. Distance, notice and money-add below default to off.
		return sp.getBoolean("Vibration", true);
	}

	/**
	 * 是否開啓距離
	 * 
	 * @param Distance
	 */
	public void setDistance(boolean Distance) {
		editor.putBoolean("Distance", Distance);
		editor.commit();
	}

	public boolean getDistance() {
		return sp.getBoolean("Distance", false);
	}

	/**
	 * 是否同意提醒
	 * 
	 * @param isnotice
	 */
	public void setIsNotice(boolean isnotice) {
		editor.putBoolean("isnotice", isnotice);
		editor.commit();
	}

	public boolean getIsNotice() {
		return sp.getBoolean("isnotice", false);
	}

	/**
	 * 是否自动增加金额
	 * 
	 * @param IsMoneyAdd
	 */
	public void setIsMoneyAdd(boolean IsMoneyAdd) {
		editor.putBoolean("IsMoneyAdd", IsMoneyAdd);
		editor.commit();

	}

	public boolean getIsMoneyAdd() {
		return sp.getBoolean("IsMoneyAdd", false);
	}

	/**
	 * 当前版本是否首次启动
	 * 
	 * @return
	 */
	public boolean isFirstLaunch() {
		// versionCode is read from the application object as text and becomes part of the key.
		String version = MobileApplication.getInstance().versionCode;
		// The key includes the version, so each new versionCode counts as a first launch again. For
		// version "2.1", the key is "2.1_firstLaunch".
		String KEY = version + "_firstLaunch";
		boolean isFirst = sp.getBoolean(KEY, true);
		if (isFirst) {
			// 如果是首次进入 则通过设置该字段 标识版本不再是首次
			editor.putBoolean(KEY, false);
			editor.commit();
		}
		return isFirst;
	}

	/**
	 * 上次登录的用户的IMSI
	 * 
	 * @return
	 */
	public String getImsi() {
		return sp.getString("imsi", "");
	}

	public void setImsi(String imsi) {
		editor.putString("imsi", imsi);
		editor.commit();
	}

	/**
	 * 是否首次打开通话
	 * 
	 * @return
	 */
	public boolean getIsFirstOpenCall() {
		// Unlike isFirstLaunch, this key holds no version. It returns true only on the first call
		// against this file and false on every call after, because the flag is written back at
		// once.
		boolean value = sp.getBoolean("isFirstCall", true);
		if (value) {
			editor.putBoolean("isFirstCall", false);
			editor.commit();
		}
		return value;
	}

	/**
	 * 是否自动增加粉丝
	 * 
	 * @param Fans
	 */
	public void setFans(boolean Fans) {
		editor.putBoolean("Fans", Fans);
		editor.commit();
	}

	/**
	 * Reads "Fans", the key setFans writes. Keys are case-sensitive, so this is separate from the
	 * int "fans" key in the profile.
	 */
	public boolean getVFans() {
		return sp.getBoolean("Fans", false);
	}

	/**
	 * 用户登陆的session
	 * 
	 * @param session
	 */
	public void SetSession(String session) {
		// Stored under "session", which is separate from the profile's "sessionid".
		editor.putString("session", session);
		editor.commit();
	}

	public String getSession() {
		return sp.getString("session", "");
	}

	/**
	 * 用户登录 的日期
	 * 
	 * @param date
	 */
	public void setLoginDate(String date) {
		editor.putString("date", date);
		editor.commit();
	}

	public String getLoginDate() {
		return sp.getString("date", "");
	}

	/**
	 * 用户定位的日期
	 * 
	 * @param date
	 */
	public void setLoactionDate(String date) {
		editor.putString("Loactiondate", date);
		editor.commit();
	}

	public String getLoactionDate() {
		return sp.getString("Loactiondate", "");
	}

	/**
	 * 获取主页刷新时间
	 */
	public String getHomepageRefreshTime() {
		return sp.getString("homepageRefreshTime", "");
	}

	public void setHomepageRefreshTime(String refreshTime) {
		editor.putString("homepageRefreshTime", refreshTime);
		editor.commit();
	}

	/**
	 * 获取是否在"发现"页面显示某项选项条目
	 * 
	 * @param id
	 *            条目ID
	 * @return
	 */
	public boolean getFindItemIsShow(int id) {
		// 默认返回所有值为true
		return sp.getBoolean("find_item_is_show_" + id, true);
	}

	/**
	 * 设置是否在"发现"页面显示某项选项条目
	 * 
	 * @param id
	 *            条目ID
	 * @param isShow
	 *            是否显示
	 */
	public void setFindItemIsShow(int id, boolean isShow) {
		// There is one key per item id. For example, id 5 is stored under "find_item_is_show_5",
		// and an id never set reads as shown.
		editor.putBoolean("find_item_is_show_" + id, isShow);
		editor.commit();
	}

	/**
	 * 保存某个聊友的头像地址
	 * 
	 * @param url
	 */
	public void setFrendByHeadUrl(String uid, String url) {
		// There is one entry per friend uid. For example, uid 1001 is stored under
		// "Friends_Head_1001", and the nickname setter below follows the same pattern with
		// "Friends_Name_".
		editor.putString("Friends_Head_" + uid, url);
		editor.commit();
	}

	public String getFrendByHeadUrl(String uid) {
		return sp.getString("Friends_Head_" + uid, "");
	}

	/**
	 * 保存某个聊友的昵称
	 * 
	 * @param nickname
	 */
	public void setFrendByNickName(String uid, String nickname) {
		editor.putString("Friends_Name_" + uid, nickname);
		editor.commit();
	}

	public String getFrendByNickName(String uid) {
		return sp.getString("Friends_Name_" + uid, "");
	}

	/**
	 * 是否删除好友
	 * 
	 * @param delfriends
	 */
	public void setDelFriends(boolean delfriends) {
		editor.putBoolean("delfriends", delfriends);
		editor.commit();
	}

	public boolean getDelFriends() {
		return sp.getBoolean("delfriends", false);
	}

	/**
	 * 头像上传成功的时间
	 * 
	 * @param date
	 */
	public void setUpdateHeadDate(String date) {
		editor.putString("updateheaddate", date);
		editor.commit();
	}

	public String getUpdateHeadDate() {
		return sp.getString("updateheaddate", "");
	}

	/**
	 * 优先筛选 ：性别
	 * 
	 * @param uid
	 * @param sex
	 */
	public int getCriterionSex(String uid) {
		// Each filter value is stored per user id. For example, uid 7 has its sex filter under
		// "criterion_sex_7". Every criterion reads 0 until it is set.
		return sp.getInt("criterion_sex_" + uid, 0);
	}

	public void setCriterionSex(String uid, int sex) {
		editor.putInt("criterion_sex_" + uid, sex);
		editor.commit();
	}

	/**
	 * 优先筛选 : 时间
	 * 
	 * @param uid
	 * @param time
	 */
	public int getCriterionTime(String uid) {
		return sp.getInt("criterion_time_" + uid, 0);
	}

	public void setCriterionTime(String uid, int time) {
		editor.putInt("criterion_time_" + uid, time);
		editor.commit();
	}

	/**
	 * 优先筛选 : 距离
	 * 
	 * @param uid
	 * @param distance
	 */
	public int getCriterionDistance(String uid) {
		return sp.getInt("criterion_distance_" + uid, 0);
	}

	public void setCriterionDistance(String uid, int distance) {
		editor.putInt("criterion_distance_" + uid, distance);
		editor.commit();
	}

	/**
	 * 优先筛选 : 星座
	 * 
	 * @param uid
	 * @param constellation
	 */
	public int getCriterionConstellation(String uid) {
		return sp.getInt("criterion_constellation_" + uid, 0);
	}

	public void setCriterionConstellation(String uid, int constellation) {
		editor.putInt("criterion_constellation_" + uid, constellation);
		editor.commit();
	}

	/**
	 * 优先筛选 : 血型
	 * 
	 * @param uid
	 * @param blood
	 */
	public int getCriterionBlood(String uid) {
		return sp.getInt("criterion_blood_" + uid, 0);
	}

	public void setCriterionBlood(String uid, int blood) {
		editor.putInt("criterion_blood_" + uid, blood);
		editor.commit();
	}

	/**
	 * 优先筛选 : 最小年龄
	 * 
	 * @param uid
	 * @param minAge
	 */
	public int getCriterionMinAge(String uid) {
		return sp.getInt("criterion_minAge_" + uid, 0);
	}

	public void setCriterionMinAge(String uid, int minAge) {
		// The minimum and maximum age are separate keys, written and read on their own.
		editor.putInt("criterion_minAge_" + uid, minAge);
		editor.commit();
	}

	/**
	 * 优先筛选 : 最大年龄
	 * 
	 * @param uid
	 * @param maxAge
	 */
	public int getCriterionMaxAge(String uid) {
		return sp.getInt("criterion_maxAge_" + uid, 0);
	}

	public void setCriterionMaxAge(String uid, int maxAge) {
		editor.putInt("criterion_maxAge_" + uid, maxAge);
		editor.commit();
	}

	/**
	 * 优先筛选 : 生肖
	 * 
	 * @param uid
	 * @param animal
	 */
	public int getCriterionAnimal(String uid) {
		return sp.getInt("criterion_animal_" + uid, 0);
	}

	public void setCriterionAnimal(String uid, int animal) {
		editor.putInt("criterion_animal_" + uid, animal);
		editor.commit();
	}

	/**
	 * 获取机型和SDK版本
	 * 
	 * @param sdk
	 */
	public String getModelAndSDK() {
		return sp.getString("modelandSDK", "");
	}

	public void setModelAndSDK(String sdk) {
		// The model and SDK text is stored as given under "modelandSDK".
		editor.putString("modelandSDK", sdk);
		editor.commit();
	}

	/**
	 * 设置是否接受聊吧消息提醒
	 * 
	 * @param value
	 * @param chatroomid
	 */
	public void setMsgRemindsByChatRoom(boolean value, String chatroomid) {
		// The prefix "msg_remind_" keeps this key apart from the bare room-id key of
		// setChatRoomByHeadUrl.
		editor.putBoolean("msg_remind_" + chatroomid, value);
		editor.commit();
	}

	public boolean getMsgRemindChatRoom(String chatroomid) {
		// Rooms default to reminding, so a room never set returns true.
		return sp.getBoolean("msg_remind_" + chatroomid, true);
	}

	/**
	 * 聊吧创建者的头像地址
	 * 
	 * @param headurl
	 */
	public void setChatRoomByHeadUrl(String chatRoomid, String headurl) {
		// The room id alone is the key. For example, room "r1" keeps its creator's head URL under
		// "r1", while its grade goes under "r1vw" and its reminder flag under "msg_remind_r1".
		editor.putString(chatRoomid, headurl);
		editor.commit();
	}

	public String getChatRoomByHeadUrl(String chatRoomid) {
		return sp.getString(chatRoomid, "");
	}

	/**
	 * 聊吧等级
	 * 
	 * @param Grade
	 */
	public void setChatRoomByGrade(String chatRoom, String Grade) {
		// The suffix "vw" keeps this key apart from the bare room-id key above.
		editor.putString(chatRoom + "vw", Grade);
		editor.commit();
	}

	public String getChatRoomByGrade(String chatRoom) {
		return sp.getString(chatRoom + "vw", "");
	}

	/**
	 * 聊吧成员聊天最后发言时间
	 * 
	 * @param gourpid
	 */
	public void setUpdateActiveByUserToGroup(String date, String gourpid) {
		// The key is the fixed text "getUpdateActiveByUserToGroup" followed by the group id, and
		// the date text is stored as given.
		editor.putString("getUpdateActiveByUserToGroup" + gourpid, date);
		editor.commit();
	}

	public String getUpdateActiveByUserToGroup(String gourpid) {
		return sp.getString("getUpdateActiveByUserToGroup" + gourpid, "");
	}
}
