/*
 * Models a chat group, called a tag by the server, and wraps the HTTP calls that create, change,
 * join, leave, list and search groups. createInstance turns a server result into a GroupEnttiy: it
 * parses the group's own info, expands its member JSON string into Taguser objects, and overlays
 * the caller's personal settings unless the membership block is "0". Each request method builds a
 * POST to the server address read from MobileApplication, always adds the current user's uid as
 * lbuid, and hands the map to HttpUtils2 with the caller's response handler. Boolean settings
 * travel as 1 for on and 2 for off, and grade strings mark role, with "9" owner and "8" admin. The
 * Parcel constructor and writeToParcel share one field order, which does not include tagusers or
 * userid.
 */
package com.lordalor.chatbar.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.DistanceFormatter;
import com.lordalor.chatbar.util.ImageUtils;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public fields are filled by JsonUtil.fromJson from server JSON, so their names must match the
 * server's keys.
 */
public class GroupEnttiy extends BaseRequestParams implements Parcelable {
	/*
	 * 用户列表
	 */
	public List<Taguser> tagusers = new ArrayList<Taguser>();

	/* groupid 群ID */
	public String groupid;
	/* isshow 是否在我的资料中显示 1表示显示 2表示不显示 **/
	public int isshow;
	/* msgalert 消息提醒 1表示提醒 2表示不提醒 **/
	public int msgalert;
	/* tagnick 群聊天昵称 **/
	public String tagnick;
	/* grade 群级别 -1非成员 0成员 8群管 9群主 **/
	public String grade;
	/* chatbg 聊天背景图片路径 **/
	public String chatbg;
	/* ismember 是否是其成员 ismember=1则表示該人为成员 **/
	public int ismember;
	/* joinperm 加群是否需要验证 1需验证 **/
	public int joinperm;
	/* level 群权限等级 **/
	public int level;
	/* setlevel 是否开启等级 1表示开启 2表示不开启 **/
	public int setlevel;
	/* levelname 权限名称 **/
	public String levelname;

	public String doingnote;
	/* distance 距离 **/
	public String distance;
	/* tagid 标签ID **/
	public int tagid;
	/* site 地址 **/
	public String site;
	/* hxgroupid 环信群组唯一标识 **/
	public String hxgroupid;
	/* longitude 经度 **/
	public String longitude;
	/* latitude 纬度 **/
	public String latitude;
	/* announcement 群描述 **/
	public String announcement;
	/* pic 群图标 **/
	public String pic;
	/* taguser 群成员 **/
	public String taguser;
	/* membernum 标签成员数 **/
	public int membernum;
	/* tagname 标签名称 **/
	public String tagname;
	/* mtginfol 多人聊天信息 **/
	public String mtginfol;
	/* tagbg 标签封面 **/
	public String tagbg;
	public String userid;
	/* showsite 是否显示地址 **/
	public int showsite;
	/* share_tag 标签分享页面链接 **/
	public String share_tag;

	// ************************** RESULT ************************** //

