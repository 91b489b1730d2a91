package com.lordalor.chatbar.bean.bulder;

import com.lordalor.chatbar.bean.Audio;
import com.lordalor.chatbar.bean.Pic;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.bean.Video;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a user JSON object onto UserInfo. Scalar fields are all kept as strings, so numeric values
 * such as age or price arrive as text.
 */
public class UserinfoBuilder extends JSONBuilder<UserInfo> {

	@Override
	public UserInfo build(JSONObject obj) throws JSONException {
		UserInfo userInfo = null;
		if (obj == null) {
			return userInfo;
		}
		userInfo = new UserInfo();
		// isNull is true both for an absent key and for an explicit JSON null, so either case
		// leaves the field at its default.
		if (!obj.isNull("uid")) {
			userInfo.setUid(obj.getString("uid"));
		}
		if (!obj.isNull("username")) {
			userInfo.setUsername(obj.getString("username"));
		}
		if (!obj.isNull("friendnum")) {
			userInfo.setFriendnum(obj.getString("friendnum"));
		}
		if (!obj.isNull("longitude")) {
			userInfo.setLongitude(obj.getString("longitude"));
		}
		if (!obj.isNull("latitude")) {
			userInfo.setLatitude(obj.getString("latitude"));
		}
		if (!obj.isNull("bigface")) {
			userInfo.setBigface(obj.getString("bigface"));
		}
		if (!obj.isNull("middleface")) {
			userInfo.setMiddleface(obj.getString("middleface"));
		}
		if (!obj.isNull("smallface")) {
			userInfo.setSmallface(obj.getString("smallface"));
		}
		if (!obj.isNull("chatbarnum")) {
			userInfo.setChatbarnum(obj.getString("chatbarnum"));
		}
		if (!obj.isNull("wallet")) {
			userInfo.setWallet(obj.getString("wallet"));
		}
		if (!obj.isNull("nickname")) {
			userInfo.setNickname(obj.getString("nickname"));
		}
		if (!obj.isNull("iscall")) {
			userInfo.setIscall(obj.getString("iscall"));
		}
		if (!obj.isNull("birthday")) {
			userInfo.setBirthday(obj.getString("birthday"));
		}
		if (!obj.isNull("sex")) {
			userInfo.setSex(obj.getString("sex"));
		}
		if (!obj.isNull("baiduuserid")) {
			userInfo.setBaiduuserid(obj.getString("baiduuserid"));
		}
		if (!obj.isNull("baiduchannelid")) {
			userInfo.setBaiduchannelid(obj.getString("baiduchannelid"));
		}
		if (!obj.isNull("age")) {
			userInfo.setAge(obj.getString("age"));
		}
		if (!obj.isNull("avatar")) {
			userInfo.setAvatar(obj.getString("avatar"));
		}
		if (!obj.isNull("interest")) {
			userInfo.setInterest(obj.getString("interest"));
		}
		if (!obj.isNull("note")) {
			userInfo.setNote(obj.getString("note"));
		}
		if (!obj.isNull("attention")) {
			userInfo.setAttention(obj.getString("attention"));
		}
		if (!obj.isNull("regdate")) {
			userInfo.setRegdate(obj.getString("regdate"));
		}
		if (!obj.isNull("intro")) {
			userInfo.setIntro(obj.getString("intro"));
		}
		if (!obj.isNull("work")) {
			userInfo.setWork(obj.getString("work"));
		}
		if (!obj.isNull("price")) {
			userInfo.setPrice(obj.getString("price"));
		}
		// getJSONArray throws if "pic" is present but not an array. An empty array gives a null
		// list, not an empty one.
		if (!obj.isNull("pic")) {
			ArrayList<Pic> pic = PicJson.getPic(obj.getJSONArray("pic"));
			userInfo.setPiclist(pic);
		}
		// Same rules as "pic": a non-array value throws, and an empty array stores null.
		if (!obj.isNull("audio")) {
			ArrayList<Audio> audio = AudioJson.getAudio(obj.getJSONArray("audio"));
			userInfo.setAudiolist(audio);
		}
		// Same rules as "pic": a non-array value throws, and an empty array stores null.
		if (!obj.isNull("video")) {
			ArrayList<Video> video = VideoJson.getVideo(obj.getJSONArray("video"));
			userInfo.setVideolist(video);
		}
		if (!obj.isNull("service")) {
			userInfo.setService(obj.getString("service"));
		}
		return userInfo;
	}

}
