/*
 * Row cache for the group list: the views each row fills, the group it currently shows, and the
 * container whose tag points back to this holder for click handling.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalor.chatbar.entity.GroupEnttiy;

final class GroupViewHolder {

	final GroupListAdapter adapter;

	GroupViewHolder(GroupListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	//头像
	ImageView faceView;
	//名称
	TextView nameView;
	//简介
	TextView descriptionView;
	//总人数
	TextView numView;
	//位置图标
	ImageView siteView;
	//距离
	TextView distanceView;
	GroupEnttiy group;
	/** 创建|加入 */
	TextView typeView;
	/** 分组间距 */
	View dividerView;
	
	View container;
}
