/*
 * Holds one service record, with its media kept as raw JSON strings in pic, audio and video and
 * decoded on demand into lists by getList. getDataType inspects those lists to pick a TYPE_
 * constant, and getServiceImg builds on that choice to pick an image URL. The share getters derive
 * address, message and nickname from the fields, with fixed fallbacks. The static block registers
 * the two request paths and their parameter names in the inherited REQUEST_PARAMS_KEY map when the
 * class is first loaded.
 */
package com.lordalor.chatbar.bean;

import android.text.TextUtils;

import com.lordalor.chatbar.entity.BaseRequestParams;
import com.lordalor.chatbar.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 获取单个服务的bean
 */
public class ServiceForUserinfoBean extends BaseRequestParams implements Serializable {
	private static final long serialVersionUID = 1002582466606679976L;
	/**
	 * These are the kinds returned by getDataType; the order of its checks, not these values,
	 * decides which kind wins when several media kinds are present.
	 */
	public static final int TYPE_WORDS = 0;
	public static final int TYPE_ONE_IMAGE = 1;
	public static final int TYPE_MULTI_IMAGES = 2;
	public static final int TYPE_AUDIO = 3;
	public static final int TYPE_VIDEO = 4;

	/**
	 * This path is not final, but the static block stores its value at class load, so reassigning
	 * it later leaves the registered key unchanged.
	 */
	public static String GET_SERVICE = "chatbar_space.php?jjjjjjhhhh=nnnnbbbbbbb";
	public static final String[] GET_SERVICE_KEY = new String[] { "serviceid" };

	public static String GET_SERVICE_DEFAILT = "chatbar_space.php?kkk=kkkk999kkk";
	public static final String[] GET_SERVICE_DEFAULT_KEY = new String[] { "do", "serviceid", "op", "uid" };

	static {
		// Each path string is the map key, paired with the parameter names that request expects.
		REQUEST_PARAMS_KEY.put(GET_SERVICE, GET_SERVICE_KEY);
		REQUEST_PARAMS_KEY.put(GET_SERVICE_DEFAILT, GET_SERVICE_DEFAULT_KEY);

	}

	public String title;
	public String note;
	public String sername;
	public String servicenodeid;
	public String uid;
	public String iscollect;
	public String collectid;
	public String leavenum;
	public String leavemsgnum;
	public String praise;
	public String ispraise;
	public String sernodename;
	public String sernote;
	public String spaceserid;
	public String bigface;
	public String middleface;
	public String smallface;
	public String userInfo;
	public String nickname;
	public String hot;
	public String pic;
	private List<FriendsDynamicEntity.Pic> pics;

	public String video;
	private List<FriendsDynamicEntity.Video> videos;
	public String audio;
	private List<FriendsDynamicEntity.Audio> audios;
	public String edit;
	public String favourable;
	public String dateline;
	public String positive;
	public String appraisenum;
	public String collectnum;
	public String shareurl;
	public String click_6;
	public String serprice;
	public int status;
	public String iscall;

	public String getHot() {
		return hot;
	}

	public String getAppraisenum() {
		return appraisenum;
	}

	public String getAudio() {
		return audio;
	}

	public List<FriendsDynamicEntity.Audio> getAudioList() {
		// The parsed list is returned without being stored in audios, so each call parses the
		// audio JSON again; a list set through setAudios is returned as is.
		if (null == audios) {
			return getList(this.audio, FriendsDynamicEntity.Audio.class);
		}
		return audios;
	}

	public List<FriendsDynamicEntity.Audio> getAudios() {
		return audios;
	}

	public String getClick_6() {
		return click_6;
	}

	public String getCollectnum() {
		return collectnum;
	}

	/**
	 * Example: pic holding three entries gives TYPE_MULTI_IMAGES even if audio or video also has
	 * entries. With no pictures, audio is checked before video, and all three null or empty gives
	 * TYPE_WORDS.
	 */
	public int getDataType() {
		int type = TYPE_WORDS;
		List<FriendsDynamicEntity.Pic> images = this.getPicList();
		List<FriendsDynamicEntity.Audio> audios = this.getAudioList();
		List<FriendsDynamicEntity.Video> videos = this.getVideoList();
		if (null != images && images.size() != 0) {
			type = TYPE_ONE_IMAGE;
			if (images.size() != 1) {
				type = TYPE_MULTI_IMAGES;
			}
		} else if (null != audios && audios.size() != 0) {
			type = TYPE_AUDIO;
		} else if (null != videos && videos.size() != 0) {
			type = TYPE_VIDEO;
		}
		return type;
	}

	public String getDateline() {
		return dateline;
	}

	public String getEdit() {
		return edit;
	}

	public String getFavourable() {
		return favourable;
	}

	public String getIscall() {
		return iscall;
	}

	public String getIscollect() {
		return iscollect;
	}

