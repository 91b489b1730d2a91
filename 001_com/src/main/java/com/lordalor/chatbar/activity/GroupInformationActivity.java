/*
 * Shows one group's details, fetched by the id in the launch intent, and lets the user act on it:
 * join or apply, open the group chat, and change the alias, background, alert and profile-display
 * settings. From here the user also reaches the member, privilege and level screens. onCreate
 * validates the id, binds views and calls loadGroup; refreshView then draws the group, using a
 * member layout when startType is 1 or 3 and a visitor layout otherwise. Results from child
 * screens in onActivityResult replace or edit the group field, store it with saveGroup and pass it
 * to the caller through setResult. The requesting flag lets a toggle or join request start only
 * while it is false.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.easemob.chat.EMGroup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.activity.HX.SetGroupPrivilegeActivity;
import com.lordalor.chatbar.bean.Background;
import com.lordalor.chatbar.db.GroupDao;
import com.lordalor.chatbar.db.InviteMessageDao;
import com.lordalor.chatbar.dialog.DropDownMenu;
import com.lordalor.chatbar.dialog.WhistleBlowDialog;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.Taguser;
import com.lordalor.chatbar.reveiver.GroupListener;
import com.lordalor.chatbar.reveiver.GroupObserver;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

public class GroupInformationActivity extends BaseActivity {
	
	private String groupId;//群ID
	
	/**
	 * Launch mode from the intent: 2 from open and openForRefresh, 1 from openFromNotice, 3 from
	 * openFromAdd; it defaults to 1 when the extra is absent.
	 */
	private int startType;
	
	/**
	 * Current group, replaced on each load and by results from child screens; nearly every method
	 * reads it, so refreshView needs it set first.
	 */
	GroupEnttiy group;
	GroupDao groupDataManager;
	
	private ViewGroup container;
	private ImageView backgroundImage;
	
	private ViewGroup siteContainer;
	private TextView siteText;
	
	private TextView idText;
	
	private ViewGroup zoneContainer;
	private TextView zoneText;
	
	private ViewGroup descriptionContainer;
	private TextView descriptionText;
	
	private ViewGroup aliasContainer;
	private TextView aliasText;
	
	private ViewGroup numContainer;
	private TextView numText;
	
	private View addView;
	
	private ImageView[] faceViews = new ImageView[4];
	
	private ViewGroup backgroundContainer;
	
	private ToggleButton showInDetailToggle;
	
	private ToggleButton msgAlertToggle;
	
	private ViewGroup authoritySettingContainer;
	private TextView authoritySettingText;
	
	private ViewGroup levelSettingContainer;
	private TextView levelSettingText;
	
	/**
	 * Request codes matched in onActivityResult; GroupMembersActivity.start uses 6 and
	 * GroupMembersLevelActivity.start uses 4, so their results arrive as REQ_MEMBERS and
	 * REQ_GROUP_UPDATE.
	 */
	private final int REQ_GROUP_INFO = 1;
	private final int REQ_ALIAS = 2;
	private final int REQ_BACKGROUND = 3;
	private final int REQ_GROUP_UPDATE = 4;
	private final int REQ_SITE = 5;
	private final int REQ_MEMBERS = 6;
	
	private View visitorGone;
	TextView applyJoinButton;
	
	EMGroup hxGroup;
	InviteMessageDao chatGroupManager;
	/**
	 * hasNetwork holds the login state at construction time, which lets onResume reload once after
	 * a later login.
	 */
	boolean requesting = false, hasNetwork = LoginUtils.isLoggedIn();
	
	private int mode = 0;
	
	private int counter = 0;
	
	Handler handler = new GroupInfoHandler2(this);
	
	/**
	 * A negative request code means the caller gets no onActivityResult; the screen opens in the
	 * visitor layout (startType 2).
	 */
	public static void open(Activity activity, String groupId) {
		launchForResult(activity, groupId, -1, 2);
	}
	
	/**
	 * Same visitor layout, but request code 1 lets the caller receive the group set through
	 * setResult.
	 */
	public static void openForRefresh(Activity activity, String groupId) {
		launchForResult(activity, groupId, 1, 2);
	}
	
	/**
	 * Member layout (startType 1) under request code 798.
	 */
	public static void openFromNotice(Activity activity, String groupId) {
		launchForResult(activity, groupId, 798, 1);
	}
	
	/**
	 * Member layout plus a send-message button (startType 3), with no result returned to the
	 * caller.
	 */
	public static void openFromAdd(Activity activity, String groupId) {
		launchForResult(activity, groupId, -1, 3);
	}
	
	private static void launchForResult(Activity activity, String groupId, int requestCode, int type) {
		Intent intent = new Intent(activity, GroupInformationActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("startType", type);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 设置区域及其后一个同级视图的显示状态
	 * @param container 要设置的区域
	 * @param visible 要设置的显示状态
	 */
	private static void setSectionVisibility(ViewGroup container, int visible) {
		container.setVisibility(visible);
		ViewGroup parent = (ViewGroup) container.getParent();
		// The next sibling is treated as the section's divider line; for a last child getChildAt
		// returns null, so only the container changes.
		View lineView = parent.getChildAt(parent.indexOfChild(container) + 1);
		if (lineView != null) {
			lineView.setVisibility(visible);
		} 
	}
	
	/**
	 * 刷新场地信息
	 */
	private void refreshSite() {
		if (group.isShowSite()) {
			setSectionVisibility(siteContainer, View.VISIBLE);
			siteText.setText(group.site);
		} else {
			setSectionVisibility(siteContainer, View.GONE);
		} 
	}
	
	/**
	 * 刷新前四位群成员的头像
	 */
	private void refreshFaces() {
		List<Taguser> users = group.getTagUserList();
		int size = users.size();
		// Always four slots: with 2 members, slots 0 and 1 load avatars and slots 2 and 3 turn
		// INVISIBLE, which keeps their layout space; slot 0 is iv_face4 because onCreate fills
		// faceViews in reverse.
		for (int i = 0; i < 4; i++) {
			ImageView imgView = faceViews[i];
			if (i < size) {
				Taguser user = users.get(i);
				imgView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(user.middleface, imgView, Const.getCircleOptions());
			} else {
				imgView.setVisibility(View.INVISIBLE);
			} 
		} 
	}
	
	final void refreshShowInDetail() {
		showInDetailToggle.setChecked(group.isShowInMyDetail());
	}
	
	final void refreshMsgAlert() {
		msgAlertToggle.setChecked(group.isMsgAlert());
	}
	
	static void showReportDialog(GroupInformationActivity activity) {
		new WhistleBlowDialog(activity, new TagReportListener(activity)).show();
	}
	
	final void exitGroup() {
		// Shows the exit confirmation only while no request is pending; dismissGroup below follows
		// the same rule.
		if (!requesting) {
			new ExitGroupDialog(this, this, "确定要退出该群吗？").show();
		} 
	}
	
	static void dismissGroup(GroupInformationActivity activity) {
		if (!activity.requesting) {
			new DismissGroupDialog(activity, activity, "确定要解散该群吗？").show();
		}
	}
	
	/**
	 * Registered in onCreate and removed in onDestroy, so the static GroupListener.listeners list
	 * does not keep this activity after it is destroyed.
	 */
	private GroupObserver refreshReceiver = new GroupCloseListener(this);
	
	/**
	 * 刷新页面的所有信息
	 */
	final void refreshView() {
		// A null tagname is shown as an empty title.
		setTitle(group.tagname == null ? "" : group.tagname);
		
		if (TextUtils.isEmpty(group.tagbg)) {
			backgroundImage.setImageResource(R.drawable.bg_group_default);
		} else {
			ImageLoader.getInstance().displayImage(group.tagbg, backgroundImage);
		} 
		
		refreshSite();
		
		// Appending an empty string forces the String overload of setText.
		idText.setText(group.groupid + "");
		
		zoneText.setText(group.doingnote);
		
		descriptionText.setText(group.announcement);
		
		// For example, a membernum of 12 shows as "12人".
		numText.setText(group.membernum + "人");
		
		refreshFaces();
		
		// Member layout for startType 1 and 3 shows the alias, the toggles and the settings rows
		// and hides the join button; startType 3 then shows that button again as send-message.
		if (startType == 1 || startType == 3) {
			aliasText.setText(group.tagnick);
			setSectionVisibility(aliasContainer, View.VISIBLE);
			
			refreshShowInDetail();
			
			refreshMsgAlert();
			
			applyJoinButton.setVisibility(View.GONE);
			visitorGone.setVisibility(View.VISIBLE);
			
			// Only this branch binds showRightImage(), which is also the anchor of the more menu
			// in onViewInflated.
			bindClickListener(showRightImage());
			
			// The privilege and level rows are shown to owners and admins only.
			if (group.isOwner() || group.isAdmin()) {
				setSectionVisibility(authoritySettingContainer, View.VISIBLE);
				setSectionVisibility(levelSettingContainer, View.VISIBLE);
			} else {
				setSectionVisibility(authoritySettingContainer, View.GONE);
				setSectionVisibility(levelSettingContainer, View.GONE);
			} 
			
			if (startType == 3) {
				applyJoinButton.setText("发送消息");
				applyJoinButton.setVisibility(View.VISIBLE);
			} 
		} else {
			// Visitor layout: the button label depends first on membership, then on whether
			// joining needs verification, matching the three outcomes handled for
			// btn_apply_join_group.
			setSectionVisibility(aliasContainer, View.GONE);
			applyJoinButton.setVisibility(View.VISIBLE);
			visitorGone.setVisibility(View.GONE);
			
			if (group.isMember() || group.isOwner()) {
				applyJoinButton.setText("发送消息");
			} else {
				if (group.isNeedVerification()) {
					applyJoinButton.setText("申请加入");
				} else {
					applyJoinButton.setText("加入群组");
				} 
			} 
		} 
		
		// Content hidden in onCreate becomes visible only once a group has been drawn.
		findViewById(R.id.ly_content).setVisibility(View.VISIBLE);
	} 
	
	private void loadGroup(final String id) {
		// Shows the loading indicator and starts the request; GroupInfoCallback receives the
		// result for this activity.
		showLoading();
		GroupEnttiy.requestGroupInformationById(id, new GroupInfoCallback(this));
	}
	
	/**
	 * 保存当前群组信息到本地
	 */
	private void saveGroup() {
		try {
			// Deletes the row for tagid before saving, so the stored copy is replaced rather than
			// duplicated; any failure is only printed, and the screen state stays as it is.
			GroupDao groupManager = new GroupDao(this);
			groupManager.deleteGroup(group.tagid + "");
			currentUser.getUid();
			groupManager.saveGroup(group);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	final void openGroupChat() {
		Intent intent = new Intent();
		// The chat is keyed by hxgroupid, not by the groupId used for loading, and it receives the
		// whole group as an extra.
		intent.putExtra("groupId", group.hxgroupid);
		intent.putExtra("chatType", 2);
		intent.putExtra("groupEnttiy", group);
		intent.setClass(GroupInformationActivity.this, ChatGroupActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected final void onViewInflated(View view) {
		// Dispatches on view id; the ids here match the views passed to bindClickListener in
		// onCreate and refreshView.
		switch (view.getId()) {
			case R.id.container_zone://信息区
				// Members and the owner open the group feed with the flag true, everyone else with
				// false.
				if (group.isMember() || group.isOwner()) {
					FriendsDynamicActivityNew.openGroupFeed(this, group.tagid + "", true);
				} else {
					FriendsDynamicActivityNew.openGroupFeed(this, group.tagid + "", false);
				} 
				break;
			case R.id.container_alias://群组别名
				UpdateChatroomInfoActivity.launchEditGroupAlias(this, group);
				break;
			case R.id.container_num://群成员
				GroupMembersActivity.start(this, group);
				break;
			case R.id.iv_add: {
					// Sharing is open to members and the owner only; for anyone else this click
					// does nothing.
					if (group.isMember() || group.isOwner()) {
						ShareChatroomItemsActivity.startWithGroup(this, group);
					}
				}
				break;
			case R.id.tb_msg_alert: {//消息提醒
					// A click already flips a ToggleButton, so this flips it back; the value sent
					// is the opposite of the stored group setting, and MsgAlertCallback2 receives
					// that same value. While a request is pending, nothing is sent.
					msgAlertToggle.setChecked(!msgAlertToggle.isChecked());
					
					if (!requesting) {
						requesting = true;
						GroupEnttiy.requestUpdateMsgAlert(group.tagid + "", !group.isMsgAlert(), new MsgAlertCallback2(this, !group.isMsgAlert()));
					} 
				}
				break;
			case R.id.container_background://聊天背景
				ChoiceGroupBackgroundActivity.startChatBackgroundPicker(this, group);
				break;
			case R.id.tb_show_in_my_detail: {//是否在个人详情中显示
					// Same pattern as the alert toggle, applied to the show-in-my-detail setting.
					showInDetailToggle.setChecked(!showInDetailToggle.isChecked());
					
					if (!requesting) {
						requesting = true;
						GroupEnttiy.requestUpdateIsShowInMyDetail(group.tagid + "", !group.isShowInMyDetail(), new ShowInDetailCallback(this, !group.isShowInMyDetail()));
					} 
				}
				break;
			case R.id.btn_apply_join_group:
				// When the user is not logged in, the click ends here.
				if (!LoginUtils.checkLogin(this)) return;
				
				// Members and the owner go to the chat and this screen closes; others apply when
				// verification is needed or join directly, and only while requesting is false.
				if (group.isMember() || group.isOwner()) {
					openGroupChat();
					finish();
				} else if (!requesting) {
					requesting = true;
					
					if (group.isNeedVerification()) {//需要认证
						GroupEnttiy.requestApplyJoinGroup(group.tagid + "", new ApplySuccessCallback(this));
					} else {
						GroupEnttiy.joinGroup(currentUser.getUid(), group.tagid + "", new JoinGroupCallback(this));
					} 
				} 
				
				break;
			case R.id.container_authoity_setting:
				if (group != null) {
					SetGroupPrivilegeActivity.launch(this, group);
				} 
				break;
			case R.id.container_level_setting:
				GroupMembersLevelActivity.start(this, group);
				break;
			case R.id.img_myRightBtn:
				// The owner gets the edit and dismiss entries and anyone else gets report and
				// exit; the same labels array is passed to MoreMenuListener.
				String[] labels = group.isOwner() ? new String[] {"编辑群组", "解散该群"}
				: new String[] {"举报", "退出该群"};
				
				DropDownMenu.create(GroupInformationActivity.this, labels, new MoreMenuListener(this, labels))
				.showAsDropDown(showRightImage(), 0, 0);
				break;
			default:
				break;
		} 
	} 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; each branch that changes group stores it and gives
		// the caller a result carrying it.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_GROUP_INFO) {
				if (data != null && data.hasExtra("group")) {
					group = data.getParcelableExtra("group");
					
					// Passes the child's intent through unchanged, including any deleted flag,
					// before deciding whether to close.
					setResult(RESULT_OK, data);
					// A deleted group closes this screen at once; otherwise the group is redrawn
					// and saved.
					if (data.hasExtra("deleted") && data.getBooleanExtra("deleted", false)) {
						finish();
					} else {
						refreshView();
						saveGroup();
					} 
				} 
			} else if (requestCode == REQ_ALIAS) {
				if (data != null && data.hasExtra("parcelable")) {
					group = data.getParcelableExtra("parcelable");
					aliasText.setText(group.tagnick);
					saveGroup();
					
					Intent intent = new Intent();
					intent.putExtra("group", group);
					setResult(RESULT_OK, intent);
				} 
			} else if (requestCode == REQ_GROUP_UPDATE) {
				if (data != null && data.hasExtra("group")) {
					group = data.getParcelableExtra("group");
					saveGroup();
					
					Intent intent = new Intent();
					intent.putExtra("group", group);
					setResult(RESULT_OK, intent);
				} 
			} else if (requestCode == REQ_BACKGROUND) {
				if (data != null && data.hasExtra("background")) {
					Background background = (Background) data.getSerializableExtra("background");
					// Only chatbg changes, so nothing is redrawn; with startType 3 the screen
					// closes once the background is set.
					group.chatbg = background.filepath;
					saveGroup();
					
					Intent intent = new Intent();
					intent.putExtra("group", group);
					setResult(RESULT_OK, intent);
					
					if (startType == 3) {
						finish();
					} 
				} 
			} else if (requestCode == REQ_SITE) {
				if (data != null && data.hasExtra("showsite")) {
					int showsite = data.getIntExtra("showsite", -1);
					// -1 is the default for a missing value and leaves everything unchanged; any
					// other value is stored and the site row is redrawn.
					if (showsite != -1) {
						group.showsite = showsite;
						saveGroup();
						
						Intent intent = new Intent();
						intent.putExtra("group", group);
						setResult(RESULT_OK, intent);
						
						refreshSite();
					} 
				} 
			} else if (requestCode == REQ_MEMBERS) {
				// This result carries no group data, so the group is fetched again.
				loadGroup(groupId);
			} 
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_group_information);
		super.setTitle("群组信息");
		
		// Content stays hidden until refreshView runs with loaded data.
		findViewById(R.id.ly_content).setVisibility(View.GONE);
		
		GroupListener.listeners.add(refreshReceiver);
		
		Intent intent = getIntent();
		// A missing or null groupId shows a parameter-error toast and closes; the return stops the
		// rest of setup.
		if (intent != null && intent.hasExtra("groupId")) {
			this.groupId = intent.getStringExtra("groupId");
			if (groupId == null) {
				ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
				finish();
				return;
			} 
		} else {
			ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
			finish();
			return;
		} 
		
		startType = intent.getIntExtra("startType", 1);
		
		groupDataManager = new GroupDao(GroupInformationActivity.this);
		
		container = (ViewGroup) findViewById(R.id.container);
		backgroundImage = (ImageView) findViewById(R.id.iv_background);
		
		siteContainer = (ViewGroup) findViewById(R.id.container_site);
		siteText = (TextView) findViewById(R.id.tv_location);
		
		idText = (TextView) findViewById(R.id.tv_id);
		
		zoneContainer = (ViewGroup) findViewById(R.id.container_zone);
		zoneText = (TextView) findViewById(R.id.tv_zone);
		
		descriptionContainer = (ViewGroup) findViewById(R.id.container_description);
		descriptionText = (TextView) findViewById(R.id.tv_description);
		
		aliasContainer = (ViewGroup) findViewById(R.id.container_alias);
		aliasText = (TextView) findViewById(R.id.tv_alias);
		
		numContainer = (ViewGroup) findViewById(R.id.container_num);
		numText = (TextView) findViewById(R.id.tv_num);
		
		// Reversed order: faceViews[0] is iv_face4, so the first member appears in the iv_face4
		// view.
		faceViews[3] = (ImageView) findViewById(R.id.iv_face1);
		faceViews[2] = (ImageView) findViewById(R.id.iv_face2);
		faceViews[1] = (ImageView) findViewById(R.id.iv_face3);
		faceViews[0] = (ImageView) findViewById(R.id.iv_face4);
		
		addView = findViewById(R.id.iv_add);
		
		backgroundContainer = (ViewGroup) findViewById(R.id.container_background);
		
		showInDetailToggle = (ToggleButton) findViewById(R.id.tb_show_in_my_detail);
		
		msgAlertToggle = (ToggleButton) findViewById(R.id.tb_msg_alert);
		
		authoritySettingContainer = (ViewGroup) findViewById(R.id.container_authoity_setting);
		authoritySettingText = (TextView) findViewById(R.id.tv_authority_setting);
		
		levelSettingContainer = (ViewGroup) findViewById(R.id.container_level_setting);
		levelSettingText = (TextView) findViewById(R.id.tv_level_setting);
		
		visitorGone = findViewById(R.id.visitor_gone);
		applyJoinButton = (TextView) findViewById(R.id.btn_apply_join_group);
		
		bindClickListener(showInDetailToggle);
		bindClickListener(msgAlertToggle);
		bindClickListener(authoritySettingContainer);
		bindClickListener(backgroundContainer);
		bindClickListener(aliasContainer);
		bindClickListener(applyJoinButton);
		bindClickListener(zoneContainer);
		bindClickListener(numContainer);
		bindClickListener(levelSettingContainer);
		bindClickListener(addView);
		
		loadGroup(groupId);
		chatGroupManager = new InviteMessageDao(GroupInformationActivity.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads once if the user logs in after this activity was created; after that hasNetwork
		// stays true.
		if (!hasNetwork && LoginUtils.isLoggedIn()) {
			hasNetwork = true;
			loadGroup(groupId);
		} 
	}
	
	@Override
	protected void onDestroy() {
		GroupListener.listeners.remove(refreshReceiver);
		super.onDestroy();
	}
}
