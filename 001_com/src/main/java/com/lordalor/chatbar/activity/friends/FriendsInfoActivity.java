/*
 * Shows another user's profile: a pull-down header with a background image, distance, address and
 * last-active time, above a two-page ViewPager whose page 0 is the personal-data view and page 1
 * is that user's service list. onCreate reads the UserInfo and an optional serviceId from the
 * intent extras, wires views and listeners, copies the user's service beans into the list, and
 * then calls updateViews. onResume hides the bottom action bar on the viewer's own profile and, on
 * the first resume only, posts a profile request to chatbar_space.php handled by
 * FriendInfoLoadHandler. Each pager page stores its pixel height as an Integer tag, and the pager
 * is resized from the tag of its current page. The call, chat, gift and follow buttons start other
 * screens or post to chatbar_cp.php, and the handler and listener objects created here all take
 * this activity in their constructors.
 */
package com.lordalor.chatbar.activity.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.CallDialogActivity;
import com.lordalor.chatbar.activity.FansOrAttentionListActivity;
import com.lordalor.chatbar.activity.FriendsDynamicActivityNew;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.activity.OnTabSelectListener;
import com.lordalor.chatbar.activity.PrivateDataActivity;
import com.lordalor.chatbar.activity.VerificationInformationActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.RealName;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.ChatTimeUtils;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.PersonalDataHost;
import com.lordalor.chatbar.view.PersonalDataListenerIface;
import com.lordalor.chatbar.view.PersonalDataView;
import com.lordalor.chatbar.weight.LikeMomoPullView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsInfoActivity extends BaseActivity implements OnClickListener, OnTabSelectListener {

	/**
	 * Set from the intent's UserInfo only in the serviceId branch of onCreate, so it can stay
	 * null; onResume therefore also checks userInfo's own uid.
	 */
	String userId;
	UserInfo userInfo;
	private ListView serviceListView;
	private LinearLayout dynamicInfoLayout;
	private ImageView backgroundImage;
	/**
	 * Working copy that backs adapter; updateViews reorders it and the
	 * onCollected/onViewed/onPraised/onCommented callbacks change its beans in place.
	 */
	List<ServiceForUserinfoBean> services = new ArrayList<ServiceForUserinfoBean>();
	FriendsServiceAdapter adapter;
	private LikeMomoPullView pullView;
	/**
	 * Pager page 1. Its tag holds the summed service-list height as an Integer, written in
	 * onCreate and again in updateViews.
	 */
	private View serviceView = null;
	/**
	 * Pager page 0. Its tag holds its height measured at screen width, read back through
	 * getPagerView.
	 */
	View infoView = null;
	private TextView distanceText, addressText, timeText;
	private RadioButton serviceRadio, infoRadio;
	private RadioGroup tabGroup;
	LinearLayout containerLayout;
	private Button callButton, chatButton, giftButton;
	Button attentionButton;
	private LinearLayout bottomMenuBar;
	ViewPager viewPager;
	private LayoutInflater layoutInflater;
	/**
	 * Optional service to feature: when non-empty, onCreate checks the service tab and updateViews
	 * moves the matching bean to index 0.
	 */
	String serviceId;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Read by updateViews: the time label stays empty only while this is false and the user has no
	 * update time.
	 */
	boolean dataLoaded = false;
	private View pagerContent;
	PersonalDataView personalDataView;

	final void updateViews() {
		// The verified badge in rightImage is visible only when a RealName object exists and
		// reports itself verified.
		RealName realName = userInfo.getRealnameObject();
		if (realName == null || !realName.isVerified()) {
			rightImage.setVisibility(View.GONE);
		} else {
			rightImage.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(userInfo.getNickname())) {
			setTitle(userInfo.getNickname());
		}
		String distance = userInfo.getDistanceCalculated();
		String province = userInfo.getProvince();
		String city = userInfo.getCitys();
		String block = userInfo.getDistrict();
		if (TextUtils.isEmpty(distance)) {
			distanceText.setText("距离未知");
		} else {
			distanceText.setText(distance);
		}
		// All three address parts must be non-empty, or the placeholder is shown; province "A",
		// city "B" and district "C" give "A B C".
		if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(block)) {
			addressText.setText("地址未知");
		} else {
			addressText.setText(province + " " + city + " " + block);
		}
		Date updateTime = userInfo.getUpdatetimeDate();
		// Otherwise the label is the relative time from updateTime to the current Date.
		if (updateTime == null && !dataLoaded) {
			timeText.setText("");
		} else {
			timeText.setText(ChatTimeUtils.getTimeAgo(updateTime, new Date()));
		}
		if (services == null || services.isEmpty() || services.size() == 1) {
			tabGroup.setVisibility(View.GONE);
		} else {
			tabGroup.setVisibility(View.GONE);
		}
		if (userInfo.getBackground() != null && userInfo.getBackground().length() > 0) {
			imageLoader.displayImage(userInfo.getBackground(), backgroundImage,
					Const.getPersonalDataOptions());
		}
		// An attention value of "1" means the viewer already follows this user, so the button
		// offers to unfollow.
		if ("1".equals(userInfo.getAttention())) {
			attentionButton.setText("取消关注");
		} else {
			attentionButton.setText("关注");
		}
		personalDataView.populate();
		// Linear search on spaceserid. For services [a, b, c] with serviceId matching c, c is
		// removed from index 2 and reinserted at 0, giving [c, a, b]; with no match the order is
		// unchanged.
		if (!TextUtils.isEmpty(serviceId)) {
			int position = -1;
			for (int i = 0; i < services.size(); i++) {
				ServiceForUserinfoBean bean = services.get(i);
				if (serviceId.equals(bean.spaceserid)) {
					position = i;
					break;
				}
			}
			if (position != -1) {
				ServiceForUserinfoBean serviceBean = services.remove(position);
				services.add(0, serviceBean);
			}
		}
		// The adapter is notified after the reorder, and the heights are cached again after that,
		// because computeServiceListHeight measures rows produced by the adapter.
		adapter.notifyDataSetChanged();
		serviceView.setTag(computeServiceListHeight());
		infoView.setTag(getInfoViewHeight());
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		// Both tags were set just above, so the Integer cast holds for either page;
		// setLayoutParams, which requests a new layout, runs only when the height actually
		// changes.
		int currentHeight = (Integer) getPagerView(viewPager.getCurrentItem()).getTag();
		if (params.height != currentHeight) {
			params.height = currentHeight;
			viewPager.setLayoutParams(params);
		}
		// Returns the pull view to the top after the content height may have changed.
		pullView.scrollView.smoothScrollTo(0, 0);
	}

	public static void start(Activity start, UserInfo userInfo, String serviceId) {
		// The serviceId key is always put, even when its value is null, so onCreate takes its
		// serviceId branch for every launch made through this method.
		Intent intent = new Intent(start, FriendsInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userinfo", userInfo);
		bundle.putString("serviceId", serviceId);
		intent.putExtras(bundle);
		start.startActivity(intent);
	}

	void postPagerUpdate() {
		// Posting to the pager queues ShowServiceTabRunnable on the UI thread, behind any layout
		// work already posted there.
		viewPager.post(new ShowServiceTabRunnable(this));
	}

	void addToBlacklist(com.loopj.android.http.AsyncHttpResponseHandler handler) {
		// The request splits its data: ac=friend, op=blacklist and the viewer's uid as lbuid go in
		// the first map, while the target uid and blacklistsubmit=1 go in the second; the caller
		// supplies the response handler.
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
		Map<String, String> params = new HashMap<String, String>();
		Map<String, Object> postParams = new HashMap<String, Object>();
		params.put("ac", "friend");
		params.put("op", "blacklist");
		params.put("lbuid", currentUser.getUid());
		postParams.put("uid", userInfo.getUid());
		postParams.put("blacklistsubmit", "1");
		MyRequestParams2 myParams = new MyRequestParams2(requestUrl, params, postParams);
		HttpUtils2.sendPostRequest(requestUrl.toString(), myParams, handler);
	}

	void callUser(UserInfo me, String callExtra, String callService) {
		Intent intent = new Intent();
		try {
			// An empty viewer uid is treated as logged out and sends the viewer to login; next,
			// the target must have iscall "1"; only then is the call dialog opened with the chosen
			// service and extra. Any exception ends in a failure toast.
			if ("".equals(me.getUid())) {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else if (!"1".equals(userInfo.getIscall())) {
				ToastUtils.showToast(getApplicationContext(), "对方没有开通接电话功能", Toast.LENGTH_SHORT);
			} else {
				CallDialogActivity.showCallDialog(this, userInfo.getUid(), userInfo.getNickname(), callService, callExtra);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "拨打失败", Toast.LENGTH_SHORT).show();
		}
	}

	void postToUiThread(String text) {
		// runOnUiThread lets callers on other threads, such as HTTP callbacks, show a toast.
		runOnUiThread(new ShowToastRunnable(this, text));
	}

	void postPagerRefresh() {
		// Same queuing as postPagerUpdate, but it posts ShowInfoTabRunnable.
		viewPager.post(new ShowInfoTabRunnable(this));
	}

	void cancelAttention() {
		// Differs from addAttention only in op=ignore and the UnfollowHandler; lbuid is read fresh
		// from the stored user rather than from currentUser.
		StringBuffer requestUrl = new StringBuffer("");
		requestUrl.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
		Map<String, String> params = new HashMap<String, String>();
		params.put("ac", "attention");
		params.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		params.put("uid", userInfo.getUid());
		params.put("op", "ignore");
		MyRequestParams2 myParams = new MyRequestParams2(requestUrl, params, null);
		HttpUtils2.sendPostRequest(requestUrl.toString(), myParams, new UnfollowHandler(this));
	}

	void addAttention() {
		// op=add follows the user; the result goes to FollowHandler.
		StringBuffer requestUrl = new StringBuffer("");
		requestUrl.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
		Map<String, String> params = new HashMap<String, String>();
		params.put("ac", "attention");
		params.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		params.put("uid", userInfo.getUid());
		params.put("op", "add");
		MyRequestParams2 myParams = new MyRequestParams2(requestUrl, params, null);
		HttpUtils2.sendPostRequest(requestUrl.toString(), myParams, new FollowHandler(this));
	}

	// 关注后给对方发送一条打招呼消息
	void sendAttentionGreeting() {
		// A sex of "1" picks the first greeting, "2" the second, and any other value, null
		// included, the neutral one.
		String sex = userInfo.getSex();
		String greeting = "1".equals(sex) ? "Hi.帅哥,我关注你咯!"
				: "2".equals(sex) ? "Hi.美女,我关注你咯!"
				: "Hi,我关注你咯!";
		String uid = userInfo.getUid();
		// The conversation is keyed by the target uid; resetting its unread count before sending
		// keeps this outgoing greeting from showing as unread.
		conversation = EMChatManager.getInstance().getConversation(uid);
		conversation.resetUnreadMsgCount();
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// The attributes carry both users' avatars and nicknames plus the type "Attention", so a
		// receiver can render the message without another lookup.
		message.setAttribute("img", currentUser.getBigface());
		message.setAttribute("nickname", currentUser.getNickname());
		message.setAttribute("userimg", userInfo.getBigface());
		message.setAttribute("unickname", userInfo.getNickname());
		message.setAttribute("type", "Attention");
		message.setAttribute("isreadfinsh", false);
		message.addBody(new TextMessageBody(greeting));
		message.setReceipt(uid);
		// The message is added to the local conversation before sending, so it stays there even
		// when sendMessage throws; that failure is only printed.
		conversation.addMessage(message);
		try {
			EMChatManager.getInstance().sendMessage(message);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The empty body does not call super, so results from activities started here are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * true adds the user as a contact under the key uid; false deletes it under the key uids.
	 * Every value goes in the second map, and the callback receives the same flag.
	 */
	void setContact(boolean addOrDeleteContact) {
		StringBuffer requestUrl = new StringBuffer();
		requestUrl.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ac", "contact");
		params.put("lbuid", currentUser.getUid());

		if (addOrDeleteContact) {
			params.put("op", "add");
			params.put("uid", userInfo.getUid());
		} else {
			params.put("op", "delete");
			params.put("uids", userInfo.getUid());
		}
		MyRequestParams2 myParams = new MyRequestParams2(requestUrl, null, params);
		HttpUtils2.sendPostRequest(requestUrl.toString(), myParams, new ContactToggleCallback(this,
				addOrDeleteContact));
	}

	@Override
	public void onClick(final View view) {
		// The back button skips the login check; every other click goes on only if
		// LoginUtils.checkLogin passes.
		if (view.getId() == R.id.base_back || LoginUtils.checkLogin(this)) {
			if (view == titleLayout) {
				// A tap on the title opens the verification details, and only for a verified real
				// name.
				RealName realName = userInfo.getRealnameObject();
				if (realName != null && realName.isVerified()) {
					VerificationInformationActivity.start(FriendsInfoActivity.this,
							userInfo.getRealnameObject());
				}
			} else {
				Intent intent = new Intent();
				UserInfo me = MobileApplication.getInstance().getPrefsHelper()
						.getUserInfo(false);
				switch (view.getId()) {
				case R.id.ll_fans:
					// The list activity gets type 1 for ll_fans and 2 for ll_attention.
					FansOrAttentionListActivity.start(this, 1, userInfo);
					break;
				case R.id.ll_attention:
					FansOrAttentionListActivity.start(this, 2, userInfo);
					break;
				case R.id.btn_findmenu_call:
					// A call needs loaded service beans and iscall "1"; the dialog then lets the
					// viewer pick which service the call is about, and ServiceItemClickListener2
					// receives the viewer's own UserInfo.
					final List<ServiceForUserinfoBean> callServices = userInfo.getServiceBeans();
					if (callServices == null || callServices.isEmpty()) {
						ToastUtils.showToast(this, "数据还没加载完全", Toast.LENGTH_SHORT);
						return;
					}
					if (!"1".equals(userInfo.getIscall())) {
						ToastUtils.showToastRes(getApplicationContext(), R.string.info_no_call);
						return;
					}
					ServiceChoiceDialog chooseDialog = new ServiceChoiceDialog(this, callServices, new ServiceItemClickListener2(this, me));
					chooseDialog.show();
					break;
				case R.id.iv_private_data:
					PrivateDataActivity.startReadOnly(this, userInfo);
					break;
				case R.id.base_back:
					onBackPressed();
					break;
				case R.id.btn_findmenu_chat:
					if ("".equals(me.getUid())) {
						intent.setClass(this, LoginActivity.class);
						startActivity(intent);
					} else {
						// An empty bigface is taken as the profile not having finished loading.
						if (userInfo == null || "".equals(userInfo.getBigface())) {
							ToastUtils.showToast(this, "数据还没加载完全,请稍后", Toast.LENGTH_SHORT);
							return;
						}
						intent.putExtra("userinfo", userInfo);
						intent.setClass(this, ChatActivity.class);
						// If one of the joined groups has an id equal to this user's uid, the chat
						// opens as a group chat (chatType 2 with groupId); otherwise it opens a
						// one-to-one chat keyed by userId.
						groups = EMGroupManager.getInstance().getAllGroups();
						EMGroup group = null;
						for (EMGroup groupItem : groups) {
							if (groupItem.getGroupId().equals(userInfo.getUid())) {
								group = groupItem;
								break;
							}
						}
						if(group != null && group instanceof EMGroup){
							intent.putExtra("chatType", 2);
    						intent.putExtra("groupId", group.getGroupId());
						}else{
	    					intent.putExtra("userId", userInfo.getUid());
						}
						startActivity(intent);
					}
					break;
				case R.id.btn_findmenu_gift:
					// Uses the same loaded-profile guard as chat before the gift screen receives
					// userInfo as sendTo.
					if (userInfo == null || "".equals(userInfo.getBigface())) {
						ToastUtils.showToast(this, "数据还没加载完全,请稍后", Toast.LENGTH_SHORT);
						return;
					}
					intent.setClass(this, GiftAcitvity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("sendTo", userInfo);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case R.id.ll_recent_dynamic2:
					// The dynamics screen gets uid, nickname, avatar and background all at once,
					// so it can draw its header without another fetch.
					String userId = userInfo.getUid();
					String onlineName = userInfo.getNickname();
					String bigface = userInfo.getBigface();
					String background = userInfo.getBackground();
					FriendsDynamicActivityNew.openUserDynamic(this, userId, onlineName, bigface, background);
					break;
				default:
					break;
				}
			}
		}
	}

	private static boolean isSelf(String userId) {
		// Returns true only when the stored viewer uid is non-null, non-empty and equal to userId;
		// a null or empty viewer uid never matches.
		UserInfo userInfo = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		String myUserId = userInfo.getUid();
		if (myUserId != null && !myUserId.equals("") && myUserId.equals(userId)) {
			return true;
		}
		return false;
	}

	EMConversation conversation;
	private List<EMGroup> groups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.find_info);
		layoutInflater = LayoutInflater.from(this);
		deleteButton.setVisibility(View.GONE);
		showRightImage().setVisibility(View.VISIBLE);
		showRightImage().setImageResource(R.drawable.icon_more);
		Bundle extras = getIntent().getExtras();
		// Launches through start always carry this key; any other launch must pass a UserInfo with
		// a non-blank uid, or the screen shows a toast and backs out before any view is wired.
		if (extras.containsKey("serviceId")) {
			serviceId = extras.getString("serviceId");
			userInfo = (UserInfo) extras.getSerializable("userinfo");
			userId = userInfo.getUid();
		} else {
			userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
			if (userInfo == null || userInfo.getUid() == null || userInfo.getUid().trim().length() == 0) {
				ToastUtils.showToast(getApplicationContext(), "该用户不存在!", Toast.LENGTH_SHORT);
				onBackPressed();
				return;
			}
		}
		rightImage.setImageResource(R.drawable.icon_verification_small);
		pullView = (LikeMomoPullView) findViewById(R.id.likeMomoPullView);
		// The pager block is inflated by hand and placed inside the pull view, and both pager
		// pages are inflated detached so the pager adapter can attach them.
		pagerContent = layoutInflater.inflate(R.layout.include_friends_info_gv2, null);
		viewPager = (ViewPager) pagerContent.findViewById(R.id.viewPager);
		serviceView = LayoutInflater.from(this).inflate(R.layout.include_service, null);
		infoView = LayoutInflater.from(this).inflate(R.layout.personal_data_content, null);
		containerLayout = (LinearLayout) infoView.findViewById(R.id.container);
		pullView.setContent(pagerContent);
		serviceRadio = (RadioButton) pagerContent.findViewById(R.id.txt_service);
		infoRadio = (RadioButton) pagerContent.findViewById(R.id.txt_info);
		tabGroup = (RadioGroup) pagerContent.findViewById(R.id.ll_tabs);
		distanceText = (TextView) pagerContent.findViewById(R.id.tv_distance);
		addressText = (TextView) pagerContent.findViewById(R.id.tv_address);
		timeText = (TextView) findViewById(R.id.tv_timeBefore);
		dynamicInfoLayout = (LinearLayout) pagerContent.findViewById(R.id.ll_dynamic_info);
		serviceListView = (ListView) serviceView.findViewById(R.id.lv_service);
		personalDataView = (PersonalDataView) infoView.findViewById(R.id.personalDataView);
		backgroundImage = pullView.getImageView();
		bottomMenuBar = (LinearLayout) findViewById(R.id.ll_bottom_menu_bar);
		chatButton = (Button) findViewById(R.id.btn_findmenu_chat);
		callButton = (Button) findViewById(R.id.btn_findmenu_call);
		attentionButton = (Button) findViewById(R.id.btn_findmenu_attention);
		giftButton = (Button) findViewById(R.id.btn_findmenu_gift);
		serviceRadio.setOnCheckedChangeListener(checkedListener);
		infoRadio.setOnCheckedChangeListener(checkedListener);
		backLayout.setOnClickListener(this);
		showRightImage().setOnClickListener(moreClickListener);
		callButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		giftButton.setOnClickListener(this);
		attentionButton.setOnClickListener(attentionClickListener);
		titleLayout.setOnClickListener(this);
		// A null service list leaves services empty rather than null.
		List<ServiceForUserinfoBean> serviceBeans = userInfo.getServiceBeans();
		if (serviceBeans != null) {
			services.addAll(serviceBeans);
		}
		adapter = new FriendsServiceAdapter(this, userInfo, services);
		serviceListView.setAdapter(adapter);
		viewPager.setAdapter(new FriendsInfoPagerAdapter(this));
		personalDataView.attach(this, personalDataCallback);
		// The height tags must exist before updateViews runs, because it casts the current page's
		// tag to Integer.
		serviceView.setTag(computeServiceListHeight());
		infoView.setTag(getInfoViewHeight());
		// 默认选择
		if (TextUtils.isEmpty(serviceId)) {
			tabGroup.check(R.id.txt_info);
		} else {
			tabGroup.check(R.id.txt_service);
		}
		updateViews();
	}

	private int computeServiceListHeight() {
		// Returns 0 when the list has no adapter.
		int totalHeight = 0;
		ListView listView = (ListView) serviceView.findViewById(R.id.lv_service);
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int itemCount = listAdapter.getCount();
			for (int i = 0; i < itemCount; i++) {
				// Each row's ll_serviceParent is measured with unspecified specs and the heights
				// are summed; then the divider view's measured height and dividerHeight × (count −
				// 1) are added. For example, 3 rows of 120 px, a 2 px divider view and 1 px list
				// dividers give 360 + 2 + 2 = 364.
				View listItem = listAdapter.getView(i, null, listView).findViewById(R.id.ll_serviceParent);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			View serviceDivider = serviceView.findViewById(R.id.divider);
			totalHeight += serviceDivider.getMeasuredHeight();
			int dividerHeight = listView.getDividerHeight();
			int dividerCount = listAdapter.getCount() - 1;
			totalHeight += dividerHeight * dividerCount;
		}
		return totalHeight;
	}

	/**
	 * Returns infoView's height at the screen's width.
	 */
	final int getInfoViewHeight() {
		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		// Width is fixed to the screen and height is unspecified, so the result is the view's full
		// natural height at that width.
		infoView.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return infoView.getMeasuredHeight();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter's player is released here; onPause only stops it.
		if (adapter != null) {
			if (adapter.mediaPlayerDialog != null) {
				adapter.mediaPlayerDialog.release();
			}
		}
	}

	/**
	 * Playback only stops here, and the player is released in onDestroy.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (adapter != null) {
			if (adapter.mediaPlayerDialog != null) {
				adapter.mediaPlayerDialog.stop();
			}
		}
	}

	private static String incrementCount(String count) {
		// A null or blank count gives "1"; otherwise "7" becomes "8". Trimming applies only to the
		// emptiness test, so text that is not a plain integer makes parseInt throw
		// NumberFormatException.
		if (count == null || TextUtils.isEmpty(count.trim())) {
			return "1";
		}
		int value = Integer.parseInt(count);
		value += 1;
		return String.valueOf(value);
	}

	@Override
	public final void onCollected(int position) {
		// Each of these four callbacks increments one counter on the bean at position: collectnum
		// here, then click_6, positive and leavenum. The bean is changed in place, and set stores
		// the same reference back at its index.
		if (services != null && services.size() >= position) {
			ServiceForUserinfoBean data = services.get(position);
			String collectNum = data.collectnum;
			data.collectnum = incrementCount(collectNum);
			services.set(position, data);
		}
	}

	@Override
	public final void onViewed(int position) {
		if (services != null && services.size() >= position) {
			ServiceForUserinfoBean data = services.get(position);
			String clickNum = data.click_6;
			data.click_6 = incrementCount(clickNum);
			services.set(position, data);
		}
	}

	@Override
	public final void onPraised(int position) {
		if (services != null && services.size() >= position) {
			ServiceForUserinfoBean data = services.get(position);
			String clickNum = data.positive;
			data.positive = incrementCount(clickNum);
			services.set(position, data);
		}
	}

	@Override
	public final void onCommented(int position) {
		if (services != null && services.size() >= position) {
			ServiceForUserinfoBean data = services.get(position);
			String comment_num = data.leavenum;
			data.leavenum = incrementCount(comment_num);
			services.set(position, data);
		}
	}

	public final View getPagerView(int item) {
		// Page 0 is infoView and every other index is serviceView, matching the pager's two tabs.
		if (item == 0) {
			return this.infoView;
		}
		return this.serviceView;
	}

	/**
	 * 刷新界面
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String userId = userInfo.getUid();
		// Both the intent-derived userId and the current userInfo uid are checked, because userId
		// is null for launches without serviceId.
		if (isSelf(this.userId) || isSelf(userId)) {
			// On the viewer's own profile the dynamics block, bottom bar and more button are
			// hidden; the other branch shows the bar and button again but leaves the dynamics
			// block as it is.
			dynamicInfoLayout.setVisibility(View.GONE);
			bottomMenuBar.setVisibility(View.GONE);
			showRightImage().setVisibility(View.GONE);
		} else {
			bottomMenuBar.setVisibility(View.VISIBLE);
			showRightImage().setVisibility(View.VISIBLE);
		}
		// firstResume makes the profile request one-shot, so later resumes only refresh the views.
		if (firstResume) {
			firstResume = false;
			StringBuffer requestUrl = new StringBuffer();
			requestUrl.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
			Map<String, String> params = new HashMap<String, String>();
			Map<String, Object> postParams = new HashMap<String, Object>();
			// A null uid is sent as an empty string.
			params.put("uid", userInfo.getUid() == null ? "" : userInfo.getUid());
			params.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false)
					.getUid());
			String longitude = "";
			String latitude = "";
			// Without a known location, both coordinates are sent as empty strings; otherwise each
			// double is appended to an empty string, giving its decimal text.
			BDLocation location = MobileApplication.getInstance().getLocation();
			if (location != null) {
				longitude += location.getLongitude();
				latitude += location.getLatitude();
			}
			postParams.put("longitude", longitude);
			postParams.put("latitude", latitude);
			MyRequestParams2 myParams = new MyRequestParams2(requestUrl, params, postParams);
			HttpUtils2.sendPostRequest(requestUrl.toString(), myParams, new FriendInfoLoadHandler(this));
		}
		// Every resume refreshes the service list and personal data, for changes made on screens
		// opened from here.
		adapter.notifyDataSetChanged();
		personalDataView.populate();
	}

	/**
	 * These listeners and hosts are built during field initialisation, before onCreate runs, and
	 * each keeps a reference to this activity.
	 */
	private OnCheckedChangeListener checkedListener = new TxtTabCheckListener(this);
	private boolean firstResume = true;

	private OnClickListener attentionClickListener = new AttentionClickListener(this);

	private OnClickListener moreClickListener = new MoreMenuClickListener(this);

	OnClickListener editDataClickListener = new EditProfileClickListener(this);

	private PersonalDataListenerIface personalDataListener = new PersonalDataListener(this);

	private PersonalDataHost personalDataCallback = new FriendInfoDataHost(this);
}
