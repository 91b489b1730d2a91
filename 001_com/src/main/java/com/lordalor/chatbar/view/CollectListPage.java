/*
 * Holds the state of the page that lists collected items: its views, the loaded list, the row
 * chosen for deletion and the chosen share target. Server replies arrive through resultCallback,
 * which reads requestType to tell a delete (345) from a list fetch (1234), so requestType must be
 * set before the matching request goes out. Confirmation dialogs hand their buttons to small
 * listener classes that keep a back reference to this page. showCollectList switches between the
 * list and the empty view based on collectList.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.CollectBean;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ShareCollectBean;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.DialogUtils;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.List;

public final class CollectListPage implements AdapterView.OnItemClickListener {

	private MobileApplication app;
	Activity activity;
	Context context;
	public LayoutInflater inflater;
	public View rootView;
	public LikeNeteasePull2RefreshListView listView;
	public TextView emptyView;
	
	public int requestType = 0;
	UserInfo currentUser;
	UserInfo shareToUser = null;
	GroupEnttiy shareToGroup = null;
	ChatRoom shareToChatRoom = null;
	
	/**
	 * Built during field initialisation with a reference to this page. It reads and writes
	 * requestType, collectList, selectedIndex and the two views.
	 */
	public ResultResponseHandler resultCallback = new CollectListResultCallback(this);
	ShareCollectBean shareCollect;
	List<CollectBean> collectList;
	com.lordalor.chatbar.dialog.LongClickMenuDialog menuDialog;
	/**
	 * A value of -1 means no row is selected. After a successful delete the callback removes this
	 * index and resets it to -1.
	 */
	int selectedIndex = -1;

	protected static final String NO_VALUE = null;
	public CollectListPage(Activity activity,LayoutInflater inflater,ShareCollectBean shareCollect){
		// context is the application context, while dialogs and toasts are shown on the activity
		// itself.
		this.context = activity.getApplicationContext();
		this.app = (MobileApplication) activity.getApplication();
		this.inflater = inflater;
		this.activity = activity;
		this.shareCollect = shareCollect;
		
		// The current user is read once, at construction, from the preferences helper.
		currentUser = this.app.getPrefsHelper().getUserInfo(false);
	}
	/**
	 * Copies a collected item into the service-info shape used by the share screens. collid
	 * becomes spaceserid, and a null nickname becomes an empty string.
	 */
	public static ServiceForUserinfoBean toServiceUserInfo(CollectBean item){
		ServiceForUserinfoBean serviceInfo = new ServiceForUserinfoBean();
		serviceInfo.spaceserid = item.collid;
		serviceInfo.nickname = item.conickname != null?item.conickname : "";
		serviceInfo.pic = item.pic;
		serviceInfo.title = item.title;
		// A null or empty shareurl is replaced with the fixed placeholder, so "" gives
		// "official_website_address", while any other value passes through unchanged.
		serviceInfo.shareurl = (item.shareurl != null&&item.shareurl.equals("") != true)?item.shareurl:"official_website_address";
		serviceInfo.uid = item.uid;
		serviceInfo.bigface=item.bigface;
		return serviceInfo;
	}

	/**
	 * 确认分享给用户、群组或聊天室
	 */
	void showShareConfirmDialog(ShareCollectBean shareBean, CollectBean collectBean){
		// Only the field matching the target's runtime type is assigned. If the target is none of
		// the three types, the message stays empty and the dialog still shows.
		StringBuffer message = new StringBuffer("");
		if (shareBean.getShareToObject() instanceof UserInfo) {
			shareToUser = (UserInfo) shareBean.getShareToObject();
			message.append("确定分享给" + shareToUser.getNickname());
		} else if (shareBean.getShareToObject() instanceof GroupEnttiy) {
			shareToGroup = (GroupEnttiy) shareBean.getShareToObject();
			message.append("确定分享至" + shareToGroup.tagname + "群组");
		} else if (shareBean.getShareToObject() instanceof ChatRoom) {
			shareToChatRoom = (ChatRoom) shareBean.getShareToObject();
			message.append("确定分享至" + shareToChatRoom.cgname + "聊天室");
		}
		Dialog dialog = DialogUtils.createDialog(activity, "提示", message.toString());
		// The confirm button carries the collected item to ShareCollectListener, and the cancel
		// button gets the dialog so it can close it.
		dialog.findViewById(R.id.tv_chat_isok).setOnClickListener(new ShareCollectListener(this, collectBean));
		dialog.findViewById(R.id.tv_chat_clear).setOnClickListener(new CancelDialogListener(this, dialog));
		dialog.show();
	}

	/**
	 * 删除收藏
	 */
	void showDeleteDialog(String collid){
		Dialog dialog = DialogUtils.createDialog(activity, "提示", "确定要删除这条收藏?");
		// The confirm button gets the collect id and the dialog, so ConfirmDeleteListener can both
		// act and dismiss.
		dialog.findViewById(R.id.tv_chat_isok).setOnClickListener(new ConfirmDeleteListener(this, collid, dialog));
		dialog.findViewById(R.id.tv_chat_clear).setOnClickListener(new DismissDialogListener2(this, dialog));
		dialog.show();
	}

	/**
	 * Builds a new CollectAdapter on every call rather than reusing one, so it can be called again
	 * after a row is removed.
	 */
	void showCollectList(){
		if(collectList != null && !collectList.isEmpty()){
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			listView.setAdapter(new CollectAdapter(this));
		}else{
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The message depends on requestType. A failed fetch also hides the list, and any other
	 * request type fails silently.
	 */
	void showRequestError(){
		switch (requestType) {
		case 345:
			ToastUtils.showToast(activity,"删除收藏失败",Toast.LENGTH_SHORT);
			break;
		case 1234:
			ToastUtils.showToast(activity,"获取收藏失败",Toast.LENGTH_SHORT);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Marks the next server reply as the result of a delete, so the callback removes selectedIndex
	 * on success.
	 */
	void setDeleteRequestType(){
		requestType = 345;
	}
	
	/**
	 * Row taps do nothing here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