	public String getIspraise() {
		return ispraise;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getList(String json, Class<T> classOfT) {
		// Returns null, not an empty list, when json is null or empty or when parsing throws, so
		// callers need a null check.
		List<T> list = null;
		try {
			if (!TextUtils.isEmpty(json)) {
				list = (ArrayList<T>) JsonUtil.fromJson(json, ArrayList.class, classOfT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	public String getLeavemsgnum() {
		return leavemsgnum;
	}

	public String getLeavenum() {
		return leavenum;
	}

	public String getNickname() {
		return nickname;
	}

	public String getNote() {
		return note;
	}

	public String getPic() {
		return pic;
	}

	public List<FriendsDynamicEntity.Pic> getPicList() {
		// As with getAudioList, the parsed result is not kept, so pic is parsed again on each
		// call.
		if (null == pics) {
			return getList(this.pic, FriendsDynamicEntity.Pic.class);
		}
		return pics;
	}

	public String getPositive() {
		return positive;
	}

	public String getPraise() {
		return praise;
	}

	public String getSername() {
		return sername;
	}

	public String getSernodename() {
		return sernodename;
	}

	public String getSernote() {
		return sernote;
	}

	public String getSerprice() {
		return serprice;
	}

	/**
	 * Gets the URL that related to the type of current entity.
	 */
	public String getServiceImg() {
		// This fallback is kept when nothing below yields a value, including when userInfo fails
		// to parse.
		String url = "file://";
		switch (this.getDataType()) {
		case TYPE_MULTI_IMAGES:
		case TYPE_ONE_IMAGE:
			// Index 0 exists here because getDataType picks an image type only for a non-empty
			// picture list, which is parsed again on this line.
			FriendsDynamicEntity.Pic image = this.getPicList().get(0);
			url = image.thumb;
			break;
		case TYPE_VIDEO:
			FriendsDynamicEntity.Video video = this.getVideoList().get(0);
			url = video.thumb;
			break;
		// This branch covers TYPE_WORDS and TYPE_AUDIO. Face fields are checked only for null, so
		// an empty string is returned as is, and userInfo is parsed only when all three faces are
		// null.
		default:
			try {
				if (bigface != null) {
					url = bigface;
				} else if (middleface != null) {
					url = middleface;
				} else if (smallface != null) {
					url = smallface;
				} else if (userInfo != null) {
					UserInfo user = JsonUtil.fromJson(userInfo, UserInfo.class);
					url = user.getSmallface();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return url;
	}

	public String getServicenodeid() {
		return servicenodeid;
	}

	public String getShareAddress() {
		// An empty or missing shareurl falls back to a fixed default address.
		if (shareurl == null || shareurl.equals("")) {
			return "http://share.example/";
		} else {
			return shareurl;
		}
	}

	public String getShareMsg() {
		// An empty or missing title makes the message from nickname plus a fixed suffix.
		if (title == null || title.equals("")) {
			return nickname + "的专属服务";
		} else {
			return title;
		}
	}

	public String getShareNick() {
		String result = "";
		// Only a null nickname triggers the userInfo lookup; an empty nickname is returned as is,
		// and a parse failure yields a fixed error text instead.
		if (nickname != null) {
			result = nickname;
		} else {
			try {
				result = JsonUtil.fromJson(userInfo, UserInfo.class).getNickname();
			} catch (JSONException e) {
				result = "用户信息有误！";
				e.printStackTrace();
			}
		}
		return result;
	}

	public String getShareThirdTitle() {
		return "来自时时宝";
	}

	public String getShareTitle() {
		return title;
	}

	public String getShareurl() {
		return shareurl;
	}

	public String getSpaceserid() {
		return spaceserid;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getVideo() {
		return video;
	}

	public List<FriendsDynamicEntity.Video> getVideoList() {
		// Unlike the picture and audio getters, this caches the parsed list in videos. A null
		// result is not cached, so an empty or unparsable video string is parsed again on later
		// calls.
		if (null == videos) {
			videos = getList(this.video, FriendsDynamicEntity.Video.class);
		}
		return videos;
	}

	public void setAppraisenum(String appraisenum) {
		this.appraisenum = appraisenum;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public void setAudios(List<FriendsDynamicEntity.Audio> audios) {
		this.audios = audios;
	}

	public void setClick_6(String click_6) {
		this.click_6 = click_6;
	}

	public void setCollectnum(String collectnum) {
		this.collectnum = collectnum;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public void setEdit(String edit) {
		this.edit = edit;
	}

	public void setFavourable(String favourable) {
		this.favourable = favourable;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public void setIscall(String iscall) {
		this.iscall = iscall;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public void setIspraise(String ispraise) {
		this.ispraise = ispraise;
	}

	public void setLeavemsgnum(String leavemsgnum) {
		this.leavemsgnum = leavemsgnum;
	}

	public void setLeavenum(String leavenum) {
		this.leavenum = leavenum;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPositive(String positive) {
		this.positive = positive;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public void setSername(String sername) {
		this.sername = sername;
	}

	public void setSernodename(String sernodename) {
		this.sernodename = sernodename;
	}

	public void setSernote(String sernote) {
		this.sernote = sernote;
	}

	public void setSerprice(String serprice) {
		this.serprice = serprice;
	}

	public void setServicenodeid(String servicenodeid) {
		this.servicenodeid = servicenodeid;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public void setSpaceserid(String spaceserid) {
		this.spaceserid = spaceserid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideo(String video) {
		this.video = video;
	}

}
