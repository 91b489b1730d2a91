/*
 * Shows the details of one service and the actions a viewer can take on it. A static start method
 * puts the service id, owner uid, nickname, collect flag and list position into the intent.
 * onCreate reads these back and sends the detail request through CollectLogic, with
 * serviceCallback as the handler. The static showServiceDetail fills every view from the first
 * bean of a successful result, and showServiceDeleted handles a service that is gone. The bottom
 * rows lead through onClick to calling, sharing, liking, comments, gifts and leave-messages.
 * currentService and serviceInfoCallback are static, so every instance shares them and each launch
 * can overwrite them.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.GiftAcitvity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Audio;
import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.ShareDate;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.CollectLogic;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.AudioView;
import com.lordalor.chatbar.weight.RichContent;
import com.lordalor.chatbar.weight.RichEditText;

import java.util.List;

public class ServiceInfoActivity extends BaseActivity implements View.OnClickListener
{
	@ViewInject(R.id.tv_title)
	TextView titleView;
	@ViewInject(R.id.ll_sound)
	AudioView audioView;
	@ViewInject(R.id.ll_imgParent)
	RichEditText contentEdit;
	@ViewInject(R.id.tv_serviceType)
	TextView serviceTypeText;
	@ViewInject(R.id.tv_servicePrice)
	TextView priceText;
	@ViewInject(R.id.tv_serviceUp)
	TextView upText;
	@ViewInject(R.id.ll_call)
	LinearLayout callLayout;
	@ViewInject(R.id.ll_sc)
	LinearLayout collectLayout;
	@ViewInject(R.id.tv_serviceSC)
	TextView collectText;
	@ViewInject(R.id.ll_dz)
	LinearLayout likeLayout;
	@ViewInject(R.id.iv_dz)
	ImageView likeIcon;
	@ViewInject(R.id.tv_serviceDZ)
	TextView likeText;
	@ViewInject(R.id.ll_pj)
	LinearLayout commentLayout;
	@ViewInject(R.id.tv_servicePJ)
	TextView commentText;
	@ViewInject(R.id.ll_jl)
	LinearLayout giftLayout;
	@ViewInject(R.id.ll_ly)
	LinearLayout leaveMessageLayout;

	/**
	 * Null until showServiceDetail receives a non-empty list. The row click listeners are attached
	 * only in that method, because onClick reads this bean without a null check.
	 */
	ServiceForUserinfoBean serviceBean;
	private String nickname;
	String serviceId;
	/**
	 * True only when the page is opened through startCollect. It selects which text
	 * showServiceDeleted shows.
	 */
	boolean isCollect = false;

	private LayoutInflater layoutInflater;
	/**
	 * Starts at -1, becomes 5 in onCreate for the detail request, then 2, 3 or 4 when the user
	 * taps like, comment or leave-message.
	 */
	int clickType = -1;
	/**
	 * The caller's list position. It is -1 when the page is opened through startInternal or when
	 * the extra is absent.
	 */
	int position = -1;
	/**
	 * Static, so all instances share it. The position overload sets it and startInternal clears
	 * it, which means the latest launch wins.
	 */
	static ServiceForUserinfoBean currentService;

	View.OnClickListener moreClickListener = new ServiceMoreClickListener(this);


	public static void start(Context context,String serviceId,String uid,String nickname)
	{
		startInternal(context, serviceId, uid, nickname, false);
	}

	/**
	 * The callback and entity reach the new instance through static fields, not through the
	 * intent. Only this overload sets them.
	 */
	public static void start(Context context, String serviceId, String uid,
			String nickname, int position, OnTabSelectListener callback,ServiceForUserinfoBean entity ) {
		serviceInfoCallback = callback;
		currentService = entity;
		Intent i = new Intent(context,ServiceInfoActivity.class);
		i.putExtra("serviceId", serviceId);
		i.putExtra("uid", uid);
		i.putExtra("nickname", nickname);
		i.putExtra("isCollect", false);
		i.putExtra("position", position);
		context.startActivity(i);
	}

	/**
	 * Both public entry points route through here. They differ only in isCollect, and position is
	 * always -1 on this path.
	 */
	private static final void startInternal(Context context,String serviceId,String uid,String nickname,boolean isCollect)
	{
		currentService = null;
		Intent i = new Intent(context,ServiceInfoActivity.class);
		i.putExtra("serviceId", serviceId);
		i.putExtra("uid", uid);
		i.putExtra("nickname", nickname);
		i.putExtra("isCollect", isCollect);
		i.putExtra("position", -1);
		context.startActivity(i);
	}

	// 处理服务详情的请求结果
	static void showServiceDetail(ServiceInfoActivity activity, ResultEntity entity)
	{
		// Only ret == 1 is handled. Any other value leaves the page as onCreate left it, with the
		// more button and call row hidden.
		if (entity.ret == 1) {
			List list = (List) entity.getResultListEntity().getList(ServiceForUserinfoBean.class);
			if (list != null && !list.isEmpty()) {
				activity.serviceBean = (ServiceForUserinfoBean) list.get(0);
				// Copies the requested id onto the bean, so that getSpaceserid in the call branch
				// of onClick returns the service being shown.
				activity.serviceBean.spaceserid = activity.serviceId;
				String uid = activity.serviceBean.uid;
				String loginUid = MobileApplication.getInstance().getPrefsHelper()
						.getUserInfo(false).getUid();
				// The more menu and call row appear only when both uids are non-empty and differ.
				// A logged-out viewer, or the owner viewing their own service, sees neither.
				if (!TextUtils.isEmpty(loginUid) && !TextUtils.isEmpty(uid) && !loginUid.equals(uid)) {
					activity.showRightImage().setImageResource(R.drawable.icon_more);
					activity.showRightImage().setOnClickListener(activity.moreClickListener);
					activity.showRightImage().setVisibility(View.VISIBLE);
					activity.callLayout.setVisibility(View.VISIBLE);
				} else {
					activity.showRightImage().setVisibility(View.GONE);
					activity.callLayout.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(activity.serviceBean.nickname)) {
					activity.setTitle(activity.serviceBean.nickname);
				}
				ServiceForUserinfoBean bean = activity.serviceBean;
				MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid().equals(bean.uid);
				activity.giftLayout.setVisibility(View.GONE);
				// An empty count or "0" shows the word label instead of a number; for example "12"
				// shows 12, while "0" shows 点赞.
				if (!TextUtils.isEmpty(bean.click_6) && Integer.parseInt(bean.click_6) != 0) {
					activity.likeText.setText(bean.click_6);
				} else {
					activity.likeText.setText("点赞");
				}
				if (!TextUtils.isEmpty(bean.positive) && Integer.parseInt(bean.positive) != 0) {
					activity.commentText.setText("  " + bean.positive);
				} else {
					activity.commentText.setText("评价");
				}
				activity.callLayout.setOnClickListener(activity);
				activity.collectLayout.setOnClickListener(activity);
				activity.likeLayout.setOnClickListener(activity);
				activity.commentLayout.setOnClickListener(activity);
				activity.leaveMessageLayout.setOnClickListener(activity);
				// An ispraise of "1" means the viewer has already liked the service. onClick
				// checks the same value to refuse a second like.
				if ("1".equals(bean.getIspraise())) {
					activity.likeIcon.setImageResource(R.drawable.up_dynamic2);
				} else {
					activity.likeIcon.setImageResource(R.drawable.up_dynamic);
				}
				activity.titleView.setText(bean.getTitle());
				activity.titleView.setVisibility(View.VISIBLE);
				activity.serviceTypeText.setText(String.valueOf(bean.getSername()) + ">" + bean.getSernodename());
				// Renders the price and its per-minute unit as two colored HTML spans.
				activity.priceText.setText(Html.fromHtml("<font  color='#F6DD9D'>" + bean.getSerprice()
						+ "</font><font color='#151517'>聊币/分钟</font>"));
				activity.upText.setText(Html.fromHtml("<font color='#151517'>好评率</font><font  color='#F6DD9D'>"
						+ bean.getFavourable() + "%</color>"));
				// Only the first entry of the audio list is loaded. When the audio field is empty,
				// the view is told to hide itself.
				if (!TextUtils.isEmpty(bean.getAudio())) {
					List<Audio> audioList = bean.getAudioList();
					if (audioList != null && !audioList.isEmpty()) {
						Audio audio = audioList.get(0);
						activity.audioView.setAudioLength(audio.getLength());
						activity.audioView.setAudioUri(Uri.parse(audio.file));
					}
				} else {
					activity.audioView.setAutoHide(true);
				}
				// Merges the note and picture fields into one RichContent. If it has no text and
				// no images, the tv_empty placeholder replaces the editor.
				RichContent serviceContent = MyService.getServiceContent(bean.getNote(), bean.getPic());
				if (TextUtils.isEmpty(serviceContent.text) && (serviceContent.images == null || serviceContent.images.size() <= 0)) {
					activity.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
					activity.contentEdit.setVisibility(View.GONE);
				} else {
					// The content is shown read-only, and image taps go to
					// ServiceImageClickListener.
					activity.contentEdit.setEditable(false);
					activity.contentEdit.setContent(serviceContent);
					activity.contentEdit.setVisibility(View.VISIBLE);
					activity.findViewById(R.id.tv_empty).setVisibility(View.GONE);
					activity.contentEdit.setOnImageViewClickListener(new ServiceImageClickListener(activity));
				}
			} else {
				// A successful response with an empty list is treated as a missing service. It
				// shows tv_del and hides the bottom bar and the scroll area.
				activity.findViewById(R.id.tv_del).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.inc_bottom).setVisibility(View.GONE);
				activity.findViewById(R.id.sl_parent).setVisibility(View.GONE);
			}
		}
	}

	// 数量加一，为空时返回"1"
	static String increaseCount(String count)
	{
		// Null or blank input gives "1"; otherwise the value is parsed and incremented, for
		// example "4" gives "5".
		return count != null && !TextUtils.isEmpty(count.trim()) ? String.valueOf(Integer.parseInt(count) + 1) : "1";
	}

	public static void startCollect(Context context,String serviceId,String uid,String nickname)
	{
		startInternal(context, serviceId, uid, nickname, true);
	}

	// 服务不存在时的界面
	static void showServiceDeleted(ServiceInfoActivity activity)
	{
		// Both branches show tv_empty and hide the bottom bar. Only the collect path replaces the
		// text with a deletion notice.
		if (activity.isCollect) {
			TextView view = (TextView) activity.findViewById(R.id.tv_empty);
			view.setVisibility(View.VISIBLE);
			view.setText("此服务可能已被服务提供方删除了");
			activity.findViewById(R.id.inc_bottom).setVisibility(View.GONE);
		} else {
			activity.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.inc_bottom).setVisibility(View.GONE);
		}
	}

	@Override
	@OnClick(2131297670)
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.ll_call:
				// A status of 1 opens the call dialog with the owner's uid, nickname, price and
				// service id. Any other status only shows a toast.
				if(1 == serviceBean.status)
					CallDialogActivity.showCallDialog(this, serviceBean.uid, serviceBean.nickname, serviceBean.serprice, serviceBean.getSpaceserid());
				else
					ToastUtils.showToastRes(getApplicationContext(), R.string.info_no_call);
				break;
			case R.id.ll_sc:
				// This row checks for a login, then opens the share popup with the service's share
				// fields and the bean itself.
				if (!LoginUtils.checkLogin(this)) {
					ToastUtils.showToast(this, "请先登录", Toast.LENGTH_SHORT);
				} else {
					ShareDate shareDate = new ShareDate();
					shareDate.shareTitle = serviceBean.getShareThirdTitle();
					shareDate.shareMessage = serviceBean.getShareMsg();
					shareDate.shareImgUrl = serviceBean.getServiceImg();
					shareDate.shareAddress = serviceBean.getShareAddress();
					shareDate.serviceEntity = serviceBean;
					super.showSharePopup(shareDate);
				}
				break;
			case R.id.ll_dz:
				clickType = 2;
				// If the service is already liked, only a toast is shown. Otherwise the like
				// request reuses serviceCallback, the handler the detail request also uses.
				if(serviceBean.ispraise.equals("1")){
					ToastUtils.showToast(this, "您已经点过赞了", Toast.LENGTH_SHORT);
				}else{
					CollectLogic.clickUpService(serviceCallback, serviceId);
				}
				break;
			case R.id.ll_pj:
				clickType = 3;
				String uid = MobileApplication.getInstance().getPrefsHelper()
						.getUserInfo(false).getUid();
				// Tells the comment list whether the viewer owns this service.
				boolean isOwn = uid.equals(serviceBean.uid);
				CommentListActivity.startForService(this, serviceId,
						serviceBean.nickname, isOwn);
				break;
			// showServiceDetail hides this row. The branch still refuses an empty owner uid and
			// sends GiftAcitvity a UserInfo that carries only that uid.
			case R.id.ll_jl:
				String uId = serviceBean.uid;
				if(TextUtils.isEmpty(uId))
				{
					ToastUtils.showToast(this, "没有找到送礼的人", Toast.LENGTH_SHORT);
					return;
				}
				UserInfo sendTo = new UserInfo();
				sendTo.setUid(uId);
				Intent giftIntent = new Intent(ServiceInfoActivity.this,GiftAcitvity.class);
				Bundle extras = new Bundle();
				extras.putSerializable("sendTo",sendTo);
				giftIntent.putExtras(extras);
				ServiceInfoActivity.this.startActivity(giftIntent);
				break;
			case R.id.ll_ly:
				clickType = 4;
				// Passes the nickname from the intent extras rather than the bean's nickname.
				ServiceLeaveMessageListActivity.open(this,serviceId,nickname,serviceBean.uid);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_service_info);
		nickname = getIntent().getStringExtra("nickname");
		layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
		// The intent nickname is a temporary title that showServiceDetail replaces. The more
		// button and call row stay hidden until the detail result settles ownership.
		setTitle(nickname);
		showRightImage().setVisibility(View.GONE);
		callLayout.setVisibility(View.GONE);

		isCollect = getIntent().getBooleanExtra("isCollect", false);

		position = getIntent().getIntExtra("position", -1);

		serviceId = getIntent().getStringExtra("serviceId");

		clickType = 5;

		// The uid extra is sent with the service id, and the result arrives in serviceCallback.
		CollectLogic.getServiceDefault(serviceCallback,serviceId,getIntent().getStringExtra("uid"));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// onPause stops playback and onDestroy pauses it. Both guard against a null audioView.
		if (audioView != null)
			audioView.pausePlayback();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		if(audioView != null) {
			audioView.stop();
		}
	}

	/**
	 * This is a field initializer, so it runs during construction and is ready before onCreate
	 * sends its request.
	 */
	ResultResponseHandler serviceCallback = new ServiceRequestCallback(this);
	private int requestCode = 3232;

	/**
	 * Static and shared across instances. Only the position-taking start overload sets it.
	 */
	public static OnTabSelectListener serviceInfoCallback = null;


}
