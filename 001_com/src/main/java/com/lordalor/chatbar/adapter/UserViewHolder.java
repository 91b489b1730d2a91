/*
 * Row cache for the user list: the avatar, name, gender, age, distance, description and call
 * views, looked up once when a row is inflated and reused on later binds.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {

	final UserListAdapter adapter;

	UserViewHolder(UserListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	//头像
	public ImageView avatarView;
	//昵称
	public TextView nameView;
	//性别
	public ImageView genderView;
	//年龄
	public TextView ageView;
	//距离
	public TextView distanceView;
	//描述
	public TextView explainView;
	//打电话
	public View callButton;

}
