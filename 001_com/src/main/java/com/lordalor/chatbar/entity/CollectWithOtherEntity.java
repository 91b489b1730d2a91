/*
 * Models one collection entry: its text, its media held as raw JSON strings, and the author's and
 * collector's details. It also registers the four collection endpoints in the request-parameter
 * table inherited from BaseRequestParams. The audio, pic and video strings are parsed lazily into
 * lists the first time their getters run, and the lists are cached. getCollectIsImage and
 * getCollectType decide the entry's kind from those parsed lists.
 */
package com.lordalor.chatbar.entity;

import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectWithOtherEntity extends BaseRequestParams implements Serializable {
	/**
	 * Endpoint paths used as table keys. Each paired array names the parameters that request
	 * expects: none for the list, id for delete and detail, content for save.
	 */
	public static String GET_COLLECT_OTHER_LIST_DATA = "chatbar_space.php?do=docollect&op=showcollect&lbuid=298&kkkkk=kkkkk1111";
	public static final String[] GET_COLLECT_OTHER_LIST_DATA_PARAMS = new String[] {};
	public static String DEL_COLLECT_OTHER_DATA = "chatbar_space.php?do=docollect&op=delcollect";
	public static final String[] DEL_COLLECT_OTHER_DATA_PARAMS = new String[] { "id" };
	public static String SAVE_COLLECT_OTHER_DATA = "chatbar_space.php?do=docollect&op=add&fff=scbc";
	public static final String[] SAVE_COLLECT_OTHER_DATA_PARAMS = new String[] { "content" };
	public static String GET_COLLECT_OTHER_DETAIL_DATA = "chatbar_space.php?do=docollect&op=me&fffff=11111";
	public static final String[] GET_COLLECT_OTHER_DETAIL_DATA_PARAMS = new String[] { "id" };

	static {
		// The keys are the path strings as they stand at class initialization. Reassigning a
		// non-final path later leaves its table entry under the old key.
		REQUEST_PARAMS_KEY.put(GET_COLLECT_OTHER_LIST_DATA, GET_COLLECT_OTHER_LIST_DATA_PARAMS);
		REQUEST_PARAMS_KEY.put(DEL_COLLECT_OTHER_DATA, DEL_COLLECT_OTHER_DATA_PARAMS);
		REQUEST_PARAMS_KEY.put(GET_COLLECT_OTHER_DETAIL_DATA, GET_COLLECT_OTHER_DETAIL_DATA_PARAMS);
		REQUEST_PARAMS_KEY.put(SAVE_COLLECT_OTHER_DATA, SAVE_COLLECT_OTHER_DATA_PARAMS);
	}

	private static final long	serialVersionUID	= 5615128625653953151L;

	public String				audio;

	public String				bigface;

	public String				cryptonym;

	public String				pic;

	/**
	 * Caches filled by getListPic, getListVideo and getListAuido from the raw JSON strings.
	 * Calling a setter first presets the list, so its string is not parsed.
	 */
	public List<FriendsDynamicEntity.Pic>	listPic;

	public String				middleface;

	public String				uid;

	public String				unickname;

	public String				video;

	public List<FriendsDynamicEntity.Video>	listVideo;

	public String				content;

	public String				dateline;

	public String				id;

	public String				collid;

	public String				colluid;

	public String				colltype;

	public String				conickname;

	public String				count;

	public String				smallface;

	public List<FriendsDynamicEntity.Audio>	listAuido;

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getBigface() {
		return bigface;
	}

	public void setBigface(String bigface) {
		this.bigface = bigface;
	}

	public String getCryptonym() {
		return cryptonym;
	}

	public void setCryptonym(String cryptonym) {
		this.cryptonym = cryptonym;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getMiddleface() {
		return middleface;
	}

	public void setMiddleface(String middleface) {
		this.middleface = middleface;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUnickname() {
		return unickname;
	}

	public void setUnickname(String unickname) {
		this.unickname = unickname;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollid() {
		return collid;
	}

	public void setCollid(String collid) {
		this.collid = collid;
	}

	public String getColluid() {
		return colluid;
	}

	public void setColluid(String colluid) {
		this.colluid = colluid;
	}

	public String getColltype() {
		return colltype;
	}

	public void setColltype(String colltype) {
		this.colltype = colltype;
	}

	public String getConickname() {
		return conickname;
	}

	public void setConickname(String conickname) {
		this.conickname = conickname;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getSmallface() {
		return smallface;
	}

	public void setSmallface(String smallface) {
		this.smallface = smallface;
	}

	/**
	 * The entry counts as anonymous when cryptonym is "1" or colluid is "0"; either condition
	 * alone is enough.
	 */
	public boolean isCryptonym() {
		return "1".equals(cryptonym) || "0".equals(colluid);
	}

	/**
	 * 是否含有图片、语音或视频
	 */

	public boolean getCollectIsImage() {
		// True when any of the picture, audio or video lists is non-empty, so audio-only and
		// video-only entries count too. Calling it may trigger the lazy parse.
		if ((getListPic() != null && getListPic().size() != 0) || (getListAuido() != null && getListAuido().size() != 0) || (getListVideo() != null && getListVideo().size() != 0)) {
			return true;
		}
		return false;
	}

	/*1：文本 2，图片 3，语音 4，视频*/
	public int getCollectType() {
		// The checks run in priority order, so an entry with both pictures and a video reports 2.
		// An entry with no media reports 1, text.
		if (getListPic() != null && getListPic().size() != 0)
			return 2;
		if (getListAuido() != null && getListAuido().size() != 0)
			return 3;
		if (getListVideo() != null && getListVideo().size() != 0)
			return 4;

		return 1;
	}

	/**
	 * 获取语音
	 * 
	 * @return
	 */
	public List<FriendsDynamicEntity.Audio> getListAuido() {
		// Parses only when the string is longer than two characters, so "" or "[]" leave the list
		// null, and only while nothing is cached. A failed parse also leaves null, so the next
		// call tries again.
		if (audio != null && audio.length() > 2 && listAuido == null) {
			listAuido = getList(audio, FriendsDynamicEntity.Audio.class);
		}
		return listAuido;
	}

	public List<FriendsDynamicEntity.Pic> getListPic() {
		if (pic != null && pic.length() > 2 && listPic == null) {
			listPic = getList(pic, FriendsDynamicEntity.Pic.class);
		}
		return listPic;
	}

	public void setListPic(List<FriendsDynamicEntity.Pic> listPic) {
		this.listPic = listPic;
	}

	public void setListAuido(List<FriendsDynamicEntity.Audio> listAuido) {
		this.listAuido = listAuido;
	}

	public List<FriendsDynamicEntity.Video> getListVideo() {
		if (video != null && video.length() > 2 && listVideo == null) {
			listVideo = getList(video, FriendsDynamicEntity.Video.class);
		}
		return listVideo;
	}

	public void setListVideo(List<FriendsDynamicEntity.Video> listVideo) {
		this.listVideo = listVideo;
	}

	/**
	 * Deserializes a JSON array into a list of clz through JsonUtil. Any exception is printed and
	 * becomes a null result instead of propagating.
	 */
	public <T> ArrayList<T> getList(String html, Class<T> clz) {
		ArrayList<T> list = null;
		try {
			list = (ArrayList<T>) JsonUtil.fromJson(html, ArrayList.class, clz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
