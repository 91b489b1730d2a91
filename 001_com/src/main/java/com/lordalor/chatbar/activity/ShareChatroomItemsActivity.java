/*
 * Offers share destinations for a chat room or a group. Callers start it through one of the two
 * static helpers, which put the entity under the "chatroom" or "group" extra. onCreate reads
 * whichever extra is present and copies the entity's share address, title, message and image URL
 * into a ShareDate, or toasts and finishes when neither is present. A single
 * ShareItemClickListener, built with this activity, serves all seven destination views. ShareSDK
 * is initialised at the end with a connect timeout of 5000 and a read timeout of 10000.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.ShareDate;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.ToastUtils;

public class ShareChatroomItemsActivity extends BaseActivity{
	/**
	 * The room travels as a parcelable extra under "chatroom", which onCreate checks before
	 * "group".
	 */
	public static void startWithChatRoom(Activity act,ChatRoom chatRoom){
		Intent in = new Intent(act,ShareChatroomItemsActivity.class);
		in.putExtra("chatroom", chatRoom);
		act.startActivity(in);
	}
	
	public static void startWithGroup(Activity act,GroupEnttiy group){
		Intent in = new Intent(act,ShareChatroomItemsActivity.class);
		in.putExtra("group", group);
		act.startActivity(in);
	}
	
	private ViewGroup yinxinView;
	private ViewGroup weixinMomentsView;
	private ViewGroup weixinFriendsView;
	private ViewGroup qqZoneView;
	private ViewGroup qqFriendsView;
	private ViewGroup spaceView;
	private ViewGroup sinaView;
	/**
	 * Built once in onCreate from whichever entity arrived; it stays null when neither extra was
	 * given.
	 */
	ShareDate shareData;
	ChatRoom chatRoom;
	GroupEnttiy group;
	
	/**
	 * One instance, created with this activity, is attached in onCreate to every destination view.
	 */
	private View.OnClickListener shareClickListener = new ShareItemClickListener(this);
	
	private Handler shareHandler = new WeixinMessageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_share_chatroom_items);
		super.setTitle("邀请");
		yinxinView = (ViewGroup) findViewById(R.id.share_to_yinxin);
		weixinMomentsView = (ViewGroup) findViewById(R.id.share_to_weixin_moments);
		weixinFriendsView = (ViewGroup) findViewById(R.id.share_to_weixin_friends);
		qqZoneView = (ViewGroup) findViewById(R.id.share_to_qq_zone);
		qqFriendsView = (ViewGroup) findViewById(R.id.share_to_qq_friends);
		spaceView = (ViewGroup) findViewById(R.id.share_to_space);
		sinaView = (ViewGroup) findViewById(R.id.share_to_sina);
		// The extras are checked with else-if, so if an intent carried both, the chat room is used
		// and the group ignored.
		if(getIntent().hasExtra("chatroom")){
			chatRoom = getIntent().getParcelableExtra("chatroom");
		}else if(getIntent().hasExtra("group")){
			group = getIntent().getParcelableExtra("group");
		}
		
		if(chatRoom != null){
			shareData = new ShareDate();
			shareData.shareAddress = chatRoom.share;
			shareData.shareTitle = chatRoom.getShareThirdTitle();
			shareData.shareMessage = chatRoom.getIntroduction();
			shareData.shareImgUrl = chatRoom.getShareImg();
			shareData.chatRoom = chatRoom;
		}else if(group != null){
			shareData = new ShareDate();
			shareData.shareAddress = group.getShareUrl();
			shareData.shareTitle = group.getShareThirdTitle();
			shareData.shareMessage = group.getShareMsg();
			// Only the group branch derives its image URL with the application's icon path passed
			// in; the chat room branch takes getShareImg() as is.
			shareData.shareImgUrl = group.getShareImg(app.appIconPath);
			shareData.groupEnttiy = group;
		}else{
			ToastUtils.showToast(context, "分享参数有误", Toast.LENGTH_SHORT);
			finish();
		}
		yinxinView.setOnClickListener(shareClickListener);
		weixinMomentsView.setOnClickListener(shareClickListener);
		weixinFriendsView.setOnClickListener(shareClickListener);
		qqZoneView.setOnClickListener(shareClickListener);
		qqFriendsView.setOnClickListener(shareClickListener);
		spaceView.setOnClickListener(shareClickListener);
		sinaView.setOnClickListener(shareClickListener);
		//初始化SDK
		ShareSDK.initSDK(this);
		ShareSDK.setConnTimeout(5000);
		ShareSDK.setReadTimeout(10000);
	}
	
	
}
