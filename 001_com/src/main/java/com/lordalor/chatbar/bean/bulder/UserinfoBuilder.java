/*
 * Maps one JSON user object to a UserInfo bean. Scalar keys such as uid, username, coordinates,
 * face images, wallet and price are copied as strings, each only when the key is present and not
 * JSON null, so absent keys leave the bean's defaults. The pic, audio and video arrays go to
 * PicJson, AudioJson and VideoJson, which build the nested media lists with their own builders. A
 * null object gives null.
 */
package com.lordalor.chatbar.bean.bulder;

import com.lordalor.chatbar.bean.Audio;
import com.lordalor.chatbar.bean.Pic;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.bean.Video;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserinfoBuilder extends JSONBuilder<UserInfo> {

	@Override
	public UserInfo build(JSONObject json) throws JSONException {
		UserInfo userInfo = null;
		if (json == null) {
			return userInfo;
		}
		userInfo = new UserInfo();
		// isNull covers both a missing key and an explicit JSON null, so either case skips the
		// setter rather than raising JSONException from getString.
		if (!json.isNull("uid")) {
			userInfo.setUid(json.getString("uid"));
		}
		if (!json.isNull("username")) {
			userInfo.setUsername(json.getString("username"));
		}
		if (!json.isNull("friendnum")) {
			userInfo.setFriendnum(json.getString("friendnum"));
		}
		if (!json.isNull("longitude")) {
			userInfo.setLongitude(json.getString("longitude"));
		}
		if (!json.isNull("latitude")) {
			userInfo.setLatitude(json.getString("latitude"));
		}
		if (!json.isNull("bigface")) {
			userInfo.setBigface(json.getString("bigface"));
		}
		if (!json.isNull("middleface")) {
			userInfo.setMiddleface(json.getString("middleface"));
		}
		if (!json.isNull("smallface")) {
			userInfo.setSmallface(json.getString("smallface"));
		}
		if (!json.isNull("chatbarnum")) {
			userInfo.setChatbarnum(json.getString("chatbarnum"));
		}
		if (!json.isNull("wallet")) {
			userInfo.setWallet(json.getString("wallet"));
		}
		if (!json.isNull("nickname")) {
			userInfo.setNickname(json.getString("nickname"));
		}
		if (!json.isNull("iscall")) {
			userInfo.setIscall(json.getString("iscall"));
		}
		if (!json.isNull("birthday")) {
			userInfo.setBirthday(json.getString("birthday"));
		}
		if (!json.isNull("sex")) {
			userInfo.setSex(json.getString("sex"));
		}
		if (!json.isNull("baiduuserid")) {
			userInfo.setBaiduuserid(json.getString("baiduuserid"));
		}
		if (!json.isNull("baiduchannelid")) {
			userInfo.setBaiduchannelid(json.getString("baiduchannelid"));
		}
		if (!json.isNull("age")) {
			userInfo.setAge(json.getString("age"));
		}
		if (!json.isNull("avatar")) {
			userInfo.setAvatar(json.getString("avatar"));
		}
		if (!json.isNull("interest")) {
			userInfo.setInterest(json.getString("interest"));
		}
		if (!json.isNull("note")) {
			userInfo.setNote(json.getString("note"));
		}
		if (!json.isNull("attention")) {
			userInfo.setAttention(json.getString("attention"));
		}
		if (!json.isNull("regdate")) {
			userInfo.setRegdate(json.getString("regdate"));
		}
		if (!json.isNull("intro")) {
			userInfo.setIntro(json.getString("intro"));
		}
		if (!json.isNull("work")) {
			userInfo.setWork(json.getString("work"));
		}
		if (!json.isNull("price")) {
			userInfo.setPrice(json.getString("price"));
		}
		// getJSONArray throws JSONException if the value is not an array, which aborts building
		// this whole user; an empty array produces a null list, not an empty one.
		if (!json.isNull("pic")) {
			ArrayList<Pic> pic = PicJson.getPic(json.getJSONArray("pic"));
			userInfo.setPiclist(pic);
		}
		if (!json.isNull("audio")) {
			ArrayList<Audio> audio = AudioJson.getAudio(json.getJSONArray("audio"));
			userInfo.setAudiolist(audio);
		}
		// Video entries go through VideoBuilder, so each keeps only the videoid, uid, thumbnail
		// and filepath keys.
		if (!json.isNull("video")) {
			ArrayList<Video> video = VideoJson.getVideo(json.getJSONArray("video"));
			userInfo.setVideolist(video);
		}
		// service is read after the media lists, so a bad media array stops parsing before this
		// key is reached.
		if (!json.isNull("service")) {
			userInfo.setService(json.getString("service"));
		}
		return userInfo;
	}

}
