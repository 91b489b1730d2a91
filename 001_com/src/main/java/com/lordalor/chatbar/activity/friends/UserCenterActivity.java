/*
 * Shows one user's profile page: a header with profile data, a picture and voice wall, groups and
 * counts, above a pull-to-refresh list of that user's posts. onCreate reads the target uid, merges
 * the header view and the post adapter into one list, registers click listeners and then requests
 * the profile through loadSpaceInfo. Until viewedUser is filled in, onClick ignores every tap. The
 * bottom buttons start chat, call, gift, follow or unfollow, and most actions first pass a login
 * check. Posts are paged through pageNum and lastId in loadDynamics, and results from launched
 * screens either reload the profile or the posts or patch a single post.
 */
package com.lordalor.chatbar.activity.friends;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.cb.recorder.RecordListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseShareActivity;
import com.lordalor.chatbar.activity.CallDialogActivity;
import com.lordalor.chatbar.activity.EditPersonalDataActivity;
import com.lordalor.chatbar.activity.FriendsDynamicActivityNew;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.activity.ImageShowActivity;
import com.lordalor.chatbar.activity.MediaPlayerDialog;
import com.lordalor.chatbar.activity.UserDataListActivity;
import com.lordalor.chatbar.activity.VerificationInformationActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.adapter.DynamicAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Pic;
import com.lordalor.chatbar.bean.PictureWallItem;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.view.CircleImageView;
import com.lordalor.chatbar.view.DynamicActionListener;
import com.lordalor.chatbar.view.DynamicDetailCallback;
import com.lordalor.chatbar.view.DynamicDetailView;
import com.lordalor.chatbar.view.ExpandableLayout;
import com.lordalor.chatbar.view.NoEmojiEditText;
import com.lordalor.chatbar.view.PersonalDataView2;
import com.lordalor.chatbar.view.PersonalDataView2Host;
import com.lordalor.chatbar.view.autoviewpage.AutoScrollViewPager;
import com.lordalor.chatbar.view.autoviewpage.CirclePageIndicator;
import com.lordalor.chatbar.view.autoviewpage.ImagePagerAdapter;
import com.lordalor.chatbar.view.autoviewpage.PageClickListener;
import com.lordalor.chatbar.view.list.merge.HeaderAdapter;
import com.lordalor.chatbar.view.list.views.HeaderViewList;
import com.lordalor.chatbar.view.observablescrollview.ScrollViewUtil;
import com.lordalor.chatbar.weight.HandyTextView;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.MyGridView2;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCenterActivity extends BaseShareActivity implements
		View.OnClickListener, PageClickListener {

	// 副标题
	@ViewInject(R.id.tv_title)
	TextView titleText;

	@ViewInject(R.id.my_noti_delete)
	Button editButton;

	// 关注
	@ViewInject(R.id.btn_findmenu_attention)
	Button attentionButton;

	// 聊天
	@ViewInject(R.id.btn_findmenu_chat)
	private Button chatButton;

	// 通话
	@ViewInject(R.id.btn_findmenu_call)
	private Button callButton;

	// 礼物
	@ViewInject(R.id.btn_findmenu_gift)
	private Button giftButton;

	// 点赞
	@ViewInject(R.id.rl_praise)
	private RelativeLayout praiseLayout;

	@ViewInject(R.id.noCoverImgBg)
	ImageView noCoverImageBg;

	@ViewInject(R.id.titleView)
	LinearLayout titleView;

	@ViewInject(R.id.base_back)
	private LinearLayout backButton;

	@ViewInject(R.id.img_myRightBtn)
	ImageView rightButton;

	@ViewInject(R.id.groupGridView)
	MyGridView2 groupGridView;

	@ViewInject(R.id.tv_groups)
	HandyTextView groupsText;

	@ViewInject(R.id.frameLayout)
	FrameLayout frameLayout;

	@ViewInject(R.id.userImg)
	CircleImageView userImage;

	@ViewInject(R.id.praiseImg)
	ImageView praiseImage;

	@ViewInject(R.id.praiseNumber)
	TextView praiseCount;

	@ViewInject(R.id.userName)
	TextView userNameText;

	@ViewInject(R.id.iv_verified)
	ImageView verifiedIcon;

	@ViewInject(R.id.userId)
	TextView userIdText;

	@ViewInject(R.id.tv_more_groups)
	TextView moreGroupsText;

	@ViewInject(R.id.audioView)
	ImageView audioIcon;

	@ViewInject(R.id.attentionCount)
	TextView attentionCountText;

	@ViewInject(R.id.fansCount)
	TextView fansCountText;

	@ViewInject(R.id.address)
	TextView addressText;

	@ViewInject(R.id.distance)
	TextView distanceText;

	@ViewInject(R.id.timeBefore)
	TextView timeBeforeText;

	@ViewInject(R.id.signature)
	NoEmojiEditText signatureEdit;

	@ViewInject(R.id.tv_one)
	TextView oneText;

	@ViewInject(R.id.ll_attentionContain)
	private LinearLayout attentionContainer;

	@ViewInject(R.id.ll_fansContain)
	private LinearLayout fansContainer;

	@ViewInject(R.id.ll_serviceContain)
	LinearLayout serviceContainer;

	/**
	 * Refilled from the chat SDK's group list each time openChat runs, and used only there to look
	 * for a group whose id equals the viewed uid.
	 */
	private List<EMGroup> groups;

	@ViewInject(R.id.ll_bottom_menu_bar)
	LinearLayout bottomMenuBar;

	@ViewInject(R.id.showMore)
	private ImageView showMoreButton;

	@ViewInject(R.id.exLytMore)
	ExpandableLayout moreLayout;

	FriendsDynamicEntity dynamicEntity;

	/**
	 * Only null-checked in this class: when it is set, onPause and onDestroy stop or pause the
	 * shared detail video, and result code 1 pushes new counts into it.
	 */
	DynamicDetailView dynamicDetailView;

	/**
	 * Created once in onCreate; the more-groups click switches its maxCount between 6 and -1 and
	 * then resizes the grid.
	 */
	GroupTagAdapter groupAdapter;

	@ViewInject(R.id.autoviewpager)
	AutoScrollViewPager autoViewPager;

	@ViewInject(R.id.indicator)
	CirclePageIndicator pageIndicator;

	ImagePagerAdapter pagerAdapter;
	/**
	 * The voice entry of the picture wall; a tap on audioIcon plays it only when it is non-null.
	 */
	PictureWallItem audioItem;

	@ViewInject(R.id.listView)
	LikeNeteasePull2RefreshListView listView;
	DynamicAdapter dynamicAdapter;
	/**
	 * Inflated with listView as the layout parent but not attached to it, then handed to
	 * DynamicAdapter; it starts invisible.
	 */
	View noDataView;
	private TextView noDataText;

	@ViewInject(R.id.lin_progressBar_parent)
	LinearLayout progressBarParent;

	private MediaPlayerDialog mediaPlayerDialog;

	// 聊天数据
	EMConversation conversation;

	/**
	 * Both animations are loaded in onCreate and used only by showBottomMenu, which plays in on
	 * show and out on hide.
	 */
	Animation slideInAnimation;
	Animation slideOutAnimation;

	@ViewInject(R.id.leftBack)
	ImageView leftBackButton;

	@ViewInject(R.id.top_shade)
	View topShade;

	@ViewInject(R.id.moreDate)
	PersonalDataView2 personalDataView;

	int scrollY;
	/**
	 * Recaptured from bottomMenuBar each time showBottomMenu runs.
	 */
	int bottomBarHeight;

	private MobileApplication application = MobileApplication.getInstance();
	private UserPrefs userStore = application.getPrefsHelper();

	/**
	 * Profile of the user being shown; it stays null until the profile response arrives, and every
	 * click handler relies on it being set.
	 */
	UserInfo viewedUser;
	/**
	 * Logged-in user's data, read from prefs at construction and again in onResume;
	 * sendAttentionMessage puts its avatar and nickname on the follow message.
	 */
	UserInfo currentUser = userStore.getUserInfo(false);

	int pageState;
	private View headerView;

	/**
	 * DynamicAdapter is built on this same list instance, so the adapter draws whatever is added
	 * here, including the failed uploads put at the front by addUploadErrorEntities.
	 */
	List<FriendsDynamicEntity> dynamicList = new ArrayList();
	/**
	 * Source for the picture viewer: openMedia walks it to collect every picture item, not only
	 * the one that was tapped.
	 */
	List<PictureWallItem> pictureList = new ArrayList();

	/**
	 * Paging cursor passed to FriendsDynamicLogic.getUserList; a fresh load resets it to 1 and
	 * lastId to "0", as result code 3 does.
	 */
	int pageNum = 1;
	String lastId = "0";

	/**
	 * Uid of the profile owner, taken from the "uid" extra or from the serialized "userinfo"
	 * extra; used in the profile and post requests and passed to the list screens.
	 */
	String targetUid;

	private final int fansType = 2;
	private final int attentionType = 3;

	/**
	 * 6 while the group grid is collapsed and -1 while it is expanded; the more-groups click
	 * toggles between the two.
	 */
	int groupRowLimit = 6;

	/**
	 * True between starting the voice clip and the next tap on audioIcon; openMedia flips it and
	 * swaps the play and stop icons to match.
	 */
	boolean isPlaying = false;

	private HeaderAdapter headerAdapter;

	/**
	 * Needs viewedUser with a non-empty bigface, otherwise a toast asks the user to wait. An empty
	 * uid in u means nobody is logged in, so the same intent opens LoginActivity instead. When a
	 * chat-SDK group's id equals the viewed uid, the chat opens as a group chat with chatType 2
	 * and that groupId; otherwise it opens as a one-to-one chat with userId.
	 */
	private void openChat(final Intent intent, final UserInfo u) {
		if (!"".equals(u.getUid())) {

			if (viewedUser == null || "".equals(viewedUser.getBigface())) {
				ToastUtils.showToast(this, "数据还没加载完全,请稍后", Toast.LENGTH_SHORT);
				return;
			}

			intent.putExtra("userinfo", viewedUser);
			intent.setClass(this, ChatActivity.class);

			groups = EMGroupManager.getInstance().getAllGroups();

			EMGroup emGroup = null;
			for (EMGroup g : groups) {
				if (g.getGroupId().equals(viewedUser.getUid())) {
					emGroup = g;
					break;
				}
			}

			if (emGroup != null && emGroup instanceof EMGroup) {
				intent.putExtra("chatType", 2);
				intent.putExtra("groupId", emGroup.getGroupId());
			} else {
				intent.putExtra("userId", viewedUser.getUid());
			}
		} else {
			intent.setClass(UserCenterActivity.this, LoginActivity.class);
		}
		startActivity(intent);
	}

	/**
	 * Puts the uid in the "uid" extra, which onCreate reads first before falling back to
	 * "userinfo".
	 */
	public static void launch(Activity activity, String uid) {
		Intent intent = new Intent(activity, UserCenterActivity.class);
		intent.putExtra("uid", uid);
		activity.startActivity(intent);
	}

	/**
	 * 拨打电话
	 */
	static void callUser(UserCenterActivity activity, UserInfo info,
			String detail, String label) {
		Intent intent = new Intent();
		try {
			// An empty uid in info opens the login screen. Otherwise the call dialog opens only
			// when the viewed user's iscall is "1", and any other value shows a toast. Any
			// exception along the way ends in a failure toast.
			if ("".equals(info.getUid())) {
				intent.setClass(activity, LoginActivity.class);
				activity.startActivity(intent);
			} else if (!"1".equals(activity.viewedUser.getIscall())) {
				ToastUtils.showToast(activity.getApplicationContext(),
						"对方没有开通接电话功能", Toast.LENGTH_SHORT);
			} else {
				CallDialogActivity.showCallDialog(activity,
						activity.viewedUser.getUid(),
						activity.viewedUser.getNickname(), label, detail);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "拨打失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows a confirmation dialog carrying the post's doid; the activity is passed both as its
	 * context and as its second argument.
	 */
	static void showDeleteDialog(UserCenterActivity activity, String doid) {
		new FriendDeleteDialog(activity, activity, "确定要删除这条动态", doid).show();
	}

	/**
	 * 加载用户信息
	 */
	final void loadSpaceInfo() {
		// Posts uid (profile owner) and lbuid (logged-in user), with the location data as extras,
		// to chatbar_space.php; the answer goes to spaceResponseHandler. It runs from onCreate and
		// after result codes 0, 102 and 103.
		StringBuffer urlSpace = new StringBuffer();
		urlSpace.append(MobileApplication.getInstance().serverAddress
				+ "chatbar_space.php");

		Map<String, String> params = new HashMap();
		Map<String, Object> extra = new HashMap();

		params.put("uid", targetUid);
		params.put("lbuid",
				MobileApplication.getInstance().getPrefsHelper()
						.getUserInfo(false).getUid());

		BDLocation location = MobileApplication.getInstance().getLocation();

		// With no known location, both coordinates go out as empty strings.
		String longitude = "";
		String latitude = "";
		if (location != null) {
			longitude = location.getLongitude() + "";
			latitude = location.getLatitude() + "";
		}

		extra.put("longitude", longitude);
		extra.put("latitude", latitude);
		// If location is null or a getter throws, the exception is swallowed: keys put before the
		// failure stay and the rest of the address keys are left out.
		try {
			extra.put(
					"provice",
					"".equals(location.getProvince()) ? "" : location
							.getProvince());
			extra.put("city", "".equals(location.getCity()) ? "" : location
					.getCity());
			extra.put("district",
					"".equals(location.getDistrict()) ? "" : location
							.getDistrict());
			extra.put("street", "".equals(location.getStreet()) ? "" : location
					.getStreet());
		} catch (Exception e) {
		}

		MyRequestParams2 p = new MyRequestParams2(urlSpace, params, extra);

		HttpUtils2.sendPostRequest(urlSpace.toString(), p, spaceResponseHandler);

	}

	/**
	 * 显示或隐藏底部菜单栏
	 */
	static void showBottomMenu(UserCenterActivity activity, boolean show) {
		// Visibility acts as the guard, so repeated calls with the same flag do nothing. Each
		// change of state clears any running animation before it starts the new slide, and
		// visibility is set first so the next call sees the new state.
		activity.bottomBarHeight = activity.bottomMenuBar.getHeight();
		if (show) {
			if (activity.bottomMenuBar.getVisibility() == View.GONE) {
				activity.bottomMenuBar.clearAnimation();
				activity.bottomMenuBar.setVisibility(View.VISIBLE);
				activity.bottomMenuBar.startAnimation(activity.slideInAnimation);
			}
		} else if (activity.bottomMenuBar.getVisibility() == View.VISIBLE) {
			activity.bottomMenuBar.clearAnimation();
			activity.bottomMenuBar.setVisibility(View.GONE);
			activity.bottomMenuBar.startAnimation(activity.slideOutAnimation);
		}
	}

	public void onClick(View v) {

		Intent i = new Intent();
		MobileApplication application = MobileApplication.getInstance();
		UserInfo myInfo = application.getPrefsHelper().getUserInfo(false);

		// Every click, including back, is ignored until the profile response has set viewedUser.
		if (viewedUser == null) {

			return;
		}

		switch (v.getId()) {

		case R.id.img_myRightBtn: // 更多
			// Request code 103 makes onActivityResult reload the profile when the more screen
			// returns RESULT_OK.
			if (LoginUtils.checkLoginForResult(this)) {
				i.setClass(context, HandMoreActivity.class);
				i.putExtra("userInfo", viewedUser);
				startActivityForResult(i, 103);
			}
			break;
		case R.id.more:
			// Besides the owner's name, avatar and background, the post screen gets how many posts
			// are already loaded here.
			FriendsDynamicActivityNew.openUserDynamicAt(this, targetUid,
					viewedUser.getNickname(), viewedUser.getBigface(),
					viewedUser.getBackground(), dynamicList.size());
			break;
		case R.id.audioView: // 播放语音
			if (audioItem != null) {
				openMedia(audioItem);
			}

			break;

		case R.id.my_noti_delete: // 编辑
			// Opens the personal-data editor in view-only mode; the button is hidden in onCreate
			// and shown only by code elsewhere.
			if (LoginUtils.checkLoginForResult(this)) {
				EditPersonalDataActivity.startViewOnly(this);
			}
			break;

		case R.id.base_back:
			this.finish();
			break;

		case R.id.btn_findmenu_chat: // 聊天调用

			if (LoginUtils.checkLoginForResult(this)) {
				openChat(i, myInfo);
			}
			break;

		case R.id.btn_findmenu_call: // 拨号

			if (LoginUtils.checkLoginForResult(this)) {
				// The service list must be non-empty, otherwise a toast says the data is still
				// loading. After that, iscall must be "1" or a toast and return follow. The dialog
				// hands the chosen service to ServiceClickListener together with the logged-in
				// user's info.
				List<ServiceForUserinfoBean> list = viewedUser.getServiceBeans();

				if (list != null && !list.isEmpty()) {

					if (!"1".equals(viewedUser.getIscall())) {

						ToastUtils.showToastRes(getApplicationContext(),
								R.string.info_no_call);

						return;
					}
					new ServiceChoiceDialog(this, list, new ServiceClickListener(
							this, myInfo)).show();

				} else {
					ToastUtils.showToast(this, "数据还没加载完全",
							Toast.LENGTH_SHORT);
				}
			}
			break;

		case R.id.btn_findmenu_gift: // 给TA送礼物

			if (LoginUtils.checkLoginForResult(this)) {
				if (viewedUser == null || "".equals(viewedUser.getBigface())) {
					ToastUtils.showToast(this, "数据还没加载完全,请稍后",
							Toast.LENGTH_SHORT);
					return;
				}

				i.setClass(this, GiftAcitvity.class);

				Bundle bundle = new Bundle(); // 将用户信息存入 bundle
				bundle.putSerializable("sendTo", viewedUser);
				i.putExtras(bundle);
				startActivity(i);
			}
			break;

		case R.id.btn_findmenu_attention: // 关注

			// Passes only after the login check, a fast-click throttle and a second login check.
			// An attention of "1" means the user is already followed, so op=ignore unfollows; "0"
			// follows, and when inmyblacklist is "1" a dialog first asks to lift the block. Any
			// other value does nothing.
			if (LoginUtils.checkLoginForResult(this)
					&& !LoginUtils.isFastClick() && LoginUtils.checkLogin(this)) {
				if ("1".equals(viewedUser.getAttention())) {
					StringBuffer urlAttention = new StringBuffer("");
					urlAttention.append(MobileApplication.getInstance().serverAddress
							+ "chatbar_cp.php");

					Map<String, String> params = new HashMap();
					params.put("ac", "attention");
					params.put(
							"lbuid",
							MobileApplication.getInstance().getPrefsHelper()
									.getUserInfo(false).getUid());

					params.put("uid", viewedUser.getUid());
					params.put("op", "ignore");
					MyRequestParams2 p = new MyRequestParams2(urlAttention,
							params, null);

					HttpUtils2.sendPostRequest(urlAttention.toString(), p,
							new com.lordalor.chatbar.activity.friends.UnattentionCallback(UserCenterActivity.this));

				} else if ("0".equals(viewedUser.getAttention())) {
					if ("1".equals(viewedUser.getInmyblacklist())) {
						BlacklistRemoveDialog removeDialog = new BlacklistRemoveDialog(
								this, this,
								"您已经拉黑了该用户，确定要取消拉黑,并且关注对方吗?");

						removeDialog.show();
					} else {
						sendAttention();
					}
				}
			}
			break;

		case R.id.iv_verified: // 点击是否验证通过
			if (viewedUser.getRealnameObject() != null) {
				VerificationInformationActivity.start(this,
						viewedUser.getRealnameObject());
			} else {
				ToastUtils.showToast(context, "该用户的认证信息未下达!",
						Toast.LENGTH_SHORT);
			}
			break;

		case R.id.tv_more_groups:

			// Toggle: a limit of 6 becomes -1 with the label "收起", and -1 becomes 6 with the label
			// "查看更多".
			if (groupRowLimit < 0) {
				groupRowLimit = 6;
				moreGroupsText.setText("查看更多");
			} else {
				groupRowLimit = -1;
				moreGroupsText.setText("收起");
			}

			groupAdapter.maxCount = groupRowLimit;
			groupAdapter.notifyDataSetChanged();

			// The adapter does not size the grid itself, so the height is set by hand: for
			// example, 3 rows of 40px items gives 120px.
			int height = groupAdapter.getItemHeight() * groupAdapter.getRowCount();
			groupGridView.setHeight(height);
			break;
		case R.id.userImg: { // 头像
			// Opens the image viewer on a one-item list that holds only the big avatar, starting
			// at index 0.
			ArrayList<Pic> pics = new ArrayList();
			Pic pic = new Pic();
			pic.setFile(viewedUser.getBigface());
			pics.add(pic);
			ImageShowActivity.startForResult(this, pics, 0, 0);
		}
			break;
		case R.id.rl_praise: // 点赞
			if (LoginUtils.checkLoginForResult(this)) {
				// A viewer can praise only once: when isPraise is true a toast appears and no
				// request is sent. The click post is handled by PraiseCallback.
				if (!viewedUser.isPraise()) {
					StringBuffer urlMyInfo = new StringBuffer();
					urlMyInfo.append(MobileApplication.getInstance().serverAddress
							+ "chatbar_cp.php");

					Map<String, String> params = new HashMap();
					Map<String, Object> extra = new HashMap();

					params.put("ac", "click");
					params.put("op", "add");
					params.put("clickid", "6");
					params.put("id", viewedUser.getUid());
					params.put("idtype", "tuserid");
					params.put(
							"lbuid",
							MobileApplication.getInstance().getPrefsHelper()
									.getUserInfo(false).getUid());

					MyRequestParams2 p = new MyRequestParams2(urlMyInfo,
							params, extra);

					HttpUtils2.sendPostRequest(urlMyInfo.toString(), p,
							new com.lordalor.chatbar.activity.friends.PraiseCallback(UserCenterActivity.this));
				} else {
					ToastUtils.showToast(context, "您已经点过赞了", Toast.LENGTH_SHORT);
				}
			}
			break;

		case R.id.ll_attentionContain: // 关注数量容器
			// A count of zero shows a toast made of the nickname plus a string resource instead of
			// opening the list. The list screen gets 0 for following, 1 for fans and 2 for
			// services.
			if (viewedUser.getAttentionnum() == 0) {
				ToastUtils.showToast(
						context,
						viewedUser.getNickname()
								+ context
										.getResources()
										.getString(
												R.string.no_have_attention),
						Toast.LENGTH_SHORT);
			} else {
				UserDataListActivity.startActivity(UserCenterActivity.this,
						0, targetUid);
			}
			break;

		case R.id.ll_fansContain: // Ta的粉丝
			if (viewedUser.getFans() == 0) {
				ToastUtils.showToast(
						context,
						viewedUser.getNickname()
								+ context.getResources().getString(
										R.string.no_have_fans),
						Toast.LENGTH_SHORT);
			} else {
				UserDataListActivity.startActivity(UserCenterActivity.this,
						1, targetUid);
			}
			break;

		case R.id.ll_serviceContain: // 服务类别列表

			List<ServiceForUserinfoBean> list = viewedUser.getServiceBeans();

			if (list == null || list.size() == 0) {
				ToastUtils.showToast(
						context,
						viewedUser.getNickname()
								+ context.getResources().getString(
										R.string.no_provide_service_info),
						Toast.LENGTH_SHORT);
			} else {
				UserDataListActivity.startActivity(UserCenterActivity.this,
						2, targetUid);
			}

			break;
		default:
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled here, but super is called for every result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				loadSpaceInfo();
				break;
			case 1:
				if (data != null) {
					FriendsDynamicEntity entity = (FriendsDynamicEntity) data
							.getParcelableExtra("entity");
					// A deleted post is removed from the adapter by doid, and the break skips the
					// count update. Otherwise, any open detail view takes the new counts from the
					// returned entity.
					if (data.getBooleanExtra("deleted", false)) {
						dynamicAdapter.removeByDoid(String.valueOf(entity.getDoid()));
						break;
					}
					if (dynamicDetailView != null) {
						dynamicDetailView.updateCounts(entity);
					}
				}
				break;
			case 3:
				// Posts reload only on the viewer's own page, and the reload starts again from the
				// first page.
				if (isSelf(targetUid)) {
					pageNum = 1;
					lastId = "0";
					loadDynamics();
				}
				break;
			case 102:
				loadSpaceInfo();
				break;
			case 103:
				loadSpaceInfo();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads pageNum and lastId as they stand, so callers set them first; the response goes to
	 * dynamicResponseHandler.
	 */
	public final void loadDynamics() {
		FriendsDynamicLogic.getUserList(targetUid, dynamicResponseHandler,
				pageNum, lastId);
	}

	/**
	 * 把上传失败的动态加到列表最前面
	 */
	static void addUploadErrorEntities(UserCenterActivity activity) {
		// Index 0 puts failed uploads before the loaded posts; a null result leaves the list
		// unchanged.
		List<FriendsDynamicEntity> errorEntities = FriendsDynamicEntity
				.getErrorEntitysFromUploadEntity(activity, 0);
		if (errorEntities != null) {
			activity.dynamicList.addAll(0, errorEntities);
		}
	}

	/**
	 * 关注成功后给对方发送一条消息
	 */
	static void sendAttentionMessage(UserCenterActivity activity) {
		// Greeting chosen by sex: "1" gives the 帅哥 text, "2" gives the 美女 text, and any other
		// value, including null, gives the plain one.
		String sex = activity.viewedUser.getSex();
		String content = "1".equals(sex) ? "Hi.帅哥,我关注你咯!"
				: "2".equals(sex) ? "Hi.美女,我关注你咯!"
				: "Hi,我关注你咯!";
		String uid = activity.viewedUser.getUid();
		activity.conversation = EMChatManager.getInstance().getConversation(uid);
		// The conversation's unread count is cleared, and the message goes into the local
		// conversation before sending, so it is stored there even if sendMessage throws; the
		// exception is only printed.
		activity.conversation.resetUnreadMsgCount();
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setAttribute("img", activity.currentUser.getBigface());
		message.setAttribute("nickname", activity.currentUser.getNickname());
		message.setAttribute("userimg", activity.viewedUser.getBigface());
		message.setAttribute("unickname", activity.viewedUser.getNickname());
		message.setAttribute("type", "Attention");
		message.setAttribute("isreadfinsh", false);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(uid);
		activity.conversation.addMessage(message);
		try {
			EMChatManager.getInstance().sendMessage(message);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	private void openMedia(PictureWallItem dynamic) {
		// One dialog is created lazily and reused for every clip; the listener is set again on
		// each call.
		if (mediaPlayerDialog == null) {
			mediaPlayerDialog = new MediaPlayerDialog(context);
		}

		mediaPlayerDialog.setRecordListener(playerListener);
		/** 打开视频、音频 */
		if (dynamic.isAudio()) {
			// A second tap while a clip is playing stops it and restores the play icon. A missing
			// or empty audiopath returns without changing the icon or the flag.
			if (isPlaying) {
				mediaPlayerDialog.stop();
				isPlaying = false;
				audioIcon.setImageResource(R.drawable.icon_voice_play);
			} else {
				if (dynamic.audiopath == null
						|| dynamic.audiopath.length() == 0) {
					return;
				}
				String uri = Uri.parse(dynamic.audiopath).toString();
				audioIcon.setImageResource(R.drawable.icon_voice_stop);
				isPlaying = true;

				if (uri.startsWith("file://")) {
					File src = new File(URI.create(uri.toString()));
					mediaPlayerDialog.playByType(2, src.getAbsolutePath());
				} else {
					mediaPlayerDialog.playMedia(uri.toString(),
							FileUtils2.getSoundDir(), 2);
				}
			}

		} else if (dynamic.isVideo()) {
			if (dynamic.videopath == null || dynamic.videopath.length() == 0) {
				return;
			}
			try {
				// A local video is played with its own parent directory; a remote one gets the app
				// storage directory. Both calls pass 1, and any exception, including a bad URI, is
				// swallowed.
				if (dynamic.isLocal()) {
					String fileDir = new File(new URI(dynamic.videopath))
							.getParent();
					mediaPlayerDialog.playMedia(dynamic.videopath, fileDir, 1);
				} else {
					mediaPlayerDialog.playMedia(dynamic.videopath,
							MobileApplication.storageDir, 1);
				}
			} catch (Exception e) {
			}
		}
		/** 打开图片 */
		else if (dynamic.isPic()) {
			try {
				ArrayList<Pic> pics = new ArrayList();
				int position = 0;
				// Index of the tapped picture among pictures only. For example, with pictureList
				// [voice, A, B] and B tapped, pics becomes [A, B] and position becomes 1. Matching
				// is by middlethumb, so when thumbs repeat the last match wins.
				for (int i = 0; i < pictureList.size(); i++) {
					PictureWallItem info = pictureList.get(i);
					if (info.isPic()) {
						Pic pic = new Pic();
						pic.setThumb(info.middlethumb);
						pic.setFile(info.bigthumb);
						pics.add(pic);
						if (info.middlethumb.equals(dynamic.middlethumb)) {
							position = pics.size() - 1;
						}
					}
				}
				ImageShowActivity.startForResult(UserCenterActivity.this,
						pics, position, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_center);

		// The header is inflated without a parent because it goes into the merged list adapter
		// below, not into the content view.
		headerView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.activity_user_center_header, null);
		// Injection fills this activity's @ViewInject fields from both the header layout and the
		// content view, so it has to run before any field is touched below.
		ViewUtils.inject(this, headerView);
		ViewUtils.inject(this);

		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);

		titleView.setBackgroundColor(ScrollViewUtil.getColorWithAlpha(0,
				getResources().getColor(R.color.transparent)));

		titleText.setTag(false);
		editButton.setText("编辑");
		topShade.setVisibility(View.GONE);
		titleText.setTextColor(context.getResources().getColor(
				R.color.transparent));

		progressBarParent.setVisibility(View.VISIBLE);

		// Passing listView with false only supplies layout params; DynamicAdapter shows this view
		// when there are no posts.
		noDataView = LayoutInflater.from(this).inflate(R.layout.notice_no_data,
				listView, false);

		noDataView.setVisibility(View.INVISIBLE);

		noDataText = ((TextView) noDataView.findViewById(R.id.textView));
		noDataText.setText("还没有动态");

		showMoreButton.setTag(Boolean.valueOf(false));

		signatureEdit.setEnabled(false);

		context = this;

		// A null "uid" falls back to the uid in a serialized "userinfo"; if both are missing,
		// targetUid stays null.
		targetUid = getIntent().getStringExtra("uid");

		if (targetUid == null) {
			UserInfo tti = (UserInfo) getIntent().getSerializableExtra(
					"userinfo");
			if (tti != null)
				targetUid = tti.getUid().equals("") ? "" : tti.getUid();
		}

		editButton.setVisibility(View.GONE);

		leftBackButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);

		// 设置刷新的监听
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnLoadListener(loadMoreListener); // 加载更多的监听
		listView.setOnExScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));

		// Merges a one-view header list and the post adapter, in that order, so the profile header
		// scrolls as the first row of listView.
		headerAdapter = new HeaderAdapter();

		dynamicAdapter = new DynamicAdapter(this, dynamicList, noDataView,
				dynamicItemClickListener, dynamicDeleteListener);

		HeaderAdapter adapter = headerAdapter;
		ArrayList<View> headers = new ArrayList<View>(1);
		headers.add(headerView);
		HeaderViewList headerViews = new HeaderViewList(headers);
		adapter.addAdapter(headerViews);

		headerAdapter.addAdapter(dynamicAdapter);

		listView.setAdapter(headerAdapter);
		if (groupAdapter == null) {
			groupAdapter = new GroupTagAdapter(UserCenterActivity.this, this);
			groupGridView.setAdapter(groupAdapter);
		}

		moreGroupsText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		audioIcon.setOnClickListener(this);
		serviceContainer.setOnClickListener(this);
		fansContainer.setOnClickListener(this);
		attentionContainer.setOnClickListener(this);

		chatButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		giftButton.setOnClickListener(this);
		attentionButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		// 点赞以及是否认证
		praiseLayout.setOnClickListener(this);
		verifiedIcon.setOnClickListener(this);
		userImage.setOnClickListener(this);

		listView.setScrollViewCallbacks(new ScrollStateListener(this));

		// The profile request goes out last, after every listener is attached.
		loadSpaceInfo();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a non-null dynamicDetailView triggers the static pause of the current detail video.
		// The stopped flag is set on the shared player dialog.
		if (dynamicDetailView != null) {
			DynamicDetailView.pauseCurrentVideo();
		}

		if (dynamicAdapter != null) {
			dynamicAdapter.resumePlayback();
		}

		if (mediaPlayerDialog != null){
			mediaPlayerDialog.stopped = true;
		}
	}

	@Override
	protected void onPause() {
		// Stops analytics timing and pauses post playback. The voice dialog is stopped and its
		// icon reset to play.
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
		if (dynamicAdapter != null) {
			dynamicAdapter.pausePlayback();
		}
		if (mediaPlayerDialog != null) {
			mediaPlayerDialog.stop();
			audioIcon.setImageResource(R.drawable.icon_voice_play);
		}

		if (dynamicDetailView != null) {
			DynamicDetailView.stopCurrentVideo();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Restores only a positive scrollPosition, scrolling listView so that row sits at the top.
		if ((listView != null) && (scrollPosition > 0)) {
			listView.setSelectionFromTop(scrollPosition, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading the user from prefs lets later follow messages carry the latest avatar and
		// nickname; the data view is then rebound with dataCallback.
		currentUser = application.getPrefsHelper().getUserInfo(false);

		personalDataView.bindData(this, dataCallback);
		personalDataView.invalidate();

		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	// 接口回调的集合
	protected int scrollPosition;

	/**
	 * Starts true, so loading more is allowed until set otherwise.
	 */
	protected boolean canLoadMore = true;
	public int visibleOffset = 0;

	/**
	 * Messages are handled by UserCenterHandler, which holds this activity.
	 */
	Handler handler = new Handler(new UserCenterHandler(this));

	/**
	 * Each listener below is its own class holding this activity, so it can reach the fields and
	 * static helpers here.
	 */
	private LoadMoreListener loadMoreListener = new RefreshListener(this);

	private PullToRefreshListener refreshListener = new com.lordalor.chatbar.activity.friends.LoadMoreListener(this);

	AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	private DynamicDetailCallback dynamicItemClickListener = new DynamicClickListener(this);

	private DynamicActionListener dynamicDeleteListener = new UserCenterDynamicActionListener(this);

	PersonalDataView2Host dataCallback = new PrivateDataListener(this);

	/**
	 * Response handlers shared by every request: the profile handler is used by loadSpaceInfo and
	 * the post handler by loadDynamics.
	 */
	private com.loopj.android.http.AsyncHttpResponseHandler spaceResponseHandler = new UserInfoCallback(this);
	private com.loopj.android.http.AsyncHttpResponseHandler dynamicResponseHandler = new DynamicListCallback(this);

	/**
	 * Same endpoint and parameters as the unfollow request in onClick, but with op=add, and the
	 * result goes to AttentionCallback. Needs viewedUser to be set.
	 */
	final void sendAttention() {
		StringBuffer urlAttention = new StringBuffer("");
		urlAttention.append(MobileApplication.getInstance().serverAddress
				+ "chatbar_cp.php");

		Map<String, String> params = new HashMap();
		params.put("ac", "attention");
		params.put("lbuid", MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false).getUid());
		params.put("uid", viewedUser.getUid());
		params.put("op", "add");

		MyRequestParams2 p = new MyRequestParams2(urlAttention, params, null);

		HttpUtils2.sendPostRequest(urlAttention.toString(), p,
				new AttentionCallback(UserCenterActivity.this));
	}

	public final void setButtonTopDrawable(Button button, int resourceId) {
		Drawable drawable;

		// A resource id of 0 clears all four compound drawables, not only the top one.
		if (resourceId == 0) {
			// 重置
			button.setCompoundDrawables(null, null, null, null);
		} else {

			drawable = getResources().getDrawable(resourceId);

			// setCompoundDrawables draws nothing until the drawable has bounds, so they are set to
			// its minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());

			button.setCompoundDrawables(null, drawable, null, null);
		}
	}

	/** Whether uid is the logged-in user's own. */
	static boolean isSelf(String uid) {
		// A null uid gives false; otherwise the uid is compared with the uid stored in prefs for
		// the logged-in user.
		return uid != null && uid.equals(MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
	}

	/**
	 * Set on the player dialog each time openMedia runs.
	 */
	private RecordListener playerListener = new VoicePlayListener(this);

	@Override
	public final void onPictureClick(PictureWallItem item) {
		openMedia(item);
	}

}