	public static GroupEnttiy createInstance(ResultEntity resultEntity) {
		// A null data payload, or a JSONException at any step below, yields null, so callers must
		// check the result.
		if (resultEntity.data != null) {
			String taginfoStr;
			try {
				// The payload holds two parts: taginfo, the group itself, and mtginfo, the
				// caller's membership settings, which is the string "0" when the caller has none.
				JSONObject jsonObject = new JSONObject(resultEntity.data);
				taginfoStr = jsonObject.getString("taginfo");
				String mtgStr = jsonObject.getString("mtginfo");
				GroupEnttiy group = JsonUtil.fromJson(taginfoStr, GroupEnttiy.class);
				// The member list arrives as a JSON array string in taguser; each element must
				// carry uid, bigface, smallface, tagnick and middleface, or getString throws and
				// the whole method returns null.
				JSONArray taguserJsonArray = new JSONArray(group.taguser);// 加入成员
				for (int i = 0; i < taguserJsonArray.length(); i++) {
					JSONObject userJson = taguserJsonArray.getJSONObject(i);
					Taguser taguser = new Taguser();
					taguser.uid = userJson.getString("uid");
					taguser.bigface = userJson.getString("bigface");
					taguser.smallface = userJson.getString("smallface");
					taguser.tagnick = userJson.getString("tagnick");
					taguser.middleface = userJson.getString("middleface");
					group.tagusers.add(taguser);
				}
				// Membership settings override the group defaults only when present; for example
				// mtginfo {"grade":"8","msgalert":2} makes isAdmin() true and isMsgAlert() false
				// on the returned group.
				if (!"0".equals(mtgStr)) {
					GroupEnttiy mtginfo = JsonUtil.fromJson(mtgStr, GroupEnttiy.class);
					group.isshow = mtginfo.isshow;
					group.msgalert = mtginfo.msgalert;
					group.tagnick = mtginfo.tagnick;
					group.grade = mtginfo.grade;
					// The caller's chat background is copied only when it is non-empty and the
					// caller is not the owner (grade "9"); otherwise chatbg keeps the value from
					// taginfo.
					if (!TextUtils.isEmpty(mtginfo.chatbg) && !"9".equals(mtginfo.grade)) {
						group.chatbg = mtginfo.chatbg;
					}
					group.level = mtginfo.level;
				} else {
					// A non-member gets alerts on (1) and grade "-1", which makes isOwner, isAdmin
					// and the member grade "0" all false.
					group.msgalert = 1;
					group.grade = "-1";
				}
				return group;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	// ************************** RESULT **************************//

	// *** API *** //

	/**
	 * 说明 ： 应用内部修改群组信息 op=updatetagifo POST 参数： tagid 标签ID（不能为空）
	 * tagname 标签名称 announcement 群描述 pic 群图标
	 */
	private static void requestUpdateGroup(String tagId, String chatPicId,
			String picId, String picName, String pic, String tagName, String announcement,
			String tagNick, String latitude, String longitude, String site, AsyncHttpResponseHandler responseHandler) {
		// Private worker behind the public update overloads; every argument after tagId is
		// optional, and a null one is left out of the POST so the server keeps that value, while
		// an empty string is still sent.
		StringBuffer buf = new StringBuffer();
		buf.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_cp.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ac", "mtag");
		params.put("op", "updatetagifo");
		String lbuid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		params.put("lbuid", lbuid);
		// tagId is checked after lbuid has been read, but before anything is sent; an empty or
		// null id throws InvalidParameterException to the caller instead of reaching the handler.
		if (TextUtils.isEmpty(tagId))
			throw new InvalidParameterException("id不能为空");
		params.put("tagid", tagId);

		if (chatPicId != null)
			params.put("chatpicid", chatPicId);
		if (picId != null)
			params.put("picid", picId);
		if (picName != null)
			params.put("picname", picName);
		if (pic != null)
			params.put("pic", pic);
		if (tagName != null)
			params.put("tagname", tagName);
		if (announcement != null)
			params.put("announcement", announcement);
		if (tagNick != null)
			params.put("tagnick", tagNick);
		// Coordinates are sent only as a pair; if either is null, both are left out.
		if (latitude != null && longitude != null) {
			params.put("latitude", latitude);
			params.put("longitude", longitude);
		}
		if (site != null)
			params.put("site", site);
		MyRequestParams2 requestParams = new MyRequestParams2(buf, null, params);
		HttpUtils2.sendPostRequest(buf.toString(), requestParams, responseHandler);
	}

	/**
	 * Public form without chatPicId: the same arguments shift one place right, with chatPicId
	 * passed as null.
	 */
	public static void requestUpdateGroup(String tagId, String picId,
			String picName, String pic, String tagName, String announcement,
			String tagNick, String latitude, String longitude, String site, AsyncHttpResponseHandler responseHandler) {
		requestUpdateGroup(tagId, null, picId, picName, pic, tagName,
				announcement, tagNick, latitude, longitude, site, responseHandler);
	}

	/**
	 * 加入群 ac=mtag op=addtaguser POST 参数：uid 用户ID tagid 标签ID
	 */
	public static void joinGroup(String uid, String tagId, AsyncHttpResponseHandler responseHandler) {
		// Unlike most calls here, the user being added is passed as uid, separate from lbuid, the
		// current user making the request.
		StringBuffer buf = new StringBuffer();
		buf.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_cp.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ac", "mtag");
		params.put("op", "addtaguser");
		String lbuid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		params.put("lbuid", lbuid);
		params.put("uid", uid);
		params.put("tagid", tagId);
		MyRequestParams2 requestParams = new MyRequestParams2(buf, null, params);
		HttpUtils2.sendPostRequest(buf.toString(), requestParams, responseHandler);
	}

	/**
	 * Shared by the alert and show-in-profile toggles; each sends only the setting that is
	 * non-null, so one call changes a single flag.
	 */
	private static void requestUpdateGroupSetting(String tagId, String isShow,
			String msgAlert, AsyncHttpResponseHandler responseHandler) {
		StringBuffer buf = new StringBuffer();
		buf.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_cp.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ac", "mtag");
		params.put("op", "setuserdata");
		String lbuid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		params.put("lbuid", lbuid);
		params.put("tagid", tagId);
		if (isShow != null)
			params.put("isshow", isShow);
		if (msgAlert != null)
			params.put("msgalert", msgAlert);
		MyRequestParams2 requestParams = new MyRequestParams2(buf, null, params);
		HttpUtils2.sendPostRequest(buf.toString(), requestParams, responseHandler);
	}

	public static void requestUpdateMsgAlert(String tagId, boolean msgAlert,
			AsyncHttpResponseHandler responseHandler) {
		// The boolean becomes "1" or "2" through getMsgAlert; isshow is left out.
		requestUpdateGroupSetting(tagId, null,
				getMsgAlert(msgAlert) + "", responseHandler);
	}

	public static void requestUpdateIsShowInMyDetail(String tagId,
			boolean isShow, AsyncHttpResponseHandler responseHandler) {
		requestUpdateGroupSetting(tagId, getIsShow(isShow) + "", null,
				responseHandler);
	}

	public static void requestUpdateGroupAlias(String tagId, String tagNick,
			AsyncHttpResponseHandler responseHandler) {
		// Goes through the eleven-argument public overload with only tagNick set, so only the
		// group nickname changes.
		requestUpdateGroup(tagId, null, null, null, null, null, tagNick, null,
				null, null, responseHandler);
	}

	public static void requestSetChatBackground(boolean chat, String tagId,
			String picId, String picName, AsyncHttpResponseHandler responseHandler) {
		// When chat is true, the picture goes through the general update call as picid and
		// picname; otherwise it goes through op setchatbg, which also drops empty strings.
		if (chat)
			requestUpdateGroup(tagId, null, picId, picName, null, null, null,
					null, null, null, null, responseHandler);
		else
			requestUpdateChatBackground(tagId, picId, picName, responseHandler);
	}

	/**
	 * 设置等级名称 ac=mtag op=setlevelname POST 参数：tagid 标签ID level1、level2... 各等级名称
	 */
	public static void requestSetLevels(String tagId, String[] levelNames,
			AsyncHttpResponseHandler responseHandler) {
		StringBuffer buf = new StringBuffer();
		buf.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_cp.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ac", "mtag");
		params.put("op", "setlevelname");
		String lbuid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		params.put("lbuid", lbuid);
		params.put("tagid", tagId);
		// Level names are numbered from 1 by array position; for example {"new","old"} sends
		// level1=new and level2=old. An empty array sends no level keys, and a null array throws
		// NullPointerException.
		for (int i = 0; i < levelNames.length; i++) {
			params.put("level" + (i + 1), levelNames[i]);
		}
		MyRequestParams2 requestParams = new MyRequestParams2(buf, null, params);
		HttpUtils2.sendPostRequest(buf.toString(), requestParams, responseHandler);
	}

	/**
	 * 设置群权限 ac=mtag op=manage subop=setprivilege POST 参数：tagid 标签ID setlevel 是否开启等级
	 */
	public static void requestSetPrivilege(String tagId, String setLevel,
			AsyncHttpResponseHandler responseHandler) {
		StringBuffer buf = new StringBuffer();
		buf.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_cp.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ac", "mtag");
		params.put("op", "manage");
		params.put("subop", "setprivilege");
		String lbuid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		params.put("lbuid", lbuid);
		params.put("tagid", tagId);
		if (setLevel != null)
			params.put("setlevel", setLevel);
		MyRequestParams2 requestParams = new MyRequestParams2(buf, null, params);
		HttpUtils2.sendPostRequest(buf.toString(), requestParams, responseHandler);
	}

	public static void requestToggleLevels(String tagId, boolean isOpen,
			AsyncHttpResponseHandler responseHandler) {
		// Sends setlevel as "1" to open levels or "2" to close them.
		requestSetPrivilege(tagId, getSetlevel(isOpen) + "", responseHandler);
	}

	/**
	 * 获取热门群组信息 do=mtag op=hotgrouplist POST 参数：page 当前页
	 */
	public static void requestHotGroupList(int page, AsyncHttpResponseHandler responseHandler) {
		StringBuffer buf = new StringBuffer();
		buf.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_space.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("do", "mtag");
		params.put("op", "hotgrouplist");
		String lbuid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		params.put("lbuid", lbuid);
		// page is sent as a decimal string; the server decides where numbering starts.
		params.put("page", page + "");
		MyRequestParams2 requestParams = new MyRequestParams2(buf, null, params);
		HttpUtils2.sendPostRequest(buf.toString(), requestParams, responseHandler);
	}

	/**
	 * 获取用户群组列表 do=mtag&amp;op=mygrouplist POST 参数：
	 * page 当前页 lbuid:用户ID
	 */
	public static void requestMyGroupList(int page, AsyncHttpResponseHandler responseHandler) {
		StringBuffer buf = new StringBuffer();
		buf.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_space.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("do", "mtag");
		params.put("op", "mygrouplist");
		String lbuid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		params.put("lbuid", lbuid);
		params.put("page", page + "");
		MyRequestParams2 requestParams = new MyRequestParams2(buf, null, params);
		HttpUtils2.sendPostRequest(buf.toString(), requestParams, responseHandler);
	}

	/**
	 * 附近群列表 op=nearbylist POST 参数：lbuid 用户ID scope 查找范围 latitude 纬度
	 * longitude 经度
	 */
	public static void requestNearbyGroup(AsyncHttpResponseHandler responseHandler) {
		StringBuffer buf = new StringBuffer();
		buf.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_space.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("do", "mtag");
		params.put("op", "nearbylist");
		params.put("lbuid", MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid());
		// Uses the last location held by MobileApplication; a null location throws
		// NullPointerException here before any request is sent.
		BDLocation bd = MobileApplication.getInstance().getLocation();
		params.put("longitude", bd.getLongitude() + "");
		params.put("latitude", bd.getLatitude() + "");
		// The search range is fixed at "15" in every call; callers cannot change it.
		params.put("scope", "15");
		MyRequestParams2 requestParams = new MyRequestParams2(buf, null, params);
		HttpUtils2.sendPostRequest(buf.toString(), requestParams, responseHandler);
	}

	/**
	 * 标签群组搜索 op=searchlist POST 参数： lbuid 用户ID str 搜索关键字
	 */
	public static void requestSearch(String keyword, AsyncHttpResponseHandler responseHandler) {
		StringBuffer buf = new StringBuffer();
		buf.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_space.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("do", "mtag");
		params.put("op", "searchlist");
		params.put("lbuid", MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid());
		params.put("str", keyword);
		MyRequestParams2 requestParams = new MyRequestParams2(buf, null, params);
		HttpUtils2.sendPostRequest(buf.toString(), requestParams, responseHandler);
	}

	/**
	 * 获取单个群组信息 op=gettaginfo POST 参数：lbuid 用户ID tagid 标签ID
	 */
	public static void requestGroupInformationById(String tagId, AsyncHttpResponseHandler responseHandler) {
		StringBuffer buf = new StringBuffer();
		buf.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_space.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("do", "mtag");
		params.put("op", "gettaginfo");
		String lbuid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		params.put("lbuid", lbuid);
		params.put("tagid", tagId);
		MyRequestParams2 requestParams = new MyRequestParams2(buf, null, params);
		HttpUtils2.sendPostRequest(buf.toString(), requestParams, responseHandler);
	}

	/**
	 * 申请加入群 ac=mtag&op=userapply&lbuid=用户ID&tagid=群ID
	 */
	public static void requestApplyJoinGroup(String tagId, AsyncHttpResponseHandler responseHandler) {
		StringBuffer buf = new StringBuffer();
		buf.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_cp.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ac", "mtag");
		params.put("op", "userapply");
		String lbuid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		params.put("lbuid", lbuid);
		params.put("tagid", tagId);
		MyRequestParams2 requestParams = new MyRequestParams2(buf, null, params);
		HttpUtils2.sendPostRequest(buf.toString(), requestParams, responseHandler);
	}

	/**
	 * 应用内部修改聊天背景 op=setchatbg POST 参数： lbuid 用户ID tagid 聊天ID picid 聊天图片ID picname
	 * 聊天图片路径
	 */
	private static void requestUpdateChatBackground(String tagId,
			String picId, String picName, AsyncHttpResponseHandler responseHandler) {
		StringBuffer buf = new StringBuffer();
		buf.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_cp.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ac", "mtag");
		params.put("op", "setchatbg");
		String lbuid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		params.put("lbuid", lbuid);
		params.put("tagid", tagId);
		// Empty or null picture values are left out, so a call with both empty sends only lbuid
		// and tagid.
		if (!TextUtils.isEmpty(picId))
			params.put("picid", picId);
		if (!TextUtils.isEmpty(picName))
			params.put("picname", picName);
		MyRequestParams2 requestParams = new MyRequestParams2(buf, null, params);
		HttpUtils2.sendPostRequest(buf.toString(), requestParams, responseHandler);
	}

	/**
	 * 解散群
	 */
	public static void dismissGroup(String groupId, AsyncHttpResponseHandler responseHandler) {
		// Leaving and disbanding use the same op, outgroup; only outtype differs, "disband" here
		// and "userout" in exitGroup.
		exitOrDismissGroup(groupId, "disband", responseHandler);
	}

	private static void exitOrDismissGroup(String groupId, String outtype,
			AsyncHttpResponseHandler responseHandler) {
		StringBuffer buf = new StringBuffer();
		buf.append(MobileApplication.getInstance().serverAddress)
				.append("chatbar_cp.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ac", "mtag");
		params.put("op", "outgroup");
		String lbuid = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid();
		params.put("lbuid", lbuid);
		params.put("tagid", groupId);
		params.put("outtype", outtype);
		MyRequestParams2 requestParams = new MyRequestParams2(buf, null, params);
		HttpUtils2.sendPostRequest(buf.toString(), requestParams, responseHandler);
	}

	/**
	 * 退出群
	 */
	public static void exitGroup(String groupId, AsyncHttpResponseHandler responseHandler) {
		exitOrDismissGroup(groupId, "userout", responseHandler);
	}

	public String getTagbg() {
		// tagbg is stored as the server gives it; ImageUtils turns it into a full URL for display.
		return ImageUtils.toAbsoluteUrl(tagbg);
	}

	public String getTagname() {
		// A null or empty name shows as "...", which also feeds getShareTitle.
		return tagname == null || "".equals(tagname) ? "..." : tagname;
	}

	/** true表示加入群需要验证 **/
	public boolean isNeedVerification() {
		return joinperm == 1;
	}

	public boolean isOwner() {
		return "9".equals(grade);
	}

	public boolean isAdmin() {
		return "8".equals(grade);
	}

	public boolean isMember() {
		return ismember == 1;
	}

	public boolean isShowSite() {
		return showsite == 1;
	}

	/** true表示权等为不同等级的用户显示不同颜色的字体 **/
	public boolean isLevelsOpened() {
		return setlevel == 1;
	}

	/**
	 * true表示接收聊天消息 false表示不接收聊天消息
	 */
	public boolean isMsgAlert() {
		return 1 == msgalert;
	}

	/** true表示显示 false表示不显示 */
	public boolean isShowInMyDetail() {
		return 1 == isshow;
	}

	/*
	 * isOpen 表述是否开启 1表示开启 开启后显示不同等级的颜色
	 */
	public void setIsLevelsOpened(boolean isOpen) {
		this.setlevel = getSetlevel(isOpen);
	}

	/*
	 * isOpen 表述是否开启 2表示不开启 记录同意消息提醒状态
	 */
	public void setIsMsgAlert(boolean isOpen) {
		this.msgalert = getMsgAlert(isOpen);
	}

	/*
	 * isOpen 表述是否开启 2表示不开启 记录同意显示状态
	 */
	public void setIsShowInMyDetail(boolean isOpen) {
		this.isshow = getIsShow(isOpen);
	}

	/* is表示此人为成员，ismember=1则表示為成员 */
	public void setIsMember(boolean isJion) {
		// Membership uses 0 for false, not the 2 used by the other toggles, because isMember only
		// checks for 1.
		this.ismember = isJion ? 1 : 0;
	}

	public static int getIsShow(boolean isOpen) {
		// The server encodes these flags as 1 for on and 2 for off; getMsgAlert and getSetlevel
		// follow the same rule.
		return isOpen ? 1 : 2;
	}

	public static int getMsgAlert(boolean isOpen) {
		return isOpen ? 1 : 2;
	}

	public static int getSetlevel(boolean isOpen) {
		return isOpen ? 1 : 2;
	}

	/** 退出时改变会员状态 */
	public void exit() {
		// Updates only the local copy after leaving: the user is no longer a member, and grade is
		// reset to "0", so isOwner and isAdmin return false.
		this.ismember = 0;
		this.grade = "0";
	}

	/** 获取星球分享页面分享图片 */
	public String getPicSmall() {
		// Requests a 75 by 75 thumbnail of the group icon for sharing.
		return ImageUtils.getThumbnailUrl(pic, 75, 75);
	}

	/** 获取分享标签 */
	public String getShareTitle() {
		return "邀请您加入" + getTagname() + "群组";
	}

	/** 获取第三方分享标签 */
	public String getShareThirdTitle() {
		return "来自时时宝群聊";
	}

	/** 获取分享内容 */
	public String getShareMsg() {
		// Falls back to a fixed invitation text when the group has no description.
		return announcement == null || announcement.equals("") ? "一个很有意思的群聊，快点加入吧!"
				: announcement;
	}

	/** 获取分享图片 */
	public String getShareImg(String imgPath) {
		return pic == null || pic.equals("") ? "file://" + imgPath
				: getPicSmall();
	}

	/** 获取好友分享地址 */
	public String getShareUrl() {
		// A null or empty share_tag falls back to a fixed share link.
		return share_tag == null || share_tag.equals("") ? "http://share.example/"
				: share_tag;
	}

	// 获取星球界面的距离
	public String getDistanceCalculated() {
		String distanceTemp = distance;
		try {
			// A null or empty distance is returned unchanged, and a value that does not parse as a
			// number is returned as the raw string, because distanceTemp starts as distance.
			if (distance == null || distance.length() == 0)
				return distance;
			// distance is a numeric string; for example "1200" is parsed to 1200.0 and given to
			// DistanceFormatter to make the displayed text.
			double distanceValue = Double.parseDouble(distance);
			distanceTemp = DistanceFormatter.formatDistance(distanceValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return distanceTemp;
	}

	/**
	 * Reads in the same order writeToParcel writes. tagusers and userid are not in the parcel, so
	 * a rebuilt group has an empty member list until getTagUserList parses taguser again.
	 */
	public GroupEnttiy(Parcel source) {
		tagid = source.readInt();
		groupid = source.readString();
		tagname = source.readString();
		site = source.readString();
		hxgroupid = source.readString();
		longitude = source.readString();
		latitude = source.readString();
		announcement = source.readString();
		doingnote = source.readString();
		pic = source.readString();
		taguser = source.readString();
		membernum = source.readInt();
		mtginfol = source.readString();
		tagbg = source.readString();
		isshow = source.readInt();
		msgalert = source.readInt();
		tagnick = source.readString();
		grade = source.readString();
		chatbg = source.readString();
		ismember = source.readInt();
		joinperm = source.readInt();
		level = source.readInt();
		setlevel = source.readInt();
		levelname = source.readString();
		distance = source.readString();
		showsite = source.readInt();
		share_tag = source.readString();
	}

	/**
	 * Android finds this field by the name CREATOR to rebuild GroupEnttiy objects from a Parcel.
	 */
	public static final Parcelable.Creator<GroupEnttiy> CREATOR = new Creator<GroupEnttiy>() {

		@Override
		public GroupEnttiy[] newArray(int size) {
			return new GroupEnttiy[size];
		}

		@Override
		public GroupEnttiy createFromParcel(Parcel source) {
			return new GroupEnttiy(source);
		}
	};

	public GroupEnttiy() {
		super();
	}

	/*
	 * 获取群成员列表
	 */
	public List<Taguser> getTagUserList() {
		try {
			// Rebuilds the list from the taguser JSON string on every call, so repeated calls do
			// not add duplicate members; the same list object is returned each time.
			tagusers.clear();
			JSONArray taguserJsonArray;// 加入成员
			// A null or malformed taguser string, or a member missing one of the five keys, is
			// caught below; members added before the failure stay in the list.
			taguserJsonArray = new JSONArray(taguser);
			for (int i = 0; i < taguserJsonArray.length(); i++) {
				JSONObject userJson = taguserJsonArray.getJSONObject(i);
				Taguser taguser = new Taguser();
				taguser.uid = userJson.getString("uid");
				taguser.bigface = userJson.getString("bigface");
				taguser.smallface = userJson.getString("smallface");
				taguser.tagnick = userJson.getString("tagnick");
				taguser.middleface = userJson.getString("middleface");
				tagusers.add(taguser);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tagusers;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the Parcel constructor exactly; a change on only one side
		// breaks unparceling.
		dest.writeInt(tagid);
		dest.writeString(groupid);
		dest.writeString(tagname);
		dest.writeString(site);
		dest.writeString(hxgroupid);
		dest.writeString(longitude);
		dest.writeString(latitude);
		dest.writeString(announcement);
		dest.writeString(doingnote);
		dest.writeString(pic);
		dest.writeString(taguser);
		dest.writeInt(membernum);
		dest.writeString(mtginfol);
		dest.writeString(tagbg);
		dest.writeInt(isshow);
		dest.writeInt(msgalert);
		dest.writeString(tagnick);
		dest.writeString(grade);
		dest.writeString(chatbg);
		dest.writeInt(ismember);
		dest.writeInt(joinperm);
		dest.writeInt(level);
		dest.writeInt(setlevel);
		dest.writeString(levelname);
		dest.writeString(distance);
		dest.writeInt(showsite);
		dest.writeString(share_tag);
	}

}
