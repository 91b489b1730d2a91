package com.lordalor.chatbar.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordalor.chatbar.bean.UserInfo;

public final class UserPrefs {

	public SharedPreferences prefs;

	public SharedPreferences.Editor editor;

	public static UserInfo cachedUser;

	public UserPrefs(Context context, String fileName) {
		prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * 缓存，若存在，<u>更新数据，并返回原实例</u>
	 * 
	 * @param requery
	 *            是否重新查询用户信息
	 * @return
	 */
	public final UserInfo getUserInfo(boolean requery) {
		if (cachedUser == null || requery) {
			cachedUser = new UserInfo();
		}
		// uid
		String uid = prefs.getString("uid", "");
		cachedUser.setUid(uid);
		// username
		String username = prefs.getString("username", "");
		cachedUser.setUsername(username);
		// friendnum
		String friendnum = prefs.getString("friendnum", "");
		cachedUser.setFriendnum(friendnum);
		// longitude
		String longitude = prefs.getString("longitude", "");
		cachedUser.setLongitude(longitude);
		// latitude
		String latitude = prefs.getString("latitude", "");
		cachedUser.setLatitude(latitude);
		// bigface
		String bigface = prefs.getString("bigface", "");
		cachedUser.setBigface(bigface);
		// middleface
		String middleface = prefs.getString("middleface", "");
		cachedUser.setMiddleface(middleface);
		// smallface
		String smallface = prefs.getString("smallface", "");
		cachedUser.setSmallface(smallface);
		// chatbarnumber
		String chatbarnumber = prefs.getString("chatbarnumber", "");
		cachedUser.setChatbarnum(chatbarnumber);
		// wallet
		String wallet = prefs.getString("wallet", "");
		cachedUser.setWallet(wallet);
		// nickname
		String nickname = prefs.getString("nickname", "");
		cachedUser.setNickname(nickname);
		// iscall
		String iscall = prefs.getString("iscall", "");
		cachedUser.setIscall(iscall);
		// birthday
		String birthday = prefs.getString("birthday", "");
		cachedUser.setBirthday(birthday);
		// sex
		String sex = prefs.getString("sex", "");
		cachedUser.setSex(sex);
		// baiduUserid
		String baiduUserid = prefs.getString("baiduUserid", "");
		cachedUser.setBaiduuserid(baiduUserid);
		// baiduchannelId
		String baiduchannelId = prefs.getString("baiduchannelId", "");
		cachedUser.setBaiduchannelid(baiduchannelId);
		// age
		String age = prefs.getString("age", "");
		cachedUser.setAge(age);
		// background
		String background = prefs.getString("background", "");
		cachedUser.setBackground(background);
		// birthyear
		String birthyear = prefs.getString("birthyear", "");
		cachedUser.setBirthyear(birthyear);
		// birthmonth
		String birthmonth = prefs.getString("birthmonth", "");
		cachedUser.setBirthmonth(birthmonth);
		// note
		String note = prefs.getString("note", "");
		cachedUser.setNote(note);
		// work
		String work = prefs.getString("work", "");
		cachedUser.setWork(work);
		// interest
		String ainterest = prefs.getString("interest", "");
		cachedUser.setInterest(ainterest);
		// recharge
		String recharge = prefs.getString("recharge", "");
		cachedUser.setRecharge(recharge);
		// earnings
		String earnings = prefs.getString("earnings", "");
		cachedUser.setEarnings(earnings);
		// allnum
		String allnum = prefs.getString("allnum", "");
		cachedUser.setAllnum(allnum);
		// callstatus
		String callstatus = prefs.getString("callstatus", "");
		cachedUser.setCallstatus(callstatus);
		// blood
		cachedUser.setBlood(prefs.getInt("blood", 0));
		// constellation
		cachedUser.setConstellation(prefs.getInt("constellation", 0));
		// borntag
		cachedUser.setBorntag(prefs.getInt("borntag", 0));
		// character
		cachedUser.setCharacter(prefs.getInt("character", 0));
		// attentionnum
		cachedUser.setAttentionnum(prefs.getInt("attentionnum", 0));
		// fans
		cachedUser.setFans(prefs.getInt("fans", 0));
		// pic_wall
		String pic_wall = prefs.getString("pic_wall", "");
		cachedUser.setPic_wall(pic_wall);
		// birthcity
		cachedUser.setBirthcity(prefs.getInt("birthcity", 0));
		String mobile = prefs.getString("mobile", "");
		cachedUser.setMobile(mobile);
		String sessionid = prefs.getString("sessionid", "");
		cachedUser.setSessionid(sessionid);
		cachedUser.setUserprivate(getUserPrivate());
		cachedUser.setRealname(prefs.getString("realname", ""));
		return cachedUser;
	}

	/**
	 * 保存用户信息
	 * 
	 * @param user
	 */
	public final void saveUserInfo(UserInfo user) {
		// uid
		editor.putString("uid", user.getUid());
		// username
		editor.putString("username", user.getUsername());
		// friendnum
		editor.putString("friendnum", user.getFriendnum());
		// longitude
		editor.putString("longitude", user.getLongitude());
		// latitude
		editor.putString("latitude", user.getLatitude());
		// bigface
		editor.putString("bigface", user.getBigface());
		// middleface
		editor.putString("middleface", user.getMiddleface());
		// smallface
		editor.putString("smallface", user.getSmallface());
		// chatbarnumber
		editor.putString("chatbarnumber", user.getChatbarnum());
		// wallet
		editor.putString("wallet", user.getWallet());
		// nickname
		editor.putString("nickname", user.getNickname());
		// iscall
		editor.putString("iscall", user.getIscall());
		// birthday
		editor.putString("birthday", user.getBirthday());
		// sex
		editor.putString("sex", user.getSex());
		// baiduUserid
		editor.putString("baiduUserid", user.getBaiduuserid());
		// baiduchannelId
		editor.putString("baiduchannelId", user.getBaiduchannelid());
		// age
		editor.putString("age", user.getAge());
		// background
		editor.putString("background", user.getBackground());
		// birthyear
		editor.putString("birthyear", user.getBirthyear());
		// birthmonth
		editor.putString("birthmonth", user.getBirthmonth());
		// note
		editor.putString("note", user.getNote());
		// work
		editor.putString("work", user.getWork());
		// interest
		editor.putString("interest", user.getInterest());
		// Recharge
		editor.putString("recharge", user.getRecharge() + "");
		// Earnings
		editor.putString("earnings", user.getEarnings() + "");
		// Allnum
		editor.putString("allnum", user.getAllnum() + "");
		// callstatus
		editor.putString("callstatus", user.getCallstatus());
		// blood
		editor.putInt("blood", user.getBlood());
		// constellation
		editor.putInt("constellation", user.getConstellation());
		// borntag
		editor.putInt("borntag", user.getBorntag());
		// character
		editor.putInt("character", user.getCharacter());
		// attentionnum
		editor.putInt("attentionnum", user.getAttentionnum());
		// fans
		editor.putInt("fans", user.getFans());
		// pic_wall
		editor.putString("pic_wall", user.getPic_wall());
		// birthcity
		editor.putInt("birthcity", user.getBirthcity());
		editor.putString("mobile", user.getMobile());
		editor.putString("sessionid", user.getSessionid());
		editor.putString("realname", user.getRealname());
		// userprivate
		editor.putString("userprivate", user.getUserprivate());
		editor.commit();
	}

	/**
	 * 获取个人资料设置隐私
	 */
	public final String getUserPrivate() {
		return prefs.getString("userprivate", "");
	}

	public final String getFriendHead(String tel) {
		return prefs.getString("Friends_Head_" + tel, "");
	}

	public final void saveBoolean(boolean value, String key) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public final void saveFriendHead(String tel, String head) {
		editor.putString("Friends_Head_" + tel, head);
		editor.commit();
	}

	public final void savePassword(String pwd) {
		editor.putString("pwd", AesCipher.encrypt("123456", pwd));
		editor.commit();
	}

	public final String getPassword() {
		String s = prefs.getString("pwd", "");
		return AesCipher.decrypt("123456", s);
	}

	public final void savePhone(String tel) {
		editor.putString("phoneNum", AesCipher.encrypt("123456", tel));
		editor.commit();
	}

	public final String getUserVw(String uid) {
		String value;
		if (getUserInfo(false).getId() != null
				&& !getUserInfo(false).getUid().equals("")) {
			String stringKey = prefs.getString(uid + "vw", "");
			value = stringKey;
		} else {
			value = "";
		}

		return value;
	}

	public final String getPhone() {
		String s = prefs.getString("phoneNum", "");
		return AesCipher.decrypt("123456", s);
	}

	public final String getThirdTag() {
		return prefs.getString("thirdtag", "0");
	}

	public final void saveThirdTag(String thirdtag) {
		editor.putString("thirdtag", thirdtag);
		editor.commit();
	}

	public final String getUserId() {
		return prefs.getString("userId", "");
	}

	public final void saveUserData(String tag, String flag) {
		if (getUserInfo(false).getId() != null
				&& !getUserInfo(false).getUid().equals("")) {
			editor.putString(getUserInfo(false).getId() + tag, flag);
			editor.commit();
		}
	}

	public final void saveImsi(String IMSI) {
		editor.putString("imsi", IMSI);
	}

	public final void saveDate(String date) {
		editor.putString("date", date);
		editor.commit();
	}

	public final String getChannelId() {
		return prefs.getString("ChannelId", "");
	}

	public final void saveGroupSearchHistory(String groupId,
			String groupSearchHistory) {
		editor.putString(groupId + "GroupSearchHistory", groupSearchHistory);
		editor.commit();
	}

	public final void saveMsgRemind(String msgRemind) {
		editor.putString("MsgRemind", msgRemind);
		editor.commit();
	}

	public final void setNotice(boolean isnotice) {
		editor.putBoolean("isnotice", isnotice);
		editor.commit();
	}

	public final boolean isNotice() {
		return prefs.getBoolean("isnotice", false);
	}

	public final void setVibration(boolean Vibration) {
		editor.putBoolean("Vibration", Vibration);
		editor.commit();
	}

	public final void setMessageSound(boolean Message_Sound) {
		editor.putBoolean("message_sound", Message_Sound);
		editor.commit();
	}

	public final boolean isMessageSound() {
		return prefs.getBoolean("message_sound", true);
	}

	public final boolean isVibration() {
		return prefs.getBoolean("Vibration", true);
	}

	public final void setDistance(boolean Distance) {
		editor.putBoolean("Distance", Distance);
		editor.commit();
	}

	public final void setMoneyAdd(boolean isAdd) {
		editor.putBoolean("IsMoneyAdd", isAdd);
		editor.commit();
	}

	public final boolean isMoneyAdd() {
		return prefs.getBoolean("IsMoneyAdd", false);
	}

	public final void setFlyme(String flyme) {
		editor.putString("flyme", flyme);
		editor.commit();
	}

	public final String getFlyme() {
		return prefs.getString("flyme", "");
	}

	public final void clearFans() {
		editor.putBoolean("Fans", false);
		editor.commit();
	}

	public final boolean isFans() {
		return prefs.getBoolean("Fans", false);
	}

	public final void saveFriendName(String tel, String name) {
		editor.putString("Friends_Name_" + tel, name);
		editor.commit();
	}

	public final String getFriendName(String tel) {
		return prefs.getString("Friends_Name_" + tel, "");
	}

	public final int getWindowWidth() {
		return prefs.getInt("windowWith", 0);
	}

	public final String getLoggedInString(String key) {
		String stringKey;
		if (getUserInfo(false).getId() != null
				&& !getUserInfo(false).getUid().equals("")) {
			stringKey = prefs.getString(key, "");
		} else {
			stringKey = "";
		}
		return stringKey;
	}

	public final void saveHomepageRefreshTime(String time) {
		editor.putString("homepageRefreshTime", time);
		editor.commit();
	}

	public final String getHomepageRefreshTime() {
		return prefs.getString("homepageRefreshTime", "");
	}

	public final void saveGroupUpdate(String field, String groupId) {
		editor.putString("getUpdateActiveByUserToGroup" + groupId, field);
		editor.commit();
	}

	public final String getGroupUpdateActive(String groupId) {
		return prefs.getString("getUpdateActiveByUserToGroup" + groupId, "");
	}

	public final int getCriterionTime(String uid) {
		return prefs.getInt("criterion_time_" + uid, 0);
	}

	public final int getCriterionSex(String uid) {
		return prefs.getInt("criterion_sex_" + uid, 0);
	}

	public final int getCriterionDistance(String uid) {
		return prefs.getInt("criterion_distance_" + uid, 3);
	}

	public final int getCriterionBlood(String uid) {
		return prefs.getInt("criterion_blood_" + uid, 0);
	}

	public final int getCriterionMinAge(String uid) {
		return prefs.getInt("criterion_minAge_" + uid, 0);
	}

	public final int getCriterionConstellation(String uid) {
		return prefs.getInt("criterion_constellation_" + uid, 0);
	}

	public final int getCriterionMaxAge(String uid) {
		return prefs.getInt("criterion_maxAge_" + uid, 0);
	}

	public final int getCriterionAnimal(String uid) {
		return prefs.getInt("criterion_animal_" + uid, 0);
	}

	public final void saveString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public final boolean getBooleanByKey(String boolkey) {
		return prefs.getBoolean(boolkey, true);
	}

	public final String getStringByKey(String key) {
		return prefs.getString(key, "");
	}

	public final String getModelAndSdk() {
		return prefs.getString("modelandSDK", "");
	}

	/** Remembers the local file of a downloaded remote file. */
	public final void saveFileMapping(String remote, String local) {
		saveString("file_map_" + remote, local);
	}

	public final String lookupFileName(String remote) {
		return getStringByKey("file_map_" + remote);
	}

	public final String getBaiduUserId() {
		return getStringByKey("baiduUserid");
	}

	public final String getBaiduChannelId() {
		return getStringByKey("baiduchannelId");
	}

	public final void setReceiveMode(String mode) {
		saveString("receive_mode", mode);
	}

	public final void setAutoDownload(boolean auto) {
		saveBoolean(auto, "auto_download");
	}

	public final boolean isAutoDownload() {
		return prefs.getBoolean("auto_download", true);
	}

	public final boolean isNotifyBySoundAndVibrate() {
		return isMessageSound() && isVibration();
	}

	public final void setUseSpeaker(boolean speaker) {
		setMessageSound(speaker);
		setVibration(speaker);
	}

	public final void setLoginToken(String token) {
		saveString("login_token", token);
	}

	public final void setLoginState(String state) {
		saveString("login_state", state);
	}

	public final void setNewGift(boolean hasNew) {
		saveBoolean(hasNew, "new_gift");
	}

	public final void setNewGiftNotice(boolean hasNew) {
		saveBoolean(hasNew, "new_gift_notice");
	}

	public final boolean hasNewDetail() {
		return prefs.getBoolean("new_gift", false);
	}

	public final String getRoomGrade(String roomId) {
		return getStringByKey(roomId + "vw");
	}
}
