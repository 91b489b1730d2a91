/*
 * Backs a list that shows contact friends first and nearby users after them, one row per UserInfo.
 * getCount and getItem treat the two lists as one joined sequence, with friends taking the first
 * indices. getView fills a recycled row holder with sex icon, nickname, age, distance, note and
 * avatar, and binds a CallClickListener2 to the photoNumber icon. Rows that come from the friends
 * list also show the contact name found in the remarks map by mobile number.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;

import java.util.List;
import java.util.Map;

/**
 * 好友Adapter：通讯录好友在前，附近用户在后
 */
public final class FriendsAdapter2 extends BaseAdapter {

	Activity activity;
	private List<UserInfo> nearbyUsers;
	private List<UserInfo> friends;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Keyed by mobile number; getView reads it for every friend row, so it must be non-null
	 * whenever friends has entries.
	 */
	private Map<String, String> remarks;
	private DisplayImageOptions displayOptions;

	public FriendsAdapter2(Activity activity, List<UserInfo> contacts,
			List<UserInfo> nearbyUsers, Map<String, String> remarks) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.friends = contacts;
		this.nearbyUsers = nearbyUsers;
		this.remarks = remarks;
		this.displayOptions = Const.getAvatarOptions();
	}

	// 返回第一个 edit 为 "0" 的服务的 spaceserid，没有则返回空串
	static String getServiceId(UserInfo userInfo) {
		List<ServiceForUserinfoBean> serviceBeans = userInfo.getServiceBeans();
		if (serviceBeans == null || serviceBeans.isEmpty()) {
			return "";
		}
		for (ServiceForUserinfoBean bean : serviceBeans) {
			// Services are checked in list order, so with several matching entries the earliest
			// one wins.
			if (bean.edit.equals("0")) {
				return bean.getSpaceserid();
			}
		}
		return "";
	}

	@Override
	public int getCount() {
		// Either list may be null and then counts as zero; for example 3 friends and 5 nearby
		// users give 8 rows.
		int nearbyCount = 0;
		int friendCount = 0;
		if (friends != null) {
			friendCount = friends.size();
		}
		int count = 0 + friendCount;
		nearbyCount = nearbyUsers != null ? nearbyUsers.size() : 0;
		return count + nearbyCount;
	}

	@Override
	public Object getItem(int position) {
		// Friends take the first positions and nearby users follow. With 3 friends, position 5
		// maps to nearbyUsers index 2. As in getCount, a null friends list counts as zero.
		int friendCount = friends != null ? friends.size() : 0;
		if (position < friendCount) {
			return friends.get(position);
		} else {
			// Positions at or past friendCount index into nearbyUsers, which must then be
			// non-null.
			return nearbyUsers.get(position - friendCount);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		// Child views are looked up only when a new row is inflated; a reused row gets its holder
		// back from the view tag set below.
		if (convertView == null) {
			holder = new FriendViewHolder(this);
			convertView = inflater.inflate(R.layout.friends_item, null);
			holder.head = (ImageView) convertView
					.findViewById(R.id.iv_friends_head);
			holder.photoNumber = (ImageView) convertView
					.findViewById(R.id.img_friends_photoNumber);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_friends_name);
			holder.age = (TextView) convertView
					.findViewById(R.id.tv_friends_age);
			holder.sex = (ImageView) convertView
					.findViewById(R.id.iv_friends_sex);
			holder.distance = (TextView) convertView
					.findViewById(R.id.tv_friends_distance);
			holder.explain = (TextView) convertView
					.findViewById(R.id.tv_friends_explain);
			holder.contactName = (TextView) convertView
					.findViewById(R.id.tv_contact_display_name);
			holder.contacts = (LinearLayout) convertView
					.findViewById(R.id.ll_contacts);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}

		UserInfo userInfo = (UserInfo) getItem(position);
		// Visibility is reset first because a recycled row may have been left INVISIBLE by a user
		// whose sex was neither "1" nor "2".
		if (holder.sex.getVisibility() != View.VISIBLE) {
			holder.sex.setVisibility(View.VISIBLE);
		}
		String sex = userInfo.getSex();
		if ("1".equals(sex)) {// 性别
			holder.sex.setImageResource(R.drawable.icon_sex_male);
		} else if ("2".equals(sex)) {
			holder.sex.setImageResource(R.drawable.icon_sex_female);
		} else {
			holder.sex.setVisibility(View.INVISIBLE);
		}
		holder.name.setText(userInfo.getNickname());
		// After trimming, an age of "0" is shown as blank; getAge must return a non-null string
		// because trim is called on it directly.
		String age = userInfo.getAge().trim();
		holder.age.setText("0".equals(age) ? "" : age);// 年龄
		holder.distance.setText(userInfo.getDistanceCalculated());// 距离
		holder.explain.setText(userInfo.getNote());// 签名
		// The photoNumber icon is shown only when iscall is "1", but its listener is rebound below
		// for every row.
		if ("1".equals(userInfo.getIscall())) {
			holder.photoNumber.setVisibility(View.VISIBLE);
		} else {
			holder.photoNumber.setVisibility(View.GONE);
		}
		imageLoader.displayImage(userInfo.getBigface(), holder.head,
				displayOptions, new SimpleImageLoadingListener());
		// A fresh listener is made on each bind so a recycled row's icon acts on the user it now
		// shows.
		holder.photoNumber.setOnClickListener(new CallClickListener2(this,
				userInfo));
		// Uses the same test as getItem to decide whether this row is a friend; nearby rows hide
		// the contact block so a recycled friend row does not keep it.
		if (friends != null && position < friends.size()) {
			holder.contacts.setVisibility(View.VISIBLE);
			holder.contactName.setText(remarks.get(userInfo.getMobile()));
		} else {
			holder.contacts.setVisibility(View.GONE);
		}
		return convertView;
	}
}
